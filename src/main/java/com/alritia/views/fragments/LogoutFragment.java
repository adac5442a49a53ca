/*
 * Shows a logout confirmation whose views are bound through ButterKnife, sliding the cancel button
 * in from the left and the logout button from the right once the view exists. Cancel hands control
 * to the back handling of the activity returned by getProfileSettingsActivity. Logout shows
 * progress, clears stored preferences and the application's cached community lists, then clears
 * the database asynchronously. Only on success does it open the sign-in screen and finish the
 * task's activities; a failure dismisses the progress and shows the error in a snackbar. The
 * unbinder created in onCreateView is released in onDestroyView.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alritia.AlriTia;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.utility.Utility;
import com.alritia.views.activities.SignInSignUpActivity;

import io.realm.Realm;

public class LogoutFragment extends BaseFragment {
  @BindView(R.id.textView_header)
  AppCompatTextView textViewHeader;

  @BindView(R.id.button_cancel)
  AppCompatButton buttonCancel;

  @BindView(R.id.button_logout)
  AppCompatButton buttonLogout;

  /**
   * Log tag, used only when the debug build flag is on.
   */
  private String TAG = LogoutFragment.class.getSimpleName();

  /**
   * Kept so the error snackbar has a view to anchor to.
   */
  private View root;
  Unbinder unbinder;


  public static LogoutFragment newInstance() {
    LogoutFragment logoutFragment = new LogoutFragment();
    return logoutFragment;
  }

  @Override public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    root = inflater.inflate(R.layout.fragment_logout, container, false);

    //Making the whole dialog click resistant
    root.setOnClickListener(new OnClickListener() {
      // Setting any listener makes root clickable, so taps on its empty space are consumed here
      // instead of reaching views underneath.
      @Override public void onClick(View view) {
        return;
      }
    });

    // Fills the @BindView fields; they are null before this call and again after unbind.
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs here because the buttons are bound only once onCreateView has returned.
    animateViews();
  }

  private void animateViews() {
    Animation left_to_center =
        AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_screen_left);
    buttonCancel.startAnimation(left_to_center);

    Animation right_to_center =
        AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_screen_right);
    buttonLogout.startAnimation(right_to_center);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbinder is assigned in onCreateView, so this relies on that call having run.
    unbinder.unbind();
  }

  @OnClick({
      R.id.button_cancel, R.id.button_logout
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.button_cancel:
        //Close dialog
        getProfileSettingsActivity().onBackPressed();
        break;
      case R.id.button_logout:
        showProgress();
        PreferenceConnector.clearAll(getProfileSettingsActivity());
        // The community lists kept in the application belong to this user: the next one loads
        // their own on the screens' first load.
        AlriTia app = (AlriTia) getProfileSettingsActivity().getApplication();
        // Each check flag goes back to 0 together with its response, so every pair is reset as a
        // unit.
        app.setRequestCheck(0);
        app.setFollowerListResponse(null);
        app.setUserCommCheck(0);
        app.setUserCommunityListResponse(null);
        app.setSugaryCommCheck(0);
        app.setGetSugaryCommListResponse(null);
        // Clearing runs as a Realm transaction with success and error callbacks; navigation waits
        // for success so the sign-in screen opens only after the data is gone.
        DBHelper.getInstance().openDB().clearDB(new Realm.Transaction.OnSuccess() {
          @Override public void onSuccess() {
            dismissProgress();
            startActivity(new Intent(getContext(), SignInSignUpActivity.class));
            // finishAffinity closes this activity and those below it in the task, so back from the
            // sign-in screen cannot return to the signed-in screens.
            getProfileSettingsActivity().finishAffinity();
          }
        }, new Realm.Transaction.OnError() {
          @Override public void onError(Throwable error) {
            dismissProgress();
            // The log line is written only in debug builds, while the snackbar shows the message
            // in every build.
            if (AppBuildConfiguration.debug) {
              Log.e(TAG, "onException: " + error.getLocalizedMessage());
            }
            Utility.showSnackbar(getActivity(), root, error.getLocalizedMessage());
          }
        });
        break;
    }
  }
}
