/*
 * Robolectric tests that take a new user from home through choosing a program. Each test checks
 * both the screen and the profile the shared server keeps for its own email, so the tests'
 * profiles stay apart. The checks cover the program a new user ends on, a switch from the drawer
 * after a confirm dialog, and a challenge. The challenge opens its own screen until the server
 * records it as bought; after that, the same pick switches the plan.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alritia.challengeModule.SpringChallangeActivity;
import com.alritia.views.activities.HomeActivity;
import com.anjlab.android.iab.v3.PlayAccount;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    /**
     * Runs once before any test, so all three tests share one server.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Runs after each test, passed or failed, so the next test does not start in the state this
     * one left.
     */
    @After
    public void unpay() throws Exception {
        AppDriver.settle();
        PlayAccount.reset();
    }

    @Test
    public void newUserPicksGenderAndProgramAndReachesItsSchedule() throws Exception {
        // With 1 as the last argument, the profile checked below ends as Female on Gym Strength,
        // whose schedule shows Upper Body.
        Activity home = AppDriver.home("New User", "dee.program@example.com", 1);
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppDriver.texts(home).contains("Upper Body"));
        assertEquals("Female", AppDriver.server.profile("dee.program@example.com").get("gender").getAsString());
        assertEquals("Gym Strength", AppDriver.server.profile("dee.program@example.com").get("active_plan_name").getAsString());
    }

    @Test
    public void switchingProgramFromTheDrawerAsksThenShowsItsSchedule() throws Exception {
        // Going by the profile checked after OK, position 0 of the program list leads to Home
        // Sculpt.
        Dialog confirm = choose(AppDriver.home("New User", "eve.program@example.com", 1), 0);
        assertEquals("Change program", ((TextView) confirm.findViewById(R.id.plan_change_title)).getText().toString());
        confirm.findViewById(R.id.plan_change_ok).performClick();
        // Upper Body must be gone as well, so the screen shows the new plan's schedule alone and
        // not both.
        List<String> texts = AppDriver.texts(AppDriver.screen());
        assertTrue(texts.contains("Full Body Burn"));
        assertFalse(texts.contains("Upper Body"));
        assertEquals("Home Sculpt", AppDriver.server.profile("eve.program@example.com").get("active_plan_name").getAsString());
    }

    @Test
    public void aChallengeOpensItsScreenUntilBoughtThenSwitches() throws Exception {
        Activity home = AppDriver.home("New User", "fay.program@example.com", 0);
        // Position 2 is the challenge. Before it is bought, OK opens the challenge screen and the
        // active plan stays Home Sculpt.
        choose(home, 2).findViewById(R.id.plan_change_ok).performClick();
        Activity challenge = AppDriver.screen();
        assertTrue(challenge instanceof SpringChallangeActivity);
        assertTrue(AppDriver.texts(challenge).contains("10 Day Spring Challenge"));
        assertEquals("Home Sculpt", AppDriver.server.profile("fay.program@example.com").get("active_plan_name").getAsString());

        // Finishing the challenge screen returns to home. Once the server marks the challenge
        // bought, the same pick changes the plan and home stays on top.
        challenge.finish();
        AppDriver.server.challengeBought("fay.program@example.com", "5c1a0c0ffee0000000000c01");
        choose(home, 2).findViewById(R.id.plan_change_ok).performClick();
        assertTrue(AppDriver.screen() instanceof HomeActivity);
        assertEquals("10 Day Spring Challenge", AppDriver.server.profile("fay.program@example.com").get("active_plan_name").getAsString());
    }

    /** Opens the drawer's programs, picks the one at the position and taps done: the confirm dialog. */
    private static Dialog choose(Activity home, int program) {
        home.findViewById(R.id.nav_program).performClick();
        AppDriver.pickProgram(home, program);
        // The latest dialog is taken to be the confirm dialog, so no other dialog may open between
        // the pick and this line.
        return ShadowDialog.getLatestDialog();
    }
}
