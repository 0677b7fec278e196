/*
 * Shows an untitled confirmation dialog whose two buttons report the user's choice to the supplied
 * listener and then close the dialog.
 */
package com.branorix.games;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.branorix.R;

public class ExitTrainingDialog extends Dialog {

    public interface ExitDialogListener {
        void onTrainingInterrupted();

        void onTrainingInterruptionCancelled();
    }

    public ExitTrainingDialog(Context context, ExitDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_training_dialog);

        Button dialogButtonOK = (Button) findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) findViewById(R.id.dialogButtonCancel);

        // The listener is called before dismiss, so it runs while the dialog is still showing;
        // both buttons close the dialog whichever choice is made.
        dialogButtonOK.setOnClickListener(view -> {
            listener.onTrainingInterrupted();
            dismiss();
        });

        dialogButtonCancel.setOnClickListener(view -> {
            listener.onTrainingInterruptionCancelled();
            dismiss();
        });
    }
}
