/*
 * Shows the tour slides in a ViewPager with a circle page indicator, plus cancel and finish
 * buttons. getInstance stores the show-lessons flag in the arguments. onAttach requires the host
 * activity to implement SlideShowListener, and the finish button forwards to that listener so the
 * host decides where to go next. Cancel goes through the activity's back handling. The finish
 * button is hidden only when the flag is false and the session is not in demo mode.
 */
package com.branorix.guidedtour;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.branorix.R;
import com.branorix.session.SessionData;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidedTourFragment extends Fragment {
    private static final String GERMAN_LANG_CODE = "de";
    private static final String ENGLISH_LANG_CODE = "en";
    private static final String KEY_SHOW_LESSONS_BUTTON = "show_lessons_button";

    private SlideShowListener listener;
    private ViewPager galleryViewPager;

    public GuidedTourFragment() {
    }

    /**
     * A true argument keeps the finish button visible; shouldHideLessonsButton reads it back from
     * the arguments.
     */
    public static GuidedTourFragment getInstance(boolean isHiddenDemoMode) {
        GuidedTourFragment fragment = new GuidedTourFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_LESSONS_BUTTON, isHiddenDemoMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guided_tour_fragment, null, false);

        galleryViewPager = view.findViewById(R.id.tourViewPager);
        // The slides are managed by this fragment's child fragment manager, not by the activity's
        // manager.
        GuidedTourSlidesAdapter galleryAdapter = new GuidedTourSlidesAdapter(getChildFragmentManager());
        galleryViewPager.setAdapter(galleryAdapter);
        // The indicator binds to galleryViewPager and needs the pager to already have its adapter,
        // so this runs after setAdapter.
        preparePageIndicator(view, galleryAdapter);

        initButtons(view);

        return view;
    }

    private void initButtons(View view) {
        Button finishButton = view.findViewById(R.id.finishGuidedTourButton);
        Button cancelButton = view.findViewById(R.id.cancelGuidedTourButton);

        // Cancel delegates to the activity's back handling instead of finishing directly, so the
        // activity's own back behaviour decides what happens.
        cancelButton.setOnClickListener(v -> getActivity().onBackPressed());

        // A hidden button gets no click listener, so the slideshow can then end only through
        // cancel.
        if (shouldHideLessonsButton()) {
            finishButton.setVisibility(View.GONE);
        } else {
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchDemoMode();
                }
            });
        }
    }

    /**
     * Examples: flag false and not in demo mode gives hidden. Flag true, or demo mode on, gives
     * shown. With no arguments the button is also shown.
     */
    private boolean shouldHideLessonsButton() {
        return getArguments() != null && !getArguments().getBoolean(KEY_SHOW_LESSONS_BUTTON) && !SessionData.instance().isDemoMode();
    }

    private void launchDemoMode() {
        listener.finishSlideShow();
    }

    /**
     * Fails fast with ClassCastException if the host does not implement SlideShowListener. The
     * listener saved here is what launchDemoMode calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof GuidedTourFragment.SlideShowListener)) {
            throw new ClassCastException("Activity should inherit from BaseFragmentActivity");
        }
        listener = (GuidedTourFragment.SlideShowListener) activity;
    }

    /**
     * Stroke width and radius are given in dp and converted, so the circles keep the same physical
     * size on every screen density.
     */
    private void preparePageIndicator(View view, GuidedTourSlidesAdapter galleryAdapter) {
        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        indicator.setViewPager(galleryViewPager);

        indicator.setStrokeWidth(convertDpToPixel(2, getActivity()));
        indicator.setStrokeColor(getResources().getColor(R.color.blue));
        indicator.setFillColor(getResources().getColor(R.color.green));
        indicator.setPageColor(getResources().getColor(R.color.white));
        indicator.setSnap(true);
        indicator.setRadius(convertDpToPixel(6, getActivity()));
    }

    /**
     * 160 dpi is Android's baseline density. For example, 2 dp on a 480 dpi screen gives 2 × 3 = 6
     * px, and the 6 dp radius gives 18 px.
     */
    private float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    public interface SlideShowListener {
        void finishSlideShow();
    }
}
