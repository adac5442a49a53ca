/*
 * Robolectric tests for the settings reached from home's drawer. They cover editing the profile
 * with a cropped camera photo, birth date and goal weight, and changing the password, then logging
 * out and back in. They also cover the page, mail and pictures shortcuts, and invites and shares.
 * Static helpers open settings and the profile the way a user does, fill the password dialog, and
 * read the latest message dialog or chooser intent. They also hand activity results back and drag
 * wheels; other test classes reuse settings too. Each test checks the screen and the shared
 * server's profile for its own email.
 */
package com.alritia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.model.dbBean.userData.UserData;
import com.alritia.new_features.view.fragment.SettingPicturesFragmentWithFilter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.EditProfileActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.InviteFriendActivity;
import com.alritia.views.activities.SignInSignUpActivity;
import com.anjlab.android.iab.v3.PlayAccount;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Started once for the class; each test signs up its own email, so profiles stay apart.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        // Settle, then reset the play account, after every test whatever its outcome.
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void editProfileNameBirthDateGoalWeightAndPhoto() throws Exception {
        String email = "sam.settings@example.com";
        // The typed name is kept only when save is tapped further down.
        Activity edit = profile(AppDriver.home("Sam Edit", email, 0));
        AppDriver.type(edit, R.id.editText_edit_name, "Sam Edited");

        // a photo from the camera, cropped, is shown
        edit.findViewById(R.id.rl_profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_camera).performClick();
        Activity camera = AppDriver.next();
        camera.findViewById(R.id.camera_capture).performClick();
        // The camera's result is handed back to the profile screen, which answers by starting the
        // crop screen.
        answer(edit, camera);
        Activity crop = AppDriver.next();
        assertTrue(crop instanceof CropImageActivity);
        // The crop screen's button is found by its visible text.
        withText(crop, "Crop").performClick();
        answer(edit, crop);
        // The cropped file's path is read from the crop result's Uri, so its bytes can be compared
        // with the uploaded photo below.
        File cropped = new File(((android.net.Uri) shadowOf(crop).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT_URI")).getPath());
        assertNotNull(((ImageView) edit.findViewById(R.id.imageView_user)).getDrawable());

        // birth date from the date picker, goal weight from the wheel
        edit.findViewById(R.id.rl_edit_dob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 4 is May, matching the saved May 12, 1990.
        date.updateDate(1990, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.rl_edit_goal_weight).performClick();
        // Waits for the weight wheel to show before dragging it.
        AppDriver.runFor(1000);
        // Dragging 100 px moves the wheel off its starting value. The check below needs a whole
        // number of lbs other than 80, not one particular weight.
        drag(edit.findViewById(R.id.wheel_weight), 100);
        edit.findViewById(R.id.textView_select_weight).performClick();
        String goal = ((TextView) edit.findViewById(R.id.textView_edit_goal_weight)).getText().toString();
        assertTrue(goal.matches("\\d+ lbs") && !goal.equals("80 lbs"));

        edit.findViewById(R.id.textView_save_profile).performClick();
        // The message view exists only once the save's answer dialog is up, so its presence marks
        // the end of the save.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null);
        assertEquals("Profile updated successfully.", message());
        JsonObject saved = AppDriver.server.profile(email);
        assertEquals("Sam Edited", saved.get("name").getAsString());
        assertEquals("May 12, 1990", saved.get("dob").getAsString());
        assertEquals(goal, saved.get("goal_weight").getAsString());
        // The photo is fetched from the URL the server saved and must equal the cropped file byte
        // for byte.
        try (InputStream photo = new URL(saved.get("image").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(photo));
        }

        // a fresh start shows them in the settings
        AppDriver.launch();
        // After a new launch, the run lets the app pass its start before the next screen, home, is
        // taken and used to reach the profile again.
        AppDriver.runFor(3500);
        Activity shown = profile(AppDriver.next());
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("Sam Edited", "May 12, 1990", goal)));
        ImageView photo = shown.findViewById(R.id.imageView_user);
        // The photo loads asynchronously, so the test polls for a drawable instead of checking at
        // once.
        AppDriver.runUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void changePasswordThenLogOutAndLogInWithTheNewOne() throws Exception {
        String email = "pat.settings@example.com";
        Activity settings = settings(AppDriver.home("Pat Word", email, 0));
        // An empty password and a five-letter one are refused by the app itself, with a text on
        // settings instead of a message dialog.
        changePassword(settings, "secret1", "");
        assertTrue(AppDriver.texts(settings).contains("Please enter a new password."));
        changePassword(settings, "secret1", "lotus");
        assertTrue(AppDriver.texts(settings).contains("Password is too short. Please enter a longer password."));
        // With a wrong current password the answer arrives as a message dialog, read with message.
        changePassword(settings, "wrongpass", "newpass2");
        assertEquals("Current password is incorrect", message());
        changePassword(settings, "secret1", "newpass2");
        assertEquals("Password changed successfully", message());

        settings.findViewById(R.id.textView_logout).performClick();
        AppDriver.runFor(1000);
        // Logging out asks first; confirming must open sign-in, finish settings and clear the
        // stored login.
        settings.findViewById(R.id.button_logout).performClick();
        assertTrue(AppDriver.screen() instanceof SignInSignUpActivity);
        assertTrue(settings.isFinishing());
        assertLoggedOut(settings);

        // the next start shows sign-in, which refuses the old password and takes the new one
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity signIn = AppDriver.signInScreen();
        assertTrue(signIn instanceof SignInSignUpActivity);
        signIn.findViewById(R.id.login_btn).performClick();
        AppDriver.runFor(1000);
        AppDriver.type(signIn, R.id.user_email, email);
        AppDriver.type(signIn, R.id.user_password, "secret1");
        // The message list is read before the tap and checked after it, so it has to collect
        // messages as they come.
        List<String> shown = AppDriver.messages(signIn);
        signIn.findViewById(R.id.login_user_button).performClick();
        AppDriver.runUntil(() -> shown.contains("Incorrect password"));
        // The wrong password starts no next screen; the new one then leads home.
        assertFalse(AppDriver.started());
        assertTrue(AppDriver.logIn(email, "newpass2") instanceof HomeActivity);
    }

    @Test
    public void contactUsAndEachPageOpensItsAddress() throws Exception {
        Activity settings = settings(AppDriver.home("Cal Page", "cal.settings@example.com", 0));
        // Each row loads its page into the settings web view, and page goes back after each check.
        // Two rows share one address.
        page(settings, R.id.textView_store, "https://store.fitapp.example/");
        page(settings, R.id.textView_privacy_policy, "https://www.fitapp.example/terms-of-use.html");
        page(settings, R.id.textView_terms_of_use, "https://www.fitapp.example/terms-of-use.html");

        settings.findViewById(R.id.textView_contact_us).performClick();
        AppDriver.runFor(1000);
        settings.findViewById(R.id.button_app_support).performClick();
        Intent mail = chooser();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The address is compared with its leading space, exactly as the app puts it in the mail.
        assertArrayEquals(new String[]{" support@appmaker.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Lift With Cass Android App Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dear Lift With Cass Team,"));
        // A wait after each action keeps the next tap out of the debounce window.
        AppDriver.runFor(1000);
        page(settings, R.id.plankLogo, "http://appmaker.example/");
        // My pictures: home opens again, on the progress pictures.
        settings.findViewById(R.id.textView_my_pictures).performClick();
        // The pictures shortcut starts home again, which must hold the pictures fragment in its
        // container.
        Activity pictures = AppDriver.next();
        AppDriver.runFor(1000);
        assertTrue(((FragmentActivity) pictures).getSupportFragmentManager().findFragmentById(R.id.home_fragment_container)
                instanceof SettingPicturesFragmentWithFilter);
    }

    @Test
    public void inviteFriendsAndShareTheApp() throws Exception {
        Activity home = AppDriver.home("Ivy Vite", "ivy.settings@example.com", 0);
        // Started activities are cleared so chooser and getNextStartedActivity below each read the
        // intent from their own tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.nav_friends).performClick();
        AppDriver.runFor(1000);
        // The store address every invite text must contain.
        String store = "https://play.google.com/store/apps/details?id=com.alritia.version2";

        home.findViewById(R.id.button_facebook_invite).performClick();
        // The Facebook invite shows an alert with the text to share rather than starting an
        // activity; it is dismissed before the next tap.
        AlertDialog facebook = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share on Facebook", shadowOf(facebook).getTitle().toString());
        assertEquals("Lift With Cass - Lift With Cass <" + store + ">", shadowOf(facebook).getMessage().toString());
        facebook.dismiss();
        AppDriver.runFor(1000);

        home.findViewById(R.id.button_email_invite).performClick();
        Intent mail = chooser();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Lift With Cass App Invitation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Google Play Store:" + store));
        AppDriver.runFor(1000);

        home.findViewById(R.id.button_text_invite).performClick();
        // The text invite is a plain ACTION_SEND carrying its message in sms_body, not wrapped in
        // a chooser.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("Google Play Store:" + store));
        AppDriver.runFor(1000);

        // the toolbar's share (on the progress screen) sends a screenshot through the FileProvider
        home.findViewById(R.id.progressIcon).performClick();
        AppDriver.runFor(1000);
        // On a device the external storage stays where the app first found it.
        ShadowEnvironment.setExternalStorageDirectory(new File(Utility.appStorageDirProfileImage).getParentFile().getParentFile().toPath());
        // With storage set, sharing sends the screenshot as a content Uri from the app's provider,
        // with its path under external_files.
        home.findViewById(R.id.shareIcon).performClick();
        AppDriver.runFor(1000);
        Intent share = chooser();
        assertEquals("image/*", share.getType());
        assertEquals("content://com.alritia.com.alritia.provider/external_files/AlriTia/image/completed.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // the invite screen of its own, from the community's requests
        home.findViewById(R.id.cummunity_home_tool).performClick();
        // The community screen and then its requests view load before the floating button opens
        // the invite screen.
        Activity community = AppDriver.screen();
        AppDriver.runFor(2000);
        community.findViewById(R.id.request_community).performClick();
        AppDriver.runFor(2000);
        community.findViewById(R.id.fab).performClick();
        Activity invite = AppDriver.screen();
        assertTrue(invite instanceof InviteFriendActivity);
        AppDriver.runFor(1000);
        invite.findViewById(R.id.button_email_invite).performClick();
        // The invite screen's own email button builds the same invitation subject.
        assertEquals("Lift With Cass App Invitation", chooser().getStringExtra(Intent.EXTRA_SUBJECT));
        AppDriver.runFor(1000); // clicks are taken again (ButterKnife's debounce is app-wide)
    }

    /** Opens settings as a user does: the drawer's PROFILE, then its settings icon. */
    static Activity settings(Activity home) {
        // Settings is opened only after the PROFILE page has made its icon visible. performClick
        // would work on a hidden view, so this check keeps to a path a user could take.
        LibraryTest.drawer(home, R.id.nav_profile);
        assertTrue(home.findViewById(R.id.settingsIcon).isShown());
        home.findViewById(R.id.settingsIcon).performClick();
        Activity settings = AppDriver.next();
        AppDriver.runFor(1000);
        return settings;
    }

    /** Opens the profile from settings. */
    static Activity profile(Activity home) {
        // Settings is opened as above; then its profile row must lead to the edit profile screen.
        settings(home).findViewById(R.id.textView_profile).performClick();
        Activity edit = AppDriver.next();
        assertTrue(edit instanceof EditProfileActivity);
        AppDriver.runFor(1000);
        return edit;
    }

    static void page(Activity settings, int row, String url) {
        // The loaded URL is read from the web view after a second, and going back returns settings
        // to its list for the next row.
        settings.findViewById(row).performClick();
        AppDriver.runFor(1000);
        assertEquals(url, shadowOf((WebView) settings.findViewById(R.id.web_view)).getLastLoadedUrl());
        settings.onBackPressed();
        AppDriver.runFor(1000);
    }

    static void changePassword(Activity settings, String old, String next) {
        settings.findViewById(R.id.textView_change_password).performClick();
        // Both fields of the password dialog are set directly, then OK is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.helper_old_password)).setText(old);
        ((TextView) dialog.findViewById(R.id.helper_new_password)).setText(next);
        dialog.findViewById(R.id.helper_ok).performClick();
        AppDriver.runFor(500);
        if (next.length() >= 6) { // shorter ones the app refuses itself
            // For example, lotus has 5 letters, so no dialog is awaited, while newpass2 has 8 and
            // waits for the answer dialog.
            AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null);
        }
    }

    static void assertLoggedOut(Activity activity) {
        // Logging out has to clear both places: the saved token in PREFERENCES and every UserData
        // row in the default Realm.
        assertFalse(activity.getSharedPreferences("PREFERENCES", 0).contains("user_token"));
        assertEquals(0, Realm.getDefaultInstance().where(UserData.class).findAll().size());
    }

    /** The message of the app's latest message dialog. */
    static String message() {
        // Throws if the latest dialog has no message view, that is, if it is not a message dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText().toString();
    }

    /** The intent inside the chooser the app opened last. */
    static Intent chooser() {
        // getNextStartedActivity consumes the intent, so each call reads the next one started. The
        // assertion fails if the app started anything but a chooser.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Hands the finished activity's result back to the one that asked for it. */
    static void answer(Activity caller, Activity called) {
        // The called activity must have finished itself, so its result is set. Its own intent is
        // passed as the request to match.
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. The
        // first view found is used, and get(0) throws if none matched.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Drags a wheel up by the given distance, as a finger does. */
    static void drag(View wheel, int px) {
        // Ten moves spread over a second, each px/10 further: for px 100, y goes 290, 280 and on
        // to 200. The up comes two seconds after the down, at y 200.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, 300 - px * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300 - px, 0));
        // Lets the wheel settle on its new value before the caller reads it.
        AppDriver.runFor(1000);
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream and returns 0 only for an empty buffer, which
        // this 8192-byte one never is, so > 0 stops at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
