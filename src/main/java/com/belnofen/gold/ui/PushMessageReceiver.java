package com.belnofen.gold.ui;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * @desc 自定义接收极光推送的类
 */

public class PushMessageReceiver extends JPushMessageReceiver {
}
