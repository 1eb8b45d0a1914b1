/*
 * Blocks any insertion into an SWT Text that contains '#', '$' or a single quote.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component.listener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * <pre>
 * テキストボックス（Text）でkeypressイベント発生時に使用するHandler
 * 禁止文字（#$'）が入力された際に、イベントが指定されたテキストボックスに入力されないようにするエンティティクラス。
 * 同クラスは、あらかじめAdd（addVerifyListener）するとよい。
 * </pre>
 */
public class ForbiddenVerifyListener implements VerifyListener {

	/*
	 * (非 Javadoc)
	 * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
	 */
	@Override
	public void verifyText(VerifyEvent e) {

		// The check covers the whole inserted string, so a paste with one forbidden character is
		// rejected entirely.
		if (StringUtils.containsAny(e.text, "#$'")) {
			e.doit = false;
		}
	}
}
