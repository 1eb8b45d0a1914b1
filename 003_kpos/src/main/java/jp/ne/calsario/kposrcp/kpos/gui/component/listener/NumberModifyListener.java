package jp.ne.calsario.kposrcp.kpos.gui.component.listener;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * <pre>
 * テキストボックス（Text）でkeypressイベント発生時に使用するHandler
 * 負数が入力された際に、任意の値にて該当テキストボックスの入力内容を上書きするエンティティクラス。
 * 同クラスは、あらかじめAdd（addModifyListener（））するとよい。
 * </pre>
 */
public class NumberModifyListener implements ModifyListener {

	/** 負数が入力された場合に設定するデフォルト値（文字列） **/
	private String value = null;

	/**
	 *
	 * コンストラクタ
	 *
	 */
	public NumberModifyListener() {
		//デフォルト値は"0"に設定
		value = "0";
	}

	/**
	 *
	 * コンストラクタ
	 *
	 * @param value デフォルト値
	 *
	 */
	public NumberModifyListener(String value) {
		//value値を設定
		this.value = value;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	@Override
	public void modifyText(ModifyEvent e) {

		//イベント発生元のテキストボックスを取得
		Text targetText = (Text) e.getSource();

		//テキストボックスに入力値がある場合
		if (PosStringUtils.isNotEmpty(targetText.getText())) {

			//テキストボックスに入力されている数値を取得（数値でない場合は-1）
			long tmpLong = NumberUtils.toLong(targetText.getText(), -1L);

			//負数が入力された場合
			if (tmpLong < 0L) {

				//テキストボックスの入力内容をデフォルト値に変更
				targetText.setText(value);
			}
		}
	}
}
