package jp.ne.calsario.kposrcp.kpos.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * The tax rate and rounding mode are read from preferences once, when the class loads. Later
 * preference changes are not seen here.
 */
public class PosNumberUtils {

    /** 外税の丸め方　0:切り上げ  1:切り捨て  それ以外:四捨五入 */
    public static final String TAX_OUT_METHOD = PosConstants.FLOOR;

    /** 税率 */
    private static BigDecimal rateTax           = new BigDecimal(Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.RATE_TAX));
    /** 税の丸め方 */
    private static int roundingModeTax          = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.ROUNDING_MODE_TAX);
    /** 100 */
    private static BigDecimal hundred           = new BigDecimal(100);

    /** カンマ区切りフォーマット */
    private final static NumberFormat NUMBER_FORMAT_COMMMA  = new DecimalFormat("#,###");
    /** 通貨フォーマット */
    private final static NumberFormat CURRENCY_FORMAT       = new DecimalFormat("\\#,###");
    /** ゼロ埋めフォーマット */
    private final static NumberFormat NUMBER_FORMAT_000       = new DecimalFormat("000");
    /** ゼロ埋めフォーマット */
    private final static NumberFormat NUMBER_FORMAT_0000       = new DecimalFormat("0000");
    /** ゼロ埋めフォーマット */
    private final static NumberFormat NUMBER_FORMAT_00000000       = new DecimalFormat("00000000");


    /**
     * 通貨フォーマット
     * @param number 金額
     * @return 通貨フォーマット後の文字列
     */
    public static String currencyFormat(final long number) {
        // The output carries a backslash prefix, so 1234 gives \1,234. currencyParse strips it
        // again.
        return CURRENCY_FORMAT.format(number);
    }

    /**
     * カンマ区切りフォーマット
     * @param number 金額
     * @return フォーマット後の文字列
     */
    public static String commaFormat(final long number) {
        return NUMBER_FORMAT_COMMMA.format(number);
    }

    /**
     * カンマ区切りフォーマット
     * @param number 金額
     * @return フォーマット後の文字列
     */
    public static String commaFormat(final String number) {
        return NUMBER_FORMAT_COMMMA.format(NumberUtils.toLong(number));
    }

    /**
     * フォーマット
     * @param number 金額
     * @return フォーマット後の文字列
     */
    public static String format_000(final int number) {
        String result = NUMBER_FORMAT_000.format(number);
        if (result.length() > 3) {
            // Keeps only the last three digits, so 1234 gives 234.
            result = result.substring(result.length() - 3, result.length());
        }
        return result;
    }

    /**
     * フォーマット
     * @param number 金額
     * @return フォーマット後の文字列
     */
    public static String format_0000(final int number) {
        return NUMBER_FORMAT_0000.format(number);
    }

    /**
     * フォーマット
     * @param number 金額
     * @return フォーマット後の文字列
     */
    public static String format_00000000(final long number) {
        String result = NUMBER_FORMAT_00000000.format(number);
        if (result.length() > 8) {
            // Keeps only the last eight digits, so 123456789 gives 23456789.
            result = result.substring(result.length() - 8, result.length());
        }
        return result;
    }

    /**
     * 通貨パーズ
     * @param value 金額の文字列
     * @return 通貨パーズ後の数値
     */
    public static long currencyParse(final String value) {
        // Null or empty becomes 0, and \1,234 gives 1234.
        return commaParse(StringUtils.defaultIfEmpty(value, "0").replace("\\", ""));
    }

    /**
     * カンマ区切りの生数値化
     * @param value 金額の文字列
     * @return パーズ後の数値、失敗時は0
     */
    public static long commaParse(final String value) {
        try {
            // Parsing stops at the first unusable character, so 12abc yields 12. Text with no
            // leading number yields 0.
            return NUMBER_FORMAT_COMMMA.parse(StringUtils.defaultIfEmpty(value, "0")).longValue();
        } catch (final ParseException e) {
            return 0;
        }
    }

    /**
     * 四捨五入
     * @param value 金額
     * @return 丸め後の金額
     */
    public static long round(final double value) {
        return Double.valueOf(Math.round(value)).longValue();
    }

    /**
     * 切り捨て
     * @param value 金額
     * @return 丸め後の金額
     */
    public static long floor(final double value) {
        return Double.valueOf(Math.floor(value)).longValue();
    }

    /**
     * 切り上げ
     * @param value 金額
     * @return 丸め後の金額
     */
    public static long ceil(final double value) {
        return Double.valueOf(Math.ceil(value)).longValue();
    }

    /**
     * 外税を求める
     * @param price 税抜金額
     * @param rate 税率
     * @return 外税金額
     */
    public static long taxOUT(final long price, final double rate) {
        long ret;
        // With TAX_OUT_METHOD set to FLOOR, the floor branch applies. For price 105 and rate 0.05,
        // floor(110.25) is 110, so the tax is 5.
        if (PosConstants.CEIL.equals(TAX_OUT_METHOD)) {
            ret = ceil(price * (1 + rate));
        } else if (PosConstants.FLOOR.equals(TAX_OUT_METHOD)) {
            ret = floor(price * (1 + rate));
        } else {
            ret = round(price * (1 + rate));
        }
        return ret - price;
    }

    /**
     * 外税を求める
     * @param price 税抜金額
     * @return 外税金額
     */
    public static long taxOUT(final long price) {
        // rateTax is a whole percent. The quotient keeps the scale 0 of price, so roundingModeTax
        // makes it an integer. For example, 1005 at 8 is 80.4 before rounding.
        return BigDecimal.valueOf(price).multiply(rateTax).divide(
                hundred,
                roundingModeTax
                ).longValue();
    }

    /**
     * 割合による乗算
     * @param target 対象
     * @param percent パーセント
     * @param roundingMode 丸め
     * @return 乗算,割合
     */
    public static long multiplyPercent(final long target, final int percent, final int roundingMode) {
        // Same scale-0 division: 250 at 15 percent is 37.5, which gives 38 under HALF_UP and 37
        // under DOWN.
        return BigDecimal.valueOf(target).multiply(
                new BigDecimal(percent)
                ).divide(
                hundred,
                roundingMode
                ).longValue();
    }

    /**
     * 税金を求める
     * @param price 金額
     * @param taxKind 税区分　0:非課税  1:外税  2:内税
     * @return 外税金額
     */
    public static long tax(final long price, final String taxKind) {
        // Only the outer kind yields tax. Any other value, including null, throws ExitException.
        if (PosConstants.TAX_KIND_IN.equals(taxKind)) {
            return 0L;
        } else if (PosConstants.TAX_KIND_OUT.equals(taxKind)) {
            return taxOUT(price);
        } else if (PosConstants.TAX_KIND_NO.equals(taxKind)) {
            return 0L;
        } else {
            throw new ExitException(String.format("税区分が誤っています．[%s]", taxKind));
        }
    }

    /**
     * 税抜き金額から税込み金額を求める
     * @param price 税抜き金額
     * @param taxKind 税区分　0:非課税  1:外税  2:内税
     * @return 税込み金額
     */
    public static long amountWithTax(final long price, final String taxKind) {
        // Inner and non-taxed prices come back unchanged. Unknown kinds throw as in tax.
        if (PosConstants.TAX_KIND_IN.equals(taxKind)) {
            return price;
        } else if (PosConstants.TAX_KIND_OUT.equals(taxKind)) {
            return price + taxOUT(price);
        } else if (PosConstants.TAX_KIND_NO.equals(taxKind)) {
            return price;
        } else {
            throw new ExitException(String.format("税区分が誤っています．[%s]", taxKind));
        }
    }

}
