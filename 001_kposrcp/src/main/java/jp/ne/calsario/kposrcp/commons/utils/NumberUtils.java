package jp.ne.calsario.kposrcp.commons.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * 数値PARSEユーティリティ。
 * 
 */
public class NumberUtils {

    /** カンマ区切り정형. */
    private static final NumberFormat NUMBER_FORMAT_COMMMA = new DecimalFormat("#,###");

    /** 통화 정형. */
    private static final NumberFormat CURRENCY_FORMAT = new DecimalFormat("\\#,###");

    /** 000型定形. */
    private static final NumberFormat NUMBER_FORMAT_000 = new DecimalFormat("000");

    /** 0000型定形. */
    private static final NumberFormat NUMBER_FORMAT_0000 = new DecimalFormat("0000");

    /** 00000000型定形. */
    private static final NumberFormat NUMBER_FORMAT_00000000 = new DecimalFormat("00000000");

    /**
     * 통화表示定形。<br />
     * ０を「＼」＋カンマ区切りの数値に変更。
     * 
     * @param number
     *            対象数値
     * @return 「＼」付の数値（カンマ区切り）
     */
    public static String currencyFormat(long number) {
        // The pattern puts a literal backslash before the number, e.g. 1234567 gives \1,234,567;
        // currencyParse strips it again.
        return CURRENCY_FORMAT.format(number);
    }

    /**
     * カンマ区切り表示定形。<br />
     * ０をカンマ区切り数値に変更。
     * 
     * @param number
     *            対象数値
     * @return カンマ区切り
     */
    public static String commaFormat(long number) {
        // Negative values keep their sign, e.g. -1234 gives -1,234.
        return NUMBER_FORMAT_COMMMA.format(number);
    }

    /**
     * カンマ区切り表示定形。<br />
     * ０をカンマ区切り数値に変更。
     * 
     * @param number
     *            対象数値
     * @return カンマ区切り
     */
    public static String commaFormat(BigDecimal number) {
        // A null BigDecimal gives the empty string, unlike the String overload, which gives null.
        if (number == null) {
            return "";
        }
        return NUMBER_FORMAT_COMMMA.format(number);
    }

    /**
     * カンマ区切り表示定形。<br />
     * ０をカンマ区切り数値に変更。
     * 
     * @param number
     *            対象数値
     * @return カンマ区切り
     */
    public static String commaFormat(String number) {
        // A null or empty string returns null.
        if (StringUtils.isEmpty(number)) {
            return null;
        }
        // toLong accepts only plain digits, so "1,234" or "12.5" is formatted as 0.
        return NUMBER_FORMAT_COMMMA.format(org.apache.commons.lang.math.NumberUtils.toLong(number));
    }

    /**
     * 対象数値を三桁[000]定形。
     * 
     * @param number
     *            対象数値
     * @return 定形後数値
     */
    public static String format_000(int number) {
        // 7 gives 007, and 1234 is cut to 234; -5 formats as -005 and is cut to 005, dropping the
        // sign.
        String result = NUMBER_FORMAT_000.format(number);
        // ３桁以上の場合、後ろから３桁が取得される。
        if (result.length() > 3) {
            result = result.substring(result.length() - 3, result.length());
        }
        return result;
    }

    /**
     * 対象数値を四桁[0000]定形。
     * 
     * @param number
     *            対象数値
     * @return 定形後数値
     */
    public static String format_0000(int number) {
        // Nothing is cut here, so 12345 stays 12345.
        return NUMBER_FORMAT_0000.format(number);
    }

    /**
     * 対象数値を八桁[00000000]定形。
     * 
     * @param number
     *            対象数値
     * @return 定形後数値
     */
    public static String format_00000000(long number) {
        // 123456789 is cut to its last eight digits, 23456789.
        String result = NUMBER_FORMAT_00000000.format(number);
        // ８桁以上の場合、後ろから８桁が取得される。
        if (result.length() > 8) {
            result = result.substring(result.length() - 8, result.length());
        }
        return result;
    }

    /**
     * 通貨形数値をlongに変換。
     * 
     * @param value
     *            通貨形数値
     * @return long数値
     */
    public static long currencyParse(String value) {
        // Empty input counts as 0, and "\1,234" becomes 1234.
        return commaParse(StringUtils.defaultIfEmpty(value, "0").replace("\\", ""));
    }

    /**
     * カンマ区切り数値形数値をlongに変換。
     * 
     * @param value
     *            カンマ区切り数値形数値
     * @return long数値
     */
    public static long commaParse(String value) {
        try {
            // Parsing stops at the first character it can't use and longValue drops the fraction,
            // so "12abc" gives 12 and "1,234.9" gives 1234. Text that can't be parsed gives 0, the
            // same result as "0".
            return NUMBER_FORMAT_COMMMA.parse(StringUtils.defaultIfEmpty(value, "0")).longValue();
        } catch (ParseException e) {
            return 0;
        }
    }

}
