/*
 * Supplies the fat endpoint set as fixed literals. Help, metal info and API calls use the fat
 * hosts. Course, about and privacy pages reuse the dev web host, and mock and sign reuse the same
 * numeric hosts as DevENV.
 */
package com.belnofen.gold.env;

public class FatENV implements URLInterface {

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
        return "https://fat-wap-test.gold-app.example/html/app/link.html?link=help";
    }
    @Override
    public String SERVER_URL(){
        return "https://fatapi.gold-app.example/";
    }

    @Override
    public String SERVER_URL_MOCK() {
        return "http://203.0.113.10:7023/";
    }

    @Override
    public String METAL_INFO_URL() {
        return "https://fat-wap-test.gold-app.example/html/app/metalInfo.html?agreementNo=";
    }

    @Override
    public String SIGN_URL() {
        return "http://203.0.113.20:7206/html/app/sign.html/";
    }

    @Override
    public String HANGQING_SERVER_URL(){
        return "https://quoteapi.gold-app.example/";
    }
    @Override
    public String PRIVACY_AGREEMENT() {
        return "https://devm.gold-app.example/html/app/consultation/userProtect.html";
    }

    @Override
    public String GOLD_COURSE_ICBC() {
        // Returns null instead of a URL, so any caller must null-check before loading or
        // concatenating this value.
        return null;
    }

    @Override
    public String ICBC_OPEN_ACCOUNT_COURSE() {
        // Also null here, so the same null check applies.
        return  null;
    }
}
