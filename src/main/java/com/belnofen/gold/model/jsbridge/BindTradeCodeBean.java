/*
 * Holds a trade code, an ID number string and an integer card type, and implements Parcelable so
 * it can be passed between Android components. The write and read methods handle the fields in one
 * fixed order: two strings, then one int.
 */
package com.belnofen.gold.model.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

public class BindTradeCodeBean implements Parcelable {
    private String tradeCode;


    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    private String idNum;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBankcardType() {
        return bankcardType;
    }

    public void setBankcardType(int bankcardType) {
        this.bankcardType = bankcardType;
    }

    /**
     * Declared after its accessors but written last in the parcel. The read side must match its
     * position in writeToParcel, not its position in the source.
     */
    private int bankcardType;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeCode);
        dest.writeString(this.idNum);
        dest.writeInt(this.bankcardType);
    }

    public BindTradeCodeBean() {
    }

    protected BindTradeCodeBean(Parcel in) {
        this.tradeCode = in.readString();
        this.idNum = in.readString();
        // Must stay the third read to mirror writeInt in writeToParcel; reordering either side
        // hands the wrong bytes to each field.
        this.bankcardType=in.readInt();
    }

    public static final Parcelable.Creator<BindTradeCodeBean> CREATOR = new Parcelable.Creator<BindTradeCodeBean>() {
        @Override
        public BindTradeCodeBean createFromParcel(Parcel source) {
            return new BindTradeCodeBean(source);
        }

        @Override
        public BindTradeCodeBean[] newArray(int size) {
            return new BindTradeCodeBean[size];
        }
    };
}
