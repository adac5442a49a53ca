/*
 * Tests the home screen. The splash sends a member to the paywall or home by purchase, and the
 * week of the program is shown. Other tests cover filter images saved to storage, coach marks that
 * show once, and drawer, toolbar and home options opening their screens. Skipping a workout,
 * failed plan checks and the store update prompt are also covered. Each test creates its own
 * member through the shared driver against a server started once. restart relaunches through the
 * splash, frames advances animations, and startedIntent reads the intents the app fires.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.alritia.utility.Utility;
import com.alritia.exerciselibrary.SearchWorkoutActivity;
import com.alritia.menued.NutritionMenuActivity;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.new_features.view.fragment.ProfileFragment;
import com.alritia.new_features.view.fragment.SettingPicturesFragmentWithFilter;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.activities.ProfileSettingsActivity;
import com.alritia.views.activities.SignInSignUpActivity;
import com.alritia.views.activities.SubscriptionActivity;
import com.alritia.views.fragments.InviteFriendFragment;
import com.alritia.views.fragments.ManageProgramFragment;
import com.alritia.views.fragments.ProgressFragment;
import com.alritia.views.fragments.WorkoutBeatsFragment;
import com.alritia.views.fragments.favoriteModule.FavouritesFragment;
import com.anjlab.android.iab.v3.PlayAccount;


import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        AppDriver.settle();
        PlayAccount.reset();
    }

    /** Starts the app again from its icon, through the splash. */
    static Activity restart() {
        // The 3.5 seconds cover the splash's delay, so the next started screen is where it routed.
        AppDriver.launch();
        AppDriver.runFor(3500);
        return AppDriver.next();
    }

    /** Draws frames, which runs the drawer's and pagers' scroll animations. */
    static void frames(Activity activity) {
        // Forty draws 16 ms apart run about 640 ms of animation. The bitmap only gives the canvas
        // a size.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            AppDriver.runFor(16);
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    /** Taps the coach mark page on screen until the overlay goes; returns the pages tapped. */
    static int tapCoachMarks(Activity home) {
        ViewPager pager = home.findViewById(R.id.coachmark_pager);
        int taps = 0;
        // The loop stops when the overlay is gone or after 10 tries, so a stuck overlay cannot
        // loop forever.
        for (int tries = 0; tries < 10 && home.findViewById(R.id.coach_mark_layout).getVisibility() == View.VISIBLE; tries++) {
            // Measuring and laying out again brings the children's positions up to date with the
            // current page.
            pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
            pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The shown page is the child whose left edge is the current item times the pager
                // width. For example, item 2 of a 360 px pager is the child at left 720.
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    pager.getChildAt(i).findViewById(R.id.imageView_slider_image).performClick();
                    taps++;
                    break;
                }
            }
            AppDriver.runFor(300);
        }
        return taps;
    }

    /** Lets a closing drawer finish, then taps the menu icon. */
    static void openDrawer(Activity home) {
        // Drawing frames first lets a closing drawer finish, so the tap opens it rather than
        // acting mid-animation.
        frames(home);
        tap(home, R.id.menuIcon);
        frames(home);
    }

    static boolean drawerOpen(Activity home) {
        // The drawer counts as open only for the nav_view panel.
        return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.nav_view));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.runFor(1000);
    }

    /** Taps the first view showing just the text, or its parent that takes taps, and lets the app answer. */
    static void tap(View root, String text) {
        AppDriver.tap(root, text);
        AppDriver.runFor(1000);
    }

    static Fragment top(Activity home) {
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    static Intent startedIntent() {
        // Each call takes the next started intent off Robolectric's list, so each check sees the
        // intent its own tap fired.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashSendsThePaywallVisitorBackThereAndTheSignedInUserHome() throws Exception {
        // A new member who skips the welcome lands on the paywall, and a restart returns there.
        // Back sends them to sign-in; after paying, log-in and restart lead home.
        AppDriver.signUp("Dan Moss", "dan@example.com", "secret1");
        AppDriver.runUntil(AppDriver::started);
        Activity welcome = AppDriver.next();
        // Skip on the welcome screen leads to the subscription screen.
        tap(welcome, R.id.button_skip_done);
        Activity paywall = AppDriver.next();
        assertTrue(paywall instanceof SubscriptionActivity);
        assertTrue(restart() instanceof SubscriptionActivity);
        // Back is pressed on the first paywall screen, not on the one restart opened.
        paywall.onBackPressed();
        AppDriver.runFor(500);
        assertTrue(AppDriver.next() instanceof SignInSignUpActivity);

        // Paying before log-in makes the set-up end on home.
        PlayAccount.pay("yearly_product_new");
        AppDriver.logIn("dan@example.com", "secret1");
        assertTrue(AppDriver.setUp(AppDriver.screen(), 0) instanceof HomeActivity);
        assertTrue(restart() instanceof HomeActivity);
    }

    @Test
    public void homeShowsTheWeekOfTheProgramAndSavesTheFilterImages() throws Exception {
        // The first ten texts on home are today's card and the next day's card of the program's
        // first week.
        Activity home = AppDriver.home("Cleo Diaz", "eve@example.com", 0);
        List<String> week = Arrays.asList("DAY 1", "Week 1", "Full Body Burn", "30 min", "START WORKOUT", "SKIP WORKOUT",
                "Week 1", "Core & Cardio", "25 min", "START WORKOUT");
        assertEquals(week, AppDriver.texts(home).subList(0, 10));
        // The filter images are written to external storage after home shows, so the test waits
        // for the first and then checks another.
        AppDriver.runUntil(() -> new File(Environment.getExternalStorageDirectory(), "CassFilter/single1.png").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CassFilter/double4.png").exists());

        home.onBackPressed(); // Back closes home; the next start from the icon destroys it
        Activity again = restart();
        // Restarting from the icon destroys the home left by Back, and the new home shows the same
        // week.
        assertTrue(home.isDestroyed());
        AppDriver.runUntil(() -> AppDriver.texts(again).contains("Full Body Burn"));
        assertEquals(week, AppDriver.texts(again).subList(0, 10));
    }

    @Test
    public void coachMarksShowOnce() throws Exception {
        Activity home = AppDriver.home("Cleo Diaz", "finn@example.com", 0);
        // Home's first coach marks run four pages; the drawer's own run two.
        assertEquals(4, tapCoachMarks(home));
        assertEquals(View.GONE, home.findViewById(R.id.coach_mark_layout).getVisibility());
        openDrawer(home);
        assertEquals(2, tapCoachMarks(home));
        openDrawer(home);
        // After both runs the drawer opens with no overlay.
        assertTrue(drawerOpen(home));
        assertEquals(View.GONE, home.findViewById(R.id.coach_mark_layout).getVisibility());

        Activity again = restart();
        AppDriver.runUntil(() -> AppDriver.texts(again).contains("Full Body Burn"));
        // The restarted home keeps the coach marks hidden.
        assertEquals(View.GONE, again.findViewById(R.id.coach_mark_layout).getVisibility());
    }

    @Test
    public void drawerToolbarAndHomeOptionsOpenTheirScreens() throws Exception {
        Activity home = AppDriver.home("Cleo Diaz", "gus@example.com", 0);
        tapCoachMarks(home);
        openDrawer(home);
        tapCoachMarks(home);
        // The two arrays pair by index: each drawer entry must put the fragment class at the same
        // index on top.
        int[] entries = {R.id.nav_profile, R.id.nav_program, R.id.nav_more_from_cass, R.id.nav_fav_workout_cass, R.id.nav_friends};
        Class<?>[] screens = {ProfileFragment.class, ManageProgramFragment.class, WorkoutBeatsFragment.class,
                FavouritesFragment.class, InviteFriendFragment.class};
        for (int i = 0; i < entries.length; i++) {
            openDrawer(home);
            assertTrue(drawerOpen(home));
            tap(home, entries[i]);
            assertTrue(screens[i].isInstance(top(home)));
        }
        openDrawer(home);
        tap(home, R.id.nav_exerciseLib);
        // The exercise library opens as its own activity, so the check is on the started intent
        // rather than on a fragment.
        assertEquals(SearchWorkoutActivity.class.getName(), startedIntent().getComponent().getClassName());

        openDrawer(home);
        tap(home, R.id.nav_profile);
        // The settings icon on the profile opens profile settings as an activity.
        tap(home, R.id.settingsIcon);
        assertEquals(ProfileSettingsActivity.class.getName(), startedIntent().getComponent().getClassName());
        openDrawer(home);
        tap(home, R.id.nav_home);
        tap(home, R.id.progressIcon);
        assertTrue(top(home) instanceof ProgressFragment);
        // A device keeps one storage path, but Robolectric gives each test its own while Utility's
        // paths and FileProvider's roots keep the first they saw: the share runs on Utility's.
        ShadowEnvironment.setExternalStorageDirectory(new File(Utility.appStorageDirProfileImage).getParentFile().getParentFile().toPath());
        // FileProvider caches its roots in this static map; clearing it makes the share rebuild
        // them from the storage path set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        tap(home, R.id.shareIcon);
        Intent share = startedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's file provider, whose authority is checked.
        assertEquals("com.alritia.com.alritia.provider", picture.getAuthority());

        tap(home, R.id.back_arrow);
        // The home options are found by their text inside the fragment container.
        tap(home.findViewById(R.id.home_fragment_container), "PROGRESS PICS");
        assertTrue(top(home) instanceof SettingPicturesFragmentWithFilter);
        openDrawer(home);
        tap(home, R.id.nav_home);
        tap(home.findViewById(R.id.home_fragment_container), "COMMUNITY");
        assertEquals(CommunityHomeTabActivity.class.getName(), startedIntent().getComponent().getClassName());
        tap(home.findViewById(R.id.home_fragment_container), "NUTRITION");
        assertTrue(top(home) instanceof NutritionMenuActivity);
    }

    @Test
    public void skippingTodaysWorkoutMarksItSkippedHereOnTheServerAndAfterARestart() throws Exception {
        Activity home = AppDriver.home("Cleo Diaz", "hana@example.com", 0);
        // Skipping is checked on home, on the server's profile, and after a restart.
        home.findViewById(R.id.progressIcon).performClick();
        // Progress saves the day's data, then fetches the profile; it is left once that answer is in.
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("LONGEST STREAK") && !AppDriver.texts(home).contains(" ")
                && !ShadowDialog.getLatestDialog().isShowing());
        tap(home, R.id.back_arrow);
        // SKIP WORKOUT asks for confirmation before the skip is sent.
        tap(home.getWindow().getDecorView(), "SKIP WORKOUT");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        // The server's skipped_workout goes from 0 to 1 once the skip is saved.
        AppDriver.runUntil(() -> AppDriver.server.user("hana@example.com").getAsJsonObject("profile").get("skipped_workout").getAsInt() == 1);
        // The label uses today's date in "MMM dd" form, the way the app formats it.
        String skippedOn = "Skipped on " + Utility.getCurrentDate1("MMM dd", System.currentTimeMillis());
        assertTrue(AppDriver.texts(home).contains(skippedOn));
        // The schedule pager holds six pages after the skip.
        assertEquals(6, ((ViewPager) home.findViewById(R.id.scheduleVerticalViewPager)).getAdapter().getCount());

        AlriTia.getInstance().setdataConflictResolverUsed(false); // as in a new process
        Activity again = restart();
        AppDriver.runUntil(() -> AppDriver.texts(again).contains("Full Body Burn"));
        assertTrue(AppDriver.texts(again).contains(skippedOn));
        // The skipped day offers its workout again.
        ArrayList<View> repeat = new ArrayList<>();
        // The label is found by its text; its parent row holds the repeat button.
        again.findViewById(R.id.home_fragment_container).findViewsWithText(repeat, skippedOn, View.FIND_VIEWS_WITH_TEXT);
        ((View) repeat.get(0).getParent()).findViewById(R.id.repeatWorkoutButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        // Repeating the skipped workout opens its overview screen.
        assertEquals(OverviewActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheCachedWeekShowsIsNoCrashAndAFailedOrUnreadablePlanCheckEndsTheWait() throws Exception {
        // Back before the cached week shows causes no crash. A failed or unreadable plan check
        // ends the wait with a snackbar, and an empty answer lets the week show.
        AppDriver.home("Cleo Diaz", "ivy.check@example.com", 0);
        // The cached week shows a second after the plan check; Back before then (the next start destroys home) is no crash.
        Dialog before = ShadowDialog.getLatestDialog();
        // The dialog seen before the restart marks the old one, so the wait below is for a new
        // dialog that has already closed.
        Activity home = restart();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // The week has not shown yet when Back is pressed.
        assertFalse(AppDriver.texts(home).contains("Full Body Burn"));
        home.onBackPressed();
        // Two failures are tried, each answered once: a JSON failure body and a body that is not
        // JSON.
        for (String body : new String[] {"{\"success\":false}", "not json"}) {
            // The status is chosen by the body's first character: "{\"success\":false}" gets 500,
            // and "not json" gets 200.
            AppDriver.server.answerOnce("api/trainer/plan_status/", body.startsWith("{") ? 500 : 200, body);
            Activity again = restart();
            // The failure ends with a snackbar, and the wait dialog must be closed by then.
            AppDriver.runUntil(() -> again.findViewById(R.id.snackbar_text) != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // An empty JSON object answered with 200 lets home go on to show the week.
        AppDriver.server.answerOnce("api/trainer/plan_status/", 200, "{}");
        Activity again = restart();
        AppDriver.runUntil(() -> AppDriver.texts(again).contains("Full Body Burn"));
    }

    @Test
    public void homeOffersTheUpdateWhenTheStoreHasANewerVersion() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The store reports 1.1, a newer version than the app's, so home shows the update dialog.
        AppDriver.server.storeVersion(app, "1.1");
        try {
            AppDriver.home("Cleo Diaz", "ula.update@example.com", 0);
            AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Version 1.1 is available on the Play Store.",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // The store version is set back to 1.0 even when the test fails, so later tests see no
            // update dialog.
            AppDriver.server.storeVersion(app, "1.0");
        }
    }
}
