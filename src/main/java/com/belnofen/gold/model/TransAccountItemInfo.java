/*
 * Holds fifteen text values, all set by the one constructor and then open to direct reads and
 * writes, since every field is public and none is final.
 */
package com.belnofen.gold.model;

public class TransAccountItemInfo {
    public String acct_no;
    public String exch_date;
    public String local_serial_no;
    public String f_busi_type;
    public String access_way;
    public String exch_bal;
    public String send_stat;
    public String in_account_flag;
    public String remark;
    public String bk_plat_date;
    public String bk_seq_no;
    public String bk_rsp_code;
    public String bk_rsp_msg;
    public String o_term_type;
    public String o_date;

    /**
     * Assigns each argument to the field of the same name; since all fifteen parameters are
     * String, two swapped arguments still compile and land in the wrong fields. No value is
     * checked, so null or empty input is kept as given.
     */
    public TransAccountItemInfo(String acct_no, String exch_date, String local_serial_no, String f_busi_type, String access_way, String exch_bal, String send_stat, String in_account_flag, String remark, String bk_plat_date, String bk_seq_no, String bk_rsp_code, String bk_rsp_msg, String o_term_type, String o_date) {
        this.acct_no = acct_no;
        this.exch_date = exch_date;
        this.local_serial_no = local_serial_no;
        this.f_busi_type = f_busi_type;
        this.access_way = access_way;
        this.exch_bal = exch_bal;
        this.send_stat = send_stat;
        this.in_account_flag = in_account_flag;
        this.remark = remark;
        this.bk_plat_date = bk_plat_date;
        this.bk_seq_no = bk_seq_no;
        this.bk_rsp_code = bk_rsp_code;
        this.bk_rsp_msg = bk_rsp_msg;
        this.o_term_type = o_term_type;
        this.o_date = o_date;
    }

}
