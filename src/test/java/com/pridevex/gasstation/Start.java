/*
 * Runs the app by hand. main starts a StubServer, sets the system properties and runs Launch
 * through JUnitCore, printing any failure traces. Launch builds WelcomeActivity, moves the main
 * looper on three seconds, follows the started intent to the next activity and runs it for two
 * real seconds. Both screens are printed through print, which walks the view tree.
 */
package com.pridevex.gasstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevex.gasstation.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * The README's start command (mvn -B -q test-compile exec:java@start): starts the stand-in server
 * on http://127.0.0.1:8199 (or the port given), points the app at it through gasstation.server and
 * launches WelcomeActivity under Robolectric, printing what each screen shows until the countdown has
 * led to the next one. The server then keeps running.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // An optional first argument is the port; a non-numeric one makes parseInt throw before
        // anything starts.
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8199, "stubs/server/seed.json");
        System.setProperty("gasstation.server", "http://127.0.0.1:" + server.port());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
        // JUnitCore is used because Robolectric builds its Android environment only inside its
        // runner; failures are printed rather than thrown, so main returns normally.
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.out.println("stand-in server still on http://127.0.0.1:" + server.port() + " (Ctrl-C stops it)");
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(screen);
            // Idling three seconds of looper time runs the countdown's delayed posts without
            // waiting in real time.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // If no activity was started this is null and the next line throws, which shows up as
            // a printed failure.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next screen is built from the intent's class name, and the intent is passed so
            // its extras reach the new activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            long end = System.currentTimeMillis() + 2000;
            // This loop waits in real time, idling every 20 ms, so server replies that arrive on
            // other threads get delivered before printing.
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            print(screen);
        }
    }

    /** The screen's visible texts (an empty field shows its hint in brackets) and images. */
    static void print(Activity activity) {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", shown));
    }

    private static void collect(View view, List<String> shown) {
        // Returning here before the recursion also hides every descendant of a view that is not
        // visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // An empty EditText is shown as its hint in brackets, or "[]" with no hint; a filled one
        // falls to the TextView branch, since EditText is a TextView.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            shown.add("[" + (((EditText) view).getHint() == null ? "" : ((EditText) view).getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            shown.add("(image " + ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() + "x"
                    + ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getHeight() + ")");
        }
        // Each group's own entry comes before its children, so the texts appear in pre-order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
