package com.alritia.challengeModule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;

/**
 * Shown instead of switching to a challenge plan the user has not bought: the plan's name and
 * description (AppConstants.PLAN_NAME / PLAN_DISCRIPTION extras) and a notice that the challenge
 * must be purchased first. The current plan stays as it is.
 */
public class SpringChallangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_challange);
        ((TextView) findViewById(R.id.challenge_name)).setText(getIntent().getStringExtra(AppConstants.PLAN_NAME));
        ((TextView) findViewById(R.id.challenge_description)).setText(getIntent().getStringExtra(AppConstants.PLAN_DISCRIPTION));
        findViewById(R.id.challenge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
