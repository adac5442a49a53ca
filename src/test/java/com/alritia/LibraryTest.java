/*
 * Drives the exercise library end to end from a signed-in home. The drawer opens the body-part
 * list, and the search fragment filters that list by typed text. A body part opens its exercise
 * list, and an exercise opens its video. Billing is reset and the Realm database wiped both before
 * and after each test, once AppDriver.settle has run, so every test begins and ends as a fresh
 * install. After backing out of every screen, a relaunch must land on the user's own home week
 * again.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritia.exerciselibrary.ExerciseListActivity;
import com.alritia.exerciselibrary.SearchWorkoutActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.VideoViewActivity;
import com.anjlab.android.iab.v3.PlayAccount;

import java.util.Arrays;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    @After
    public void freshInstall() {
        AppDriver.settle();
        forgetDevice();
    }

    /**
     * Billing back to unpaid, and the app's database emptied as on a fresh install (the Realm
     * stand-in keeps its data for the JVM's life, where each test is a new install).
     */
    static void forgetDevice() {
        PlayAccount.reset();
        // deleteAll runs inside executeTransaction because Realm only allows writes in a
        // transaction; it clears every stored object at once.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @Test
    public void libraryListsBodyPartsSearchesAndPlaysAVideo() throws Exception {
        Activity home = AppDriver.home("Pat Doe", "lib@example.com", 0);
        drawer(home, R.id.nav_exerciseLib);
        Activity library = AppDriver.next();
        assertTrue(library instanceof SearchWorkoutActivity);
        // The list fills in asynchronously, so the test waits for the "Legs" row before comparing;
        // each body part is followed by its exercise count.
        AppDriver.runUntil(() -> AppDriver.texts(library).contains("Legs"));
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "Full Body", "2 Exercises", "Legs", "2 Exercises", "Glutes",
                "2 Exercises", "Chest", "1 Exercises", "Arms", "1 Exercises", "Core", "1 Exercises"), AppDriver.texts(library));

        library.findViewById(R.id.search_workout_search).performClick();
        AppDriver.runFor(500);
        // The search screen is a fragment added under the tag "exercise_search_frag"; its root
        // view holds both the search box and the result rows.
        View search = ((AppCompatActivity) library).getSupportFragmentManager().findFragmentByTag("exercise_search_frag").getView();
        TextView searchBox = search.findViewById(R.id.ed_search);
        searchBox.setText("zumba");
        AppDriver.runFor(500);
        // No body part matches "zumba", so only the header and the typed text are left on screen.
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "zumba"), AppDriver.texts(library));
        searchBox.setText("glute");
        AppDriver.runFor(500);
        // The lower-case "glute" still finds "Glutes", and only that one row.
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "glute", "Glutes", "2 Exercises"), AppDriver.texts(library));

        // A tap on the result row's root layout opens that body part's exercise list.
        search.findViewById(R.id.root_layout).performClick();
        Activity list = AppDriver.next();
        assertTrue(list instanceof ExerciseListActivity);
        AppDriver.runFor(500);
        assertEquals(Arrays.asList("BACK", "Glutes", "Glutes", "Bodyweight Squat", "15 Reps", "Glute Bridge", "15 Reps", "Mat"),
                AppDriver.texts(list));

        // findViewById returns the first R.id.container in the list, so the video opened is the
        // first exercise's, Bodyweight Squat.
        list.findViewById(R.id.container).performClick();
        Activity video = AppDriver.next();
        assertTrue(video instanceof VideoViewActivity);
        assertEquals(Arrays.asList("Bodyweight Squat"), AppDriver.texts(video));
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview_overview));
        // The path is the server's base URL joined to the exercise's relative upload path, and the
        // player must already have been told to start.
        assertEquals(AppDriver.server.baseUrl() + "uploads/workouts/exercise.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        video.findViewById(R.id.backBtn).performClick();
        list.findViewById(R.id.backButton).performClick();
        // Back is tapped twice on the library, since the search fragment is still open over it.
        library.findViewById(R.id.search_workout_back).performClick();
        library.findViewById(R.id.search_workout_back).performClick();
        assertTrue(video.isFinishing() && list.isFinishing() && library.isFinishing());
        // Back on home, opened again from the launcher: still the user's own week.
        AppDriver.launch();
        // The relaunch passes through the splash again; its 3500 wait hands over, and the further
        // 3000 lets home load the week before its first four texts are checked.
        AppDriver.runFor(3500);
        Activity again = AppDriver.next();
        AppDriver.runFor(3000);
        assertTrue(again instanceof HomeActivity);
        assertEquals(Arrays.asList("DAY 1", "Week 1", "Full Body Burn", "30 min"), AppDriver.texts(again).subList(0, 4));
    }

    /**
     * Taps the toolbar's menu and then a drawer entry. (The drawer's slide is drawn frame by frame,
     * which this host doesn't do, so it never reports itself open: its coach marks don't show.)
     */
    static void drawer(Activity home, int entry) {
        home.findViewById(R.id.menuIcon).performClick();
        AppDriver.runFor(500);
        home.findViewById(entry).performClick();
        // The 1000 wait after the entry tap lets the chosen screen start, so the caller's
        // AppDriver.next() finds it.
        AppDriver.runFor(1000);
    }
}
