/*
 * Holds the signed-in user's profile: id, nickname, avatar address, a password for the chat
 * service, a role code and the isBindWechat flag.
 */
package com.belnofen.gold.model.user;

/**
 * 用户信息, also stored with fastjson. userRole 2 is an analyst (主播); isBindWechat 1 means bound.
 */
public class UserInfo {

    private String userId;   //用户id
    private String nickName;   //昵称
    private String headPortraitUrl;   //头像
    /**
     * A credential; since fastjson writes every getter, storing this object stores the password
     * with it.
     */
    private String easemobUserPwd;   //环信密码
    /**
     * An int that defaults to 0, which is not 2, so an object never filled in does not count as an
     * analyst.
     */
    private int userRole;   //用户角色
    private int isBindWechat;   //是否绑定微信

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getEasemobUserPwd() {
        return easemobUserPwd;
    }

    public void setEasemobUserPwd(String easemobUserPwd) {
        this.easemobUserPwd = easemobUserPwd;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }
}
