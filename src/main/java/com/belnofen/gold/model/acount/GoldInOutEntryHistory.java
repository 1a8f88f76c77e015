/*
 * Holds one page of deposit and withdrawal records together with the paging cursor. The cursor is
 * a flag for further pages plus the date and serial number of this page's last record. Each record
 * gives a type label, an amount, and the date and time as strings.
 */
package com.belnofen.gold.model.acount;

import java.util.List;

/**
 * 出入金记录, one page. lastTradeDate and lastTradeNo are sent back to ask for the next page.
 */
public class GoldInOutEntryHistory {

    /**
     * A primitive boolean, so a missing key reads as false, meaning no next page.
     */
    private boolean hasNextPage;   //是否有下一页
    private String lastTradeDate;   //本页最后一条的日期
    private String lastTradeNo;   //本页最后一条的流水号
    /**
     * Null until set, for example when the key is absent, so check it before iterating.
     */
    private List<ResultListBean> resultList;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getLastTradeDate() {
        return lastTradeDate;
    }

    public void setLastTradeDate(String lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    public String getLastTradeNo() {
        return lastTradeNo;
    }

    public void setLastTradeNo(String lastTradeNo) {
        this.lastTradeNo = lastTradeNo;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested, so a parser can create records without an enclosing GoldInOutEntryHistory
     * instance.
     */
    public static class ResultListBean {

        private String amountTypeDesc;  //出入金类型
        /**
         * In fen, so 12345 is 123.45 yuan; keep the integer and divide by 100 only for display.
         */
        private long transAmount;   //金额(分)
        private String transDate;   //日期
        private String transTime;   //时间

        public String getAmountTypeDesc() {
            return amountTypeDesc;
        }

        public void setAmountTypeDesc(String amountTypeDesc) {
            this.amountTypeDesc = amountTypeDesc;
        }

        public long getTransAmount() {
            return transAmount;
        }

        public void setTransAmount(long transAmount) {
            this.transAmount = transAmount;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public String getTransTime() {
            return transTime;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }
    }
}
