/*
 * Formats dates as year/month/day hour:minute, such as those in receipt continuation headers,
 * through one shared formatter.
 */
package jp.ne.calsario.kposrcp.device.opos.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付時分操作のユーティリティクラスです.
 */
public class DateUtil {
	/** 年月日時分SimpleDateFormat　yyyy/MM/dd HH:mm */
	private static final DateFormat DATE_FORMAT_yyyyMMddHHmm = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.JAPAN);

	
	/**
	 * 年月日時分の文字列を生成する
	 * @param date
	 * @return
	 */
	public static String formatYyyyMMddHHmm(final Date date) {
		// A null date gives null, with no formatting.
		if(date == null)
			return null;
		return DATE_FORMAT_yyyyMMddHHmm.format(date);
	}
}
