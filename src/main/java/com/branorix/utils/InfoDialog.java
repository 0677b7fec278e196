/*
 * Shows a simple information dialog built from string resource IDs. The constructor picks the
 * layout: with a title it uses the titled layout, otherwise the layout without a title. Pressing
 * OK first calls the optional listener and then closes the dialog.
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

public class InfoDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * A value of -1 means no value was given. The two-argument constructor leaves the title at -1,
	 * so that dialog uses the layout without a title.
	 */
	private int title = -1;
	private int message = -1;
	private InfoDialogListener listener;

	public InfoDialog(Context context, int message) {
		super(context);
		this.message = message;
	}

	public InfoDialog(Context context, int title, int message) {
		super(context);
		this.title = title;
		this.message = message;
	}

	public InfoDialog(Context context, int title, int message,
			InfoDialogListener listener) {
		super(context);
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android needs window features requested before setContentView, so this call must stay
		// above both setContentView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// if title is specified (-1 means: no value set),
		// then show dialog with title on a top
		if (title != -1) {
			setContentView(R.layout.info_dialog);

			((TextView) findViewById(R.id.dialogTitle)).setText(title);
			((TextView) findViewById(R.id.dialogMessage)).setText(message);
			((Button) findViewById(R.id.dialogButtonOK))
					.setOnClickListener(this);
		} else {
			setContentView(R.layout.info_dialog_no_title);

			((TextView) findViewById(R.id.dialogMessage)).setText(message);
			((Button) findViewById(R.id.dialogButtonOK))
					.setOnClickListener(this);
		}

	}

	/**
	 * The listener runs before dismiss(), while the dialog is still showing; without a listener
	 * the button only closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		if(listener!=null) {
			listener.onDismissDialog();
		}
		dismiss();		
	}
	
	/**
	 * Builds and shows a titled dialog with fixed resources and no listener.
	 */
	public static void showDemoInfoDialog(Context context) {
		InfoDialog dialog = new InfoDialog(context, R.string.info, R.string.demoInfoDialog);
		dialog.show();
	}
	
	public interface InfoDialogListener
	{
		public void onDismissDialog();
	}
}
