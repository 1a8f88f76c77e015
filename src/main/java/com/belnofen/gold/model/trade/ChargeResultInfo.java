/*
 * Reports the outcome of a top-up: a status code, the reason when it failed, and the way it was
 * paid. The fields go through a Parcel as int, String, int, written by writeToParcel and read back
 * in that order by the Parcel constructor that CREATOR calls.
 */
package com.belnofen.gold.model.trade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值结果. Marked @Parcel for Parcels.wrap; it is also Parcelable itself, so Parcels.wrap/unwrap work
 * without a generated wrapper class (the build runs no annotation processor).
 */
@org.parceler.Parcel
public class ChargeResultInfo implements Parcelable {

    private int status;   //充值状态
    private String errMsg;   //失败原因
    private int rechargeType;   //充值方式

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Kept for building with setters, since the Parcel constructor removes the implicit default.
     */
    public ChargeResultInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ChargeResultInfo(Parcel in) {
        this.status = in.readInt();
        this.errMsg = in.readString();
        this.rechargeType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order int, String, int must match the reads; errMsg may be null, which writeString and
        // readString carry through unchanged.
        dest.writeInt(this.status);
        dest.writeString(this.errMsg);
        dest.writeInt(this.rechargeType);
    }

    public static final Parcelable.Creator<ChargeResultInfo> CREATOR = new Parcelable.Creator<ChargeResultInfo>() {
        @Override
        public ChargeResultInfo createFromParcel(Parcel source) {
            // Uses the protected constructor, so the reading order lives in one place.
            return new ChargeResultInfo(source);
        }

        @Override
        public ChargeResultInfo[] newArray(int size) {
            return new ChargeResultInfo[size];
        }
    };
}
