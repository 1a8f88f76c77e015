// Stand-in for the Easemob (Hyphenate) SDK's chat manager. The conversations kept here play the part
// of both the local store and the server's history; deliverMessages is where messages from other
// users would come in (the SDK gets them over its connection).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized void loadAllConversations() {
        for (EMConversation c : conversations.values()) {
            c.unloadHistory();
        }
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists && id != null) {
            c = new EMConversation();
            conversations.put(id, c);
        }
        return c;
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), typeOf(message.getChatType()), true).append(message);
    }

    /** Returns up to pageSize messages of the conversation older than startMsgId. */
    public List<EMMessage> fetchHistoryMessages(String id, EMConversation.EMConversationType type, int pageSize, String startMsgId) {
        return getConversation(id, type, true).before(startMsgId, pageSize);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Saves messages from other users and tells the listeners on the main thread. */
    public void deliverMessages(List<EMMessage> messages) {
        final List<EMMessage> copy = new ArrayList<>(messages);
        for (EMMessage m : copy) {
            saveMessage(m);
        }
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    l.onMessageReceived(copy);
                }
            }
        });
    }

    static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        return EMConversation.EMConversationType.valueOf(chatType.name());
    }
}
