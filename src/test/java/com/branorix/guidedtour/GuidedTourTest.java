/*
 * Checks the first-run guided tour: a fresh login screen launches it, its pager has four slides
 * tracked by the page indicator, and its finish button leads to the lessons list in its tour
 * state. Each screen is built from the intent the previous screen fired, and settle lets queued
 * work run before any views are read.
 */
package com.branorix.guidedtour;

import static com.branorix.testutil.ScreenDriver.findText;
import static com.branorix.testutil.ScreenDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.testutil.TestApp;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidedTourTest {

    @Before
    public void freshInstall() {
        // The reset makes the app see a first run.
        TestApp.reset();
    }

    @Test
    public void slidesFollowTheIndicatorAndFinishOpensTheLessonsList() {
        // on the app's first run the login screen opens the tour
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(GuidedTourActivity.class.getName(), intent.getComponent().getClassName());
        GuidedTourActivity tour = Robolectric.buildActivity(GuidedTourActivity.class, intent).setup().get();
        settle();
        View root = tour.getWindow().getDecorView();
        ViewPager slides = tour.findViewById(R.id.tourViewPager);
        CirclePageIndicator indicator = tour.findViewById(R.id.indicator);
        assertEquals(4, slides.getAdapter().getCount());
        assertNotNull(findText(root, tour.getString(R.string.guided_tour_screen1)));

        // Index 3 is the last of the four slides, which shows the fourth screen's text.
        slides.setCurrentItem(3);
        settle();
        assertEquals(3, indicator.getCurrentPage());
        assertNotNull(findText(root, tour.getString(R.string.guided_tour_screen4)));

        // The finish button must start LessonsActivity, which is built from that very intent so it
        // carries whatever the tour passed along.
        tour.findViewById(R.id.finishGuidedTourButton).performClick();
        Intent lessons = shadowOf(tour).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), lessons.getComponent().getClassName());
        LessonsActivity list = Robolectric.buildActivity(LessonsActivity.class, lessons).setup().get();
        settle();
        // the lessons list continues the tour
        assertEquals(View.VISIBLE, list.findViewById(R.id.lessonTourContainer).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bottomBar).getVisibility());
    }
}
