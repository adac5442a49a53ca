/*
 * The same four setup callbacks as the activity variant, with no-argument view lookup.
 */
package com.alritia.apphelper;

public interface DefaultImpl {
    void init();


    void findViews();


    void setOperations();


    void setListeners();
}
