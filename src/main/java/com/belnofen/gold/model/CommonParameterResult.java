/*
 * Carries the client's general settings: a flat set of link and text strings, integer rates and
 * switches, one boolean flag and a list of trade-time entries. There is no explicit constructor
 * and no logic, so the implicit no-argument constructor leaves every String and the list null,
 * every int 0 and the flag false until a setter runs. Readers must treat those defaults as "not
 * supplied". Each field has one get/set pair, and two fields are also exposed under a second
 * accessor spelling.
 */
package com.belnofen.gold.model;

import java.util.List;

/**
 * 终端通用参数
 */
public class CommonParameterResult {

    /**
     * The accessor for this boolean uses a get prefix rather than is, so code looking for
     * isEntryHistoryPageShowFlag will not find it.
     */
    private boolean entryHistoryPageShowFlag;   //是否显示历史页入口
    /**
     * Each link or text string in this class is stored exactly as given, with no format check, and
     * is null when it was never set.
     */
    private String yjtDownloadUrl;    //翼金通app下载地址
    private String yjtNavigationUrl;    //翼金通入口
    private String nbtsOpenAcccountSuccessUrl;  //开户跳转详情
    private String openAcccountIndexUrl;    //开户步骤跳转
    private String userInviteUrl;     //用户邀请
    private String registerProtocolUrl; //注册协议
    private String serviceTel;  //400电话
    /**
     * Kept as an unparsed string; nothing here checks its format.
     */
    private String tradeDate;   //交易日
    private String tradeNoticeDesc; //交易提醒描述
    /**
     * Stored as an int with no unit or scale defined in this class, so any conversion to a money
     * amount must happen in the code that reads it.
     */
    private int auTDCautionMoneyRate;   //T+D购买单位存在的保证金
    /**
     * An independent value, stored the same way as the field above.
     */
    private int agTDCautionMoneyRate;   //T+D购买单位存在的保证金
    /**
     * Reachable through getMAuTDCautionMoneyRate/setMAuTDCautionMoneyRate and also through
     * getmAuTDCautionMoneyRate/setmAuTDCautionMoneyRate; all four accessors touch this single
     * field.
     */
    private int mAuTDCautionMoneyRate;  //T+D购买1克时存在的保证金
    private int agTDFeeRate;    //T+D购买单位存在的利息管理费

    private int auTDFeeRate;   //T+D购买单位存在的利息管理费
    /**
     * Also exposed under both the MAu and the mAu spelling of its getter and setter.
     */
    private int mAuTDFeeRate;  //T+D购买1克时存在的利息管理费
    private String riskDesc;    //交易风险说明
    private String protocolDesc;    //服务协议标题文案
    private String inMoneyTimeDesc;   //入金时间说明
    private String outMoneyTimeDesc; //出金时间说明
    private String gotoOpenAccountUrl;    //去开户
    private String gotoSignUrl;    //去签约
    private String openAccountTutorialUrl;    //开户流程跳转
    /**
     * Null until set, so code that iterates it must check for null first; the setter keeps the
     * caller's list reference and does not copy it.
     */
    private List<TransTimeBean> transTimeList;  //交易时间列表(含非交易时间段、非交易日)
    private String transDailyListUrl;  //交易时间跳转
    private String yjtRecoveryUrl;  //翼金通找回密码
    private String signRemindUrl;  //签约提醒
    private String nounExplainUrl; //名词解释入口
    private String openAccountSuccessUrl; //开户成功跳转
    private String signSuccessUrl; //签约跳转
    /**
     * An int switch rather than a boolean; this class gives no meaning to particular values, and
     * the value is 0 when unset.
     */
    private int yesterdayProfitLossRankFlag; //昨日盈亏排行开关
    private String agreementInfoUrl;    //协议书查询


    /**
     * The icbc-prefixed fields below are display texts and one image link, with the same null
     * default as the other strings.
     */
    private String icbcVerifyOpenAccountPrompt; //弹框提示
    private String icbcSettingBankcardPrompt;
    private String icbcElectronicAccountDialogTitle;
    private String icbcElectronicAccountDialogImgUrl;
    /**
     * The two numbered success prompts are separate fields, and this class enforces no order or
     * dependency between them.
     */
    private String icbcOpenAccountSuccPrompt1;
    private String icbcOpenAccountSuccPrompt2;
    private String importantNewsUrl;

    public String getProtocolDesc() {
        return protocolDesc;
    }

    public void setProtocolDesc(String protocolDesc) {
        this.protocolDesc = protocolDesc;
    }

    public String getImportantNewsUrl() {
        return importantNewsUrl;
    }

    public void setImportantNewsUrl(String importantNewsUrl) {
        this.importantNewsUrl = importantNewsUrl;
    }

    /**
     * Returns the raw int and leaves it to the caller to decide which values mean on and which
     * mean off.
     */
    public int getYesterdayProfitLossRankFlag() {
        return yesterdayProfitLossRankFlag;
    }

    public void setYesterdayProfitLossRankFlag(int yesterdayProfitLossRankFlag) {
        this.yesterdayProfitLossRankFlag = yesterdayProfitLossRankFlag;
    }

    public String getYjtDownloadUrl() {
        return yjtDownloadUrl;
    }

    public void setYjtDownloadUrl(String yjtDownloadUrl) {
        this.yjtDownloadUrl = yjtDownloadUrl;
    }

    public String getYjtNavigationUrl() {
        return yjtNavigationUrl;
    }

    public void setYjtNavigationUrl(String yjtNavigationUrl) {
        this.yjtNavigationUrl = yjtNavigationUrl;
    }

    /**
     * The triple c in these accessor names matches the field name, so renaming only one of them
     * changes the property name callers see.
     */
    public String getNbtsOpenAcccountSuccessUrl() {
        return nbtsOpenAcccountSuccessUrl;
    }

    public void setNbtsOpenAcccountSuccessUrl(String nbtsOpenAcccountSuccessUrl) {
        this.nbtsOpenAcccountSuccessUrl = nbtsOpenAcccountSuccessUrl;
    }

    public String getOpenAcccountIndexUrl() {
        return openAcccountIndexUrl;
    }

    public void setOpenAcccountIndexUrl(String openAcccountIndexUrl) {
        this.openAcccountIndexUrl = openAcccountIndexUrl;
    }

    public String getUserInviteUrl() {
        return userInviteUrl;
    }

    public void setUserInviteUrl(String userInviteUrl) {
        this.userInviteUrl = userInviteUrl;
    }

    public String getRegisterProtocolUrl() {
        return registerProtocolUrl;
    }

    public void setRegisterProtocolUrl(String registerProtocolUrl) {
        this.registerProtocolUrl = registerProtocolUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getAgreementInfoUrl() {
        return agreementInfoUrl;
    }

    public void setAgreementInfoUrl(String agreementInfoUrl) {
        this.agreementInfoUrl = agreementInfoUrl;
    }

    public String getSignRemindUrl() {
        return signRemindUrl;
    }

    public void setSignRemindUrl(String signRemindUrl) {
        this.signRemindUrl = signRemindUrl;
    }

    public int getAuTDCautionMoneyRate() {
        return auTDCautionMoneyRate;
    }

    /**
     * Accepts any int, including negatives; no range is enforced.
     */
    public void setAuTDCautionMoneyRate(int auTDCautionMoneyRate) {
        this.auTDCautionMoneyRate = auTDCautionMoneyRate;
    }

    public int getAgTDCautionMoneyRate() {
        return agTDCautionMoneyRate;
    }

    public void setAgTDCautionMoneyRate(int agTDCautionMoneyRate) {
        this.agTDCautionMoneyRate = agTDCautionMoneyRate;
    }

    /**
     * Returns the same field as getmAuTDCautionMoneyRate further down.
     */
    public int getMAuTDCautionMoneyRate() {
        return mAuTDCautionMoneyRate;
    }

    /**
     * Writes the same field as setmAuTDCautionMoneyRate, so whichever of the two setters runs last
     * decides the value.
     */
    public void setMAuTDCautionMoneyRate(int mAuTDCautionMoneyRate) {
        this.mAuTDCautionMoneyRate = mAuTDCautionMoneyRate;
    }

    public String getNounExplainUrl() {
        return nounExplainUrl;
    }

    public void setNounExplainUrl(String nounExplainUrl) {
        this.nounExplainUrl = nounExplainUrl;
    }

    public String getOpenAccountSuccessUrl() {
        return openAccountSuccessUrl;
    }

    public void setOpenAccountSuccessUrl(String openAccountSuccessUrl) {
        this.openAccountSuccessUrl = openAccountSuccessUrl;
    }

    public String getSignSuccessUrl() {
        return signSuccessUrl;
    }

    public void setSignSuccessUrl(String signSuccessUrl) {
        this.signSuccessUrl = signSuccessUrl;
    }

    public int getAgTDFeeRate() {
        return agTDFeeRate;
    }

    public void setAgTDFeeRate(int agTDFeeRate) {
        this.agTDFeeRate = agTDFeeRate;
    }

    public int getAuTDFeeRate() {
        return auTDFeeRate;
    }

    public void setAuTDFeeRate(int auTDFeeRate) {
        this.auTDFeeRate = auTDFeeRate;
    }

    /**
     * Reads the same field as getmAuTDFeeRate.
     */
    public int getMAuTDFeeRate() {
        return mAuTDFeeRate;
    }

    public void setMAuTDFeeRate(int mAuTDFeeRate) {
        this.mAuTDFeeRate = mAuTDFeeRate;
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    /**
     * Second spelling of getMAuTDCautionMoneyRate; removing either pair would break any caller
     * that uses that spelling, so keep both in step.
     */
    public int getmAuTDCautionMoneyRate() {
        return mAuTDCautionMoneyRate;
    }

    public void setmAuTDCautionMoneyRate(int mAuTDCautionMoneyRate) {
        this.mAuTDCautionMoneyRate = mAuTDCautionMoneyRate;
    }

    public int getmAuTDFeeRate() {
        return mAuTDFeeRate;
    }

    /**
     * Sets the same mAuTDFeeRate field as setMAuTDFeeRate.
     */
    public void setmAuTDFeeRate(int mAuTDFeeRate) {
        this.mAuTDFeeRate = mAuTDFeeRate;
    }

    public String getInMoneyTimeDesc() {
        return inMoneyTimeDesc;
    }

    public void setInMoneyTimeDesc(String inMoneyTimeDesc) {
        this.inMoneyTimeDesc = inMoneyTimeDesc;
    }

    public String getOutMoneyTimeDesc() {
        return outMoneyTimeDesc;
    }

    public void setOutMoneyTimeDesc(String outMoneyTimeDesc) {
        this.outMoneyTimeDesc = outMoneyTimeDesc;
    }

    public String getGotoOpenAccountUrl() {
        return gotoOpenAccountUrl;
    }

    public void setGotoOpenAccountUrl(String gotoOpenAccountUrl) {
        this.gotoOpenAccountUrl = gotoOpenAccountUrl;
    }

    public String getGotoSignUrl() {
        return gotoSignUrl;
    }

    public void setGotoSignUrl(String gotoSignUrl) {
        this.gotoSignUrl = gotoSignUrl;
    }

    public String getOpenAccountTutorialUrl() {
        return openAccountTutorialUrl;
    }

    public void setOpenAccountTutorialUrl(String openAccountTutorialUrl) {
        this.openAccountTutorialUrl = openAccountTutorialUrl;
    }

    public String getTransDailyListUrl() {
        return transDailyListUrl;
    }

    public void setTransDailyListUrl(String transDailyListUrl) {
        this.transDailyListUrl = transDailyListUrl;
    }

    public String getTradeNoticeDesc() {
        return tradeNoticeDesc;
    }

    public void setTradeNoticeDesc(String tradeNoticeDesc) {
        this.tradeNoticeDesc = tradeNoticeDesc;
    }

    public String getYjtRecoveryUrl() {
        return yjtRecoveryUrl;
    }

    public void setYjtRecoveryUrl(String yjtRecoveryUrl) {
        this.yjtRecoveryUrl = yjtRecoveryUrl;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible in this
     * object.
     */
    public List<TransTimeBean> getTransTimeList() {
        return transTimeList;
    }

    /**
     * Stores the given reference as it is, including null, without copying.
     */
    public void setTransTimeList(List<TransTimeBean> transTimeList) {
        this.transTimeList = transTimeList;
    }

    public String getIcbcVerifyOpenAccountPrompt() {
        return icbcVerifyOpenAccountPrompt;
    }

    public void setIcbcVerifyOpenAccountPrompt(String icbcVerifyOpenAccountPrompt) {
        this.icbcVerifyOpenAccountPrompt = icbcVerifyOpenAccountPrompt;
    }

    public String getIcbcSettingBankcardPrompt() {
        return icbcSettingBankcardPrompt;
    }

    public void setIcbcSettingBankcardPrompt(String icbcSettingBankcardPrompt) {
        this.icbcSettingBankcardPrompt = icbcSettingBankcardPrompt;
    }

    public String getIcbcElectronicAccountDialogTitle() {
        return icbcElectronicAccountDialogTitle;
    }

    public void setIcbcElectronicAccountDialogTitle(String icbcElectronicAccountDialogTitle) {
        this.icbcElectronicAccountDialogTitle = icbcElectronicAccountDialogTitle;
    }

    public String getIcbcElectronicAccountDialogImgUrl() {
        return icbcElectronicAccountDialogImgUrl;
    }

    public void setIcbcElectronicAccountDialogImgUrl(String icbcElectronicAccountDialogImgUrl) {
        this.icbcElectronicAccountDialogImgUrl = icbcElectronicAccountDialogImgUrl;
    }

    public String getIcbcOpenAccountSuccPrompt1() {
        return icbcOpenAccountSuccPrompt1;
    }

    public void setIcbcOpenAccountSuccPrompt1(String icbcOpenAccountSuccPrompt1) {
        this.icbcOpenAccountSuccPrompt1 = icbcOpenAccountSuccPrompt1;
    }

    public String getIcbcOpenAccountSuccPrompt2() {
        return icbcOpenAccountSuccPrompt2;
    }

    public void setIcbcOpenAccountSuccPrompt2(String icbcOpenAccountSuccPrompt2) {
        this.icbcOpenAccountSuccPrompt2 = icbcOpenAccountSuccPrompt2;
    }

    /**
     * Returns false when the value was never set.
     */
    public boolean getEntryHistoryPageShowFlag() {
        return entryHistoryPageShowFlag;
    }

    public void setEntryHistoryPageShowFlag(boolean entryHistoryPageShowFlag) {
        this.entryHistoryPageShowFlag = entryHistoryPageShowFlag;
    }

    /**
     * Returns the string exactly as stored, or null if it was never set.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
