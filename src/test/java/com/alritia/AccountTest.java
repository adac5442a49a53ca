package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alritia.views.activities.WelcomeScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void signUpReachesTheWelcomeScreen() {
        Activity signIn = AppDriver.launch();
        AppDriver.runFor(3500);
        signIn = AppDriver.next();
        signIn.findViewById(R.id.signup_btn).performClick();
        AppDriver.runFor(1000);
        ((EditText) signIn.findViewById(R.id.user_name)).setText("Ann Lee");
        ((EditText) signIn.findViewById(R.id.user_email)).setText("ann@example.com");
        ((EditText) signIn.findViewById(R.id.user_password)).setText("secret1");
        ((EditText) signIn.findViewById(R.id.user_confirm_password)).setText("secret1");
        signIn.findViewById(R.id.register_user_button).performClick();
        AppDriver.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity welcome = AppDriver.next();
        System.out.println("SCRATCH " + welcome + " " + AppDriver.texts(welcome));
        assertTrue(welcome instanceof WelcomeScreenActivity);
    }
}
