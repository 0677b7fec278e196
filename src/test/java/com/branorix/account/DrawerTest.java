/*
 * Robolectric test that walks the navigation drawer through five destinations in turn: home,
 * lessons, settings, shop, impressum, and back to home. Each step taps the drawer row whose title
 * matches a string resource and follows the activity it starts. Along the way it checks the
 * settings toolbar title, that the impressum WebView loaded the bundled asset, and that the asset
 * contains the expected heading.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.information.InformationActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.settings.SettingsActivity;
import com.branorix.testutil.TestApp;
import com.branorix.vokabelnshop.VokabelnShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void freshInstall() {
        TestApp.reset();
    }

    /** Taps the drawer row with the given title and returns the screen it opens. */
    private static <T extends Activity> T open(Activity from, int title, Class<T> screen) {
        // the toolbar icon starts opening the drawer (Robolectric draws no frames to finish it)
        int[] state = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) from.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // The one-element array lets the anonymous listener store the latest state for the
                // assertion below, because a local int cannot be assigned from inside it. The
                // listener is added before the click so that it sees the change.
                state[0] = newState;
            }
        });
        from.findViewById(R.id.left_icon).performClick();
        // STATE_SETTLING shows that the click started moving the drawer. It never reaches open
        // here, because no frames are drawn.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        RecyclerView drawer = from.findViewById(R.id.navigation_recycler_view);
        String text = from.getString(title);
        // Only rows currently attached as RecyclerView children are searched, so a title not among
        // the laid-out rows ends in the AssertionError below.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.navigation_element_type_title)).getText())) {
                row.performClick();
                // The source screen must be finishing, so each drawer tap replaces the current
                // screen instead of stacking on top of it.
                assertTrue(from.isFinishing());
                return Screens.follow(screen);
            }
        }
        // Reached only when no row's title equals the requested text.
        throw new AssertionError("no drawer row " + text);
    }

    @Test
    public void drawerOpensEachDestination() throws IOException {
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        Screens.waitUntil(() -> true);

        LessonsActivity lessons = open(home, R.string.lessons, LessonsActivity.class);
        // Each open starts from the screen the previous step returned, so the walk tests the
        // drawer of every destination screen, not only home's.
        SettingsActivity settings = open(lessons, R.string.settings, SettingsActivity.class);
        assertEquals(settings.getString(R.string.settings),
                ((TextView) settings.findViewById(R.id.left_side_text)).getText().toString());
        VokabelnShopActivity shop = open(settings, R.string.vokabelshop, VokabelnShopActivity.class);
        InformationActivity impressum = open(shop, R.string.impressum, InformationActivity.class);
        WebView page = impressum.findViewById(R.id.impressum_webview);
        // The page comes from the app's assets through the android_asset URL, so the next check
        // reads the same file directly from AssetManager.
        assertEquals("file:///android_asset/impressum/impressum.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = impressum.getAssets().open("impressum/impressum.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Impressum</h1>"));
        }
        // The last step goes back to home, so the walk ends where it began.
        open(impressum, R.string.menu_start, MainViewActivity.class);
    }
}
