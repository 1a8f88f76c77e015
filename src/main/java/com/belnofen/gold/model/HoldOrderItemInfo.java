/*
 * Carries one held position as public String fields plus a numeric currentPrice. It implements
 * Serializable so it can go through Java object serialization.
 */
package com.belnofen.gold.model;

import java.io.Serializable;

public class HoldOrderItemInfo implements Serializable{

    public String acct_no;
    public String prod_code;
    public String stor_date;
    public String order_no;
    public String long_short;
    public String stor_price;
    public String stor_amt;
    public String remain;
    public String froz_amt;
    /**
     * This is the only double field, and no constructor sets it, so it stays 0.0 until it is
     * assigned directly.
     */
    public double currentPrice;

    public HoldOrderItemInfo() {

    }

    public HoldOrderItemInfo(String acct_no, String prod_code, String stor_date, String order_no, String long_short, String stor_price, String stor_amt, String remain, String froz_amt) {
        this.acct_no = acct_no;
        this.prod_code = prod_code;
        this.stor_date = stor_date;
        this.order_no = order_no;
        this.long_short = long_short;
        this.stor_price = stor_price;
        this.stor_amt = stor_amt;
        this.remain = remain;
        this.froz_amt = froz_amt;
    }
}
