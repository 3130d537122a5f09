/*
 * Checks that getDayDelta counts calendar days, first date minus second, ignoring the hour, across
 * month and year ends.
 */
package rs.lib.time;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {
	@Test
	public void dayDeltaCountsCalendarDaysAcrossMonthAndYearEnds() {
		assertEquals(1, TimeUtil.getDayDelta(new Date(127, 1, 1, 0, 30), new Date(127, 0, 31, 23, 30)));
		assertEquals(-1, TimeUtil.getDayDelta(new Date(127, 1, 28, 23, 0), new Date(127, 2, 1, 1, 0)));
		// Date years count from 1900 and months from 0, so 3 Jan minus 27 Dec of the previous year
		// is 7 days.
		assertEquals(7, TimeUtil.getDayDelta(new Date(127, 0, 3), new Date(126, 11, 27, 12, 0)));
	}
}
