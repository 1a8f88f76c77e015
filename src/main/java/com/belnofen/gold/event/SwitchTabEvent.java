/*
 * Carries the zero-based index of the home screen's bottom tab to select; it is set once and only
 * read.
 */
package com.belnofen.gold.event;

/**
 * 切换首页底部标签. index is the tab position, starting at 0.
 */
public class SwitchTabEvent {

    private int index;

    public SwitchTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
