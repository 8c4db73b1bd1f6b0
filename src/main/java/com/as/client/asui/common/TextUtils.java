package com.as.client.asui.common;

import java.util.Date;

/**
 * Text and date conversions for the forms.
 */
public class TextUtils {

    /**
     * The whole number in the text, 0 when it holds none.
     */
    public int toInt(String text) {
        try {
            // The text is trimmed first: " 12 " gives 12, while "1.5" or "2147483648" gives 0.
            // Null text is not accepted.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static java.sql.Date convertDate(Date date) {
        // Keeps the same instant, time of day included; null stays null.
        return date == null ? null : new java.sql.Date(date.getTime());
    }

    /**
     * Null-safe and ignoring case.
     */
    public static boolean equalsText(String first, String second) {
        // Two nulls count as equal.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }
}
