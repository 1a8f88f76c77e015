/*
 * Holds a user's account state, all behind plain getters and setters: four int codes, two bank
 * card numbers, a balance, three account numbers and a masked name. writeToParcel and the Parcel
 * constructor mirror each other field by field. The four ints come first, then the two card
 * numbers, the long balance and the remaining strings.
 */
package com.belnofen.gold.model.acount;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开户信息. Parcelable, so it can be handed to another screen in an Intent. Money is in fen.
 */
public class OpenAccountInfo implements Parcelable {

    private int status;   //开户状态
    /**
     * An int flag rather than a boolean, and 0 when unset.
     */
    private int isSetPayPwd;   //是否设置交易密码
    private int openAccountChannel;   //开户渠道
    private int openBankType;   //开户银行类型
    private String icbcCardNo;   //工行卡号
    private String spdbCardNo;   //浦发卡号
    /**
     * A long, so 150000 is exactly 1500.00 yuan, and large balances stay exact where a double
     * could round them.
     */
    private long balance;   //可用余额(分)
    private String goldTransNo;   //黄金交易账号
    private String customerNo;   //客户号
    private String showCustomerNo;   //显示的客户号
    private String maskName;   //脱敏姓名

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(int isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    public int getOpenAccountChannel() {
        return openAccountChannel;
    }

    public void setOpenAccountChannel(int openAccountChannel) {
        this.openAccountChannel = openAccountChannel;
    }

    public int getOpenBankType() {
        return openBankType;
    }

    public void setOpenBankType(int openBankType) {
        this.openBankType = openBankType;
    }

    public String getIcbcCardNo() {
        return icbcCardNo;
    }

    public void setIcbcCardNo(String icbcCardNo) {
        this.icbcCardNo = icbcCardNo;
    }

    public String getSpdbCardNo() {
        return spdbCardNo;
    }

    public void setSpdbCardNo(String spdbCardNo) {
        this.spdbCardNo = spdbCardNo;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getGoldTransNo() {
        return goldTransNo;
    }

    public void setGoldTransNo(String goldTransNo) {
        this.goldTransNo = goldTransNo;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getShowCustomerNo() {
        return showCustomerNo;
    }

    public void setShowCustomerNo(String showCustomerNo) {
        this.showCustomerNo = showCustomerNo;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    /**
     * The no-arg constructor must be declared explicitly, because declaring the Parcel constructor
     * removes the implicit one.
     */
    public OpenAccountInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OpenAccountInfo(Parcel in) {
        // Each readInt, readString and readLong must match its write call one for one. Reading
        // balance with readInt, for example, would shift every later field.
        this.status = in.readInt();
        this.isSetPayPwd = in.readInt();
        this.openAccountChannel = in.readInt();
        this.openBankType = in.readInt();
        this.icbcCardNo = in.readString();
        this.spdbCardNo = in.readString();
        this.balance = in.readLong();
        this.goldTransNo = in.readString();
        this.customerNo = in.readString();
        this.showCustomerNo = in.readString();
        this.maskName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the constructor at the same position.
        dest.writeInt(this.status);
        dest.writeInt(this.isSetPayPwd);
        dest.writeInt(this.openAccountChannel);
        dest.writeInt(this.openBankType);
        // writeString accepts null, so an unset card number comes back as null.
        dest.writeString(this.icbcCardNo);
        dest.writeString(this.spdbCardNo);
        dest.writeLong(this.balance);
        dest.writeString(this.goldTransNo);
        dest.writeString(this.customerNo);
        dest.writeString(this.showCustomerNo);
        dest.writeString(this.maskName);
    }

    /**
     * The platform finds the creator by this exact name; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<OpenAccountInfo> CREATOR = new Parcelable.Creator<OpenAccountInfo>() {
        @Override
        public OpenAccountInfo createFromParcel(Parcel source) {
            return new OpenAccountInfo(source);
        }

        @Override
        public OpenAccountInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new OpenAccountInfo[size];
        }
    };
}
