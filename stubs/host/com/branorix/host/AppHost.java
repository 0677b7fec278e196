// Stands in for an Android device: runs the app under Robolectric from its manifest's launcher,
// against the server replacement (stubs/server) and the Play billing stand-in, and lets a person
// use its screens from the terminal.
package com.branorix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branorix.api.ApiConfiguration;
import com.branorix.stubserver.StubServer;
import com.branorix.testutil.PlayBillingStandIn;
import com.branorix.testutil.ScreenDriver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Commands, one per line: a number taps that view, "press N" holds it, "drag N M" drags from view
 * N to view M, "scroll N" scrolls the list that view N is in by a page ("scroll N up" back),
 * "type N text" fills text field N, "grant PERMISSION" and "deny PERMISSION" set a permission as
 * the device's settings do (and answer the app's pending request), "back", "wait SECONDS", "quit".
 * The screen is printed after each command. The setting "host.voices" (languages, e.g. "en,fr")
 * names the languages whose voice is installed; unset, all are.
 */
public class AppHost {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the device creates a service the app binds, and destroys it when the last client unbinds
        System.setProperty("robolectric.bindRealServices", "true");
        if (System.getProperty(ApiConfiguration.SERVER_SETTING) == null) {
            StubServer server = new StubServer().start(0);
            System.setProperty(ApiConfiguration.SERVER_SETTING, server.url());
        }
        System.out.println("Server: " + System.getProperty(ApiConfiguration.SERVER_SETTING));
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device's part of startService and stopService: runs the app's started services. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class DeviceContext extends ShadowContextImpl {
        private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
        private static int startId;

        @Implementation
        @Override
        @SuppressWarnings("unchecked")
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            if (Session.ours(intent)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ServiceController<? extends Service> service = running.get(intent.getComponent().getClassName());
                    if (service == null) {
                        service = Robolectric.buildService((Class<? extends Service>) Session.type(intent), intent).create();
                        running.put(intent.getComponent().getClassName(), service);
                    }
                    service.withIntent(intent).startCommand(0, ++startId);
                });
            }
            return name;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            boolean stopped = super.stopService(intent);
            if (Session.ours(intent)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
                    if (service != null) {
                        service.destroy();
                    }
                });
            }
            return stopped;
        }
    }

    /** The device's speech engine: starts up for each player the app makes, and speaks (printed). */
    @Implements(TextToSpeech.class)
    public static class DeviceSpeech extends ShadowTextToSpeech {

        @Implementation
        @Override
        protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
                String packageName, boolean useFallback) {
            super.__constructor__(context, listener, engine, packageName, useFallback);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }

        /** Every language has a voice; those the setting "host.voices" leaves out are not installed. */
        @Implementation
        @Override
        protected int isLanguageAvailable(Locale locale) {
            return TextToSpeech.LANG_COUNTRY_AVAILABLE;
        }

        @Implementation
        @Override
        protected Voice getVoice() {
            Locale language = getCurrentLanguage();
            String installed = System.getProperty("host.voices");
            boolean has = installed == null || Arrays.asList(installed.split(",")).contains(language.getLanguage());
            return new Voice(language.toLanguageTag(), language, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false,
                    has ? Collections.emptySet() : Collections.singleton(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED));
        }

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            System.out.println("-- speaks: " + text);
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    // a usual phone's screen
    @Config(shadows = {DeviceContext.class, DeviceSpeech.class}, qualifiers = "w411dp-h891dp")
    public static class Session {
        private final Deque<Screen> screens = new ArrayDeque<>();
        private final List<View> shown = new ArrayList<>();
        private int toastsShown;
        private ShadowActivity.PermissionsRequest answered;

        /** A screen of the app's task, with how it was started. */
        private static final class Screen {
            final ActivityController<? extends Activity> controller;
            final Intent intent;
            final int requestCode;
            final List<Runnable> results = new ArrayList<>();
            boolean stopped;

            Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
                this.controller = controller;
                this.intent = intent;
                this.requestCode = requestCode;
            }

            Activity activity() {
                return controller.get();
            }
        }

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PlayBillingStandIn.register(app);
            // the device's player plays whatever file or address it is handed (for a second)
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                System.out.println("-- sound: " + ReflectionHelpers.getField(source, "dataSource"));
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            });
            // view animations run as the window is drawn (settle draws it), not on their own
            ShadowView.setUseRealViewAnimations(true);
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            print();
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                command(line.trim());
                print();
            }
        }

        static boolean ours(Intent intent) {
            return intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
        }

        static Class<?> type(Intent intent) {
            try {
                return Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private Activity top() {
            return screens.peek().activity();
        }

        private void command(String line) {
            String[] parts = line.split(" ", 3);
            switch (line.matches("\\d+") ? "tap" : parts[0]) {
                case "tap":
                    View view = view(parts, 0);
                    if (view != null) {
                        tap(view);
                    }
                    break;
                case "press":
                    View held = view(parts, 1);
                    if (held != null) {
                        touch(held, MotionEvent.ACTION_DOWN, held);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        touch(held, MotionEvent.ACTION_UP, held);
                    }
                    break;
                case "drag":
                    View from = view(parts, 1);
                    View to = from == null ? null : view(parts, 2);
                    if (to != null) {
                        drag(from, to);
                    }
                    break;
                case "scroll":
                    View inList = view(parts, 1);
                    if (inList != null) {
                        scroll(inList, parts.length > 2 && parts[2].equals("up") ? -1 : 1);
                    }
                    break;
                case "type":
                    View field = view(parts, 1);
                    if (field instanceof EditText) {
                        ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                    }
                    break;
                case "grant":
                case "deny":
                    if (parts.length > 1) {
                        permission(parts[0].equals("grant"), parts[1].contains(".") ? parts[1] : "android.permission." + parts[1]);
                    }
                    break;
                case "back":
                    // to the window on top: a dialog or popup closes, the screen goes back
                    List<View> windows = windows();
                    View window = windows.get(windows.size() - 1);
                    if (window == top().getWindow().getDecorView()) {
                        top().onBackPressed();
                    } else {
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                case "wait":
                    if (parts.length > 1 && parts[1].matches("\\d+")) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
                    }
                    break;
                default:
                    System.out.println("Commands: N, press N, drag N M, scroll N [up], type N text, grant P, deny P, back, wait S, quit");
            }
            settle();
        }

        /** The shown view numbered by the command's part, or null (and a line saying so). */
        private View view(String[] parts, int index) {
            String number = index < parts.length ? parts[index].split(" ")[0] : "";
            if (number.matches("\\d+") && Integer.parseInt(number) < shown.size()) {
                return shown.get(Integer.parseInt(number));
            }
            System.out.println("No view " + number + " on this screen.");
            return null;
        }

        /** A tap goes, as a touch would, to the view, its clickable parent or its list row. */
        private void tap(View view) {
            if (!view.hasOnClickListeners() && touchable(view)) {
                touch(view, MotionEvent.ACTION_DOWN, view);
                touch(view, MotionEvent.ACTION_UP, view);
            } else {
                ScreenDriver.tap(view);
            }
        }

        /** Scrolls the list or scroll view that the view is in by a page (its height), down or up. */
        private static void scroll(View view, int direction) {
            while (!view.canScrollVertically(direction) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (!view.canScrollVertically(direction)) {
                System.out.println("Nothing to scroll there.");
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(direction * view.getHeight());
            } else {
                view.scrollBy(0, direction * view.getHeight());
            }
        }

        /** Holds view N and moves, in steps, onto view M (a little past its centre, as a finger does), where it lets go. */
        private static void drag(View from, View to) {
            float[] a = centre(from);
            float[] b = centre(to);
            touch(from, MotionEvent.ACTION_DOWN, a[0], a[1]);
            for (int step = 1; step <= 11; step++) {
                touch(from, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * step / 10, a[1] + (b[1] - a[1]) * step / 10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            touch(from, MotionEvent.ACTION_UP, a[0] + (b[0] - a[0]) * 1.1f, a[1] + (b[1] - a[1]) * 1.1f);
        }

        private static float[] centre(View view) {
            int[] at = location(view);
            return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
        }

        private static int[] location(View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return at;
        }

        private static void touch(View view, int action, View at) {
            float[] point = centre(at);
            touch(view, action, point[0], point[1]);
        }

        /** A touch at the given point of the view's window, dispatched as the window gets it. */
        private static void touch(View view, int action, float x, float y) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }

        private void permission(boolean grant, String permission) {
            Application app = RuntimeEnvironment.getApplication();
            if (grant) {
                shadowOf(app).grantPermissions(permission);
            } else {
                shadowOf(app).denyPermissions(permission);
            }
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null && request != answered && Arrays.asList(request.requestedPermissions).contains(permission)) {
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                }
                Intent answer = new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                // the device's way back to the screen, which also ends the screen's pending request
                ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                        ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                        ReflectionHelpers.ClassParameter.from(Intent.class, answer));
            }
        }

        /** Runs what is due and draws the window, follows started activities and drops finished ones. */
        private void settle() {
            for (int round = 0; round < 20; round++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // a frame: animations, scrolls and slides advance as the window is drawn (the drawer)
                windows().forEach(Session::draw);
                for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                    if (ours(next.intent)) {
                        launch(next.intent, next.requestCode);
                        round = 0;
                    } else {
                        System.out.println("-- opened outside the app: " + next.intent);
                    }
                }
                for (Screen screen : new ArrayList<>(screens)) {
                    if (screen.activity().isFinishing() && screens.size() > 1) {
                        remove(screen, true);
                    }
                }
            }
        }

        /** The screen's window and those still showing over it (dialogs, popups, dropdowns), the topmost last. */
        private List<View> windows() {
            List<View> windows = new ArrayList<>(Collections.singletonList(top().getWindow().getDecorView()));
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                // the screens' own windows are not counted, nor those of other screens; a hidden dialog's window is not visible
                Context owner = root.getContext();
                while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        && root.getVisibility() == View.VISIBLE && (owner == top() || !(owner instanceof Activity))) {
                    windows.add(root);
                }
            }
            return windows;
        }

        private static void draw(View root) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // the frame's time, which view animations advance to as they are drawn
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }

        /** Starts the screen as the device does: over the others, or in place of an earlier one and those above it (CLEAR_TOP). */
        @SuppressWarnings("unchecked")
        private void launch(Intent intent, int requestCode) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                Screen target = null;
                for (Screen screen : screens) {
                    if (target == null && screen.activity().getClass().getName().equals(intent.getComponent().getClassName())) {
                        target = screen;
                    }
                }
                // the app's screens have the standard launch mode: the target is finished and made anew
                while (target != null && screens.contains(target)) {
                    remove(screens.peek(), false);
                }
            }
            Screen under = screens.peek();
            if (under != null && !under.stopped) {
                under.controller.pause();
            }
            screens.push(new Screen(Robolectric.buildActivity((Class<? extends Activity>) type(intent), intent).setup(),
                    intent, requestCode));
            if (under != null && !under.stopped) {
                under.controller.stop();
                under.stopped = true;
            }
        }

        /** Finishes and destroys the screen; its result goes to the screen that started it. */
        private void remove(Screen screen, boolean resumeBelow) {
            boolean wasTop = screens.peek() == screen;
            if (!screen.stopped) {
                screen.controller.pause();
            }
            List<Screen> stack = new ArrayList<>(screens);
            int below = stack.indexOf(screen) + 1;
            screens.remove(screen);
            if (screen.requestCode >= 0 && below < stack.size()) {
                ShadowActivity finished = shadowOf(screen.activity());
                stack.get(below).results.add(() -> shadowOf(stack.get(below).activity())
                        .receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent()));
            }
            if (wasTop && resumeBelow && !screens.isEmpty()) {
                resume(screens.peek());
            }
            if (!screen.stopped) {
                screen.controller.stop();
            }
            screen.controller.destroy();
        }

        private static void resume(Screen screen) {
            screen.controller.restart();
            screen.results.forEach(Runnable::run);
            screen.results.clear();
            screen.controller.resume();
            screen.stopped = false;
        }

        private void print() {
            shown.clear();
            Activity activity = top();
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            List<View> windows = windows();
            View window = windows.get(windows.size() - 1);
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                System.out.println("-- popup");
            } else if (window != activity.getWindow().getDecorView()) {
                System.out.println("-- dialog");
            }
            shown.addAll(collect(window));
            for (int i = 0; i < shown.size(); i++) {
                System.out.println("[" + i + "] " + describe(shown.get(i)));
            }
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                System.out.println("-- toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                System.out.println("-- asks for " + Arrays.toString(request.requestedPermissions) + ": grant or deny");
            }
        }

        /** The views a person can read or use, children in their order on the screen. */
        private static List<View> collect(View view) {
            List<View> found = new ArrayList<>();
            // as a device draws it: visible, or faded in by an animation that is still on it
            if (view.getVisibility() != View.VISIBLE && view.getAnimation() == null) {
                return found;
            }
            boolean seen = onScreen(view) != null;
            if (seen && view instanceof TextView && (((TextView) view).length() > 0 || view instanceof EditText)) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                List<List<View>> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    children.add(collect(((ViewGroup) view).getChildAt(i)));
                }
                // top to bottom, and views side by side (their heights overlap) from left to right
                children.removeIf(List::isEmpty);
                children.sort(Comparator.comparingInt(child -> onScreen(child.get(0)).top));
                for (int first = 0, next; first < children.size(); first = next) {
                    View row = children.get(first).get(0);
                    for (next = first + 1; next < children.size()
                            && onScreen(children.get(next).get(0)).top < onScreen(row).bottom; next++) {
                        // same row
                    }
                    children.subList(first, next).sort(Comparator.comparingInt(child -> onScreen(child.get(0)).left));
                }
                children.forEach(found::addAll);
            }
            // a control that shows no text is listed by its name, an image (a result's mark, a score) by its image
            if (seen && found.isEmpty()
                    && (view.hasOnClickListeners() || view instanceof CompoundButton || touchable(view) || image(view) > 0)) {
                found.add(view);
            }
            return found;
        }

        /** The part of the view on its window (not scrolled or clipped out of sight), or null. */
        private static Rect onScreen(View view) {
            Rect part = new Rect();
            return view.getGlobalVisibleRect(part) ? part : null;
        }

        /** Its content description, else its id's name, else its class. */
        private static CharSequence name(View view) {
            if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
                return view.getContentDescription();
            }
            try {
                if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
                    return view.getResources().getResourceEntryName(view.getId());
                }
            } catch (Resources.NotFoundException noName) {
                // a generated id
            }
            return view.getClass().getSimpleName();
        }

        private static String describe(View view) {
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "switch"
                    : view.getParent() instanceof AbsSpinner ? "dropdown"
                    : view.isClickable() ? (view instanceof TextView ? "button" : "icon")
                    : view instanceof TextView ? "text" : view instanceof ImageView ? "image" : "surface";
            CharSequence text = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText()
                    : view instanceof EditText && ((TextView) view).getHint() != null ? "(" + ((TextView) view).getHint() + ")" : name(view);
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "";
            // an icon that shows a state by its image (an on/off switch, a record or stop button)
            int image = image(view);
            if (image > 0) {
                state = " [" + view.getResources().getResourceEntryName(image) + "]";
            }
            return kind + ": " + text + state;
        }

        /** The resource of the image the view shows, or 0. */
        private static int image(View view) {
            Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
            if (drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() <= 0) {
                // a bitmap the app decoded from a resource itself, perhaps scaled (the matchmaker's marks)
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                while (bitmap != null && shadowOf(bitmap).getCreatedFromResId() <= 0) {
                    bitmap = shadowOf(bitmap).getCreatedFromBitmap();
                }
                return bitmap == null ? 0 : shadowOf(bitmap).getCreatedFromResId();
            }
            return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        }

        /** A view that handles touches itself: a touch listener, or the app's own onTouchEvent. */
        private static boolean touchable(View view) {
            Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
            if (listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
                return true;
            }
            for (Class<?> type = view.getClass(); type.getName().startsWith("com.branorix"); type = type.getSuperclass()) {
                if (Arrays.stream(type.getDeclaredMethods()).anyMatch(m -> m.getName().equals("onTouchEvent"))) {
                    return true;
                }
            }
            return false;
        }
    }
}
