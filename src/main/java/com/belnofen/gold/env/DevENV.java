/*
 * Supplies the development endpoint set: each URLInterface method returns a fixed string literal,
 * so whichever implementation is in use decides every host callers get. Web pages point at the dev
 * web host and API calls at the dev API host. The mock, metal-info and sign endpoints instead use
 * numeric hosts with explicit ports over http.
 */
package com.belnofen.gold.env;

/**
 * 开发环境
 */
public class DevENV implements URLInterface {
    @Override
    public String GOLD_COURSE_URL() {
        return "https://devm.gold-app.example/html/app/goldCourse/goldCourse.html";
    }
    @Override
    public String ABOUT_US_URL(){
        return "https://devm.gold-app.example/html/app/link.html?link=aboutus";
    }
    @Override
    public String HELP_CENTER_URL(){
        return "https://devm.gold-app.example/html/app/link.html?link=help";
    }
    @Override
    public String SERVER_URL(){
        // Ends in a slash, so a relative request path can be appended directly without adding one.
        return "https://devapi.gold-app.example/";
    }

    @Override
    public String SERVER_URL_MOCK() {
        return "http://203.0.113.10:7023/";
    }

    @Override
    public String METAL_INFO_URL() {
        // Ends with an empty agreementNo value, so the agreement number must be appended, e.g.
        // appending 123 gives agreementNo=123.
        return "http://203.0.113.20:7206/html/app/metalInfo.html?agreementNo=";
    }

    @Override
    public String SIGN_URL() {
        return "http://203.0.113.20:7206/html/app/sign.html/";
    }

    @Override
    public String HANGQING_SERVER_URL(){
        // Returns the same literal in DevENV, FatENV and ReleaseENV.
        return "https://quoteapi.gold-app.example/";
    }
    @Override
    public String PRIVACY_AGREEMENT() {
        return "https://devm.gold-app.example/html/app/consultation/userProtect.html";
    }

    @Override
    public String GOLD_COURSE_ICBC() {
        return "https://devm.gold-app.example/html/app/goldCourse/goldCourseICBC.html";
    }
    @Override
    public String ICBC_OPEN_ACCOUNT_COURSE() {
        return "https://devm.gold-app.example/html/app/accountcourseICBC.html";
    }
}
