/*
 * Shows a simple AlertDialog whose message is a string resource id passed to getInstance, with one
 * OK button that dismisses it.
 */
package com.branorix.premiumcontent.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

public class SuccessDialogFragment extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If the argument bundle lacks the key, the message falls back to the OK string itself.
        int message = getArguments().getInt(MESSAGE_KEY, R.string.ok);
        return new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dismiss())
                .create();
    }

    public static DialogFragment getInstance(int textId) {
        DialogFragment dialogFragment = new SuccessDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MESSAGE_KEY, textId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }
}
