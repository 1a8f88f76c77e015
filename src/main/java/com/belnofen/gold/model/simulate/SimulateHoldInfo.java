/*
 * Describes one simulated holding (agreement, entrust way, average hold price, total count, user
 * id and current price) and makes it Parcelable. The current price is the one field with logic:
 * setCurrentPrice takes a double and stores it multiplied by 100 as a long, while getCurrentPrice
 * returns that scaled long. The parcel carries the stored long directly, so a round trip through a
 * Parcel keeps the scaled value without scaling it again.
 */
package com.belnofen.gold.model.simulate;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnofen.gold.util.BigNumber;

public class SimulateHoldInfo implements Parcelable {

    private String agreementName;
    private String agreementNo;
    private int entrustWay;
    private String entrustWayStr;
    /**
     * holdAvgPrice is set and returned as given, with no scaling, unlike currentPrice.
     */
    private long holdAvgPrice;
    private int totalNumber;
    private String userId;
    private long currentPrice;

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getEntrustWay() {
        return entrustWay;
    }

    public void setEntrustWay(int entrustWay) {
        this.entrustWay = entrustWay;
    }

    public String getEntrustWayStr() {
        return entrustWayStr;
    }

    public void setEntrustWayStr(String entrustWayStr) {
        this.entrustWayStr = entrustWayStr;
    }

    public long getHoldAvgPrice() {
        return holdAvgPrice;
    }

    public void setHoldAvgPrice(long holdAvgPrice) {
        this.holdAvgPrice = holdAvgPrice;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    // stored scaled by 100
    public void setCurrentPrice(double currentPrice) {
        // The product is turned into a long by BigNumber.mulLong. Passing 12.34 stores about 1234,
        // and getCurrentPrice then returns that scaled value, not 12.34.
        this.currentPrice = BigNumber.mulLong(currentPrice, 100.0);
    }

    public SimulateHoldInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout and matches the constructor below. currentPrice is
     * written as stored, already scaled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agreementName);
        dest.writeString(this.agreementNo);
        dest.writeInt(this.entrustWay);
        dest.writeString(this.entrustWayStr);
        dest.writeLong(this.holdAvgPrice);
        dest.writeInt(this.totalNumber);
        dest.writeString(this.userId);
        dest.writeLong(this.currentPrice);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Changing either side alone
     * misaligns every later field.
     */
    protected SimulateHoldInfo(Parcel in) {
        this.agreementName = in.readString();
        this.agreementNo = in.readString();
        this.entrustWay = in.readInt();
        this.entrustWayStr = in.readString();
        this.holdAvgPrice = in.readLong();
        this.totalNumber = in.readInt();
        this.userId = in.readString();
        // Assigns the field directly instead of calling setCurrentPrice, which would multiply the
        // already scaled value by 100 a second time.
        this.currentPrice = in.readLong();
    }

    public static final Parcelable.Creator<SimulateHoldInfo> CREATOR = new Parcelable.Creator<SimulateHoldInfo>() {
        @Override
        public SimulateHoldInfo createFromParcel(Parcel source) {
            return new SimulateHoldInfo(source);
        }

        @Override
        public SimulateHoldInfo[] newArray(int size) {
            return new SimulateHoldInfo[size];
        }
    };
}
