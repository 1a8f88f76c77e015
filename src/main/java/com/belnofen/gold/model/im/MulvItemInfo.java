/*
 * Describes one video entry with two flags plus title, URL and duration text, and implements
 * Parcelable so it can travel between Android components. writeToParcel and the Parcel constructor
 * must process the five fields in the same order: the two flag bytes first, then the three
 * strings. CREATOR connects that constructor to Android's unparceling.
 */
package com.belnofen.gold.model.im;

import android.os.Parcel;
import android.os.Parcelable;

public class MulvItemInfo implements Parcelable {

    private boolean isLiving;

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    private boolean isClick;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    private String videoTitle;
    private String videoUrl;
    private String duration;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 for true and 0 for false, matching the readByte() !=
        // 0 test on the read side.
        dest.writeByte(this.isLiving ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoUrl);
        dest.writeString(this.duration);
    }

    public MulvItemInfo() {
    }

    /**
     * Reads in exactly the write order. Adding or moving a field on only one side would shift
     * every later read onto the wrong value.
     */
    protected MulvItemInfo(Parcel in) {
        this.isLiving = in.readByte() != 0;
        this.isClick = in.readByte() != 0;
        this.videoTitle = in.readString();
        this.videoUrl = in.readString();
        this.duration = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MulvItemInfo> CREATOR = new Parcelable.Creator<MulvItemInfo>() {
        @Override
        public MulvItemInfo createFromParcel(Parcel source) {
            return new MulvItemInfo(source);
        }

        @Override
        public MulvItemInfo[] newArray(int size) {
            return new MulvItemInfo[size];
        }
    };
}
