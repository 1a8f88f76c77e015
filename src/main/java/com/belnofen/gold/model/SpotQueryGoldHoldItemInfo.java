/*
 * Holds one position: contract, buy/sell way, average open price, lot count, a flag and the
 * current price, with both prices kept in fen as longs. It implements Android Parcelable so it can
 * be flattened into a Parcel and rebuilt. writeToParcel and the Parcel constructor must handle the
 * six fields in the same order and with the same types. CREATOR is how Android rebuilds an
 * instance through that constructor.
 */
package com.belnofen.gold.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnofen.gold.util.BigNumber;

/**
 持仓对象
 */
public class SpotQueryGoldHoldItemInfo implements Parcelable {
    private String agreementNo;
    //买卖方向 0 卖 1 买
    private int businessWay;
    //建仓均价，分单位
    private long evenPrice;
    //持仓手数
    private int holdVolume;
    private int karatEvenFlag;
    //现价，分单位
    private long currentPrice;

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getBusinessWay() {
        return businessWay;
    }

    public void setBusinessWay(int businessWay) {
        this.businessWay = businessWay;
    }

    public long getEvenPrice() {
        return evenPrice;
    }

    public void setEvenPrice(long evenPrice) {
        this.evenPrice = evenPrice;
    }

    public int getHoldVolume() {
        return holdVolume;
    }

    public void setHoldVolume(int holdVolume) {
        this.holdVolume = holdVolume;
    }

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Takes a double and stores it multiplied by 100 through BigNumber.mulLong, matching the fen
     * unit noted on the field; an argument of 3.5 gives a product of 350. The getter and setter
     * therefore differ in type and unit, so passing a getter result back in would scale it by 100
     * again.
     */
    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = BigNumber.mulLong(currentPrice, 100.0);
    }

    @Override
    public int describeContents() {
        // Returns 0 to declare no special contents, such as file descriptors, in the flattened
        // form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes String, int, long, int, int, long in this order. The Parcel constructor reads the
        // same sequence, so adding or moving a field here needs the same change there, or every
        // later field is read from the wrong position.
        dest.writeString(this.agreementNo);
        dest.writeInt(this.businessWay);
        dest.writeLong(this.evenPrice);
        dest.writeInt(this.holdVolume);
        dest.writeInt(this.karatEvenFlag);
        dest.writeLong(this.currentPrice);
    }

    public SpotQueryGoldHoldItemInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. It is protected and is
     * reached through CREATOR.
     */
    protected SpotQueryGoldHoldItemInfo(Parcel in) {
        this.agreementNo = in.readString();
        this.businessWay = in.readInt();
        this.evenPrice = in.readLong();
        this.holdVolume = in.readInt();
        this.karatEvenFlag = in.readInt();
        this.currentPrice = in.readLong();
    }

    public static final Creator<SpotQueryGoldHoldItemInfo> CREATOR = new Creator<SpotQueryGoldHoldItemInfo>() {
        @Override
        public SpotQueryGoldHoldItemInfo createFromParcel(Parcel source) {
            return new SpotQueryGoldHoldItemInfo(source);
        }

        @Override
        public SpotQueryGoldHoldItemInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new SpotQueryGoldHoldItemInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints the stored longs unchanged, so both prices appear in fen.
        return "SpotQueryGoldHoldItemInfo{" +
                "agreementNo='" + agreementNo + '\'' +
                ", businessWay=" + businessWay +
                ", evenPrice=" + evenPrice +
                ", holdVolume=" + holdVolume +
                ", karatEvenFlag=" + karatEvenFlag +
                ", currentPrice=" + currentPrice +
                '}';
    }
}
