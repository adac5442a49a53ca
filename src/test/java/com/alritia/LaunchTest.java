/*
 * Checks the first launch of a fresh install under Robolectric. The application object must be the
 * app's own singleton, and the launcher must open the splash. After the splash's wait, the
 * sign-in/sign-up screen must come up with exactly its two buttons. The test server is started
 * once for the class, before the test runs.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alritia.views.activities.SignInSignUpActivity;
import com.alritia.views.activities.SplashActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void freshInstallGoesFromTheSplashToSignIn() {
        assertSame(RuntimeEnvironment.getApplication(), AlriTia.getInstance());
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        AppDriver.runFor(3500);
        Activity signIn = AppDriver.next();
        assertTrue(signIn instanceof SignInSignUpActivity);
        assertEquals(Arrays.asList("LOG IN", "SIGN UP"), AppDriver.texts(signIn));
    }
}
