/*
 * Builds and controls the row of function-key buttons at the top of the POS screen. The
 * constructor creates buttons only for F1, F7, F9, F10, F11 and F12, each followed by a spacer
 * label, and ends with a button that switches to the top menu. Every function button starts
 * disabled; setup() then enables the placed ones through setActive and, when PosCommon.authorize()
 * fails, forces a set of indices off. A click sends the button's trimmed caption to posMain's key
 * event handler, so the caption text doubles as the action command. switchFunction tracks a held
 * mode key and recolors posMain's function-key message.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.controls.creators.ButtonCreator;
import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * POSファンクションバー制御
 *
 */
public class PosFunctionBar {

	static private Log log = LogFactory.getLog(PosFunctionBar.class);

	//PosMainのオブジェクト
	private PosMain posMain = null;

	//-------------------------------------------------------------------
	//【ファンクションバーインデックス】
	//  ・参照時は、普通に、PosFunctionBar.F1等で
	//-------------------------------------------------------------------
	public static final int F1 = 0;
	/**
	 * Indices are zero-based, so Fn is n-1 and each one addresses the function array directly;
	 * every range check below accepts 0 through F24, which is 23.
	 */
	public static final int F2 = 1;
	public static final int F3 = 2;
	public static final int F4 = 3;
	public static final int F5 = 4;
	public static final int F6 = 5;
	public static final int F7 = 6;
	public static final int F8 = 7;
	public static final int F9 = 8;
	public static final int F10 = 9;
	public static final int F11 = 10;
	public static final int F12 = 11;
	public static final int F13 = 12;
	public static final int F14 = 13;
	public static final int F15 = 14;
	public static final int F16 = 15;
	public static final int F17 = 16;
	public static final int F18 = 17;
	public static final int F19 = 18;
	public static final int F20 = 19;
	public static final int F21 = 20;
	public static final int F22 = 21;
	public static final int F23 = 22;
	public static final int F24 = 23;

	//---------------------------------------------------
	//色
	//---------------------------------------------------
	private final Color COLOR_ACTIVE = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
	/**
	 * Display.getCurrent() returns null off the UI thread, so this class must be constructed on
	 * the SWT UI thread or these initializers throw NullPointerException.
	 */
	private final Color COLOR_INACTIVE = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);

	//ファンクションバー
	private Button[] function = new Button[24];

	//トップコンポジット
	private Composite toolbar = null;

	//モード切替キー操作フラグ
	private boolean isPressedSwitchKey = false;

	/**
	 * ファンクションバー初期化
	 *
	 * @param parent 親コンポジット
	 */
	public PosFunctionBar(PosMain posMain, Composite parent) {
		this.posMain = posMain;

		toolbar = new Composite(parent, SWT.NONE);
		toolbar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// colorlabel
		CLabelCreator clabel = new CLabelCreator(toolbar, SWT.NONE);

		// Order matters: the grid layout fills cells left to right, so each button is followed by
		// its spacer label. F11's spacer uses FILL_BOTH and takes up the spare width, pushing F12
		// and the menu button to the right.
		function[PosFunctionBar.F1] = createItem("F1:担当");
		GridData boubiki_gd = new GridData(GridData.FILL_VERTICAL);
		boubiki_gd.widthHint = 50;
		clabel.create().setLayoutData(boubiki_gd);

		function[PosFunctionBar.F7] = createItem("F7:点検");
		GridData jigyo_gd = new GridData(GridData.FILL_VERTICAL);
		jigyo_gd.widthHint = 50;
		clabel.create().setLayoutData(jigyo_gd);

		function[PosFunctionBar.F9] = createItem("F9:両替");
		GridData ryogae_gd = new GridData(GridData.FILL_VERTICAL);
		ryogae_gd.widthHint = 50;
		clabel.create().setLayoutData(ryogae_gd);

		function[PosFunctionBar.F10] = createItem("F10:取消");
		GridData torikesi_gd = new GridData(GridData.FILL_VERTICAL);
		torikesi_gd.widthHint = 50;
		clabel.create().setLayoutData(torikesi_gd);

		function[PosFunctionBar.F11] = createItem("F11:検索");
		clabel.create().setLayoutData(new GridData(GridData.FILL_BOTH));

		function[PosFunctionBar.F12] = createItem("F12:POS終了");
		GridData pos_end = new GridData(GridData.FILL_VERTICAL);
		pos_end.widthHint = 50;
		clabel.create().setLayoutData(pos_end);

		ButtonCreator button = new ButtonCreator(toolbar, SWT.PUSH);
		button.setImageRegistry(Activator.getDefault().getImageRegistry());
		final Button bTop = button.create(Constants.KEY_IMG_BUTTON_MENU_TOPMENU);
		bTop.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				PosFunctionBar.log.debug("called widgetSelected()[menuへ]");
				BasePane.setTopControl(TopPane.getInstance());
			}
		});

		// Thirteen columns fit everything on one row: six function buttons, six spacer labels and
		// the top-menu button. Adding a button or spacer without raising this count wraps widgets
		// onto a second row.
		GridLayout layout = new GridLayout(13, false);
		layout.marginTop = 0;
		layout.marginLeft = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;

		toolbar.setLayout(layout);
	}

	/**
	 * 項目生成
	 *
	 * @param caption キャプション
	 * @return ボタン
	 */
	private Button createItem(String caption) {
		Button button = new Button(toolbar, SWT.PUSH);

		button.setText(caption);
		button.setLayoutData(new GridData(GridData.FILL_VERTICAL));

		ImageRegistry registry = Activator.getDefault().getImageRegistry();
		Image image = null;
		String imageKey = null;

		if (caption.trim().length() > 0) {
			button.setToolTipText(caption);

			//キャプションに設定されている["Fx："]を使って、イメージのキーを生成する
			imageKey = "icon" + caption.substring(0, caption.indexOf(":")).toLowerCase(); //$NON-NLS-1$  //$NON-NLS-2$
			// Example: "F10:取消" gives substring "F10", lowercased to "f10", so the key is
			// "iconf10", which Constants.IMAGES maps to icon_f10.png. A non-blank caption without
			// ":" makes indexOf return -1, and substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			image = registry.get(imageKey);
			if (image == null) {
				//キーが見つからないときは、既定の画像をセット
				image = registry.get(Constants.KEY_IMG_ICON_NO);
				log.debug(String.format("no image [%s]", imageKey)); //$NON-NLS-1$
			} else {
				log.debug(String.format("exist image [%s]", imageKey)); //$NON-NLS-1$
			}
		} else {
			//アクションがない場合は、既定の画像をセット
			image = registry.get(Constants.KEY_IMG_ICON_NO);
			log.debug(String.format("no function [%s]", caption)); //$NON-NLS-1$
		}

		button.setImage(image);

		// Buttons stay disabled until setActive enables them; setup() does that for the placed
		// keys.
		button.setEnabled(false);
		button.setFont(posMain.getSmallFont());

		button.setBackground(COLOR_ACTIVE);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button)e.widget;

				// The handler receives the trimmed caption, such as "F7:点検", not an index. Focus
				// then moves from the clicked button back to the active shell, when one exists.
				posMain.getKeyEventHandler().event(button.getText().trim());
				if (Display.getCurrent().getActiveShell() != null) {
					Display.getCurrent().getActiveShell().setFocus();
				}
			}
		});

		return button;
	}

	/**
	 * ファンクションバー設定
	 *
	 * @param index インデックス
	 * @param active True:アクティブにする、False:非アクティブにする
	 */
	public void setActive(int index, boolean active) {

		if (!(index >= 0 && index <= F24)) {
			return;
		}
		// Every index listed here has no button in the function array, so returning early avoids
		// calling setBackground on null. Only F1, F7, F9, F10, F11 and F12 reach the color and
		// enable changes below. Placing a new button means removing its index from this list.
		switch (index) {
			case F2:
			case F3:
			case F4:
			case F5:
			case F6:
			case F8:
			case F13:
			case F14:
			case F15:
			case F16:
			case F17:
			case F18:
			case F19:
			case F20:
			case F21:
			case F22:
			case F23:
			case F24:
				//配置されていないファンクションは変更しない
				return;
		}

		Color color = active ? COLOR_ACTIVE : COLOR_INACTIVE;
		function[index].setBackground(color);
		function[index].setEnabled(active);
	}

	/**
	 * ファンクションバーを非アクティブにする
	 *
	 * @param index インデックス
	 */
	public void falseActive(int index) {

		if (!(index >= 0 && index <= F24)) {
			return;
		}

		// Unlike setActive, this method checks the array slot itself, so it can be called with any
		// in-range index.
		if (function[index] == null) { return; }

		function[index].setBackground(COLOR_INACTIVE);
		function[index].setEnabled(false);
	}

	/**
	 * ボタンオブジェクト
	 * @param index
	 * @return
	 */
	public Button getObject(int index) {
		Button result = null;

		if (!(index >= 0 && index <= F24)) {
			return result;
		}
		if (function[index] == null) {
			return result;
		}
		result = function[index];
		return result;
	}

	/**
	 * アクションキー取得
	 *
	 * @param index
	 * @return
	 */
	public String getActionCommand(int index) {
		String result = null;
		if (!(index >= 0 && index <= F24)) {
			return result;
		}
		if (function[index] != null) {
			result = function[index].getText().trim();
		}
		// For an index without a button, or with a blank caption, the result is null. F2 alone
		// falls back to a fixed caption with trailing full-width spaces. Since no F2 button is
		// created, getActionCommand(F2) always returns that fallback.
		if (StringUtils.isEmpty(result)) {
			switch (index) {
			case F2:
				result = "F2:販売　　";
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * ファンクションバーモード切替キー操作
	 *
	 * @param isPressed キーが押された=true
	 */
	public void switchFunction(boolean isPressed) {
		// Edge-triggered: a repeated press while the key is held, or a release without a prior
		// press, returns before any recoloring. Each change of state recolors the message once.
		if (isPressed) {
			if (isPressedSwitchKey) {
				return;
			}
			isPressedSwitchKey = true;
		} else {
			if (!isPressedSwitchKey) {
				return;
			}
			isPressedSwitchKey = false;
		}

		// Held shows the message in the registered "posgray" (170, 170, 170); released restores
		// the application's black color key.
		if (isPressedSwitchKey) {
			posMain.getMessageFunctionkey().setForeground(
					JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_POS_GRAY));
		} else {
			posMain.getMessageFunctionkey().setForeground(
					JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_BLACK));
		}
	}

	/**
	 * 画面最初のセットアップ
	 */
	public void setup() {
		// Calls for unplaced indices, including F6 set true, are ignored by setActive's early
		// return, so only the six placed buttons change here.
		setActive(PosFunctionBar.F1, true);
		setActive(PosFunctionBar.F2, false);
		setActive(PosFunctionBar.F3, false);
		setActive(PosFunctionBar.F4, false);
		setActive(PosFunctionBar.F5, false);
		setActive(PosFunctionBar.F6, true);
		setActive(PosFunctionBar.F7, true);
		setActive(PosFunctionBar.F8, false);
		setActive(PosFunctionBar.F9, true);	// 両替
		setActive(PosFunctionBar.F10, true);
		setActive(PosFunctionBar.F11, true);
		setActive(PosFunctionBar.F12, true);
		setActive(PosFunctionBar.F13, false);
		setActive(PosFunctionBar.F14, false);
		setActive(PosFunctionBar.F15, false);
		setActive(PosFunctionBar.F16, false);
		setActive(PosFunctionBar.F17, false);
		setActive(PosFunctionBar.F18, false);
		setActive(PosFunctionBar.F19, false);
		setActive(PosFunctionBar.F20, false);
		setActive(PosFunctionBar.F21, false);
		setActive(PosFunctionBar.F22, false);
		setActive(PosFunctionBar.F23, false);
		setActive(PosFunctionBar.F24, false);

		//権限チェック
		if (! PosCommon.authorize()) {
			// Runs after the enable pass above, so these indices end up inactive regardless of
			// what setActive did. falseActive skips any index whose slot holds no button.
			falseActive(PosFunctionBar.F5);

			falseActive(PosFunctionBar.F6);

			falseActive(PosFunctionBar.F13);

			falseActive(PosFunctionBar.F14);

			falseActive(PosFunctionBar.F18);

			falseActive(PosFunctionBar.F15);
		}
	}
}
