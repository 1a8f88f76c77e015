/*
 * Posts show and hide requests as ProgressState events on the default EventBus; nothing appears
 * unless a ProgressControlReceiver is registered when the event is posted.
 */
package com.belnofen.gold.app.service;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets code without a screen (MassinformationService) show or dismiss a progress dialog: it posts
 * ProgressState on the default EventBus, and a registered ProgressControlReceiver shows it.
 */
public class ProgressController {

    public void displayProgress(String title, String message) {
        EventBus.getDefault().post(new ProgressState(true, title, message));
    }

    public void dimiss() {
        EventBus.getDefault().post(new ProgressState(false, null, null));
    }
}
