/*
 * Hosts the guided-tour slideshow. onCreate puts a GuidedTourFragment into the holder view, passes
 * it the demo-mode flag, and sets the toolbar title. When the fragment reports the end through
 * finishSlideShow, the activity opens the lessons screen with a fixed English/German language pair
 * and a lesson-showing tour mode, then applies a slide-in transition.
 */
package com.branorix.guidedtour;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.branorix.R;
import com.branorix.base.NavigationDrawerDestinationActivity;
import com.branorix.lesson.tour.TourMode;

public class GuidedTourActivity extends NavigationDrawerDestinationActivity implements GuidedTourFragment.SlideShowListener {
    private static final String GERMAN_LANG_CODE = "de";
    private static final String ENGLISH_LANG_CODE = "en";

    @Override
    protected int contentView() {
        return R.layout.guided_tour_activty;
    }

    @Override
    public String trackedResourceName() {
        return "Guided Tour Activity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace discards any fragment already in the holder, so a recreated activity keeps one
        // tour fragment rather than stacking copies.
        ft.replace(R.id.guidedTourFragmentHolder, GuidedTourFragment.getInstance(isInDemoMode()));
        ft.commit();
        getToolbarViewLayout().setTitle(R.string.guided_tour_headline);
    }

    @Override
    public void finishSlideShow() {
        Bundle bundle = new Bundle();
        bundle.putString("firstLanguage", ENGLISH_LANG_CODE);
        bundle.putString("secondLanguage", GERMAN_LANG_CODE);
        bundle.putSerializable("key_demo_mode", TourMode.showLessonMode());
        navigator.goToLessonsActivity(GuidedTourActivity.this, bundle);
        // The transition applies to the navigation just started, so it must follow the
        // goToLessonsActivity call.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_right);
    }
}
