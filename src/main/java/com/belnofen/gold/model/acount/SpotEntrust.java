/*
 * Holds one page of order rows in resultList beside a hasNextPage flag and three last-prefixed
 * strings, with date and time kept as two separate strings. Each row is a ResultListBean whose
 * entrustAmount, bargainAmount and noBargainAmount are stored side by side; nothing here derives
 * the flag, the last-prefixed values or any amount from another.
 */
package com.belnofen.gold.model.acount;

import java.util.List;

public class SpotEntrust {

    /**
     * Defaults to false, so a never-set flag reads as having no further page.
     */
    private boolean hasNextPage;
    private String lastOrderNo;
    private String lastTradeDate;
    private String lastTradeTime;
    /**
     * Null until set and kept by reference, so changes to the list passed to setResultList show
     * through the getter.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * The is prefix over a boolean field named hasNextPage lets JavaBeans introspection map it
     * back to the property hasNextPage.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getLastOrderNo() {
        return lastOrderNo;
    }

    public void setLastOrderNo(String lastOrderNo) {
        this.lastOrderNo = lastOrderNo;
    }

    public String getLastTradeDate() {
        return lastTradeDate;
    }

    public void setLastTradeDate(String lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    public String getLastTradeTime() {
        return lastTradeTime;
    }

    public void setLastTradeTime(String lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    /**
     * Static, so rows exist without a SpotEntrust instance; it shares agreementNo, entrustNo,
     * strongNumber and the even flags with the SpotDeal rows, with no link between the two
     * classes.
     */
    public static class ResultListBean {

        private String agreementNo;
        private long bargainAmount;
        private int businessWay;
        /**
         * No check ties entrustAmount to bargainAmount and noBargainAmount: entrust 10, bargain 4,
         * no-bargain 6 add up, but 10, 4 and 3 are stored just as readily.
         */
        private long entrustAmount;
        /**
         * entrustDate and entrustTime are separate unparsed strings; no format is checked.
         */
        private String entrustDate;
        private String entrustNo;
        private long entrustPrice;
        /**
         * entrustStatus and entrustStatusDesc are set separately, so the description is not looked
         * up from the status and can fall out of step with it.
         */
        private String entrustStatus;
        private String entrustStatusDesc;
        private String entrustTime;
        /**
         * karatEvenFlag, strongEvenFlag and businessWay read 0 when unset, so a stored 0 can't be
         * told from a missing one.
         */
        private int karatEvenFlag;
        private String naturalDate;
        private long noBargainAmount;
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

        public int getBusinessWay() {
            return businessWay;
        }

        public void setBusinessWay(int businessWay) {
            this.businessWay = businessWay;
        }

        public long getEntrustAmount() {
            return entrustAmount;
        }

        public void setEntrustAmount(long entrustAmount) {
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

        public String getEntrustStatus() {
            return entrustStatus;
        }

        public void setEntrustStatus(String entrustStatus) {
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

        public long getNoBargainAmount() {
            return noBargainAmount;
        }

        public void setNoBargainAmount(long noBargainAmount) {
            this.noBargainAmount = noBargainAmount;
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
