/*
 * Shows a title and a message taken from string resources, with OK and Cancel buttons, and reports
 * OK to the hosting activity. newInstance stores both resource ids in the arguments Bundle, and
 * onCreateView reads them back into the text views. onAttach casts the activity to
 * ConfirmDialogCallback, so a host that does not implement it fails with ClassCastException. The
 * callback is cleared again in onDetach.
 */
package com.branorix.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {


  private static final String MESSAGE = "title";
  private static final String TITLE = "message";
  private Button mOkButton;
  private Button mCancelButton;
  private TextView mTitleTextView;
  private TextView mMessageTextView;
  private ConfirmDialogCallback mCallback;

  public static DialogFragment newInstance(int title, int message) {
    ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
    Bundle args = new Bundle();
    args.putInt(TITLE, title);
    args.putInt(MESSAGE, message);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(
        R.layout.confirm_dialog, container, false);
    // Removes the dialog window's own title bar, so only the layout's dialogTitle view shows a
    // title.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    mOkButton = (Button) rootView.findViewById(R.id.dialogButtonOK);
    mCancelButton = (Button) rootView.findViewById(R.id.dialogButtonCancel);
    mTitleTextView = (TextView) rootView.findViewById(R.id.dialogTitle);
    mMessageTextView = (TextView) rootView.findViewById(R.id.dialogMessage);
    mOkButton.setOnClickListener(this);
    mCancelButton.setOnClickListener(this);
    // Both ids must name existing string resources, because getString throws for an unknown id.
    int titleId = getArguments().getInt(TITLE);
    int messageId = getArguments().getInt(MESSAGE);
    mTitleTextView.setText(getActivity().getString(titleId));
    mMessageTextView.setText(getActivity().getString(messageId));
    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mCallback = (ConfirmDialogCallback) activity;
  }

  @Override
  public void onDetach() {
    mCallback = null;
    super.onDetach();
  }

  @Override
  public void onClick(View v) {
    // OK dismisses the dialog and then notifies the callback. Cancel only dismisses and notifies
    // nothing.
    switch (v.getId()) {
      case R.id.dialogButtonOK:
        dismiss();
        mCallback.onConfirmButtonClicked();
        break;

      case R.id.dialogButtonCancel:
        dismiss();
        break;
    }
  }

  /**
   * The activity that hosts this dialog must implement this interface.
   */
  public static interface ConfirmDialogCallback {
    void onConfirmButtonClicked();
  }
}
