// Stand-in for the Easemob (Hyphenate) SDK's chat manager. conversations is this device's own store;
// history plays the IM server's part: what was sent to each room or user, which every member
// fetches. deliverMessages is where messages from other users would come in (the SDK gets them over
// its connection, as the room's other members get what this device sends).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final Map<String, EMConversation> history = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized void loadAllConversations() {
        for (EMConversation c : conversations.values()) {
            c.unloadHistory();
        }
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return find(conversations, id, createIfNotExists);
    }

    /** Keeps the message in this device's store only. */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), typeOf(message.getChatType()), true).append(message);
    }

    /** Keeps the message in this device's store and hands it to the server's history of its room or user. */
    public void sendMessage(EMMessage message) {
        saveMessage(message);
        synchronized (this) {
            find(history, message.getTo(), true).append(message);
        }
    }

    /**
     * Returns up to pageSize messages of the server's history of the conversation older than
     * startMsgId, and keeps them in this device's store.
     */
    public List<EMMessage> fetchHistoryMessages(String id, EMConversation.EMConversationType type, int pageSize, String startMsgId) {
        List<EMMessage> page;
        synchronized (this) {
            page = find(history, id, true).before(startMsgId, pageSize);
        }
        EMConversation local = getConversation(id, type, true);
        for (EMMessage m : page) {
            local.insert(m);
        }
        return page;
    }

    /** The conversation of the id in a store (this device's or the server's history), made if asked for. */
    private static EMConversation find(Map<String, EMConversation> store, String id, boolean create) {
        EMConversation c = store.get(id);
        if (c == null && create && id != null) {
            c = new EMConversation();
            store.put(id, c);
        }
        return c;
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
