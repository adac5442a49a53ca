package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritia.exerciselibrary.ExerciseListActivity;
import com.alritia.exerciselibrary.SearchWorkoutActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.VideoViewActivity;
import com.anjlab.android.iab.v3.PlayAccount;
import com.google.gson.JsonObject;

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

    static final String HOME_SCULPT = "5ab92237ecc1ec1ffbd07f46";

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    @After
    public void freshInstall() {
        forgetDevice();
    }

    /**
     * Billing back to unpaid, and the app's database emptied as on a fresh install (the Realm
     * stand-in keeps its data for the JVM's life, where each test is a new install).
     */
    static void forgetDevice() {
        PlayAccount.reset();
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @Test
    public void libraryListsBodyPartsSearchesAndPlaysAVideo() throws Exception {
        Activity home = home("lib@example.com");
        drawer(home, R.id.nav_exerciseLib);
        Activity library = AppDriver.next();
        assertTrue(library instanceof SearchWorkoutActivity);
        AppDriver.runUntil(() -> AppDriver.texts(library).contains("Legs"));
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "Full Body", "2 Exercises", "Legs", "2 Exercises", "Glutes",
                "2 Exercises", "Chest", "1 Exercises", "Arms", "1 Exercises", "Core", "1 Exercises"), AppDriver.texts(library));

        library.findViewById(R.id.search_workout_search).performClick();
        AppDriver.runFor(500);
        View search = ((AppCompatActivity) library).getSupportFragmentManager().findFragmentByTag("exercise_search_frag").getView();
        TextView searchBox = search.findViewById(R.id.ed_search);
        searchBox.setText("zumba");
        AppDriver.runFor(500);
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "zumba"), AppDriver.texts(library));
        searchBox.setText("glute");
        AppDriver.runFor(500);
        assertEquals(Arrays.asList("EXERCISE LIBRARY", "glute", "Glutes", "2 Exercises"), AppDriver.texts(library));

        search.findViewById(R.id.root_layout).performClick();
        Activity list = AppDriver.next();
        assertTrue(list instanceof ExerciseListActivity);
        AppDriver.runFor(500);
        assertEquals(Arrays.asList("BACK", "Glutes", "Glutes", "Bodyweight Squat", "15 Reps", "Glute Bridge", "15 Reps", "Mat"),
                AppDriver.texts(list));

        list.findViewById(R.id.container).performClick();
        Activity video = AppDriver.next();
        assertTrue(video instanceof VideoViewActivity);
        assertEquals(Arrays.asList("Bodyweight Squat"), AppDriver.texts(video));
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview_overview));
        assertEquals(AppDriver.server.baseUrl() + "uploads/workouts/exercise.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        video.findViewById(R.id.backBtn).performClick();
        list.findViewById(R.id.backButton).performClick();
        library.findViewById(R.id.search_workout_back).performClick();
        library.findViewById(R.id.search_workout_back).performClick();
        assertTrue(video.isFinishing() && list.isFinishing() && library.isFinishing());
        // Back on home, opened again from the launcher: still the user's own week.
        AppDriver.launch();
        AppDriver.runFor(3500);
        Activity again = AppDriver.next();
        AppDriver.runFor(3000);
        assertTrue(again instanceof HomeActivity);
        assertEquals(Arrays.asList("DAY 1", "Week 1", "Full Body Burn", "30 min"), AppDriver.texts(again).subList(0, 4));
    }

    /**
     * A user with a program at home: signs up, posts the profile keys the setup screens write (and
     * any others given) to POST api/user/profile, pays, and logs in.
     */
    static Activity home(String email, String... keysAndValues) throws Exception {
        AppDriver.signUp("Pat Doe", email, "secret1");
        AppDriver.runUntil(AppDriver::started);
        AppDriver.next();
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", "secret1");
        String token = AppDriver.post("api/user/login", login).get("token").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("gender", "Female");
        profile.addProperty("active_planid", "1");
        profile.addProperty("active_plan_key", HOME_SCULPT);
        profile.addProperty("active_plan_name", "Home Sculpt");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            profile.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        JsonObject body = new JsonObject();
        body.add("profile", profile);
        AppDriver.post("api/user/profile?token=" + token, body);
        PlayAccount.pay("monthly_product_new", "quaterly_product_new", "yearly_product_new");
        Activity home = AppDriver.logIn(email, "secret1");
        assertTrue(home instanceof HomeActivity);
        AppDriver.runFor(3000);
        closeCoachMarks(home);
        return home;
    }

    /** Home's coach marks, shown once: swiped to the last page, whose tap closes them. */
    static void closeCoachMarks(Activity home) {
        ViewPager coachMarks = home.findViewById(R.id.coachmark_pager);
        coachMarks.setCurrentItem(coachMarks.getAdapter().getCount() - 1);
        AppDriver.runFor(500);
        for (int i = 0; i < coachMarks.getChildCount(); i++) {
            coachMarks.getChildAt(i).findViewById(R.id.imageView_slider_image).performClick();
        }
        assertEquals(View.GONE, home.findViewById(R.id.coach_mark_layout).getVisibility());
    }

    /**
     * Taps the toolbar's menu and then a drawer entry. (The drawer's slide is drawn frame by frame,
     * which this host doesn't do, so it never reports itself open: its coach marks don't show.)
     */
    static void drawer(Activity home, int entry) {
        home.findViewById(R.id.menuIcon).performClick();
        AppDriver.runFor(500);
        home.findViewById(entry).performClick();
        AppDriver.runFor(1000);
    }
}
