/*
 * Builds the SWT journal search dialog with a slip number field, a search target combo and an item
 * code field, and checks that at least one search term was entered. The combo's choices come from
 * kind master entries whose cancel-enable flag is "1" and whose name is non-empty. The item code
 * field is read-only and blank whenever the selected kind is the sale or move-out constant, both
 * when the dialog opens and on each later combo change. The search button passes this dialog to
 * PosJournalSearch.enterDialog, which can read the entered values through the getters below.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.JournalSearchKeyKindCombo;
import jp.ne.calsario.kposrcp.kpos.gui.component.StringText;
import jp.ne.calsario.kposrcp.kpos.logic.PosJournalSearch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 *
 * <p>
 * <STRONG>ジャーナル検索ダイアログクラス</STRONG><br>
 *
 * </p>
 */
public class DialogJournalSearch extends DialogAbstract {
	/**
	 * ロガー<br>
	 * 継承不可
	 */
	private static Log log = LogFactory.getLog(DialogJournalSearch.class);

	/**
	 * POS種別(コード・名称の対)マスタ<br>
	 * 継承不可
	 */
	private List<KindMst> posKind = new ArrayList<KindMst>();

	/**
	 * 伝票番号入力フィールド<br>
	 * 継承不可
	 */
	private Text slipNo = null;

	/**
	 * 品番入力フィールド<br>
	 * 継承不可
	 */
	private Text itemCode = null;

	/**
	 * 検索対象選択コンボ<br>
	 * 継承不可
	 */
	private Combo keyKindList = null;

	/**
	 * メイン領域を作成する。
	 *
	 * @param display
	 * @param shell
	 * @return
	 */
	@Override
	public Composite createDialog(Display display, final Shell shell) {
		log.debug("ジャーナル検索ダイアログ生成開始");

		Composite base = null;
		shell.setText("ジャーナル検索");
		// The dialog has a fixed size of 660 by 280 pixels.
		shell.setSize(new Point(660, 280));
		shell.setLayout(new GridLayout(1, true));

		// 親となる基本エリアを作成
		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		// ヘッダー領域の作成
		headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));

		// 中央領域の作成
		Composite middleArea = new Composite(base, SWT.BORDER);
		// Four equal columns put two label/input pairs on each row: the slip number and target
		// combo on the first row, and the item code on the second.
		middleArea.setLayout(new GridLayout(4, true));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true,
				true));

		// フッター領域の作成
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));

		// ボタン領域の作成
		Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));

		// タイトル表示
		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage
				.setText("検索したい伝票番号を入力して、検索対象を選択して下さい。\n［Enter］キーで検索します。");
		labelMessage.setFont(posMain.getNormalFont());

		Label labelSlipNo = new Label(middleArea, SWT.NONE);
		labelSlipNo.setText("伝票番号（部分一致）");
		labelSlipNo.setFont(posMain.getNormalFont());

		// 伝票番号
		slipNo = new StringText(posMain, middleArea, PosConstants.SIZE_SLIP_NO).getText(true);
		slipNo.setLayoutData(new ExGridData().getGridData(true, true, true,
				true));

		// 検索対象Label
		Label labelKeyKind = new Label(middleArea, SWT.NONE);
		labelKeyKind.setText("　　　　検索対象");
		labelKeyKind.setFont(posMain.getNormalFont());

		// 検索対象コンボ設定
		setKindCombo();

		keyKindList = new JournalSearchKeyKindCombo(posMain, middleArea,
				posKind, selectedCombo()).getCombo();

		Label labelItemCode = new Label(middleArea, SWT.NONE);
		labelItemCode.setText("品番（部分一致）");
		labelItemCode.setFont(posMain.getNormalFont());

		// 品番（検索対象が"U0"・"S0"の場合は入力不可）
		if (!getKeyKindCd().equals(PosConstants.KIND_SALE)
				&& !getKeyKindCd().equals(PosConstants.KIND_MOVEOUT)) {
			itemCode = new StringText(posMain, middleArea, 30).getText(true);
		} else {
			itemCode = new StringText(posMain, middleArea, 30).getText(false);
		}
		itemCode.setLayoutData(new ExGridData().getGridData(true, true, true,
				true));

		// Each combo change re-applies the same rule as the initial check. Switching to sale or
		// move-out also clears any item code already typed, so the hidden value cannot reach the
		// search.
		keyKindList.addModifyListener(new ModifyListener() {
			// この処理は、選択された項目が変更された時に行われる
			public void modifyText(ModifyEvent e) {

				if (!getKeyKindCd().equals(PosConstants.KIND_SALE)
						&& !getKeyKindCd().equals(PosConstants.KIND_MOVEOUT)) {
					itemCode.setEditable(true);
				} else {
					itemCode.setText("");
					itemCode.setEditable(false);
				}
			}
		});

		// 操作説明
		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]検索　[ESC]取消し　[Tab]フォーカス移動");
		setIgnoreTab(false);
		labelFooter.setFont(posMain.getNormalFont());

		// OKボタン
		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　検　索　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// フォーカスを伝票番号に指定する。
				slipNo.setFocus();

				PosJournalSearch posJournalSearch = new PosJournalSearch(
						posMain, shell);
				// The search logic receives the shell and this dialog instance. It runs after
				// focus is returned to the slip number field.
				posJournalSearch.enterDialog(instance);
			}
		});

		Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		// Cancelボタン
		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		log.debug("ジャーナル検索ダイアログ生成終了");
		return base;
	}

	/**
	 * このダイアログで使用するすべてのコントロールを返す。
	 */
	@Override
	public Control[] getAllControl() {
		// Returns the three input controls in a fixed order: slip number, item code, then the
		// target combo.
		Control[] objects = null;
		objects = new Control[3];

		objects[0] = slipNo;
		objects[1] = itemCode;
		objects[2] = keyKindList;

		return objects;
	}

	/**
	 * 入力チェック<br>
	 * 伝票番号・品番がともに未入力の場合はステータスバーにメッセージを表示する。
	 *
	 * @return
	 */
	public boolean validate() {
		boolean check = false;

		// Fails only when both fields are empty. For example, slip "" and item "A1" returns true.
		// If both are empty, the status bar message is shown and false is returned.
		if (PosStringUtils.isEmpty(getSlipNo())
				&& PosStringUtils.isEmpty(getItemCode())) {
			posMain.getStatusBar().setText(
					"伝票番号か品番のどちらかを入力して下さい");
		} else {
			check = true;
		}

		return check;
	}

	/**
	 * 検索対象コンボ設定<br>
	 *
	 */
	private void setKindCombo() {
		List<KindMst> list = MstManager.getInstance().getKindMstList();
		for (int i = 0; i < list.size(); i++) {
			// Keeps an entry only when its cancel-enable flag equals "1" and it has a non-empty
			// kind name. For example, an entry with flag "0" is skipped. Master order is kept, so
			// posKind's positions match the combo's item positions.
			if (!PosStringUtils.isEmpty(list.get(i).getCancelEnableFlag())
					&& "1".equals(list.get(i).getCancelEnableFlag())
					&& PosStringUtils.isNotEmpty(list.get(i).getKindName())) {
				posKind.add(list.get(i));
			}
		}
	}

	/**
	 * 検索対象コード取得<br>
	 */
	public String getKeyKindCd() {
		// Assumes the combo items line up one-to-one with posKind, so a selection index maps
		// directly to a master entry.
		return posKind.get(keyKindList.getSelectionIndex()).getKindCd();
	}

	/**
	 * 検索対象コンボのインデックス選択処理<br>
	 */
	private int selectedCombo() {
		String kindCd = "";
		int index = 0;
		// Only tab 0 picks a preferred kind, the sale constant. On any other tab, kindCd stays
		// empty.
		switch (posMain.getPosTabFolder().getTabFolder().getSelectionIndex()) {
		case 0:
			kindCd = PosConstants.KIND_SALE; // 登録時
			break;
		default:
			break;
		}
		for (int i = 0; i < posKind.size(); i++) {
			// The master code is trimmed before comparing, so a code stored with trailing spaces
			// still matches the constant.
			if (kindCd.equals(posKind.get(i).getKindCd().trim())) {
				index = i;
				break;
			}
		}
		// Returns 0, the first posKind entry, when nothing matches or no preferred kind was set.
		return index;
	}

	/**
	 * 検索対象名称取得<br>
	 */
	public String getKeyKindName() {
		// Returns the displayed name of the selected target rather than its code.
		return keyKindList.getText();
	}

	/**
	 * 伝票番号取得<br>
	 *
	 * @return
	 */
	public String getSlipNo() {
		return slipNo.getText();
	}

	/**
	 * 品番取得<br>
	 *
	 * @return
	 */
	public String getItemCode() {
		return itemCode.getText();
	}

	/**
	 * 伝票番号設定<br>
	 *
	 * @param slipNo
	 */
	public void setSlipNo(String slipNo) {
		this.slipNo.setText(slipNo);
	}

	/**
	 * 品番設定<br>
	 *
	 * @param itemCode
	 */
	public void setItemCode(String itemCode) {
		this.itemCode.setText(itemCode);
	}
}
