package jp.ne.calsario.kposrcp.kpos.common.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 文字列ユーティリティ
 */
public class PosStringUtils {

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
   public static final char CHAR_SPACE = ' ';
   /**
    * Shared and mutable, so changing it alters both convert and defaultEncoding.
    */
   public static String charSetName = "JISAutoDetect";

   /**
    * ISO-8859-1からのデータ変換
    * @param data 変換前のデータ
    * @return String　変換後のデータ（JIS）
    */
   public static String convert(String data) {
       String result = null;
       try{
           // Each char is taken back as its ISO-8859-1 byte, and the bytes are decoded with
           // charSetName.
           result = new String(data.getBytes("8859_1"), charSetName);
       }catch (UnsupportedEncodingException e) {
           result = data;
       }
       return result;
   }

   /**
    * デフォルトデータ変換
    * @param data 変換前のデータ（JIS）
    * @return String　変換後のデータ
    */
   public static String defaultEncoding(String data) {
       String result = null;
       try{
           // When charSetName cannot encode, MS932 bytes are used. Each byte then becomes one char
           // via ISO-8859-1.
           result = new String(data.getBytes(Charset.forName(charSetName).canEncode() ? charSetName : "MS932"), "8859_1");
       }catch (UnsupportedEncodingException e) {
           result = data;
       }
       return result;
   }

    /**
    * パラメータから文字列を作成する
    * @param data 変換前文字列
    * @param code 穴埋め文字
    * @param width 長さ
    * @param align 寄せ方向
    * @return String 変換後文字列
    */
    public static String fill(String data, char code, int width, int align) {

        String result = data;
        StringBuffer buff = new StringBuffer();
        // Counts chars, not bytes. Data longer than width is returned unpadded and uncut.
        for (int i=0;i<width-data.length();i++) {
            buff.append(code);
        }

        // Any align other than ALIGN_LEFT pads on the left, so "12" with '0' at width 5 gives
        // 00012.
        if(align==ALIGN_LEFT){
            result = data + buff.toString();
        } else {
            result = buff.toString() + data;
        }
        return result;
    }

    /**
    * パラメータから文字列を作成する
    * @param data 変換前文字列
    * @param width 長さ
    * @return String 変換後文字列
    */
    public static String fill(String data, int width) {

        int length = 0;
        try {
            // Width is in MS932 bytes, so a full-width char counts as two. If the length is
            // unavailable, width spaces are all added.
            length = data.getBytes("MS932").length;
        } catch (UnsupportedEncodingException e) {
            // 長さ0のまま続行する
        }

        StringBuffer buff = new StringBuffer();
        for (int i=0; i<width-length; i++) {
            buff.append(' ');
        }
        return buff.append(data).toString();
    }

    /**
    * パラメータから文字列を作成する
    * @param data_r 左側の文字列
    * @param data_l 右側の文字列
    * @param width 長さ
    * @return String 変換後文字列
    */
    public static String fill(final String data_r, final String data_l, final int width) {

        int length_r = 0;
        int length_l = 0;
        try {
            // data_r goes first and data_l last, with spaces between sized by their MS932 bytes. A
            // and 100 at width 8 get four spaces.
            length_r = data_r.getBytes("MS932").length;
            length_l = data_l.getBytes("MS932").length;
        } catch (UnsupportedEncodingException e) {
            // 取得できた長さのまま続行する
        }

        final StringBuffer buff = new StringBuffer();
        buff.append(data_r);
        for (int i = 0; i < width-(length_r + length_l); i++) {
            buff.append(' ');
        }
        return buff.append(data_l).toString();

    }

    /**
     * 文字列置換
     * @param message
     * @param before
     * @param after
     */
    public static String replace(final String message, final String before, final String after) {
        return StringUtils.replace(message, before, after);
    }


    /**
     * nullチェック
     * @param target 対象
     * @return null判定
     */
    public static boolean isEmpty(final String target) {
        return StringUtils.isEmpty(target);
    }

    /**
     * notnullチェック
     * @param target 対象
     * @return null判定
     */
    public static boolean isNotEmpty(final String target) {
        return !isEmpty(target);
    }

    /**
     * 数字判定
     * @param target 対象
     * @return 数字判定
     */
    public static boolean isDigits(final String target) {
        // Empty input passes this and the other format checks, so optional fields validate.
        if (isEmpty(target)) {
            return true;
        }
        return NumberUtils.isDigits(target);
    }

    /**
     * 整数判定
     * @param target 対象
     * @return 数字判定
     */
    public static boolean isInteger(final String target) {
        if (isEmpty(target)) {
            return true;
        }

        long l = 0;
        try {
            l = Long.parseLong(target);
        } catch (Exception e) {
            //スルー
            return false;
        }
        // The round trip rejects text that parses but reads differently, such as +5 or 007.
        return (String.valueOf(l).equals(target));
    }

    /**
     * 英字判定
     * @param target 対象
     * @return null判定
     */
    public static boolean isAlpha(final String target) {
        if (isEmpty(target)) {
            return true;
        }
        return target.matches("^[a-zA-Z]+$");
    }

    /**
     * 英数字判定
     * @param target 対象
     * @return null判定
     */
    public static boolean isAlphanumeric(final String target) {
        if (isEmpty(target)) {
            return true;
        }
        return target.matches("^[a-zA-Z0-9]+$");
    }

    /**
     * 英数字半角記号判定
     * @param target 対象
     * @return null判定
     */
    public static boolean isAlphanumericSpaceSymbol(final String target) {
        if (isEmpty(target)) {
            return true;
        }
        return target.matches("^[ -~]+$");
    }

    /**
     * 文字禁止チェック
     * @param target 対象
     * @return 禁止文字判定
     */
    public static boolean isForbidden(final String target) {
        // Empty text never counts as forbidden.
        if (isEmpty(target)) {
            return false;
        }
        for (int i = 0; i < PosConstants.CHAR_FORBIDDEN.length; i++) {
            if (target.indexOf(PosConstants.CHAR_FORBIDDEN[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BeanからToStringする（現在は固定文字列を返す）
     * @param object toStringするbeanオブジェクト
     * @return 固定文字列
     */
    public static String toString4Bean(final Object object) {
        return "call toString4Bean(). this method is not available now.";
    }

    /**
     * バイトデータ生成
     * @param str Sting
     * @param charset Sting
     * @return バイトデータ
     */
    public static byte[] getBytes(final String str, final String charset) {
        if (str == null) {
            return null;
        }
        // An empty or unsupported charset falls back to the platform default.
        if (StringUtils.isEmpty(charset)) {
            return str.getBytes();
        }
        try {
            return str.getBytes(charset);
        } catch (final UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }

    /**
     * バイトデータ生成
     * @param str Sting
     * @return バイトデータ
     */
    public static byte[] getBytes(final String str) {
        return getBytes(str, "Shift_JIS");
    }

    /**
     * 指定のバイト数以内に収まるように文字列をカットする
     * @param str 文字列
     * @param byteLength バイト数
     * @return String カット後の文字列
     */
    public static String cut(final String str, final int byteLength) {
        String result = null;
        if (str == null) {
            // Null becomes an empty string, never null.
            result = "";
            return result;
        }

        // The limit is in Shift_JIS bytes. At most byteLength chars are kept first, since each
        // char takes at least one byte, and then trailing chars drop until it fits. あいう at 5 bytes
        // gives あい.
        if (getBytes(str).length > byteLength) {
            if (str.length() <= byteLength) {
                result = str;
            } else {
                result = str.substring(0, byteLength);
            }
            while (getBytes(result).length > byteLength) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
        result = str;
        return result;
    }

}
