package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.WelcomeScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void signUpReachesTheWelcomeScreen() {
        AppDriver.signUp("Ann Lee", "ann@example.com", "secret1");
        AppDriver.runUntil(AppDriver::started);
        Activity welcome = AppDriver.next();
        assertTrue(welcome instanceof WelcomeScreenActivity);
    }

    @Test
    public void logInOpensHome() {
        AppDriver.signUp("Bob Ray", "bob@example.com", "secret2");
        AppDriver.runUntil(AppDriver::started);
        Activity home = AppDriver.logIn("bob@example.com", "secret2");
        System.out.println("SCRATCH " + home + " " + AppDriver.texts(home));
        assertTrue(home instanceof HomeActivity);
    }
}
