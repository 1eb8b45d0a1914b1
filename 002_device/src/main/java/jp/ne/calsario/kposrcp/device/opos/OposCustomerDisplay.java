/*
 * Drives a two-row customer display in one of two ways. In real mode it writes the lines to a text
 * file in an exchange directory and asks the OPOS commander to show that file; in emulator mode it
 * shows the lines in a Swing window. Status comes from CustomerDisplay.ERROR in the same
 * directory, which initialize deletes so that an old error is forgotten. As with the cash drawer,
 * the emulator window is static and shared, and initialize must run before display, sense or any
 * condition call in emulator mode.
 */
package jp.ne.calsario.kposrcp.device.opos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import jp.ne.calsario.kposrcp.device.Constants;
import jp.ne.calsario.kposrcp.device.opos.common.util.FileUtil;
import jp.ne.calsario.kposrcp.device.opos.common.util.StringUtil;
import jp.ne.calsario.kposrcp.device.preferences.PreferenceConstants;

/**
 * OPOS経由のカスタマーディスプレイ制御クラス
 * 
 *
 */
public class OposCustomerDisplay extends AbstractOpos{

	/** 状態 (不明) */
	public final static int CONDITION_UNKNOWN = 0;
	/** 状態 (正常) */
	public final static int CONDITION_NORMAL = 10;
	/** 状態 (異常) */
	public final static int CONDITION_ERROR = 20;

	/**
	 * Appended to the name given to display to form the file written into the exchange directory.
	 */
	private final static String FILE_SURFIX = ".txt";
	private final static String clearDisplayName = "cleardisplay";

	/** 画面表示 */
	private static Emulator form = null;

	/** 状態 */
	private int condition = CONDITION_UNKNOWN;

	private String oposCommander;
	private String dirPath;
	private String message;

	/**
	 * コンストラクタ
	 * @param mode
	 */
	public OposCustomerDisplay(boolean mode) {
		this.setEmulate(mode);
	}

	/**
	 * Initialize
	 */
	public void initialize() {
		oposCommander = store.getString(PreferenceConstants.OPOS_COMMANDER);
		dirPath = store.getString(PreferenceConstants.OPOS_CUSTOMERDISPLAY_EXCHANGEDIR);
		if(!dirPath.endsWith(Constants.SEP)) {
			dirPath += Constants.SEP;
		}
		File file = new File(dirPath + "CustomerDisplay.ERROR");
		file.delete();
		file = null;
		if(isEmulate()) {
			// A window disposed by an earlier terminate is replaced with a new one.
			if(form == null || !form.isDisplayable()) {
				form = new Emulator();
			}
			// Initial pattern: a title in the first row, then a ruler in each remaining row; with
			// two rows, only one ruler is written.
			String[] data = new String[DISPLAY_MAX_ROW];
			data[0] = "< CustomerDisplay >";
			for(int i = 1; i < DISPLAY_MAX_ROW; i++) {
				data[i] = "----+----1----+----2----+----3----+----4";
			}
			form.display(data);
			form.setCondition(CONDITION_NORMAL);
		}
	}

	/**
	 * Terminate
	 */
	public void terminate() {
		if(isEmulate()) {
			form.setCondition(CONDITION_UNKNOWN);
			form.dispose();
		} else {
			setCondition(CONDITION_UNKNOWN);
		}
	}

	/**
	 * 状態の検知
	 */
	public void sense() {
		if(!isEmulate()) {
			File file = new File(dirPath + "CustomerDisplay.ERROR");
			if(file.exists()) {		//エラーファイルがあった場合、内容で判定する
				message = FileUtil.readFile(dirPath + "CustomerDisplay.ERROR");
				if(message.startsWith("ERROR")) {
					setCondition(CONDITION_ERROR);
				} else {
					setCondition(CONDITION_NORMAL);
				}
			} else {	//エラーファイルがなかったら、正常。
				message = "";
				setCondition(CONDITION_NORMAL);
			}
		} else {
			form.setCondition(CONDITION_NORMAL);
		}
	}

	/**
	 * Display
	 * @param receipt 出力ファイル名
	 * @param data 各行の表示文字列
	 */
	public void display(String receipt, String[] data) {
		if(!isEmulate()) {
			// For example, receipt "cleardisplay" writes the directory plus "cleardisplay.txt",
			// and the commander then receives that same name without the suffix.
			String path = dirPath + receipt + FILE_SURFIX;
			data = formatPrint(data);
			try {
				PrintWriter pw = new PrintWriter(new FileWriter(path));
				for(int i = 0; i < data.length; i++) {
					pw.println(data[i]);
				}
				
				pw.close();
			} catch (IOException e) {
				// If the file cannot be written, the command is not sent and the failure is
				// dropped.
				return;
			}
			String[] cmd = {oposCommander, "L", receipt};
			OposController.execute(cmd, false);
			
		} else {
			// Emulator mode shows the lines unpadded and ignores the file name.
			form.display(data);
		}
	}

	/**
	 * clear
	 */
	public void clear() {
		//各行のdata
		String[] data = new String[DISPLAY_MAX_ROW];
		// Each row is built from an empty string filled with spaces toward DISPLAY_MAX_LINE (20),
		// then sent under the cleardisplay name.
		for(int i = 0; i < DISPLAY_MAX_ROW; i++) {
			data[i] = StringUtil.fill("",' ', DISPLAY_MAX_LINE, StringUtil.ALIGN_RIGHT);
		}
		display(clearDisplayName, data);
	}

	/**
	 * Formatting Print
	 * @param data
	 */
	private String[] formatPrint(String[] data) {
		// Rows shorter than 20 characters go through StringUtil.fill with left alignment. Longer
		// rows are kept as they are, not cut, and the caller's array is changed in place.
		for(int i = 0; i < data.length; i++) {
			if(data[i].length() < DISPLAY_MAX_LINE) {
				data[i] = StringUtil.fill(data[i], ' ', DISPLAY_MAX_LINE, StringUtil.ALIGN_LEFT);
			}
		}
		return data;
	}

	/**
	 * 状態の取得
	 * @return
	 */
	public int getCondition() {
		if(!isEmulate()) {
			return condition;
		} else {
			return form.getCondition();
		}
	}

	/**
	 * 状態の設定
	 * @param condition
	 */
	private void setCondition(int condition) {
		if(!isEmulate()) {
			this.condition = condition;
		} else {
			form.setCondition(condition);
		}
	}

	@Override
	public String getMessage() {
		// Refreshes the condition first. In emulator mode a fixed notice replaces any file text.
		sense();
		if(isEmulate()) {
			message = "カスタマディスプレイはエミュレータモードで動作しています。" + "\n";
		}
		return message;
	}

	/**
	 * [内部クラス] エミュレータ
	 *
	 */
	private class Emulator extends JFrame {
		private static final long serialVersionUID = -5535180955289927368L;

		private static final String WINDOW_TITLE = "CustomerDisplay";
		private static final String FONT_NAME = "MS Gothic";

		private int condition = CONDITION_UNKNOWN;
		private JTextArea area = null;

		private Emulator() {
			super(WINDOW_TITLE);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());

			// 表示
			area = new JTextArea(2, 80);
			area.setForeground(Color.GREEN);
			area.setBackground(Color.BLACK);
			area.setFont(new Font(FONT_NAME, Font.PLAIN, 18));
			area.setEditable(false);
			panel.add(area, BorderLayout.CENTER);

			getContentPane().add(panel);

			setBounds(380,
					0,
					220, 80);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setVisible(true);
			setFocusable(false);
			setAlwaysOnTop(true);
			
		}

		private void display(String[] data) {
			// Only the first two entries are shown, so data needs at least two elements or this
			// throws.
			area.setText(data[0] + "\n" + data[1]);
		}
		

		private int getCondition() {
			return condition;
		}

		private void setCondition(int condition) {
			this.condition = condition;
		}
	}
}
