/*
 * Covers the subscription paths after sign-up or log-in. A new user goes through the welcome
 * carousel to the paywall, where an unpaid plan tap changes nothing. The terms link opens its
 * page, and back from the paywall logs out. A paid tap posts the plan and moves on to account
 * set-up. A user whose plan isn't owned sees a lock, one upgrades from settings, and a lapsed web
 * plan leads to web payment. PlayAccount.pay and reset switch billing between paid and unpaid,
 * results are read from the test server's stored profile, and billing returns to unpaid after each
 * test.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.views.activities.ChangeSubsciptionActivity;
import com.alritia.views.activities.SetUpAccountActivity;
import com.alritia.views.activities.SignInSignUpActivity;
import com.alritia.views.activities.SubscriptionActivity;
import com.alritia.views.activities.WebActivity;
import com.alritia.views.activities.WebPaymentActivity;
import com.alritia.views.activities.WelcomeScreenActivity;
import com.anjlab.android.iab.v3.PlayAccount;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        AppDriver.settle();
        PlayAccount.reset();
    }

    /** Signs up, swipes the carousel to its last page and taps DONE: the paywall with its plans. */
    private static Activity paywall(String name, String email) {
        AppDriver.signUp(name, email, "secret1");
        AppDriver.runUntil(AppDriver::started);
        Activity welcome = AppDriver.next();
        assertTrue(welcome instanceof WelcomeScreenActivity);
        assertTrue(AppDriver.texts(welcome).contains("TRAIN WITH A PLAN"));
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Page 4 is the carousel's last page, where the skip button reads DONE and opens the
        // paywall.
        welcome.findViewById(R.id.button_skip_done).performClick();
        Activity paywall = AppDriver.next();
        AppDriver.runFor(1000);
        assertTrue(paywall instanceof SubscriptionActivity);
        assertTrue(AppDriver.texts(paywall).containsAll(Arrays.asList("Yearly Product New", "Quaterly Product New", "Monthly Product New", "$9.99")));
        return paywall;
    }

    /**
     * Rows follow the list's display order; row 2 is the monthly product, as the profile checks in
     * paidTapPostsThePlanAndOpensSetUp show.
     */
    private static void tapPlan(Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.products_mRV)).getChildAt(row).findViewById(R.id.purchaseProduct_mRL).performClick();
    }

    /** A user already signed up logs in: home, or what home sends them to. */
    private static Activity logIn(String name, String email) {
        AppDriver.signUp(name, email, "secret1");
        AppDriver.runUntil(AppDriver::started);
        // next() takes the screen that sign-up opened, so the activity returned afterwards is the
        // one the log-in leads to.
        AppDriver.next();
        return AppDriver.logIn(email, "secret1");
    }

    private static String product(int id) {
        // Product names come from the app's string resources, so the checks follow the text in the
        // build.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newUserSeesCarouselThenPaywallAndAnUnpaidTapBuysNothing() {
        Activity paywall = paywall("Cara New", "cara@example.com");
        // A tap on the playing video pauses it, before it has been prepared too.
        paywall.findViewById(R.id.splash_video_view).performClick();
        // The play icon showing again is the sign that the video paused.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.play_icon).getVisibility());
        tapPlan(paywall, 2);
        AppDriver.runFor(2000);
        assertFalse(AppDriver.started());
        assertFalse(paywall.isFinishing());
        // Without payment nothing starts, the paywall stays open, and no subscribed_plan is
        // written to the profile.
        assertFalse(AppDriver.server.profile("cara@example.com").has("subscribed_plan"));
    }

    @Test
    public void termsLinkOpensItsPageAndBackLogsOut() {
        Activity paywall = paywall("Tom Terms", "tom@example.com");
        paywall.findViewById(R.id.termsOfUse_mTV).performClick();
        Activity terms = AppDriver.next();
        assertTrue(terms instanceof WebActivity);
        assertEquals("https://fitnessapp.example/terms-of-use.html", shadowOf((WebView) terms.findViewById(R.id.mWebView)).getLastLoadedUrl());
        paywall.onBackPressed();
        AppDriver.runUntil(AppDriver::started);
        assertTrue(AppDriver.next() instanceof SignInSignUpActivity);
        assertTrue(paywall.isFinishing());
        // Back from the paywall logs out: sign-in opens, the paywall finishes and the stored
        // user_token is empty.
        assertEquals("", PreferenceConnector.readString("user_token", "", paywall));
    }

    @Test
    public void paidTapPostsThePlanAndOpensSetUp() {
        Activity paywall = paywall("Pat Paid", "pat@example.com");
        PlayAccount.pay();
        tapPlan(paywall, 2);
        AppDriver.runUntil(AppDriver::started);
        assertTrue(AppDriver.next() instanceof SetUpAccountActivity);
        JsonObject profile = AppDriver.server.profile("pat@example.com");
        // The paid tap on row 2 posts plan "1" with the monthly product's name and type, and
        // Android as the device type.
        assertEquals("1", profile.get("subscribed_plan").getAsString());
        assertEquals("Android", profile.get("device_type").getAsString());
        assertEquals(product(R.string.monthly_product_new), profile.get("subscription_plan_name").getAsString());
        assertEquals("monthly_new", profile.get("subscription_plan_type").getAsString());
    }

    @Test
    public void planNotOwnedLocksHomeThenOpensChangeSubscription() {
        logIn("Lu Lapsed", "lu@example.com");
        AppDriver.runFor(1000);
        Dialog lock = ShadowDialog.getLatestDialog();
        // The lock is a dialog carrying the subscription-ended message, and its OK button opens
        // change-subscription.
        assertEquals(product(R.string.sub_end_msg), ((TextView) lock.findViewById(R.id.textView_message)).getText().toString());
        lock.findViewById(R.id.button_ok).performClick();
        Activity change = AppDriver.next();
        AppDriver.runFor(1000);
        assertTrue(change instanceof ChangeSubsciptionActivity);
        assertTrue(AppDriver.texts(change).containsAll(Arrays.asList("Monthly Product New", "CANCEL SUBSCRIPTION")));
        // It plays the app's splash video.
        String video = shadowOf((VideoView) change.findViewById(R.id.splash_video_view)).getVideoURIString();
        // The video URI's last segment is a raw resource id; mapping it back to its entry name
        // confirms the splash video "final_long".
        assertEquals("final_long", change.getResources().getResourceEntryName(Integer.parseInt(Uri.parse(video).getLastPathSegment())));
        // A tap on the video starts it, before it has been prepared too.
        change.findViewById(R.id.splash_video_view).performClick();
        // A GONE play icon means the video was started.
        assertEquals(View.GONE, change.findViewById(R.id.play_icon).getVisibility());
    }

    @Test
    public void ownerUpgradesToAnnualFromSettings() throws Exception {
        Activity settings = SettingsTest.settings(AppDriver.home("Uma Up", "uma@example.com", 0));
        settings.findViewById(R.id.textView_change_subscription).performClick();
        AppDriver.runFor(1000);
        settings.findViewById(R.id.relative_annual).performClick();
        // The upgrade is saved asynchronously, so the test waits until the profile's plan type
        // becomes yearly_new.
        AppDriver.runUntil(() -> AppDriver.server.profile("uma@example.com").get("subscription_plan_type").getAsString().equals("yearly_new"));
        assertEquals(product(R.string.yearly_product_new), AppDriver.server.profile("uma@example.com").get("subscription_plan_name").getAsString());
    }

    @Test
    public void lapsedWebPlanOpensWebPayment() {
        AppDriver.signUp("Wes Web", "wes@example.com", "secret1");
        AppDriver.runUntil(AppDriver::started);
        AppDriver.next();
        // Gives the user a lapsed web plan on the server before logging in.
        AppDriver.server.webPlan("wes@example.com", "2020-01-31");
        AppDriver.logIn("wes@example.com", "secret1");
        // home also opens the set-up screen (Wes set up nothing) and the trainer's challenge, in the order the answers come
        Activity payment = AppDriver.screen();
        while (!(payment instanceof WebPaymentActivity)) payment = AppDriver.screen();
        assertTrue(AppDriver.texts(payment).contains("CHANGE SUBSCRIPTION"));
        // The web payment screen loads the subscriptions page in its web view.
        assertEquals("https://subscriptions.example", shadowOf((WebView) payment.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
