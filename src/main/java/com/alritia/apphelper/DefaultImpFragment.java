/*
 * The same four setup callbacks for fragments, with view lookup given a root View.
 */
package com.alritia.apphelper;

import android.view.View;

public interface DefaultImpFragment {
    void init();


    void findViews(View view);


    void setOperations();


    void setListeners();
}
