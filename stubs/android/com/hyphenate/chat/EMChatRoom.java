// Stand-in for the Easemob (Hyphenate) SDK's EMChatRoom: a joined chat room.
package com.hyphenate.chat;

public class EMChatRoom {
    EMChatRoom() {
    }
}
