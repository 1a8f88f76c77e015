/*
 * Formats amounts and ratios to two decimals and parses numeric strings leniently, returning 0
 * instead of failing.
 */
package com.belnofen.gold.util;

import android.text.TextUtils;

public class NumberUtils {
    public final static int THOUSAND = 1000;

    public static String toYuanString(double yuan) {
        // String.format without a Locale uses the default locale, so the decimal separator can
        // differ between devices.
        return String.format("%.2f", yuan);
    }

    public static String toYuanStringSign(double yuan, boolean showPlusSign) {
        if (showPlusSign && yuan > 0) {
            return String.format("+%.2f", yuan);
        } else  {
            return String.format("%.2f", yuan);
        }
    }

    /**
     * fen is in hundredths: 12345 gives "+123.45", 0 gives "0.00" and -50 gives "-0.50"; only
     * positive values get an explicit plus.
     */
    public static String toYuanSign(long fen) {
        return fen > 0 ? String.format("+%.2f", (fen/100.0)) :
                fen == 0 ? String.format("%.2f", (fen/100.0)) :
                        fen < 0 ? String.format("%.2f", (fen/100.0)) :
                                String.format("+%.2f", (fen/100.0));
    }


    public static String toPercent(double percent) {
        // percent is a fraction, so 0.0123 gives "1.23%".
        return String.format("%.2f%%", 100*percent);
    }

    public static String toPercentSign(double percent) {
        // Only positive ratios get a leading plus: 0.05 gives "+5.00%".
        return  percent > 0 ? String.format("+%.2f%%", 100*percent) :
                percent == 0 ? String.format("%.2f%%", 100*percent) :
                        percent < 0 ? String.format("%.2f%%", 100*percent) :
                                String.format("%.2f%%", 100*percent);
    }

    public static int strToInt(String str) {
        int result = 0;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            // Parsing as a double first lets "12.9" become 12 by truncation; values outside the
            // int range clamp to its limits, and null, empty or unparsable text gives 0.
            result = (int)Double.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static double strToDouble(String str) {
        double result = 0;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            result = Double.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
