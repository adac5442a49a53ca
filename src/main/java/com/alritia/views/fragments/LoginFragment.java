/*
 * Runs the sign-in screen with two paths, email/password and Facebook, which both end in the same
 * session setup. Email login checks the form, builds a JSON request and hands it to
 * LoginFragmentPresenter, which calls back onPersenterResult. Facebook login goes through
 * FacebookHelper, getFBUserProfile and the presenter's loginUserWithFB, then
 * onLoginFBPOPUPSuccess, which may ask for a missing email before UpadteProfilePresenter calls
 * back onUpdateFBPOPUPSuccess. Both success handlers write the profile, plan and token to
 * PreferenceConnector, store the UserData through DBHelper, report through AppMethods, then open
 * HomeActivity and finish the task's activities. Failures are shown as snackbars anchored on root.
 */
package com.alritia.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.FacebookHelper;
import com.alritia.apphelper.FacebookInteractor;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.FbUpdateProfileInteractor;
import com.alritia.interactors.ForgotPasswordDialogInteractor;
import com.alritia.interactors.LoginFbPopUpInteractor;
import com.alritia.interactors.LoginUserInteractor;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.presenters.LoginFragmentPresenter;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.dialogs.ForgotPasswordDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.VolleyServiceHandler;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for several interfaces at once: LoginUserInteractor for email
 * login, ServiceResponseCallback for the VolleyServiceHandler it builds and passes to
 * ForgotPasswordDialog, and the Facebook interactors for the social login chain.
 */
public class LoginFragment extends BaseBillingFragment implements LoginUserInteractor, ServiceResponseCallback, LoginFbPopUpInteractor, FacebookInteractor, FbUpdateProfileInteractor {

    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * ButterKnife fills these in onCreateView and releases them in onDestroyView, so they can only
     * be read while the view exists.
     */
    @BindView(R.id.user_email)
    AppCompatEditText userEmail;
    @BindView(R.id.user_password)
    AppCompatEditText userPassword;
    @BindView(R.id.login_user_button)
    AppCompatButton loginUserButton;
    @BindView(R.id.forgot_password_text_btn)
    AppCompatTextView forgotPasswordTextBtn;
    @BindView(R.id.fb_login_user_button)
    LinearLayout fbLoginUserButton;
    @BindView(R.id.privacy_policy_text)
    AppCompatTextView privacyPolicyText;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created once in onCreate, handed to FacebookHelper when the Facebook button is tapped, and
     * fed every activity result so the SDK can finish the login.
     */
    private CallbackManager mCallbackManager;
    /**
     * The inflated layout, kept as the anchor view for every snackbar this fragment shows.
     */
    private View root;
    private VolleyServiceHandler mVolleyServiceHandler;
    /**
     * Rebuilt in onCreateView each time the view is created, together with mVolleyServiceHandler.
     */
    LoginFragmentPresenter mPresenter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Sets no arguments; the fragment reads none.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback manager has to exist before the Facebook button can be tapped, because the
        // click handler passes it to FacebookHelper.
        mCallbackManager = CallbackManager.Factory.create();
        // Logging out of the Facebook SDK when the fragment is created clears any earlier Facebook
        // session, so the Facebook button starts a new login.
        LoginManager.getInstance().logOut();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_login_fragmet, container,
                false);
        // Consume clicks so they don't pass through to views underneath
        root.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

            }
        });
        // Binding has to follow inflation, because the annotated fields stay null until views
        // exist to bind.
        unbinder = ButterKnife.bind(this, root);
        mPresenter = new LoginFragmentPresenter(getContext(), getActivity());
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpans, and
        // the two phrases could not be clicked.
        SpannableString spannableString = getSpannableString();
        privacyPolicyText.setText(spannableString);
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Billing setup from BaseBillingFragment starts only once the view has been created.
        initBillingPurchase();

    }

    /**
     * Finds the two phrases by their literal English text. The string resource must contain both
     * exactly, since the span ends are the start index plus each phrase's length: 14 for "Privacy
     * Policy" and 12 for "Terms of Use".
     */
    private SpannableString getSpannableString() {
        SpannableString wordtoSpan = new SpannableString(getString(R.string.login_privacy_policy_and_terms_of_use));
        // For example, if "Privacy Policy" starts at index 30, its span covers characters 30 up to
        // 44, with the end excluded.
        int privacyPolicyIndex = getString(R.string.login_privacy_policy_and_terms_of_use).indexOf("Privacy Policy");
        int termsOfUseIndex = getString(R.string.login_privacy_policy_and_terms_of_use).indexOf("Terms of Use");
        wordtoSpan.setSpan(new MySpannableStringHelper(PP_CODE), privacyPolicyIndex, privacyPolicyIndex + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new MySpannableStringHelper(TOU_CODE), termsOfUseIndex, termsOfUseIndex + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordtoSpan;
    }

    /**
     * Selector codes passed to MySpannableStringHelper to choose which page its click opens.
     */
    private static final int PP_CODE = 1;
    private static final int TOU_CODE = 2;

    /**
     * Non-static inner class so that its click and draw code can call the fragment's getActivity
     * and getResources.
     */
    public class MySpannableStringHelper extends ClickableSpan {
        private int position;

        public MySpannableStringHelper(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Opens WebTermsFragment with "type" and "url" arguments chosen by the selector code.
            WebTermsFragment mFragment = new WebTermsFragment();
            Bundle args = new Bundle();
            // Any code other than PP_CODE or TOU_CODE leaves the bundle empty.
            switch (position) {
                case PP_CODE:
                    args.putString("type", "privacy");
                    args.putString("url", "https://fitnessapp.example/terms-of-use.html");
                    break;
                case TOU_CODE:
                    args.putString("type", "tou");
                    args.putString("url", "https://fitnessapp.example/terms-of-use.html");
                    break;
            }
            mFragment.setArguments(args);
            try {
                // addFragment declares IllegalAccessException; it is only printed, so a failed add
                // leaves the tap with no visible effect.
                FragmentHandler.getInstance().addFragment(getActivity(), mFragment, "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPersenterResult(int requestCode, String worker, UserData actitivitiesBean, int loginType) {

        dismissProgress();
        String emailTv;
        // The server's email is preferred; the typed email is used only when the response has
        // none.
        if (!TextUtils.isEmpty(actitivitiesBean.getEmail())) {
            emailTv = actitivitiesBean.getEmail();
        } else {
            emailTv = userEmail.getText().toString().trim();
        }

        // These raw profile values are written before any normalization, so null or empty server
        // values reach preferences as they are.
        PreferenceConnector.writeString("PREF_USER_TYPE", actitivitiesBean.getProfile().getDevice_type(), getActivity());
        PreferenceConnector.writeString("user_id", actitivitiesBean.get_id(), getActivity());
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", actitivitiesBean.getProfile().getSubscribed_plan(), getActivity());
        PreferenceConnector.writeString("PREF_USER_endPlanDate", actitivitiesBean.getProfile().getEndPlan_date(), getActivity());
        // True only when status equals "new" in any case; a null or empty status gives false.
        PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(actitivitiesBean.getProfile().getStatus()) ? false : actitivitiesBean.getProfile().getStatus().equalsIgnoreCase("new"), getActivity());
        // TextUtils.isEmpty treats null as empty, so each of these locals is a non-null string and
        // the later contains and equalsIgnoreCase calls can't throw on it.
        String deviceType = TextUtils.isEmpty(actitivitiesBean.getProfile().getDevice_type()) ? "" : actitivitiesBean.getProfile().getDevice_type();
        String workoutHistoryCount = TextUtils.isEmpty(actitivitiesBean.getProfile().getWorkout_history()) ? "" : actitivitiesBean.getProfile().getWorkout_history();
        String subcribed_plan = TextUtils.isEmpty(actitivitiesBean.getProfile().getSubscribed_plan()) ? "" : actitivitiesBean.getProfile().getSubscribed_plan();
        String subcribed_plan_name = TextUtils.isEmpty(actitivitiesBean.getProfile().getSubscription_plan_type()) ? "" : actitivitiesBean.getProfile().getSubscription_plan_type();
        String end_plan_date = TextUtils.isEmpty(actitivitiesBean.getProfile().getEndPlan_date()) ? "" : actitivitiesBean.getProfile().getEndPlan_date();
        // The contains checks are case-sensitive and tried in order annually, quaterly, monthly.
        // "monthly_plan" becomes "Monthly". A value matching none keeps its server text, and
        // subs_plan_name is left unchanged.
        if (subcribed_plan_name.contains("annually")) {
            PreferenceConnector.writeString("subs_plan_name", "annual", getActivity());
            subcribed_plan_name = "Annual";
        } else if (subcribed_plan_name.contains("quaterly")) {
            PreferenceConnector.writeString("subs_plan_name", "quaterly", getActivity());
            subcribed_plan_name = "Quaterly";
        } else if (subcribed_plan_name.contains("monthly")) {
            PreferenceConnector.writeString("subs_plan_name", "monthly", getActivity());
            subcribed_plan_name = "Monthly";
        }
        int workoutcompleted = 0;
        String workoutperformed = "";

        // Workout history is a JSON array string. Its length is the completed count and the last
        // element's "date" is the last workout. For example, [{"date":"a"},{"date":"b"}] gives 2
        // and "b". If getJSONObject fails after the count is set, the count stays and the date
        // stays "".
        if (!workoutHistoryCount.equalsIgnoreCase("")) {

            try {
                JSONArray jsonArray1 = new JSONArray(workoutHistoryCount);
                workoutcompleted = jsonArray1.length();
                Log.d("workoutcompleted", String.valueOf(workoutcompleted));
                if (workoutcompleted > 0) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(workoutcompleted - 1);
                    if (jsonObject.has("date")) {
                        workoutperformed = jsonObject.getString("date");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reports the sign-in through AppMethods with the mapped store name from giveDeviseType
        // and the current time.
        AppMethods.signin("Y", giveDeviseType(deviceType), Calendar.getInstance().getTime(), "Android");
        AppMethods.userProfile(actitivitiesBean.getName(), emailTv, subcribed_plan_name, "N", giveDeviseType(deviceType), workoutcompleted, workoutperformed, loginType);
        // All three fields must be non-empty, the device type must be "web", the plan must be "1",
        // and compareCurrentDate must return true. Otherwise the web-active flag keeps whatever
        // value it had before, since nothing resets it.
        if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(subcribed_plan) && !TextUtils.isEmpty(end_plan_date)) {
            if (deviceType.equalsIgnoreCase("web") && subcribed_plan.equalsIgnoreCase("1") && Utility.compareCurrentDate(end_plan_date)) {
                PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, getActivity());
                PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", end_plan_date, getActivity());
            }
        }

        PreferenceConnector.writeString("user_email", emailTv, getActivity());
        PreferenceConnector.writeString("user_name", actitivitiesBean.getProfile().getName(), getActivity());
        // Stores a digest of the trimmed password made by Utility.passwordDigest, not the typed
        // text.
        PreferenceConnector.writeString("password", Utility.passwordDigest(userPassword.getText().toString().trim()), getActivity());
        // Same fixed trainer identifier that loginRequest sends as trainer_id.
        PreferenceConnector.writeString("trainerId", "5aa6e4c527d727022ed0a9a8", getActivity());
        String scheduledPlanID = actitivitiesBean.getProfile().getActive_plan_key();
        String actual_active_planID = actitivitiesBean.getProfile().getActive_planid();
        PreferenceConnector.writeString("plan_id", scheduledPlanID, getActivity());
        // The whole UserData bean is inserted into the local database as well as the individual
        // preference keys.
        DBHelper.getInstance().openDB().insertUserData(actitivitiesBean);

        PreferenceConnector.writeString("plan_name", actitivitiesBean.getProfile().getActive_plan_name(), getActivity());
        PreferenceConnector.writeString("plan_name_index", actitivitiesBean.getProfile().getActive_planid(), getActivity());
        PreferenceConnector.writeString("plan_name_index", actitivitiesBean.getProfile().getActive_planid(), getActivity());

        // The token and the logged-in flag are written after all other session data.
        PreferenceConnector.writeString("user_token", worker, getActivity());
        PreferenceConnector.writeBoolean("user_looggedin", true, getActivity());

        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so Back from HomeActivity does not return to login.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finishAffinity();
    }

    /**
     * Lower-cases the input before matching, so "IOS" maps to "Apple". Any value it does not know,
     * including "", maps to "". The input must not be null; both callers pass a value already
     * normalized to non-null.
     */
    private String giveDeviseType(String deviceType) {
        String mdeviceType = deviceType.toLowerCase();

        switch (mdeviceType) {
            case "ios":
                return "Apple";
            case "android":
                return "Google";
            case "web":
                return "Web";
            default:
                return "";
        }
    }

    @Override
    public void onResult(String output, int type) {
        try {
            JSONObject jsonObjMain = new JSONObject(output);
            if (jsonObjMain.has("success")) {
                if (jsonObjMain.getBoolean("success")) {
                    String messageSuccess = jsonObjMain.getString("message");
                    if (!TextUtils.isEmpty(messageSuccess))
                        Utility.showErrorDialog(getActivity(), "Success", messageSuccess);
                } else {
                    if (jsonObjMain.has("error")) {
                        String errors = jsonObjMain.getString("error");
                        Utility.showSnackbar(getActivity(), root, errors);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showSnackbar(getActivity(), root, e.getLocalizedMessage());
        }

    }

    @Override
    public void onError(String errorMessage, int type) {
        dismissProgress();
        if (AppBuildConfiguration.debug)
            Log.e(TAG, "onError: " + errorMessage);
        Utility.showSnackbar(getActivity(), root, errorMessage);
    }

    @Override
    public void onException(String errorMessage, int type) {
        dismissProgress();
        if (AppBuildConfiguration.debug)
            Log.e(TAG, "onException: " + errorMessage);
        Utility.showSnackbar(getActivity(), root, errorMessage);

    }

    @Override
    public void onNetworkError(String errorMessage, int type) {
        dismissProgress();
        if (AppBuildConfiguration.debug)
            Log.e(TAG, "onNetworkError: " + errorMessage);
        Utility.showSnackbar(getActivity(), root, errorMessage);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields must not be used; a new view binds them again in
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.login_user_button, R.id.forgot_password_text_btn, R.id.fb_login_user_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_user_button:
                // A request is sent only when validationChecks passes. The progress it shows is
                // dismissed by onPersenterResult or by one of the error callbacks.
                if (validationChecks()) {
                    loginRequest();
                    showProgress();
                }
                break;
            case R.id.forgot_password_text_btn:
                // The dialog sends its request through mVolleyServiceHandler, so server replies
                // come back to onResult; failures reported through the interactor become
                // snackbars.
                new ForgotPasswordDialog(this.getContext(), mVolleyServiceHandler, new ForgotPasswordDialogInteractor() {
                    @Override
                    public void recoverPasswordSuccess(String message) {

                    }

                    @Override
                    public void recoverPasswordFailed(String message) {
                        Utility.showSnackbar(getActivity(), root, message);
                    }
                }).show();
                break;
            case R.id.fb_login_user_button:
                // The Facebook flow starts only when AlriTia reports a connection; otherwise the
                // user sees the no-network snackbar.
                if (AlriTia.getInstance().getConnectionCheck()) {
                    FacebookHelper.getInstance().initializeFB(getContext(), this, LoginFragment.this, mCallbackManager);
                } else {
                    if (AppBuildConfiguration.debug) {
                        Log.e(TAG, "onError: " + getString(R.string.no_network));
                    }
                    Utility.showSnackbar(getActivity(), root, getString(R.string.no_network));
                }
                break;

        }
    }

    /**
     * Checks run in order and only the first failure is shown as a dialog: empty email, then email
     * format, then a password shorter than 6 characters after trimming. For example, " abc12 "
     * trims to 5 characters and fails.
     */
    public boolean validationChecks() {

        if (userEmail.getText().toString().trim().length() == 0) {
            Utility.showErrorDialog(getActivity(), getResources().getString(R.string.email_hint), getResources().getString(R.string.email_error));
            return false;
        } else if (!Utility.isValidEmail(userEmail.getText().toString().trim())) {
            Utility.showErrorDialog(getActivity(), getResources().getString(R.string.email_hint), getResources().getString(R.string.valid_email_error));
            return false;
        } else if (userPassword.getText().toString().trim().length() < 6) {
            Utility.showErrorDialog(getActivity(), getResources().getString(R.string.password_hint), getResources().getString(R.string.password_limit_error));
            return false;
        }
        return true;
    }

    /**
     * Builds the request body and starts login with request code 2, the presenter calling back
     * onPersenterResult. The email and password are trimmed the same way as in validationChecks.
     * The returned object is ignored by onViewClicked.
     */
    public JSONObject loginRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("email", userEmail.getText().toString().trim());
            json.put("password", userPassword.getText().toString().trim());
            json.put("os_type", "Android");
            json.put("trainer_id", "5aa6e4c527d727022ed0a9a8");
            // The device token comes from preferences and falls back to "" when none was saved.
            json.put("device_token", PreferenceConnector.readString("DEVICE_TOKEN", "", getActivity()));
            mPresenter.setLoginReq(json);
            mPresenter.loginWithEmail(2, this, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public void getFBUserProfile(JSONObject jsonObject, GraphResponse response) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            showProgress();
            mPresenter.loginUserWithFB(getActivity(), LoginFragment.this, jsonObject);

        } else {
            dismissProgress();
            if (AppBuildConfiguration.debug) {
                Log.e(TAG, "onException: " + getResources().getString(R.string.no_network));
            }
            Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void FBLoginCancelled() {
        Utility.showSnackbar(getActivity(), root, "Cancelled By User.");
    }

    @Override
    public void onLoginFBPOPUPSuccess(String userToken, UserData userResponseDTO, JSONObject jsonObject) {
        String name = "";
        try {
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userResponseDTO.getEmail().isEmpty()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.fb_email_dialog);
            // Sizes the dialog to the full display width and height, with a transparent window
            // background.
            dialog.getWindow().setLayout(getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                    getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            final EditText fbEmail = dialog.findViewById(R.id.fb_email);
            Button submitName = dialog.findViewById(R.id.submit_name_btn);
            // Copied into a final local so the anonymous click listener can capture it.
            final String finalName = name;
            submitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AlriTia.getInstance().getConnectionCheck()) {
                        // An empty entry, a bad format or no connection keeps the dialog open with
                        // a snackbar. Only a valid email is saved, sent with the Facebook name and
                        // token, and closes the dialog.
                        if (!fbEmail.getText().toString().trim().isEmpty() && fbEmail.getText().toString().trim().length() != 0) {
                            String userEmail = fbEmail.getText().toString().trim();
                            if (Utility.isValidEmail(userEmail)) {
                                // The entered email is saved before the update result arrives;
                                // onUpdateFBPOPUPSuccess later overwrites it with the profile's
                                // email.
                                PreferenceConnector.writeString("user_email", userEmail, getActivity());
                                new UpadteProfilePresenter().updatefbUserProfile(getActivity(), finalName, userEmail, LoginFragment.this, userToken);
                                dialog.dismiss();
                            } else {
                                Utility.showSnackbar(getActivity(), root, "Enter valid email.");
                            }
                        } else {
                            Utility.showSnackbar(getActivity(), root, "Email is Mandatory");
                        }
                    } else {
                        Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
                    }


                }
            });
        } else {
            if (AlriTia.getInstance().getConnectionCheck()) {
                new UpadteProfilePresenter().updatefbUserProfile(getActivity(), name, userResponseDTO.getEmail(), LoginFragment.this, userToken);
            } else {
                Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
            }
        }
    }

    @Override
    public void onLoginFBPOPUPFailure(String failureofLoginFB) {
        dismissProgress();
        Utility.showSnackbar(getActivity(), root, failureofLoginFB);
    }

    @Override
    public void onUpdateFBPOPUPSuccess(String userToken, UserData actitivitiesBean, int loginType) {
        dismissProgress();
        PreferenceConnector.writeString("PREF_USER_TYPE", actitivitiesBean.getProfile().getDevice_type(), getActivity());
        PreferenceConnector.writeString("user_id", actitivitiesBean.get_id(), getActivity());
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", actitivitiesBean.getProfile().getSubscribed_plan(), getActivity());
        PreferenceConnector.writeString("PREF_USER_endPlanDate", actitivitiesBean.getProfile().getEndPlan_date(), getActivity());
        PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(actitivitiesBean.getProfile().getStatus()) ? false : actitivitiesBean.getProfile().getStatus().equalsIgnoreCase("new"), getActivity());
        String deviceType = TextUtils.isEmpty(actitivitiesBean.getProfile().getDevice_type()) ? "" : actitivitiesBean.getProfile().getDevice_type();
        String emailTV = TextUtils.isEmpty(actitivitiesBean.getProfile().getEmail()) ? "" : actitivitiesBean.getProfile().getEmail();
        String subcribed_plan = TextUtils.isEmpty(actitivitiesBean.getProfile().getSubscribed_plan()) ? "" : actitivitiesBean.getProfile().getSubscribed_plan();
        String end_plan_date = TextUtils.isEmpty(actitivitiesBean.getProfile().getEndPlan_date()) ? "" : actitivitiesBean.getProfile().getEndPlan_date();
        String workoutHistoryCount = TextUtils.isEmpty(actitivitiesBean.getProfile().getWorkout_history()) ? "" : actitivitiesBean.getProfile().getWorkout_history();
        String subcribed_plan_name = TextUtils.isEmpty(actitivitiesBean.getProfile().getSubscription_plan_type()) ? "" : actitivitiesBean.getProfile().getSubscription_plan_type();

        AppMethods.signin("Y", giveDeviseType(deviceType), Calendar.getInstance().getTime(), "Android");
        if (subcribed_plan_name.contains("annually")) {
            PreferenceConnector.writeString("subs_plan_name", "annual", getActivity());
            subcribed_plan_name = "Annual";
        } else if (subcribed_plan_name.contains("quaterly")) {
            PreferenceConnector.writeString("subs_plan_name", "quaterly", getActivity());
            subcribed_plan_name = "Quaterly";
        } else if (subcribed_plan_name.contains("monthly")) {
            PreferenceConnector.writeString("subs_plan_name", "monthly", getActivity());
            subcribed_plan_name = "Monthly";
        }

        int workoutcompleted = 0;
        String workoutperformed = "";
        if (!workoutHistoryCount.equalsIgnoreCase("")) {

            try {
                JSONArray jsonArray1 = new JSONArray(workoutHistoryCount);
                workoutcompleted = jsonArray1.length();
                Log.d("workoutcompleted", String.valueOf(workoutcompleted));
                if (workoutcompleted > 0) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(workoutcompleted - 1);
                    if (jsonObject.has("date")) {
                        workoutperformed = jsonObject.getString("date");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethods.userProfile(actitivitiesBean.getName(), emailTV, subcribed_plan_name, "N", giveDeviseType(deviceType), workoutcompleted, workoutperformed, loginType);
        if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(subcribed_plan) && !TextUtils.isEmpty(end_plan_date)) {
            if (deviceType.equalsIgnoreCase("web") && subcribed_plan.equalsIgnoreCase("1") && Utility.compareCurrentDate(end_plan_date)) {
                PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, getActivity());
                PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", end_plan_date, getActivity());
            }
        }


        PreferenceConnector.writeString("user_email", emailTV, getActivity());
        PreferenceConnector.writeString("user_name", actitivitiesBean.getProfile().getName(), getActivity());
        // Marks the session as a Facebook login.
        PreferenceConnector.writeString("USER_TYPE", "fb", getActivity());
        PreferenceConnector.writeString("trainerId", "5aa6e4c527d727022ed0a9a8", getActivity());
        String scheduledPlanID = actitivitiesBean.getProfile().getActive_plan_key();
        String actual_active_planID = actitivitiesBean.getProfile().getActive_planid();
        PreferenceConnector.writeString("plan_id", scheduledPlanID, getActivity());
        DBHelper.getInstance().openDB().insertUserData(actitivitiesBean);

        PreferenceConnector.writeString("user_token", userToken, getActivity());
        PreferenceConnector.writeBoolean("user_looggedin", true, getActivity());

        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finishAffinity();
    }

    @Override
    public void onUpdateFBPOPUPFailure(String failureofUpdateFB) {
        Utility.showSnackbar(getActivity(), root, failureofUpdateFB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to mCallbackManager is what delivers the Facebook login activity's result to
        // the SDK callbacks; without it getFBUserProfile and FBLoginCancelled never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackBtn() {
        // Hands Back handling to the host activity.
        getActivity().onBackPressed();
    }


}
