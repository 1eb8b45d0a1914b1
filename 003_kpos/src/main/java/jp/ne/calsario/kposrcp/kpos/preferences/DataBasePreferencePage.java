package jp.ne.calsario.kposrcp.kpos.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * データベースに関する設定
 * 
 * preference page.
 * <p>
 * This class is used to show description of the preference page.
 */
public class DataBasePreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public DataBasePreferencePage() {
		// GRID aligns the labels and inputs of all field editors below into shared columns.
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault().getPreferenceStore());

		// Edits on this page take effect only at the next start.
		StringBuffer description = new StringBuffer();
		description.append("データベースに関する設定");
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

		// DBドライバクラス
		sEditor = new StringFieldEditor(PreferenceConstants.DB_DRIVER_CLASS,
				"DBドライバクラス(&D)", getFieldEditorParent());
		// 必須項目
		sEditor.setEmptyStringAllowed(false);
		// The order of the addField calls is the on-screen order. Each editor loads from the store
		// and saves to it on OK.
		addField(sEditor);

		IntegerFieldEditor iEditor = null;

		// DBコネクションプーリングサイズ
		iEditor = new IntegerFieldEditor(PreferenceConstants.DB_POOL_SIZE,
				"DBコネクションプーリングサイズ(&S)", getFieldEditorParent());
		// Pool size accepts 0 through 99. Any other or non-numeric entry marks the page invalid
		// and blocks OK.
		iEditor.setValidRange(0, 99);
		// The size must be filled in. A blank box does not count as 0.
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

		// DB接続URL
		sEditor = new StringFieldEditor(PreferenceConstants.DB_URL, "DB接続URL(&U)",
				getFieldEditorParent());
		sEditor.setEmptyStringAllowed(false);
		addField(sEditor);

		// DB接続ユーザ名
		sEditor = new StringFieldEditor(PreferenceConstants.DB_USERNAME,
				"DB接続ユーザ名(&N)", getFieldEditorParent());
		sEditor.setEmptyStringAllowed(false);
		addField(sEditor);

		// DB接続パスワード
		sEditor = new StringFieldEditor(PreferenceConstants.DB_PASSWORD,
				"DB接続パスワード(&P)", getFieldEditorParent());
		sEditor.setEmptyStringAllowed(false);
		addField(sEditor);

		// DB方言クラス
		sEditor = new StringFieldEditor(PreferenceConstants.DB_DIALECT,
				"DB方言クラス(&H)", getFieldEditorParent());
		sEditor.setEmptyStringAllowed(false);
		addField(sEditor);

		// A checkbox has no empty state, so unchecked is stored as false.
		BooleanFieldEditor bEditor = new BooleanFieldEditor(
				PreferenceConstants.DB_SHOW_SQL, "SQL表示(&Q)",
				getFieldEditorParent());
		addField(bEditor);

	}

	/**
	 * Left empty because the store is set in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

}
