package jp.ne.calsario.kposrcp.device.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.Activator;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Page for the customer display exchange folder. It uses the same plug-in store that
 * PreferenceInitializer fills with defaults.
 */
public class CustomerDisplayPreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {

    /*========================================================================*
     * Constructor
     *========================================================================*/
    public CustomerDisplayPreferencePage() {
        super(GRID);
        setPreferenceStore(Activator.getDefault().getPreferenceStore());

        StringBuffer desc = new StringBuffer();
        desc.append("カスタマーディスプレイに関する設定");
        desc.append(Constants.EOL);

        // ページの説明文
        setDescription(desc.toString());
    }

    /*========================================================================*
     * Public Methods
     *========================================================================*/
    public void init(IWorkbench workbench) {
    }

    /**
     * Creates the field editors. Field editors are abstractions of the common GUI
     * blocks needed to manipulate various types of preferences. Each field editor
     * knows how to save and restore itself.
     */
    public void createFieldEditors() {
        // The key must match the one PreferenceInitializer sets, or the field opens without the
        // default folder.
        DirectoryFieldEditor exchangeDir = new DirectoryFieldEditor(PreferenceConstants.OPOS_CUSTOMERDISPLAY_EXCHANGEDIR,
                "カスタマーディスプレイファイル出力フォルダ(&F)", getFieldEditorParent());
        // An empty field, or a path that is not an existing folder, marks the page invalid and
        // blocks saving.
        exchangeDir.setEmptyStringAllowed(false);
        addField(exchangeDir);
    }
}
