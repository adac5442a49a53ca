/*
 * Immutable carrier of a single boolean, set at construction and read back through isUpdated.
 */
package com.alritia.events;

public class UpdateProfileEvent {

    private final boolean isUpdate;

    public UpdateProfileEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdated() {
        return isUpdate;
    }


}
