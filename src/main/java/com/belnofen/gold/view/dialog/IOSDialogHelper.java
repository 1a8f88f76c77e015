/*
 * Shows IOSAlertDialog instances from static methods. show() goes through one shared static slot
 * and dismisses any dialog it holds before building the next, so at most one dialog made by show()
 * is open, and isShowing() reports on that one. The showCancelDialog variants build separate
 * dialogs that are never stored, so neither isShowing() nor a later show() sees them.
 */
package com.belnofen.gold.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belnofen.gold.R;

public class IOSDialogHelper {
    /**
     * Shared by all callers and contexts; it still refers to the last dialog after that dialog is
     * dismissed.
     */
    private static IOSAlertDialog mDialog;

    private static IOSAlertDialog getIOSDialog(Context context) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new IOSAlertDialog(context).builder();
        return mDialog;
    }

    public static boolean isShowing() {
        // False before the first show().
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public static void show(Context context, String title, String message,
                            View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener) {
        // Any exception while building or showing is caught and dropped, so the caller gets no
        // sign that nothing appeared.
        try {
            mDialog = getIOSDialog(context);
            mDialog.setCancelable(true);
            // A null or empty title or message is skipped, and a button is added only when its
            // listener is non-null.
            if (title != null && !"".equals(title)) {
                mDialog.setTitle(title);
            }
            if (message != null && !"".equals(message)) {
                mDialog.setMessage(message);
            }

            if (positiveButtonListener != null) {
                mDialog.setPositiveButton(R.string.ok, positiveButtonListener);
            }
            if (negativeButtonListener != null) {
                mDialog.setNegativeButton(R.string.cancel, negativeButtonListener);
            }
            mDialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Non-cancelable prompt whose positive button finishes the activity; the negative listener
     * does nothing itself. The int overload below is the same but takes a string resource for the
     * title.
     */
    public static void showCancelDialog(final Activity activity,String message) {

        new IOSAlertDialog(activity).builder()
                .setCancelable(false)
                .setTitle(message)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public static void showCancelDialog(final Activity activity,int messageId) {

        new IOSAlertDialog(activity).builder()
                .setCancelable(false)
                .setTitle(messageId)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
