/*
 * Date and number formatting helpers. toStandardDateString and toDate convert both ways through
 * the fixed pattern yyyy/MM/dd HH:mm:ss with US symbols; each builds its own SimpleDateFormat and
 * runs it under the shared lock. The other methods use the default locale or choose a pattern from
 * the osgi.nl property.
 */
package britelin.historyimporttool.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Format {

	/** 標準更新日時表示用フォーマット */
	private static final String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Shared by both standard-pattern conversions, so only one of them formats or parses at a
	 * time.
	 */
	private static Object lock = new Object();

	/**
	 * String型の値に変換(yyyy/MM/dd HH:mm:ss)
	 * 
	 * @param date
	 *            値
	 * @return 標準表示形式の日時
	 */
	public static String toStandardDateString(java.util.Date date) {
		if (date == null) {
			return StringUtil.EMPTY_STRING;
		}

		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		String dateString = StringUtil.EMPTY_STRING;
		synchronized (lock) {
			dateString = dateFormat.format(date);
		}
		return dateString;
	}

	/**
	 * Date型の値に変換(yyyy/MM/dd HH:mm:ss)
	 * 
	 * @param text
	 *            Text値
	 * @return 標準表示形式の日時
	 */
	public static java.util.Date toDate(String text) throws ParseException {
		// Null, empty and all-space text give null instead of a ParseException.
		if (StringUtil.isNullOrEmpty(text)) {
			return null;
		}

		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN,
				Locale.US);
		Date date = null;
		synchronized (lock) {
			// parse reads from the start and ignores anything after a complete date; text that
			// does not begin with one throws ParseException.
			date = dateFormat.parse(text);
		}
		return date;
	}

	/**
	 * Double値を指定された小数位でStringに変換
	 * 
	 * @param value
	 * @param fractionDigits
	 * @return
	 */
	public static String formatDoubleToString(Double value, int fractionDigits) {

		if (value == null) {
			return StringUtil.EMPTY_STRING;
		}

		DecimalFormat df = new DecimalFormat();

		// Pattern "0" leaves out grouping, and equal minimum and maximum digits give exactly that
		// many decimals: 1.256 with 2 gives "1.26" and 3 gives "3.00". The separator follows the
		// default locale.
		df.applyPattern("0");
		df.setMaximumFractionDigits(fractionDigits);
		df.setMinimumFractionDigits(fractionDigits);

		return df.format(value);
	}
	/**
	 * 日時を指定されたフォーマットの文字列に変換
	 * @param format
	 * @param orgDate
	 * @return orgDateがnullの場合、空文字
	 */
	public static String dateToString(String format, java.util.Date orgDate) {
		if (orgDate == null) {
			return StringUtil.EMPTY_STRING;
		}

		// Month and day names follow the default locale.
		SimpleDateFormat sdfTo = new SimpleDateFormat(format);
		return sdfTo.format(orgDate);
	}

	public static String getDateFormat() {
		String localString = System.getProperty("osgi.nl");
		// An unset or unlisted osgi.nl value falls back to the US month-first order; de_DE gives
		// "dd.MM.yyyy".
		String dateFormat = "MM/dd/yyyy";

		if ("en_US".equals(localString)) {
			dateFormat = "MM/dd/yyyy";
		} else if ("ja_JP".equals(localString)) {
			dateFormat = "yyyy/MM/dd";
		} else if ("de_DE".equals(localString)) {
			dateFormat = "dd.MM.yyyy";
		} else if ("zh_CN".equals(localString)) {
			dateFormat = "yyyy/MM/dd";
		} else if ("fr_FR".equals(localString)) {
			dateFormat = "dd/MM/yyyy";
		}

		return dateFormat;
	}

	public static String getDateTimeFormat() {
		String localString = System.getProperty("osgi.nl");
		String dateFormat = "MM/dd/yyyy HH:mm";

		if ("en_US".equals(localString)) {
			dateFormat = "MM/dd/yyyy HH:mm";
		} else if ("ja_JP".equals(localString)) {
			dateFormat = "yyyy/MM/dd HH:mm";
		} else if ("de_DE".equals(localString)) {
			dateFormat = "dd.MM.yyyy HH:mm";
		} else if ("zh_CN".equals(localString)) {
			dateFormat = "yyyy/MM/dd HH:mm";
		} else if ("fr_FR".equals(localString)) {
			dateFormat = "dd/MM/yyyy HH:mm";
		}

		return dateFormat;
	}
}
