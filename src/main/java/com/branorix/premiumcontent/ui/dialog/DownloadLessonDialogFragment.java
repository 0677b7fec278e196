/*
 * Asks whether a lesson that is already downloaded should be fetched again. getInstance stores the
 * ProductModel in the argument bundle, and onCreateDialog reads it back and builds the view from
 * the confirmation layout. The OK button then hands that product to the host activity, which must
 * implement DownloadLessonDialogListener.
 */
package com.branorix.premiumcontent.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.branorix.R;
import com.branorix.premiumcontent.model.ProductModel;

/** Dialog which asks whether an already downloaded lesson should be downloaded again. */
public class DownloadLessonDialogFragment extends DialogFragment {

  /**
   * Bundle key for the serialized product; getInstance writes it and onCreateDialog reads it.
   */
  private static final String PRODUCT_KEY = "message_key";

  private DownloadLessonDialogListener mListener;

  public interface DownloadLessonDialogListener {
    void onDownloadProductAgainConfirmed(ProductModel product);
  }

  /**
   * Binds the listener when the fragment attaches, so a host without the interface fails at once
   * instead of when OK is pressed.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Verify that the host activity implements the callback interface
    if (!(activity instanceof DownloadLessonDialogListener)) {
      throw new ClassCastException("Activity should implement DownloadLessonDialogListener");
    }
    mListener = (DownloadLessonDialogListener) activity;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Arguments exist only when the fragment was made through getInstance; a fragment built any
    // other way has none, and this read fails.
    ProductModel product = (ProductModel) getArguments().getSerializable(PRODUCT_KEY);

    View v = getActivity().getLayoutInflater().inflate(R.layout.confirmation_dialog, null, false);
    v.findViewById(R.id.dialogTitle).setVisibility(View.GONE);
    v.findViewById(R.id.confirmationDialogSepratator).setVisibility(View.GONE);
    TextView messageTextView = (TextView) v.findViewById(R.id.dialogMessage);
    messageTextView.setText(R.string.download_vocabulary_again);
    v.findViewById(R.id.dialogButtonCancel).setOnClickListener(cancelClickListener);
    v.findViewById(R.id.dialogButtonOK).setOnClickListener(
        okClickListener(product));
    dialog.setContentView(v);
    // Back presses and outside touches do not close the dialog, so the user must pick OK or
    // Cancel.
    setCancelable(false);
    return dialog;
  }

  private OnClickListener okClickListener(final ProductModel product) {
    return new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is called before dismiss, with the product captured when the dialog was
        // built.
        mListener.onDownloadProductAgainConfirmed(product);
        dismiss();
      }
    };
  }

  private OnClickListener cancelClickListener = new OnClickListener() {
    @Override
    public void onClick(View view) {
      dismiss();
    }
  };

  public static DialogFragment getInstance(ProductModel product) {
    DownloadLessonDialogFragment dialogFragment = new DownloadLessonDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable(PRODUCT_KEY, product);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }
}
