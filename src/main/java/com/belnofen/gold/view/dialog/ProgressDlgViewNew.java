/*
 * Shows a square, translucent progress view by adding it straight to the window manager instead of
 * through a dialog. The back key can close it, cancel the running job and notify a close listener.
 * The size comes from one dimension resource, and the message can be set from a string or a
 * resource id while the view is shown.
 */
package com.belnofen.gold.view.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.util.WindowManagerHelper;

public class ProgressDlgViewNew extends FrameLayout {

	/**
	 * Message label found in the inflated layout; assigned in init, so every constructor leaves it
	 * non-null.
	 */
	private TextView mTvMsg;

	/**
	 * Window parameters reused by show; the width and height are both the progress_dlg_dimen size.
	 */
	private WindowManager.LayoutParams mWndLayoutParams;

	private ProgressDlgViewClose mProgressDlgViewClose;

	private ConcurrentManager.IUiCallback mUiCallback;

	/**
	 * Defaults to true, so the back key closes the view unless setCanBack(false) is called.
	 */
	private boolean isCanBack = true;

	public interface ProgressDlgViewClose {
		public void onCancelJob();
	}

	public ProgressDlgViewNew(Context context) {
		super(context);
		init(context);
	}

	public ProgressDlgViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressDlgViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setBackgroundResource(R.drawable.shape_bg_progress_dlg);

		int lWidth = (int) getResources().getDimension(R.dimen.progress_dlg_dimen);
		int lHeight = lWidth;

		// No flags are set, so the window can take focus and key events reach dispatchKeyEvent.
		mWndLayoutParams = new WindowManager.LayoutParams(lWidth, lHeight, WindowManager.LayoutParams.TYPE_APPLICATION,
				0, PixelFormat.TRANSLUCENT);

		setLayoutParams(mWndLayoutParams);

		LayoutInflater.from(context).inflate(R.layout.view_progress_dlg_new, this, true);
		mTvMsg = (TextView) findViewById(R.id.progress_msg);
	}

	public void show() {
		try {
			// Any exception from adding the window is swallowed, so a failed show leaves the view
			// off screen without telling the caller.
			WindowManagerHelper.showWindow(getContext(), this, mWndLayoutParams);
		} catch (Exception e) {

		}
	}

	public void close() {
		WindowManagerHelper.closeWindow(getContext(), this);
	}

	public void setProgressMsg(String pDesc) {
		mTvMsg.setText(pDesc);
	}

	public void setProgressMsg(int pResId) {
		mTvMsg.setText(getResources().getString(pResId));
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ly_bResult = true;
		// Only the key-up of back is handled here, so the key-down still goes to super; when
		// isCanBack is false both go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction() && isCanBack) {
			close();
			if (mUiCallback != null) {
				// Each callback is cleared after it runs, so a second back press cannot cancel the
				// job or notify the listener again.
				mUiCallback.getJob().cancelJob();
				mUiCallback = null;
			}
			if (mProgressDlgViewClose != null) {
				mProgressDlgViewClose.onCancelJob();
				mProgressDlgViewClose = null;
			}
		} else {
			ly_bResult = super.dispatchKeyEvent(event);
		}
		// True on a handled back release, so the event stops here.
		return ly_bResult;

	}

	public void setUiCallback(ConcurrentManager.IUiCallback callback) {
		mUiCallback = callback;
	}

	public void setProgressDlgViewClose(ProgressDlgViewClose uiCallback) {
		mProgressDlgViewClose = uiCallback;
	}

	/**
	 * 返回键是否可以关闭
	 */
	public void setCanBack(boolean canBack) {
		isCanBack = canBack;
	}



}
