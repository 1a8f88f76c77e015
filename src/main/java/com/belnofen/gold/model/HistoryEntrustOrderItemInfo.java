/*
 * Holds one historical entrust order record as 26 public String fields that callers read and write
 * directly, with no getters or setters. Every value stays text, prices and amounts included, so
 * any arithmetic needs the caller to parse it first. An instance comes either empty from the
 * no-arg constructor or filled by the all-field constructor.
 */
package com.belnofen.gold.model;

public class HistoryEntrustOrderItemInfo {
    public String acct_no;//资金帐号
    public String exch_date;//交易日期
    public String order_no;//委托单号
    public String client_serial_no;//用户委托序号
    public String local_order_no;//本地委托单号
    public String exch_type;//交易类型
    public String market_id;//市场代码
    public String prod_code;//品种代码
    public String entr_price;//委托价格
    public String entr_amount;//委托重量
    public String remain_amount;//剩余可撤单重量
    public String offset_flag;//开平标志
    public String deli_flag;//交易方向
    public String bs;// 买入/卖出
    public String exch_bal;//成交总金额
    public String froz_margin;//冻结保证金
    public String exch_fare;//成交手续费
    public String cov_type;//备兑类型
    public String src_match_no;//组合源成交序号
    public String entr_stat;//委托状态
    public String cancel_flag;//是否被撤单标志
    public String e_term_type;//当前交易终端类型
    public String e_exch_time;//当前交易时间
    public String c_term_type;//委托交易终端类型
    public String c_exch_time;//委托交易时间
    public String rsp_msg;//错误信息

    /**
     * Leaves every field null, for code that fills the public fields one at a time.
     */
    public HistoryEntrustOrderItemInfo() {

    }

    /**
     * Copies each argument into the field of the same name, in declaration order. All 26
     * parameters are String, so swapping two arguments still compiles and silently puts values in
     * the wrong fields. Compared with TodayEntrustOrderItemInfo, exch_date is second here and
     * src_match_no takes the place of src_order_no, so an argument list can't be reused between
     * the two.
     */
    public HistoryEntrustOrderItemInfo(String acct_no, String exch_date, String order_no, String client_serial_no, String local_order_no, String exch_type, String market_id, String prod_code, String entr_price, String entr_amount, String remain_amount, String offset_flag, String deli_flag, String bs, String exch_bal, String froz_margin, String exch_fare, String cov_type, String src_match_no, String entr_stat, String cancel_flag, String e_term_type, String e_exch_time, String c_term_type, String c_exch_time, String rsp_msg) {
        this.acct_no = acct_no;
        this.exch_date = exch_date;
        this.order_no = order_no;
        this.client_serial_no = client_serial_no;
        this.local_order_no = local_order_no;
        this.exch_type = exch_type;
        this.market_id = market_id;
        this.prod_code = prod_code;
        this.entr_price = entr_price;
        this.entr_amount = entr_amount;
        this.remain_amount = remain_amount;
        this.offset_flag = offset_flag;
        this.deli_flag = deli_flag;
        this.bs = bs;
        this.exch_bal = exch_bal;
        this.froz_margin = froz_margin;
        this.exch_fare = exch_fare;
        this.cov_type = cov_type;
        this.src_match_no = src_match_no;
        this.entr_stat = entr_stat;
        this.cancel_flag = cancel_flag;
        this.e_term_type = e_term_type;
        this.e_exch_time = e_exch_time;
        this.c_term_type = c_term_type;
        this.c_exch_time = c_exch_time;
        this.rsp_msg = rsp_msg;
    }
}
