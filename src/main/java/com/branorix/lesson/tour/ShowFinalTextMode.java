/*
 * Last tour step: fades in the overlay text with all three buttons hidden, then lets a tap on the
 * text or a back press fade out the whole overlay. Two flags track whether a fade is running and
 * whether the overlay is gone, and handleBackPressed uses them to decide whether the list screen
 * may close.
 */
package com.branorix.lesson.tour;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.base.BaseFragmentActivity;

public class ShowFinalTextMode extends TourMode {

    /**
     * True from the start to the end of either fade.
     */
    private boolean isAnimating = false;
    /**
     * Set once the fade-out ends; after that, back presses are no longer consumed.
     */
    private boolean tourFinished = false;

    ShowFinalTextMode() {
    }

    private Animation.AnimationListener initFadeInAnimListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tap handler is attached only after the fade-in ends, so a tap during the
                // fade does nothing.
                getListTour().getTourText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animateTourFinish();
                    }
                });
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    private Animation.AnimationListener initFadeOutAnimListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                // Disabling the text stops further taps from starting a second fade-out.
                getListTour().getTourText().setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the container also ends its touch blocking, so the list underneath
                // receives touches again.
                getListTour().getTourContainer().setVisibility(View.GONE);
                isAnimating = false;
                tourFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    @Override
    public void animateViews() {
        getListTour().getTourContainer().setBackgroundResource(android.R.color.transparent);
        getListTour().getTourContainer().setVisibility(View.VISIBLE);
        getListTour().getCancelTourButton().setVisibility((View.GONE));
        getListTour().getStartLessonButton().setVisibility(View.GONE);
        getListTour().getReturnToSlidesButton().setVisibility(View.GONE);
        // Touches on the overlay are consumed, so the list beneath cannot be used while the text
        // shows.
        blockUnderneathTouches();

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        anim.setStartOffset(ANIMATIONS_OFFSET);
        anim.setAnimationListener(initFadeInAnimListener());
        getListTour().getTourText().startAnimation(anim);
    }

    @Override
    public boolean handleBackPressed() {
        // Idle and not finished starts the fade-out and consumes the press; mid-fade consumes it
        // without action; finished returns false so the screen can close.
        if (!isAnimating && !tourFinished) {
            animateTourFinish();
            return true;
        }
        return isAnimating;
    }

    private void animateTourFinish() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        anim.setStartOffset(ANIMATIONS_OFFSET);
        anim.setAnimationListener(initFadeOutAnimListener());
        getListTour().getTourContainer().startAnimation(anim);
    }

    public Class<? extends BaseFragmentActivity> getReturnClass() {
        return LoginActivity.class;
    }

}
