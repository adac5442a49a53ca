/*
 * Shows a web page inside a fragment under a toolbar titled for subscription changes, where only
 * the back arrow acts. Each time the activity is created it sets the "is_web_payment_enable"
 * preference to true before loading the fragment.
 */
package com.alritia.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.ToolBarHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.views.fragments.WebViewFragment;

public class WebPaymentActivity extends BaseActivity {

    private ToolBarHelper toolBarHelper;
    @BindView(R.id.toolbar)RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        ButterKnife.bind(this);
        toolBarHelper = new ToolBarHelper(toolbar);
        toolBarHelper.getTitleText().setText("CHANGE SUBSCRIPTION");
        toolBarHelper.goneState();
        toolBarHelper.getBackArrow().setVisibility(View.VISIBLE);
        // The handler receives every toolbar click and acts only on the back arrow's id.
        toolBarHelper.setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View clickedRsr) {
                if (clickedRsr.getId() == R.id.back_arrow) {
                    onBackPressed();
                }
            }
        });

        PreferenceConnector.writeBoolean("is_web_payment_enable",true,WebPaymentActivity.this);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_left);
        // The handler is given this activity's container and fragment manager before the fragment
        // is added.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
        try {
            // The fragment is added without a back stack entry; if IllegalAccessException is
            // thrown, the trace is printed and no fragment is shown.
            FragmentHandler.getInstance().addFragmentWithOutStack(this, WebViewFragment.newInstance("https://subscriptions.example"), "change_subscription_frag");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
