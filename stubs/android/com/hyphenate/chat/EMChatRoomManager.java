// Stand-in for the Easemob (Hyphenate) SDK's chat-room manager: joining needs a logged-in user and a
// room id.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        final boolean loggedIn = EMClient.getInstance().isLoggedInBefore();
        final boolean ok = loggedIn && !TextUtils.isEmpty(roomId);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(new EMChatRoom());
                } else if (!loggedIn) {
                    callBack.onError(201, "user is not logged in");
                } else {
                    callBack.onError(600, "invalid chat room id");
                }
            }
        });
    }

    /**
     * Does nothing in this stub, while the SDK's leaveChatRoom takes the current user out of the
     * room.
     */
    public void leaveChatRoom(String roomId) {
    }
}
