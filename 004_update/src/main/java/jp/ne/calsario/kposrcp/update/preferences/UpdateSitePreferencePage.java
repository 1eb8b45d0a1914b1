package jp.ne.calsario.kposrcp.update.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.update.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage </samp>,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */
public class UpdateSitePreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	public UpdateSitePreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		// Uses the same store that the installer action reads, so values saved here are the ones
		// it uses.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());

		StringBuffer description = new StringBuffer();
		description.append("更新サイトに関する設定"); //$NON-NLS-1$
		description.append(Constants.EOL);
		description.append("設定が反映されるのは次回起動時からです．"); //$NON-NLS-1$
		description.append(Constants.EOL);
		setDescription(description.toString());

	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	public void createFieldEditors() {

		// The '&' marks the following letter as the field's keyboard mnemonic.
		StringFieldEditor fieldEditor = new StringFieldEditor(
				PreferenceConstants.UPDATE_SITE_NAME, "更新サイト名(&N)", getFieldEditorParent()); //$NON-NLS-1$
		// A blank name or URL blocks the page from being applied.
		fieldEditor.setEmptyStringAllowed(false);
		// Limits typing to 50 characters for the name and 200 for the URL.
		fieldEditor.setTextLimit(50);
		addField(fieldEditor);

		fieldEditor = new StringFieldEditor(PreferenceConstants.UPDATE_SITE_URL,
				"更新サイトURL(&U)", getFieldEditorParent()); //$NON-NLS-1$
		fieldEditor.setEmptyStringAllowed(false);
		fieldEditor.setTextLimit(200);
		addField(fieldEditor);
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench
	 *      )
	 */
	public void init(IWorkbench workbench) {
	}

}
