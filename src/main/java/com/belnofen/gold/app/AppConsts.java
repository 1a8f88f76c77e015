/*
 * Gathers app-wide constants: keys for locally cached values and screen-to-screen extras, symbols
 * of the traded products, user-facing message texts, server response codes, routing paths and
 * numeric status codes. Only two pieces run code. The static block fills PRODUCT_NAMES when
 * AppConsts is first initialized. The nested Env class builds its directory paths from the
 * application instance when Env is first used. PRODUCT_NAMES lets a caller look up the same
 * product either by its symbol or by its short code, while the nested classes group the codes by
 * purpose.
 */
package com.belnofen.gold.app;

import com.belnofen.gold.model.ProductItemInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppConsts {

	// sharedPreference 缓存xml文件名称
	public static final String PARAMETER_CACHE = "parameter_cache";
	/**
	 * Keys match by exact text, so changing a value, as opposed to the field name, changes which
	 * cached entry the field refers to.
	 */
	public static final String MESSAGE_LIST = "message_list";

	public static final String USER_CACHE = "user_cache";
	public static final String USER_INFO = "user_cache_user_info";

	/**
	 * Holds the same text as OLD_SESSION_ID, so both fields address one entry and a write through
	 * either one replaces what the other reads.
	 */
	public static final String SESSION_ID = "session_id";

	// 首页
	public static final int REFRESH_TIME = 20000;

	public static final String VIDEOURL = "video_url";
	public static final String VIDEOTITLE = "video_title";
	/**
	 * These symbols are also keys of PRODUCT_NAMES; each one leads to the product with the
	 * matching short code, for example LUNDUN_JIN to code j.
	 */
	public static final String LUNDUN_JIN = "XAUUSD";// 伦敦金
	public static final String LUNDUN_YIN = "XAGUSD";// 伦敦银
	public static final String COMEX_JIN = "CME_CMXGLD";// comex金
	public static final String COMEX_YIN = "CME_CMXSIL";// comex银
	public static final String HUANGJIN_100G = "Au100g";//旧现货Au100g
	public static final String BAIYIN_YANQI = "Ag(T+D)";
	public static final String HUANGJIN_YANQI = "Au(T+D)";
	public static final String MINI_HUANGJIN_YANQI = "mAu(T+D)";
	public static final String USDX = "USDX";
	public static final String EURUSD = "EURUSD";
	public static final String GBPUSD = "GBPUSD";
	public static final String USDJPY = "USDJPY";
	public static final String AUDUSD = "AUDUSD";
	public static final String EURJPY = "EURJPY";
	public static final String AUDJPY = "AUDJPY";
	public static final String OILus = "OILus";
	public static final String USDCHF = "USDCHF";
	/**
	 * Default page size of 20 items; the home list uses its own size of 10 from the next field.
	 */
	public static final int PAGE_LENGTH = 20;
	public static final int HOME_YAOWEN_PAGE_LENGTH = 10;
	public static final int FLOAT_MONEY_LENGTH = 2;// 浮动盈亏小数位数
	// 默认选取显示哪些产品
	public static final String HAS_CHOOSE_PRODUCTS = "has_choose_products";
	public static final String CAN_TRADE = "can_trade";
	public static final String IS_BIND_WEICHAT = "is_bind_wechat";// 是否绑定微信
	public static final String IS_PUSH_SWITCH = "is_push_switch";// 是否新消息推送（大盘提醒）
	public static final String SELF_CHOOSE_PRODUCTS = "self_choose_products";
	public static final String ISLIVING = "is_living";
	public static final String ISVIDEOPLAY = "is_video_play";
	public static final String HOLD_ASSET = "hold_asset";// 持仓资产
	public static final String SET_PAY_PWD_STATUS = "set_pay_pwd_status";
	// 判断GoldUser不为空的key
	public static final String ONE_GOLD_ACCOUNT = "one_gold_account";// 账户

	// 用于判断大智慧是否需要重新登陆；（sp的key、密码、是否登陆成功）
	public static final String SP_SJS_LOGIN_INFO = "sp_sjs_login_info";
	public static final String SP_ONE_GOLD_LOGIN_INFO = "sp_one_gold_login_info";
	public static final String SP_SETTING_INFO = "sp_setting_info";

	// 登录过之后保存session数据信息
	public static final String OLD_SESSION_ID = "session_id";// session_Id
																// 用来判断是否是老用户
	public static final String GUIDE_TAG = "guide_tag";

	public static final String ONE_GOLD_HAS_LOGIN_PWD = "one_gold_has_login_pwd";

	/**
	 * Not the same key as SJS_LOGIN_PWD: the texts differ (sjs_loing_pw against sjs_login_pwd), so
	 * the two fields point at separate entries.
	 */
	public static final String SJS_LOING_PW = "sjs_loing_pw";

	public static final String SJS_TRADE_PW = "sjs_trade_pw";

	public static final String IS_FROM_TRADE = "is_from_trade";// 行情是否来自交易页

	// 该界面展示吐司 提示大智慧密码错误的
	public static final String SJS_LOGIN_PWD = "sjs_login_pwd";

	public static final String ONE_HAND_PW = "one_hand_pw";

	// 大智慧服务器登陆错误计数
	public static final String SJS_IS_LOGIN = "sjs_is_login";

	// 账户
	public static final String ACCT_NO = "acct_no";

	public static final String TOAST_TIME_OUT = "请求超时，请稍后重试";

	/**
	 * Only the message text; nothing here enforces the 6 to 32 limit it states, so a length check
	 * elsewhere has to keep these same bounds.
	 */
	public static final String TOAST_PWD_LIMIT = "密码长度限制在6-32位";
	// 轮战新手需要已登录下弹层是否显示
	public static final String IS_SHOW_GUIDE = "is_show_guide";

	/**
	 * The stored text is simulate_assert and does not match the field name; lookups go by that
	 * text.
	 */
	public static final String SIMULATE_ASSET = "simulate_assert";// 本地首页显示资产

	public static final String IS_SIMULATE = "is_simulate";// 是否为模拟账户

	// 大智慧
	public static final String ONE_GOLD_SJS_SERVICE_ID = "one_gold_sjs_service_id";

	// 微信标识（轮战倒计时地方用到）
	public static final String USER_CODE = "user_code";
	/**
	 * Key texts are case-sensitive, so nickName and nickname would be two different entries.
	 */
	public static final String NICKNAME = "nickName";
	public static final String PHOTO_HEAD_URL = "photo_head_url";
	public static final String PHOTO_SUFFIX_URL = "photo_suffix_URL";

	public static final String PAY_PWD_UPDATE_TIME = "pay_pwd_update_time";

	public static final String HOME_SHOW_GUIDE = "home_show_guide";

	// 产品名称
	public static final HashMap<String, ProductItemInfo> PRODUCT_NAMES;
	static {
		//新的产品列表名
		PRODUCT_NAMES = new LinkedHashMap<String, ProductItemInfo>();
		// Each of the 17 products is put twice, first under its symbol in this block and then
		// under its short code below, giving 34 entries. The field is typed as HashMap but holds a
		// LinkedHashMap, so iteration follows insertion order: all symbol keys come before all
		// code keys, and a loop over the values sees each product twice. The two entries of one
		// product are separate ProductItemInfo objects built from the same arguments.
		PRODUCT_NAMES.put(HUANGJIN_YANQI, new ProductItemInfo(HUANGJIN_YANQI,
				"黄金延期", "3",1));
		PRODUCT_NAMES.put(MINI_HUANGJIN_YANQI, new ProductItemInfo(
				MINI_HUANGJIN_YANQI, "迷你黄金延期", "9",1));
		PRODUCT_NAMES.put(BAIYIN_YANQI, new ProductItemInfo(BAIYIN_YANQI,
				"白银延期", "7",1));
		PRODUCT_NAMES
				.put(HUANGJIN_100G, new ProductItemInfo(HUANGJIN_100G,
						"黄金100克", "2",1));

		// From this product on, the last constructor argument is 2; the four products above carry
		// 1.
		PRODUCT_NAMES.put(LUNDUN_JIN, new ProductItemInfo(LUNDUN_JIN, "伦敦金",
				"j",2));
		PRODUCT_NAMES.put(LUNDUN_YIN, new ProductItemInfo(LUNDUN_YIN, "伦敦银",
				"k",2));
		PRODUCT_NAMES.put(COMEX_JIN, new ProductItemInfo(COMEX_JIN, "comex金",
				"l",2));
		PRODUCT_NAMES.put(COMEX_YIN, new ProductItemInfo(COMEX_YIN, "comex银",
				"m",2));
		PRODUCT_NAMES.put(USDX, new ProductItemInfo(USDX, "美元指数", "11",2));
		PRODUCT_NAMES.put(EURUSD, new ProductItemInfo(EURUSD, "欧元美元", "12",2));
		PRODUCT_NAMES.put(GBPUSD, new ProductItemInfo(GBPUSD, "英镑美元", "13",2));
		PRODUCT_NAMES.put(USDJPY, new ProductItemInfo(USDJPY, "美元日元", "14",2));
		PRODUCT_NAMES.put(AUDUSD, new ProductItemInfo(AUDUSD, "澳元美元", "15",2));
		PRODUCT_NAMES.put(EURJPY, new ProductItemInfo(EURJPY, "欧元日元", "16",2));
		PRODUCT_NAMES.put(AUDJPY, new ProductItemInfo(AUDJPY, "澳元日元", "17",2));
		PRODUCT_NAMES.put(OILus, new ProductItemInfo(OILus, "原油", "18",2));
		PRODUCT_NAMES.put(USDCHF, new ProductItemInfo(USDCHF, "美元瑞士法郎", "19",2));
		// 新的产品列表代码
		PRODUCT_NAMES.put("3", new ProductItemInfo(HUANGJIN_YANQI, "黄金延期", "3",1));
		// No short code equals any symbol key above, so none of these puts replaces an earlier
		// entry; a lookup by j and one by XAUUSD return equal data.
		PRODUCT_NAMES.put("9", new ProductItemInfo(MINI_HUANGJIN_YANQI, "迷你黄金延期", "9",1));
		PRODUCT_NAMES.put("7", new ProductItemInfo(BAIYIN_YANQI, "白银延期", "7",1));
		PRODUCT_NAMES.put("2", new ProductItemInfo(HUANGJIN_100G, "黄金100克", "2",1));
		PRODUCT_NAMES.put("j", new ProductItemInfo(LUNDUN_JIN, "伦敦金", "j",2));
		PRODUCT_NAMES.put("k", new ProductItemInfo(LUNDUN_YIN, "伦敦银", "k",2));
		PRODUCT_NAMES.put("l", new ProductItemInfo(COMEX_JIN, "comex金", "l",2));
		PRODUCT_NAMES.put("m", new ProductItemInfo(COMEX_YIN, "comex银", "m",2));
		PRODUCT_NAMES.put("11", new ProductItemInfo(USDX, "美元指数", "11",2));
		PRODUCT_NAMES.put("12", new ProductItemInfo(EURUSD, "欧元美元", "12",2));
		PRODUCT_NAMES.put("13", new ProductItemInfo(GBPUSD, "英镑美元", "13",2));
		PRODUCT_NAMES.put("14", new ProductItemInfo(USDJPY, "美元日元", "14",2));
		PRODUCT_NAMES.put("15", new ProductItemInfo(AUDUSD, "澳元美元", "15",2));
		PRODUCT_NAMES.put("16", new ProductItemInfo(EURJPY, "欧元日元", "16",2));
		PRODUCT_NAMES.put("17", new ProductItemInfo(AUDJPY, "澳元日元", "17",2));
		PRODUCT_NAMES.put("18", new ProductItemInfo(OILus, "原油", "18",2));
		PRODUCT_NAMES.put("19", new ProductItemInfo(USDCHF, "美元瑞士法郎", "19",2));
	}

	public static final String SHARE_DESCRIPTION = "示例金服-专业的黄金白银贵金属投资平台";

	// 记录大盘推送提示次数
	public static final String PROMPT_INFO_FLAG = "prompt_info_flag";
	// 邀请好友hostUrl
	public static final String INVITE_URL = "https://m.sharehost.example/html/app/getnewuser/shareIndex.html";

	/**
	 * Extra names used to pass values between screens; both sides must use the same field so that
	 * the key text matches.
	 */
	public static final String COMMON_PARAMETER = "common_parameter";
	public static final String INTENT_KEY = "intent_key";
	public static final String INTENT_JIAOYI_BACK = "intent_jiaoyi_back";//提交订单，交易界面直接返回行情界面
	public static final String INTENT_REQUEST_CODE = "intent_request_code";

	// 上次选择行情、交易类型
	public static final String HANGQING_TYPE = "hangqing_type";
	// 是否存在模拟单
	public static final String IS_SIMULATE_QUEQUE = "is_simulate_queue";

	// 合同报备: 参数缓存
	public static final String AGREEMENT_FEE_CONFIG = "agreement_fee_config";

	// 是否开通了权益平台服务
	public static final String AUTHORITY_SERVICE_FLAG = "authrity_service_flag";
	public static final String ANALYSTSUSERID = "analysts_user_id";
	/**
	 * These two type values hold the same numbers, 1 and 2, as the last argument used in
	 * PRODUCT_NAMES.
	 */
	public static final int CHOOSE_SJS_TYPE = 1;
	public static final int CHOOSE_EFERENCE_TYPE = 2;
	public static final String IS_NBTS_OPEN_TIPS = "is_nbts_open_tips";
	public static final String UPDATE_SKIP_VERSION = "update_skip_version";

	/* 开户 */
	// 当前用户开户状态
	public static final String OPEN_ACCOUNT_STATUS = "open_account_status";
	/* 开户渠道 */
	public static final String OPEN_ACCOUNT_CHANNEl = "open_account_channel";
	// 用户开户的时间
	public static final String OPEN_ACCOUNT_TIME = "open_account_time";

	public static final String MULVCLICK = "mulv_click";
	public static final String MULVCLICKPOSITION = "mulv_click_position";
	public static final String SP_NOTICE_INFO = "sp_notice_info";
	/** 退出登录 **/
	public static final int LOGIN_OUT = 888;

	/**
	 * A link scheme is matched by its exact lowercase text onegold.
	 */
	public static final String GBANKER_URL_SCHEME = "onegold";

	/**
	 * 路由地址
	 *
	 */
	public static class RouterUrl {
		/* 交易中心activity */
		public static final String TradeCenterActivity = "/TradeCenterActivity";
		/* 开户路由 */
		public static final String IcbcOpenAccountHandler = "/IcbcOpenAccountHandler";
		/* 工行他行卡开户第一步页面路由 */
        public static final String IcbcOtherBankcardOpenAccountFirstActivity = "/IcbcOtherBankcardOpenAccountFirstActivity";
		/* 工行他行卡开户第二步页面路由 */
        public static final String IcbcOtherBankcardOpenAccountSecondActivity = "/IcbcOtherBankcardOpenAccountSecondActivity";
		/* 工行本行卡开户路由 */
        public static final String IcbcSelfBankcardOpenAccountFirstActivity = "/IcbcSelfBankcardOpenAccountFirstActivity";
		/* 检测是否绑定 */
        public static final String CheckHasBindHandler = "/CheckHasBindHandler";
	}

	/**
	 * 响应代码
	 * 
	 */
	public static class Responses {
		/** old返回0000成功 **/
		public static final String SUCC = "0000";
		/**
		 * Response codes are strings so that leading zeros survive: 0000 and 000000 stay distinct,
		 * whereas parsing both as integers would give 0 for each. Success appears in several forms
		 * here (SUCC, O00000, HJ0000, plus DEFAULT_CODE 200 in ApiConsts), so a success check has
		 * to use the form its service returns.
		 */
		public static final String BACKGROUND_ERROR = "1122";
		public static final String LOGIN_ERROR_MANY_TIMES = "0030";
		public static final String PASSWORD_ERROR = "0027";
		public static final String TIMEOUT = "0002";
		public static final String HAVE_NOT_REGISTER = "0023";
		public static final String NETWOTK_NOT_AVAILABLE = "9999";
		public static final String DATA_ILLEGAL = "0022";
		public static final String ACCOUNT_FROZEN = "0026";
		public static final String CHECK_PAY_PWD = "1134";
		/** 功能暂未开放 **/
		public static final String FUNCTION_NOT_OPEN = "0120";

		public static final String PASSWORD_ERROR_MANY_TIMES = "0031";
		/** 系统不在服务时间,请稍后再试 **/
		public static final String NO_BUSINESS_TIME = "0051";


		public static final String OOPS = "8888";
		/** 提示账户异地登陆或者重新登陆，也就是被杀 **/
		public static final String KICKED = "0003";
		/** 新手码 **/
		public static final String NEWBIE_CODE = "0071";
		public static final String BIND_ACCOUNT_BANK = "0038";
		/** old成功返回 **/
		public static final String O00000 = "000000";
		public static final String TRANSACTION_EXCESS = "0052";
		/**
		 * Compare the full string including the HJ prefix; HJ0000 and SUCC 0000 are not equal.
		 */
		public static final String HJ0006 = "HJ0006";
		public static final String HJ0000 = "HJ0000";
		/** 强制更新 **/
		public static final String FORCE_UPDATE = "9102";

		/**
		 * Bank card codes sit in their own 2xxx range and are reached through the nested name, as
		 * in Responses.Bank.BANK_CARD_INVALID.
		 */
		public static class Bank {
			/* 银行卡信息过期 */
			public static final String BANK_CARD_INVALID = "2001";
			/* 银行卡信息不支持 */
			public static final String BANK_CARD_NOT_SUPPORTED = "2002";
		}

	}

	/**
	 * 安全键盘的一些信息
	 * 
	 */
	public static class GBLayoutParams {
		/** 类型：应用程序 **/
		public static final int TYPE_APPLICATION = 2;
	}

	/**
	 * uMeng推送消息接口
	 * 
	 */
	public static class UMengPushMessage {
		/** 推送消息的额外参数：URL **/
		public static final String PUSH_MESSAGE_PARAM_URL = "url";
		/** 推送消息的额外参数：大智慧下载URL **/
		public static final String PUSH_MESSAGE_PARAM_APP_URL = "appUrl";
	}

	/**
	 * Holds only a number, 10; declaring it creates no threads.
	 */
	public static class Concurrent {
		/** 线程池预期大小 **/
		public static final int POOL_SIZE = 10;
	}

	/**
	 * 环境
	 * 
	 */
	public static class Env {
		/** 根目录 **/
		public static String ROOT_DIR = GbankerApplication.getInstance()
				.getExternalFilesDir(null)
				+ File.separator + "Update";
		/**
		 * Like ROOT_DIR above, this field is not final and is computed when Env is first used, not
		 * when AppConsts loads, so the application instance must already exist at that point. If
		 * getExternalFilesDir(null) returns null, string concatenation yields a path that starts
		 * with the text null.
		 */
		public static String ROOT_CAMERA = GbankerApplication.getInstance()
				.getExternalFilesDir(null)
				+ File.separator + "Camera";
	}
	/**
	 * 合同报备常量
	 * SetPayPwdActivity 来源
	 * */
	public static class SetPayPwdStatus{
		/**
		 * The starting screen passes 1 or 2; any other int matches neither case.
		 */
		public static final int TYPE_SET_PAY_PWD = 1;//设置支付密码
		public static final int TYPE_UNSET_PAY_PWD = 2;//未设置支付密码
	}

	/* 开户状态 */
	public static class OpenAccountStatus{
		public static final int TYPE_OPEN_ACCOUNT = 1;//已开户
		public static final int TYPE_SIGN = 2;//已签约
        public static final int TYPE_LOCK = 3;//已冻结
		/**
		 * The codes jump from 3 to 9, so the not-opened state cannot be found by assuming the
		 * values are consecutive.
		 */
		public static final int TYPE_NOT_OPEN_ACCOUNT = 9;//未开户
	}

	/* 开户渠道 */
	public static class OpenAccountChannel{
		/**
		 * Channel codes start at 1 just as the status codes above do, yet they mean different
		 * things, so a channel value must not be compared with a status value.
		 */
		public static final int PUFA = 1;//浦发银行
		public static final int NBTS = 2;
        public static final int ICBC = 3;//中国工商银行
	}
}
