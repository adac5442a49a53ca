/*
 * Drives the community features end to end against a server started once for the class. Two
 * members sign up per test and take turns logging in on the same Robolectric device; one shares a
 * post, and the other likes, comments, follows or asks to follow it. Static helpers each cover one
 * step: member creates the account and its program over the API, home logs in with purchases and
 * permissions in place, post shares a progress picture, and community opens and reloads the feed.
 * The tests chain these helpers. They share the static popup field, which home sets and the
 * challenge test reads.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.view.fragment.FollowerFragment;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.SignInSignUpActivity;
import com.alritia.webservices.WebCallHelper;
import com.anjlab.android.iab.v3.PlayAccount;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Members on the server; each logs in on the same device in turn, as after a log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommunityTest {

    /**
     * The server is started once for the whole class. Every test signs up its own addresses, so no
     * two tests register the same member on it.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        // Resetting the billing account afterwards undoes the purchases home makes, so each test
        // that logs in pays again through home.
        AppDriver.settle();
        PlayAccount.reset();
    }

    /** Signs up and saves a first program in the server profile with the set-up screen's request. */
    static void member(String name, String email) throws Exception {
        // The password must match the one home logs in with.
        AppDriver.signUp(name, email, "secret1");
        // Sign-up ends by starting a screen; it is taken off the started list before the profile
        // is written.
        AppDriver.runUntil(AppDriver::started);
        AppDriver.next();
        // The token sign-up stored in the preferences authorises the profile update below.
        String token = PreferenceConnector.readString("user_token", "", RuntimeEnvironment.getApplication());
        // The profile gives the member a gender, an active plan and a trainer. The plan name "Home
        // Sculpt" is what the profile test later expects on Kim's own profile.
        String plan = "{\"profile\":{\"gender\":\"Female\",\"active_planid\":\"1\",\"active_plan_key\":\"5ab92237ecc1ec1ffbd07f46\","
                + "\"active_plan_name\":\"Home Sculpt\"},\"trainer_id\":\"5aa6e4c527d727022ed0a9a8\",\"token\":\"" + token + "\"}";
        // The token goes both inside the body and as the call's own argument. A failed update
        // stops the test here, before any screen depends on the plan.
        assertTrue(WebCallHelper.getInstance().initializeRetrofit().updateUserProfileWithTOken(WebCallHelper.getRequestBody(plan), token).execute().isSuccessful());
    }

    /** The challenge popup of the session's first home, or null. */
    static Activity popup;

    /**
     * Log-out (which clears the preferences), then log-in with a paid plan and storage/camera
     * allowed; a session's first home shows the challenge the trainer announces.
     */
    static Activity home(String email) {
        // The flag is read before the preferences are cleared. When it is 0, this log-in is
        // expected to show the challenge popup, and popup is captured; otherwise popup is set to
        // null.
        boolean asks = ((AlriTia) RuntimeEnvironment.getApplication()).getNotificationApiCallCheck() == 0;
        // Clearing the preferences stands in for the log-out, so the next log-in starts like a
        // fresh session of another member.
        PreferenceConnector.clearAll(RuntimeEnvironment.getApplication());
        // All three products are paid, so the log-in passes the paywall that HomeTest shows an
        // unpaid member getting.
        PlayAccount.pay("monthly_product_new", "quaterly_product_new", "yearly_product_new");
        // Storage and camera are granted before log-in, so home starts already holding them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity home = AppDriver.logIn(email, "secret1");
        // The popup is taken right after log-in, before the two-second run lets home move on.
        popup = asks ? AppDriver.challengePopup() : null;
        AppDriver.runFor(2000);
        return home;
    }

    /** Home's progress pictures shared to both communities with a caption; the community opens on it. */
    static Activity post(Activity home, String caption) {
        ((RecyclerView) home.findViewById(R.id.container_list)).getChildAt(1).performClick();
        // The second row of home's list opens the progress pictures; the run lets that screen load
        // before its share icon is tapped.
        AppDriver.runFor(1000);
        home.findViewById(R.id.share_comm_iv).performClick();
        // The share icon starts the preview screen, where the caption is typed.
        Activity preview = AppDriver.next();
        AppDriver.type(preview, R.id.caption_ed, caption);
        // The tick asks where to share; the option for both communities is taken.
        preview.findViewById(R.id.camera_tick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_both_tv).performClick();
        // After the share choice, the test waits until the latest dialog is the one with an OK
        // button.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Two screens start after OK. The first is dropped and the second is the community,
        // returned once the caption is on screen.
        AppDriver.next();
        Activity community = AppDriver.next();
        AppDriver.runUntil(() -> AppDriver.texts(community).contains(caption));
        return community;
    }

    /** Settings' log-out, from home: the sign-in screen opens. */
    static void logOut(Activity home) {
        // SettingsTest's helper opens settings from home.
        Activity settings = SettingsTest.settings(home);
        // The log-out text first shows a confirmation, whose button is pressed after a second.
        settings.findViewById(R.id.textView_logout).performClick();
        AppDriver.runFor(1000);
        settings.findViewById(R.id.button_logout).performClick();
        AppDriver.runUntil(AppDriver::started);
        // The log-out is proven only by the sign-in screen being the next one started.
        assertTrue(AppDriver.next() instanceof SignInSignUpActivity);
    }

    /** Home's community option; the feed is pulled down to reload it and must show the text. */
    static Activity community(Activity home, String text) {
        // The COMMUNITY option is found by its text on home.
        AppDriver.tap(home, "COMMUNITY");
        Activity community = AppDriver.next();
        AppDriver.runFor(1000);
        // The feed is reloaded before the wait. Callers can then pass either a post's caption or a
        // tab title such as "REQUESTS" to wait for the screen alone.
        refresh(community);
        AppDriver.runUntil(() -> AppDriver.texts(community).contains(text));
        return community;
    }

    /** Opens the community's tab and waits for its first load. */
    static void tab(Activity community, String name) {
        // The tab is found by its title; its first load shows a wait dialog that must close.
        AppDriver.tap(community, name);
        AppDriver.runFor(1000);
        AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulls the list of the tab shown down and waits for its wait dialog to close. */
    static void refresh(Activity community) {
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) community).getSupportFragmentManager()
                .findFragmentById(R.id.tab_fragment_container)).onRefresh();
        // The shown tab's fragment must itself be the refresh listener, or the cast above fails.
        // Its refresh is called directly, and the wait dialog it opens is waited out.
        AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks a view inside the card at position 0 of the follower list. Callers use it for the
     * like icon, the comment count, which opens the comments, and the author header, which opens a
     * profile.
     */
    static void tapCard(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.follower_recycv);
        // Position 0 must be laid out on screen, because otherwise RecyclerView returns no holder
        // for it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    static void comment(Activity activity, String text) {
        // The comments screen gets a second to open before its box is filled.
        AppDriver.runFor(1000);
        ((TextView) activity.findViewById(R.id.comment_edit)).setText(text);
        activity.findViewById(R.id.post_btn).performClick();
        // Posted once the box is emptied (it shows the typed text until then).
        AppDriver.runUntil(() -> ((TextView) activity.findViewById(R.id.comment_edit)).length() == 0 && AppDriver.texts(activity).contains(text));
    }

    /**
     * The search icon adds a fragment tagged "usercommsearchfragment", whose search view is found
     * once the second has passed.
     */
    static void search(Activity community, String name) {
        community.findViewById(R.id.header_search).performClick();
        AppDriver.runFor(1000);
        ((SearchView) ((FragmentActivity) community).getSupportFragmentManager().findFragmentByTag("usercommsearchfragment")
                .getView().findViewById(R.id.simpleSearchView)).setQuery(name, true);
        // Submitting the query loads results; a result row's "follow" text shows they are in.
        AppDriver.runUntil(() -> AppDriver.texts(community).contains("follow"));
    }

    @Test
    public void feedLikesCommentsAndReplies() throws Exception {
        // Ada posts. Ben then likes and comments, Ada replies, and Ben checks the reply and the
        // paging of comments.
        member("Ada Post", "ada.feed@example.com");
        member("Ben Feed", "ben.feed@example.com");
        post(home("ada.feed@example.com"), "Day one done");

        // Ben's reloaded feed must show Ada's caption before he acts on the card.
        Activity ben = community(home("ben.feed@example.com"), "Day one done");
        tapCard(ben, R.id.like_iv);
        // The like count starts at 0, so a single like shows "1".
        AppDriver.runUntil(() -> "1".equals(AppDriver.text(ben, R.id.like_count_tv)));
        tapCard(ben, R.id.comment_tv);
        comment(ben, "Well done Ada");
        // Back from the comments returns to the feed, whose card now counts the one comment.
        ben.onBackPressed();
        AppDriver.runFor(1000);
        assertEquals("1", AppDriver.text(ben, R.id.comment_tv));

        // In Ada's feed, Ben's comment is shown with his name after an "@", followed by its text.
        Activity ada = community(home("ada.feed@example.com"), "@Ben Feed Well done Ada");
        assertEquals("1", AppDriver.text(ada, R.id.like_count_tv));
        assertEquals("1", AppDriver.text(ada, R.id.comment_tv));
        tapCard(ada, R.id.comment_tv);
        // Opening the comments shows a "Reply" action under Ben's comment.
        AppDriver.runUntil(() -> AppDriver.texts(ada).contains("Reply"));
        AppDriver.tap(ada, "Reply");
        AppDriver.runFor(1000);
        // An empty reply is refused before anything is sent.
        AppDriver.type(ada, R.id.comment_edit, "");
        ada.findViewById(R.id.post_btn).performClick();
        // The refusal shows a "Please enter text" message, and the count below stays unchanged by
        // it.
        AppDriver.runUntil(() -> AppDriver.texts(ada).contains("Please enter text"));
        comment(ada, "Thanks Ben");
        ada.onBackPressed();
        AppDriver.runFor(1000);
        // The reply counts toward the card's total: Ben's comment plus Ada's reply gives 2.
        assertEquals("2", AppDriver.text(ada, R.id.comment_tv));

        // Ben's next session must show the same count of 2 after its reload.
        Activity ben2 = community(home("ben.feed@example.com"), "Day one done");
        assertEquals("2", AppDriver.text(ben2, R.id.comment_tv));
        tapCard(ben2, R.id.comment_tv);
        AppDriver.runUntil(() -> AppDriver.texts(ben2).contains("Thanks Ben"));
        // A reply opens its own author's profile, not the comment's.
        AppDriver.tap(ben2, "Thanks Ben");
        // The profile that opens is a fragment tagged "otherprofilefragment"; its view must show
        // the reply author's name, Ada Post.
        FragmentManager fragments = ((FragmentActivity) ben2).getSupportFragmentManager();
        AppDriver.runUntil(() -> fragments.findFragmentByTag("otherprofilefragment") != null
                && AppDriver.texts(fragments.findFragmentByTag("otherprofilefragment").getView()).contains("Ada Post"));

        // Past a page of 50 comments, the next page comes once the list is scrolled to its end.
        String token = PreferenceConnector.readString("user_token", "", RuntimeEnvironment.getApplication());
        // The token was read after Ben's log-in, so the 50 comments below are Ben's, on Ada's
        // first post as the server lists it.
        String post = AppDriver.server.posts("ada.feed@example.com").get(0).get("_id").getAsString();
        // With Ben's comment and these 50 there are 51 comments in all, one more than a page.
        for (int i = 1; i <= 50; i++) {
            // The comments are sent through the API rather than the screen, and each must succeed.
            assertTrue(ApiClient.getInstance().getApiService().postComment(token, WebCallHelper.getRequestBody(
                    "{\"post_id\":\"" + post + "\",\"text\":\"More " + i + "\"}")).execute().isSuccessful());
        }
        // The two Backs close Ada's profile and then the comments screen, back to the feed card.
        ben2.onBackPressed();
        ben2.onBackPressed();
        AppDriver.runFor(1000);
        tapCard(ben2, R.id.comment_tv);
        AppDriver.runFor(1000);
        // The comments list is read again after reopening, so it holds the server's current
        // comments.
        RecyclerView comments = ben2.findViewById(R.id.recycler);
        // 50 comments and the one reply.
        AppDriver.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 51);
        // Scrolling far past the end reaches the last row and asks for the next page.
        comments.scrollBy(0, 100000);
        // Trace: the first page holds 50 comments and the reply, 51 items; the next page adds the
        // last comment, "More 50", giving 52.
        AppDriver.runUntil(() -> comments.getAdapter().getItemCount() == 52);
    }

    @Test
    public void searchFollowAndUnfollow() throws Exception {
        // Dan finds Cara by search and follows her, sees her post in MY COMMUNITY, unfollows her
        // from the feed, and loses the post.
        member("Cara Lane", "cara.follow@example.com");
        member("Dan Moss", "dan.follow@example.com");
        post(home("cara.follow@example.com"), "Leg day");

        Activity dan = community(home("dan.follow@example.com"), "Leg day");
        // Searching "cara" lists Cara Lane with a "follow" button.
        search(dan, "cara");
        AppDriver.tap(dan, "follow");
        // The button turns to "following" once the follow is done.
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("following"));
        // Back closes the search fragment and returns to the community tabs.
        dan.onBackPressed();
        AppDriver.runFor(1000);
        AppDriver.tap(dan, "MY COMMUNITY");
        // Following Cara brings her post into Dan's MY COMMUNITY tab.
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("Leg day"));
        // The app_community tab is opened and reloaded so its card shows the "Following" state.
        dan.findViewById(R.id.app_community).performClick();
        AppDriver.runFor(1000);
        refresh(dan);
        AppDriver.tap(dan, "Following");
        // Unfollowing asks for confirmation in a dialog, and its yes option is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.unfollow_dialog_yes).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(dan).contains("Follow"));
        AppDriver.tap(dan, "MY COMMUNITY");
        AppDriver.runFor(1000);
        refresh(dan);
        // After the reload, MY COMMUNITY no longer holds Cara's post.
        assertFalse(AppDriver.texts(dan).contains("Leg day"));
    }

    @Test
    public void privateProfileTurnsFollowIntoAcceptedRequestAndLogOutLeavesNoLists() throws Exception {
        // Gia goes private after posting. Hal's follow then becomes a request that Gia confirms,
        // and each log-out is checked to leave the other member's lists behind.
        member("Gia Stone", "gia.private@example.com");
        member("Hal Reed", "hal.private@example.com");
        // post returns the community screen Gia is on after sharing.
        Activity gia = post(home("gia.private@example.com"), "Morning run");
        // The card's author header opens Gia's own profile, which counts her one post.
        tapCard(gia, R.id.view_sugary_rel);
        AppDriver.runUntil(() -> "1".equals(AppDriver.text(gia, R.id.post_tv)));
        // The globe in the header opens a dialog whose private option sets her privacy.
        gia.findViewById(R.id.header_globe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.private_rel).performClick();
        // The server profile gets privacy_status only once the change is sent, so the test waits
        // for the field and then checks its value.
        AppDriver.runUntil(() -> AppDriver.server.profile("gia.private@example.com").has("privacy_status"));
        assertEquals("private", AppDriver.server.profile("gia.private@example.com").get("privacy_status").getAsString());

        // The feed may hold nothing Hal can see, so the wait is only for the "MY COMMUNITY" tab
        // title.
        Activity hal = community(home("hal.private@example.com"), "MY COMMUNITY");
        assertFalse(AppDriver.texts(hal).contains("Morning run"));
        search(hal, "gia");
        AppDriver.tap(hal, "Gia Stone");
        // A private profile shows this two-line notice in place of its posts.
        AppDriver.runUntil(() -> AppDriver.texts(hal).contains("This account is private.\nFollow to see their workouts."));
        hal.findViewById(R.id.follower_user_btn).performClick();
        // Following a private member changes the button to "requested" instead of "following".
        AppDriver.runUntil(() -> "requested".equals(AppDriver.text(hal, R.id.follower_user_btn)));

        // Gia's lists hold Hal's request and her post when she logs out; Hal's first loads are his own.
        Activity home = home("gia.private@example.com");
        // Gia's session loads both lists here; they are checked to hold her post and Hal's request
        // before she logs out.
        Activity gia2 = community(home, "REQUESTS");
        tab(gia2, "MY COMMUNITY");
        assertTrue(AppDriver.texts(gia2).contains("Morning run"));
        tab(gia2, "REQUESTS");
        assertTrue(AppDriver.texts(gia2).contains("Hal Reed"));
        // The community screen is left before logOut is called, since logOut starts from home.
        AppDriver.back(gia2);
        // Unlike home, which only clears the preferences, this is the app's own log-out from
        // settings.
        logOut(home);
        home = home("hal.private@example.com");
        // Hal logs in next, so anything kept from Gia's lists would show in his first loads.
        Activity hal2 = community(home, "REQUESTS");
        tab(hal2, "REQUESTS");
        // Hal's requests list must not show his own request to Gia.
        assertFalse(AppDriver.texts(hal2).contains("Hal Reed"));
        tab(hal2, "MY COMMUNITY");
        // Gia's private post must still be hidden from Hal while his request waits.
        assertFalse(AppDriver.texts(hal2).contains("Morning run"));
        AppDriver.back(hal2);
        logOut(home);

        // The third round checks the request's outcome: Gia confirms it in her requests.
        Activity gia3 = community(home("gia.private@example.com"), "REQUESTS");
        tab(gia3, "REQUESTS");
        AppDriver.tap(gia3, "Confirm");
        // The confirmed request leaves the list.
        AppDriver.runUntil(() -> !AppDriver.texts(gia3).contains("Hal Reed"));
        Activity hal3 = community(home("hal.private@example.com"), "MY COMMUNITY");
        tab(hal3, "MY COMMUNITY");
        // Once he is accepted, Gia's private post shows in Hal's MY COMMUNITY tab.
        assertTrue(AppDriver.texts(hal3).contains("Morning run"));
    }

    @Test
    public void profilesShowPostsFollowersAndFollowing() throws Exception {
        // Lou follows Kim from the feed; both then check profile counts and lists, and Kim's
        // followers list is paged.
        member("Kim Vale", "kim.profile@example.com");
        member("Lou Park", "lou.profile@example.com");
        post(home("kim.profile@example.com"), "Hill sprints");

        Activity lou = community(home("lou.profile@example.com"), "Hill sprints");
        // The card's own "Follow" button is used here, not the search.
        AppDriver.tap(lou, "Follow");
        AppDriver.runUntil(() -> AppDriver.texts(lou).contains("Following"));
        tapCard(lou, R.id.view_sugary_rel);
        // Kim's profile, opened from her card, shows Lou as her one follower, no following and her
        // one post.
        AppDriver.runUntil(() -> "1".equals(AppDriver.text(lou, R.id.follower_tv)));
        assertEquals("0", AppDriver.text(lou, R.id.following_tv));
        assertEquals("1", AppDriver.text(lou, R.id.post_tv));
        // The posts count opens a screen listing Kim's posts.
        lou.findViewById(R.id.profile_post_lin).performClick();
        Activity posts = AppDriver.next();
        AppDriver.runUntil(() -> AppDriver.texts(posts).contains("Hill sprints"));

        // Kim's next session opens her own profile from the same card.
        Activity kim = community(home("kim.profile@example.com"), "Hill sprints");
        tapCard(kim, R.id.view_sugary_rel);
        AppDriver.runUntil(() -> "1".equals(AppDriver.text(kim, R.id.follower_tv)));
        // The plan name comes from the profile member sent at sign-up.
        assertTrue(AppDriver.texts(kim).contains("Home Sculpt"));
        kim.findViewById(R.id.profile_follower_lin).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(kim).contains("Lou Park"));
        AppDriver.tap(kim, "Lou Park");
        // Lou's name is on the list row and then also on his opened profile, so the wait ends when
        // two different positions hold it.
        AppDriver.runUntil(() -> AppDriver.texts(kim).indexOf("Lou Park") != AppDriver.texts(kim).lastIndexOf("Lou Park"));
        // Lou's profile, on top: no followers, one following, no posts.
        assertEquals("[0, FOLLOWERS, 1, FOLLOWING, 0, POSTS]", after(kim, "Lou Park", 6));
        // Lou follows only Kim: on Lou's following list Kim's own row has no follow button.
        FragmentManager fragments = ((FragmentActivity) kim).getSupportFragmentManager();
        // Lou's profile sits on top as "otherprofilefragment", and its following count opens a
        // fragment tagged "followingfragment".
        fragments.findFragmentByTag("otherprofilefragment").getView().findViewById(R.id.profile_following_lin).performClick();
        AppDriver.runUntil(() -> fragments.findFragmentByTag("followingfragment") != null
                && AppDriver.texts(fragments.findFragmentByTag("followingfragment").getView()).contains("Kim Vale"));
        // Kim's row is her own, so the list shows no "Unfollow" button for it.
        assertFalse(AppDriver.texts(fragments.findFragmentByTag("followingfragment").getView()).contains("Unfollow"));

        // With more followers than the screen holds, an empty page ends the list: scrolling back to
        // its end asks for no more.
        String kimId = AppDriver.server.user("kim.profile@example.com").get("_id").getAsString();
        // Twelve new members follow Kim through the API, bringing her to 13 followers with Lou.
        for (int i = 1; i <= 12; i++) {
            // Registration answers with the new member's token and user record; the record's "_id"
            // is the follower id.
            JsonObject fan = new JsonParser().parse(ApiClient.getInstance().getApiService().registerUser(WebCallHelper.getRequestBody(
                    "{\"name\":\"Fan " + i + "\",\"email\":\"fan" + i + ".profile@example.com\",\"password\":\"secret1\"}"))
                    .execute().body().string()).getAsJsonObject();
            // The follow pairs the new member as follower with Kim as the one followed.
            assertTrue(ApiClient.getInstance().getApiService().follow_user(fan.get("token").getAsString(), WebCallHelper.getRequestBody(
                    "{\"userfollow\":{\"follower\":\"" + fan.getAsJsonObject("user").get("_id").getAsString()
                            + "\",\"following\":\"" + kimId + "\"}}")).execute().isSuccessful());
        }
        // The two Backs close Lou's following list and his profile, back to Kim's followers list.
        kim.onBackPressed();
        kim.onBackPressed();
        AppDriver.runFor(1000);
        // Several follower fragments can be held at once; the reduce keeps the last one in the
        // manager's list.
        FollowerFragment followers = (FollowerFragment) fragments.getFragments().stream()
                .filter(f -> f instanceof FollowerFragment).reduce((a, b) -> b).get();
        followers.onRefresh();
        RecyclerView list = followers.getView().findViewById(R.id.follower_recycv);
        // Trace: Lou plus 12 fans gives 13 rows, and the list must be loaded with no wait dialog
        // showing.
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() == 13 && !ShadowDialog.getLatestDialog().isShowing());
        // Reaching the end asks for another page, which comes back empty.
        list.scrollBy(0, 100000);
        AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Scrolling up and back to the end reaches the last row again; no wait dialog means no new
        // page was asked for.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns, as a list string, the count texts that follow the last occurrence of text in the
     * activity. If text is absent, lastIndexOf gives -1 and the slice starts at 0. Fewer than
     * count texts after it makes subList throw. For example, "Lou Park" followed by "0",
     * "FOLLOWERS", "1", "FOLLOWING", "0", "POSTS" gives "[0, FOLLOWERS, 1, FOLLOWING, 0, POSTS]".
     */
    static String after(Activity activity, String text, int count) {
        java.util.List<String> texts = AppDriver.texts(activity);
        int at = texts.lastIndexOf(text) + 1;
        return texts.subList(at, at + count).toString();
    }

    @Test
    public void announcedChallengeShowsOnceAndJoinsFromTheAppFeed() throws Exception {
        // Ned's first session shows the trainer's challenge popup, he joins, and a restart does
        // not ask again. Mia then joins from the feed entry Ned's join left.
        member("Ned Hart", "ned.challenge@example.com");
        member("Mia Cole", "mia.challenge@example.com");
        // home sets popup only when the notification flag was 0 at that log-in.
        home("ned.challenge@example.com");
        assertTrue(AppDriver.texts(popup).containsAll(Arrays.asList("10 Day Spring Challenge", "Ten days of short, hard sessions.", "10 Days", "JOIN")));
        // Joining posts the challenge and opens home.
        join(popup);
        // The app starts again, and its new session asks again: the server holds the notification as read.
        ((AlriTia) RuntimeEnvironment.getApplication()).setNotificationApiCallCheck(0);
        // With the flag set back to 0, the restart runs the notification check again.
        assertTrue(HomeTest.restart() instanceof HomeActivity);
        // The wait is bounded to three seconds, because the expected outcome is that no screen
        // starts.
        long until = System.currentTimeMillis() + 3000;
        AppDriver.runUntil(() -> AppDriver.started() || System.currentTimeMillis() > until);
        // Nothing started means the server no longer offers the notification Ned already read.
        assertFalse(AppDriver.started());

        // Ned's join shows in the app feed as an entry naming him, followed by the challenge's
        // description.
        Activity mia = community(home("mia.challenge@example.com"), "Ned Hart Joined this Challenge \nTen days of short, hard sessions.");
        // The entry's "Join Challenge!" button opens the same popup for Mia.
        AppDriver.tap(mia, "Join Challenge!");
        join(AppDriver.challengePopup());
        // Mia's newest post on the server is the challenge join, with type "challenge_plan".
        assertEquals("challenge_plan", AppDriver.server.posts("mia.challenge@example.com").get(0).get("type").getAsString());
    }

    /** The popup's JOIN: the challenge is posted and home opens. */
    static void join(Activity popup) {
        // JOIN must finish the popup and start home as the next screen.
        popup.findViewById(R.id.ok_btn).performClick();
        AppDriver.runUntil(AppDriver::started);
        assertTrue(popup.isFinishing());
        assertTrue(AppDriver.next() instanceof HomeActivity);
    }
}
