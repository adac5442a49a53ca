package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alritia.challengeModule.SpringChallangeActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.SetUpAccountActivity;
import com.anjlab.android.iab.v3.PlayAccount;


import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** A new user on a fresh install (no stored data from earlier tests) whose subscription is paid. */
    @Before
    public void freshInstall() {
        Application app = RuntimeEnvironment.getApplication();
        PlayAccount.pay(app.getString(R.string.monthly_product_new), app.getString(R.string.quaterly_product_new),
                app.getString(R.string.yearly_product_new));
    }

    @After
    public void unpay() {
        PlayAccount.reset();
    }

    @Test
    public void newUserPicksGenderAndProgramAndReachesItsSchedule() {
        Activity home = setUp("dee.program@example.com", 1);
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppDriver.texts(home).contains("Upper Body"));
        assertEquals("Female", AppDriver.server.profile("dee.program@example.com").get("gender").getAsString());
        assertEquals("Gym Strength", AppDriver.server.profile("dee.program@example.com").get("active_plan_name").getAsString());
    }

    @Test
    public void switchingProgramFromTheDrawerAsksThenShowsItsSchedule() {
        Dialog confirm = choose(setUp("eve.program@example.com", 1), 0);
        assertEquals("Change program", ((TextView) confirm.findViewById(R.id.plan_change_title)).getText().toString());
        confirm.findViewById(R.id.plan_change_ok).performClick();
        List<String> texts = AppDriver.texts(screen());
        assertTrue(texts.contains("Full Body Burn"));
        assertFalse(texts.contains("Upper Body"));
        assertEquals("Home Sculpt", AppDriver.server.profile("eve.program@example.com").get("active_plan_name").getAsString());
    }

    @Test
    public void aChallengeOpensItsScreenUntilBoughtThenSwitches() {
        Activity home = setUp("fay.program@example.com", 0);
        choose(home, 2).findViewById(R.id.plan_change_ok).performClick();
        Activity challenge = screen();
        assertTrue(challenge instanceof SpringChallangeActivity);
        assertTrue(AppDriver.texts(challenge).contains("10 Day Spring Challenge"));
        assertEquals("Home Sculpt", AppDriver.server.profile("fay.program@example.com").get("active_plan_name").getAsString());

        challenge.finish();
        AppDriver.server.challengeBought("fay.program@example.com", "5c1a0c0ffee0000000000c01");
        choose(home, 2).findViewById(R.id.plan_change_ok).performClick();
        assertTrue(screen() instanceof HomeActivity);
        assertEquals("10 Day Spring Challenge", AppDriver.server.profile("fay.program@example.com").get("active_plan_name").getAsString());
    }

    /** A new user logs in, is sent to set-up, picks female and the program at the position, and reaches home. */
    private static Activity setUp(String email, int program) {
        AppDriver.signUp("New User", email, "secret9");
        AppDriver.runUntil(AppDriver::started);
        AppDriver.next();
        AppDriver.logIn(email, "secret9");
        Activity setUp = screen();
        assertTrue(setUp instanceof SetUpAccountActivity);
        setUp.findViewById(R.id.gender_female).performClick();
        pickAndConfirm(setUp, program);
        return screen();
    }

    /** The next screen the app opens, shown for a while; home's requests for permissions are left unanswered. */
    private static Activity screen() {
        Intent intent;
        do {
            AppDriver.runUntil(AppDriver::started);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Activity activity = AppDriver.start(intent);
        AppDriver.runFor(3000);
        return activity;
    }

    /** Opens the drawer's programs, picks the one at the position and taps done: the confirm dialog. */
    private static Dialog choose(Activity home, int program) {
        home.findViewById(R.id.nav_program).performClick();
        pickAndConfirm(home, program);
        return ShadowDialog.getLatestDialog();
    }

    private static void pickAndConfirm(Activity activity, int program) {
        AppDriver.runUntil(() -> activity.findViewById(R.id.managePogramsRv) != null
                && ((RecyclerView) activity.findViewById(R.id.managePogramsRv)).getChildCount() > program);
        ((RecyclerView) activity.findViewById(R.id.managePogramsRv)).getChildAt(program).findViewById(R.id.root).performClick();
        activity.findViewById(R.id.doneBtn).performClick();
        AppDriver.runFor(500);
    }
}
