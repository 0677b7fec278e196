/*
 * Shows a title and a message taken from string resources, with a single OK button. newInstance
 * stores both resource ids in the arguments Bundle, and onCreateView reads them back into the text
 * views. An optional callback set through setCallback is told when OK is pressed.
 */
package com.branorix.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

public class InfoDialogFragment extends DialogFragment {

  private static final String MESSAGE = "title";
  private static final String TITLE = "message";
  private Button mOkButton;
  private TextView mTitleTextView;
  private TextView mMessageTextView;
  private InfoDialogCallback mCallback;

  public static DialogFragment newInstance(int title, int message) {
    InfoDialogFragment dialogFragment = new InfoDialogFragment();
    Bundle args = new Bundle();
    args.putInt(TITLE, title);
    args.putInt(MESSAGE, message);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.info_dialog, container, false);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    mOkButton = (Button) rootView.findViewById(R.id.dialogButtonOK);
    mTitleTextView = (TextView) rootView.findViewById(R.id.dialogTitle);
    mMessageTextView = (TextView) rootView.findViewById(R.id.dialogMessage);
    // The callback is optional, so a null check guards it. The dialog is dismissed either way,
    // after the callback has run.
    mOkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mCallback != null) {
          mCallback.onConfirmButtonClicked();
        }
        dismiss();
      }
    });
    int titleId = getArguments().getInt(TITLE);
    int messageId = getArguments().getInt(MESSAGE);
    mTitleTextView.setText(getActivity().getString(titleId));
    mMessageTextView.setText(getActivity().getString(messageId));
    return rootView;
  }

  /**
   * The callback is held only in a field, not in the arguments Bundle.
   */
  public void setCallback(InfoDialogCallback callback) {
    mCallback = callback;
  }

  /**
   * Called when the OK button is pressed.
   */
  public static interface InfoDialogCallback {
    void onConfirmButtonClicked();
  }
}
