package com.alritia;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in its host (mvn -B test -Dtest=StartApp). The backend replacement
 * runs on this machine, Robolectric creates the Application from the manifest and launches the
 * launcher activity; the main looper runs through the splash and the screen reached is printed and
 * drawn to target/start.png.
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
        Activity screen = AppDriver.launch();
        System.out.println("START " + screen.getClass().getName() + " " + AppDriver.texts(screen));
        AppDriver.runFor(3500);
        for (Activity next = AppDriver.next(); next != null; next = AppDriver.next()) {
            screen = next;
            AppDriver.runFor(1000);
        }
        System.out.println("START reached " + screen.getClass().getName());
        System.out.println("START texts " + AppDriver.texts(screen));
        AppDriver.screenshot(screen, "target/start.png");
        System.out.println("START screenshot target/start.png");
    }
}
