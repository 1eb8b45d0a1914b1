/*
 * Right-aligned amount box built on ExText, holding at most eight characters and carrying a number
 * verify listener. It can be filled with the own store's POS amount. Its getText variants attach a
 * number modify listener when the box is editable, or widen the limit to ten when it is read-only.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.NumberModifyListener;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.NumberVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 金額テキストボックス<br>
 */
public class MoneyText extends ExText {

	/** テキスト最大長 */
	public static final int TEXT_LIMIT = 8;

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public MoneyText(PosMain posMain, final Composite parent) {
		super(posMain, parent, SWT.BORDER | SWT.RIGHT);

		// テキスト最大長
		text.setTextLimit(TEXT_LIMIT);

		// 数値以外入力禁止
		text.addVerifyListener(new NumberVerifyListener());
	}

	/**
	 * 自店舗のPOS金額を設定<br>
	 */
	public void setMoneyText() {
		StoreMst storeMst = null;
		try {
			// 自店舗情報
			storeMst = MstManager.getInstance().findStoreMstByCD();
		} catch (AbsentMstException e) {
			// A failed lookup becomes ExitException, which needs no throws clause and so is
			// unchecked; callers get no checked error to handle.
			throw new ExitException("自店舗情報を取得できません．");
		}
		// テキスト設定
		text.setText(String.valueOf(storeMst.getPosMoney()));
	}

	/**
	 * textを返す<br>
	 *
	 * @param isEditable
	 */
	public Text getText(boolean isEditable) {

		Text text = super.getText(isEditable);
		// Editable boxes get a NumberModifyListener; read-only boxes instead get a limit of 10 in
		// place of the constructor's 8.
		if (isEditable) {
			text.addModifyListener(new NumberModifyListener());
		} else {
			text.setTextLimit(10);
		}
		return text;
	}
	/**
	 * ModifyListener付きtextを返す<br>
	 *
	 * @param value
	 */
	public Text getText(String value) {

		// Always makes the box editable, and passes value to the listener's constructor.
		Text text = super.getText(true);
		text.addModifyListener(new NumberModifyListener(value));
		return text;
	}
}
