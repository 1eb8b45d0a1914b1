/*
 * Controls a cash drawer through an external OPOS commander program, or through a small Swing
 * emulator window. In real mode, initialize deletes a stale error file and sends an init command.
 * Sense then reads the drawer's status from files in an exchange directory: CashDrawer.ERROR
 * carries an error message, and the presence of CashDrawer.OPEN marks the drawer open. In emulator
 * mode the condition lives on one static window shared by all instances, and initialize must
 * create that window before any other method is called.
 */
package jp.ne.calsario.kposrcp.device.opos;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.ne.calsario.kposrcp.device.Constants;
import jp.ne.calsario.kposrcp.device.opos.common.util.FileUtil;
import jp.ne.calsario.kposrcp.device.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OPOS経由のキャッシュドロア制御クラス
 * 
 *
 */
public class OposCashDrawer extends AbstractOpos {
	protected static Log log = LogFactory.getLog(OposCashDrawer.class);

	/** 状態 (不明) */
	public final static int CONDITION_UNKNOWN = 0;
	/** 状態 (オープン) */
	public final static int CONDITION_OPEN = 1;
	/** 状態 (クローズ) */
	public final static int CONDITION_CLOSE = 2;
	/** 状態 (正常) */
	public final static int CONDITION_NORMAL = 10;
	/** 状態 (異常) */
	public final static int CONDITION_ERROR = 20;

	/** 画面表示 */
	private static Emulator form = null;

	/** 状態 */
	private int condition = CONDITION_UNKNOWN;
	
	private static Color COLOR_WHITE = new Color(255, 255, 255);
	private static Color COLOR_RED = new Color(255, 0, 0);

	/**
	 * Filled by initialize from preferences. Afterwards the directory always ends with the
	 * separator, so file names can be appended directly.
	 */
	private String oposCommander;
	private String dirPath;
	private String message;

	/**
	 * コンストラクタ
	 * @param mode
	 */
	public OposCashDrawer(boolean mode) {
		this.setEmulate(mode);
	}

	/**
	 * Initialize
	 */
	public void initialize() {
		oposCommander = store.getString(PreferenceConstants.OPOS_COMMANDER);
		dirPath = store.getString(PreferenceConstants.OPOS_CASHDRAWER_EXCHANGEDIR);
		if(!dirPath.endsWith(Constants.SEP)) {
			dirPath += Constants.SEP;
		}
		// Removing a leftover error file makes sense report normal until the commander writes a
		// new one.
		File file = new File(dirPath + "CashDrawer.ERROR");
		file.delete();
		file = null;

		if(isEmulate()) {
			// Reuses the shared window unless it was never created or has been disposed by
			// terminate.
			if(form == null || !form.isDisplayable()) {
				form = new Emulator();
			}
			form.setCondition(CONDITION_CLOSE);
		} else {
			// OposController.execute joins these arguments with spaces and does not wait for the
			// command to finish.
			String[] cmd = {oposCommander, "I", "ALL"};
			OposController.execute(cmd, false);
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
			File file = new File(dirPath + "CashDrawer.ERROR");
			if(file.exists()) {
				message = FileUtil.readFile(dirPath + "CashDrawer.ERROR");
				// Only content starting with ERROR counts as a fault; a file holding any other
				// text still yields normal.
				if(message.startsWith("ERROR")) {
					setCondition(CONDITION_ERROR);
				} else {
					setCondition(CONDITION_NORMAL);
				}
			} else {
				message = "";
				setCondition(CONDITION_NORMAL);
			}
			// Checked after the error file, so an open drawer overrides whichever condition was
			// just set.
			file = new File(dirPath + "CashDrawer.OPEN");
			if(file.exists()) {
				setCondition(CONDITION_OPEN);
			}
		} else {
			form.setCondition(CONDITION_NORMAL);
		}
	}

	/**
	 * Open
	 */
	public void open() {
		if(isEmulate()) {
			form.setCondition(CONDITION_OPEN);
			form.open();
		} else {
			// The condition becomes open before the command is sent, without waiting for
			// confirmation.
			setCondition(CONDITION_OPEN);
			String[] cmd = {oposCommander, "D", "OPEN"};
			OposController.execute(cmd, false);
		}
	}

	/**
	 * Close
	 */
	public void close() {
		if(isEmulate()) {
			form.close();
			form.setCondition(CONDITION_CLOSE);
		}
	}

	/**
	 * 状態の取得
	 * @return
	 */
	public int getCondition() {
		if(isEmulate()) {
			return form.getCondition();
		} else {
			return this.condition;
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

	/**
	 * キャッシュドロアの状態（開閉)のチェック
	 */
	public boolean isOpen() {
		// In emulator mode the answer comes from the window's status text; any text other than
		// OPEN or CLOSE falls through to the file check.
		if(isEmulate()) {
			if(form.status.getText().equals("OPEN"))
				return true;
			if(form.status.getText().equals("CLOSE"))
				return false;
		}
		File file = new File(dirPath + "CashDrawer.OPEN");
		if(file.exists()) {
			setCondition(CONDITION_OPEN);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public String getMessage() {
		// Refreshes the condition first. In emulator mode a fixed notice replaces whatever was
		// read from the file.
		sense();
		if(isEmulate()) {
			message = "キャッシュドロアはエミュレータモードで動作しています。" + "\n";
		}
		return message;
	}

	/**
	 * [内部クラス] エミュレータ
	 *
	 */
	private class Emulator extends JFrame implements ActionListener {
		private static final long serialVersionUID = -394755449572427378L;

		private static final String WINDOW_TITLE = "CashDrawer";

		/**
		 * Read and written by the outer class in emulator mode; the button itself changes only the
		 * status text and this value.
		 */
		private int condition = CONDITION_UNKNOWN;
		private JTextField status = null;
		private JButton drawer = null;

		private Emulator() {
			super(WINDOW_TITLE);

			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(2, 1));

			// 状態
			status = new JTextField(20);
			status.setBackground(COLOR_WHITE);
			status.setFocusable(false);
			panel.add(status);

			// ドロア
			drawer = new JButton("DRAWER");
			drawer.setActionCommand("DRAWER");
			drawer.addActionListener(this);
			panel.add(drawer);

			getContentPane().add(panel);

			setBounds(200,
					0,
					180, 80);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setVisible(true);
			setFocusable(false);
			setAlwaysOnTop(true);

			status.setText("CLOSE");
		}

		private void open() {
			condition = CONDITION_OPEN;
			status.setText("OPEN");
			status.setBackground(COLOR_RED);
		}

		private void close() {
			condition = CONDITION_CLOSE;
			status.setText("CLOSE");
			status.setBackground(COLOR_WHITE);
		}

		private int getCondition() {
			return condition;
		}

		private void setCondition(int condition) {
			this.condition = condition;
		}
		
		/**
		 * The DRAWER button toggles between OPEN and CLOSE, based on the current status text.
		 */
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if(command.equals("DRAWER")) {
				if(status.getText().equals("OPEN")) {
					close();
				} else if(status.getText().equals("CLOSE")) {
					open();
				}
			}
		}
	}
}
