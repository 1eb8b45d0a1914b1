/*
 * Builds the preference page for general device settings: the path of the OposCommander executable
 * and the emulation switch. The constructor binds the page to the device plug-in's preference
 * store and sets a description telling the user that changes apply from the next start. When the
 * page is shown, createFieldEditors adds editors that load from and save to that store under keys
 * from PreferenceConstants.
 */
package jp.ne.calsario.kposrcp.device.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DevicePreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {

    /*========================================================================*
     * Constructor
     *========================================================================*/
    public DevicePreferencePage() {
        super(GRID);
        // The store must be set here, before the field editors are created, because each editor
        // reads its value from the page's store when it is loaded.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());

        StringBuffer desc = new StringBuffer();
        desc.append("デバイスに関する設定");
        desc.append(Constants.EOL);
        desc.append("設定が反映されるのは次回起動時からです．");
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
        FileFieldEditor opCmdFile = new FileFieldEditor(PreferenceConstants.OPOS_COMMANDER,
                "OposCommander実行ファイル(&O)", getFieldEditorParent());
        // A blank path marks the page invalid, so it cannot be saved until a file is chosen.
        opCmdFile.setEmptyStringAllowed(false);
        addField(opCmdFile);

        // Stored as a boolean, and PreferenceInitializer makes true the default, so emulation
        // stays on until the user unticks it.
        addField(new BooleanFieldEditor(PreferenceConstants.OPOS_ISEMULATE,
                "エミュレートモード(&E)", getFieldEditorParent()));
    }
}
