/*
 * Formats and parses dates in fixed patterns through static DateFormat instances that all methods
 * share. It also derives the business date from the BIZ_DAY_HOUR preference, which is read from
 * the Activator preference store on each call, and checks against the same setting whether the day
 * has rolled over far enough to need a reboot. The rest validates date and time strings and
 * measures differences between dates.
 */
package jp.ne.calsario.kposrcp.kpos.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * ユーティリティ
 */
public class PosDateUtils {

    /** 日時フォーマット */
    private final static DateFormat DATE_FORMAT_yyyyMMddHHmm   = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /** 日付フォーマット */
    private final static DateFormat DATE_FORMAT_yyyyMMdd       = new SimpleDateFormat("yyyy/MM/dd");
    /** 日付フォーマット */
    private final static DateFormat DATE_FORMAT_yyMMdd         = new SimpleDateFormat("yyMMdd");
    /** 時刻フォーマット */
    private final static DateFormat DATE_FORMAT_HHmm           = new SimpleDateFormat("HHmm");
    /** 時間フォーマット */
    private final static DateFormat DATE_FORMAT_HH             = new SimpleDateFormat("HH");
    /** 日時フォーマット(日本語)  2009年04月09日（木）09時58分 */
    private final static DateFormat DATE_FORMAT_jp             = new SimpleDateFormat("yyyy年MM月dd日（EEE）HH時mm分");

    /**
     * 現在時刻のHHmmの形式の文字列
     * @return 現在時刻
     */
    public static String getNowHHmm() {
        return formatHHmm(new Date());
    }

    /**
     * 日時のHHmmの形式の文字列
     * @param date 日時のデータ
     * @return フォーマット後の文字列、dateがnullならnull
     */
    public static String formatHHmm(final Date date) {
        // A null date yields null instead of throwing, and the other formatters below do the same.
        if (date == null)
            return null;
        return DATE_FORMAT_HHmm.format(date);
    }

    /**
     * 日時のyyyy/MM/dd HH:mmの形式の文字列
     * @param date 日時のデータ
     * @return フォーマット後の文字列、dateがnullならnull
     */
    public static String format_yyyyMMddHHmm(final Date date) {
        if (date == null)
            return null;
        return DATE_FORMAT_yyyyMMddHHmm.format(date);
    }

    /**
     * 日付のyyyy/MM/ddの形式の文字列
     * @param date 日付のデータ
     * @return フォーマット後の文字列、dateがnullならnull
     */
    public static String format_yyyyMMdd(final Date date) {
        if (date == null)
            return null;
        return DATE_FORMAT_yyyyMMdd.format(date);
    }

    /**
     * 日付のyyMMddの形式の文字列
     * @param date 日付のデータ
     * @return フォーマット後の文字列、dateがnullならnull
     */
    public static String format_yyMMdd(final Date date) {
        if (date == null)
            return null;
        return DATE_FORMAT_yyMMdd.format(date);
    }

    /**
     * 日時の日本語形式の文字列
     * @param date 日付のデータ
     * @return フォーマット後の文字列、dateがnullならnull
     */
    public static String format_jp(final Date date) {
        if (date == null)
            return null;
        return DATE_FORMAT_jp.format(date);
    }

    /**
     * 現在時刻の日本語形式の文字列
     * @return 現在時刻
     */
    public static String format_jp() {
        return DATE_FORMAT_jp.format(new Date());
    }

    /**
     * yyyy/MM/ddの形式の文字列をDATEにする
     * @param yyyyMMdd 日付のテキスト
     * @return 日付、失敗時はnull
     */
    public static Date format_parse(final String yyyyMMdd) {
        Date date = null;
        try {
            // If the text cannot be parsed, the ParseException is swallowed and null is returned;
            // the lenient default format also accepts an out-of-range day and rolls it into the
            // next month.
            date = DATE_FORMAT_yyyyMMdd.parse(yyyyMMdd);
        } catch (final ParseException e) {
            //パースに失敗した場合にはnull、何もしない
        }
        return date;
    }

    /**
     * yyMMddの形式の文字列をDATEにする
     * @param yyMMdd 日付のテキスト
     * @return 日付、失敗時はnull
     */
    public static Date format_parse_yyMMdd(final String yyMMdd) {
        Date date = null;
        try {
            // The two-digit year is resolved by SimpleDateFormat to a year within 80 years before
            // and 20 after the moment the format was created.
            date = DATE_FORMAT_yyMMdd.parse(yyMMdd);
        } catch (final ParseException e) {
            //パースに失敗した場合にはnull、何もしない
        }
        return date;
    }

    /**
     * 営業日を求める
     * 設定された営業日の切り替わりまでは前日日時
     */
    public static Date getBizDate() {
        final Date now = new Date();
        final Calendar yesterday = Calendar.getInstance();
        // Yesterday keeps the current time of day and is only moved back by one calendar day.
        yesterday.add(Calendar.DATE, -1);
        //0時から設定された営業日の切替時間の間
        if (Integer.parseInt(DATE_FORMAT_HH.format(now)) >= 0 &&
                Integer.parseInt(DATE_FORMAT_HH.format(now)) <= Activator.getDefault().getPreferenceStore().getInt(
                        PreferenceConstants.BIZ_DAY_HOUR) - 1) {
            // With BIZ_DAY_HOUR 5, an hour of 0 to 4 counts as the previous day, so 03:10 gives
            // yesterday and 05:00 gives now; a setting of 0 never selects yesterday.
            return yesterday.getTime();
        }
        return now;
    }

    /**
     * 営業日を求める
     * 設定された営業日の切り替わりまでは前日日時
     */
    public static String getBizDate4SlipNo() {
        // Takes yyMMdd of the business date, so at 03:00 with BIZ_DAY_HOUR 5 it returns the
        // previous day's digits.
        return DATE_FORMAT_yyMMdd.format(getBizDate());
    }

    /**
     * 再起動を必要とするかを求める
     * 設定された時刻を跨ぐと再起動しないといけないため
     * @param date 前回コール日時
     * @return 再起動の必要があるか
     */
    public static boolean isReboot(final String date) {
        final Date now = new Date();

        // No reboot while the given yyMMdd still matches today; a null argument never matches.
        if (DATE_FORMAT_yyMMdd.format(now).equals(date)) {
            return false;
        }
        // Compares HHmm with the hour times 100: with BIZ_DAY_HOUR 5 the limit is 500, so 04:59
        // and 05:00 give false and 05:01 gives true.
        if (Integer.parseInt(DATE_FORMAT_HHmm.format(now)) <= Activator.getDefault().getPreferenceStore().getInt(
                PreferenceConstants.BIZ_DAY_HOUR) * 100) {
            return false;
        }
        return true;
    }

    /**
     * 日付の差分を求めます
     * @param from 引かれる日
     * @param to 引く日
     * @return 日付の差分
     */
    public static long dateDiff(final Date from, final Date to) {
        if (from == null || to == null) {
            // 99999999 stands in for a difference whenever either date is null.
            return 99999999;
        }
        // Whole days by truncating division of milliseconds by 86400000, so 36 hours gives 1 and a
        // negative span gives a negative count.
        return (to.getTime() - from.getTime()) / (1000 * 60 * 60 * 24);
    }

    /**
     * 日時の差分を求めます
     * @param from 引かれる日
     * @param to 引く日
     * @return 日付の差分
     */
    public static long timeDiff(final Date from, final Date to) {
        if (from == null || to == null) {
            return 99999999;
        }
        // Raw difference in milliseconds, negative when to is before from.
        return to.getTime() - from.getTime();
    }

    /**
     * 日付の妥当性をチェックする
     * @param aDate YYYY/MM/DDの形式で送信される
     * @return 日付の妥当性、アクセス先での変換チェックを省略するため、true:妥当false:無効
     */
    public static boolean checkDate(final String aDate) {
        // Only exactly ten characters pass, so one-digit months or days are rejected here even
        // though the checks below allow them.
        if (aDate.length() != 10) {
            return false;
        }
        // Text without two slashes gives fewer than three parts, so indexing them throws and the
        // catch returns false.
        final String[] adate = aDate.split("/", 3);
        try {
            // Byte length must equal character length in the default charset, which rejects
            // characters that encode to several bytes, such as full-width digits.
            if (adate[0] == null ||
                    adate[0].getBytes().length != 4 ||
                    adate[0].length() != adate[0].getBytes().length) {
              return false;
              }
            final int year = Integer.parseInt(adate[0]);
            if (adate[1] == null ||
                    (adate[1].getBytes().length != 2 &&
                     adate[1].getBytes().length != 1) ||
                    adate[1].getBytes().length != adate[1].length()) {
              return false;
              }
            final int month = Integer.parseInt(adate[1]);
            if (adate[2] == null ||
                    (adate[2].getBytes().length != 2 &&
                     adate[2].getBytes().length != 1) ||
                    adate[2].getBytes().length != adate[2].length()) {
              return false;
              }
            final int day = Integer.parseInt(adate[2]);
            final Calendar cl = new GregorianCalendar();
            // Non-lenient mode makes getTime throw for impossible values such as month 13 or day
            // 30 of February, instead of rolling them over.
            cl.setLenient(false);
            cl.set(year, month - 1, day);
            cl.getTime(); // 無効な日付の場合はここで例外となる
        } catch (final Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 時刻の妥当性をチェックする
     * @param target HHmmの形式で送信される
     * @return 時刻の妥当性、true:妥当false:無効
     */
    public static boolean checkHHmm(final String target) {
        // Empty or null counts as valid, so the field is optional.
        if (StringUtils.isEmpty(target)) {
            return true;
        }
        if (target.length() != 4) {
            return false;
        }
        // Non-numeric parts become -1 and fail the range check; "0930" passes, while "2360" fails
        // on minutes.
        final int hh = NumberUtils.toInt(target.substring(0, 2), -1);
        final int mm = NumberUtils.toInt(target.substring(2, 4), -1);

        if (hh < 0 || hh > 23 || mm < 0 || mm > 59) {
            return false;
        }
        return true;
    }

    /**
     * 年月の取得
     * @param val 月の計算値
     * @param type 取得タイプ
     * @return 年月
     */
    public static int getYearMonth(final int val, final int type) {

        // 営業日を取得する。
        final Calendar calendar = Calendar.getInstance();
        // Counting starts from the business date, not from the calendar date.
        calendar.setTime(getBizDate());

        // 営業日から西暦を取得する。
        final int year = calendar.get(Calendar.YEAR);
        // 営業日から月を取得する。
        final int month = calendar.get(Calendar.MONTH);

        // 引数のセットする月
        final int chgMonth = month + val;

        // 取得してきた年、月の1日を設定する
        calendar.set(year, chgMonth, 1);

        // The month is set on day 1 with the lenient default calendar, so it rolls into the next
        // year: MONTH 10 plus val 3 gives January of the next year, and Calendar.MONTH returns it
        // zero-based.
        return calendar.get(type);
    }

    /**
     * 日付を取得する
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 日付
     */
    public static Date getDate(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance();
        // The month argument is one-based, hence minus 1; hour, minute, second and millisecond
        // keep the current time's values.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

}
