/*
 * Has no fields; the class alone identifies what the event means.
 */
package com.belnofen.gold.event;

public class NewGuideEvent {
    public NewGuideEvent() {

    }
}
