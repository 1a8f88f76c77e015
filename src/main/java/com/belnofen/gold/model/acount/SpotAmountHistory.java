/*
 * Holds one page of account money movements as a reply gives them: a list of entries, each with an
 * amount and the balance left after it in fen, plus the date, time and type text to show.
 */
package com.belnofen.gold.model.acount;

import java.util.List;

/**
 * 资金流水, one page.
 */
public class SpotAmountHistory {

    /**
     * Stays null until setResultList is called; nothing here turns a missing list into an empty
     * one, so callers check for null before looping.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * Whole fen in a long, so 12.34 yuan is held as 1234; divide by 100 only when showing it.
         */
        private long transAmount;   //发生金额(分)
        private long leaveBalance;  //余额(分)
        private String transDate;   //日期
        private String transTime;   //时间
        private String transTypeDesc;   //类型

        public long getTransAmount() {
            return transAmount;
        }

        public void setTransAmount(long transAmount) {
            this.transAmount = transAmount;
        }

        public long getLeaveBalance() {
            return leaveBalance;
        }

        public void setLeaveBalance(long leaveBalance) {
            this.leaveBalance = leaveBalance;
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

        public String getTransTypeDesc() {
            return transTypeDesc;
        }

        public void setTransTypeDesc(String transTypeDesc) {
            this.transTypeDesc = transTypeDesc;
        }
    }
}
