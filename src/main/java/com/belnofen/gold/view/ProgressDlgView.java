/*
 * A small loading box that is added directly to the window manager rather than to a layout,
 * showing a message with either a spinner or a finish icon. init builds square window parameters
 * from progress_dlg_dimen and inflates the content. show and close hand the view and those
 * parameters to WindowManagerHelper, and setState switches which indicator is visible.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.util.WindowManagerHelper;

public class ProgressDlgView extends FrameLayout {

  private WindowManager.LayoutParams mWndLayoutParams;
  private TextView mTvMsg;
  private ProgressBar loading_progress;
  private ImageView finish_iv;

  /**
   * When true, releasing the back key closes the box; it starts false, so back is passed on unless
   * setCanCancel(true) was called.
   */
  private boolean canCancel = false;

  public ProgressDlgView(Context context) {
    super(context);

    init(context);
  }

  public ProgressDlgView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public ProgressDlgView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }

  private void init(Context context) {
    setBackgroundResource(R.drawable.shape_bg_progress_dlg);

    int nsize = (int) getResources().getDimension(R.dimen.progress_dlg_dimen);

    // Flags of 0 leave out FLAG_NOT_FOCUSABLE, so the window can take focus and receive the key
    // events handled in dispatchKeyEvent.
    mWndLayoutParams = new WindowManager.LayoutParams(nsize, nsize,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        0, PixelFormat.TRANSLUCENT);
    setLayoutParams(mWndLayoutParams);

      LayoutInflater.from(context).inflate( R.layout.view_progress_dlg,this,true );

    mTvMsg = (TextView)this.findViewById(R.id.progress_msg);
    loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
    finish_iv = (ImageView) findViewById(R.id.finish_iv);
  }

  public void show() {
    WindowManagerHelper.showWindow(getContext(), this, mWndLayoutParams);
  }

  public void close() {
    WindowManagerHelper.closeWindow(getContext(), this);
  }

  public void setProgressMsg(String strMsg) {
    mTvMsg.setText(strMsg);
  }

  public enum STATE {
    PROGRESS, FINISH
  }

  public void setState(STATE type) {
    if (type == STATE.PROGRESS) {
      loading_progress.setVisibility(View.VISIBLE);
      finish_iv.setVisibility(View.GONE);
    } else if (type == STATE.FINISH) {
      loading_progress.setVisibility(View.GONE);
      finish_iv.setVisibility(View.VISIBLE);
    }
  }

  public void setCanCancel(boolean canCancel) {
    this.canCancel = canCancel;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean b = true;

    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && KeyEvent.ACTION_UP == event.getAction() && canCancel) {
      close();
    }
    else {
      b = super.dispatchKeyEvent(event);
    }

    return b;
  }
}
