/*
 * Reads whole text files in the platform default charset, either as one string or as a list of
 * lines, and never throws. A read failure is logged and yields an empty string or an empty list.
 * The reader is always closed in finally through close, which accepts null and logs errors on
 * close.
 */
package jp.ne.calsario.kposrcp.device.opos.common.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ファイル操作のユーティリティクラスです.
 * 文字コードはプラットフォームの既定値（交換ファイルを書き出す FileWriter と同じ）を使用します.
 */
public class FileUtil {
	private static Log log = LogFactory.getLog(FileUtil.class);

	/**
	 * ファイルの内容をすべて読み込んで返す.
	 * @param path ファイルパス
	 * @return ファイルの内容（読み込めない場合は空文字列，null は返さない）
	 */
	public static String readFile(String path) {
		StringBuffer buff = new StringBuffer();
		Reader reader = null;
		try {
			reader = new FileReader(path);
			// Reads in 1024-character chunks. append uses only len characters, so a last partial
			// chunk of 300 characters adds 300, not 1024.
			char[] cbuf = new char[1024];
			int len;
			while ((len = reader.read(cbuf)) != -1) {
				buff.append(cbuf, 0, len);
			}
		} catch (IOException ex) {
			log.warn("ファイルを読み込めません。path:" + path, ex);
			// A return inside catch still runs finally, so the reader is closed; any content read
			// before the error is discarded.
			return "";
		} finally {
			close(reader, path);
		}
		return buff.toString();
	}

	/**
	 * ファイルを1行ずつ読み込んで返す.
	 * 各行は改行文字を除き，前後の空白はそのまま残す.
	 * @param path ファイルパス
	 * @return 行のリスト（読み込めない場合は空のリスト）
	 */
	public static List<String> readFileToArrayList(String path) {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException ex) {
			log.warn("ファイルを読み込めません。path:" + path, ex);
			return new ArrayList<String>();
		} finally {
			close(reader, path);
		}
		return lines;
	}

	/**
	 * Readerを閉じる.
	 * @param reader Reader（null の場合は何もしない）
	 * @param path ファイルパス（ログ用）
	 */
	private static void close(Reader reader, String path) {
		// The reader is null when the FileReader constructor failed, for example because the file
		// does not exist.
		if (reader == null) {
			return;
		}
		try {
			reader.close();
		} catch (IOException ex) {
			log.warn("ファイルを閉じられません。path:" + path, ex);
		}
	}
}
