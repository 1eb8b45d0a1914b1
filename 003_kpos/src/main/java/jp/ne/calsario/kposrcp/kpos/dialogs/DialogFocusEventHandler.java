/*
 * Focus listener that keeps a PosTraverseHandler's focus index in step with whichever Text control
 * has just gained focus. On focusGained it scans the handler's control array and records the index
 * of the first exact Text instance that is the focus control; focusLost does nothing.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.PosTraverseHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * ダイアログフォーカスイベントハンドラ
 *
 */
public class DialogFocusEventHandler implements FocusListener {

	// -----------------------------------------------------
	// クラス変数
	// -----------------------------------------------------

	/** ログ */
	private static Log log = LogFactory.getLog(DialogFocusEventHandler.class);

	// -----------------------------------------------------
	// インスタンス変数
	// -----------------------------------------------------

	/** トラバースハンドラ */
	private PosTraverseHandler traverseHandler = null;

	// -----------------------------------------------------
	// コンストラクタ
	// -----------------------------------------------------

	/**
	 * インスタンス化します。
	 * @param traverseHandler トラバースハンドラ
	 */
	public DialogFocusEventHandler(PosTraverseHandler traverseHandler) {
		super();
		this.traverseHandler = traverseHandler;
	}

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
	}

	/**
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		log.debug("focusGained()：" + e.widget.getClass().getName());

		// A null control array leaves the count at 0, so the loop is skipped and the stored index
		// is unchanged.
		int componentCount = 0;
		if (traverseHandler.getControls() != null) {
			componentCount = traverseHandler.getControls().length;
		}

		for (int i = 0; i < componentCount; ++i) {
			// Exact class comparison: only plain Text controls are considered, and other control
			// types are skipped while still counting toward the index.
			if (traverseHandler.getControls()[i].getClass().equals(Text.class)) {
				Text text = (Text)traverseHandler.getControls()[i];
				if (text.isFocusControl()) {
					traverseHandler.setFocusIndex(i);
					break;
				}
			}
		}
	}

}
