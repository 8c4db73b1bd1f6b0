package com.as.common.utils;

import java.util.Arrays;

/**
 * Compares action keys.
 */
public final class ActionUtils {

    private ActionUtils() {
    }

    /**
     * null becomes "", anything else is trimmed and upper case.
     */
    public static String normalize(String value) {
        // For example, " add_tax_calendar " becomes "ADD_TAX_CALENDAR".
        return value == null ? "" : value.trim().toUpperCase();
    }

    public static boolean isOneOf(String value, String[] keys) {
        // Only the value is normalized, so the keys must already be trimmed and upper case.
        return Arrays.asList(keys).contains(normalize(value));
    }
}
