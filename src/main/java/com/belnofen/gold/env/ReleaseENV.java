/*
 * Supplies the release endpoint set as fixed literals, all over https on the release web and API
 * hosts. The dev and fat sets, by contrast, mix in numeric hosts over http.
 */
package com.belnofen.gold.env;

public class ReleaseENV implements URLInterface {

    @Override
    public String GOLD_COURSE_URL() {
        return "https://m.gold-app.example/html/app/goldCourse/goldCourse.html";
    }
    @Override
    public String ABOUT_US_URL(){
        return "https://m.gold-app.example/html/app/link.html?link=aboutus";
    }
    @Override
    public String HELP_CENTER_URL(){
        return "https://m.gold-app.example/html/app/link.html?link=help";
    }
    @Override
    public String SERVER_URL(){
        return "https://api.gold-app.example/";
    }
    @Override
    public String SERVER_URL_MOCK(){
        // Returns exactly the same value as SERVER_URL, so choosing the mock base changes nothing
        // in this environment.
        return "https://api.gold-app.example/";
    }
    @Override
    public String SIGN_URL() {
        return "https://m.gold-app.example/html/app/sign.html/";
    }

    @Override
    public String METAL_INFO_URL() {
        // The caller appends the agreement number after the trailing, empty agreementNo=
        // parameter.
        return "https://m.gold-app.example/html/app/metalInfo.html?agreementNo=";
    }
    @Override
    public String HANGQING_SERVER_URL(){
        // Identical across DevENV, FatENV and ReleaseENV.
        return "https://quoteapi.gold-app.example/";
    }
    @Override
    public String PRIVACY_AGREEMENT() {
        return "https://m.gold-app.example/html/app/consultation/userProtect.html";
    }

    @Override
    public String GOLD_COURSE_ICBC() {
        return "https://m.gold-app.example/html/app/goldCourse/goldCourseICBC.html";
    }
    @Override
    public String ICBC_OPEN_ACCOUNT_COURSE() {
        return "https://m.gold-app.example/html/app/accountcourseICBC.html";
    }
}
