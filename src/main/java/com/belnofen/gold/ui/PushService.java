package com.belnofen.gold.ui;

import cn.jpush.android.service.JCommonService;

/**
 * @desc 自定义极光后台服务
 */

public class PushService extends JCommonService {
}
