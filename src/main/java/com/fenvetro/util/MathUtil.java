package com.fenvetro.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Static helpers for floating-point arithmetic.
 */
public final class MathUtil {
    private static final MathContext DECIMAL_DIGITS = new MathContext(15, RoundingMode.HALF_UP);

    /**
     * Rounds to 15 significant decimal digits, half up. This drops the binary noise of a sum such
     * as 0.2 + 0.1 (0.30000000000000004 gives 0.3) and keeps any value typed with up to 15 digits.
     * NaN and infinities are returned as they are.
     */
    public static double roundDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(value).round(DECIMAL_DIGITS).doubleValue();
    }

    private MathUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
