// Stand-in for the Easemob (Hyphenate) SDK's EMMessage: a text message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong SEQ = new AtomicLong();

    private final String msgId;
    private final String from;
    private final String to;
    private final String text;
    final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String from, String to, String text) {
        this.msgId = msgTime + "-" + SEQ.incrementAndGet();
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        if (content == null || content.length() == 0 || to == null) {
            return null;
        }
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The text of the message (the SDK keeps it in a text message body). */
    public String getText() {
        return text;
    }

    /** A one-to-one message received belongs to the sender's conversation; all others to the recipient's. */
    public String conversationId() {
        if (chatType == ChatType.Chat && from != null && !from.equals(EMClient.getInstance().getCurrentUser())) {
            return from;
        }
        return to;
    }
}
