/*
 * Bundles what the app tells a web page about the user: app version, session id, phone number and
 * account channel.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 回传给网页的用户信息, serialized with fastjson; the getters give the keys.
 */
public class UserInfoBean {

    private String version;   //app 版本
    /**
     * Serialized under the getter's name, sessionID, which differs in case from the sessionid key
     * that CodeLoginResult reads.
     */
    private String sessionID;   //会话id
    private String telephone;   //手机号
    /**
     * An int, so when never set it is sent as 0 rather than left out.
     */
    private int openAccountChannel;   //开户渠道

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getOpenAccountChannel() {
        return openAccountChannel;
    }

    public void setOpenAccountChannel(int openAccountChannel) {
        this.openAccountChannel = openAccountChannel;
    }
}
