package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.SendPicToCommInteractor;
import com.alritia.new_features.presentor.SendDataToCommunityPresenter;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.webservices.WebCallHelper;
import com.anjlab.android.iab.v3.PlayAccount;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Two members on the server; each logs in on the same device in turn, as after a log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommunityTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        PlayAccount.reset();
    }

    /** Signs up and saves a first program in the server profile with the set-up screen's request. */
    static void member(String name, String email) throws Exception {
        AppDriver.signUp(name, email, "secret1");
        AppDriver.runUntil(AppDriver::started);
        AppDriver.next();
        String token = PreferenceConnector.readString("user_token", "", RuntimeEnvironment.getApplication());
        String plan = "{\"profile\":{\"gender\":\"Female\",\"active_planid\":\"1\",\"active_plan_key\":\"5ab92237ecc1ec1ffbd07f46\","
                + "\"active_plan_name\":\"Home Sculpt\"},\"trainer_id\":\"5aa6e4c527d727022ed0a9a8\",\"token\":\"" + token + "\"}";
        assertTrue(WebCallHelper.getInstance().initializeRetrofit().updateUserProfileWithTOken(WebCallHelper.getRequestBody(plan), token).execute().isSuccessful());
    }

    /** Log-out (which clears the preferences), then log-in with a paid plan and storage/camera allowed. */
    static Activity home(String email) {
        PreferenceConnector.clearAll(RuntimeEnvironment.getApplication());
        PlayAccount.pay("monthly_product_new", "quaterly_product_new", "yearly_product_new");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity home = AppDriver.logIn(email, "secret1");
        AppDriver.runFor(2000);
        return home;
    }

    /** A picture posted to both communities, as the progress picture's wall post sends it. */
    static void post(Activity home, String caption) {
        boolean[] done = {false};
        new SendDataToCommunityPresenter().sendDataToComm(home, new File("stubs/server/uploads/workouts/exercise.png").getAbsolutePath(),
                "60", "public", caption, "both", true, new SendPicToCommInteractor() {
                    public void OnSuccess() { done[0] = true; }
                    public void onError(String msg) { throw new AssertionError(msg); }
                });
        AppDriver.runUntil(() -> done[0]);
    }

    /** Home's community option; the feed is pulled down to reload it and must show the text. */
    static Activity community(Activity home, String text) {
        tap(home, "COMMUNITY");
        Activity community = AppDriver.next();
        AppDriver.runFor(1000);
        refresh(community);
        AppDriver.runUntil(() -> AppDriver.texts(community).contains(text));
        return community;
    }

    /** Pulls the list of the tab shown down and waits for its wait dialog to close. */
    static void refresh(Activity community) {
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) community).getSupportFragmentManager()
                .findFragmentById(R.id.tab_fragment_container)).onRefresh();
        AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tapCard(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.follower_recycv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void comment(Activity activity, String text) {
        AppDriver.runFor(1000);
        ((TextView) activity.findViewById(R.id.comment_edit)).setText(text);
        activity.findViewById(R.id.post_btn).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(activity).contains(text));
    }

    static void search(Activity community, String name) {
        community.findViewById(R.id.header_search).performClick();
        AppDriver.runFor(1000);
        ((SearchView) ((FragmentActivity) community).getSupportFragmentManager().findFragmentByTag("usercommsearchfragment")
                .getView().findViewById(R.id.simpleSearchView)).setQuery(name, true);
        AppDriver.runUntil(() -> AppDriver.texts(community).contains("follow"));
    }

    @Test
    public void feedLikesCommentsAndReplies() throws Exception {
        member("Ada Post", "ada.feed@example.com");
        member("Ben Feed", "ben.feed@example.com");
        post(home("ada.feed@example.com"), "Day one done");

        Activity ben = community(home("ben.feed@example.com"), "Day one done");
        tapCard(ben, R.id.like_iv);
        AppDriver.runUntil(() -> "1".equals(text(ben, R.id.like_count_tv)));
        tapCard(ben, R.id.comment_tv);
        comment(ben, "Well done Ada");
        ben.onBackPressed();
        AppDriver.runFor(1000);
        assertEquals("1", text(ben, R.id.comment_tv));

        Activity ada = community(home("ada.feed@example.com"), "@Ben Feed Well done Ada");
        assertEquals("1", text(ada, R.id.like_count_tv));
        assertEquals("1", text(ada, R.id.comment_tv));
        tapCard(ada, R.id.comment_tv);
        AppDriver.runUntil(() -> AppDriver.texts(ada).contains("Reply"));
        tap(ada, "Reply");
        comment(ada, "Thanks Ben");
        ada.onBackPressed();
        AppDriver.runFor(1000);
        assertEquals("2", text(ada, R.id.comment_tv));

        Activity ben2 = community(home("ben.feed@example.com"), "Day one done");
        assertEquals("2", text(ben2, R.id.comment_tv));
        tapCard(ben2, R.id.comment_tv);
        AppDriver.runUntil(() -> AppDriver.texts(ben2).contains("Thanks Ben"));
    }

    @Test
    public void searchFollowAndUnfollow() throws Exception {
        member("Cara Lane", "cara.follow@example.com");
        member("Dan Moss", "dan.follow@example.com");
        post(home("cara.follow@example.com"), "Leg day");

        Activity dan = community(home("dan.follow@example.com"), "Leg day");
        search(dan, "cara");
        tap(dan, "follow");
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("following"));
        dan.onBackPressed();
        AppDriver.runFor(1000);
        tap(dan, "MY COMMUNITY");
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("Leg day"));
        dan.findViewById(R.id.app_community).performClick();
        AppDriver.runFor(1000);
        refresh(dan);
        tap(dan, "Following");
        ShadowDialog.getLatestDialog().findViewById(R.id.unfollow_dialog_yes).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("Follow"));
        tap(dan, "MY COMMUNITY");
        AppDriver.runFor(1000);
        refresh(dan);
        assertFalse(AppDriver.texts(dan).contains("Leg day"));
    }

    @Test
    public void privateProfileTurnsFollowIntoAcceptedRequest() throws Exception {
        member("Gia Stone", "gia.private@example.com");
        member("Hal Reed", "hal.private@example.com");
        Activity home = home("gia.private@example.com");
        post(home, "Morning run");
        Activity gia = community(home, "Morning run");
        tapCard(gia, R.id.view_sugary_rel);
        AppDriver.runUntil(() -> "1".equals(text(gia, R.id.post_tv)));
        gia.findViewById(R.id.header_globe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.private_rel).performClick();
        AppDriver.runUntil(() -> AppDriver.server.profile("gia.private@example.com").has("privacy_status"));
        assertEquals("private", AppDriver.server.profile("gia.private@example.com").get("privacy_status").getAsString());

        Activity hal = community(home("hal.private@example.com"), "MY COMMUNITY");
        assertFalse(AppDriver.texts(hal).contains("Morning run"));
        search(hal, "gia");
        tap(hal, "Gia Stone");
        AppDriver.runUntil(() -> AppDriver.texts(hal).contains("This account is private.\nFollow to see their workouts."));
        hal.findViewById(R.id.follower_user_btn).performClick();
        AppDriver.runUntil(() -> "requested".equals(text(hal, R.id.follower_user_btn)));

        Activity gia2 = community(home("gia.private@example.com"), "REQUESTS");
        tap(gia2, "REQUESTS");
        AppDriver.runUntil(() -> AppDriver.texts(gia2).contains("Hal Reed"));
        tap(gia2, "Confirm");
        AppDriver.runUntil(() -> !AppDriver.texts(gia2).contains("Hal Reed"));

        Activity hal2 = community(home("hal.private@example.com"), "MY COMMUNITY");
        tap(hal2, "MY COMMUNITY");
        AppDriver.runUntil(() -> AppDriver.texts(hal2).contains("Morning run"));
    }

    @Test
    public void profilesShowPostsFollowersAndFollowing() throws Exception {
        member("Kim Vale", "kim.profile@example.com");
        member("Lou Park", "lou.profile@example.com");
        post(home("kim.profile@example.com"), "Hill sprints");

        Activity lou = community(home("lou.profile@example.com"), "Hill sprints");
        tap(lou, "Follow");
        AppDriver.runUntil(() -> AppDriver.texts(lou).contains("Following"));
        tapCard(lou, R.id.view_sugary_rel);
        AppDriver.runUntil(() -> "1".equals(text(lou, R.id.follower_tv)));
        assertEquals("0", text(lou, R.id.following_tv));
        assertEquals("1", text(lou, R.id.post_tv));
        lou.findViewById(R.id.profile_post_lin).performClick();
        Activity posts = AppDriver.next();
        AppDriver.runUntil(() -> AppDriver.texts(posts).contains("Hill sprints"));

        Activity kim = community(home("kim.profile@example.com"), "Hill sprints");
        tapCard(kim, R.id.view_sugary_rel);
        AppDriver.runUntil(() -> "1".equals(text(kim, R.id.follower_tv)));
        assertTrue(AppDriver.texts(kim).contains("Home Sculpt"));
        kim.findViewById(R.id.profile_follower_lin).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(kim).contains("Lou Park"));
        tap(kim, "Lou Park");
        AppDriver.runUntil(() -> AppDriver.texts(kim).indexOf("Lou Park") != AppDriver.texts(kim).lastIndexOf("Lou Park"));
        // Lou's profile, on top: no followers, one following, no posts.
        assertEquals("[0, FOLLOWERS, 1, FOLLOWING, 0, POSTS]", after(kim, "Lou Park", 6));
    }

    static String after(Activity activity, String text, int count) {
        java.util.List<String> texts = AppDriver.texts(activity);
        int at = texts.lastIndexOf(text) + 1;
        return texts.subList(at, at + count).toString();
    }

    @Test
    public void challengeInvitationShowsOnceAndJoins() throws Exception {
        member("Ned Hart", "ned.challenge@example.com");
        member("Mia Cole", "mia.challenge@example.com");
        String token = PreferenceConnector.readString("user_token", "", RuntimeEnvironment.getApplication());
        String invite = "{\"challenge_plan_id\":\"5c1a0c0ffee0000000000c01\",\"emails\":[\"ned.challenge@example.com\"]}";
        assertTrue(ApiClient.getInstance().getApiService().sendInvitationChallange(token, WebCallHelper.getRequestBody(invite)).execute().isSuccessful());

        home("ned.challenge@example.com");
        AppDriver.runUntil(AppDriver::started);
        Activity popup = AppDriver.next();
        assertTrue(popup instanceof NotificationNewChallengeDialogActivity);
        assertTrue(AppDriver.texts(popup).containsAll(java.util.Arrays.asList("10 Day Spring Challenge", "3 Days", "JOIN")));
        popup.findViewById(R.id.ok_btn).performClick();
        AppDriver.runUntil(AppDriver::started);
        assertTrue(popup.isFinishing());
        assertTrue(AppDriver.next() instanceof HomeActivity);

        // A new session of the app asks again: the server holds the notification as read.
        ((AlriTia) RuntimeEnvironment.getApplication()).setNotificationApiCallCheck(0);
        home("ned.challenge@example.com");
        long until = System.currentTimeMillis() + 3000;
        AppDriver.runUntil(() -> AppDriver.started() || System.currentTimeMillis() > until);
        assertFalse(AppDriver.started());
        community(home("mia.challenge@example.com"), "Ned Hart Joined this Challenge \nTen days of short, hard sessions.");
    }
}
