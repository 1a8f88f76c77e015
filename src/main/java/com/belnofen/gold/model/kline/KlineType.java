/*
 * Builds a K-line type code by joining a product prefix constant to a period suffix constant.
 * getKlineType returns the two strings concatenated with no separator. The constructor accepts any
 * pair without checking it against the constants.
 */
package com.belnofen.gold.model.kline;

public class KlineType {

    // K线类型前缀
    public static String PREFIX_AUTD = "k01";
    public static String PREFIX_AGTD = "k02";
    public static String PREFIX_AU100G = "k03";
    public static String PREFIX_MAUTD = "k12";//迷你黄金TD

    public static String PREFIX_XAG = "k16";//国际现货白银
    public static String PREFIX_XAU = "k17";//现货黄金
    public static String PREFIX_COMEXG = "k18";//COMEX白银
    public static String PREFIX_COMEXU = "k19";//COMEX黄金

    public static String PREFIX_USDX = "k20";//美元指数
    public static String PREFIX_USDJPY = "k21";//美元日元
    public static String PREFIX_USDCHF = "k22";//美元瑞郎
    public static String PREFIX_OILus = "k23";//美原油
    public static String PREFIX_EURUSD = "k24";//欧元兑美元
    public static String PREFIX_EURJPY = "k25";//欧元兑日元
    public static String PREFIX_AUDUSD = "k26";//澳元兑美元
    public static String PREFIX_AUDJPY = "k27";//澳元兑日元
    public static String PREFIX_GBPUSD = "k28";//英镑兑美元

    // K线类型后缀
    public static String SUFFIX_01 = "01";
    public static String SUFFIX_02 = "02";
    public static String SUFFIX_03 = "03";
    public static String SUFFIX_04 = "04";
    public static String SUFFIX_05 = "05";
    public static String SUFFIX_06 = "06";
    public static String SUFFIX_07 = "07";
    public static String SUFFIX_08 = "08";
    public static String SUFFIX_09 = "09";
    public static String SUFFIX_10 = "10";

    public String prefix;
    public String suffix;

    /**
     * Stores both strings exactly as given. No check is made that they match the constants above.
     */
    public KlineType(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * For example, new KlineType(PREFIX_AUTD, SUFFIX_05) returns "k0105". A null part becomes the
     * text "null" through Java string concatenation.
     */
    public String getKlineType() {
        return prefix + suffix;
    }
}
