/*
 * First feedback screen, with three exits. The positive button swaps in FeedbackRatingFragment,
 * and the negative button swaps in FeedbackEmailFragment. The don't-ask text postpones asking by
 * months and closes the activity.
 */
package com.branorix.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.branorix.R;

public class FeedbackFragment extends FeedbackBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_dialog_fragment, container, false);
        setupButtonsListeners(view);
        return view;
    }

    private void setupButtonsListeners(View view) {
        Button positiveButton = view.findViewById(R.id.feedback_dialog_positive_button);
        Button negativeButton = view.findViewById(R.id.feedback_dialog_negative_button);
        TextView dontAskAgainTextView = view.findViewById(R.id.feedback_don_t_ask_text_view);
        // Both replacements are committed without addToBackStack, so Back on the next screen
        // leaves the activity, and FeedbackActivity records that as ask later.
        positiveButton.setOnClickListener(v -> getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.feedback_fragment_container, new FeedbackRatingFragment())
                .commit());
        negativeButton.setOnClickListener(v -> getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.feedback_fragment_container, new FeedbackEmailFragment())
                .commit());
        dontAskAgainTextView.setOnClickListener(v -> dontAskAgain());
    }

    private void dontAskAgain() {
        // The status is stored before finishing. finish does not pass through onBackPressed, so
        // ask later does not overwrite it.
        getFeedbackHelper().onDontAskAgain();
        getActivity().finish();
    }
}
