/*
 * Builds a preference page for item data settings on the plug-in's shared preference store. It
 * holds a checkbox for the REQUIRE_CLASS flag, an explanatory label, and three required name
 * fields capped at 10 characters. The field editors registered with addField are loaded from the
 * store when the page opens and written back by performOk. The label is a plain widget, so nothing
 * it shows is saved. The page description tells the user that changes apply from the next start.
 */
package jp.ne.calsario.kposrcp.kpos.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * データに関する設定
 * 
 * preference page.
 * <p>
 * This class is used to show description of the preference page.
 */
public class DataPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public DataPreferencePage() {
		// GRID lays the editors out in a grid whose column count follows the widest editor, which
		// is two for the string fields (a label plus a text box).
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault()
				.getPreferenceStore());

		StringBuffer description = new StringBuffer();
		description.append("データに関する設定");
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

		addField(new BooleanFieldEditor(PreferenceConstants.REQUIRE_CLASS,
				"マスタ無商品の部門入力(&C)", getFieldEditorParent()));

		
		// 説明用ラベル
		CLabelCreator labelCreator = new CLabelCreator(getFieldEditorParent(),
				SWT.NONE);
		labelCreator.setImageRegistry(Activator.getDefault()
				.getImageRegistry());
		CLabel label = labelCreator.create();

		// Spanning both columns puts the explanation on its own row instead of taking the label
		// cell of the next editor.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;

		label.setLayoutData(gridData);

		StringBuffer message = new StringBuffer();
		message.append("【マスタ無商品の部門入力】");
		message.append(Constants.EOL);
		message.append("チェックON　⇒　部門入力必要");
		message.append(Constants.EOL);
		message.append("チェックOFF　⇒　部門入力不要");
		label.setText(message.toString());

		StringFieldEditor editor = new StringFieldEditor(
				PreferenceConstants.ITEM_NAME_MAGAZINE_13,
				"雑誌名称（バーコード13桁）(&M)", getFieldEditorParent());
		// The limit stops typing past 10 characters; because empty strings are not allowed, a
		// blank field makes the page invalid, so OK cannot be pressed.
		editor.setTextLimit(10);
		editor.setEmptyStringAllowed(false);
		addField(editor);

		editor = new StringFieldEditor(PreferenceConstants.ITEM_NAME_MAGAZINE_18,
				"雑誌名称（バーコード18桁）(&N)", getFieldEditorParent());
		editor.setTextLimit(10);
		editor.setEmptyStringAllowed(false);
		addField(editor);

		editor = new StringFieldEditor(PreferenceConstants.ITEM_NAME_BOOK,
				"書籍名称（マスタ無）(&B)", getFieldEditorParent());
		editor.setTextLimit(10);
		editor.setEmptyStringAllowed(false);
		addField(editor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.preference.PreferencePage#performOk() 即時反映の可否等の設定を行う場合は
	 * このメソッドをoverrideする。
	 */
	@Override
	public boolean performOk() {
		return super.performOk();
	}
}
