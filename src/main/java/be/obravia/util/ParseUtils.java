package be.obravia.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates of the feeds. A news pubdate reads "yyyy-MM-dd HH:mm" (for example "2026-02-20 09:30"),
 * the sincedate of a feed URL is "yyyyMMddHHmmss" in GMT, so that it needs no escaping and later
 * dates sort after earlier ones.
 */
public class ParseUtils {

	public static Date parseFromXML(String text) {
		text = text.trim();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, Integer.parseInt(text.substring(0, 4)));
		c.set(Calendar.MONTH, Integer.parseInt(text.substring(5, 7)) - 1);
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.substring(8, 10)));
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.substring(11, 13)));
		c.set(Calendar.MINUTE, Integer.parseInt(text.substring(14, 16)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * For example "20/02/2026 09:30".
	 */
	public static String formatDateForNews(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return new StringBuffer().append(twoDigits(c.get(Calendar.DAY_OF_MONTH))).append('/')
				.append(twoDigits(c.get(Calendar.MONTH) + 1)).append('/').append(c.get(Calendar.YEAR))
				.append(' ').append(twoDigits(c.get(Calendar.HOUR_OF_DAY))).append(':')
				.append(twoDigits(c.get(Calendar.MINUTE))).toString();
	}

	public static String formatForGET(long time) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.setTime(new Date(time));
		return new StringBuffer().append(c.get(Calendar.YEAR)).append(twoDigits(c.get(Calendar.MONTH) + 1))
				.append(twoDigits(c.get(Calendar.DAY_OF_MONTH))).append(twoDigits(c.get(Calendar.HOUR_OF_DAY)))
				.append(twoDigits(c.get(Calendar.MINUTE))).append(twoDigits(c.get(Calendar.SECOND))).toString();
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
