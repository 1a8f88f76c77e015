/*
 * Holds a list of bank card entries and lets it cross Android component or process boundaries as a
 * Parcel. writeToParcel and the Parcel constructor must treat the list the same way, and CREATOR
 * is what the platform uses to rebuild instances.
 */
package com.belnofen.gold.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankListResult implements Parcelable{

    private List<BankItemInfo> resultList;  //银行卡信息集合

    public List<BankItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<BankItemInfo> resultList) {
        this.resultList = resultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.resultList);
    }

    public static final Creator<BankListResult> CREATOR = new Creator<BankListResult>(){
        public BankListResult createFromParcel(Parcel source) {
            return new BankListResult(source);
        }

        public BankListResult[] newArray(int size) {
            return new BankListResult[size];
        }
    };

    public BankListResult(){super();}

    protected BankListResult(Parcel in){
        // A list that was written as null comes back as null here, so callers still need to check
        // for it.
        this.resultList = in.createTypedArrayList(BankItemInfo.CREATOR);
    }
}
