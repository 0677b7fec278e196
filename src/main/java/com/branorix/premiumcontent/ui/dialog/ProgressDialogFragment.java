/*
 * Shows a platform ProgressDialog with the login request string as its message. It needs no
 * arguments, so a plain constructor call is enough to create it.
 */
package com.branorix.premiumcontent.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage(getResources().getString(R.string.loginRequest));
        return progressDialog;
    }

}
