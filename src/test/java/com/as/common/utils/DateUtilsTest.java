/*
 * Checks DateUtils: day/month/year and ISO parsing with null for invalid input, adding periods by
 * unit code, and day differences counted as calendar dates in the default time zone.
 */
package com.as.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsesDayMonthYearAndIsoDates() {
        // Padded and unpadded day and month fields must both match the ISO parse.
        assertEquals(DateUtils.parseIsoDate("2024-03-20"), DateUtils.parseDate("20/3/2024"));
        assertEquals(DateUtils.parseIsoDate("2024-03-20"), DateUtils.parseDate("20/03/2024"));
        // An impossible date such as 31 February gives null instead of rolling into March.
        assertNull(DateUtils.parseDate("31/2/2024"));
        assertNull(DateUtils.parseIsoDate("20/03/2024"));
    }

    @Test
    public void addsDaysMonthsAndYears() {
        Date start = DateUtils.parseDate("20/12/2024");
        // One month from 20 December crosses into the next year.
        assertEquals(DateUtils.parseDate("20/1/2025"), DateUtils.addPeriod(start, 1, "M"));
        assertEquals(DateUtils.parseDate("19/12/2024"), DateUtils.addPeriod(start, -1, "D"));
        assertEquals(DateUtils.parseDate("20/12/2026"), DateUtils.addPeriod(start, 2, "Y"));
        assertNull(DateUtils.addPeriod(null, 1, "M"));
    }

    @Test
    public void countsWholeCalendarDays() {
        TimeZone zone = TimeZone.getDefault();
        // difference reads the default zone, so it is pinned here and restored in the finally
        // block.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // the clocks go forward on 31 March 2024: 47 hours are two calendar days
            assertEquals(2, DateUtils.difference(DateUtils.parseIsoDate("2024-03-30"), DateUtils.parseIsoDate("2024-04-01")));
            // 23:00 to 01:00 of the next day
            Date lateEvening = new Date(DateUtils.parseIsoDate("2024-01-01").getTime() + 23 * 3600_000L);
            // These are only two hours apart, but midnight falls between them, so the count is 1.
            assertEquals(1, DateUtils.difference(lateEvening, new Date(lateEvening.getTime() + 2 * 3600_000L)));
            assertEquals(0, DateUtils.difference(null, new Date()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
