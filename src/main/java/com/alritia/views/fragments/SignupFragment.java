/*
 * Runs the sign-up screen: a user registers either with the email/password form or through
 * Facebook login, then the returned profile is stored in preferences and the welcome screen opens.
 * The form path goes onViewClicked, validationChecks, signUpRequest, then SignUpFragmentPresenter
 * reports back through onPersenterResult or onError. The Facebook path goes through FacebookHelper
 * with the shared mCallbackManager, whose results arrive via onActivityResult and
 * getFBUserProfile, then registerUserWithFB, onLoginFBPOPUPSuccess (which asks for an email if
 * none came back), UpadteProfilePresenter, and finally onUpdateFBPOPUPSuccess. Both success
 * callbacks derive web-subscription status from profile fields and combine it with the billing
 * check isAlreadySubscribed before routing.
 */
package com.alritia.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.FacebookHelper;
import com.alritia.apphelper.FacebookInteractor;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.FbUpdateProfileInteractor;
import com.alritia.interactors.SignupInteractor;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.presenters.SignUpFragmentPresenter;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.WelcomeScreenActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces so the sign-up presenter, the Facebook helper and the
 * profile-update presenter can all report back here; showProgress, dismissProgress,
 * initBillingPurchase and isAlreadySubscribed are not declared in this class, so they come from
 * BaseBillingFragment or above.
 */
public class SignupFragment extends BaseBillingFragment implements SignupInteractor, FacebookInteractor, FbUpdateProfileInteractor {


    /**
     * Takes no arguments, so the fragment carries no Bundle state from its creator.
     */
    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    private static final String TAG = SignupFragment.class.getSimpleName();
    @BindView(R.id.user_name)
    AppCompatEditText userName;
    @BindView(R.id.user_email)
    AppCompatEditText userEmail;
    @BindView(R.id.user_password)
    AppCompatEditText userPassword;
    @BindView(R.id.user_confirm_password)
    AppCompatEditText userConfirmPassword;

    @BindView(R.id.fb_sign_up_user_button)
    LinearLayout fbSignUpUserButton;

    @BindView(R.id.register_user_button)
    AppCompatButton registerUserButton;
    @BindView(R.id.privacy_policy_text)
    TextView privacyPolicyText;
    SignUpFragmentPresenter mPresenter;
    /**
     * Created in onCreate, handed to FacebookHelper on the Facebook button tap and fed activity
     * results in onActivityResult; onCreate runs before the view exists, so it is set before any
     * button can be tapped.
     */
    private CallbackManager mCallbackManager;

    /**
     * Holds the Facebook name captured in onLoginFBPOPUPSuccess so that onUpdateFBPOPUPSuccess can
     * use it later; it stays "" if the Facebook JSON has no "name" key.
     */
    String name = "";

    public SignupFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Kept as the anchor view for every snackbar this fragment shows.
     */
    private View root;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_signup, container, false);
        // Consume clicks so they don't reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A new presenter is made each time the view is created, with this fragment as its
        // callback target.
        mPresenter = new SignUpFragmentPresenter(this, getActivity());
        // Binding must happen here, before onViewCreated reads privacyPolicyText.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SpannableString spannableString = getSpannableString();
        privacyPolicyText.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps, and the ClickableSpan handlers
        // never run.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Billing setup starts 800 ms after the view is created; a Handler created here uses the
        // main thread's looper, so initBillingPurchase runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBillingPurchase();
            }
        }, 800);

    }

    private SpannableString getSpannableString() {
        SpannableString commentsString = new SpannableString(getString(R.string.login_privacy_policy_and_terms_of_use));
        int startPosPP = getString(R.string.login_privacy_policy_and_terms_of_use).indexOf("Privacy Policy");
        int startPosTC = getString(R.string.login_privacy_policy_and_terms_of_use).indexOf("Terms of Use");
        int ppLength = "Privacy Policy".length();
        int tcLength = "Terms of Use".length();

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not pulled into the link;
        // this string is never edited, so the flag only fixes the span's bounds.
        commentsString.setSpan(new MySpannableStringHelper(PP_CODE), startPosPP, startPosPP + ppLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentsString.setSpan(new MySpannableStringHelper(TOU_CODE), startPosTC, startPosTC + tcLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return commentsString;
    }


    /**
     * These codes tell MySpannableStringHelper which document to open; each span gets one of them.
     */
    private static final int PP_CODE = 1;
    private static final int TOU_CODE = 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops ButterKnife's references to the destroyed views; it relies on onCreateView having
        // set unbinder.
        unbinder.unbind();
    }


    /**
     * One handler serves both buttons and branches on the tapped view's id.
     */
    @OnClick({R.id.fb_sign_up_user_button, R.id.register_user_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fb_sign_up_user_button:
                // Facebook login starts only when the app reports a connection; offline, the user
                // sees the no-network snackbar and nothing else happens.
                if (AlriTia.getInstance().getConnectionCheck()) {

                    // The login result comes back through onActivityResult into mCallbackManager,
                    // and the helper then calls the FacebookInteractor methods of this fragment.
                    FacebookHelper.getInstance().initializeFB(getContext(), SignupFragment.this, this, mCallbackManager);


                } else {
                    if (AppBuildConfiguration.debug)
                        Log.e(TAG, "onError: " + getString(R.string.no_network));
                    Utility.showSnackbar(getActivity(), root, getString(R.string.no_network));
                }

                break;
            case R.id.register_user_button:

                // The request is sent only after every form check passes.
                if (validationChecks()) {
                    signUpRequest();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing exactly one error
     * dialog. All values are trimmed first, so a name of only spaces counts as empty. A password
     * of "abc12 " trims to 5 characters and fails the 6-character minimum.
     */
    public boolean validationChecks() {
        if (userName.getText().toString().trim().length() == 0) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.name),
                    getResources().getString(R.string.enter_name));
            return false;
        }
        if (userEmail.getText().toString().trim().length() == 0) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.email_hint),
                    getResources().getString(R.string.email_error));
            return false;
        }
        // The empty check runs first so that a blank email gets its own message rather than the
        // invalid-format one.
        if (!Utility.isValidEmail(userEmail.getText().toString().trim())) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.email_hint),
                    getResources().getString(R.string.valid_email_error));
            return false;
        }

        // The minimum length is measured after trimming, and the same trimmed value is what gets
        // sent.
        if (userPassword.getText().toString().trim().length() < 6) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.password_hint),
                    getResources().getString(R.string.password_limit_error));
            return false;
        }
        if (userConfirmPassword.getText().toString().trim().length() < 6) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.confirm_password_limit_error));
            return false;
        }
        // The mismatch is checked last, so length errors are reported first; "secret1 " and
        // "secret1" count as equal after trimming.
        if (!userConfirmPassword.getText().toString().trim().equals(userPassword.getText().toString().trim())) {
            Utility.showErrorDialog(getActivity(),
                    getResources().getString(R.string.password_mismatch),
                    getResources().getString(R.string.password_mismatch_error));
            return false;

        }
        return true;
    }

    /**
     * Builds the registration JSON from the trimmed form values plus fixed platform and trainer
     * fields, stores it on the presenter, then starts request code 1. The progress indicator shown
     * after dispatch is hidden again in onError or onPersenterResult. A JSONException leaves no
     * progress shown and sends nothing.
     */
    public void signUpRequest() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", userEmail.getText().toString().trim());
            jsonObject.put("name", userName.getText().toString().trim());
            jsonObject.put("password", userPassword.getText().toString().trim());
            jsonObject.put("os_type", "Android");
            jsonObject.put("trainer_id", "5aa6e4c527d727022ed0a9a8");
            // Falls back to "" when no device token has been saved yet, so the key is always
            // present.
            jsonObject.put("device_token", PreferenceConnector.readString("DEVICE_TOKEN", "", getActivity()));
            mPresenter.setNewUserReq(jsonObject);
            mPresenter.signUpUser(1, getActivity());
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the presenter on any failed request from this screen; it hides the progress
     * indicator and shows the server or client message.
     */
    @Override
    public void onError(String message, int errorCode) {
        dismissProgress();
        Utility.showLog(Utility.LoggerTypes.Error, TAG, "onError: " + message);
        Utility.showSnackbar(getActivity(), root, message);

    }


    /**
     * Runs after a successful form sign-up. It copies profile fields into preferences, works out
     * whether a web plan is active, and opens WelcomeScreenActivity with the user data, token and
     * subscription flags. userData and its profile are dereferenced directly, so the presenter
     * must supply both.
     */
    @Override
    public void onPersenterResult(int code, String userToken, UserData userData) {

        PreferenceConnector.writeString("PREF_USER_TYPE", userData.getProfile().getDevice_type(), getActivity());
        PreferenceConnector.writeString("user_id", userData.get_id(), getActivity());
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", userData.getProfile().getSubscribed_plan(), getActivity());
        PreferenceConnector.writeString("PREF_USER_endPlanDate", userData.getProfile().getEndPlan_date(), getActivity());
        // True only when status equals "new", ignoring case; a null or empty status gives false.
        // For example, "NEW" gives true and "active" gives false.
        PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(userData.getProfile().getStatus()) ? false : userData.getProfile().getStatus().equalsIgnoreCase("new"), getActivity());

        // TextUtils.isEmpty treats null and "" alike, so the three strings derived below are never
        // null and equalsIgnoreCase on them is always safe.
        boolean isDeviceTypeBlank = TextUtils.isEmpty(userData.getProfile().getDevice_type()) ? true : false;
        boolean isSubscribedbyWebBlank = TextUtils.isEmpty(userData.getProfile().getSubscribed_plan()) ? true : false;
        boolean isPlanEndDateBlank = TextUtils.isEmpty(userData.getProfile().getEndPlan_date()) ? true : false;

        String deviceType = isDeviceTypeBlank ? "" : userData.getProfile().getDevice_type();
        String subscribedWeb = isSubscribedbyWebBlank ? "" : userData.getProfile().getSubscribed_plan();
        String planEndDate = isPlanEndDateBlank ? "" : userData.getProfile().getEndPlan_date();

        // Records the sign-up and the profile through AppMethods, using the current time and the
        // form's name and email together with fixed literal values.
        AppMethods.signup("Y", Calendar.getInstance().getTime(), "Android");
        AppMethods.userProfile(userName.getText().toString().trim(), userEmail.getText().toString().trim(), "", "N", "Google", 0, "", 0);

        // The web plan flag and end date are written only when all three fields are present, the
        // device type is "web" in any case, the plan is "1", and compareCurrentDate accepts the
        // end date.
        if (!isDeviceTypeBlank && !isSubscribedbyWebBlank && !isPlanEndDateBlank) {
            if (deviceType.equalsIgnoreCase("web")) {
                if (subscribedWeb.equalsIgnoreCase("1")) {

                    if (Utility.compareCurrentDate(planEndDate)) {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, getActivity());
                        PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", planEndDate, getActivity());
                    }
                }
            }
        }

        // Combines the billing-side subscription check with the same web condition as above,
        // recomputed as a single boolean. For example, "WEB", "1" and an accepted date give true,
        // while plan "0" gives false.
        boolean isSubscribedByIOS = isAlreadySubscribed();
        boolean isWebActive = (!isDeviceTypeBlank && !isSubscribedbyWebBlank && (!isPlanEndDateBlank))
                && (deviceType.equalsIgnoreCase("web") && subscribedWeb.equalsIgnoreCase("1") && Utility.compareCurrentDate(planEndDate));


        // Reads back the flag written a few lines earlier, so the branch follows the server's
        // "new" status for this response.
        if (PreferenceConnector.readBoolean("PREF_USER_NewUserStatus", false, getActivity())) {
            if (isWebActive || isSubscribedByIOS) {
                try {
                    PreferenceConnector.writeString("user_email", userEmail.getText().toString().trim(), getActivity());
                    // Only the output of Utility.passwordDigest is saved, never the typed password
                    // text.
                    PreferenceConnector.writeString("password", Utility.passwordDigest(userPassword.getText().toString().trim()), getActivity());
                    PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
                    Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_data", userData);
                    bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
                    bundle.putBoolean("isWebActive", isWebActive);
                    bundle.putString("token", userToken);
                    i.putExtras(bundle);
                    startActivity(i);
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from the welcome screen does not return to sign-up.
                    getActivity().finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    PreferenceConnector.writeString("user_email", userEmail.getText().toString().trim(), getActivity());
                    PreferenceConnector.writeString("password", Utility.passwordDigest(userPassword.getText().toString().trim()), getActivity());
                    PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
                    Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_data", userData);
                    bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
                    bundle.putString("token", userToken);
                    i.putExtras(bundle);
                    startActivity(i);
                    getActivity().finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An account that is not new takes the same route, storing credentials and passing
            // both subscription flags.
            PreferenceConnector.writeString("user_email", userEmail.getText().toString().trim(), getActivity());
            PreferenceConnector.writeString("password", Utility.passwordDigest(userPassword.getText().toString().trim()), getActivity());
            PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
            Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_data", userData);
            bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
            bundle.putBoolean("isWebActive", isWebActive);
            bundle.putString("token", userToken);
            i.putExtras(bundle);
            startActivity(i);
            getActivity().finishAffinity();
        }
        // Reached after navigation on every branch; a caught exception in the new-user branches
        // still ends here.
        dismissProgress();
    }


    /**
     * Called by FacebookHelper with the Graph profile JSON. Registration with request code 7 runs
     * only when online, and its result comes to onLoginFBPOPUPSuccess.
     */
    @Override
    public void getFBUserProfile(JSONObject object, GraphResponse response) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            showProgress();
            mPresenter.registerUserWithFB(7, getActivity(), this, object);
        } else {
            dismissProgress();
            if (AppBuildConfiguration.debug)
                Log.e(TAG, "onException: " + getResources().getString(R.string.no_network));
            Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
        }

    }

    /**
     * Shows a fixed message in place of any detail from the cancelled login.
     */
    @Override
    public void FBLoginCancelled() {
        if (AppBuildConfiguration.debug)
            Log.e(TAG, "onException: " + "Something went wrong. Please try again later.");
        Utility.showSnackbar(getActivity(), root, "Something went wrong. Please try again later.");
    }


    /**
     * Handles a successful Facebook registration. It saves the Facebook name, then sends a profile
     * update either with the account's email or, if that is empty, with one typed into a
     * full-window dialog. userData.getEmail() must be non-null for the isEmpty check.
     */
    @Override
    public void onLoginFBPOPUPSuccess(int code, String userToken, UserData userData, JSONObject jsonObject) {

        try {
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userData.getEmail().isEmpty()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.fb_email_dialog);
            // Sizes the dialog to the display's width and height, and the transparent background
            // lets only the dialog layout's own drawing show.
            dialog.getWindow().setLayout(getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                    getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            final EditText fbEmail = (EditText) dialog.findViewById(R.id.fb_email);
            Button submitNameBTn = (Button) dialog.findViewById(R.id.submit_name_btn);
            // Captures the name at this moment, so the dialog submits this value even if the field
            // changes before the tap.
            final String finalName = name;
            submitNameBTn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AlriTia.getInstance().getConnectionCheck()) {
                        if (fbEmail.getText().toString().trim().isEmpty())
                            Utility.showSnackbar(getActivity(),
                                    view, "Email is Mandatory");
                        else {
                            String email = fbEmail.getText().toString().trim();
                            if (Utility.isValidEmail(email)) {
                                // The email is stored before the update request is sent, so it
                                // stays saved whatever the update returns.
                                PreferenceConnector.writeString("user_email", email, getActivity());
                                UpadteProfilePresenter presenter = new UpadteProfilePresenter();
                                presenter.updatefbUserProfile(getActivity(), finalName, email, SignupFragment.this, userToken);
                                // The dialog closes only after a valid email is submitted; an
                                // empty or invalid email keeps it open with a snackbar.
                                dialog.dismiss();
                            } else {
                                Utility.showSnackbar(getActivity(), view, getString(R.string.email_error_msg));
                            }
                        }
                    } else {
                        Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
                    }
                }
            });
        } else {
            if (AlriTia.getInstance().getConnectionCheck()) {
                UpadteProfilePresenter presenter = new UpadteProfilePresenter();
                presenter.updatefbUserProfile(getActivity(), name, userData.getEmail(), SignupFragment.this, userToken);
            } else {
                Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
            }
        }

    }

    /**
     * Completes the Facebook flow after the profile update. It mirrors onPersenterResult, but uses
     * the Facebook name and email, marks the account type as "fb" instead of saving a password
     * digest, and routes to WelcomeScreenActivity.
     */
    @Override
    public void onUpdateFBPOPUPSuccess(String userToken, UserData userData, int code) {

        String email = userData.getEmail();
        // Falls back to the email form field when the server returns no email.
        if (TextUtils.isEmpty(email)) email = userEmail.getText().toString().trim();

        AppMethods.signup("Y", Calendar.getInstance().getTime(), "Android");
        AppMethods.userProfile(name, email, "", "N", "Google", 0, "", 0);
        PreferenceConnector.writeString("PREF_USER_TYPE", userData.getProfile().getDevice_type(), getActivity());
        PreferenceConnector.writeString("user_id", userData.get_id(), getActivity());
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", userData.getProfile().getSubscribed_plan(), getActivity());
        PreferenceConnector.writeString("PREF_USER_endPlanDate", userData.getProfile().getEndPlan_date(), getActivity());
        PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(userData.getProfile().getStatus()) ? false : userData.getProfile().getStatus().equalsIgnoreCase("new"), getActivity());

        boolean isDeviceTypeBlank = TextUtils.isEmpty(userData.getProfile().getDevice_type()) ? true : false;
        boolean isSubscribedbyWebBlank = TextUtils.isEmpty(userData.getProfile().getSubscribed_plan()) ? true : false;
        boolean isPlanEndDateBlank = TextUtils.isEmpty(userData.getProfile().getEndPlan_date()) ? true : false;

        String deviceType = isDeviceTypeBlank ? "" : userData.getProfile().getDevice_type();
        String subscribedWeb = isSubscribedbyWebBlank ? "" : userData.getProfile().getSubscribed_plan();
        String planEndDate = isPlanEndDateBlank ? "" : userData.getProfile().getEndPlan_date();

        if (!isDeviceTypeBlank && !isSubscribedbyWebBlank && !isPlanEndDateBlank) {
            if (deviceType.equalsIgnoreCase("web")) {
                if (subscribedWeb.equalsIgnoreCase("1")) {

                    if (Utility.compareCurrentDate(planEndDate)) {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, getActivity());
                        PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", planEndDate, getActivity());

                    }
                }
            }
        }

        boolean isSubscribedByIOS = isAlreadySubscribed();
        boolean isWebActive = (!isDeviceTypeBlank && !isSubscribedbyWebBlank && (!isPlanEndDateBlank))
                && (deviceType.equalsIgnoreCase("web") && subscribedWeb.equalsIgnoreCase("1") && Utility.compareCurrentDate(planEndDate));


        if (PreferenceConnector.readBoolean("PREF_USER_NewUserStatus", false, getActivity())) {
            if (isWebActive || isSubscribedByIOS) {
                try {
                    if (isWebActive) {
                        PreferenceConnector.writeString("user_email", email, getActivity());
                        // Marks the stored account as a Facebook login; no password is saved on
                        // this path.
                        PreferenceConnector.writeString("USER_TYPE", "fb", getActivity());
                        PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
                        Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user_data", userData);
                        bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
                        bundle.putString("token", userToken);
                        i.putExtras(bundle);
                        startActivity(i);
                        getActivity().finishAffinity();
                        dismissProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    PreferenceConnector.writeString("user_email", email, getActivity());
                    PreferenceConnector.writeString("USER_TYPE", "fb", getActivity());
                    PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
                    Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_data", userData);
                    bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
                    bundle.putString("token", userToken);
                    i.putExtras(bundle);
                    startActivity(i);
                    getActivity().finishAffinity();
                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PreferenceConnector.writeString("user_email", email, getActivity());
            PreferenceConnector.writeString("USER_TYPE", "fb", getActivity());
            PreferenceConnector.writeString("user_name", userData.getProfile().getName(), getActivity());
            Intent i = new Intent(getActivity(), WelcomeScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_data", userData);
            bundle.putBoolean("isAlreadySubscribed", isSubscribedByIOS);
            bundle.putBoolean("isWebActive", isWebActive);
            bundle.putString("token", userToken);
            i.putExtras(bundle);
            startActivity(i);
            getActivity().finishAffinity();
            dismissProgress();
        }
    }

    /**
     * Shows the update failure message; the dialog has already closed by then, if one was shown.
     */
    @Override
    public void onUpdateFBPOPUPFailure(String msg) {
        Utility.showSnackbar(getActivity(), root, msg);
    }


    /**
     * The Facebook SDK delivers its login result through the activity result, so without this
     * forwarding the FacebookInteractor callbacks never fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A non-static inner class, so its handlers can use the fragment's getActivity and
     * getResources; position selects the document and must be PP_CODE or TOU_CODE, because any
     * other value leaves the arguments bundle empty.
     */
    public class MySpannableStringHelper extends ClickableSpan {
        private int position;

        public MySpannableStringHelper(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // The chosen "type" and "url" are passed to WebTermsFragment as its arguments, and the
            // fragment is then added through FragmentHandler.
            WebTermsFragment fragment = new WebTermsFragment();
            Bundle b = new Bundle();
            switch (position) {
                case PP_CODE:
                    b.putString("type", "privacy");
                    b.putString("url", "https://fitness-app.example/terms-of-use.html");
                    break;
                case TOU_CODE:
                    b.putString("type", "tou");
                    b.putString("url", "https://fitness-app.example/terms-of-use.html");

                    break;
            }
            fragment.setArguments(b);
            try {
                // addFragment declares IllegalAccessException; if it is thrown, the stack trace is
                // printed and no page opens.
                FragmentHandler.getInstance().addFragment(getActivity(), fragment, "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * Overrides the default link look after the superclass applies it: no underline, fake bold
         * and the primary dark colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    /**
     * Passes the back action to the host activity's normal back handling.
     */
    public void onBackBtn() {
        getActivity().onBackPressed();
    }
}
