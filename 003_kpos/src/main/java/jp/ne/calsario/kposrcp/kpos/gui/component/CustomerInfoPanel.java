/*
 * Builds the customer attribute area in the given composite: a sex group of three radio buttons,
 * and an age group of seven radio buttons followed by a repeater checkbox and a numeric
 * customer-number field. Both "不明" buttons start selected. The getters read the current widget
 * state, and each radio setter selects one button and explicitly clears every other button in its
 * group, because SWT's setSelection on a radio button does not deselect its siblings. All widgets
 * are created in the constructor, so the accessors can be called any time after construction.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.NumberVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 客属性パネル
 * 
 * 
 */
public class CustomerInfoPanel {

    /** 性別不明ボタン */
    private Button buttonSexUnknown = null;

    /** 性別男ボタン */
    private Button buttonSexMale = null;

    /** 性別女ボタン */
    private Button buttonSexFemale = null;

    /** 年齢不明ボタン */
    private Button buttonAgeUnknown = null;

    /** 年齢10代ボタン */
    private Button buttonAge10 = null;

    /** 年齢20代ボタン */
    private Button buttonAge20 = null;

    /** 年齢30代ボタン */
    private Button buttonAge30 = null;

    /** 年齢40代ボタン */
    private Button buttonAge40 = null;

    /** 年齢50代ボタン */
    private Button buttonAge50 = null;

    /** 年齢60代ボタン */
    private Button buttonAge60 = null;

    /** リピータチェックボックス */
    private Button checkRepeater = null;

    /** 顧客番号入力欄 */
    private Text customerNo = null;

    /**
     * コンストラクタ
     * 
     * @param posMain
     * @param customerArea
     */
    public CustomerInfoPanel(final PosMain posMain, Composite customerArea) {

        // -------------------------------------------
        // お客様の性別 グループ (A)
        // -------------------------------------------
        Group customerSexGroup = new Group(customerArea, SWT.NONE);
        customerSexGroup.setText("お客様の性別");
        // Ten columns put the three sex buttons side by side in one row. The setBounds calls below
        // are replaced by the layout once the group is laid out.
        customerSexGroup.setLayout(new GridLayout(10, false));

        // 性別不明ボタン
        buttonSexUnknown = new Button(customerSexGroup, SWT.RADIO);
        buttonSexUnknown.setText("不明(E)");
        // Unknown is the initial sex selection.
        buttonSexUnknown.setSelection(true);
        buttonSexUnknown.setBounds(10, 14, 120, 24);
        buttonSexUnknown.setFont(posMain.getNormalFont());

        // 性別男ボタン
        buttonSexMale = new Button(customerSexGroup, SWT.RADIO);
        buttonSexMale.setText("男(Q)");
        buttonSexMale.setBounds(10, 38, 120, 24);
        buttonSexMale.setFont(posMain.getNormalFont());

        // 性別女ボタン
        buttonSexFemale = new Button(customerSexGroup, SWT.RADIO);
        buttonSexFemale.setText("女(W)");
        buttonSexFemale.setBounds(10, 62, 120, 24);
        buttonSexFemale.setFont(posMain.getNormalFont());

        // -------------------------------------------
        // お客様の属性 グループ (B)
        // -------------------------------------------
        Group customerAgeGroup = new Group(customerArea, SWT.NONE);
        customerAgeGroup.setText("お客様の属性");
        // Eleven columns fit the seven age buttons, the repeater label and checkbox, and the
        // customer-number label and field in one row.
        customerAgeGroup.setLayout(new GridLayout(11, false));

        // 年齢不明ボタン
        buttonAgeUnknown = new Button(customerAgeGroup, SWT.RADIO);
        buttonAgeUnknown.setText("不明(J)");
        // Unknown is the initial age selection.
        buttonAgeUnknown.setSelection(true);
        buttonAgeUnknown.setBounds(10, 14, 120, 24);
        buttonAgeUnknown.setFont(posMain.getNormalFont());

        // 年齢10代ボタン
        buttonAge10 = new Button(customerAgeGroup, SWT.RADIO);
        buttonAge10.setText("10代(A)");
        buttonAge10.setBounds(10, 38, 120, 24);
        buttonAge10.setFont(posMain.getNormalFont());

        // 年齢20代ボタン
        buttonAge20 = new Button(customerAgeGroup, SWT.RADIO);
        buttonAge20.setText("20代(S)");
        buttonAge20.setBounds(10, 62, 120, 24);
        buttonAge20.setFont(posMain.getNormalFont());

        // 年齢30代ボタン
        buttonAge30 = new Button(customerAgeGroup, SWT.RADIO);
        buttonAge30.setText("30代(D)");
        buttonAge30.setBounds(10, 86, 120, 24);
        buttonAge30.setFont(posMain.getNormalFont());

        // 年齢40代ボタン
        buttonAge40 = new Button(customerAgeGroup, SWT.RADIO);
        buttonAge40.setText("40代(F)");
        buttonAge40.setBounds(10, 110, 120, 24);
        buttonAge40.setFont(posMain.getNormalFont());

        // 年齢50代ボタン
        buttonAge50 = new Button(customerAgeGroup, SWT.RADIO);
        buttonAge50.setText("50代(G)");
        buttonAge50.setBounds(10, 134, 120, 24);
        buttonAge50.setFont(posMain.getNormalFont());

        // 年齢60代ボタン
        buttonAge60 = new Button(customerAgeGroup, SWT.RADIO);
        // This button covers sixty and above, not just the sixties.
        buttonAge60.setText("60代以上(H)");
        buttonAge60.setBounds(10, 158, 120, 24);
        buttonAge60.setFont(posMain.getNormalFont());

        // リピータチェックボックス
        Label labelCheckRepeater = new Label(customerAgeGroup, SWT.NONE);
        labelCheckRepeater.setText("リピータ(R)");
        labelCheckRepeater.setFont(posMain.getNormalFont());
        // The checkbox has no text of its own; the label before it names it.
        checkRepeater = new Button(customerAgeGroup, SWT.CHECK);

        // 顧客番号
        Label labelCustomerNo = new Label(customerAgeGroup, SWT.NONE);
        labelCustomerNo.setText("　顧客番号(T)");
        labelCustomerNo.setFont(posMain.getNormalFont());
        // The field is created through StringText with the argument 6. Only the resulting Text is
        // kept.
        customerNo = new StringText(posMain, customerAgeGroup, 6).getText(true);
        // Every edit to the customer number passes through NumberVerifyListener.
        customerNo.addVerifyListener(new NumberVerifyListener());
    }

    /**
     * Reads the radio's live selection, so it reflects clicks as well as the setters below.
     */
    public boolean getButtonAge10Selection() {
        return buttonAge10.getSelection();
    }

    /**
     * Clears all six other age buttons. Leaving one out would let two age buttons appear selected
     * at once, since a programmatic selection does not deselect siblings.
     */
    public void setButtonAge10Selection() {
        buttonAge10.setSelection(true);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAge20Selection() {
        return buttonAge20.getSelection();
    }

    public void setButtonAge20Selection() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(true);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAge30Selection() {
        return buttonAge30.getSelection();
    }

    public void setButtonAge30Selection() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(true);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAge40Selection() {
        return buttonAge40.getSelection();
    }

    public void setButtonAge40Selection() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(true);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAge50Selection() {
        return buttonAge50.getSelection();
    }

    public void setButtonAge50Selection() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(true);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAge60Selection() {
        return buttonAge60.getSelection();
    }

    /**
     * Same pattern as the other age setters, selecting the sixty-and-above button.
     */
    public void setButtonAge60Selection() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(true);
        buttonAgeUnknown.setSelection(false);
    }

    public boolean getButtonAgeUnknown() {
        return buttonAgeUnknown.getSelection();
    }

    /**
     * Returns the age group to its initial state with only unknown selected.
     */
    public void setButtonAgeUnknown() {
        buttonAge10.setSelection(false);
        buttonAge20.setSelection(false);
        buttonAge30.setSelection(false);
        buttonAge40.setSelection(false);
        buttonAge50.setSelection(false);
        buttonAge60.setSelection(false);
        buttonAgeUnknown.setSelection(true);
    }

    public boolean getButtonSexFemaleSelection() {
        return buttonSexFemale.getSelection();
    }

    /**
     * The sex group follows the same rule with three buttons: one set true and the other two set
     * false.
     */
    public void setButtonSexFemaleSelection() {
        buttonSexFemale.setSelection(true);
        buttonSexMale.setSelection(false);
        buttonSexUnknown.setSelection(false);
    }

    public boolean getButtonSexMaleSelection() {
        return buttonSexMale.getSelection();
    }

    public void setButtonSexMaleSelection() {
        buttonSexFemale.setSelection(false);
        buttonSexMale.setSelection(true);
        buttonSexUnknown.setSelection(false);
    }

    public boolean getButtonSexUnknownSelection() {
        return buttonSexUnknown.getSelection();
    }

    /**
     * Restores the sex group's initial state.
     */
    public void setButtonSexUnknownSelection() {
        buttonSexFemale.setSelection(false);
        buttonSexMale.setSelection(false);
        buttonSexUnknown.setSelection(true);
    }

    public boolean getCheckRepeaterSelection() {
        return checkRepeater.getSelection();
    }

    /**
     * Toggles rather than sets the checkbox: checked becomes unchecked and unchecked becomes
     * checked.
     */
    public void setCheckRepeaterSelection() {
        boolean selection = true;
        if (getCheckRepeaterSelection()) {
            selection = false;
        }
        checkRepeater.setSelection(selection);
    }

    /**
     * @return customerNo
     */
    public String getCustomerNo() {
        // Returns the field's raw text, which is an empty string when nothing has been entered.
        return customerNo.getText();
    }

    /**
     * 顧客番号にフォーカスを移動する
     */
    public void setCustomerFocus() {
        // Moves keyboard focus to the customer-number field.
        customerNo.setFocus();
    }

}
