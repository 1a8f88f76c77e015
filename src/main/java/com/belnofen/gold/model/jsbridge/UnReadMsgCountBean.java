/*
 * Holds the count as a public int field, reading 0 until assigned.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 消息未读个数
 */
public class UnReadMsgCountBean {

    public int unReadMsgCount;
}
