/*
 * Holds one bank of a selectable list as four strings behind getters and setters, and flattens
 * them into a Parcel and back so an instance can be passed between components.
 */
package com.belnofen.gold.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so a chosen bank can travel in an Intent (see BankListResult).
 */
public class BankItemInfo implements Parcelable {

    private String bankId;   //银行id
    private String bankName;   //银行名称
    private String chargeLimitDesc;   //充值限额说明
    private String logo;   //银行图标

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getChargeLimitDesc() {
        return chargeLimitDesc;
    }

    public void setChargeLimitDesc(String chargeLimitDesc) {
        this.chargeLimitDesc = chargeLimitDesc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The no-arg constructor must be declared explicitly, because declaring the Parcel constructor
     * removes the implicit default.
     */
    public BankItemInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BankItemInfo(Parcel in) {
        this.bankId = in.readString();
        this.bankName = in.readString();
        this.chargeLimitDesc = in.readString();
        this.logo = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; a field added in one place
        // but not the other shifts every later value into the wrong field.
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
        dest.writeString(this.chargeLimitDesc);
        dest.writeString(this.logo);
    }

    /**
     * The platform finds the creator by this exact public static final name; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<BankItemInfo> CREATOR = new Parcelable.Creator<BankItemInfo>() {
        @Override
        public BankItemInfo createFromParcel(Parcel source) {
            return new BankItemInfo(source);
        }

        @Override
        public BankItemInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BankItemInfo[size];
        }
    };
}
