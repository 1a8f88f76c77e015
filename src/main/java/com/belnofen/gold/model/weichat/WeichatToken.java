package com.belnofen.gold.model.weichat;

/**
 * 微信授权结果. Parsed from wechat/getWechatToken; no caller reads a member.
 */
public class WeichatToken {

}
