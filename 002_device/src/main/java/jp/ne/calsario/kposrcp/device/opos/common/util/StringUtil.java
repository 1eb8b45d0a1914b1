package jp.ne.calsario.kposrcp.device.opos.common.util;

import java.io.UnsupportedEncodingException;

/**
 * 文字列操作のユーティリティクラスです.
 */
public class StringUtil {

	/** スペースコード定数 */
	public static final char CHAR_SPACE = (char)0x20;

	/** 左詰め定数 */
	public static final int ALIGN_LEFT = 1;

	/** 右詰め定数 */
	public static final int ALIGN_RIGHT = 2;

	/**
	 * コードを埋め込んで文字列を返す.
	 * @param data 文字列
	 * @param code 埋め込みコード
	 * @param len 文字数
	 * @param align ALIGN_LEFTで左詰め、それ以外は右詰め
	 * @return 文字列
	 */
	public static String fill(String data, char code, int len, int align) {
		String result = data;
		StringBuffer buff = new StringBuffer();
		// Padding is counted in characters. Data already len or longer is returned untruncated,
		// and null data throws.
		for (int i = 0; i < len - data.length(); i++) {
			buff.append(code);

		}
		if (align == ALIGN_LEFT) {
			result = data + buff.toString();

		} else {
			result = buff.toString() + data;

		}
		return result;
	}

	/**
	 * 文字列1をゲタにして文字列２を作成する.
	 * @param data 文字列
	 * @param width 文字列1の表示幅
	 * @return String 文字列2
	 */
	public static String fill(String data, int width) {
		int length = 0;
		try {
			// Width is counted in MS932 bytes, so a full-width character takes two columns. For
			// example, "あ" with width 5 gets three leading spaces.
			length = data.getBytes("MS932").length;
		} catch (UnsupportedEncodingException ex) {
			// do nothing
		}

		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < width - length; i++) {
			buff.append(CHAR_SPACE);
		}
		return buff.append(data).toString();
	}

	/**
	 * data_rを width - data_l迄用意して、data_lを最後につける
	 * @param data_r 文字列1
	 * @param data_l 文字列2
	 * @param width 受け取り文字の表示領域
	 * @return String
	 */
	public static String fill(String data_r, String data_l, int width) {
		int length_r = 0;
		int length_l = 0;
		try {
			length_r = data_r.getBytes("MS932").length;
			length_l = data_l.getBytes("MS932").length;
		} catch (UnsupportedEncodingException ex) {
			// do nothing
		}

		StringBuffer buff = new StringBuffer();
		buff.append(data_r);

		// For example, "AB" and "12" with width 8 give "AB    12". When the combined width is
		// already exceeded, no space is inserted and nothing is cut.
		for (int i = 0; i < width - (length_r + length_l); i++) {
			buff.append(CHAR_SPACE);

		}

		return buff.append(data_l).toString();
	}
}
