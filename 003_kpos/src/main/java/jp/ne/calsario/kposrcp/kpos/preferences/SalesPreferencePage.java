/*
 * Adds a workbench preference page for sales settings on the plugin's preference store: a
 * consumption-tax rate and two rounding choices, one for tax and one for discounts. The
 * constructor sets the store and the description, and the framework then calls createFieldEditors.
 * performOk writes the editors' values back through the superclass.
 */
package jp.ne.calsario.kposrcp.kpos.preferences;

import java.math.BigDecimal;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 販売に関する設定項目
 *
 */
public class SalesPreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    public SalesPreferencePage() {
        super(GRID);
        setPreferenceStore(Activator.getDefault().getPreferenceStore());

        StringBuffer description = new StringBuffer();
        description.append("販売に関する設定"); description.append(Constants.EOL);
        description.append("設定が反映されるのは次回起動時からです．"); description.append(Constants.EOL);
        setDescription(description.toString());
    }

    @Override
    public void createFieldEditors() {

        // 消費税率入力
        IntegerFieldEditor taxRateEditor = new IntegerFieldEditor(
                PreferenceConstants.RATE_TAX
                , "消費税率[％](&T)"
                , getFieldEditorParent());
        // Text that is not an integer, or a number outside 0 to 100, marks the editor invalid, so
        // the page can't be saved with that value.
        taxRateEditor.setValidRange(0, 100);
        addField(taxRateEditor);

        //消費税の小数点以下端数処理
        String[][] pointMode = new String[][] {
                { "切上", Integer.toString(BigDecimal.ROUND_UP) }
                , { "四捨五入（5以上切上）", Integer.toString(BigDecimal.ROUND_HALF_UP) }
                , { "四捨五入（5以下切下）", Integer.toString(BigDecimal.ROUND_HALF_DOWN) }
                , { "切下", Integer.toString(BigDecimal.ROUND_DOWN) }
        };
        // The stored value is the decimal string of the chosen BigDecimal ROUND_* int constant.
        // Four columns put every choice on one row.
        addField(new RadioGroupFieldEditor(
                PreferenceConstants.ROUNDING_MODE_TAX
                , "消費税の小数以下の丸め処理(&R)"
                , pointMode.length
                , pointMode
                , getFieldEditorParent()));

        //割引小数点以下端数処理
        String[][] pointModeDis = new String[][] {
                { "切上", Integer.toString(BigDecimal.ROUND_UP) }
                , { "四捨五入（5以上切上）", Integer.toString(BigDecimal.ROUND_HALF_UP) }
                , { "四捨五入（5以下切下）", Integer.toString(BigDecimal.ROUND_HALF_DOWN) }
                , { "切下", Integer.toString(BigDecimal.ROUND_DOWN) }
        };
        // Uses its own copy of the same four choices under a separate key, so tax rounding and
        // discount rounding are set independently.
        addField(new RadioGroupFieldEditor(
                PreferenceConstants.ROUNDING_MODE_DISCOUNT
                , "割引時の小数以下の丸め処理(&D)"
                , pointModeDis.length
                , pointModeDis
                , getFieldEditorParent()));

    }

    public void init(IWorkbench workbench) {
    }
    @Override
    public boolean performOk() {
        // Delegates to the superclass, which stores each field editor's current value in the
        // preference store.
        return super.performOk();
    }

}
