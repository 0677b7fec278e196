package com.branorix.vokabelnshop;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;
import com.branorix.utils.InfoDialog;

/**
 * Tells a demo user that the shop needs an account, in place of opening the paid content.
 */
public class VokabelshopDemoDialog extends DialogFragment {

    public static VokabelshopDemoDialog newInstance() {
        return new VokabelshopDemoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new InfoDialog(getActivity(), R.string.info, R.string.demoInfoDialog);
    }
}
