/*
 * Wraps the messages in one object, so a whole list can be saved and read back as one piece.
 */
package com.belnofen.gold.model.message;

import java.util.List;

/**
 * 缓存的聊天消息, stored with fastjson.
 */
public class MessageList {

    private List<MessageInfo> messageInfos;

    public List<MessageInfo> getMessageInfos() {
        return messageInfos;
    }

    public void setMessageInfos(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }
}
