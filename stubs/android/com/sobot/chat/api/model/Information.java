// Stand-in for the Sobot customer-service SDK's Information: who starts a chat, with which app key.
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uid;
    private boolean useVoice;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }
}
