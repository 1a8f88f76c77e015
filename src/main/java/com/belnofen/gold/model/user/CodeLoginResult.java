/*
 * Result of logging in with a verification code: the user number and the session id.
 */
package com.belnofen.gold.model.user;

/**
 * 验证码登录结果. The key is sessionid, all lower case.
 */
public class CodeLoginResult {

    private String userCode;   //用户编号
    /**
     * Renaming this field or its getter and setter would change the key it maps to.
     */
    private String sessionid;   //会话id

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
