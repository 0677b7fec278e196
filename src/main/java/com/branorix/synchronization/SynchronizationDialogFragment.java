/*
 * Shows synchronization progress in a dialog that cannot be cancelled by the back button or an
 * outside touch. It opens on the initial layout, with a spinner and text. showHorizontalProgress
 * switches it to a lesson counter, and incrementProgress advances that counter once per lesson.
 * The saving, cancelling and error messages switch back to the initial layout. dismiss is tied to
 * the lifecycle: a dismiss requested while the fragment is paused is remembered and carried out on
 * the next onResume, when canDismiss is true again.
 */
package com.branorix.synchronization;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branorix.R;

public class SynchronizationDialogFragment extends DialogFragment {

	private ProgressBar horizontalBar;
	private ProgressBar spinningBar;
	private TextView lessonsAmountTextView;
	private TextView syncInitTextView;
	private TextView percentTextView;
	private RelativeLayout loadingLayout;
	private LinearLayout initialLayout;
	private DialogInterface.OnCancelListener cancelListener;
	/**
	 * Set only by showErrorMessage and never reset; while true, the cancel button closes the
	 * dialog instead of notifying the listener.
	 */
	private boolean errorMode;

	// max lesson amount
	private int maxValue = 0;
	/**
	 * True only between onResume and onPause, the window in which super.dismiss() is attempted.
	 */
	private boolean canDismiss = false;
	/**
	 * Records a dismiss that arrived while paused, so onResume can replay it.
	 */
	private boolean dismissAfterResume = false;

	/**
	 * The listener is kept only in this instance's field, not in the arguments bundle.
	 */
	public static SynchronizationDialogFragment getInstance(DialogInterface.OnCancelListener cancelListener) {
		SynchronizationDialogFragment fragment = new SynchronizationDialogFragment();
		fragment.cancelListener = cancelListener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getActivity().getLayoutInflater().inflate(R.layout.sync_dialog, null, false);

		initialLayout = (LinearLayout) view.findViewById(R.id.initialLayout);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
		spinningBar = (ProgressBar) view.findViewById(R.id.syncInitProgressBar);
		horizontalBar = (ProgressBar) view.findViewById(R.id.syncLessonsProgressBar);
		lessonsAmountTextView = (TextView) view.findViewById(R.id.syncLessonsAmountTextView);
		syncInitTextView = (TextView) view.findViewById(R.id.syncInitTextView);
		percentTextView = (TextView) view.findViewById(R.id.syncPercentTextView);

		// change spinners color
		spinningBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.green),
				PorterDuff.Mode.MULTIPLY);

		// Placeholder value; showHorizontalProgress resets the max and the progress before real
		// counting starts.
		horizontalBar.setProgress(50);

		Button cancelButton = (Button) view.findViewById(R.id.syncCancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With no listener, or after an error has been shown, the button simply closes the
				// dialog.
				if (!errorMode && cancelListener != null) {
					cancelListener.onCancel(getDialog());
				} else {
					dismiss();
				}
			}
		});

		dialog.setContentView(view);

		// Leaves the cancel button as the only way for the user to leave the dialog.
		setCancelable(false);

		return dialog;
	}

	/**
	 * Must run before incrementProgress, because it sets the maxValue used in the counter text and
	 * the percentage.
	 */
	public void showHorizontalProgress(int numberOfLessons) {
		maxValue = numberOfLessons;

		horizontalBar.setMax(maxValue);
		horizontalBar.setProgress(0);
		lessonsAmountTextView.setText("0/" + numberOfLessons);
		initialLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	public void incrementProgress() {
		// The count is read back from the bar rather than kept in a field, so it continues from
		// whatever progress the bar holds.
		int incremented = horizontalBar.getProgress() + 1;
		horizontalBar.setProgress(incremented);
		lessonsAmountTextView.setText(incremented + "/" + maxValue);
		// Float division avoids integer truncation before the multiply; for 3 of 8 lessons, 300 /
		// 8 = 37.5, which the cast turns into 37%.
		int percent = (int) (((float) incremented * 100) / (float) maxValue);
		percentTextView.setText(percent + "%");
	}

	public void showSavingMessage() {
		showSpinnerWithMessage(getResources().getString(R.string.saving));
	}
	
	/**
	 * Unlike the saving and cancelling messages, the spinner is hidden here, since nothing is in
	 * progress any more.
	 */
	public void showErrorMessage(String message) {
		errorMode = true;
		loadingLayout.setVisibility(View.GONE);
		initialLayout.setVisibility(View.VISIBLE);
		syncInitTextView.setVisibility(View.VISIBLE);
		spinningBar.setVisibility(View.GONE);
		syncInitTextView.setText(message);
	}

	public void showCancelingMessage() {
		showSpinnerWithMessage(getResources().getString(R.string.cancelling));
	}

	/**
	 * Shared by the saving and cancelling messages: it hides the counter layout and shows the
	 * spinner with the given text.
	 */
	private void showSpinnerWithMessage(String message) {
		loadingLayout.setVisibility(View.GONE);
		initialLayout.setVisibility(View.VISIBLE);
		syncInitTextView.setVisibility(View.VISIBLE);
		spinningBar.setVisibility(View.VISIBLE);
		syncInitTextView.setText(message);
	}

	/**
	 * Overrides the normal dismiss so a call made while paused is deferred instead of run at once.
	 */
	@Override
	public void dismiss() {
		if (canDismiss)
			super.dismiss();
		else
			dismissAfterResume = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before the replay so the recursive dismiss() goes through to super.dismiss().
		canDismiss = true;
		if (dismissAfterResume) {
			dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any dismiss from now until the next resume is deferred.
		canDismiss = false;
	}

}
