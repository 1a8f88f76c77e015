/*
 * Holds the settings for a two-button alert and builds a new NormalAlertDialog from them on each
 * showDialog call. The body is either a text message or a custom view, depending on the
 * constructor used. Button presses go to listeners that the caller sets through chainable setters.
 */
package com.belnofen.gold.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class SimpleNormalAlertDialog {

	private Context context;

	private String dialogMessage;
	
	private String dialogTitle;

	private String positiveText;

	private String negativeText;

	private OnPosClickListener posListener;

	private OnNegClickListener negListener;
	
	private View dialogView;

	public SimpleNormalAlertDialog(Context context, String dialogMessage, String dialogTitle, String positiveText, String negativeText) {
		this.context = context;
		this.dialogTitle = dialogTitle;
		this.dialogMessage = dialogMessage;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}
	
	
	/**
	 * The message stays null here, so showDialog uses the given view as the body.
	 */
	public SimpleNormalAlertDialog(Context context, View view, String dialogTitle, String positiveText, String negativeText) {
		this.context = context;
		this.dialogTitle = dialogTitle;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.dialogView = view;
	}
	
	public View getDialogView() {
		return dialogView;
	}


	public void showDialog() {
		NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context);

		builder.setTitle(dialogTitle);
		// 设置内容
		if (dialogMessage != null) {
			builder.setMessage(dialogMessage);
		} else {
			builder.setContentView(dialogView);
		}


		builder.
				setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The listener field is read at click time, so a listener set after
						// showDialog still receives later clicks; with none set, the press calls
						// nothing here.
						if (posListener != null) {
							posListener.dialogPositiveListener(dialog);
						}

					}
				}).
				setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (negListener != null) {
							negListener.dialogNegativeListener(dialog);
						}

					}
				}).create().show();
	}


	/**
	 * Returns this so the positive and negative setters can be chained before showDialog.
	 */
	public SimpleNormalAlertDialog setOnPosClickListener(OnPosClickListener listener) {
		posListener = listener;
		return this;
	}

	public SimpleNormalAlertDialog setOnNegClickListener(OnNegClickListener listener) {
		negListener = listener;
		return this;
	}

	public interface OnPosClickListener {
		public void dialogPositiveListener(DialogInterface dialog);
	}


	public interface OnNegClickListener {
		public void dialogNegativeListener(DialogInterface dialog);
	}

}
