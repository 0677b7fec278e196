/*
 * Shows an error dialog whose message comes from a string resource id passed to getInstance.
 * onCreateDialog inflates the info layout, fills in the title and message, and wires the OK button
 * to dismiss.
 */
package com.branorix.premiumcontent.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

/**
 * Dialog which informs user about an error.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Falls back to R.string.error when no id was stored; the arguments themselves are set
        // only by getInstance.
        int stringId = getArguments().getInt(MESSAGE_KEY, R.string.error);
        View v = getActivity().getLayoutInflater().inflate(R.layout.info_dialog, null, false);
        TextView titleTextView = (TextView) v.findViewById(R.id.dialogTitle);
        // The title is always the error string, whatever message is shown, so success or info
        // texts also appear under that title.
        titleTextView.setText(getResources().getString(R.string.error));
        TextView messageTextView = (TextView) v.findViewById(R.id.dialogMessage);
        messageTextView.setText(getResources().getString(stringId));
        v.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoDialogFragment.this.dismiss();
            }
        });
        dialog.setContentView(v);
        // Only the OK button closes the dialog.
        setCancelable(false);
        return dialog;
    }

    public static DialogFragment getInstance(int messageResId) {
        DialogFragment dialogFragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MESSAGE_KEY, messageResId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }
}
