/*
 * Formats money, gold weight, percentages, file sizes and personal identifiers as display strings,
 * and offers two text transforms: an indenting JSON pretty-printer and a plain-text-to-HTML-list
 * converter. Money arrives as long cents and is scaled with BigNumber.div to yuan or
 * ten-thousand-yuan units, while weights arrive in milligrams. Every String.format call passes
 * Locale.CHINA, so the decimal separator does not follow the device locale. The shorter overloads
 * of toRmb, toG, toMg and toPercent delegate to a fuller variant with the unit shown.
 */
package com.belnofen.gold.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class StringHelper {
    /**
     * Prefix, a space, the amount, then the suffix; a null prefix becomes "" but the space stays,
     * so output begins with a space.
     */
    private static final String PATTERN_PRICE_YUAN_G = "%s %.2f%s";//人民币 元/克
    private static final String PATTERN_PRICE_YUAN_MG = "%s %.5f%s";//人民币 元/毫克
    public static final String PATTERN_FLOAT_DISPLAY = "%.2f";
    private static final int PHONE_NUMBER_LENGTH_IN_CHINA = 11;
    private static final String STARS_IN_PHONE_NUMBER = "****";

    /**
     * Dividing cents per gram by 100000 gives yuan per milligram (100 cents per yuan times 1000 mg
     * per gram): 28000 cents/g with null prefix and suffix gives " 0.28000".
     */
    public static String yuanPerMg(String pretend, long centsPerG, String postFix) {
        return String.format(Locale.CHINA, PATTERN_PRICE_YUAN_MG,
                null == pretend ? "" : pretend,
                centsPerG / 100000d,
                null == postFix ? "" : postFix);
    }

    /**
     * 28000 cents/g with suffix "元/g" and a null prefix gives " 280.00元/g".
     */
    public static String yuanPerG(String pretend, long centsPerG, String postFix) {
        return String.format(Locale.CHINA, PATTERN_PRICE_YUAN_G,
                null == pretend ? "" : pretend,
                centsPerG / 100d,
                null == postFix ? "" : postFix);
    }

    /**
     * 分转元
     *
     * @param cents
     * @return
     */
    public static String toRmb(long cents) {
        return toRmb(cents, true);
    }

    public static String toRmb(long cents, boolean showUnit) {
        return toRmb(cents, showUnit, false);
    }

    /**
     * @param cents
     * @param showUnit
     * @param formatStr 原样返回的字符串
     * @return
     */
    public static String toRmb(long cents, boolean showUnit, String formatStr) {
        return formatStr;
    }

    /**
     * 元，保留2位小数
     *
     * @param cents
     * @param showUnit
     * @param showPlusSign
     * @return
     */
    public static String toRmb(long cents, boolean showUnit, boolean showPlusSign) {
        // The rounded double only decides the plus sign, so zero and negative amounts get none and
        // negatives carry the minus sign of the formatted number; 12345 cents with unit and plus
        // sign gives "+123.45元".
        double money = BigNumber.div(cents, 100d, 2);
        String pattern;
        if (showUnit) {
            if (showPlusSign && money > 0) {
                pattern = "+%s元";
            } else {
                pattern = "%s元";
            }
        } else {
            if (showPlusSign && money > 0) {
                pattern = "+%s";
            } else {
                pattern = "%s";
            }
        }
        return String.format(Locale.CHINA, pattern, BigNumber.div(cents + "", "100", 2));
    }

    /**
     * 元，不保留小数
     *
     * @param cents
     * @param showUnit
     * @param showPlusSign
     * @return
     */
    public static String toYuan(long cents, boolean showUnit, boolean showPlusSign) {
        // Same sign rule as toRmb but at scale 0, so an amount that rounds to zero yuan gets no
        // plus sign.
        double money = BigNumber.div(cents, 100d, 0);
        String pattern;
        if (showUnit) {
            if (showPlusSign && money > 0) {
                pattern = "+%s元";
            } else {
                pattern = "%s元";
            }
        } else {
            if (showPlusSign && money > 0) {
                pattern = "+%s";
            } else {
                pattern = "%s";
            }
        }
        return String.format(Locale.CHINA, pattern, BigNumber.div(cents + "", "100", 0));
    }

    /**
     * 万元，保留2位小数
     *
     * @param cents
     * @param showUnit
     * @param showPlusSign
     * @return
     */
    public static String toWan(long cents, boolean showUnit, boolean showPlusSign) {
        // One 万 (ten thousand yuan) is 1,000,000 cents, so 1,250,000 cents is 1.25.
        double money = BigNumber.div(cents, 1000000d, 2);
        String pattern;
        if (showUnit) {
            if (showPlusSign && money > 0) {
                pattern = "+%s万";
            } else {
                pattern = "%s万";
            }
        } else {
            if (showPlusSign && money > 0) {
                pattern = "+%s";
            } else {
                pattern = "%s";
            }
        }
        String rst = String.format(Locale.CHINA, pattern, BigNumber.div(cents + "", "1000000", 2));
        // Trims trailing zeros: with the unit, ".00万" or ".0万" collapses to "万"; without it, a
        // trailing ".00" is dropped, otherwise one trailing "0" is cut, so "1.50" becomes "1.5".
        // At most one branch runs per call.
        if (showUnit && rst.endsWith(".00万")) {
            rst = rst.replace(".00万", "万");
        } else if (showUnit && rst.endsWith(".0万")) {
            rst = rst.replace(".0万","万");
        } else if (!showUnit && rst.endsWith(".00")) {
            rst = rst.substring(0, rst.length() - 3);
        } else if (!showUnit && rst.endsWith("0")) {
            rst = rst.substring(0, rst.length() - 1);
        }
        return rst;
    }

    /**
     * 分转元+￥
     *
     * @param cents
     * @return
     */
    public static String toRmbSigns(long cents) {
        String pattern = "￥%s";
        return String.format(Locale.CHINA, pattern, BigNumber.div(cents + "", "100", 2));
    }

    public static String toG(long mg) {
        return toG(mg, true);
    }

    /**
     * mg + "" renders the double as text such as "1500.0" before BigNumber.div scales it to grams
     * at three decimals; toG(long) reaches here by widening to double.
     */
    public static String toG(double mg, boolean showUnit) {
        return showUnit ? String.format(Locale.CHINA, "%s 克", BigNumber.div(mg + "", "1000", 3)) : String.format(Locale.CHINA, "%s", BigNumber.div(mg + "", "1000", 3));
    }

    public static String toMg(long mg) {
        return toMg(mg, true);
    }

    public static String toMg(long mg, boolean showUnit) {
        // Zero gives fixed literals; any other value prints as a whole number of milligrams.
        return 0 != mg ? showUnit ? String.format(Locale.CHINA, "%d 毫克", mg) : String.format(Locale.CHINA, "%d", mg) : showUnit ? "0 毫克" : "0";
    }

    public static String toGoldValueEquation(long curGoldPrice, long weightMg) {
        // 1500 mg at 28000 cents/g gives "1.500g x  280.00元/g" with two spaces, because yuanPerG's
        // null prefix leaves its leading space.
        return String.format(Locale.CHINA, "%.3fg x " + yuanPerG(null, curGoldPrice, "元/g"), weightMg / 1000f);
    }

    public static String toPercent(int value) {
        return toPercent(value, true);
    }

    public static String toPercent(int value, boolean showUnit) {
        // The value counts hundredths of a percent: 1234 gives "12.34%", or "12.34" without the
        // unit.
        return 0 != value ? showUnit ? String.format(Locale.CHINA, "%.2f%%", value / 100f) : String.format(Locale.CHINA, "%.2f", value / 100f) : showUnit ? "0.00%" : "0.00";
    }

    public static String formatPhoneWithStars(String phone) {
        if (null == phone) {
            phone = "";
        } else {
            int length = phone.length();
            // Only strings of exactly 11 characters are masked, keeping the first three and last
            // four, so "12345678901" becomes "123****8901"; other lengths pass through unchanged,
            // and null becomes "".
            if (PHONE_NUMBER_LENGTH_IN_CHINA == length) {
                phone = phone.substring(0, 3) + STARS_IN_PHONE_NUMBER + phone.substring(length - 4);
            }
        }

        return phone;
    }

    public static String formatBankCardNo(String bankCardNo) {
        // Null or up to four characters return unchanged; longer numbers show only their last four
        // digits after "尾号".
        if (null == bankCardNo || bankCardNo.length() <= 4) {
            return bankCardNo;
        } else {
            return String.format(Locale.CHINA, "尾号%s", bankCardNo.substring(bankCardNo.length() - 4));
        }
    }

    public static String formatWithPlus(String str) {

        if (null == str || str.length() <= 0) {
            return str;
        }

        return String.format(Locale.CHINA, "+%s", str);
    }

    public static String bytes2Mb(long bytes, boolean showUnit) {
        // One MB is 1,048,576 bytes here, so 1572864 bytes shows as "1.50 MB".
        int mb = 1024 * 1024;
        return showUnit ? String.format(Locale.CHINA, "%.2f MB", bytes / (float) mb) : String.format(Locale.CHINA, "%.2f", bytes / (float) mb);
    }

    public static String bytes2Mb(long bytes) {
        int mb = 1024 * 1024;
        return String.format(Locale.CHINA, "%.2f MB", bytes / (float) mb);
    }

    /**
     * Single left-to-right pass that ignores quoting, so a brace, bracket or comma inside a string
     * value also breaks the line. An opening bracket emits a newline and raises the level; a
     * closing one emits a newline, lowers the level, indents and writes the bracket. After any
     * newline, the next character is preceded by one tab per level, so {"a":1} becomes "{",
     * newline, tab, "a":1, newline, "}". jsonStr must be non-null; empty input returns "".
     */
    public static String jsonFormat(String jsonStr) {
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // Since level starts at 0, the level > 0 test also keeps charAt off the empty buffer
            // on the first character.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getJsonLevelStr(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(getJsonLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }
        return jsonForMatStr.toString();

    }

    /**
     * Builds level tabs; zero or a negative level, as after an extra closing bracket, gives an
     * empty string.
     */
    private static String getJsonLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    /**
     * The trimmed input is read line by line, and each trimmed line is wrapped in li inside one
     * ul, so "a\n b" gives "<ul><li>a</li><li>b</li></ul>" and empty input gives "<ul></ul>";
     * blank interior lines still produce empty items. getBytes and InputStreamReader both use the
     * platform default charset, so the text round-trips, and a null s throws NullPointerException,
     * which the catch does not handle.
     */
    public static String txt2html(String s) {


        try {
            StringBuffer levelStr = new StringBuffer();
            ByteArrayInputStream is = new ByteArrayInputStream(s.trim().getBytes());

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String instring = null;
            levelStr.append("<ul>");
            while ((instring = br.readLine()) != null) {
                if (instring != null) {
                    levelStr.append("<li>");
                    levelStr.append(instring.trim());
                    levelStr.append("</li>");
                }
            }
            levelStr.append("</ul>");
            return levelStr.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

}
