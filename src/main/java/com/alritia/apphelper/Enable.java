/*
 * Callback that receives an enabled flag together with an int position.
 */
package com.alritia.apphelper;

public interface Enable {
    void isEnable(Boolean isEnabled, int position);
}
