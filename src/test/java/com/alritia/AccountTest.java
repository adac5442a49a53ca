/*
 * End-to-end Robolectric tests of the account flows: e-mail sign-up, log-in, input errors,
 * forgotten password, Facebook sign-up and the sign-in screen's trainer log-in. They drive the
 * real activities through AppDriver against one backend replacement started for the whole class. A
 * test taps and types, runs the main looper until the app asks for its next activity or shows a
 * message, then checks the server's records, the stored preferences, Realm or the dialogs shown.
 * The server keeps its users from test to test, so each test registers its own e-mail.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alritia.database.DBHelper;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.SubscriptionActivity;
import com.alritia.views.activities.WelcomeScreenActivity;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        // Runs before any test's Application exists; the same server, with every user registered
        // so far, serves all the tests below.
        AppDriver.startServer();
    }

    @After
    public void noFacebookAccount() {
        // Answers still in flight are delivered first. The Facebook properties are then removed,
        // so a test that sets none does not inherit the previous test's account.
        AppDriver.settle();
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.email");
    }

    @Test
    public void signUpReachesTheWelcomeScreenThenThePaywall() {
        AppDriver.signUp("Ann Lee", "ann@example.com", "secret1");
        // The sign-up answer arrives asynchronously; the app's request for the welcome screen
        // marks that it came back.
        AppDriver.runUntil(AppDriver::started);
        assertEquals("Ann Lee", AppDriver.server.user("ann@example.com").get("name").getAsString());
        // The phone keeps a digest in place of the password.
        assertNotEquals("secret1", RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("password", "secret1"));
        assertPaywallAfterWelcome(AppDriver.next());
    }

    @Test
    public void logInOnAFreshInstallStoresTheUserAndOpensHome() {
        AppDriver.signUp("Bob Ray", "bob@example.com", "secret2");
        AppDriver.runUntil(AppDriver::started);
        // Also drops the welcome-screen intent left by the sign-up, which logIn's next() would
        // otherwise launch instead of the sign-in screen.
        freshInstall();
        Activity home = AppDriver.logIn("bob@example.com", "secret2");
        assertTrue(home instanceof HomeActivity);
        SharedPreferences prefs = home.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        assertFalse(prefs.getString("user_token", "").isEmpty());
        assertEquals("bob@example.com", prefs.getString("user_email", ""));
        // The default equals the password, so this fails both when the plain password is stored
        // and when nothing is stored under the key.
        assertNotEquals("secret2", prefs.getString("password", "secret2"));
        // The Realm record must come from the server's answer, since freshInstall emptied the
        // database before the log-in.
        UserData stored = DBHelper.getInstance().openDB().fetchUserData();
        assertEquals(AppDriver.server.user("bob@example.com").get("_id").getAsString(), stored.get_id());
        assertEquals("Bob Ray", stored.getProfile().getName());
    }

    @Test
    public void wrongInputShowsTheMessagesOfTheAppAndTheServer() {
        AppDriver.signUp("Cy Poe", "cy@example.com", "secret3");
        AppDriver.runUntil(AppDriver::started);
        // Clears the first sign-up's welcome intent so that started() below reacts only to the
        // second registration.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // An empty name is rejected by the app itself in a dialog, before any request is sent.
        Activity signUp = AppDriver.signUp("", "cy@example.com", "secret3");
        assertEquals(string(R.string.enter_name), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        AppDriver.runFor(500);
        // Collects snackbars from this point on, so only the server's answer to the repeated
        // e-mail is caught.
        List<String> shown = AppDriver.messages(signUp);
        AppDriver.type(signUp, R.id.user_name, "Cy Two");
        signUp.findViewById(R.id.register_user_button).performClick();
        AppDriver.runUntil(() -> shown.contains("Email already exists"));
        // The rejected registration left the first user's name unchanged on the server.
        assertEquals("Cy Poe", AppDriver.server.user("cy@example.com").get("name").getAsString());
        // One letter before the @ is a valid address.
        AppDriver.type(signUp, R.id.user_email, "c@example.com");
        signUp.findViewById(R.id.register_user_button).performClick();
        AppDriver.runUntil(AppDriver::started);
        assertEquals("Cy Two", AppDriver.server.user("c@example.com").get("name").getAsString());
        // Clears the second sign-up's intent, so that signInScreen's next() opens the screen the
        // splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Activity logIn = AppDriver.signInScreen();
        // Switches the sign-in screen to its log-in form; the second of clock gives the form time
        // to show.
        logIn.findViewById(R.id.login_btn).performClick();
        AppDriver.runFor(1000);
        AppDriver.type(logIn, R.id.user_email, "cy@example.com");
        AppDriver.type(logIn, R.id.user_password, "wrong-one");
        List<String> logInShown = AppDriver.messages(logIn);
        logIn.findViewById(R.id.login_user_button).performClick();
        AppDriver.runUntil(() -> logInShown.contains("Incorrect password"));
        // A wrong password shows the server's message and opens no other screen.
        assertFalse(AppDriver.started());
    }

    @Test
    public void forgotPasswordSendsTheMailAndShowsTheServersAnswer() {
        AppDriver.signUp("Eve Kim", "eve.account@example.com", "secret5");
        AppDriver.runUntil(AppDriver::started);
        Activity signIn = AppDriver.signInScreen();
        signIn.findViewById(R.id.login_btn).performClick();
        AppDriver.runFor(1000);
        signIn.findViewById(R.id.forgot_password_text_btn).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((TextView) forgot.findViewById(R.id.forgot_email)).setText("eve.account@example.com");
        forgot.findViewById(R.id.forgot_submit).performClick();
        // The submit goes to the server, so the test waits until the answer's message dialog
        // replaces the input dialog.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null);
        assertEquals("A new password has been sent to eve.account@example.com", dialogMessage());
        // The server records outgoing mails; the newest one must be addressed to the user who
        // asked.
        List<JsonObject> mails = AppDriver.server.mails();
        assertEquals("eve.account@example.com", mails.get(mails.size() - 1).get("to").getAsString());
    }

    @Test
    public void facebookSignUpReachesTheWelcomeScreenThenThePaywall() {
        // These properties supply the Facebook account's id, name and e-mail; the server record
        // checked below carries the id.
        System.setProperty("facebook.id", "fb-1001");
        System.setProperty("facebook.name", "Fay Gold");
        System.setProperty("facebook.email", "fay.account@example.com");
        Activity signIn = AppDriver.signInScreen();
        signIn.findViewById(R.id.signup_btn).performClick();
        AppDriver.runFor(1000);
        signIn.findViewById(R.id.fb_sign_up_user_button).performClick();
        AppDriver.runUntil(AppDriver::started);
        assertEquals("fb-1001", AppDriver.server.user("fay.account@example.com").get("facebook_id").getAsString());
        assertPaywallAfterWelcome(AppDriver.next());
    }

    @Test
    public void facebookWithoutAnEmailAsksForIt() {
        // No e-mail property is set, so the app has to ask the user for the address before
        // registering.
        System.setProperty("facebook.id", "fb-1002");
        System.setProperty("facebook.name", "Gus Hale");
        // The wait spinner keeps turning behind the e-mail prompt: frames come with the clock
        // rather than all at once, or the looper would never get past the spinner's animation.
        ShadowChoreographer.setPaused(true);
        Activity signIn = AppDriver.signInScreen();
        signIn.findViewById(R.id.signup_btn).performClick();
        AppDriver.runFor(1000);
        signIn.findViewById(R.id.fb_sign_up_user_button).performClick();
        // Waits for the e-mail prompt itself, not just any dialog, since the wait dialog may be
        // the latest one shown at first.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fb_email) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.fb_email)).setText("gus.account@example.com");
        AppDriver.runFor(1000);
        prompt.findViewById(R.id.submit_name_btn).performClick();
        AppDriver.runUntil(AppDriver::started);
        // Like the e-mail sign-up, a completed Facebook sign-up leads to the welcome screen.
        assertTrue(AppDriver.next() instanceof WelcomeScreenActivity);
        assertEquals("Gus Hale", AppDriver.server.user("gus.account@example.com").get("name").getAsString());
    }

    @Test
    public void theSignInScreenLogsInTheTrainer() throws IOException {
        Activity signIn = AppDriver.signInScreen();
        SharedPreferences prefs = signIn.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        // The sign-in screen logs the trainer in on its own; its token appears in the preferences
        // once the answer arrives.
        AppDriver.runUntil(() -> !prefs.getString("trainer_token", "").isEmpty());
        URL plans = new URL(AppDriver.server.baseUrl() + "api/trainer/plan?token=" + prefs.getString("trainer_token", ""));
        try (InputStream in = plans.openStream()) {
            // The server accepts the stored token for a plan request, answering with a JSON object
            // whose success field comes first.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("{\"success\":true"));
        }
    }

    private static void assertPaywallAfterWelcome(Activity welcome) {
        assertTrue(welcome instanceof WelcomeScreenActivity);
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        TextView done = welcome.findViewById(R.id.button_skip_done);
        assertTrue(done.isShown());
        assertEquals("DONE", done.getText().toString());
        done.performClick();
        assertTrue(AppDriver.next() instanceof SubscriptionActivity);
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A new install: no preferences and an empty Realm. */
    private static void freshInstall() {
        // Also empties the queue of requested activities, so the next launch starts from the
        // launcher.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit();
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows writes inside a transaction, so the whole database is cleared in one.
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }
}
