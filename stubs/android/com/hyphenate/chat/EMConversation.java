// Stand-in for the Easemob (Hyphenate) SDK's EMConversation. It keeps every message saved into it in
// time order; the messages "in memory" are the newest ones from a start index, and
// loadMoreMsgFromDB moves that index back a page at a time.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<>();
    private int firstLoaded;

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(firstLoaded, messages.size()));
    }

    /** Loads up to pageSize messages older than startMsgId (the newest ones when it is empty). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> page = before(startMsgId, pageSize);
        if (!page.isEmpty()) {
            firstLoaded = Math.min(firstLoaded, messages.indexOf(page.get(0)));
        }
        return page;
    }

    /**
     * Empty in this stub, so unread counts never change; the SDK's markAllMessagesAsRead sets the
     * conversation's unread count to zero.
     */
    public void markAllMessagesAsRead() {
    }

    /**
     * Also empty here; the SDK marks the message with this id as read.
     */
    public void markMessageAsRead(String msgId) {
    }

    synchronized List<EMMessage> before(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
            }
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    synchronized void append(EMMessage message) {
        messages.add(message);
    }

    /** Adds a message in time order unless it is here already; the messages in memory stay the same. */
    synchronized void insert(EMMessage message) {
        int at = messages.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                return;
            }
            if (messages.get(i).msgTime > message.msgTime) {
                at = i;
            }
        }
        messages.add(at, message);
        if (at <= firstLoaded) {
            firstLoaded++;
        }
    }

    /** Keeps only the newest message in memory, as a conversation freshly loaded from storage has. */
    synchronized void unloadHistory() {
        firstLoaded = Math.max(0, messages.size() - 1);
    }
}
