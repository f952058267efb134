/*
 * Stand-in for LiteSuits' NumberUtil: text to numbers, with a default (or null) when the text
 * does not parse.
 */
package com.litesuits.common.utils;

public class NumberUtil {
    public static int convertToint(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long convertTolong(String str, long defValue) {
        Long value = convertToLong(str);
        return value == null ? defValue : value;
    }

    public static double convertTodouble(String str, double defValue) {
        Double value = convertToDouble(str);
        return value == null ? defValue : value;
    }

    public static Long convertToLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static Double convertToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
