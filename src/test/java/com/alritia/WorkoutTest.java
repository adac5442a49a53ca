/*
 * Drives the real workout screens of one plan day against the local backend that AppDriver starts
 * once per class, and checks both what the user sees and what lands on the server. Each test
 * creates a user at home, opens today's workout with overview() and, where it plays it, goes
 * through the get-ready countdown with workout(). Screens that the workout screen starts are
 * launched with child(), which keeps their intent in the static request. result() later hands that
 * same intent back, so a child() call must come before each result(). Server state is read through
 * AppDriver.server, and the tests wait on runUntil for asynchronous saves.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritia.utility.Utility;
import com.alritia.views.activities.CardioActivity;
import com.alritia.views.activities.CompletedActivity;
import com.alritia.views.activities.GetReadyActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.activities.RestTimerActivity;
import com.alritia.views.activities.ShowCompletedActivity;
import com.alritia.views.activities.VideoViewActivity;
import com.alritia.views.activities.WorkoutActivity;
import com.anjlab.android.iab.v3.PlayAccount;

import com.google.gson.JsonObject;


import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs: preview a workout, play it, finish it (plan Home Sculpt, week 1 day 1 "Full Body Burn"). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Plan id that the app appends to its profile keys (savedFavorites_, savedData_,
     * latest_workout_summary_); the tests build those keys with it.
     */
    private static final String PLAN = "5ab92237ecc1ec1ffbd07f46";
    /**
     * Intent the workout screen last started, set by child() and read by result(); each child()
     * overwrites it.
     */
    private static Intent request;

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Utility keeps the storage folder of the first app the JVM ran, so the device keeps that folder
     * for each test's fresh install.
     */
    @Before
    public void freshInstall() {
        // The storage root is taken as the folder two levels above the profile-image path, so the
        // app finds its earlier folder under the new device's external storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Utility.appStorageDirProfileImage).getParent().getParent());
    }

    @After
    public void unpay() {
        // Clears BillingProcessor's paid flag and owned product ids so a purchase made in one test
        // cannot unlock content in the next.
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void previewShowsTheExercisesFavouritesAndPlaysAVideo() throws Exception {
        Activity overview = overview("eve.workout@example.com");
        ExpandableListView circuits = overview.findViewById(R.id.lvExp);
        // Expands every circuit so its exercise rows are created and can be read by
        // AppDriver.texts.
        for (int i = 0; i < circuits.getExpandableListAdapter().getGroupCount(); i++) circuits.expandGroup(i);
        AppDriver.runFor(500);
        List<String> texts = AppDriver.texts(overview);
        assertTrue(texts.toString(), texts.containsAll(List.of("Warm Up - 1 SET", "Jumping Jacks", "Bodyweight Squat")));
        // The later circuit's rows are checked only after scrolling to the last row and letting
        // the list lay out again.
        circuits.setSelection(circuits.getCount() - 1);
        AppDriver.runFor(500);
        texts = AppDriver.texts(overview);
        assertTrue(texts.toString(), texts.containsAll(List.of("Push Up", "Reverse Lunge", "Cardio Interval")));
        circuits.setSelection(0);
        AppDriver.runFor(500);

        overview.findViewById(R.id.star_white).performClick();
        // The favourite is saved asynchronously, so this waits until the profile on the server has
        // the key before reading it.
        AppDriver.runUntil(() -> AppDriver.server.profile("eve.workout@example.com").has("savedFavorites_" + PLAN));
        assertEquals("[0]", AppDriver.server.profile("eve.workout@example.com").get("savedFavorites_" + PLAN).getAsString());

        // Tapping an exercise name opens its video screen, which plays the exercise's upload from
        // the test server.
        AppDriver.tap(overview, "Jumping Jacks");
        Activity video = AppDriver.next();
        VideoView player = video.findViewById(R.id.videoview_overview);
        assertTrue(video instanceof VideoViewActivity);
        assertEquals(List.of("Jumping Jacks"), AppDriver.texts(video));
        assertEquals(AppDriver.server.baseUrl() + "uploads/workouts/exercise.mp4", shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
    }

    @Test
    public void playsEachExerciseWithRestsCardioAndALoggedWeight() throws Exception {
        Activity workout = workout(overview("dan.workout@example.com"));
        List<String> seen = new ArrayList<>();
        Activity child = null;
        // While no child screen is pending, the workout shows an exercise page: its name is
        // recorded and the test steps forward. Otherwise the child is launched, recorded with its
        // texts, let run and its result returned, until the completed screen ends the loop.
        while (!(child instanceof CompletedActivity)) {
            if (!AppDriver.started()) {
                String exercise = exercise(workout);
                seen.add(exercise);
                if (seen.size() == 2) {
                    fullscreen(workout); // the first counted exercise, full screen
                }
                if (seen.size() == 4) { // Circuit 1's first page: the log offers its exercise's reps
                    workout.findViewById(R.id.exercise_button).performClick();
                    assertEquals("15", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_reps)).getText().toString());
                    ShadowDialog.getLatestDialog().dismiss();
                }
                // The "logged" marker both stops a second log in later sets and records in seen
                // where the log happened.
                if (exercise.equals("Push Up") && !seen.contains("logged")) {
                    seen.add("logged");
                    workout.findViewById(R.id.exercise_button).performClick();
                    Dialog log = ShadowDialog.getLatestDialog();
                    // The log opens with the page's 12 reps, and the test then enters weight 12
                    // and reps 10, which reappear in the saved profile at the end.
                    assertEquals("12", ((TextView) log.findViewById(R.id.progress_reps)).getText().toString());
                    ((TextView) log.findViewById(R.id.progress_weight)).setText("12");
                    ((TextView) log.findViewById(R.id.progress_reps)).setText("10");
                    log.findViewById(R.id.progress_save).performClick();
                    // Saving closes the dialog; the entry is only checked on the server after
                    // DONE.
                    assertFalse(log.isShowing());
                }
                // After each tap, 800 ms lets the pager finish its scroll before the next page is
                // read.
                page(workout).findViewById(R.id.forward_icon).performClick();
                AppDriver.runFor(800);
                continue;
            }
            child = child();
            seen.add(child.getClass().getSimpleName() + AppDriver.texts(child));
            // 47 s covers the 00:45 rest shown, so the timer finishes and closes the screen by
            // itself.
            if (child instanceof RestTimerActivity) AppDriver.runFor(47000);
            if (child instanceof ShowCompletedActivity) AppDriver.runFor(3500);
            if (child instanceof CardioActivity) child.findViewById(R.id.cardio_next).performClick();
            if (!(child instanceof CompletedActivity)) result(workout, child);
        }
        // One set of Circuit 1; the log appears only in the first set, so the expected list drops
        // it for the second and third. Worked out: Warm Up, two exercises and its complete screen,
        // then three sets of three with a rest between sets, then Circuit 1 complete, cardio and
        // workout complete.
        String set = "Bodyweight Squat, Push Up, logged, Reverse Lunge, ";
        assertEquals("[Jumping Jacks, Bodyweight Squat, ShowCompletedActivity[CIRCUIT COMPLETE, Warm Up, UP NEXT - Bodyweight Squat], "
                + set + "RestTimerActivity[REST, 00:45, PAUSE, UP NEXT, UP NEXT: Bodyweight Squat, SKIP REST], "
                + set.replace("logged, ", "") + "RestTimerActivity[REST, 00:45, PAUSE, UP NEXT, UP NEXT: Bodyweight Squat, SKIP REST], "
                + set.replace("logged, ", "") + "ShowCompletedActivity[CIRCUIT COMPLETE, Circuit 1, UP NEXT - Cardio Interval], "
                + "CardioActivity[CARDIO, SET 1 OF 1, 00:40, PREVIOUS, NEXT], "
                + "CompletedActivity[WORKOUT COMPLETE, Full Body Burn, Week 1 | Day 1, SHARE, TAKE PROGRESS PICTURE, INVITE FRIENDS, WRITE A REVIEW, DONE: SEE PROGRESS PICTURES]]",
                seen.toString());

        // DONE goes home, and only then does the logged weight and reps reach the profile, as a
        // JSON array string.
        child.findViewById(R.id.yourdoneText).performClick();
        assertTrue(AppDriver.next() instanceof HomeActivity);
        AppDriver.runUntil(() -> AppDriver.server.profile("dan.workout@example.com").has("saved_exercise_weight_reps"));
        assertEquals("[{\"exerciseName\":\"Push Up\",\"weight\":\"12\",\"reps\":\"10\"}]",
                AppDriver.server.profile("dan.workout@example.com").get("saved_exercise_weight_reps").getAsString());
    }

    @Test
    public void backMidwayOffersFourChoices() throws Exception {
        Activity workout = workout(overview("fay@example.com"));
        Dialog choices = back(workout);
        // The dialog's texts are read from its window's decor view, since it is not part of the
        // activity's layout.
        assertEquals(List.of("WHAT WOULD YOU LIKE TO DO?", "PREVIOUS EXERCISE", "SKIP CIRCUIT", "END YOUR WORKOUT", "CANCEL"), AppDriver.texts(choices.getWindow().getDecorView()));
        AppDriver.tap(choices.getWindow().getDecorView(), "CANCEL");
        // Cancel leaves the user on the same exercise, with no screen started.
        assertTrue(!choices.isShowing() && !AppDriver.started());
        assertEquals("Jumping Jacks", exercise(workout));

        // The first page's player is kept to check it stops once the pager moves on.
        VideoView first = page(workout).findViewById(R.id.video_view_circuit);
        page(workout).findViewById(R.id.forward_icon).performClick();
        AppDriver.runFor(800);
        assertEquals("Bodyweight Squat", exercise(workout));
        assertFalse(first.isPlaying()); // the page left behind is paused
        AppDriver.tap(back(workout).getWindow().getDecorView(), "PREVIOUS EXERCISE");
        AppDriver.runFor(800);
        assertEquals("Jumping Jacks", exercise(workout));

        // Skipping from Warm Up shows its complete screen, then resumes at Circuit 1's first
        // exercise, set 1 of 3 of group 2 of 3.
        AppDriver.tap(back(workout).getWindow().getDecorView(), "SKIP CIRCUIT");
        Activity complete = child();
        assertEquals(List.of("CIRCUIT COMPLETE", "Warm Up", "UP NEXT - Bodyweight Squat"), AppDriver.texts(complete));
        AppDriver.runFor(3500);
        result(workout, complete);
        assertTrue(AppDriver.texts(workout).containsAll(List.of("Bodyweight Squat", "EXERCISE GROUP 2 OF 3", "1/3")));

        AppDriver.tap(back(workout).getWindow().getDecorView(), "END YOUR WORKOUT");
        assertTrue(workout.isFinishing() && !AppDriver.started());
        // Ending early saves nothing for the day: the profile has no savedData_ key for the plan.
        assertFalse(AppDriver.server.profile("fay@example.com").has("savedData_" + PLAN));
    }

    @Test
    public void finishingSavesTheDayPostsToTheWallAndShowsItDoneAtHome() throws Exception {
        Activity workout = workout(overview("gus.workout@example.com"));
        // Skips Warm Up and then Circuit 1, each through its complete screen, which leaves only
        // the cardio interval.
        for (int circuit = 0; circuit < 2; circuit++) {
            AppDriver.tap(back(workout).getWindow().getDecorView(), "SKIP CIRCUIT");
            Activity complete = child();
            AppDriver.runFor(3500);
            result(workout, complete);
        }
        Activity cardio = child();
        cardio.findViewById(R.id.cardio_next).performClick();
        result(workout, cardio);
        Activity done = child();
        assertEquals(List.of("WORKOUT COMPLETE", "Full Body Burn", "Week 1 | Day 1"), AppDriver.texts(done).subList(0, 3));

        // The wall post arrives asynchronously; once it exists, the profile saves are checked too.
        AppDriver.runUntil(() -> !AppDriver.server.posts("gus.workout@example.com").isEmpty());
        JsonObject profile = AppDriver.server.profile("gus.workout@example.com");
        // savedData_ holds the day as a JSON string that begins with its id and label, and it is
        // marked complete on week day 1.
        assertTrue(profile.get("savedData_" + PLAN).getAsString().startsWith("[{\"_id\":\"5ab92237ecc1ec1f00010001\",\"label\":\"Full Body Burn\""));
        assertTrue(profile.get("savedData_" + PLAN).getAsString().contains("\"weekday\":\"1\",\"isFavourtie\":false,\"workoutComplete\":\"Yes\""));
        assertTrue(profile.get("latest_workout_summary_" + PLAN).getAsString().contains("\"lastWorkoutName\":\"Full Body Burn\""));
        JsonObject post = AppDriver.server.posts("gus.workout@example.com").get(0);
        assertEquals("workout", post.get("type").getAsString());
        assertEquals(1, post.getAsJsonObject("workout_info").get("completed_workout").getAsInt());

        // The star on the completed screen saves the same favourite index as the overview's star.
        done.findViewById(R.id.star_white).performClick();
        AppDriver.runUntil(() -> AppDriver.server.profile("gus.workout@example.com").has("savedFavorites_" + PLAN));
        assertEquals("[0]", AppDriver.server.profile("gus.workout@example.com").get("savedFavorites_" + PLAN).getAsString());

        done.findViewById(R.id.button_Share).performClick();
        AppDriver.runFor(600);
        // The share goes to another app, so the test only reads the chooser intent from the queue
        // and checks that it wraps an image.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        done.findViewById(R.id.yourdoneText).performClick();
        Activity home = AppDriver.next();
        AppDriver.runFor(1000);
        List<String> texts = AppDriver.texts(home);
        // Home opens on the progress, the older screens closed.
        assertTrue(texts.toString(), texts.containsAll(List.of("WORKOUT HISTORY", "Full Body Burn", "REPEAT WORKOUT")));
        // The entry right after REPEAT WORKOUT is the completion line of the day just done.
        assertTrue(texts.toString(), texts.get(texts.indexOf("REPEAT WORKOUT") + 1).startsWith("Completed on "));
    }

    /** A new user at home (see AppDriver.home) on Home Sculpt opens today's workout. */
    private static Activity overview(String email) throws Exception {
        // Today's workout must be listed on Home before its start button is tapped.
        Activity home = AppDriver.home("Tia User", email, 0);
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).contains("Full Body Burn"));
        home.findViewById(R.id.startWorkoutButton).performClick();
        Activity overview = AppDriver.next();
        assertTrue(String.valueOf(overview), overview instanceof OverviewActivity);
        return overview;
    }

    /** Start, the get-ready countdown, then the workout screen. */
    private static Activity workout(Activity overview) {
        overview.findViewById(R.id.button_start_workout).performClick();
        Activity ready = AppDriver.next();
        assertTrue(ready instanceof GetReadyActivity);
        // 6.5 s lets the countdown run out, so the get-ready screen opens the workout screen.
        AppDriver.runFor(6500);
        Activity workout = AppDriver.next();
        assertTrue(workout instanceof WorkoutActivity);
        return workout;
    }

    /** The page's video shows its first frame, then the user taps full screen and comes back. */
    private static void fullscreen(Activity workout) throws Exception {
        View page = page(workout);
        // VideoView keeps its info listener in a private field; reading it by reflection lets the
        // test deliver the rendering-start event that marks the first frame as shown.
        Field info = VideoView.class.getDeclaredField("mOnInfoListener");
        info.setAccessible(true);
        ((MediaPlayer.OnInfoListener) info.get(page.findViewById(R.id.video_view_circuit))).onInfo(new MediaPlayer(), MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        page.findViewById(R.id.fullscreen_mode_btn).performClick();
        Activity landscape = AppDriver.next();
        // The landscape screen shows the set as 1/1 and the 15 reps of Warm Up's squat, with the
        // same video.
        assertEquals(List.of("1/1", "15"), AppDriver.texts(landscape));
        assertEquals(AppDriver.server.baseUrl() + "uploads/workouts/exercise.mp4", shadowOf((VideoView) landscape.findViewById(R.id.videoview_overview)).getVideoPath());
        landscape.onBackPressed();
    }

    private static String exercise(Activity workout) {
        // The header holds the name of the exercise on the current page.
        return AppDriver.text(workout, R.id.headerText_ex_name);
    }

    /** Presses Back on the workout screen and returns the dialog it asks with. */
    private static Dialog back(Activity workout) {
        workout.onBackPressed();
        AppDriver.runFor(300);
        // getLatestDialog returns the last dialog shown, here the one Back just opened, so the
        // check that it is showing guards against an older dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Launches the screen the workout screen asked for, keeping the request for its result. */
    private static Activity child() {
        // peek, not get, leaves the intent queued so AppDriver.next can still launch it, while
        // request keeps a copy for result().
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity child = AppDriver.next();
        AppDriver.runFor(300);
        return child;
    }

    /** Hands the finished screen's result back to the workout screen, as Android does. */
    private static void result(Activity workout, Activity child) {
        assertTrue(child.isFinishing());
        // Passing the same intent lets Robolectric match it to the startActivityForResult call and
        // deliver onActivityResult with the child's code and data.
        shadowOf(workout).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.runFor(500);
    }

    /** The exercise page the pager shows (or is scrolling to). */
    private static View page(Activity workout) {
        ViewPager pager = workout.findViewById(R.id.video_pager);
        // Pager children are not kept in item order, so the page is found by position: the one
        // whose left edge is currentItem times the width, e.g. 2 × 1080 = 2160 for item 2. During
        // a scroll, currentItem has already moved, so the target page is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page on screen");
    }
}
