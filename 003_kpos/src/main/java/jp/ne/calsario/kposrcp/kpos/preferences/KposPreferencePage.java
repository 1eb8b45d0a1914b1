package jp.ne.calsario.kposrcp.kpos.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * POSに関する設定
 * 
 * preference page.
 * <p>
 * This class is used to show description of the preference page.
 */
public class KposPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public KposPreferencePage() {
		// GRID aligns all labels and inputs below into common columns.
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault().getPreferenceStore());

		StringBuffer description = new StringBuffer();
		description.append("POSに関する設定");
		description.append(Constants.EOL);
		description.append("設定が反映されるのは次回起動時からです．");
		description.append(Constants.EOL);

		setDescription(description.toString());
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {

		StringFieldEditor sEditor = null;

		// 店舗コード
		sEditor = new StringFieldEditor(PreferenceConstants.STORE_CD,
				"店舗コード(&S)", getFieldEditorParent());
		// The store code is at most 3 characters, and the default "999" uses all 3. The code
		// cannot be left empty.
		sEditor.setTextLimit(3);
		sEditor.setEmptyStringAllowed(false);
		addField(sEditor);

		IntegerFieldEditor iEditor = null;

		// レジ番号
		iEditor = new IntegerFieldEditor(PreferenceConstants.REGISTER_NO,
				"レジ番号(&R)", getFieldEditorParent());
		// Register number 0 through 99. Out-of-range or non-numeric input blocks OK.
		iEditor.setValidRange(0, 99);
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

		// 営業日切替時
		iEditor = new IntegerFieldEditor(PreferenceConstants.BIZ_DAY_HOUR,
				"営業日切替時(&C)", getFieldEditorParent());
		// Hour at which the business day changes, as a clock hour 0 to 23. The default is 5.
		iEditor.setValidRange(0, 23);
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

		// 定期処理間隔[秒]
		iEditor = new IntegerFieldEditor(PreferenceConstants.APP_SLEEPTIME,
				"定期処理間隔[秒](&D)", getFieldEditorParent());
		// Interval in seconds, up to 3600 (one hour). The value 0 is accepted.
		iEditor.setValidRange(0, 3600);
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

		// バーコードの終端コード（文字コード値）
		String[][] labelAndValues = {
				{ "TAB", Integer.toString('\t') },
				{ "SPACE", Integer.toString(' ') } };

		// Values are stored as character codes in string form: TAB is "9" and SPACE is "32". The
		// column count equals the option count, so both buttons sit on one row. The default must
		// equal one of these strings, or no button is selected.
		addField(new RadioGroupFieldEditor(
				PreferenceConstants.BARCODE_TERMINAL_CODE,
				"バーコードの終端コード(&B)", labelAndValues.length, labelAndValues,
				getFieldEditorParent()));

		// 検索結果一覧最大表示行数
		iEditor = new IntegerFieldEditor(PreferenceConstants.MAX_RECORDS,
				"検索結果一覧最大表示行数(&M)", getFieldEditorParent());
		// At least 1 row, at most 10000. The default is 300.
		iEditor.setValidRange(1, 10000);
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

	}

	public void init(IWorkbench workbench) {
	}

}
