/*
 * Wires a guided-tour overlay on the lessons list. The overlay views are looked up through the
 * tour listener once, and the current TourMode receives this object and the application context
 * and animates them. The cancel button leaves the tour for the login screen or the main view, and
 * the return button finishes the screen with a slide-back animation. Once a mode enables it, the
 * start button opens training for the first lesson of the first header in demo mode. Back presses
 * are routed to the mode, which decides whether the screen should close.
 */
package com.branorix.lesson.tour;

import android.content.Intent;
import android.view.View;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.database.model.Lesson;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.guidedtour.GuidedTourActivityListener;
import com.branorix.lesson.LessonListItem;
import com.branorix.lesson.LessonListItemHeader;
import com.branorix.lesson.LessonListItemLesson;
import com.branorix.lesson.LessonRecyclerAdapter;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.utils.InfoDialog;

public class LessonsListTour {

    private final GuidedTourActivityListener tourListener;
    /**
     * Null until setMode; shouldReactOnBackPressed dereferences it, so setMode must run before any
     * back press is routed here.
     */
    private TourMode tourMode;
    private final View tourContainer;
    private final View tourText;
    private final View tourStartLessonButton;
    private final View cancelTourButton;
    private final View returnToSlidesButton;
    private final View bottomBar;
    private final LessonRecyclerAdapter adapter;
    private static final int LESSON_AFTER_HEADLINE = 1;

    public LessonsListTour(LessonRecyclerAdapter adapter, GuidedTourActivityListener tourListener) {
        this.tourListener = tourListener;
        this.adapter = adapter;
        // Looked up once at construction, so the listener's layout must already hold these ids.
        tourContainer = tourListener.findViewById(R.id.lessonTourContainer);
        tourText = tourListener.findViewById(R.id.lessonTourTextView);
        tourStartLessonButton = tourListener.findViewById(R.id.lessonTourStartLessonButton);
        cancelTourButton = tourListener.findViewById(R.id.lessonTourCancelButton);
        returnToSlidesButton = tourListener.findViewById(R.id.lessonTourReturnSlidesButton);
        bottomBar = tourListener.findViewById(R.id.bottomBar);

        cancelTourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTour();
            }
        });
        returnToSlidesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToSlides();
            }
        });
    }

    private void returnToSlides() {
        tourListener.finish();
        tourListener.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left);
    }

    private void cancelTour() {
        // Demo mode or no logged-in user sends the user to the login screen, otherwise to the main
        // view.
        Class<?> cls = SessionData.instance().isDemoMode() || SessionData.instance().getUser() == null ?
                LoginActivity.class : MainViewActivity.class;
        Intent intent = new Intent(tourListener.getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tourListener.startActivity(intent);
    }

    void launchFirstLesson() {
        LessonListItem firstLesson = getFirstLesson();
        if (firstLesson != null) {
            // Items under a header are taken to be LessonListItemLesson; the cast fails otherwise.
            Lesson lesson = ((LessonListItemLesson) firstLesson).getLesson();
            // A lesson with no words shows an info dialog instead of opening training.
            if (lesson.getNumberOfWords() > 0) {
                Intent intent = new Intent(tourListener.getApplicationContext(), StartTrainingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("lesson_id", lesson.getId());
                // Marks the training as a demo run.
                intent.putExtra("key_demo_mode", true);
                tourListener.startActivity(intent);
                tourListener.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_right);
            } else {
                new InfoDialog(tourListener.getApplicationContext(), R.string.noVocabulary, R.string.noVocabularyToPractise).show();
            }
        }
    }

    private LessonListItem getFirstLesson() {
        if (adapter != null && adapter.getItemCount() != 0) {
            // Requires the first adapter item to be a header with at least one lesson; a header
            // with an empty lesson list throws on get(0).
            return ((LessonListItemHeader)adapter.getItem(0)).getLessons().get(0);
        }
        return null;
    }

    public void setMode(TourMode tourMode) {
        this.tourMode = tourMode;
        // The mode must get the container before animateViews, because its getListTour throws
        // until setViewsContainer has run.
        this.tourMode.setViewsContainer(this, tourListener.getApplicationContext());
        this.tourMode.animateViews();
    }

    /**
     * Handles backButton press
     *
     * @return True if LessonsListActivity should be closed
     */
    public boolean shouldReactOnBackPressed() {
        // Inverts the mode's answer: a handled back press means the screen stays open.
        return !tourMode.handleBackPressed();
    }

    public View getBottomBar() {
        return bottomBar;
    }

    public View getTourText() {
        return tourText;
    }

    public View getStartLessonButton() {
        return tourStartLessonButton;
    }

    public View getTourContainer() {
        return tourContainer;
    }

    public View getReturnToSlidesButton() {
        return returnToSlidesButton;
    }

    public View getCancelTourButton() {
        return cancelTourButton;
    }
}
