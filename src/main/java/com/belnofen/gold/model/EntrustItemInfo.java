/*
 * Represents one order entry that can be passed between Android components as a Parcel.
 * writeToParcel writes the fourteen fields in a fixed order, and the Parcel constructor reads them
 * back in that same order with matching String, int and long calls. CREATOR is the hook the
 * platform uses to call that constructor and to allocate arrays. Adding, removing or reordering a
 * field means changing both methods together; otherwise every later value is read from the wrong
 * position.
 */
package com.belnofen.gold.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 委托列表中每项
 */
public class EntrustItemInfo implements Parcelable {

    private String agreementNo; //协议号
    private int bargainAmount;  //成交数量
    private int businessWay;   //1:认购 2:赎回
    private int entrustAmount; //委托数量
    private String entrustDate; //委托日期
    private String entrustNo;   //委托编号
    /**
     * Held in hundredths, so a stored 35250 means 352.50.
     */
    private long entrustPrice;  //委托价格 整数。单位：分，如1000表示10元 若操作类型为赎回则传0。
    /**
     * A value outside the listed codes is stored unchanged, because nothing here validates it.
     */
    private int entrustStatus;  //委托状态 0:已受理,1:成交,2:撤销,3:部分成交
    private String entrustStatusDesc;   //委托状态描述
    private String entrustTime; //委托时间
    private int karatEvenFlag;  //0：黄金 1:铂金
    private String naturalDate; //自然日期
    /**
     * Stored as received; the class does not check it against entrustAmount minus bargainAmount,
     * so the three values can disagree.
     */
    private int noBargainAmount;    //未成交数量
    /**
     * Held as a long like entrustPrice, but this class states no unit for it.
     */
    private long currentPrice;      //当前金价

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getBargainAmount() {
        return bargainAmount;
    }

    public void setBargainAmount(int bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public int getBusinessWay() {
        return businessWay;
    }

    public void setBusinessWay(int businessWay) {
        this.businessWay = businessWay;
    }

    public int getEntrustAmount() {
        return entrustAmount;
    }

    public void setEntrustAmount(int entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public String getEntrustDate() {
        return entrustDate;
    }

    public void setEntrustDate(String entrustDate) {
        this.entrustDate = entrustDate;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public long getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(long entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public int getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(int entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public String getEntrustStatusDesc() {
        return entrustStatusDesc;
    }

    public void setEntrustStatusDesc(String entrustStatusDesc) {
        this.entrustStatusDesc = entrustStatusDesc;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public String getNaturalDate() {
        return naturalDate;
    }

    public void setNaturalDate(String naturalDate) {
        this.naturalDate = naturalDate;
    }

    public int getNoBargainAmount() {
        return noBargainAmount;
    }

    public void setNoBargainAmount(int noBargainAmount) {
        this.noBargainAmount = noBargainAmount;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    @Override
    public int describeContents() {
        // Returning zero declares that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agreementNo);
        dest.writeInt(this.bargainAmount);
        dest.writeInt(this.businessWay);
        dest.writeInt(this.entrustAmount);
        dest.writeString(this.entrustDate);
        dest.writeString(this.entrustNo);
        // Longs are written with writeLong and read with readLong; using writeInt for one of them
        // would misalign every field that follows.
        dest.writeLong(this.entrustPrice);
        dest.writeInt(this.entrustStatus);
        dest.writeString(this.entrustStatusDesc);
        dest.writeString(this.entrustTime);
        dest.writeInt(this.karatEvenFlag);
        dest.writeString(this.naturalDate);
        dest.writeInt(this.noBargainAmount);
        dest.writeLong(this.currentPrice);
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable; without it,
     * reading this type from a Parcel fails at runtime.
     */
    public static final Creator<EntrustItemInfo> CREATOR = new Creator<EntrustItemInfo>(){
        public EntrustItemInfo createFromParcel(Parcel source) {
            return new EntrustItemInfo(source);
        }

        public EntrustItemInfo[] newArray(int size) {
            return new EntrustItemInfo[size];
        }
    };

    /**
     * No-argument constructor for building an entry field by field through the setters.
     */
    public EntrustItemInfo(){super();}

    /**
     * Must read the same types in the same sequence as writeToParcel; a null string written with
     * writeString comes back as null from readString.
     */
    protected EntrustItemInfo(Parcel in){
        this.agreementNo = in.readString();
        this.bargainAmount = in.readInt();
        this.businessWay = in.readInt();
        this.entrustAmount = in.readInt();
        this.entrustDate = in.readString();
        this.entrustNo = in.readString();
        this.entrustPrice = in.readLong();
        this.entrustStatus = in.readInt();
        this.entrustStatusDesc = in.readString();
        this.entrustTime = in.readString();
        this.karatEvenFlag = in.readInt();
        this.naturalDate = in.readString();
        this.noBargainAmount = in.readInt();
        this.currentPrice = in.readLong();
    }
}
