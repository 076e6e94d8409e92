package com.braralia.admpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.APSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for tests and the start command: starts activities the way the system does and
 * reads what a window shows.
 */
public final class Screen {

    /**
     * Robolectric gives each test a new Application, so the binding is made again for each test.
     */
    private static Application bound;

    private Screen() {
    }

    /** Starts an activity as the system would, through create, start, resume and first layout. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        bindLocationService();
        // setup() runs create, start, resume and the first layout.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks posted during startup.
        idle(0);
        return activity;
    }

    /** Hands the AMap SDK its own service's binder when it binds, as the system does (once for each application). */
    private static void bindLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        if (bound == app) {
            return;
        }
        bound = app;
        ComponentName name = new ComponentName(app, APSService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
            Robolectric.setupService(APSService.class).onBind(new Intent().setComponent(name)));
    }

    /** Starts the activity that the given one last asked to start, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with no component, such as dialing, are not started and give null.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to ten seconds for replies from the backend to reach the main thread. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock because replies come on other threads; a timeout returns
        // quietly and leaves failure to the caller's assertions.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep lets network threads deliver; idle(50) runs what they posted.
            Thread.sleep(20);
            idle(50);
        }
        // Runs whatever the last reply posted.
        idle(0);
    }

    /** The texts of the toasts shown so far (BaseActivity shows its own toast view). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a view add no text.
            if (toast.getView() != null) {
                collect(toast.getView(), texts);
            }
        }
        return texts;
    }

    /** The texts the window shows, top to bottom, and those of the dialog on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is read, not every one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps what shows this text in the latest showing dialog that has it (the view or its nearest clickable parent), once it shows. */
    public static void clickInDialog(String text) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Newest dialogs are searched first.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                // The match is kept in the array so it is still known after the wait.
                if (d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), text)) != null) return true;
            }
            return false;
        });
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Successive dialog taps would otherwise fall inside the click throttle.
        app.util.ClickThrottle.lastClickTime = 0;
        v.performClick();
        idle(0);
    }

    private static View find(View v, String text) {
        // The whole text must match exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
