// Stand-in for the Easemob (Hyphenate) SDK's chat-room manager: joining needs a logged-in user and a
// room id; the joined rooms are remembered until left or logged out.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {
    private final Set<String> joined = Collections.synchronizedSet(new HashSet<String>());

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        final boolean loggedIn = EMClient.getInstance().isLoggedInBefore();
        final boolean ok = loggedIn && !TextUtils.isEmpty(roomId);
        if (ok) {
            joined.add(roomId);
        }
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(new EMChatRoom(roomId));
                } else if (!loggedIn) {
                    callBack.onError(201, "user is not logged in");
                } else {
                    callBack.onError(600, "invalid chat room id");
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }

    void leaveAll() {
        joined.clear();
    }
}
