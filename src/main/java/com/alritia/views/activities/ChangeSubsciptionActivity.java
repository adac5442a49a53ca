package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.views.fragments.ChangeSubscriptionFragment;

/**
 * Paywall for a user whose subscription has lapsed (HomeActivity opens it after clearing the
 * task): it hosts ChangeSubscriptionFragment, which returns to HomeActivity once a plan is
 * bought. Purchase results go to the fragment's billing processor.
 */
public class ChangeSubsciptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_subsciption);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.change_subscription_container, ChangeSubscriptionFragment.newInstance(), "change_subscription_frag")
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same hand-off as ProfileSettingsActivity: the processor is registered by the fragment
        // once billing is set up.
        if (AlriTia.getInstance().getChangeSubFrgBilling() == null
                || !AlriTia.getInstance().getChangeSubFrgBilling().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
