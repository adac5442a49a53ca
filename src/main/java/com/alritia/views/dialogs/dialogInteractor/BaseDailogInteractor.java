package com.alritia.views.dialogs.dialogInteractor;

/**
 * Base interface for all dialog click interfaces
 * <p>
 * classes where this interface used in implement this interface
 * and {@code getType()} method will be called
 */
public interface BaseDailogInteractor {

    /**
     * method will be excuted to get type of
     * dialog clicked
     *
     * @param type dialog type
     */
    void getType(String type);
}
