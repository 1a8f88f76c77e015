/*
 * Holds the details of one live room with every field as a String. Next to ChatroomInfoDetail it
 * adds the cover image, a status code and its text, and keeps type as text. It also carries
 * analystIntro, which the list item type has no field for.
 */
package com.belnofen.gold.model.im;

/**
 * 直播间详情, copied field by field into a ZhiBoListItemInfo, so the types match it.
 */
public class ChatroomInfoDetailInfo {

    private String chatroomId;   //直播间id
    private String userId;   //主播id
    private String theme;   //直播主题
    private String analystName;   //分析师
    /**
     * ZhiBoListItemInfo has no analystIntro field, so this value does not survive a copy into a
     * list item.
     */
    private String analystIntro;   //分析师简介
    private String easemobChatroomId;   //环信聊天室id
    private String easemobLiveId;   //环信直播室id
    private String imageUrl;   //封面
    /**
     * Text, so compare with "2".equals(type); == on strings compares references and would usually
     * fail even when the value is "2".
     */
    private String type;   //"1" 直播, "2" 视频
    private String videoPushUrl;   //推流/视频地址
    /**
     * Only "1" has a meaning given here; statusDesc carries the words for whatever value arrives.
     */
    private String status;   //"1" 直播中
    private String statusDesc;   //状态描述

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public String getAnalystIntro() {
        return analystIntro;
    }

    public void setAnalystIntro(String analystIntro) {
        this.analystIntro = analystIntro;
    }

    public String getEasemobChatroomId() {
        return easemobChatroomId;
    }

    public void setEasemobChatroomId(String easemobChatroomId) {
        this.easemobChatroomId = easemobChatroomId;
    }

    public String getEasemobLiveId() {
        return easemobLiveId;
    }

    public void setEasemobLiveId(String easemobLiveId) {
        this.easemobLiveId = easemobLiveId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoPushUrl() {
        return videoPushUrl;
    }

    public void setVideoPushUrl(String videoPushUrl) {
        this.videoPushUrl = videoPushUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
