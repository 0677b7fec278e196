/*
 * Robolectric test of the guided tour's path from the login screen through the slides to the
 * lessons list in tour mode, and of that list's three tour buttons. Each button is tried on a new
 * lessons screen built from a copy of the tour intent, because each tap finishes or leaves the
 * screen it was made on. Start opens the first lesson's training setup with a hint dialog. Cancel
 * goes back to the login screen, and returning to the slides only finishes the list.
 */
package com.branorix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.guidedtour.GuidedTourActivity;
import com.branorix.guidedtour.GuidedTourDialog;
import com.branorix.lesson.LessonsActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonsTourTest {

    @Before
    public void fresh() {
        TestApp.reset();
    }

    @Test
    public void tourStartsTheFirstLessonsTrainingOrCancels() {
        // on the first run the login screen opens the guided tour of the demo user; its last
        // button opens the lessons list in the tour
        LoginActivity home = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The slides are built from the very intent the login screen started, so the extras it set
        // reach them.
        GuidedTourActivity slides = Robolectric.buildActivity(GuidedTourActivity.class,
                Training.started(home, GuidedTourActivity.class)).setup().get();
        Training.tap(slides.findViewById(R.id.finishGuidedTourButton));
        Intent tour = Training.started(slides, LessonsActivity.class);

        LessonsActivity lessons = showTour(new Intent(tour));
        Training.tap(lessons.findViewById(R.id.lessonTourStartLessonButton));
        Intent training = Training.started(lessons, StartTrainingActivity.class);
        // The default of -1 makes a missing lesson_id extra fail instead of matching.
        assertEquals((int) Training.firstLesson(home).getId(), training.getIntExtra("lesson_id", -1));
        StartTrainingActivity setup = Robolectric.buildActivity(StartTrainingActivity.class, training).setup().get();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The setup screen opened from the tour shows a tour hint dialog at once.
        assertTrue(hint instanceof GuidedTourDialog && hint.isShowing());
        // The setup screen titles itself with the chosen lesson's name.
        assertEquals(Training.firstLesson(home).getName(),
                ((android.widget.TextView) setup.findViewById(R.id.left_side_text)).getText().toString());

        lessons = showTour(new Intent(tour));
        Training.tap(lessons.findViewById(R.id.lessonTourCancelButton));
        Training.started(lessons, LoginActivity.class);

        lessons = showTour(new Intent(tour));
        Training.tap(lessons.findViewById(R.id.lessonTourReturnSlidesButton));
        // No next activity is checked here; this button only finishes the lessons screen.
        assertTrue(lessons.isFinishing());
    }

    /** The lessons screen in the tour's lesson mode, once its list is loaded and its buttons have faded in. */
    private static LessonsActivity showTour(Intent intent) {
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) lessons.findViewById(R.id.list);
        // The list fills after setup, so the buttons are only checked once the adapter holds at
        // least one item. Idling 2000 ms then lets the fade-in finish before visibility is
        // asserted.
        ScreenDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        Training.idle(2000);
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.lessonTourContainer).getVisibility());
        return lessons;
    }
}
