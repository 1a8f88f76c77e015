/*
 * Carries the zero-based tab index to select on the news page; it is set once and only read.
 */
package com.belnofen.gold.event;

/**
 * 切换资讯页的标签. index is the tab position, starting at 0.
 */
public class SwitchNewsTabEvent {

    private int index;

    public SwitchNewsTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
