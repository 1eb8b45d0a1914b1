/*
 * Push button that, when clicked, posts a synthetic key press and release to the SWT display, so
 * an on-screen button can act like a keyboard key. One constructor sends a character and the other
 * a key code. Both then ask the composite above parent for focus, and both give the button a 100
 * by 50 size spanning two grid rows.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * キーイベントエミュレートボタン<br>
 */
public class KeyEventEmulateButton {

	/** ボタン幅 */
	private static final int BUTTON_WIDTH = 100;

	/** ボタン高さ */
	private static final int BUTTON_HEIGHT = 50;

	/** ボタン */
	private Button button = null;

	/**
	 * コンストラクタ<br>
	 *
	 * @param parent
	 *            Compository
	 * @param text
	 *            ボタン文字
	 * @param keyChar
	 *            押下される文字
	 */
	public KeyEventEmulateButton(final Composite parent, String text, final char keyChar) {
		// Events from this constructor carry only a character, so listeners that read keyCode see
		// its default of zero.
		button = new Button(parent, SWT.PUSH);
		button.setText(text);

		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// キー押下イベント作成
				Event event = new Event();
				event.type = SWT.KeyDown;
				event.character = keyChar;
				// Display.post feeds the event into the platform input queue, so it reaches the
				// control that has focus when the event is processed, not this button directly.
				Display.getCurrent().post(event);

				// キー解放イベント作成
				event.type = SWT.KeyUp;
				event.character = keyChar;
				// The same Event object is posted again with only its type switched, so the press
				// and the release carry the same character.
				Display.getCurrent().post(event);

				// parentの親に対してフォーカス設定要求
				parent.getParent().setFocus();
			}
		});

		// サイズ設定
		GridData gridData = new GridData();
		gridData.heightHint = BUTTON_HEIGHT;
		gridData.widthHint = BUTTON_WIDTH;
		// verticalSpan takes effect only when parent uses a GridLayout, where the button then
		// occupies two rows.
		gridData.verticalSpan = 2;
		button.setLayoutData(gridData);
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param parent
	 *            Compository
	 * @param text
	 *            ボタン文字
	 * @param keyCode
	 *            押下されるKeyCode
	 */
	public KeyEventEmulateButton(final Composite parent, String text, final int keyCode) {
		button = new Button(parent, SWT.PUSH);
		button.setText(text);

		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// キー押下イベント作成
				Event event = new Event();
				event.type = SWT.KeyDown;
				// This variant sets only keyCode and leaves character at zero, for keys identified
				// by code rather than by character.
				event.keyCode = keyCode;
				Display.getCurrent().post(event);

				// キー解放イベント作成
				event.type = SWT.KeyUp;
				event.keyCode = keyCode;
				Display.getCurrent().post(event);

				// parentの親に対してフォーカス設定要求
				parent.getParent().setFocus();
			}
		});

		// サイズ設定
		GridData gridData = new GridData();
		gridData.heightHint = BUTTON_HEIGHT;
		gridData.widthHint = BUTTON_WIDTH;
		gridData.verticalSpan = 2;
		button.setLayoutData(gridData);
	}
}
