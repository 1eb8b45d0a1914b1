package jp.ne.calsario.kposrcp.kpos.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the label printer name and the left print margin. Changes apply at the next
 * start.
 */
public class LabelPrinterPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	public LabelPrinterPreferencePage() {
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault()
				.getPreferenceStore());

		StringBuffer description = new StringBuffer();
		description.append("ラベルプリンタに関する設定");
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

		// ラベルプリンタ名称
		sEditor = new StringFieldEditor(
				PreferenceConstants.LABEL_PRINTER_NAME, "ラベルプリンタ名称(&L)",
				getFieldEditorParent());
		sEditor.setEmptyStringAllowed(false);
		// The printer name is required, so empty input keeps OK disabled.
		addField(sEditor);

		IntegerFieldEditor iEditor = null;

		// ラベル印刷左マージン
		iEditor = new IntegerFieldEditor(
				PreferenceConstants.LABEL_PRINTER_LEFT_MARGIN, "ラベル印刷左マージン(&M)",
				getFieldEditorParent());
		// Left margin 0 through 99. The default of 5 lies in range, so Restore Defaults leaves the
		// page valid.
		iEditor.setValidRange(0, 99);
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);

	}

	/**
	 * Left empty because the store is set in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

}
