/*
 * Shows the splash layout and, after a three-second delay, sends the user to one of three screens
 * based on stored preferences. The home screen is chosen when the user_looggedin flag is true, the
 * subscription screen when the stored screen value equals "sub" ignoring case, and sign-in/sign-up
 * otherwise.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;

public class SplashActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can cancel the delayed navigation posted in onCreate.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // Fires 3000 ms after onCreate unless onDestroy removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PreferenceConnector.readBoolean("user_looggedin", false, SplashActivity.this)){
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // finishAffinity also finishes activities below this one in the task, so Back
                    // from the next screen exits instead of returning here.
                    finishAffinity();
                }else {
                    // A missing value reads as "", which fails the "sub" test and falls through to
                    // sign-in/sign-up.
                    if(PreferenceConnector.readString("screen", "", SplashActivity.this).equalsIgnoreCase("sub")){
                        startActivity(new Intent(SplashActivity.this, SubscriptionActivity.class));
                        finishAffinity();
                    }else{
                        startActivity(new Intent(SplashActivity.this, SignInSignUpActivity.class));
                        finishAffinity();

                    }
                }

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so a splash closed within the three seconds never starts
        // another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
