/*
 * Inflates the rating screen and wires its two buttons. The positive button opens this application
 * id's store page and records the app as rated through the feedback helper. The negative button
 * records that the user should be asked later. Both then finish the hosting activity.
 */
package com.branorix.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.branorix.BuildConfig;
import com.branorix.R;

/**
 * Asks for a rating; yes opens the app's page in the store, no asks again later.
 */
public class FeedbackRatingFragment extends FeedbackBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_rating_fragment, container, false);
        Button positiveButton = view.findViewById(R.id.feedback_rating_positive_button);
        Button negativeButton = view.findViewById(R.id.feedback_rating_negative_button);
        positiveButton.setOnClickListener(v -> rateApp());
        negativeButton.setOnClickListener(v -> {
            getFeedbackHelper().onAskLater();
            // The helper call comes first, so the choice is recorded before the activity is
            // closed.
            getActivity().finish();
        });
        return view;
    }

    private void rateApp() {
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException, and neither the rated status nor finish runs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        getFeedbackHelper().onAppRated();
        getActivity().finish();
    }
}
