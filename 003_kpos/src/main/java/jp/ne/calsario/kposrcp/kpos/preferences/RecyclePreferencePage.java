/*
 * Adds a workbench preference page for used-goods buyback settings, backed by the plugin's
 * preference store from Activator. The constructor sets the store and the description before the
 * framework calls createFieldEditors. performOk saves the edited values through the field editors
 * that method adds.
 */
package jp.ne.calsario.kposrcp.kpos.preferences;

import java.math.BigDecimal;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 中古買取に関する設定項目
 *
 */
public class RecyclePreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    public RecyclePreferencePage() {
        super(GRID);
        // The store must be set here, before createFieldEditors runs, so that each field editor
        // loads from it and saves to it.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());

        StringBuffer description = new StringBuffer();
        description.append("中古買取に関する設定"); description.append(Constants.EOL);
        description.append("設定が反映されるのは次回起動時からです．"); description.append(Constants.EOL);
        setDescription(description.toString());
    }

    @Override
    public void createFieldEditors() {

        //中古買取の小数点以下端数処理
        String[][] pointMode = new String[][] {
                { "切上", Integer.toString(BigDecimal.ROUND_UP) }
                , { "四捨五入（5以上切上）", Integer.toString(BigDecimal.ROUND_HALF_UP) }
                , { "四捨五入（5以下切下）", Integer.toString(BigDecimal.ROUND_HALF_DOWN) }
                , { "切下", Integer.toString(BigDecimal.ROUND_DOWN) }
        };
        // Each choice stores the Integer.toString of a legacy BigDecimal ROUND_* int, so the saved
        // value is a numeric string, not a RoundingMode name. numColumns equals pointMode.length
        // (4), so all choices sit on one row.
        addField(new RadioGroupFieldEditor(
                PreferenceConstants.ROUNDING_MODE_RECYCLE
                , "小数以下の丸め処理(&R)", pointMode.length
                , pointMode
                , getFieldEditorParent()));

        //中古買取時のラベル印刷チェックの初期値
        addField(new BooleanFieldEditor(
                PreferenceConstants.LABEL_PRINT_CHECK_DEFAULT
                , "中古買取会計時ラベル印刷(&L)"
                ,getFieldEditorParent()));
    }

    public void init(IWorkbench workbench) {
    }
    @Override
    public boolean performOk() {
        return super.performOk();
    }

}
