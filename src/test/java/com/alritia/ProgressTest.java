/*
 * Robolectric tests for views fed by the savedData preference that AppDriver.home seeds for the
 * plan. They cover favourites opened from the drawer and from settings, and workout history with a
 * workout added by hand. They also cover the progress screen's counts, streaks and calendar marks.
 * savedData builds the plan's day rows with chosen states, so each test sets which days are
 * finished, skipped or open. The server starts once for the class. Before and after each test the
 * driver settles and the device is forgotten, so one test's seeded preferences don't reach the
 * next.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.activities.WorkoutHistoryActivity;
import com.alritia.views.dialogs.ErrorMessageDialog;
import com.bigkoo.pickerview.lib.WheelView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Plan id used to build the preference keys and the prefix of each day's id; the rows
     * savedData builds are Home Sculpt's days.
     */
    private static final String PLAN = "5ab92237ecc1ec1ffbd07f46";

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Running both before and after each test means a test starts clean even if an earlier class
     * left device state behind.
     */
    @Before
    @After
    public void freshInstall() {
        AppDriver.settle();
        LibraryTest.forgetDevice();
    }

    /**
     * savedData_<plan> as the app writes it (a JSON text of its WorkoutCompleted rows): Home
     * Sculpt's days in plan order, dated from 2024-05-06 on, with the given states.
     */
    static String savedData(String... states) {
        // Six days, two weeks of three. Row i is week i/3+1 and weekday i%3+1. For example, i=4 is
        // week 2, day 2, Active Rest, dated May 10.
        String[] labels = {"Full Body Burn", "Core & Cardio", "Rest Day", "Full Body Burn II", "Active Rest", "Core Finisher"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < labels.length; i++) {
            JsonObject d = new JsonObject();
            // The id is the plan id's first 16 characters followed by week and weekday as four
            // digits each, so i=3 ends in 00020001.
            d.addProperty("_id", PLAN.substring(0, 16) + String.format("%04d%04d", i / 3 + 1, i % 3 + 1));
            d.addProperty("label", labels[i]);
            d.addProperty("color", "#FF1FC0");
            d.addProperty("date", String.format("May %02d", 6 + i));
            d.addProperty("dateWithYear", String.format("2024-05-%02d", 6 + i));
            d.addProperty("duration", "1800");
            d.addProperty("week", String.valueOf(i / 3 + 1));
            d.addProperty("weekday", String.valueOf(i % 3 + 1));
            d.addProperty("isFavourtie", false);
            // Rows past the given states default to No, so savedData("Yes") finishes only the
            // first day.
            d.addProperty("workoutComplete", i < states.length ? states[i] : "No");
            d.addProperty("isRestSkipped", false);
            list.add(d);
        }
        return list.toString();
    }

    @Test
    public void favouritesListBothAndOpenAPreview() throws Exception {
        // Two favourites (plan rows 0 and 3), the first of them finished.
        Activity home = AppDriver.home("Pat Doe", "fav@example.com", 0, "savedData_" + PLAN, savedData("Yes"), "savedFavorites_" + PLAN, "[0,3]");
        // The drawer's favourites entry replaces home's content with the list, which is polled
        // until the second favourite shows.
        LibraryTest.drawer(home, R.id.nav_fav_workout_cass);
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("Full Body Burn II"));
        List<String> texts = AppDriver.texts(home);
        // Only the last four texts are compared because the drawer and home add texts above the
        // list. The finished favourite also shows its row's date, May 06.
        assertEquals(Arrays.asList("FAVORITES", "Full Body Burn", "Completed, May 06", "Full Body Burn II"),
                texts.subList(texts.size() - 4, texts.size()));
        RecyclerView list = home.findViewById(R.id.favlist);
        // Tapping row 1 of the list opens that workout's preview, which lists the sets of the plan
        // day.
        list.getChildAt(1).findViewById(R.id.item_ll).performClick();
        Activity preview = AppDriver.next();
        assertTrue(preview instanceof OverviewActivity);
        // The wait lets the preview load its sets; its texts are then compared in full and in
        // order.
        AppDriver.runFor(1000);
        assertEquals(Arrays.asList("OVERVIEW", "START WORKOUT", "Warm Up - 1 SET", "Circuit 1 - 3 SETS", "Core Circuit - 2 SETS"),
                AppDriver.texts(preview));

        // The same list from settings.
        Activity settings = SettingsTest.settings(home);
        // From settings the favourites open as a screen of their own, which must show the same
        // four texts and nothing else.
        settings.findViewById(R.id.textView_my_favorites).performClick();
        Activity favourites = AppDriver.next();
        AppDriver.runUntil(() -> AppDriver.texts(favourites).contains("Full Body Burn II"));
        assertEquals(Arrays.asList("FAVORITES", "Full Body Burn", "Completed, May 06", "Full Body Burn II"), AppDriver.texts(favourites));
    }

    @Test
    public void historyListsTheFinishedOneAndOneAddedByHand() throws Exception {
        Activity home = AppDriver.home("Pat Doe", "history@example.com", 0, "savedData_" + PLAN, savedData("Yes"));
        // The progress icon opens the progress view, which is polled until its history row shows.
        home.findViewById(R.id.progressIcon).performClick();
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("WORKOUT HISTORY"));
        home.findViewById(R.id.workout_history_lin).performClick();
        Activity history = AppDriver.next();
        assertTrue(history instanceof WorkoutHistoryActivity);
        AppDriver.runFor(500);
        // Only the finished day is in the history, with the date from its row's dateWithYear.
        assertEquals(Arrays.asList("WORKOUT HISTORY", "Full Body Burn", "2024-05-06"), AppDriver.texts(history));

        // A workout added on 2025-03-14 shows above the finished one. In the server's history
        // string it comes after it, with indexOfWorkout stored as the text "-1" where the plan day
        // has the number 0.
        addByHand(history, "Park Run", 2025, 3, 14);
        AppDriver.runUntil(() -> AppDriver.server.profile("history@example.com").get("workout_history_" + PLAN).getAsString().contains("Park Run"));
        assertEquals(Arrays.asList("WORKOUT HISTORY", "Park Run", "2025-03-14", "Full Body Burn", "2024-05-06"), AppDriver.texts(history));
        assertEquals("[{\"label\":\"Full Body Burn\",\"date\":\"2024-05-06\",\"indexOfWorkout\":0},"
                + "{\"label\":\"Park Run\",\"date\":\"2025-03-14\",\"indexOfWorkout\":\"-1\"}]",
                AppDriver.server.profile("history@example.com").get("workout_history_" + PLAN).getAsString());

        // A future date is refused; a workout added by hand has no plan day to open.
        addByHand(history, "Next Year", 2100, 1, 1);
        // The refused date changes no row; only the error text is added.
        assertEquals(Arrays.asList("WORKOUT HISTORY", "Park Run", "2025-03-14", "Full Body Burn", "2024-05-06",
                "You can't select future date"), AppDriver.texts(history));
        ((RecyclerView) history.findViewById(R.id.history_recycler_view)).getChildAt(0).performClick();
        // Row 0 is the workout added by hand. With no plan day behind it, a tap shows an error
        // dialog instead of opening a workout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorMessageDialog && dialog.isShowing());
        assertEquals("You did this workout offline", ((TextView) dialog.findViewById(R.id.error_message_text)).getText().toString());
    }

    /**
     * Fills the add dialog's name and date wheels, then taps done. Months are given as shown on
     * screen, 3 for March as the 2025-03-14 entry proves.
     */
    private static void addByHand(Activity history, String name, int year, int month, int day) {
        history.findViewById(R.id.toolbar_add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_workout_name)).setText(name);
        ((WheelView) dialog.findViewById(R.id.year)).setValue(year);
        ((WheelView) dialog.findViewById(R.id.month)).setValue(month);
        ((WheelView) dialog.findViewById(R.id.day)).setValue(day);
        dialog.findViewById(R.id.done).performClick();
        AppDriver.runFor(500);
    }

    @Test
    public void progressShowsCountsStreakAndMarkedDays() throws Exception {
        // The states Yes, Yes, No, Skipped, Yes leave row 5 as No by default.
        Activity home = AppDriver.home("Pat Doe", "progress@example.com", 0, "savedData_" + PLAN, savedData("Yes", "Yes", "No", "Skipped", "Yes"));
        home.findViewById(R.id.progressIcon).performClick();
        // The day's data is saved, then the profile fetched; the wait dialog closes with its answer.
        AppDriver.runUntil(() -> AppDriver.texts(home).contains("LONGEST STREAK") && !AppDriver.texts(home).contains(" ")
                && !ShadowDialog.getLatestDialog().isShowing());
        // Extra time after the dialog closes, so the counts and calendar are rendered before they
        // are read.
        AppDriver.runFor(1000);
        List<String> texts = AppDriver.texts(home);
        // Each count sits just before its label, so the slice starts one text before COMPLETED.
        int at = texts.indexOf("COMPLETED") - 1;
        // From the seed, three Yes give 3 completed and one Skipped gives 1. Days 0 and 1 make the
        // longest streak, 2. The Yes on day 4, after the No and the Skipped, makes the current
        // streak 1.
        assertEquals(Arrays.asList("3", "COMPLETED", "1", "SKIPPED", "1", "CURRENT STREAK", "2", "LONGEST STREAK"), texts.subList(at, at + 8));
        // The completed count also reaches the server's copy of the profile.
        assertEquals(3, AppDriver.server.user("progress@example.com").getAsJsonObject("profile").get("completed_workout").getAsInt());

        CompactCalendarView calendar = home.findViewById(R.id.progress_calender);
        List<Integer> marked = new ArrayList<>();
        // One calendar is reused to turn each event's millis into its day of the month in the
        // default time zone.
        Calendar day = Calendar.getInstance();
        for (Event event : calendar.getEventsForMonth(new GregorianCalendar(2024, Calendar.MAY, 1).getTime())) {
            day.setTimeInMillis(event.getTimeInMillis());
            marked.add(day.get(Calendar.DAY_OF_MONTH));
        }
        // Only finished days are marked: rows 0, 1 and 4, dated May 6, 7 and 10. The skipped and
        // open days get none.
        assertEquals(Arrays.asList(6, 7, 10), marked);
    }
}
