/*
 * Checks that Util.dayDiff counts calendar days in the default time zone. The zone is set to a
 * fixed one for the test and restored afterwards, so other tests keep theirs.
 */
package com.common;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class UtilTest {
    private static final ZoneId ZONE = ZoneId.of("Asia/Ho_Chi_Minh");

    private static long at(int day, int hour, int min) {
        // Epoch millis of a local time on the given day in ZONE.
        return LocalDateTime.of(2024, 1, day, hour, min).atZone(ZONE).toInstant().toEpochMilli();
    }

    @Test
    public void dayDiffCountsLocalCalendarDaysNotHours() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
        try {
            // Two minutes across midnight give 1, and nearly a whole day within one date gives 0.
            // Swapping the arguments flips the sign.
            assertEquals(0, Util.dayDiff(at(15, 23, 59), at(15, 0, 1)));
            assertEquals(1, Util.dayDiff(at(16, 0, 1), at(15, 23, 59)));
            assertEquals(-1, Util.dayDiff(at(15, 23, 59), at(16, 0, 1)));
            // Noon to midnight two days later is 36 hours, yet counts as 2 days.
            assertEquals(2, Util.dayDiff(at(17, 0, 0), at(15, 12, 0)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
