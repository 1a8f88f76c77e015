/*
 * Routes doubles through BigDecimal.valueOf, which takes the double's shortest decimal string, so
 * 0.29 enters as exactly 0.29 rather than its binary approximation. The string variants parse with
 * new BigDecimal and throw NumberFormatException on text that is not a number. Division by zero
 * throws ArithmeticException.
 */
package com.belnofen.gold.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算（BigDecimal），避免 double 的误差，如 0.29 * 100 = 29
 * Division rounds half up to the given number of decimal places.
 */
public class BigNumber {

    /**
     * 12345 / 100 at scale 2 gives 123.45.
     */
    public static double div(long a, double b, int scale) {
        // A long converts exactly; b goes through valueOf, so 0.1 divides as exactly 0.1.
        return new BigDecimal(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The result keeps exactly scale decimal places: "12300" / "100" at scale 2 gives "123.00".
     */
    public static String div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The exact product is turned back into a double only at the end: 0.29 * 100 gives 29.0.
     */
    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * The product rounded half up to a whole number: 385.5 * 100 gives 38550.
     */
    public static long mulLong(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * The exact product without trailing zeros: "12.34" * "100" gives "1234".
     */
    public static String muls(String a, String b) {
        BigDecimal product = new BigDecimal(a).multiply(new BigDecimal(b));
        // Zero is returned as "0" directly, whatever scale the product carries.
        return product.signum() == 0 ? "0" : product.stripTrailingZeros().toPlainString();
    }
}
