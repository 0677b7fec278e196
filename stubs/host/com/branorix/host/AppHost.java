// Stands in for an Android device: runs the app under Robolectric from its manifest's launcher,
// against the server replacement (stubs/server) and the Play billing stand-in, and lets a person
// use its screens from the terminal.
package com.branorix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branorix.api.ApiConfiguration;
import com.branorix.stubserver.StubServer;
import com.branorix.testutil.PlayBillingStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Commands, one per line: a number taps that view, "type N text" fills text field N, "back",
 * "wait SECONDS", "quit". The screen is printed after each command.
 */
public class AppHost {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty(ApiConfiguration.SERVER_SETTING) == null) {
            StubServer server = new StubServer().start(0);
            System.setProperty(ApiConfiguration.SERVER_SETTING, server.url());
        }
        System.out.println("Server: " + System.getProperty(ApiConfiguration.SERVER_SETTING));
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private final List<View> shown = new ArrayList<>();

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PlayBillingStandIn.register(app);
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            print();
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                command(line.trim());
                print();
            }
        }

        @SuppressWarnings("unchecked")
        private void start(Intent intent) throws Exception {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.push(Robolectric.buildActivity(type, intent).setup());
            settle();
        }

        private void command(String line) throws Exception {
            if (line.equals("back")) {
                screens.peek().get().onBackPressed();
            } else if (line.startsWith("wait ")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(line.substring(5).trim())));
            } else if (line.startsWith("type ")) {
                String[] parts = line.split(" ", 3);
                ((EditText) shown.get(Integer.parseInt(parts[1]))).setText(parts.length > 2 ? parts[2] : "");
            } else if (line.matches("\\d+")) {
                View view = shown.get(Integer.parseInt(line));
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            settle();
        }

        /** Runs what is due, follows started activities and drops finished ones. */
        private void settle() throws Exception {
            for (int round = 0; round < 20; round++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    screens.push(Robolectric.buildActivity(activityClass(next), next).setup());
                    round = 0;
                }
                while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                    screens.pop().pause().stop().destroy();
                    screens.peek().restart().start().resume();
                }
            }
        }

        @SuppressWarnings("unchecked")
        private Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        }

        private void print() {
            shown.clear();
            Activity activity = screens.peek().get();
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                collect(popup.getContentView(), "popup");
            } else if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), "dialog");
            } else {
                collect(activity.getWindow().getDecorView(), null);
            }
        }

        private void collect(View view, String label) {
            if (label != null) {
                System.out.println("-- " + label);
            }
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
                if (text.length() > 0 || view instanceof EditText) {
                    System.out.println("[" + shown.size() + "] " + kind + ": " + text);
                    shown.add(view);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), null);
                }
            }
        }
    }
}
