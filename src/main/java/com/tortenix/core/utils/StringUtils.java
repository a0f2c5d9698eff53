/*
 * Null-tolerant text checks and number parsing that fall back to 0 or a default instead of
 * throwing.
 */
package com.tortenix.core.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        // Only null or length 0 counts as empty; " " does not.
        return s == null || s.length() == 0;
    }

    /**
     * Integer or numeric text as int; null or non-numeric gives 0.
     */
    public static int toInt(Object o) {
        return o == null ? 0 : toInt(o.toString(), 0);
    }

    public static int toInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            // The text is trimmed first, so " 42 " gives 42; "12.5" is not an int and yields
            // defValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
