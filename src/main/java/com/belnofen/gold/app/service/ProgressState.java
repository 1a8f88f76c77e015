/*
 * Immutable event telling ProgressControlReceiver either to show a dialog with the given title and
 * message or to hide it; for a hide, both texts are null and never read.
 */
package com.belnofen.gold.app.service;

/**
 * EventBus event from ProgressController to ProgressControlReceiver: show a progress dialog with
 * title and message, or dismiss it.
 */
public class ProgressState {

    private final boolean show;
    private final String title;
    private final String message;

    public ProgressState(boolean show, String title, String message) {
        this.show = show;
        this.title = title;
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
