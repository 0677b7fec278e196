/*
 * Tour step that hides the bottom bar and the overlay text, shows the overlay container over a
 * blocked list, and fades in the start, cancel and return buttons. The mode listens to its own
 * fade, so the start button launches the first lesson only after the fade has ended.
 */
package com.branorix.lesson.tour;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branorix.R;

public class ShowLessonMode extends TourMode implements Animation.AnimationListener {

    ShowLessonMode() {
    }

    @Override
    public void animateViews() {
        // The bottom bar lookup may yield null, so it is checked before use.
        if (getListTour().getBottomBar() != null) {
            getListTour().getBottomBar().setVisibility(View.GONE);
        }
        getListTour().getTourContainer().setVisibility(View.VISIBLE);
        getListTour().getTourText().setVisibility(View.GONE);
        blockUnderneathTouches();

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        anim.setStartOffset(ANIMATIONS_OFFSET);
        // One-second fade after the shared start offset.
        anim.setDuration(1000);
        anim.setAnimationListener(this);
        getListTour().getStartLessonButton().startAnimation(anim);
        getListTour().getCancelTourButton().startAnimation(anim);
        getListTour().getReturnToSlidesButton().startAnimation(anim);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // An empty handler during the fade keeps taps on the start button from doing anything
        // until it ends.
        getListTour().getStartLessonButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        getListTour().getStartLessonButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListTour().launchFirstLesson();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
