package com.pridevex.gasstation.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on the decimal values of doubles, so 0.1 + 0.2 gives 0.3.
 */
public class MathUtil {
    /** Decimals kept by a division. */
    public static final int DIV_SCALE = 10;

    public static double doubleAdd(double a, double b) {
        // valueOf uses the double's shortest text, so 0.1 is exactly 0.1 here; the result is
        // rounded back to a double.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doublesub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doubleMul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b to DIV_SCALE decimals, rounded half up; throws ArithmeticException when b is 0. */
    public static double doubleDiv(double a, double b) {
        // For example, 1.0 / 3.0 gives 0.3333333333.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
