/*
 * Holds one account's daily fund record as 23 public String fields, with balances, margins, fees
 * and surplus values all kept as text. The only constructor takes every field in declaration
 * order, so Java supplies no empty constructor. Values are fixed at construction unless a caller
 * later overwrites a public field.
 */
package com.belnofen.gold.model;

public class MoneyWaterItemInfo {

    public String acct_no;
    public String exch_date;
    /**
     * Values come in last_ and curr_ pairs for bal and can_use. Nothing here relates or checks
     * them, so any comparison needs the caller to parse the strings first.
     */
    public String last_bal;
    public String last_can_use;
    public String curr_bal;
    public String curr_can_use;
    public String out_bal;
    public String in_bal;
    public String real_buy;
    public String real_sell;
    public String posi_margin;
    public String platinum_margin;
    public String take_margin;
    public String stor_margin;
    public String sbase_margin;
    public String other_forz;
    public String sli_prepare;
    public String sli_margin;
    public String far_surplus;
    public String mark_surplus;
    public String f_exch_fare;
    public String other_fare;
    public String day_incr_inte;


    /**
     * There are 23 String parameters, so a swapped pair still compiles; the argument order must
     * match the field list exactly.
     */
    public MoneyWaterItemInfo(String acct_no, String exch_date, String last_bal, String last_can_use, String curr_bal, String curr_can_use, String out_bal, String in_bal, String real_buy, String real_sell, String posi_margin, String platinum_margin, String take_margin, String stor_margin, String sbase_margin, String other_forz, String sli_prepare, String sli_margin, String far_surplus, String mark_surplus, String f_exch_fare, String other_fare, String day_incr_inte) {
        this.acct_no = acct_no;
        this.exch_date = exch_date;
        this.last_bal = last_bal;
        this.last_can_use = last_can_use;
        this.curr_bal = curr_bal;
        this.curr_can_use = curr_can_use;
        this.out_bal = out_bal;
        this.in_bal = in_bal;
        this.real_buy = real_buy;
        this.real_sell = real_sell;
        this.posi_margin = posi_margin;
        this.platinum_margin = platinum_margin;
        this.take_margin = take_margin;
        this.stor_margin = stor_margin;
        this.sbase_margin = sbase_margin;
        this.other_forz = other_forz;
        this.sli_prepare = sli_prepare;
        this.sli_margin = sli_margin;
        this.far_surplus = far_surplus;
        this.mark_surplus = mark_surplus;
        this.f_exch_fare = f_exch_fare;
        this.other_fare = other_fare;
        this.day_incr_inte = day_incr_inte;
    }
}
