/*
 * Lets only the digits 0 to 9 and control keys through as typed input into an SWT Text.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component.listener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * <pre>
 * テキストボックス（Text）でkeypressイベント発生時に使用するHandler
 * 0～9までの整数値以外の文字列を入力しないようにするエンティティクラス。
 * 同クラスは、あらかじめAdd（addVerifyListener）するとよい。
 * </pre>
 */
public class NumberVerifyListener implements VerifyListener {

	public NumberVerifyListener() {
	}

	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
	 */
	@Override
	public void verifyText(VerifyEvent e) {

		char c = e.character;

		//空白未満の制御文字（バックスペースキー、Enterキーなど）は対象外とし、
		//それ以外で0～9以外の文字の場合は、処理対象外（無効）とする
		if (c >= ' ' && (c < '0' || c > '9')) {
			// Cancelling here drops the key; for example '-' is above space and outside '0' to
			// '9', so it is rejected.
			e.doit = false;
		}
	}
}
