/*
 * Displays one tour slide. getInstance stores a SlideParameters object in the fragment arguments,
 * and onCreateView reads it back to set the background image, its scale and visibility, the text
 * with scrolling, and the view's background colour. The background ImageView is kept in a field so
 * setBackgroundVisibility can toggle it after creation; SlideChangeListener does this through the
 * adapter.
 */
package com.branorix.guidedtour;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branorix.R;

public class GuidedTourSlideFragment extends Fragment {
    private static final String KEY_SLIDE_PARAMS = "params";
    private ImageView backgroundImageView;

    public static GuidedTourSlideFragment getInstance(SlideParameters slideParameters) {
        GuidedTourSlideFragment fragment = new GuidedTourSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SLIDE_PARAMS, slideParameters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tour_slide_fragment, null, false);
        backgroundImageView = view.findViewById(R.id.tourSlideBackground);
        TextView contentTextView = view.findViewById(R.id.tourSlideContentTextView);

        // Expects arguments set by getInstance. If the parameters entry is missing, the views keep
        // their layout defaults.
        SlideParameters slideParameters = (SlideParameters) getArguments().getSerializable(KEY_SLIDE_PARAMS);
        if (slideParameters != null) {
            backgroundImageView.setImageResource(slideParameters.getBackgroundResID());
            backgroundImageView.setScaleType(slideParameters.getScaleType());
            backgroundImageView.setVisibility(slideParameters.getBackgroundVisibility());

            contentTextView.setText(slideParameters.getContentTextResID());
            contentTextView.setVisibility(slideParameters.getContentTextVisibility());
            // Lets text longer than the TextView scroll inside it instead of being cut off.
            contentTextView.setMovementMethod(new ScrollingMovementMethod());

            // The colour follows text visibility: transparent when the text shows, white when it
            // is hidden.
            view.setBackgroundColor(getResources().getColor(slideParameters.getViewBackgroundColorResID()));
        }
        return view;
    }

    /**
     * Valid only after onCreateView has assigned backgroundImageView; before that the field is
     * null.
     */
    void setBackgroundVisibility(int visibility) {
        backgroundImageView.setVisibility(visibility);
    }
}
