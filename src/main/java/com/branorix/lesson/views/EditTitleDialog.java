/*
 * A dialog that edits a title. It is prefilled with the current title and passes a non-empty
 * result to a listener supplied by the caller. The constructor builds the layout, the message and
 * the prefilled input. onStart opens the soft keyboard after a short delay. onClick checks the
 * text when OK is pressed: empty input gets an error background and a toast and leaves the dialog
 * open, while any other text goes to the listener and then closes the dialog.
 */
package com.branorix.lesson.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branorix.R;

public class EditTitleDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText titleEdit;
    private EditTitleDialogListener listener;

    public interface EditTitleDialogListener {
        void onConfirm(String title);
    }

    public EditTitleDialog(Context context, String currentTitle, EditTitleDialogListener listener) {
        super(context);
        this.listener = listener;
        // The editTitleInfo resource is used as a format string, with the current title as its
        // only argument.
        final String message = String.format(context.getString(R.string.editTitleInfo), currentTitle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.edit_title_dialog);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);

        ((Button) findViewById(R.id.dialogButtonOK)).setOnClickListener(this);
        ((Button) findViewById(R.id.dialogButtonCancel)).setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.editTitleInput);
        titleEdit.setText(currentTitle);
        // This puts the cursor after the prefilled text, so typing appends to it. For example,
        // "Verbs" gives a selection index of 5.
        titleEdit.setSelection(titleEdit.getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting to the input view with a 100 ms delay makes the keyboard request run after
        // onStart has returned, not inside it.
        titleEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(titleEdit, 0);
            }
        }, 100);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogButtonOK:
                String newTitle = ((EditText) findViewById(R.id.editTitleInput)).getText().toString();
                // Only the exact empty string is rejected; a title of only spaces, such as "  ",
                // still reaches the listener.
                if (newTitle.equals("")) {
                    ((EditText) findViewById(R.id.editTitleInput)).setBackgroundResource(R.drawable.input_error);
                    Toast.makeText(getContext(), R.string.lessonTitleEmpty, Toast.LENGTH_LONG).show();
                } else {
                    ((EditText) findViewById(R.id.editTitleInput)).setBackgroundResource(R.drawable.input);
                    // The listener is called directly, so callers must pass a non-null one. It
                    // runs before dismiss.
                    listener.onConfirm(newTitle);
                    dismiss();
                }
                break;
            case R.id.dialogButtonCancel:
                dismiss();
                break;
        }
    }

}
