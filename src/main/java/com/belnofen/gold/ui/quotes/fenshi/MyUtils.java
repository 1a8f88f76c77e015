/*
 * Picks the Chinese volume unit from a number's order of magnitude.
 */
package com.belnofen.gold.ui.quotes.fenshi;

/**
 * Helpers of the minute chart.
 */
public class MyUtils {

    /**
     * Unit for a volume by its order of magnitude: 10^8 and up 亿手, 10^4 and up 万手, else 手 (also
     * for zero, whose log is -Infinity).
     */
    public static String getVolUnit(float num) {
        // floor of log10 is the digit count minus one: 35000 gives 4, hence 万手.
        int e = (int) Math.floor(Math.log10(num));
        return e >= 8 ? "亿手" : e >= 4 ? "万手" : "手";
    }
}
