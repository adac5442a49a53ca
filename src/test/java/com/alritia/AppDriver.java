package com.alritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.stubserver.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the start and the tests: the backend replacement, launching the activities
 * the app starts, and running the main looper while the app's network calls come back.
 */
public final class AppDriver {

    static BackendServer server;

    private AppDriver() {
    }

    /**
     * Starts the backend replacement once and points the app at it through the setting that
     * webservices.Urls reads. Call it before the Application is created (in @BeforeClass).
     */
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("alritia.server", server.baseUrl());
            // Retrofit tells Android from a plain JVM by the VM's name. Robolectric runs Android on
            // a JVM, so while Retrofit picks its platform it is told the truth for this host:
            // calls answer on the main looper, as on a device.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
    }

    /** Launches the manifest's launcher activity, as Android does on a tap of the app's icon. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts, resumes and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the next activity the app asked for, or returns null if it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** True once the app has asked for another activity. */
    public static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** From the launcher through the splash to the sign-in screen. */
    public static Activity signInScreen() {
        launch();
        runFor(3500);
        return next();
    }

    /** Types an e-mail and password on the log-in screen and waits for the screen the app opens. */
    public static Activity logIn(String email, String password) {
        Activity signIn = signInScreen();
        // A user takes a moment to type: the screen's trainer log-in answers first, and home reads
        // its token once, for the filters whose answer asks for the challenge notification.
        runUntil(() -> !PreferenceConnector.readString("trainer_token", "", RuntimeEnvironment.getApplication()).isEmpty());
        signIn.findViewById(R.id.login_btn).performClick();
        runFor(1000);
        type(signIn, R.id.user_email, email);
        type(signIn, R.id.user_password, password);
        signIn.findViewById(R.id.login_user_button).performClick();
        runUntil(AppDriver::started);
        return next();
    }

    /** The challenge popup that home opens on a session's first visit while the user has not read it. */
    public static Activity challengePopup() {
        runUntil(AppDriver::started);
        Activity popup = next();
        if (!(popup instanceof NotificationNewChallengeDialogActivity)) throw new AssertionError("no challenge popup: " + popup);
        return popup;
    }

    /** Types a name, e-mail and password on the sign-up screen and taps register. */
    public static Activity signUp(String name, String email, String password) {
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.signup_btn).performClick();
        runFor(1000);
        type(signIn, R.id.user_name, name);
        type(signIn, R.id.user_email, email);
        type(signIn, R.id.user_password, password);
        type(signIn, R.id.user_confirm_password, password);
        signIn.findViewById(R.id.register_user_button).performClick();
        return signIn;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Posts JSON to the backend replacement, as the app's own calls do, and returns its answer. */
    public static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, letting network answers come in (10 s at most). */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // A short step of the app's clock rather than idle(): a running animation (the wait
            // dialog's dots) always has a frame due, so the looper is never idle.
            runFor(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts shown on the activity's window, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window at a phone's size into a PNG file. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
