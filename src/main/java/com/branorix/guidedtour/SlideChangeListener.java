/*
 * Shows or hides the background image of the second-to-last slide as the pager scrolls. Scroll
 * callbacks check a narrow offset window at two positions, and the isBackgroundVisible flag makes
 * each change fire once rather than on every scroll frame. The target fragment comes from the
 * adapter's live-fragment map.
 */
package com.branorix.guidedtour;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SlideChangeListener implements ViewPager.OnPageChangeListener {
    private final GuidedTourSlidesAdapter galleryAdapter;

    private final double maximumLeftScrollOffset = 0.99;
    private final double minimumLeftScrollOffset = 0.8;

    private final double maximumRightScrollOffset = 0.2;
    private final double minimumRightScrollOffset = 0.01;

    private final int scrollToLastSlide;
    private final int scrollToPreviousSlide;
    private final int slideOneBeforeLastIndex;

    private boolean isBackgroundVisible;

    public SlideChangeListener(GuidedTourSlidesAdapter galleryAdapter) {
        this.galleryAdapter = galleryAdapter;
        // With four slides, scrollToLastSlide and slideOneBeforeLastIndex are both 2 and
        // scrollToPreviousSlide is 1.
        scrollToLastSlide = galleryAdapter.getCount() - 2;
        scrollToPreviousSlide = galleryAdapter.getCount() - 3;
        slideOneBeforeLastIndex = galleryAdapter.getCount() - 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fragment is looked up on every callback because the adapter may have recreated it
        // since the last scroll.
        GuidedTourSlideFragment slideFragment = galleryAdapter.getFragment(slideOneBeforeLastIndex);
        if (shouldBackgroundAppear(position, positionOffset)) {
            slideFragment.setBackgroundVisibility(View.VISIBLE);
            isBackgroundVisible = true;
        } else if (shouldBackgroundDisappear(position, positionOffset)) {
            slideFragment.setBackgroundVisibility(View.INVISIBLE);
            isBackgroundVisible = false;
        }
    }

    /**
     * With four slides, scrolling from slide 2 toward slide 3 gives position 2. An offset of 0.1
     * falls inside (0.01, 0.2), so the background appears just as the drag begins.
     */
    private boolean shouldBackgroundAppear(int position, float positionOffset) {
        return position == scrollToLastSlide
                && !isBackgroundVisible
                && positionOffset < maximumRightScrollOffset
                && positionOffset > minimumRightScrollOffset;
    }

    /**
     * Dragging back from slide 2 toward slide 1 gives position 1. An offset of 0.9 falls inside
     * (0.8, 0.99), so the background hides while slide 2 is still almost fully on screen.
     */
    private boolean shouldBackgroundDisappear(int position, float positionOffset) {
        return position == scrollToPreviousSlide
                && isBackgroundVisible
                && positionOffset > minimumLeftScrollOffset
                && positionOffset < maximumLeftScrollOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
