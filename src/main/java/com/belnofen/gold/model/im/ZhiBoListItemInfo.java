/*
 * One entry in the list of live rooms, passed between screens as a Parcelable. writeToParcel
 * writes the thirteen String fields one after another, and the Parcel constructor, called through
 * CREATOR, reads them back in the same order. A field added to the class must be added to both at
 * the same position, or every later field shifts by one. Start and end time exist only in this
 * type, not in the two detail types.
 */
package com.belnofen.gold.model.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间列表条目. Parcelable, so a room can be handed to the live screens. type "2" means a video replay.
 */
public class ZhiBoListItemInfo implements Parcelable {

    private String chatroomId;   //直播间id
    private String userId;   //主播id
    private String theme;   //直播主题
    private String analystName;   //分析师
    private String easemobChatroomId;   //环信聊天室id
    private String easemobLiveId;   //环信直播室id
    private String imageUrl;   //封面
    /**
     * Text, like ChatroomInfoDetailInfo.type; ChatroomInfoDetail stores the same value as an int.
     */
    private String type;   //"1" 直播, "2" 视频
    private String videoPushUrl;   //推流/视频地址
    private String status;   //"1" 直播中
    private String statusDesc;   //状态描述
    private String startTime;   //开始时间
    private String endTime;   //结束时间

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Needed for code that builds an item with setters, since declaring the Parcel constructor
     * removes the implicit default one.
     */
    public ZhiBoListItemInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ZhiBoListItemInfo(Parcel in) {
        // Each readString takes the next string in the parcel, so the order of these lines is the
        // format itself; swapping two of them would silently put, for example, the userId into
        // chatroomId. A null written by writeString comes back as null.
        this.chatroomId = in.readString();
        this.userId = in.readString();
        this.theme = in.readString();
        this.analystName = in.readString();
        this.easemobChatroomId = in.readString();
        this.easemobLiveId = in.readString();
        this.imageUrl = in.readString();
        this.type = in.readString();
        this.videoPushUrl = in.readString();
        this.status = in.readString();
        this.statusDesc = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field, nulls included, in exactly the order the Parcel constructor reads
        // them; flags is not consulted.
        dest.writeString(this.chatroomId);
        dest.writeString(this.userId);
        dest.writeString(this.theme);
        dest.writeString(this.analystName);
        dest.writeString(this.easemobChatroomId);
        dest.writeString(this.easemobLiveId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.type);
        dest.writeString(this.videoPushUrl);
        dest.writeString(this.status);
        dest.writeString(this.statusDesc);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Android looks this field up by name when it rebuilds the object, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Parcelable.Creator<ZhiBoListItemInfo> CREATOR = new Parcelable.Creator<ZhiBoListItemInfo>() {
        @Override
        public ZhiBoListItemInfo createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which keeps the reading order in one
            // place.
            return new ZhiBoListItemInfo(source);
        }

        @Override
        public ZhiBoListItemInfo[] newArray(int size) {
            // Gives an array of nulls of the requested size, as reading a typed array from a
            // parcel needs.
            return new ZhiBoListItemInfo[size];
        }
    };
}
