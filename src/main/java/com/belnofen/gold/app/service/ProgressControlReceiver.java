/*
 * Shows and hides a ProgressDialog in answer to ProgressState events from the default EventBus.
 * register and unregister bracket the owner's life, and the receiver keeps at most one dialog
 * open.
 */
package com.belnofen.gold.app.service;

import android.app.ProgressDialog;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the ProgressState posted by ProgressController as a ProgressDialog on the given (activity)
 * context while registered.
 */
public class ProgressControlReceiver {

    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressControlReceiver(Context context) {
        mContext = context;
    }

    public void register() {
        // EventBus rejects a second registration of the same subscriber, so repeated register
        // calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        // Dismissing on unregister leaves no dialog tied to a context that is going away.
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressState state) {
        // Any open dialog is closed first, so a new show replaces it and a hide only closes it.
        dismiss();
        if (state.isShow()) {
            // Indeterminate and cancelable; MAIN thread mode makes this run on the UI thread
            // whatever thread posted the event.
            mDialog = ProgressDialog.show(mContext, state.getTitle(), state.getMessage(), true, true);
        }
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
