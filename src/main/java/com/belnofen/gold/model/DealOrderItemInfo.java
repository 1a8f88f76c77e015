/*
 * Holds one executed trade record as 21 public String fields, all filled by the constructor. There
 * are no getters, setters or logic. Prices, amounts and money values stay as strings, so readers
 * must parse them and handle null or non-numeric text themselves.
 */
package com.belnofen.gold.model;

public class DealOrderItemInfo {
    public String acct_no;//真实账号
    public String match_no;//成交编号
    public String order_no;//委托编号
    public String local_order_no;//本地委托编号
    public String market_id;//市场编号
    public String exch_type;//交易类型
    public String exch_date;//交易日期
    public String exch_time;//交易时间
    public String prod_code;//证券代码
    public String match_price;//成交价格
    public String match_amount;//成交数量
    /**
     * Kept as a raw string; this class defines no codes for it.
     */
    public String bs;//买卖标志
    public String offset_flag;//开平标志
    public String deli_flag;//交割标志
    public String exch_bal;//发生金额
    public String b_exch_fare;//实际盈亏
    public String m_exch_fare;//订单手续费
    public String b_margin;//实际保证金
    public String m_margin;//委托现金保证金
    public String cov_surplus;//平仓盈亏
    public String term_type;//条款种类


    /**
     * Every parameter is a String and each one is assigned by position, so arguments passed in the
     * wrong order still compile and silently land in the wrong fields; callers must keep exactly
     * this order.
     */
    public DealOrderItemInfo(String acct_no, String match_no, String order_no, String local_order_no, String market_id, String exch_type, String exch_date, String exch_time, String prod_code, String match_price, String match_amount, String bs, String offset_flag, String deli_flag, String exch_bal, String b_exch_fare, String m_exch_fare, String b_margin, String m_margin, String cov_surplus, String term_type) {
        this.acct_no = acct_no;
        this.match_no = match_no;
        this.order_no = order_no;
        this.local_order_no = local_order_no;
        this.market_id = market_id;
        this.exch_type = exch_type;
        this.exch_date = exch_date;
        this.exch_time = exch_time;
        this.prod_code = prod_code;
        this.match_price = match_price;
        this.match_amount = match_amount;
        this.bs = bs;
        this.offset_flag = offset_flag;
        this.deli_flag = deli_flag;
        this.exch_bal = exch_bal;
        this.b_exch_fare = b_exch_fare;
        this.m_exch_fare = m_exch_fare;
        this.b_margin = b_margin;
        this.m_margin = m_margin;
        this.cov_surplus = cov_surplus;
        this.term_type = term_type;
    }
}
