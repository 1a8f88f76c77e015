/*
 * No fields, so receivers recognise it solely by its class.
 */
package com.belnofen.gold.event;

public class RefreshMeFregment {
    public RefreshMeFregment() {

    }
}
