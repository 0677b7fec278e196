package com.branorix.lesson.tour;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;

/**
 * The base class is the no-tour behaviour. setViewsContainer must be called before animateViews or
 * handleBackPressed, since getListTour throws until then.
 */
public class TourMode implements Serializable {
    private LessonsListTour listTour;
    private Context context;

    /**
     * Start delay in milliseconds shared by all tour animations.
     */
    protected final long ANIMATIONS_OFFSET = 300;

    TourMode() {
    }

    /**
     * Default mode: no tour overlay is shown and back presses are not handled.
     */
    public static TourMode noDemoMode() {
        return new TourMode();
    }

    /**
     * In such mode we should show the lesson overview screen
     */
    public static TourMode showLessonMode() {
        return new ShowLessonMode();
    }

    /**
     * In such mode we should show final overlay text
     */
    public static TourMode showFinalTextMode() {
        return new ShowFinalTextMode();
    }

    public void setViewsContainer(LessonsListTour listTour, Context context) {
        this.listTour = listTour;
        this.context = context;
    }

    protected LessonsListTour getListTour() {
        if (listTour == null) {
            throw new IllegalStateException("View Container not set yet");
        }
        return listTour;
    }

    protected void blockUnderneathTouches() {
        // Consumes every touch not taken by the container's children, so the list underneath
        // receives none while the overlay is shown.
        getListTour().getTourContainer().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void animateViews() {
    }

    /**
     * @return boolean Returns true if the backButton press was handled, times when it shouldn't close LessonListActivity
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Null until setViewsContainer is called.
     */
    public Context getContext() {
        return context;
    }

}
