package com.alritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in its host (mvn -B test -Dtest=StartApp). The backend replacement
 * runs on this machine, Robolectric creates the Application from the manifest and launches the
 * launcher activity; the main looper runs through the splash and the screen reached is printed and
 * drawn to target/start.png. With -Dsignup=name,email,password or -Dlogin=email,password it types
 * them on the sign-in screen, as a person would, and goes on to the screen the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void start() throws Exception {
        String signUp = System.getProperty("signup");
        String logIn = System.getProperty("login");
        Activity screen = null;
        if (signUp != null) {
            String[] input = signUp.split(",");
            AppDriver.signUp(input[0], input[1], input[2]);
            AppDriver.runUntil(AppDriver::started);
            screen = follow(AppDriver.next());
            System.out.println("START signed up: " + screen.getClass().getName() + " " + AppDriver.texts(screen));
        }
        if (logIn != null) {
            String[] input = logIn.split(",");
            screen = follow(AppDriver.logIn(input[0], input[1]));
        }
        if (screen == null) {
            screen = AppDriver.launch();
            System.out.println("START " + screen.getClass().getName() + " " + AppDriver.texts(screen));
            AppDriver.runFor(3500);
            screen = follow(AppDriver.next());
        }
        System.out.println("START reached " + screen.getClass().getName());
        System.out.println("START texts " + AppDriver.texts(screen));
        AppDriver.screenshot(screen, "target/start.png");
        System.out.println("START screenshot target/start.png");
    }

    /**
     * Goes on to each activity of the app it opens next, giving each a second to start; what it asks
     * of other apps (a permission request, a share) is printed only.
     */
    private static Activity follow(Activity screen) {
        AppDriver.runFor(1000);
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null) {
                System.out.println("START asked another app: " + intent.getAction());
                continue;
            }
            screen = AppDriver.start(intent);
            AppDriver.runFor(1000);
        }
        return screen;
    }
}
