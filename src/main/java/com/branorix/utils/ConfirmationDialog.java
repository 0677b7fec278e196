/*
 * Dialog without a window title that shows a title text, a message, and OK and Cancel buttons.
 * Both constructors fill the same layout and route both buttons to onClick. They differ only in
 * taking the message as a string resource id or as a string. OK calls the listener and then
 * dismisses the dialog, while Cancel only dismisses it, so onConfirm runs while the dialog is
 * still showing.
 */
package com.branorix.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.branorix.R;

public class ConfirmationDialog extends Dialog implements View.OnClickListener {

    private ConfirmationDialogListener listener;

    /**
     * title and info are string resource ids.
     */
    public ConfirmationDialog(Context context,
                              int title,
                              int info,
                              ConfirmationDialogListener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.confirmation_dialog);
        ((TextView) this.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) this.findViewById(R.id.dialogMessage)).setText(info);
        ((Button) this.findViewById(R.id.dialogButtonOK)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.dialogButtonCancel)).setOnClickListener(this);
    }

    public ConfirmationDialog(Context context,
                              int title,
                              String info,
                              ConfirmationDialogListener listener) {
        super(context);
        this.listener = listener;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.confirmation_dialog);
        ((TextView) this.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) this.findViewById(R.id.dialogMessage)).setText(info);
        ((Button) this.findViewById(R.id.dialogButtonOK)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.dialogButtonCancel)).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogButtonOK:
                // A listener is required, since OK calls it without a null check.
                listener.onConfirm();
                ConfirmationDialog.this.dismiss();
                break;
            case R.id.dialogButtonCancel:
                ConfirmationDialog.this.dismiss();
                break;
        }
    }

    @FunctionalInterface
    public interface ConfirmationDialogListener {
        void onConfirm();
    }
}
