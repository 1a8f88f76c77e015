/*
 * Shows an iOS-styled alert built from an inflated layout. builder() must run first, because it
 * creates the dialog and finds the views that every setter and show() use. Each part stays hidden
 * until a setter gives it content. show() then settles the buttons: it adds a default one if none
 * was set, and shows the divider only when both buttons exist.
 */
package com.belnofen.gold.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnofen.gold.R;

/**
 * iOS风格的提示框
 * Used as new IOSAlertDialog(ctx).builder().setTitle(..).setMessage(..).setPositiveButton(..).show().
 * A button click runs its listener and closes the dialog. With no button set, an OK button that
 * only closes the dialog is shown.
 */
public class IOSAlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mNegTv;
    private TextView mPosTv;
    private View mBtnLine;
    /**
     * These flags record which setters ran, so show() can choose the default button and the
     * divider.
     */
    private boolean mHasPos;
    private boolean mHasNeg;

    public IOSAlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Every part starts as GONE so that a dialog with only a message and one button has no empty
     * gaps. The window width is then fixed in pixels from the screen width.
     */
    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ios_alert_dialog, null);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mMsgTv = (TextView) view.findViewById(R.id.content_tv);
        mNegTv = (TextView) view.findViewById(R.id.neg_tv);
        mPosTv = (TextView) view.findViewById(R.id.pos_tv);
        mBtnLine = view.findViewById(R.id.btn_line);
        mTitleTv.setVisibility(View.GONE);
        mMsgTv.setVisibility(View.GONE);
        mNegTv.setVisibility(View.GONE);
        mPosTv.setVisibility(View.GONE);
        mBtnLine.setVisibility(View.GONE);

        mDialog = new Dialog(mContext, R.style.IOS_AlertDialogStyle);
        mDialog.setContentView(view);
        // 宽度为屏幕的4/5
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The multiplication comes before the integer division, so a 1080 px screen gives 1080 * 4
        // = 4320, and 4320 / 5 = 864 px.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        mDialog.getWindow().setAttributes(params);
        return this;
    }

    /**
     * A null or empty title hides the title view rather than leaving a blank line.
     */
    public IOSAlertDialog setTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public IOSAlertDialog setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    public IOSAlertDialog setMessage(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * This works only after builder(), because mDialog is created there.
     */
    public IOSAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        mHasPos = true;
        setButton(mPosTv, text, listener);
        return this;
    }

    public IOSAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getString(resId), listener);
    }

    public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mHasNeg = true;
        setButton(mNegTv, text, listener);
        return this;
    }

    public IOSAlertDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getString(resId), listener);
    }

    /**
     * The wrapper closes the dialog after the caller's listener has run, and also when the
     * listener is null. That is how show()'s default button with a null listener only closes.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * The default button goes through setPositiveButton, so mHasPos becomes true before the
     * divider is decided.
     */
    public void show() {
        if (!mHasPos && !mHasNeg) {
            setPositiveButton(R.string.ok, null);
        }
        // The divider shows only when both buttons are visible. With a single button there is
        // nothing to separate.
        mBtnLine.setVisibility(mHasPos && mHasNeg ? View.VISIBLE : View.GONE);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * The null check lets this be called before builder() without failing.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
