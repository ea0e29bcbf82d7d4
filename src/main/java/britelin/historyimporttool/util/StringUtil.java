package britelin.historyimporttool.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {

	/** Empty String */
	public static final String EMPTY_STRING = "";
	public static final String NO_DATA_STRING = "-";

	/**
	 * 文字列が空文字なのか判定
	 * 
	 * @param target
	 * @return null or ""の場合true
	 */
	public static boolean isNullOrEmpty(String target) {
		// Whitespace-only strings, including the full-width space, count as empty.
		if (target == null || EMPTY_STRING.equals(trimSpace(target))) {
			return true;
		}
		return false;
	}

	/**
	 * 半角及び全角スペースを削除(先頭及び末尾)
	 * 
	 * @param target
	 *            文字列
	 * @return 引数が空文字だった場合は空文字
	 */
	public static String trimSpace(String target) {
		if (target != null) {
			// \p{Zs} adds Unicode space separators such as U+3000, which \s does not match.
			target = target.replaceAll("^[\\s\\p{Zs}]*", "");
			target = target.replaceAll("[\\s\\p{Zs}]*$", "");
		}
		return target;
	}

	/**
	 * 制御文字を除去
	 * 
	 * @param target
	 *            文字列
	 * @return 引数が空文字だった場合は空文字
	 */
	public static String trimControlcharacter(String target) {
		if (target != null) {
			// Removes all C0 controls, DEL and C1 controls, so tabs and line breaks go too.
			target = target.replaceAll("[\\x00-\\x1F\\x7F-\\x9F]", "");
		}
		return target;
	}

	/**
	 * nullから空文字へ変換
	 * 
	 * @param target
	 * @return targetがnullの場合、空文字
	 */
	public static String nullToEmpty(Object target) {
		if (target == null) {
			return EMPTY_STRING;
		} else {
			String retString;
			if (target instanceof Date) {
				retString = Format.toStandardDateString((Date) target);
			} else {
				retString = target.toString();
			}
			return retString;
		}
	}

	/**
	 * null,空文字を置換後文字へ
	 * 
	 * @param target
	 * @param replaceString
	 * @return
	 */
	public static String nullToString(Object target, String replaceString) {
		String replaceEmpty = nullToEmpty(target);
		// Any value whose text is "" is also replaced, not only null.
		return EMPTY_STRING.equals(replaceEmpty) ? replaceString : replaceEmpty;
	}

	/**
	 * Byte配列→String変換
	 * 
	 * @param buf
	 * @return
	 */
	public static String byteTostring(byte[] buf) {
		int i;
		// Everything from the first zero byte on is dropped. With no zero byte, the whole array is
		// decoded with the platform charset.
		for (i = 0; i < buf.length; i++) {
			if (buf[i] == (byte) 0x00) {
				break;
			}
		}

		return new String(buf, 0, i);
	}

	/**
	 * 文字列をDouble形式に変換する。
	 * 
	 * @param target
	 * @return
	 */
	public static Double StringToDouble(String target) {

		// 前後の空白を除去
		target = trimSpace(target);

		// Parses with a dot as decimal separator, as DoubleToString writes it, whatever the default
		// locale, and stops at the first character it cannot use: "1.5abc" gives 1.5.
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
		Number number = null;
		try {
			number = df.parse(target);
		} catch (ParseException e) {
			return null;
		}

		return number.doubleValue();
	}

	/**
	 * Double値をフォーマットして、String型に変換
	 * @param target
	 * @return
	 */
	public static String DoubleToString(Double target) {

		if (target == null) {
			return EMPTY_STRING;
		}
		if (Double.isNaN(target) || Double.isInfinite(target)) {
			return target.toString();
		}
		try {

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
			// Grouping is off and at least one fraction digit is kept, so 3.0 gives "3.0" and
			// 1234.5 gives "1234.5".
			df.setGroupingUsed(false);
			df.setMaximumFractionDigits(Integer.MAX_VALUE);
			df.setMinimumFractionDigits(1);
			String formatString = df.format(target);
			// Turns a locale comma separator into ".", so the output always uses a dot, as
			// StringToDouble reads it.
			formatString = formatString.replaceAll(",", ".");
			return formatString;
		} catch (IllegalArgumentException e) {
			return EMPTY_STRING;
		}
	}

	/**
	 * 文字列をFloat型に変換する。
	 * 
	 * @param target
	 * @return
	 */
	public static Float StringToFloat(String target) {

		// 前後の空白を除去
		target = trimSpace(target);

		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		Number number = null;
		try {
			number = df.parse(target);
		} catch (ParseException e) {
			return null;
		}

		return number.floatValue();
	}

	/**
	 * Float値をフォーマットして、String型に変換
	 * @param target
	 * @return
	 */
	public static String FloatToString(Float target, int minimumFractionDigits) {
		if (target != null) {
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
			// Grouping stays on: in the US, 1234.5f with 2 digits gives "1,234.50".
			df.setMinimumFractionDigits(minimumFractionDigits);
			return df.format(target);
		}
		return EMPTY_STRING;
	}

}
