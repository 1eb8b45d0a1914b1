/*
 * Drives a receipt printer through files in an exchange directory. print splits lines into pages
 * of at most the configured line count, writes each page to a text file, and hands it to an
 * external commander, or opens it in Notepad in emulator mode. Ordinary prints also save the
 * processed lines to repert.txt, which printRepeat reads back and prints without rewriting. sense
 * derives the condition from a ReceiptPrinter.ERROR file; initialize must run first so that
 * dirPath is set, and getMessage calls sense each time.
 */
package jp.ne.calsario.kposrcp.device.opos;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

import jp.ne.calsario.kposrcp.device.Constants;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.device.opos.common.util.DateUtil;
import jp.ne.calsario.kposrcp.device.opos.common.util.FileUtil;
import jp.ne.calsario.kposrcp.device.preferences.PreferenceConstants;

/**
 * レシートプリンターデバイス
 * レシートは以下のメソッドで出力を行う
 * 
 * 　- public void print(String slipNo, List<String> data)
 * 
 */
public class OposReceiptPrinter extends AbstractOpos {

	/** レシートプリンターステータス不明 **/
	public static final int CONDITION_UNKNOWN = 0;

	/** レシートプリンターステータス正常 **/
	public static final int CONDITION_NORMAL = 10;

	/** レシートプリンターステータスエラー **/
	public static final int CONDITION_ERROR = 20;

	/**
	 * Last state set by sense or terminate; it starts as CONDITION_UNKNOWN and getCondition
	 * returns it unchanged.
	 */
	private int condition = CONDITION_UNKNOWN;

	// レシートプリンターコマンダpath
	private String oposCommander;

	// OPOSコマンドファイル置き場
	private String dirPath;

	// レシート出力ファイル拡張子
	private static final String FILE_SURFIX = ".txt";

	// リパートレシート
	private static final String RepertReceiptName = "repert";
	
	// メッセージ
	private String message;

	/**
	 * The emulate flag chosen here switches sense, executePrint and getMessage between the real
	 * device and the Notepad emulation.
	 */
	public OposReceiptPrinter(boolean isEmulate) {
		this.setEmulate(isEmulate);
	}

	@Override
	public void initialize() {

		this.oposCommander = store.getString(PreferenceConstants.OPOS_COMMANDER);

		this.dirPath = store
				.getString(PreferenceConstants.OPOS_RECEIPTPRINTER_EXCHANGEDIR);
		// Adds the separator once so that every later dirPath + name concatenation gives a path
		// inside the directory.
		if (!this.dirPath.endsWith(Constants.SEP)) {
			this.dirPath += Constants.SEP;
		}

		// レシート関連ファイル掃除
		// エラーファイル削除
		File errorFilePath = new File(this.dirPath
				+ "ReceiptPrinter.ERROR");
		// Removes an error file left from before initialize so that sense does not report it;
		// delete just returns false when the file is absent.
		errorFilePath.delete();
		errorFilePath = null;
	}

	@Override
	public void terminate() {

		this.setCondition(CONDITION_UNKNOWN);
	}

	@Override
	public void sense() {

		if (!this.isEmulate()) {

			// エラー制御ファイル存在確認
			File report = new File(this.dirPath
					+ "ReceiptPrinter.ERROR");

			if (report.exists()) { // エラー有り

				this.message = FileUtil
						.readFile(this.dirPath
								+ "ReceiptPrinter.ERROR");

				// An existing file whose text starts with ERROR means an error; any other text
				// counts as normal but is still kept as the message.
				if (message.startsWith("ERROR")) { // エラー
					this.setCondition(CONDITION_ERROR);
				} else { // 正常
					this.setCondition(CONDITION_NORMAL);
				}

			} else { // エラーなし

				this.message = "";
				this.setCondition(CONDITION_NORMAL);
			}

		} else {

			// エミュレータの場合，無条件で正常とする
			this.setCondition(CONDITION_NORMAL);
		}
	}

	/**
	 * レシート印字の際、伝票Noの10桁目から16桁目をファイル名に入れる。
	 * ライン数上限ごとにファイルを分けて印字し、印字ラインはリパート用に保存する。
	 * 
	 * @param slipNo
	 *            伝票No
	 * @param list
	 *            印字ライン列
	 */
	public void print(String slipNo, List<String> list) {
		// Shorter numbers are rejected with a warning. For 1234567890123456 the file name is
		// characters 10 to 16, which is 0123456.
		if ((slipNo == null) || (slipNo.length() < 16)) {
			log.warn("レシート印字の際、伝票No(slipNo)は16桁必要です。");
			return;
		}
		print(slipNo.substring(9, 16), list, false);
	}

	/**
	 * レシート印字の際、伝票Noの10桁目から16桁目をファイル名に入れる。
	 * ライン数上限ごとにファイルを分けて印字する。リパート用データは保存しない。
	 * 
	 * @param slipNo
	 *            伝票No
	 * @param list
	 *            印字ライン列
	 */
	public void printNoRepeatData(String slipNo, List<String> list) {
		if ((slipNo == null) || (slipNo.length() < 16)) {
			log.warn("レシート印字の際、伝票No(slipNo)は16桁必要です。");
			return;
		}
		print(slipNo.substring(9, 16), list, true);
	}

	/**
	 * リパートレシート
	 */
	public void printRepeat(String slipNo) {
		if (slipNo == null) {
			return;
		}
		String fileName = this.dirPath + RepertReceiptName + FILE_SURFIX;
		
		// 前回データ読み込み
		List<String> repertData = FileUtil.readFileToArrayList(fileName);

		// Nothing prints when the file is missing or empty. The saved lines already start with
		// their control prefixes, so print passes them on unchanged. Its true flag keeps
		// repert.txt from being rewritten while it is the source. Here slipNo is used whole as the
		// file name, not cut to seven characters.
		if (repertData == null || repertData.size() <= 0) {
			// リパートデータがない場合は何もしない
			return;
		}

		// リパート書き込み必須なし　且つ　前回データ読み込みあり
		print(slipNo, repertData, true);
	}

	/**
	 * 印字ラインをライン数上限ごとに印字ファイルへ分けて出力し、印字を実行する。
	 * 2ページ目以降は続きである旨のヘッダを付け、ファイル名に "-ページ番号" を付ける。
	 * 
	 * @param slipNo
	 *            印字ファイル名
	 * @param list
	 *            印字ライン列
	 * @param isOnlyRepertPrint
	 *            trueの場合リパート用データを保存しない
	 */	
	private void print(String slipNo, List<String> list, boolean isOnlyRepertPrint) {
		String dataFileName = this.dirPath + RepertReceiptName + FILE_SURFIX;
		int linemax = store.getInt(PreferenceConstants.OPOS_RECEIPTPRINTER_LINEMAX);

		int j = 0; // 処理済みの行数

		try {

			PrintWriter outFile = null;
			// repert.txt is truncated and rewritten only on this path. It receives every processed
			// line of all pages but none of the continuation headers.
			if(!isOnlyRepertPrint) {
				// リパートデータ用
				outFile = new PrintWriter(new FileWriter(dataFileName));
			}

			// 印字ファイル名
			String fileName = slipNo;
			int num = 0; // ページ番号
			while (true) {

				// 印字ファイルの行位置
				int i = 0;
				
				// 印字ファイルの内容
				String data[] = new String[linemax + 6];
	
				// 1ページにつきlinemax行まで
				while (j < linemax * (num + 1) && j < list.size()) {
						
					// Pages after the first open with six header lines, so each page array holds
					// linemax + 6 entries; the file name gets -num here as well.
					if (num > 0 && i == 0) {
						fileName = slipNo + "-" + num;
						data[i++] = Const.PRINTER_ESC_NORMAL
								+ "■■■■■■■■■■■■■■■";
						data[i++] = Const.PRINTER_ESC_NORMAL
								+ "■■．．． 続きです ．．．■■";
						data[i++] = Const.PRINTER_ESC_NORMAL
								+ "■■■■■■■■■■■■■■■";
						data[i++] = Const.PRINTER_ESC_LINESPACE;
						data[i++] = Const.PRINTER_ESC_NORMAL
								+ DateUtil.formatYyyyMMddHHmm(new Date())
								+ "   No." + fileName;
						data[i++] = Const.PRINTER_ESC_LINESPACE;
					}

					// 文字列処理
					String line = list.get(j);

					// 特殊文字列処理
					if (line.length() == 1
							&& (line.equals(Const.PRINTER_BITMAP_1)
									|| line.equals(Const.PRINTER_MODE_ROTATE)
									|| line.equals(Const.PRINTER_MODE_NOT_ROTATE))) {
						// 上記３つはそのまま流す
					} else if (line.startsWith("[") && line.endsWith("]")
							&& line.length() == 15) {
						// そのまま流す
					} else if (line.startsWith("|")) {
						// 制御文字付きはそのまま流す
					} else {
						// 通常はESCを付け足す
						line = Const.PRINTER_ESC_NORMAL + line;
					}

					// The line reaches here unchanged when it is a single *, ! or _ marker, a
					// 15-character [..] line, or already starts with |; every other line has had
					// |N prepended.
					data[i++] = line;

					if(!isOnlyRepertPrint) {
						// リパート用データ追加
						outFile.println(line);
					}
					j++;
				}

				createReceipt(fileName, data);
				// レシートファイル送信
				executePrint(fileName);
				data = null;

				// Exits right after the page holding the last line, so a list that is an exact
				// multiple of linemax leaves no empty trailing page. An empty list still writes
				// and sends one empty page named slipNo.
				if (j == list.size()) {
					break;
				}
				num++;
			}
			
			if(!isOnlyRepertPrint) {
				outFile.close();
			}
		} catch (IOException ex) {
			// do nothing
		}
	}

	// ファイルを作成する
	private void createReceipt(String slipNo, String[] data) throws IOException {
		String dataFileName = this.dirPath + slipNo + FILE_SURFIX;
		int i = 0;

		// FileWriter replaces any file of the same name. The loop stops at the first null because
		// pages fill data from index 0 without gaps.
		PrintWriter outFile = new PrintWriter(new FileWriter(dataFileName));
		while (i < data.length && data[i] != null) {
			outFile.println(data[i]);
			i++;
		}
		outFile.close(); // ファイルを開放する
	}

	// 印字実行
	private void executePrint(String slipNo) {

		if (!this.isEmulate()) {

			// After the P argument, the commander gets the bare page name, without the directory
			// or .txt.
			String[] args = new String[3];
			// 印刷の場合
			args[0] = this.oposCommander;
			args[1] = "P";
			// 印刷ファイル
			args[2] = slipNo;

			OposController.execute(args, false);

		} else {

			// Emulation opens the full page file path in Notepad without waiting for it to close.
			String[] args = new String[2];
			// notepadコマンド
			args[0] = "Notepad";
			args[1] = this.dirPath + slipNo + FILE_SURFIX;

			// シェル実行
			this.shell(args, false);
		}

		try {
			// Pauses 100 ms after each page before the next one is built; an interrupt just ends
			// the pause early.
			Thread.sleep(1 * 100);
		} catch (InterruptedException ex) {
			// do nothing
		}
	}

	/*
	 * セット、ゲットメソッド
	 */
	/**
	 * @return Returns the condition.
	 */
	public int getCondition() {
		if (!this.isEmulate()) {
			return condition;
		} else {
			return condition;
		}
	}

	// ファイル実行
	private void shell(String args[], boolean isWaitFor) {
		Runtime runtime = Runtime.getRuntime();
		try {
			Process proc = runtime.exec(args);
			// Waits and logs the exit code only when asked, and executePrint passes false.
			// Failures are printed, not thrown.
			if (isWaitFor) {
				int result = proc.waitFor();
				log.debug("result=" + result);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * @param condition
	 *            Set condition.
	 */
	private void setCondition(int condition) {
		if (!this.isEmulate()) {
			this.condition = condition;
		} else {
			this.condition = condition;
		}
	}

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.device.opos.AbstractOpos#getMessage()
	 */
	@Override
	public String getMessage() {
		
		// Refreshes condition and message first; in emulator mode the fixed notice replaces
		// whatever sense left.
		this.sense();
		if(this.isEmulate()) {
			message = "レシートプリンターはエミュレータモードで動作しています。\n";
		}
		
		return this.message;
	}
}
