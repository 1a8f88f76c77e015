/*
 * Holds one server reply: the raw data string, the result code and message, an optional typed
 * result set by a query or the factory, and the server time. The status checks compare the code
 * string, so a null code counts as neither success nor 0002.
 */
package com.belnofen.gold.network.http;

public class GbResponse<ParsedResult> {
    private String data;
    private String code;
    private String msg;
    private ParsedResult parsedResult;
    private long serverTime;

    public GbResponse(String data, String code, String msg) {
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucc() {
        return code != null && code.equals("0000");
    }

    public boolean isTimeout() {
        // 0002 is also the code GbResponseFactory gives the not-logged-in response, so that
        // response reports isTimeout as true.
        return code != null && code.equals("0002");
    }

    public String getDescribeMessage(String defaultMessage) {
        // A null or empty msg falls back to the caller's text.
        return (msg != null && msg.length() > 0) ? msg : defaultMessage;
    }

    public ParsedResult getParsedResult() {
        return parsedResult;
    }

    public void setParsedResult(ParsedResult parsedResult) {
        this.parsedResult = parsedResult;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
