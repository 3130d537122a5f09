/*
 * Converts instants to and from local dates for zones given in hours, counts calendar days and
 * builds short date labels; every Date field read uses the default zone.
 */
package rs.lib.time;

import java.util.Date;
import java.util.TimeZone;

import rs.lib.locale.TimeLocale;

/**
 * A local date is a Date whose fields in the default time zone show the wall clock of another zone.
 */
public class TimeUtil {
	private static final long DAY_MS = 24 * 60 * 60 * 1000;

	public static boolean isWeekend(Date date) {
		return date.getDay() == 0 || date.getDay() == 6;
	}

	public static Date createLocalTime(float timeZone) {
		return createLocalDate(System.currentTimeMillis(), timeZone);
	}

	static Date createLocalDate(long gmt, float timeZone) {
		// With zone 3, a default zone of +1 and 12:00 UTC, local is 15:00 as if it were UTC;
		// taking off the 1 h offset gives a Date at 14:00 UTC, which the default zone shows as
		// 15:00.
		long local = gmt + (long)(timeZone * 3600000);
		return new Date(local - TimeZone.getDefault().getOffset(local));
	}

	static long toGmt(Date local, float timeZone) {
		return local.getTime() + TimeZone.getDefault().getOffset(local.getTime()) - (long)(timeZone * 3600000);
	}

	/**
	 * Calendar days from b to a, e.g. from Jan 31 to Feb 1 is 1 whatever the hours.
	 */
	public static long getDayDelta(Date a, Date b) {
		Date dayA = new Date(a.getYear(), a.getMonth(), a.getDate());
		Date dayB = new Date(b.getYear(), b.getMonth(), b.getDate());
		// Rounding absorbs the 23 or 25 hour days at clock changes: a 23 h day gives 0.96, which
		// counts as 1.
		return Math.round((double)(dayA.getTime() - dayB.getTime()) / DAY_MS);
	}

	/**
	 * e.g. "Tu 16".
	 */
	public static String formatDateShort(Date date, String lang) {
		return TimeLocale.getTwoLetterDayNames().get(date.getDay()) + " " + date.getDate();
	}

	/**
	 * e.g. "Tu, Dec 16" in English; other languages put the day first, "Tu, 16 Dec".
	 */
	public static String formatDateTextParts(String dayAbbr, String month, String day, String lang) {
		return dayAbbr + ", " + ("en".equals(lang) ? month + " " + day : day + " " + month);
	}
}
