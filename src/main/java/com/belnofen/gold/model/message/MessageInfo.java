/*
 * One chat room message as shown in a list: the sender's avatar and nickname, and the text.
 */
package com.belnofen.gold.model.message;

/**
 * 聊天室的一条消息.
 */
public class MessageInfo {

    private String avatar;   //头像
    private String nickName;   //昵称
    /**
     * Plain text; nothing here limits its length or guards against null.
     */
    private String content;   //内容

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
