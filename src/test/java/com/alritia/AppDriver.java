package com.alritia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.stubserver.BackendServer;
import com.alritia.views.activities.SetUpAccountActivity;
import com.anjlab.android.iab.v3.PlayAccount;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part for the start and the tests: the backend replacement, launching the activities
 * the app starts, and running the main looper while the app's network calls come back.
 */
public final class AppDriver {

    static BackendServer server;

    /** The screens launched and not yet destroyed, oldest first; and the last to call finishAffinity(). */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static ShadowActivity affinity;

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
            destroyFinished();
            screens.add(Robolectric.buildActivity(type, intent).setup().visible());
            return screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys the screens that finished, as a phone does when the next one shows: after
     * finishAffinity() also those launched before it. Screens of an earlier test's install are dropped.
     */
    private static void destroyFinished() {
        screens.removeIf(screen -> screen.get().getApplication() != RuntimeEnvironment.getApplication());
        int last = -1;
        for (int i = 0; i < screens.size(); i++) {
            if (shadowOf(screens.get(i).get()) == affinity) last = i;
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (i <= last || screens.get(i).get().isFinishing()) screens.remove(i).pause().stop().destroy();
        }
        affinity = null;
    }

    /** Activity's shadow (set in robolectric.properties) that also notes a call of finishAffinity(). */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            affinity = this;
        }
    }

    /** Back on the screen on top: it closes, and the screen below it comes to the front again. */
    public static void back(Activity top) {
        top.onBackPressed();
        runFor(500);
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get() != top && !screens.get(i).get().isFinishing()) {
                screens.get(i).pause().resume();
                return;
            }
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

    /**
     * A new user at home, come the way a user comes: signs up (password "secret1"), allows storage
     * and camera, skips the welcome carousel, buys the monthly plan on the paywall (the Play account
     * pays, set from test code), sets up the account and closes the trainer's challenge popup.
     * Profile keys and values given (a history kept on the server) are saved first.
     */
    public static Activity home(String name, String email, int program, String... profile) throws IOException {
        signUp(name, email, "secret1");
        runUntil(AppDriver::started);
        Activity welcome = next();
        if (profile.length > 0) {
            JsonObject keys = new JsonObject();
            for (int i = 0; i < profile.length; i += 2) {
                keys.addProperty(profile[i], profile[i + 1]);
            }
            JsonObject body = new JsonObject();
            body.add("profile", keys);
            post("api/user/profile?token=" + PreferenceConnector.readString("user_token", "", welcome), body);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        welcome.findViewById(R.id.button_skip_done).performClick();
        Activity paywall = next();
        runFor(1000);
        PlayAccount.pay();
        ((RecyclerView) paywall.findViewById(R.id.products_mRV)).getChildAt(2).findViewById(R.id.purchaseProduct_mRL).performClick();
        Activity home = setUp(screen(), program);
        challengePopup().findViewById(R.id.weight_dialog_close).performClick(); // the trainer's challenge, closed
        return home;
    }

    /** On the set-up screen, picks female and the program at the position, and returns home. */
    public static Activity setUp(Activity setUp, int program) {
        if (!(setUp instanceof SetUpAccountActivity)) {
            throw new AssertionError(setUp + " instead of the set-up screen");
        }
        setUp.findViewById(R.id.gender_female).performClick();
        pickProgram(setUp, program);
        return screen();
    }

    /** Picks the program at the position in the programs shown and taps done. */
    public static void pickProgram(Activity activity, int program) {
        runUntil(() -> activity.findViewById(R.id.managePogramsRv) != null
                && ((RecyclerView) activity.findViewById(R.id.managePogramsRv)).getChildCount() > program);
        ((RecyclerView) activity.findViewById(R.id.managePogramsRv)).getChildAt(program).findViewById(R.id.root).performClick();
        activity.findViewById(R.id.doneBtn).performClick();
        runFor(500);
    }

    /** The next screen the app opens, shown for a while; requests to other apps (permissions) are passed over. */
    public static Activity screen() {
        Intent intent;
        do {
            runUntil(AppDriver::started);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Activity activity = start(intent);
        runFor(3000);
        return activity;
    }

    /** The texts of the messages (snackbars) shown over the activity's content from now on. */
    public static List<String> messages(Activity activity) {
        List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(R.id.snackbar_text);
                if (text != null) {
                    shown.add(text.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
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

    /**
     * Lets the app's open requests be answered and the work their answers start run (1.5 s of its
     * clock after the last), so that no answer reaches the next test's app, whose database is empty.
     */
    public static void settle() {
        int[] quiet = {0};
        runUntil(() -> {
            runFor(90);
            quiet[0] = server.answering() ? 0 : quiet[0] + 1;
            return quiet[0] >= 15;
        });
    }

    /** The first view shown under the root whose text is just the given text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first view shown under the root whose text is just the given text, or its nearest parent that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown on the activity's window, in screen order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under the root, in screen order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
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
