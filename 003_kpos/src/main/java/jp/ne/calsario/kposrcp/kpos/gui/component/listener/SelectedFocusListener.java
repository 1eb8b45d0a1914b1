package jp.ne.calsario.kposrcp.kpos.gui.component.listener;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * <pre>
 * テキストボックス（Text）でフォーカス移動時に使用するHandler
 * フォーカスイベント発生時に、フォーカスが移ってきたテキストボックス内の文字列を全選択するエンティティクラス。
 * 同クラスは、あらかじめAdd（addFocusListener（））するとよい。
 * </pre>
 */
public class SelectedFocusListener implements FocusListener {

	/** フォーカスが移ってきたテキストボックス（Text） **/
	private Text text = null;

	/**
	 *
	 * コンストラクタ
	 *
	 * @param text 処理対象とするテキストボックス
	 *
	 */
	public SelectedFocusListener(Text text) {
		//処理対象とするテキストボックスを設定
		this.text = text;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent event) {
		//テキストボックス内の文字列を全選択
		text.selectAll();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent event) {
		//実装なし
	}
}
