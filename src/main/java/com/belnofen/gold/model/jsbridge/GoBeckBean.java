/*
 * Tells the app how many steps back the web page wants to go.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 网页返回的步数.
 */
public class GoBeckBean {

    private int index;   //返回步数

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
