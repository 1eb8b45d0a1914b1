/*
 * Shows journal search results in a table, with a header message that gives the target name, the
 * search terms and the hit count. Before createDialog runs, the caller sets the result list, kind
 * code, kind name and keyword. createDialog builds the JournalSearchResultList from the list and
 * the kind code, and the header reads all four values. The confirm button passes this dialog to
 * PosJournalSearchResult.enterDialog, and getSelectedData returns the rows chosen in the table.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.JournalSearchResultList;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;
import jp.ne.calsario.kposrcp.kpos.logic.PosJournalSearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

/**
 * ジャーナル検索結果のダイアログクラス.<br>
 *
 */
public class DialogJournalSearchResult extends DialogAbstract {
	/**
	 * ロガー<br>
	 * 継承不可
	 */
	private static Log log = LogFactory.getLog(DialogJournalSearchResult.class);

	/**
	 * 取引連番リスト<br>
	 * 継承不可
	 */
	private List<JournalSearchTableData> list = null;

	/**
	 * ジャーナル検索結果一覧表示の処理<br>
	 * 継承不可
	 */
	private JournalSearchResultList journalSearchResultList = null;

	/**
	 * 検索対象コード<br>
	 */
	private String kindCd = "";

	/**
	 * 検索対象名<br>
	 */
	private String kindName = "";

	/**
	 * 検索キーワード<br>
	 */
	private String keyword = "";

	/*
	 * (非 Javadoc)<br>
	 * <br>
	 *
	 * @see
	 * jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse
	 * .swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	@Override
	public Composite createDialog(Display display, final Shell shell) {
		log.debug("ジャーナル検索結果一覧ダイアログ生成開始");

		Composite base = null;
		shell.setText("ジャーナル検索結果一覧");

		// The dialog takes the active workbench window's width and its height minus 150 pixels.
		// For example, a 1024 by 768 window gives 1024 by 618.
		Point size = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell().getSize();
		shell.setSize(size.x, size.y - 150);
		shell.setLayout(new GridLayout(1, true));

		// 親となる基本エリアを作成
		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base
				.setLayoutData(new ExGridData().getGridData(true, true, true,
						true));

		// ヘッダー領域の作成
		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));

		// 中央領域の作成
		Composite middleArea = new Composite(base, SWT.NONE);
		middleArea.setLayout(new GridLayout(1, true));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true,
				true));

		// フッター領域の作成
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));

		// ボタン領域の作成
		Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));

		// リスト表示
		journalSearchResultList = new JournalSearchResultList(posMain, list);
		// The table is filled before the header label is created, because getLabelMessage reads
		// the table's row count.
		journalSearchResultList.createJournalSearchResultList(middleArea,
				getKindCd());

		// タイトル表示
		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		// メッセージ表示
		Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage
				.setText(getLabelMessage());
		labelMessage.setFont(posMain.getNormalFont());

		// 操作説明
		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]確定　[ESC]キャンセル　[↑][↓]行選択");
		labelFooter.setFont(posMain.getNormalFont());

		// 確定ボタン
		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　確　定　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				PosJournalSearchResult posJournalSearchResult = new PosJournalSearchResult(
						posMain, shell);
				posJournalSearchResult.enterDialog(instance);

			}
		});

		Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		// Cancelボタン
		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　キャンセル　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		log.debug("ジャーナル検索結果一覧ダイアログ生成終了");
		return base;
	}

	/**
	 * このダイアログで使用するすべてのコントロールを返す。<br>
	 */
	@Override
	public Control[] getAllControl() {
		Control[] objects = null;
		objects = new Control[1];

		// The results table is the only control returned.
		objects[0] = journalSearchResultList.getItemSearchResultList();
		return objects;
	}

	/**
	 * テーブル取得<br>
	 */
	public Table getJournalTable() {
		return journalSearchResultList.getItemSearchResultList();
	}

	/**
	 * 取引連番リスト設定処理<br>
	 *
	 * @param list
	 */
	public void setJournalSearchTableData(List<JournalSearchTableData> list) {
		this.list = list;
	}

	/**
	 * 取引連番リスト取得処理<br>
	 */
	public List<JournalSearchTableData> getJournalSearchTableData() {
		return list;
	}

	/**
	 * 検索対象名称設定処理<br>
	 *
	 * @param kindName
	 */
	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	/**
	 * 検索対象コード設定処理<br>
	 *
	 * @param kindCd
	 */
	public void setKindCd(String kindCd) {
		this.kindCd = kindCd;
	}

	/**
	 * 検索対象コード取得処理<br>
	 */
	public String getKindCd() {
		return kindCd;
	}


	/**
	 * 検索キーワード設定処理<br>
	 *
	 * @param SlipNo
	 * @param ItemCd
	 */
	public void setKeyword(String SlipNo, String ItemCd) {

		// Appends to keyword without resetting it, so repeated calls accumulate. With both values
		// given, for example slip "123" and item "A1", the keyword becomes 伝票番号「123」品番「A1」, with
		// no separator between the two parts.
		if (PosStringUtils.isNotEmpty(SlipNo)) {
			keyword = keyword.concat("伝票番号「"
					+ SlipNo
					+ "」");

		}

		if (PosStringUtils.isNotEmpty(ItemCd)) {
			keyword = keyword.concat("品番「"
					+ ItemCd
					+ "」");
		}

	}

	/**
	 * ラベルメッセージ取得<br>
	 *
	 */
	private String getLabelMessage() {
		// ラベルメッセージ上書き
		String label = "";
		// メッセージ定義
		String[] message = {
				"指定の検索対象「<%1>」の<%2>に合致する検索結果は <%3>件<%4>ありました。\n",
				"（検索件数が規定値を超えたため検索結果一覧には上位<%3>件を表示しています）\n",
				"取り消したいジャーナルを選択して下さい。\n",
				"複数選択は［Ctrl］キーを押しながらマウスクリックか［Shift］キーを押しながらマウスクリックします。\n",
				"選択したあとに［Enter］キーで決定します。" };
		// メッセージ生成
		label = message[0].replaceAll("<%1>", kindName);
		// Placeholders <%1> and <%2> take the target name and the keyword from setKindName and
		// setKeyword.
		label = label.replaceAll("<%2>", keyword);
		// At or under SEARCH_MAX_RECORD, the count is the table's row count and <%4> is empty.
		// Over it, the count shows the limit, <%4> becomes 超, and message[1] is appended. For
		// example, with a limit of 100 and 150 results, the text reads 100件超 followed by the
		// notice line.
		if (PosConstants.SEARCH_MAX_RECORD >= list.size()) {
			label = label.replaceAll("<%3>", String.valueOf(getJournalTable()
					.getItemCount()));
			label = label.replaceAll("<%4>", "");
		} else {
			label = label.replaceAll("<%3>", String
					.valueOf(PosConstants.SEARCH_MAX_RECORD));
			label = label.replaceAll("<%4>", "超");

			label = label.concat(message[1].replaceAll("<%3>", String
					.valueOf(PosConstants.SEARCH_MAX_RECORD)));

		}

		// The loop starts at 2 because messages 0 and 1 were handled above. For sale or move-out,
		// the multi-select hint at index 3 is replaced with per-slip cancellation notes, and sale
		// also adds a note that prices are shown after discount.
		for (int i = 2; i < message.length; i++) {
			// 複数選択の説明は検索対象が"U0"・"S0"の場合に伝票単位の説明へ差し替える
			if (i == 3) {
				if (PosConstants.KIND_SALE.equals(kindCd)) {
					label = label.concat("取り消し処理は伝票単位で実施されます。\n");
					label = label.concat("同一伝票番号のジャーナルは一括選択してください。\n\n");
					label = label.concat("販売価格は値引き後の価格を表示しています。\n\n");
				} else if (PosConstants.KIND_MOVEOUT.equals(kindCd)) {
					label = label.concat("取り消し処理は伝票単位で実施されます。\n");
					label = label.concat("同一伝票番号のジャーナルは一括選択してください。\n\n");
				} else {
					label = label.concat(message[i]);
				}
			} else {
				label = label.concat(message[i]);

			}
		}
		return label;
	}

	/**
	 * 選択された項目内容の値を返します。
	 *
	 * @return
	 */
	public List<JournalSearchTableData> getSelectedData() {
		// Delegates to the list component, which tracks the table's selection.
		return journalSearchResultList.getSelectedData();
	}

}
