/*
 * Wraps a UI callback so that a progress dialog is opened before a task runs and closed when it
 * finishes or is cancelled. The subclass's processResult runs only while the context is still
 * usable. The context is held weakly. When no context is given, it falls back to the current
 * activity from AppManager. Two flags decide what happens: mShowProgressDialog controls every
 * dialog step, and once mContextDestoried is set by onContextDestory, no new dialog opens and no
 * result is delivered.
 */
package com.belnofen.gold.network.http.concurrent;

import android.content.Context;

import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

import java.lang.ref.WeakReference;

public abstract class ProgressDlgUiCallback<Result> extends ConcurrentManager.IUiCallback<Result> {
    /**
     * The reference is weak, so the callback does not keep an activity alive. If get() later
     * returns null, no dialog is created and processResult is skipped.
     */
    protected WeakReference<Context> mContext;
    protected ProgressDlgViewNew mProgressDlg;
    /**
     * Set only by onContextDestory and never cleared, so after that call this callback stays
     * silent.
     */
    protected boolean mContextDestoried = false;
    /**
     * When false, the dialog is never created or closed anywhere in this class.
     */
    protected boolean mShowProgressDialog = true;

    public ProgressDlgUiCallback(Context context) {
        if (context != null) {
            mContext = new WeakReference<Context>(context);
        } else {
            // A null context falls back to the current activity, which may itself be null.
            mContext = new WeakReference<Context>(AppManager.getAppManager().currentActivity());
        }
    }

    public ProgressDlgUiCallback(Context context,int switchType) {
        if (context != null) {
            mContext = new WeakReference<Context>(context);
        } else {
            mContext = new WeakReference<Context>(AppManager.getAppManager().currentActivity());
        }
        // switchType is inherited from the parent callback, and this class does not read it.
        this.switchType = switchType;
    }

    public ProgressDlgUiCallback(Context context, boolean mShowProgressDialog) {
        if (context != null) {
            mContext = new WeakReference<Context>(context);
        } else {
            mContext = new WeakReference<Context>(AppManager.getAppManager().currentActivity());
        }
        this.mShowProgressDialog = mShowProgressDialog;
    }

    public ProgressDlgUiCallback(Context context, boolean mShowProgressDialog,int swithType) {
        if (context != null) {
            mContext = new WeakReference<Context>(context);
        } else {
            mContext = new WeakReference<Context>(AppManager.getAppManager().currentActivity());
        }
        this.mShowProgressDialog = mShowProgressDialog;
        this.switchType = swithType;
    }

    public void setContext(Context context) {
        // This replaces only the reference. A callback already marked destroyed stays destroyed.
        mContext = new WeakReference<Context>(context);
    }

    public void onContextDestory() {
        // The dialog is closed before the flag is set, so a dialog opened earlier is not left on
        // screen.
        if (mShowProgressDialog) {
            ensureProgressDlgClosed();
        }
        mContextDestoried = true;
    }

    @Override
    public void onPreExecute() {
        if (mContextDestoried) {
            return;
        }
        if (mShowProgressDialog) {
            newProgressDlg();
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        // 进度回调，此处不处理
    }

    @Override
    public final void onPostExecute(Result result) {
        // The dialog is closed even when the context is destroyed, so it cannot outlive the task.
        if (mShowProgressDialog) {
            ensureProgressDlgClosed();
        }
        if (!mContextDestoried) {
            // Both checks are needed: the flag covers an explicit destroy, and a null reference
            // covers a context that was collected without one.
            Context context = mContext.get();
            if (context != null) {
                processResult(result);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (mShowProgressDialog) {
            ensureProgressDlgClosed();
        }
    }

    protected abstract void processResult(Result result);

    private void newProgressDlg() {
        // Any earlier dialog is closed first, so repeated onPreExecute calls do not stack dialogs.
        ensureProgressDlgClosed();
        Context context = mContext.get();
        if (context != null) {
            mProgressDlg = new ProgressDlgViewNew(context);
            mProgressDlg.show();
        }
    }

    private void ensureProgressDlgClosed() {
        if (mProgressDlg != null) {
            mProgressDlg.close();
            // Clearing the field makes later close calls no-ops.
            mProgressDlg = null;
        }
    }
}
