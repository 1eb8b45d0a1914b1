/*
 * Builds the point settings page on the plug-in's shared preference store. It holds an integer
 * conversion rate, a label of worked examples, and a four-option radio group that chooses how
 * fractional points are rounded. Field editors read the store when the page is shown and write it
 * back through performOk; the example label is display only.
 */
package jp.ne.calsario.kposrcp.kpos.preferences;

import java.math.BigDecimal;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * ポイントに関する設定
 * 
 * preference page.
 * <p>
 * This class is used to show description of the preference page.
 */
public class PointPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public PointPreferencePage() {
		super(GRID);
		// これを忘れると空の画面になる
		setPreferenceStore(Activator.getDefault()
				.getPreferenceStore());

		StringBuffer description = new StringBuffer();
		description.append("ポイントに関する設定");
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

		IntegerFieldEditor iEditor = null;
		
		// レートポイント
		iEditor = new IntegerFieldEditor(PreferenceConstants.RATE_POINT,
				"ポイント換算率[％](&T)", getFieldEditorParent());
		// No valid range is set, so any integer is accepted, including zero and negatives; only an
		// empty field is refused.
		iEditor.setEmptyStringAllowed(false);
		addField(iEditor);
		
		// 設定例の説明用ラベル
		CLabelCreator labelCreator = new CLabelCreator(getFieldEditorParent(),
				SWT.NONE);
		labelCreator.setImageRegistry(Activator.getDefault()
				.getImageRegistry());
		CLabel label = labelCreator.create();

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;

		label.setLayoutData(gridData);
		
		// The rate is a percentage of one yen per point: for example, 500 means 500/100 = 5 yen
		// per point, and 50 means 0.5 yen.
		StringBuffer message = new StringBuffer();
		message.append("【ポイント換算率[%]設定例】");
		message.append(Constants.EOL);
		message.append("1ポイント =   1円の場合　⇒　設定値：100[%]");
		message.append(Constants.EOL);
		message.append("1ポイント =   5円の場合　⇒　設定値：500[%]");
		message.append(Constants.EOL);
		message.append("1ポイント = 0.5円の場合　⇒　設定値： 50[%]");
		label.setText(message.toString());

		// Each option stores Integer.toString of a BigDecimal rounding constant as a string, and
		// the initializer's default for ROUNDING_MODE_POINT uses the same form, so the matching
		// button starts selected. Passing labelAndValues.length as the column count puts all four
		// buttons on one row.
		String[][] labelAndValues = {
				{ "切上",Integer.toString(BigDecimal.ROUND_UP)},
				{ "四捨五入" + Constants.EOL + "（5以上切上）",
						Integer.toString(BigDecimal.ROUND_HALF_UP) },
				{ "四捨五入（5以下切下）",
						Integer.toString(BigDecimal.ROUND_HALF_DOWN) },
				{ "切下",
								Integer.toString(BigDecimal.ROUND_DOWN) }};
		// 小数点以下の丸め処理
		addField(new RadioGroupFieldEditor(
				PreferenceConstants.ROUNDING_MODE_POINT,
				"小数以下の丸め処理(&R)", labelAndValues.length, labelAndValues,
				getFieldEditorParent()));

	}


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
