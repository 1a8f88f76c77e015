/*
 * Carries no fields, so only the class itself conveys meaning to a receiver.
 */
package com.belnofen.gold.event;

public class ChangeInputEvent {
    public ChangeInputEvent() {
    }
}
