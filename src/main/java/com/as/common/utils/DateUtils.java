package com.as.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Parses dates and counts with them in the local time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Reads "d/M/yyyy", for example "20/3/2024" or "20/03/2024"; null when the text is no such date.
     */
    public static Date parseDate(String text) {
        return parse(text, "d/M/yyyy");
    }

    /**
     * Reads "yyyy-MM-dd"; null when the text is no such date.
     */
    public static Date parseIsoDate(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    private static Date parse(String text, String pattern) {
        // A new format is made per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict: "31/02/2024" is rejected instead of rolling into March.
        format.setLenient(false);
        try {
            // Only a leading date is needed, so "20/03/2024x" still parses, and "20/3/24" gives
            // the year 24, not 2024. Null text throws NullPointerException.
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Moves the date by count units: "D" days, "M" months or "Y" years. A null date stays null.
     */
    public static Date addPeriod(Date date, int count, String unit) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Units are case-sensitive, so any other unit, such as "d", throws.
        calendar.add(switch (unit) {
            case "D" -> Calendar.DATE;
            // The day is clamped to the length of the month: 31/01/2024 plus one "M" gives
            // 29/02/2024.
            case "M" -> Calendar.MONTH;
            case "Y" -> Calendar.YEAR;
            default -> throw new IllegalArgumentException("Unknown period unit: " + unit);
        }, count);
        return calendar.getTime();
    }

    /**
     * The whole calendar days from one date to the other, whatever their time of day; 0 when
     * either is null.
     */
    public static long difference(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        // Negative when to is before from; 20/03/2024 to 20/04/2024 gives 31.
        return ChronoUnit.DAYS.between(toLocalDate(from), toLocalDate(to));
    }

    private static LocalDate toLocalDate(Date date) {
        // Uses the system time zone, so one Date may fall on different days on machines set to
        // different zones.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
