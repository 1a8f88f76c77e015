/*
 * Holds one page of deal rows in resultList beside a hasNextPage flag and three last-prefixed
 * strings, all set and read through plain accessors. Nothing here derives the flag or those
 * strings from the rows, so they hold only what was set and need not match the list's final row.
 */
package com.belnofen.gold.model.acount;

import java.util.List;

public class SpotDeal {

    /**
     * Defaults to false, so an object whose flag was never set reads as having no further page.
     */
    private boolean hasNextPage;
    private String lastBargainNo;
    private String lastBeginDate;
    private String lastOrderNo;
    /**
     * Null until set, so callers iterating it must allow for null as well as an empty list.
     */
    private List<ResultListBean> resultList;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getLastBargainNo() {
        return lastBargainNo;
    }

    public void setLastBargainNo(String lastBargainNo) {
        this.lastBargainNo = lastBargainNo;
    }

    public String getLastBeginDate() {
        return lastBeginDate;
    }

    public void setLastBeginDate(String lastBeginDate) {
        this.lastBeginDate = lastBeginDate;
    }

    public String getLastOrderNo() {
        return lastOrderNo;
    }

    public void setLastOrderNo(String lastOrderNo) {
        this.lastOrderNo = lastOrderNo;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getResultList.
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static, so a row can be built without a SpotDeal instance; it shares field names such as
     * agreementNo and entrustNo with the SpotEntrust rows but has no link to that class.
     */
    public static class ResultListBean {

        private String agreementNo;
        private long bargainAmount;
        /**
         * bargainDate and bargainTime are separate unparsed strings, so joining them into one
         * moment, or comparing them with naturalDate, is left to callers.
         */
        private String bargainDate;
        /**
         * bargainAmount, bargainMoney, bargainPrice and bargainWeight are separate longs; nothing
         * multiplies price by amount or checks money against them, so for example price 5 and
         * amount 3 are accepted beside money 0.
         */
        private long bargainMoney;
        private String bargainNo;
        private long bargainPrice;
        private String bargainTime;
        private long bargainWeight;
        /**
         * businessWay, entrustType and the two even flags are ints that read 0 when unset, so a
         * stored 0 can't be told from a missing value.
         */
        private int businessWay;
        private long charge;
        private String entrustNo;
        private int entrustType;
        private int karatEvenFlag;
        private String naturalDate;
        private int strongEvenFlag;
        private String strongNumber;

        public String getAgreementNo() {
            return agreementNo;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public long getBargainAmount() {
            return bargainAmount;
        }

        public void setBargainAmount(long bargainAmount) {
            this.bargainAmount = bargainAmount;
        }

        public String getBargainDate() {
            return bargainDate;
        }

        public void setBargainDate(String bargainDate) {
            this.bargainDate = bargainDate;
        }

        public long getBargainMoney() {
            return bargainMoney;
        }

        public void setBargainMoney(long bargainMoney) {
            this.bargainMoney = bargainMoney;
        }

        public String getBargainNo() {
            return bargainNo;
        }

        public void setBargainNo(String bargainNo) {
            this.bargainNo = bargainNo;
        }

        public long getBargainPrice() {
            return bargainPrice;
        }

        public void setBargainPrice(long bargainPrice) {
            this.bargainPrice = bargainPrice;
        }

        public String getBargainTime() {
            return bargainTime;
        }

        public void setBargainTime(String bargainTime) {
            this.bargainTime = bargainTime;
        }

        public long getBargainWeight() {
            return bargainWeight;
        }

        public void setBargainWeight(long bargainWeight) {
            this.bargainWeight = bargainWeight;
        }

        public int getBusinessWay() {
            return businessWay;
        }

        public void setBusinessWay(int businessWay) {
            this.businessWay = businessWay;
        }

        public long getCharge() {
            return charge;
        }

        public void setCharge(long charge) {
            this.charge = charge;
        }

        public String getEntrustNo() {
            return entrustNo;
        }

        public void setEntrustNo(String entrustNo) {
            this.entrustNo = entrustNo;
        }

        public int getEntrustType() {
            return entrustType;
        }

        public void setEntrustType(int entrustType) {
            this.entrustType = entrustType;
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

        public int getStrongEvenFlag() {
            return strongEvenFlag;
        }

        public void setStrongEvenFlag(int strongEvenFlag) {
            this.strongEvenFlag = strongEvenFlag;
        }

        public String getStrongNumber() {
            return strongNumber;
        }

        public void setStrongNumber(String strongNumber) {
            this.strongNumber = strongNumber;
        }
    }
}
