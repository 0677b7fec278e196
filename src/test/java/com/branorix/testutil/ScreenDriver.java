package com.branorix.testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.mainview.MainViewActivity;
import com.branorix.splashscreen.SplashScreenActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives screens in tests: waits for background work (AsyncTask, Rx io) while running the main
 * looper, and finds views by their text.
 */
public final class ScreenDriver {

    private ScreenDriver() {
    }

    /** Runs the main looper (and its frames) until the condition holds, for up to 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs what is due on the main looper, including the next layout frames. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The app's start: splash, then the home screen of the demo user. */
    public static MainViewActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class, next).setup().get();
        settle();
        // the home screen's first run opened the shop; the tests start from a clean record
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop it
        }
        return home;
    }

    /** The app's start, then the given account logged in. */
    public static MainViewActivity startAndLogIn(String login) {
        MainViewActivity home = start();
        TestApp.logIn(home, login, "secret1");
        return home;
    }

    /** The shown view whose text equals the given text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text: the click goes, as a touch would, to it, its clickable parent or its list item. */
    public static void clickText(View root, CharSequence text) {
        View view = findText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        tap(view);
        settle();
    }

    /** Taps the view: the click goes, as a touch would, to it, its clickable parent or its list item. */
    public static void tap(View view) {
        while (!view.isClickable() && !isList(view.getParent()) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && isList(view.getParent())) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** A list whose rows are its items; a dropdown (Spinner) is a control that a tap opens. */
    private static boolean isList(Object parent) {
        return parent instanceof AdapterView && !(parent instanceof AbsSpinner);
    }

    /** The list row (child of a RecyclerView or AdapterView) that shows this text. */
    public static View rowOf(View root, CharSequence text) {
        View view = findText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
