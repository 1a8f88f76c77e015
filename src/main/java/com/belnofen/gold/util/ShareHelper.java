/*
 * Persists app settings, per-user session data and cached server parameters in three
 * SharedPreferences files through SPUtils. "sp_setting_info" holds device-level settings such as
 * the self-chosen product list, the skipped update version and the last notice. "user_cache" holds
 * the logged-in user's session, profile, flags and cached objects, and "parameter_cache" holds
 * server-supplied parameters and last prices. Every accessor opens its file by name on each call
 * and keeps no handle between calls, and objects are written as JSON text (fastjson, or Gson for
 * the product list) and parsed back on read, with an empty value read as null. clearUserCacheInfo
 * wipes only "user_cache", so the other two files survive it.
 */
package com.belnofen.gold.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.Notice;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.model.common.AgreementFeeConfig;
import com.belnofen.gold.model.common.PromptInfo;
import com.belnofen.gold.model.message.MessageList;
import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareHelper {

    /**
     * In-memory copy of the prompt info set by setPromptInfo; once non-null, getPromptInfo returns
     * it without reading preferences, and clearUserCacheInfo does not reset it.
     */
    private static PromptInfo mPromptInfo;


    /**
     * A null or empty list is saved as the empty string rather than "[]", which getSelfChooseInfo
     * maps back to a new empty list; any other list is stored as a Gson JSON array, keeping order
     * and duplicates.
     */
    public static void setSelfChooseInfo(List<String> products) {
        SPUtils sp = new SPUtils("sp_setting_info");
        if (products == null || products.size() <= 0) {
            sp.put("self_choose_products", "");
        } else {
            sp.put("self_choose_products", new Gson().toJson(products));
        }
    }

    /**
     * Returns true only when the stored open-account status is 9 and "is_show_guide" in
     * "user_cache" is not yet true; the true path writes nothing, so repeated calls keep returning
     * true until that flag is stored as true. When the flag is already true it is written again
     * and false is returned.
     */
    public static boolean getIsShowGuideDilaog(){
        SPUtils sp = new SPUtils("user_cache");
        boolean isShow = false;
        if(ShareHelper.getOpenAccountStatus() ==9){
            if(sp.getBoolean("is_show_guide",false) == false){
                isShow = true;
            }else{
                sp.put("is_show_guide",true);
            }
        }
        return isShow;
    }

    /**
     * Read-modify-write over the whole stored list with no duplicate check, so adding "AU" twice
     * stores ["AU","AU"].
     */
    public static void addSelfChooseInfo(String product) {
        List<String> products = getSelfChooseInfo();
        products.add(product);
        setSelfChooseInfo(products);
    }

    /**
     * Removes every entry equal to product, so both copies of a duplicated entry go; removal goes
     * through the iterator because removing through the list inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    public static void rmoveSelfChooseInfo(String product) {
        List<String> products = getSelfChooseInfo();
        for (Iterator<String> it = products.iterator(); it.hasNext(); ) {
            String item = it.next();
            if (item.equals(product)) it.remove();
        }
        setSelfChooseInfo(products);
    }

    /**
     * Each call parses the stored JSON again before the linear scan; matching uses equals, so
     * comparison is case-sensitive.
     */
    public static boolean isSelfChooseInfo(String product) {
        List<String> products = getSelfChooseInfo();
        for (String item : products) {
            if (item.equals(product)) return true;
        }
        return false;
    }

    public static void setIsFromTrade(boolean isFromTrade){
        SPUtils sp = new SPUtils("sp_setting_info");
                sp.put("is_from_trade", isFromTrade);
    }

    public static boolean getIsFromTrade(){
        SPUtils sp = new SPUtils("sp_setting_info");
        return sp.getBoolean("is_from_trade",false);
    }

    /**
     * Gson with a List<String> TypeToken yields a mutable ArrayList, and the empty-string case
     * also gets a new ArrayList; addSelfChooseInfo and rmoveSelfChooseInfo rely on this when they
     * modify the returned list in place.
     */
    public static List<String> getSelfChooseInfo() {
        SPUtils sp = new SPUtils("sp_setting_info");
        String products = sp.getString("self_choose_products", "");
        List<String> list = !TextUtils.isEmpty(products) ? new Gson().fromJson(products, new TypeToken<List<String>>() {
        }.getType()) : new ArrayList<>();
        return list;
    }

    /***********************************************************************************************\
     基础数据配置,包括版本更新跳过的版本号   公告信息    用户登录信息
     \***********************************************************************************************/
    public static String getSkipVersionCode() {
        // Returned as stored; the empty string comes back when no version has been saved.
        SPUtils sp = new SPUtils("sp_setting_info");
        return (String) sp.getString("update_skip_version", "");
    }

    public static void setSkipVersionCode(String versionCode) {
        SPUtils sp = new SPUtils("sp_setting_info");
        sp.put("update_skip_version", versionCode);
    }

    /**
     * The notice is stored as fastjson text, and getLastNotice hands that raw JSON string back
     * without parsing it into a Notice.
     */
    public static void setLastNotice(Notice notice) {
        SPUtils sp = new SPUtils("sp_setting_info");
        String noticeStr = JSON.toJSONString(notice);
        sp.put("sp_notice_info", noticeStr);
    }

    public static String getLastNotice() {
        SPUtils sp = new SPUtils("sp_setting_info");
        String noticeStr = (String) sp.getString("sp_notice_info", "");
        return noticeStr;
    }

    public static String getSessionID() {
        // The session id and the login fields below it live in "user_cache", so clearUserCacheInfo
        // erases them together.
        SPUtils spUtils = new SPUtils("user_cache");
        return (String) spUtils.getString("session_id", "");
    }

    public static void setSessionID(String id) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("session_id", id);
    }

    public static void setUserCode(String userCode) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("user_code", userCode);
    }

    public static String getUserCode() {
        SPUtils sp = new SPUtils("user_cache");
        return (String) sp.getString("user_code", "");
    }

    public static void setOpenAccountChannel(int openAccountChannel) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("open_account_channel", openAccountChannel);
    }

    /**
     * Channel, status and pay-password status all read 0 when never stored; getIsShowGuideDilaog
     * compares the status against 9.
     */
    public static int getOpenAccountChannel() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getInt("open_account_channel", 0);
    }

    public static int getOpenAccountStatus() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getInt("open_account_status", 0);
    }

    public static void setOpenAccountStatus(int openAccountStatus) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("open_account_status", openAccountStatus);
    }

    public static int getPayPwdStatus() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getInt("set_pay_pwd_status", 0);
    }

    public static void setPayPwdStatus(int payPwdStatus) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("set_pay_pwd_status", payPwdStatus);
    }

    public static String getPhoneNum() {
        SPUtils sp = new SPUtils("user_cache");
        return (String) sp.getString("phone_num", "");
    }

    public static void setPhoneNum(String phoneNum) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("phone_num", phoneNum);
    }

    public static String getNickName() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getString("nickName", "");
    }

    public static void setNickName(String nickName) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("nickName", nickName);
    }

    public static String getPhotoHeadUrl() {
        SPUtils sp = new SPUtils("user_cache");
        return (String) sp.getString("photo_head_url", "");
    }

    public static void setPhotoHeadUrl(String photoUrl) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("photo_head_url", photoUrl);
    }

    public static boolean getHomeShowGuide() {
        SPUtils sp = new SPUtils("user_cache");
        return (boolean) sp.getBoolean("home_show_guide", false);
    }

    public static void setHomeShowGuide(boolean showGuide) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("home_show_guide", showGuide);
    }

    public static void setIsNbtsOpenTips(boolean isNbtsOpenTips) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("is_nbts_open_tips", isNbtsOpenTips);
    }

    public static boolean getIsNbtsOpenTips() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getBoolean("is_nbts_open_tips", false);
    }

    public static boolean getBindWechat() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getBoolean("is_bind_wechat", false);
    }

    public static void setIsBindWeChat(boolean isBindWeChat) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("is_bind_wechat", isBindWeChat);
    }


    public static boolean getGuideTag() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getBoolean("guide_tag", false);
    }

    public static void setGuideTag(boolean guideTag) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("guide_tag", guideTag);
    }

    public static void setIsSimulateQueue(boolean isSimulateQueue) {//是否是模拟交易排队
        SPUtils sp = new SPUtils("user_cache");
        sp.put("is_simulate_queue", isSimulateQueue);
    }

    public static boolean getIsSimulateQueue() {//是否是模拟交易排队
        SPUtils sp = new SPUtils("user_cache");
        return sp.getBoolean("is_simulate_queue", false);
    }

    public static void setMulvClickPosition(int position) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("mulv_click_position", position);
    }

    /**
     * Unlike most getters here, this one and getMulvClick pass no default, so an absent key yields
     * SPUtils' own default rather than an explicit one.
     */
    public static int getMulvClickPostion() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getInt("mulv_click_position");
    }

    public static void setMulvClick(boolean mulvClick) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("mulv_click", mulvClick);
    }

    public static boolean getMulvClick() {
        SPUtils sp = new SPUtils("user_cache");
        return sp.getBoolean("mulv_click");
    }

    public static void setMessgePush(boolean isPushSwitch) {
        SPUtils sjsSPUtils = new SPUtils("user_cache");
        sjsSPUtils.put("is_push_switch", isPushSwitch);
    }

    /**
     * Push counts as enabled when the preference was never written, the only explicit true default
     * in this class.
     */
    public static boolean getMessgePush() {
        SPUtils sjsSPUtils = new SPUtils("user_cache");
        return sjsSPUtils.getBoolean("is_push_switch", true);
    }

    /**
     * A non-empty sign-remind URL from the cached common parameters wins; with no cached
     * parameters or an empty value, the URL from GbankerApplication.urlInterface is used instead.
     */
    public static String getSignRemindUrl() {
        String signUrl = null;
        CommonParameterResult info = getCommonParameter();
        if (info != null) { // 有缓存
            if (TextUtils.isEmpty(info.getSignRemindUrl())) { //后台设置为空
                signUrl = GbankerApplication.urlInterface.SIGN_URL();
            } else { // 后台有设置值
                signUrl = info.getSignRemindUrl();
            }
        } else { // 无缓存
            signUrl = GbankerApplication.urlInterface.SIGN_URL();
        }
        return signUrl;
    }

    /**
     * Returns null when nothing has been cached, which getSignRemindUrl checks before reading the
     * URL.
     */
    public static CommonParameterResult getCommonParameter() {
        SPUtils sp = new SPUtils("parameter_cache");
        String commonParameterStr = sp.getString("common_parameter", "");
        if (TextUtils.isEmpty(commonParameterStr)) return null;
        CommonParameterResult info = JSON.parseObject(commonParameterStr, CommonParameterResult.class);
        return info;
    }

    public static void setCommonParameter(CommonParameterResult commonParameterResult) {
        String commonParameterStr = JSON.toJSONString(commonParameterResult);
        SPUtils sp = new SPUtils("parameter_cache");
        sp.put("common_parameter", commonParameterStr);
    }


    /**
     * Kept in "user_cache", unlike the common parameters, so the fee config is lost on
     * clearUserCacheInfo while the common parameters are kept.
     */
    public static void setAgreementFeeConfig(AgreementFeeConfig agreementFeeConfig) {
        String str = JSON.toJSONString(agreementFeeConfig);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("agreement_fee_config", str);
    }

    public static AgreementFeeConfig getAgreementFeeConfig() {
        SPUtils sp = new SPUtils("user_cache");
        String tmp = sp.getString("agreement_fee_config","");
        if(TextUtils.isEmpty(tmp)) return null;
        AgreementFeeConfig config = JSON.parseObject(tmp, AgreementFeeConfig.class);
        return config;
    }


    /**
     * 清除当前登录用户的相关缓存信息：
     * session
     * 手机号
     */
    public static void clearUserCacheInfo() {
        // Clears the entire "user_cache" file, not only session and phone: profile fields, flags,
        // held and simulated assets, the message list, the fee config, the stored prompt info and
        // any keys written by setFenShiDataForKey all go, while the in-memory mPromptInfo is left
        // as it was.
        SPUtils sp = new SPUtils("user_cache");
        sp.clear();
    }

    public static void setHasChooseProduct(boolean hasChooseProduct) {
        SPUtils sp = new SPUtils("user_cache");
        sp.put("has_choose_products", hasChooseProduct);
    }

    public static boolean getHasChooseProduct() {
        SPUtils sp = new SPUtils("user_cache");
        return (boolean) sp.getBoolean("has_choose_products", false);

    }

    /**
     * The caller's name is used directly as the key in "parameter_cache", so it shares that
     * namespace with "common_parameter" and "authrity_service_flag"; a name equal to one of those
     * reads or overwrites that entry.
     */
    public static MassInfo getLastPrice(String name) {
        SPUtils sp = new SPUtils("parameter_cache");
        String priceStr = sp.getString(name, "");
        MassInfo massInfo = TextUtils.isEmpty(priceStr) ? null : JSON.parseObject(priceStr, MassInfo.class);
        return massInfo;
    }

    public static void setLastPrice(String name, MassInfo massInfo) {
        String priceStr = JSON.toJSONString(massInfo);
        SPUtils sp = new SPUtils("parameter_cache");
        sp.put(name, priceStr);
    }

    public static HoldAsset getHoldAsset() {
        SPUtils sp = new SPUtils("user_cache");
        String holdAssetStr = sp.getString("hold_asset", "");
        HoldAsset holdAsset = TextUtils.isEmpty(holdAssetStr) ? null : JSON.parseObject(holdAssetStr, HoldAsset.class);
        return holdAsset;
    }

    public static void setHoldAsset(HoldAsset holdAsset) {
        String holdAssetStr = JSON.toJSONString(holdAsset);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("hold_asset", holdAssetStr);
    }

    /**
     * This getter and setSimulateAssert both use the key "simulate_assert", so the spelling has to
     * stay identical in both.
     */
    public static SimulateAsset getSimulateAsset() {
        SPUtils sp = new SPUtils("user_cache");
        String simulateAssetUrl = sp.getString("simulate_assert", "");
        SimulateAsset simulateAsset = TextUtils.isEmpty(simulateAssetUrl) ? null : JSON.parseObject(simulateAssetUrl, SimulateAsset.class);
        return simulateAsset;
    }

    public static void setSimulateAssert(SimulateAsset simulateAsset) {
        String simulateAssetStr = JSON.toJSONString(simulateAsset);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("simulate_assert", simulateAssetStr);
    }

    public static MessageList getMessageList() {
        SPUtils sp = new SPUtils("user_cache");
        String messageListStr = sp.getString("message_list", "");
        MessageList messageList = TextUtils.isEmpty(messageListStr) ? null : JSON.parseObject(messageListStr, MessageList.class);
        return messageList;
    }

    public static void setMessageList(MessageList messageList) {
        String messageListStr = JSON.toJSONString(messageList);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("message_list", messageListStr);
    }

    public static void setUserInfo(UserInfo userInfo) {
        String userInfoStr = JSON.toJSONString(userInfo);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("user_cache_user_info", userInfoStr);
    }

    public static UserInfo getUserInfo() {
        SPUtils sp = new SPUtils("user_cache");
        String userInfoStr = sp.getString("user_cache_user_info", "");
        UserInfo userInfo = TextUtils.isEmpty(userInfoStr) ? null : JSON.parseObject(userInfoStr, UserInfo.class);
        return userInfo;
    }

    public static boolean getAuthorityServiceFlag() {
        SPUtils sp = new SPUtils("parameter_cache");
        return sp.getBoolean("authrity_service_flag", false);
    }

    public static void setAuthorityServiceFlag(boolean flag) {
        SPUtils sp = new SPUtils("parameter_cache");
        sp.put("authrity_service_flag", flag);
    }

    /**
     * After setPromptInfo has run, the memory copy is returned; before that, each call parses the
     * stored JSON again, because the parsed result is not kept in mPromptInfo.
     */
    public static PromptInfo getPromptInfo() {
        if (mPromptInfo != null) return mPromptInfo;
        SPUtils sp = new SPUtils("user_cache");
        String promptInfoStr = sp.getString("prompt_info_flag", "");
        PromptInfo promptInfo = TextUtils.isEmpty(promptInfoStr) ? null : JSON.parseObject(promptInfoStr, PromptInfo.class);
        return promptInfo;
    }

    /**
     * Memory is set before the write so getPromptInfo sees the new value at once; passing null
     * clears the memory copy, so the next read goes back to the stored JSON.
     */
    public static void setPromptInfo(PromptInfo promptInfo) {
        mPromptInfo = promptInfo;
        String promptinfoStr = JSON.toJSONString(promptInfo);
        SPUtils sp = new SPUtils("user_cache");
        sp.put("prompt_info_flag", promptinfoStr);
    }

    /**
     * No default is passed, so an unset time returns SPUtils' default long; the value lives in
     * "sp_setting_info" and survives clearUserCacheInfo.
     */
    public static long getOpenAccountCloseTime(){
        SPUtils sp = new SPUtils("sp_setting_info");
        return sp.getLong("open_account_time");
    }

    public static void setOpenAccountCloseTime(long time){
        SPUtils sp = new SPUtils("sp_setting_info");
        sp.put("open_account_time",time);
    }

    /**
     * Caller keys go straight into "user_cache", so they must not collide with the fixed keys used
     * above, and they are erased by clearUserCacheInfo.
     */
    public static String getFenShiDataForKey(String key){
        SPUtils sp = new SPUtils("user_cache");
        return sp.getString(key);
    }

    public static void setFenShiDataForKey(String key,String jsonData){
        SPUtils sp = new SPUtils("user_cache");
        sp.put(key, jsonData);
    }
}
