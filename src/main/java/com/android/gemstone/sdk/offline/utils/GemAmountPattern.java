package com.android.gemstone.sdk.offline.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Amounts kept in cents, shown in yuan.
 */
public class GemAmountPattern {

    /**
     * @param pattern a DecimalFormat pattern, e.g. "0" (1 cent gives "0", 600 cents "6")
     */
    public static String getAmountByYuan(int cents, String pattern) {
        return new DecimalFormat(pattern).format(BigDecimal.valueOf(cents, 2));
    }
}
