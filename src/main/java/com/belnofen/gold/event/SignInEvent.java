/*
 * No payload, so receivers react to its type alone.
 */
package com.belnofen.gold.event;

/**
 * 登录
 *
 */
public class SignInEvent {
    public SignInEvent() {

    }
}
