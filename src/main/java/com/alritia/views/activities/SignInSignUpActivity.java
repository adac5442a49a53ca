/*
 * Hosts the sign-in and sign-up fragments and makes sure a trainer token is stored. Each
 * onPostResume points FragmentHandler at the registration container and, while the stored
 * "trainer_token" is empty, starts a trainer login with request id 3 and this activity as the
 * callback. onResult stores the token from a successful id-3 response. A failed or unparsable
 * response only gets logged, so the login runs again on the next resume.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.callbacks.BaseCallback;
import com.alritia.presenters.LoginTrainerPresenter;
import com.alritia.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInSignUpActivity extends BaseActivity implements BaseCallback {

    private static final String TAG = SignInSignUpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_sign_up);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.registration_fragment_container, getSupportFragmentManager());

        // log in the trainer when no trainer token is stored yet
        String token = PreferenceConnector.readString("trainer_token", "", this);
        // Checking on every resume retries the login until a token has been saved.
        if (!Utility.stringISnotEmpty(token)) {
            LoginTrainerPresenter presenter = new LoginTrainerPresenter();
            presenter.loginTrainer(3, this, this);
        }
    }

    @Override
    public void onResult(String resultResponse, int id) {
        Utility.showLog(Utility.LoggerTypes.Debug, TAG, "serviceID:::" + id);
        // Only responses to request 3 are handled; other ids are logged and otherwise ignored.
        if (id == 3 && !TextUtils.isEmpty(resultResponse)){
            try {
                JSONObject jsonObject = new JSONObject(resultResponse);
                // The token is saved only when "success" is present and true; a missing "token"
                // key throws JSONException, which the catch handles.
                if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                    String token = jsonObject.getString("token");
                    PreferenceConnector.writeString("trainer_token", token, this);
                }
            } catch (JSONException e) {
                // Parse errors are logged only in debug builds and leave the stored token
                // unchanged.
                if(AppBuildConfiguration.debug) {
                    Log.e(TAG, "::::" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(String errorResponse, int id) {
        Utility.showLog(Utility.LoggerTypes.Error, TAG, "onError serviceID:::" + id + ":::" + errorResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegates to the superclass so results still reach any fragments hosted here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
