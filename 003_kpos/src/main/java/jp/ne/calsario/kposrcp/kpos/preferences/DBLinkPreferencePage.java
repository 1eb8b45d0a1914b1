package jp.ne.calsario.kposrcp.kpos.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * DBLINKに関する設定
 * 
 * preference page.
 * <p>
 * This class is used to show description of the preference page.
 */
public class DBLinkPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * GRID lays the field editors out in aligned columns: one for the label and one for the input.
	 */
	public DBLinkPreferencePage() {
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault()
				.getPreferenceStore());

		// The description warns that edits apply only at the next start. Nothing on this page
		// pushes a change to running code.
		StringBuffer description = new StringBuffer();
		description.append("DBLINKに関する設定");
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

		// DBLINKトリガファイル
		sEditor = new StringFieldEditor(PreferenceConstants.DBLINK_TRIGGER,
				"DBLINKトリガファイル(&D)", getFieldEditorParent());
		// 必須項目
		sEditor.setEmptyStringAllowed(false);
		// Once added, the editor loads its value from this page's store and writes it back on OK.
		// Empty input keeps OK disabled.
		addField(sEditor);

	}

	/**
	 * Left empty because the preference store is already set in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

}
