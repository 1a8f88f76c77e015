/*
 * Describes one pending order (product, buy or sell flag, entrust price and count, dealt count,
 * state and time) and makes it Parcelable. The parcel layout is set by writeToParcel and must be
 * mirrored field for field by the Parcel constructor. CREATOR rebuilds instances from that layout.
 */
package com.belnofen.gold.model.openrepertory;

import android.os.Parcel;
import android.os.Parcelable;

public class HangOrderInfo implements Parcelable{
    /**
     * Stored as a boolean and written to the parcel as byte 1 or 0. Nothing in this class fixes
     * which side true stands for.
     */
    private boolean buySellFlag;
    private String productName;//产品名称
    private double entrustPrice;//委托价
    /**
     * entrustNum and dealNum are separate ints. Nothing here keeps dealNum at or below entrustNum.
     */
    private int entrustNum;
    private int dealNum;
    private int orderState;
    private String orderTime;

    public boolean isBuySellFlag() {
        return buySellFlag;
    }

    public void setBuySellFlag(boolean buySellFlag) {
        this.buySellFlag = buySellFlag;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getEntrustNum() {
        return entrustNum;
    }

    public void setEntrustNum(int entrustNum) {
        this.entrustNum = entrustNum;
    }

    public int getDealNum() {
        return dealNum;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public double getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(double entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field declaration order: entrustNum and dealNum go out
     * before entrustPrice. The constructor below reads in this same order, so any change must be
     * made in both places, or the int and double reads shift and return wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.buySellFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.productName);
        dest.writeInt(this.entrustNum);
        dest.writeInt(this.dealNum);
        dest.writeDouble(this.entrustPrice);
        dest.writeInt(this.orderState);
        dest.writeString(this.orderTime);
    }

    public HangOrderInfo() {
    }

    /**
     * Reads back in exactly the order writeToParcel used. A nonzero byte becomes true for
     * buySellFlag.
     */
    protected HangOrderInfo(Parcel in) {
        this.buySellFlag = in.readByte() != 0;
        this.productName = in.readString();
        this.entrustNum = in.readInt();
        this.dealNum = in.readInt();
        this.entrustPrice = in.readDouble();
        this.orderState = in.readInt();
        this.orderTime = in.readString();
    }

    /**
     * The platform looks up CREATOR by name, so it must stay public static final. It delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HangOrderInfo> CREATOR = new Parcelable.Creator<HangOrderInfo>() {
        @Override
        public HangOrderInfo createFromParcel(Parcel source) {
            return new HangOrderInfo(source);
        }

        @Override
        public HangOrderInfo[] newArray(int size) {
            return new HangOrderInfo[size];
        }
    };
}
