/*
 * Offers to send feedback by email. The positive button opens an email app and, only if that
 * launch succeeds, records the feedback as sent. The negative button records a request to be asked
 * later. In both cases the hosting activity is then finished.
 */
package com.branorix.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.branorix.R;

public class FeedbackEmailFragment extends FeedbackBaseFragment {

    /**
     * Kept as an array because EXTRA_EMAIL takes a list of recipients.
     */
    private static final String[] EMAIL_ADDRESS = {"feedback@app.example"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_email_fragment, container, false);
        setupButtonsListeners(view);
        return view;
    }

    private void setupButtonsListeners(View view) {
        Button positiveButton = view.findViewById(R.id.feedback_email_positive_button);
        Button negativeButton = view.findViewById(R.id.feedback_email_negative_button);
        positiveButton.setOnClickListener(v -> sendFeedbackViaEmail());
        negativeButton.setOnClickListener(v -> sendFeedbackLater());
    }

    private void sendFeedbackLater() {
        getFeedbackHelper().onAskLater();
        close();
    }

    private void sendFeedbackViaEmail() {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The mailto scheme combined with ACTION_SENDTO limits the choice to apps that handle
        // email.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, EMAIL_ADDRESS);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }

        getFeedbackHelper().onFeedbackSent();
        close();
    }

    private void close() {
        getActivity().finish();
    }
}
