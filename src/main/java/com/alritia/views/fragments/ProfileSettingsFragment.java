/*
 * A settings menu in which every row tap goes through onViewClicked, which switches on the view
 * id. Depending on the row it starts an activity, pushes a fragment onto the settings activity
 * through FragmentHandler, or opens a browser. Change password opens a HelperDialog that calls
 * back into this class. onSuccess checks the input and changePassword POSTs it, and the reply
 * returns through onResult under CHANGE_PWD. The three error callbacks dismiss the loader and show
 * a snackbar.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.utility.Utility;
import com.alritia.views.activities.EditProfileActivity;
import com.alritia.views.activities.FavoriteActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.dialogs.HelperDialog;
import com.alritia.views.dialogs.dialogInteractor.ChangePasswordInteractor;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is both the password dialog's callback target and the Volley handler's result target.
 */
public class ProfileSettingsFragment extends BaseFragment implements ChangePasswordInteractor, ServiceResponseCallback {
    private final String TAG = ProfileSettingsFragment.class.getSimpleName();
    private View root;

    Unbinder unbinder;
    /**
     * Service id sent with the password request and matched in onResult.
     */
    private static final int CHANGE_PWD = 745;

    /**
     * Created in onViewCreated, so a password request only works once the view exists.
     */
    private VolleyServiceHandler mVolleyServiceHandler;

    public static ProfileSettingsFragment newInstance() {

        return new ProfileSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_profile_settings, container, false);
        //===== block the click events
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Unbound in onDestroyView; the click bindings hold the views until then.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here and not in onCreate, so each new view gets a fresh handler.
        mVolleyServiceHandler = new VolleyServiceHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.textView_profile, R.id.textView_change_subscription, R.id.textView_manage_program,
            R.id.textView_my_pictures, R.id.textView_my_favorites, R.id.textView_store, R.id.textView_privacy_policy,
            R.id.textView_terms_of_use, R.id.textView_contact_us, R.id.textView_change_password, R.id.textView_logout})
    public void onViewClicked(View view) {
        // Any exception from a row, such as a null activity, is caught here and logged only in
        // debug builds.
        try {
            switch (view.getId()) {
                case R.id.textView_profile:
                    //EditProfile
                    startActivity(new Intent(getContext(), EditProfileActivity.class));
                    break;
                case R.id.textView_change_subscription:
                    //Change Subscription
                    try {

                        // A false or missing flag opens the in-app subscription screen; true sends
                        // the user to the web portal in a browser.
                        if(!PreferenceConnector.readBoolean("PREF_USER_WEB_ACTIVE",false,getActivity())) {

                            FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(), ChangeSubscriptionFragment.newInstance(), "change_subscription_frag");

                        } else {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://portal.fitapp.example"));
                            // resolveActivityInfo returns null when no app can handle the link,
                            // and the snackbar is shown instead of letting startActivity fail.
                            if (intent.resolveActivityInfo(getActivity().getPackageManager(), 0) != null){
                                startActivity(intent);
                            }
                            else{
                                Utility.showSnackbar(getActivity(),root, "Please install browser to open the link");
                            }

                        }

                    }catch (Exception e){ e.printStackTrace(); }
                    break;
                case R.id.textView_manage_program:
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(), ManageProgramFragment.newInstance(), "manage_program_frag");
                    break;
                case R.id.textView_my_pictures:
                    // As from the community screens: home opens on the progress pictures.
                    Intent pictures = new Intent(getActivity(), HomeActivity.class);
                    pictures.putExtra("GOTO_PROGRESS_IMAGE", true);
                    startActivity(pictures);
                    // finishAffinity closes this activity and those of its affinity below it in
                    // the task, leaving the new home screen alone.
                    getActivity().finishAffinity();
                    break;
                case R.id.textView_my_favorites:
                    //Favorites
                    startActivity(new Intent(getActivity(), FavoriteActivity.class));

                    break;
                case R.id.textView_store:
                    // The web page is shown inside a fragment on the settings activity, not in an
                    // external browser.
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(),
                            WebViewFragment.newInstance("https://store.fitapp.example/"), "catilin_store");

                    break;
                case R.id.textView_privacy_policy:
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(),
                            WebViewFragment.newInstance("https://www.fitapp.example/terms-of-use.html"), "privacy_policy");
                    break;
                case R.id.textView_terms_of_use:
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(), WebViewFragment.newInstance("https://www.fitapp.example/terms-of-use.html"),
                            "erms_of_use");
                    break;
                case R.id.textView_contact_us:
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(),
                            ContactUsFragment.newInstance(),"contact_us");
                    //Contact Us
                    break;
                case R.id.textView_change_password:
                    // The dialog reports back through onSuccess or onCancel on this fragment.
                    HelperDialog dialog = new HelperDialog(getContext(),"change_password",this);
                    dialog.show();
                    break;
                case R.id.textView_logout:
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(), LogoutFragment.newInstance(), "logout_frag");

                    break;
            }
        }catch (Exception e){
            if(AppBuildConfiguration.debug) {
                e.printStackTrace();
                Log.e(TAG, "onViewClicked: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Only logs the reported type in debug builds and changes nothing.
     */
    @Override
    public void getType(String type) {
        if(AppBuildConfiguration.debug){
            Log.e(TAG, "getType: "+type);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(String oldPwd, String newPwd) {
        // Checks run in order and stop at the first failure, so only one message shows. Both
        // passwords must be non-empty, must differ, and must be at least 6 characters, as log-in
        // and sign-up require: "abcde" is rejected, "abcdef" passes.
        if(TextUtils.isEmpty(oldPwd)) {
            Utility.showSnackbar(getProfileSettingsActivity(), root, getString(R.string.old_pwd_error));
        } else if(TextUtils.isEmpty(newPwd)) {
            Utility.showSnackbar(getProfileSettingsActivity(),root, getString(R.string.new_pwd_error));
        } else if(newPwd.equals(oldPwd)) {
            Utility.showSnackbar(getProfileSettingsActivity(),root, getString(R.string.pwd_match_error));
        } else if(newPwd.length() < 6) {
            Utility.showSnackbar(getProfileSettingsActivity(),root, getString(R.string.password_limit_error));
        } else if(oldPwd.length() < 6) {
            Utility.showSnackbar(getProfileSettingsActivity(),root, getString(R.string.password_limit_error));
        } else {
            changePassword(oldPwd, newPwd);
        }

    }

    /**
     * Offline, only a no-network snackbar appears. Online, the body holds current_pass, new_pass
     * and the stored token and is POSTed with a loader.
     */
    public void changePassword(String oldPwd, String newPwd){

        if(AlriTia.getInstance().getConnectionCheck()){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("current_pass", oldPwd);
                jsonObject.put("new_pass", newPwd);
                jsonObject.put("token", PreferenceConnector.readString("user_token", "", getProfileSettingsActivity()));
                callVolleyWebservice(CHANGE_PWD, Urls.changePwdUrl, jsonObject, VolleyServiceHandler.METHOD_POST, true);
            }catch (JSONException e){}
        } else {
            Utility.showSnackbar(getProfileSettingsActivity(),root,getResources().getString(R.string.no_network));
        }
    }

    /**
     * Passes the request to the handler; the serviceId comes back unchanged in the callbacks.
     */
    public void callVolleyWebservice(int serviceId, String url, JSONObject requestBodyJson, int method, boolean mLoader){
        mVolleyServiceHandler.jsonObjectResponse(url, requestBodyJson, method, serviceId,mLoader);
    }

    @Override
    public void onResult(String response, int ServiceId) {

       // Any other service id is ignored.
       switch (ServiceId) {
           case CHANGE_PWD:
               try{
                   JSONObject jsonObject = new JSONObject(response);
                   // Only responses with a "success" key show anything. A success with an empty
                   // message shows nothing. A failure without an "error" key, or a reply that is not
                   // valid JSON, shows a generic error.
                   if(jsonObject.has("success")) {
                       if(jsonObject.getBoolean("success")) {

                           // optString returns "" for a missing key, so a success without a
                           // message also shows nothing.
                           String msg = jsonObject.optString("message");
                           if(!TextUtils.isEmpty(msg)){
                               Utility.showErrorDialog(getProfileSettingsActivity(),"Success", msg);
                           }
                       } else{
                           String msg = jsonObject.getString("error");
                           Utility.showErrorDialog(getProfileSettingsActivity(),"Error", msg);
                       }
                   }
               } catch (JSONException e){
                   Utility.showErrorDialog(getProfileSettingsActivity(),"Error", "Password could not be changed");
               }
               break;
       }
    }

    /**
     * The server's message is shown as is in a snackbar after the loader is dismissed.
     */
    @Override
    public void onError(String p0, int p1) {
        dismissProgress();
        if(AppBuildConfiguration.debug) {
            Log.e(TAG, "onError: " + p0);
        }
        Utility.showSnackbar(getActivity(), root, p0);
    }

    @Override
    public void onException(String p0, int p1) {
        // Handled the same way as onError.
        dismissProgress();
        if(AppBuildConfiguration.debug) {
            Log.e(TAG, "onException: " + p0);
        }
        Utility.showSnackbar(getActivity(), root, p0);
    }

    @Override
    public void onNetworkError(String p0, int p1) {
        dismissProgress();
        if(AppBuildConfiguration.debug) {
            Log.e(TAG, "onNetworkError: " + p0);
        }
        // The incoming text is ignored and the generic no-network string is shown.
        Utility.showSnackbar(getActivity(), root, getActivity().getResources().getString(R.string.no_network));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
