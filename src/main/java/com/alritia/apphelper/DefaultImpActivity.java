/*
 * Declares four setup callbacks an activity implements; no call order is enforced here.
 */
package com.alritia.apphelper;

public interface DefaultImpActivity {
    void init();

    void findViews();

    void setOperations();

    void setListeners();
}
