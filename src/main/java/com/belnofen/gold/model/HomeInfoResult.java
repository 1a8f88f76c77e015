/*
 * Groups the separate sections of a home-screen result into one object read through plain getters
 * and setters: banners, daily items, finance items, operation locations, agreements, a notice,
 * chatroom items and yesterday's profit-loss ranking. No field is initialized, so a section that
 * was never set reads as null rather than as an empty list.
 */
package com.belnofen.gold.model;

import com.belnofen.gold.model.common.AgreementInfo;

import java.util.List;

public class HomeInfoResult {

    private List<BannerItemInfo> bannerList;
    private List<DailyItemInfo> dailyList;
    private List<FinanceItemInfo> financeInfoList;
    private List<OperationLocation> operationLocationList;
    private List<AgreementInfo> agreementList;
    private Notice notice;
    private List<HomeLiveItem> chatroomList;
    private List<YesterdayProfitRankItemInfo> yesterdayProfitLossRankList;
    /**
     * This is the only primitive field, so it reads 0 rather than null when never set. This class
     * gives its values no further meaning.
     */
    private int yesterdayProfitLossRankFlag;


    /**
     * Each getter returns the stored list itself, not a copy, and each setter keeps the caller's
     * list by reference. A caller that adds to or clears a returned list therefore changes what
     * every other holder of this object sees.
     */
    public List<BannerItemInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItemInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<DailyItemInfo> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<DailyItemInfo> dailyList) {
        this.dailyList = dailyList;
    }

    public List<FinanceItemInfo> getFinanceInfoList() {
        return financeInfoList;
    }

    public void setFinanceInfoList(List<FinanceItemInfo> financeInfoList) {
        this.financeInfoList = financeInfoList;
    }

    public List<OperationLocation> getOperationLocationList() {
        return operationLocationList;
    }

    public void setOperationLocationList(List<OperationLocation> operationLocationList) {
        this.operationLocationList = operationLocationList;
    }

    public List<AgreementInfo> getAgreementList() {
        return agreementList;
    }

    public void setAgreementList(List<AgreementInfo> agreementList) {
        this.agreementList = agreementList;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public List<HomeLiveItem> getChatroomList() {
        return chatroomList;
    }

    public void setChatroomList(List<HomeLiveItem> chatroomList) {
        this.chatroomList = chatroomList;
    }

    public List<YesterdayProfitRankItemInfo> getYesterdayProfitLossRankList() {
        return yesterdayProfitLossRankList;
    }

    public void setYesterdayProfitLossRankList(List<YesterdayProfitRankItemInfo> yesterdayProfitLossRankList) {
        this.yesterdayProfitLossRankList = yesterdayProfitLossRankList;
    }

    public int getYesterdayProfitLossRankFlag() {
        return yesterdayProfitLossRankFlag;
    }

    public void setYesterdayProfitLossRankFlag(int yesterdayProfitLossRankFlag) {
        this.yesterdayProfitLossRankFlag = yesterdayProfitLossRankFlag;
    }
}
