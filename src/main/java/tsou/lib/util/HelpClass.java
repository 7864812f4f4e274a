/*
 * Null-tolerant string checks, first-letter capitalising and date parsing, used by the other
 * classes.
 */
package tsou.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small string and date helpers.
 */
public class HelpClass {

	/** Whether str equals one of the values; a null str equals none. */
	public static boolean isEqual(String str, String... values) {
		if (str == null || values == null) {
			return false;
		}
		// A null entry among the values never matches, because equals with null is false.
		for (String value : values) {
			if (str.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** "group" becomes "Group"; null and "" stay as they are. */
	public static String firstLetterToUpper(String str) {
		if (isEmpty(str)) {
			return str;
		}
		// Upper-cases only the first character, using the default locale; for example, "news"
		// gives "News".
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** A "yyyy-MM-dd HH:mm:ss" time as a Date, or null when it reads otherwise. */
	public static Date getDateByString(String time) {
		try {
			// A new format is made on each call, because a shared SimpleDateFormat is not
			// thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
