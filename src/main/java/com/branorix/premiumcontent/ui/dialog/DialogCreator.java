/*
 * Maps each dialog kind used by the premium content screens to a factory for a fresh
 * DialogFragment. Most constants build an InfoDialogFragment carrying a message resource;
 * PROGRESS_DIALOG builds a ProgressDialogFragment and PURCHASE_SUCCESS builds a
 * SuccessDialogFragment.
 */
package com.branorix.premiumcontent.ui.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

/**
 * Responsible for creating reusable dialogs.
 */
public enum DialogCreator {
    VERIFY_ERROR {
        @Override
        public DialogFragment getDialog(Context context) {
            return InfoDialogFragment.getInstance(R.string.validationFailed);
        }
    },
    STANDARD_ERROR {
        @Override
        public DialogFragment getDialog(Context context) {
            return InfoDialogFragment.getInstance(R.string.error);
        }
    },
    /**
     * Takes no message, since the progress text is fixed inside ProgressDialogFragment.
     */
    PROGRESS_DIALOG {
        @Override
        public DialogFragment getDialog(Context context) {
            return new ProgressDialogFragment();
        }
    },
    SYNC_ERROR {
        @Override
        public DialogFragment getDialog(Context context) {
            return InfoDialogFragment.getInstance(R.string.unknownErrorOccurredDuringSynchronization);
        }
    },
    NOT_ALLOWED_IN_DEMO_ERROR {
        @Override
        public DialogFragment getDialog(Context context) {
            return InfoDialogFragment.getInstance(R.string.operationNotAllowedForDemoUser);
        }
    },
    NO_INTERNET_ERROR {
        @Override
        public DialogFragment getDialog(Context context) {
            return InfoDialogFragment.getInstance(R.string.noInternetConnection);
        }
    },
    PURCHASE_SUCCESS {
        @Override
        public DialogFragment getDialog(Context context) {
            return SuccessDialogFragment.getInstance(R.string.you_are_all_set);
        }
    };

    /**
     * Every call returns a new fragment. None of the constants reads the context argument, so
     * callers still pass one but its value does not change the result.
     */
    public abstract DialogFragment getDialog(Context context);
}
