/*
 * Builds the receipt printer preference page, with an output folder and a maximum line count. Like
 * the other device pages, it binds to the device plug-in's preference store in its constructor.
 * Then createFieldEditors adds two editors, keyed by PreferenceConstants, that load from and store
 * to that store.
 */
package jp.ne.calsario.kposrcp.device.preferences;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.Activator;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ReceiptPrinterPreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {

    /*========================================================================*
     * Constructor
     *========================================================================*/
    public ReceiptPrinterPreferencePage() {
        super(GRID);
        // Set before the editors exist, because they take their values from the page's store.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());

        StringBuffer desc = new StringBuffer();
        desc.append("レシートプリンタに関する設定");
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
        DirectoryFieldEditor dEditor = new DirectoryFieldEditor(PreferenceConstants.OPOS_RECEIPTPRINTER_EXCHANGEDIR,
                "レシートファイル出力フォルダ(&F)", getFieldEditorParent());
        // An empty folder makes the page invalid and blocks saving.
        dEditor.setEmptyStringAllowed(false);
        addField(dEditor);

        IntegerFieldEditor iEditor = new IntegerFieldEditor(PreferenceConstants.OPOS_RECEIPTPRINTER_LINEMAX,
                "レシート印刷最大行数(&M)", getFieldEditorParent());
        // Both bounds are inclusive: 10 and 10000 pass, while 9 or a non-numeric entry marks the
        // page invalid and shows an error message.
        iEditor.setValidRange(10, 10000);
        addField(iEditor);
    }
}
