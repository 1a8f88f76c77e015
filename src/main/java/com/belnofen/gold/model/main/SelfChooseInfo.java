/*
 * Carries one selectable item (title, content, agreement number, chosen state and type) and makes
 * it Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order. CREATOR is what the platform
 * calls to rebuild instances.
 */
package com.belnofen.gold.model.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SelfChooseInfo implements Parcelable {

    private String title;
    private String content;
    private String agreementNo;
    private boolean hasChoose;
    private int type;


    public SelfChooseInfo() {
    }

    /**
     * agreementNo is not a parameter, so it stays null until setAgreementNo is called. Parcel
     * writes a null string and reads it back as null.
     */
    public SelfChooseInfo(String title, String content, int type, boolean hasChoose) {
        this.title = title;
        this.content = content;
        this.hasChoose = hasChoose;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasChoose() {
        return hasChoose;
    }

    public void setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here (title, content, agreementNo, hasChoose, type) is the parcel layout.
     * Adding or reordering a field means changing the Parcel constructor the same way, or every
     * later field reads back misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.agreementNo);
        // The flag is written as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.hasChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    protected SelfChooseInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.agreementNo = in.readString();
        this.hasChoose = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * The platform looks up this static field by the name CREATOR. createFromParcel delegates to
     * the protected Parcel constructor, and newArray allocates an array of the given size with all
     * slots null.
     */
    public static final Parcelable.Creator<SelfChooseInfo> CREATOR = new Parcelable.Creator<SelfChooseInfo>() {
        @Override
        public SelfChooseInfo createFromParcel(Parcel source) {
            return new SelfChooseInfo(source);
        }

        @Override
        public SelfChooseInfo[] newArray(int size) {
            return new SelfChooseInfo[size];
        }
    };
}
