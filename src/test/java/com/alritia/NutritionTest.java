/*
 * Exercises the nutrition plans in two tests. The long one walks from home through the plan
 * carousel and list and the start dialog. It goes on to the chosen plan's summary, weekly
 * schedule, day and meal, then the meal's full-screen video, and back to home. The short one calls
 * the presenter directly to check that a plan without weeks still yields its description section.
 * The VideoView shadow reports no duration, as a device does before preparing the video. Helpers
 * find list rows after forcing a layout, read the top fragment through FragmentHelper, and read
 * the chosen plan id from the server's stored profile.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritia.apphelper.FragmentHelper;
import com.alritia.model.Pojo.NutritionPlanSummaryBean;
import com.alritia.views.activities.FullscreenFragmentActivity;
import com.alritia.views.activities.NutritionPlanSummaryActivity;
import com.alritia.views.fragments.nutrition.NutritionPlanSummaryFragmentPresenter;
import com.anjlab.android.iab.v3.PlayAccount;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NutritionTest.UnpreparedVideoView.class)
public class NutritionTest {

    /**
     * Used both to sign the user up and by plan() to read that user's stored profile.
     */
    static final String EMAIL = "nia@example.com";

    /** The host's video view: as on a device before the video is prepared, it has no duration yet. */
    @Implements(VideoView.class)
    public static class UnpreparedVideoView extends ShadowVideoView {
        @Override
        @Implementation
        protected int getDuration() {
            // The screens under test therefore meet a negative duration, as they would on a device
            // early in playback.
            return -1;
        }
    }

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void unpay() {
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void plansFromHomeToAMealAndBack() throws Exception {
        Activity home = AppDriver.home("Nia Cook", EMAIL, 0);
        // Row 0 of home's list opens nutrition; the wait for "1800 Calories" waits for the plans
        // to arrive.
        row(home.findViewById(R.id.container_list), 0).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("1800 Calories"));

        // each carousel page swipes (with a plan started) and has the plan of its name in its place
        // in the list: its overview opens that plan; its start asks (first start, then change), is
        // saved in the user's profile and opens that plan's first day
        String[] pages = {"Bread Cleanse", "Power Based Po", "Sugar Cleanse"}, meals = {"Chicken Rice Bowl", "Egg Scramble", "Egg Scramble"};
        for (int i = 0; i < pages.length; i++) {
            ((ViewPager) top().findViewById(R.id.planviewpager)).setCurrentItem(i);
            AppDriver.runFor(500);
            // The list keeps the carousel's order, so page i's plan is row i; its label only
            // starts with the page name because the full label is longer.
            View plan = row(top().findViewById(R.id.nutrition_recyclerview), i);
            String name = ((TextView) plan.findViewById(R.id.nutrition_label_text)).getText().toString();
            assertTrue(name.startsWith(pages[i]));
            plan.findViewById(R.id.nutrition_overview_text_btn).performClick();
            AppDriver.runFor(1000);
            assertEquals(name, ((TextView) top().findViewById(R.id.nutrition_header_text)).getText().toString());
            home.onBackPressed();
            AppDriver.runFor(1000);
            row(top().findViewById(R.id.nutrition_recyclerview), i).findViewById(R.id.nutrition_start_text_btn).performClick();
            // The dialog reads START PLAN when no plan was chosen yet and CHANGE PLAN afterwards,
            // so i == 0 picks the expected label.
            confirm(i == 0 ? "START PLAN" : "CHANGE PLAN");
            String meal = meals[i];
            AppDriver.runUntil(() -> AppDriver.texts(home).contains(meal));
            // The saved id ends in i + 1; for i = 2 the profile must hold
            // 5c2b0c0ffee0000000000a03.
            assertEquals("5c2b0c0ffee0000000000a0" + (i + 1), plan());
            // Back from the plan's first day returns to the list, ready for the next carousel
            // page.
            home.onBackPressed();
            AppDriver.runFor(1000);
        }

        // the chosen plan's summary, its week, a day and a meal with its details
        home.findViewById(R.id.how_it_works_btn).performClick();
        Activity screens = AppDriver.next();
        assertTrue(screens instanceof NutritionPlanSummaryActivity);
        AppDriver.runFor(1000);
        assertTrue(AppDriver.texts(screens).contains("Description"));
        // The description is loaded into a WebView as HTML data, so it is read from the last
        // loadDataWithBaseURL call rather than from visible text.
        assertEquals("Balanced meals for steady fat loss.", shadowOf((WebView) top().findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        top().findViewById(R.id.start_nutrition_btn).performClick();
        // Each step replaces the fragment in the container; waiting for the new screen's recycler
        // id shows it is on top, and the extra 1000 lets its rows fill.
        AppDriver.runUntil(() -> top().findViewById(R.id.day_description_recycler_view) != null);
        AppDriver.runFor(1000);
        assertEquals("Weekly Schedule", ((TextView) top().findViewById(R.id.nutrition_week_header_text)).getText().toString());
        row(top().findViewById(R.id.day_description_recycler_view), 0).performClick();
        AppDriver.runUntil(() -> top().findViewById(R.id.nutrition_plan_day_recyclerview) != null);
        AppDriver.runFor(1000);
        assertEquals("Day 1", ((TextView) top().findViewById(R.id.nutrition_header_text)).getText().toString());
        row(top().findViewById(R.id.nutrition_plan_day_recyclerview), 0).findViewById(R.id.start_cooking_btn).performClick();
        AppDriver.runUntil(() -> top().findViewById(R.id.fullscreen_mode_btn) != null);
        AppDriver.runFor(1000);
        ((View) withText("MACROS").getParent()).performClick();
        ((View) withText("INGREDIENTS").getParent()).performClick();
        // After the MACROS and INGREDIENTS headers' parents are tapped, both sections' texts must
        // be on screen.
        AppDriver.runFor(1000);
        assertTrue(AppDriver.texts(screens).containsAll(Arrays.asList("Berry Oats", "Berry Oats - 10 MINS", "P 20g / C 55g / F 10g", "Oats, milk, berries")));
        // The meal video is the server's base URL plus the meal's upload path; the full-screen
        // activity must receive the same path.
        String video = AppDriver.server.baseUrl() + "uploads/nutritionplans/meal.mp4";
        assertEquals(video, shadowOf((VideoView) top().findViewById(R.id.exercise_video)).getVideoPath());

        // the meal's video full screen
        top().findViewById(R.id.fullscreen_mode_btn).performClick();
        Activity full = AppDriver.next();
        assertTrue(full instanceof FullscreenFragmentActivity);
        assertEquals(video, shadowOf((VideoView) full.findViewById(R.id.video_area)).getVideoPath());
        full.findViewById(R.id.exit_fullscreen_btn).performClick();
        // Exit finishes the full-screen activity itself instead of going back through the fragment
        // stack.
        assertTrue(full.isFinishing());

        // back through the plan's screens and the overview to home
        for (int i = 0; i < 4; i++) {
            // Four backs unwind meal, day, week and summary; after the last, the summary activity
            // is finishing.
            screens.onBackPressed();
            AppDriver.runFor(1000);
        }
        assertTrue(screens.isFinishing());
        home.onBackPressed();
        AppDriver.runFor(1000);
        assertTrue(AppDriver.texts(home).contains("PROGRESS PICS"));
        // Home shows its own rows again, not the plan list.
        assertFalse(AppDriver.texts(home).contains("Bread Cleanse"));
    }

    static void confirm(String button) {
        // Gives the dialog 500 to appear, then checks the confirm button's label before tapping
        // it; with no dialog shown, getLatestDialog returns null and the lookup fails.
        AppDriver.runFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.confirm_change_plan_btn);
        assertEquals(button, confirm.getText().toString());
        confirm.performClick();
    }

    static String plan() {
        // The plan id is read from the nutrition object of the profile the server stores for
        // EMAIL.
        return AppDriver.server.profile(EMAIL).getAsJsonObject("nutrition").get("plan_id").getAsString();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView only binds rows during layout, so it is measured and laid out at 480 by
        // 4000 first; a position outside that area has no holder, and the call would fail on null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen on top of the current activity's nutrition container. */
    static View top() {
        return FragmentHelper.getInstance().getCurrentFragment().getView();
    }

    static View withText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings regardless of case; with no match, found.get(0)
        // throws IndexOutOfBoundsException.
        top().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aPlanWithoutWeeksStillShowsItsSummary() {
        ArrayList<String> headers = new ArrayList<>();
        // The first plan has no _id and the sought plan "p1" has an empty week list; the callback
        // gets the sections and the week id.
        new NutritionPlanSummaryFragmentPresenter().getPlanSummary("{\"plans\":[{\"title\":\"No id\"},"
                + "{\"_id\":\"p1\",\"description\":\"Eat well\",\"nutritionplan_weeks\":[]}]}", "p1", (sections, weekID) -> {
            for (NutritionPlanSummaryBean section : sections) headers.add(section.getHeader());
            headers.add(String.valueOf(weekID));
        });
        // Only the Description section comes back, and the week id is null since there is no week
        // to take it from; String.valueOf turns that into "null".
        assertEquals(Arrays.asList("Description", "null"), headers);
    }
}
