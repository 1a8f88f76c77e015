/*
 * Empty class, so only its type identifies the message.
 */
package com.belnofen.gold.event;

public class RefreshProtocalDialog {
    public RefreshProtocalDialog() {

    }
}
