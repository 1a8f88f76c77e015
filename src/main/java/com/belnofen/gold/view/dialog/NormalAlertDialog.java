/*
 * Builds AppCompat alert dialogs through a Builder that only collects values, which create() then
 * applies. Message, custom view and each button are applied only when set, so an unset button is
 * never added.
 */
package com.belnofen.gold.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 普通提示框（AppCompat样式），由 Builder 创建
 * A button click runs its listener and then closes the dialog; a button with no text is hidden.
 */
public class NormalAlertDialog extends AlertDialog {

    /**
     * The constructor is protected, so code outside this package and its subclasses gets instances
     * through Builder.create().
     */
    protected NormalAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private View mContentView;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Every call makes a new dialog from the stored values, so one Builder can produce several
         * dialogs.
         */
        public NormalAlertDialog create() {
            NormalAlertDialog dialog = new NormalAlertDialog(mContext);
            // The title is passed even when it is null. The message, view and buttons are skipped
            // when null.
            dialog.setTitle(mTitle);
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mContentView != null) {
                dialog.setView(mContentView);
            }
            // A button is added only when its text is non-null. Its listener may be null, and
            // clicking still closes the dialog.
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            return dialog;
        }
    }
}
