/*
 * Wraps a server reply: a code, a serial number, a message, an operation flag and a payload. All
 * five are Strings, datas included, so any structured payload arrives as raw text that the caller
 * has to decode itself.
 */
package com.belnofen.gold.model;

public class ResponseData {

    private String code;
    private String serial_no;
    private String message;
    private String oper_flag;
    private String datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOper_flag() {
        return oper_flag;
    }

    public void setOper_flag(String oper_flag) {
        this.oper_flag = oper_flag;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
