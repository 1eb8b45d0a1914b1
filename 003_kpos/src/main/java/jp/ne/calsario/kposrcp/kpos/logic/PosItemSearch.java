/*
 * Handles OK on the item search dialog and also the automatic search by barcode. Both query
 * ItemMstDAO with a row cap, wrap each returned ItemMst into ItemSearchTableData through
 * setTableData, and open DialogItemSearchResult with that list, the search kind label and the
 * keyword. The wrapped list lives in the listTable field: setTableData replaces it on every call,
 * and the two entry methods read it straight after. Once the result dialog is open, each entry
 * method makes it the key event target, refreshes the slip number label and reports success in the
 * status bar.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.dao.ItemMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearchResult;
import jp.ne.calsario.kposrcp.kpos.gui.component.ItemSearchKeyKindCombo;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.ItemSearchTableData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 商品情報ダイアログのロジッククラスです.
 * <br><br>
 * 商品情報ダイアログのＯＫボタンを押下するとこの人が光臨します.
 *
 */
public class PosItemSearch extends LogicAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(PosItemSearch.class);

	/** 検索方法：正式バーコード(JAN 13桁) */
	private static final int SEARCH_KEY_OFFICIAL_BARCODE	= 0;
	/** 検索方法：商品コード */
	private static final int SEARCH_KEY_ITEMCODE			= 1;
	/** 検索方法：バーコード */
	private static final int SEARCH_KEY_BARCODE 			= 2;
	/** 検索方法：商品名 */
	private static final int SEARCH_KEY_ITEMNAME			= 3;

	/** 検索結果を選択行反映ダイアログのテーブルデータ */
	private List<ItemSearchTableData> listTable = null;


	/**
	 * コンストラクタ.
	 *
	 * @param posMain PosMainオブジェクト
	 * @param shell ダイアログのシェルオブジェクト
	 */
	public PosItemSearch(PosMain posMain, Shell shell) {
		super(posMain, shell);
	}

	/**
	 * 商品情報ダイアログのＯＫボタンを押下した場合、本メソッドが呼び出されます.
	 * <br><br>
	 * 商品情報ダイアログに入力されたキーワードから商品情報リストを取得します.<br>
	 * 入力チェックに付随するエラー等は本メソッド内で行っています.<br>
	 *
	 * @param dialog ダイアログAbstractオブジェクト
	 * @return 成否
	 */
	public boolean enterDialog(final DialogAbstract dialog) {
		log.info("検索:START");

		// 商品情報ダイアログのインスタンスを取得
		DialogItemSearch dialogItemSearch = (DialogItemSearch) dialog;
		log.debug("キーワード：" + dialogItemSearch.getKeyword());
		log.debug("検索方法：" + dialogItemSearch.getKeyKindName());

		// キーワードをtrimします
		dialogItemSearch.setKeyword(dialogItemSearch.getKeyword().trim());

		// 入力チェック
		if (!dialogItemSearch.validate()) {
			log.info("検索:END");
			// The trim above runs first, so validate sees the keyword without surrounding blanks.
			// On failure false is returned, the search dialog stays open and no query runs.
			return false;
		}

		// 指定キーから検索　＆　一時データ格納
		ItemMstDAO itemMstDAO = new ItemMstDAO();
		List<ItemMst> list = null;

		// 検索件数上限を設定
		itemMstDAO.setRownum(PosConstants.SEARCH_MAX_RECORD);

		// The key kind code picks the finder: 0 is official barcode, 1 is item code (looked up
		// through findByMakerCode), 2 is barcode and 3 is item name. Each case stores its result
		// through setTableData before the size is logged below.
		switch(dialogItemSearch.getKeyKindCd()) {
		case SEARCH_KEY_OFFICIAL_BARCODE :
			list = itemMstDAO.findByOfficialBarcode(dialogItemSearch.getKeyword());
			setTableData(list);
			break;
		case SEARCH_KEY_ITEMCODE :
			list = itemMstDAO.findByMakerCode(dialogItemSearch.getKeyword());
			setTableData(list);
			break;
		case SEARCH_KEY_BARCODE :
			list = itemMstDAO.findByBarcode(dialogItemSearch.getKeyword());
			setTableData(list);
			break;
		case SEARCH_KEY_ITEMNAME :
			list = itemMstDAO.findByItemname(dialogItemSearch.getKeyword());
			setTableData(list);
			break;
		default:
			break;
		}

		// setTableData adds one entry per ItemMst, so this size equals the number of rows the DAO
		// returned.
		log.debug("検索結果件数:" + listTable.size());

		// 商品情報ダイアログを閉じ、検索結果を選択行反映ダイアログを表示
		DialogItemSearchResult dialogItemSearchResult = new DialogItemSearchResult();

		// キーワードを設定
		dialogItemSearchResult.setSearchTableData(listTable);
		dialogItemSearchResult.setKindName(dialogItemSearch.getKeyKindName());
		dialogItemSearchResult.setKeyword(dialogItemSearch.getKeyword());

		// 商品情報ダイアログを閉じて、検索結果を選択行反映ダイアログを表示
		self.close();
		// The search dialog shell is closed first. The result dialog is then created and
		// registered with the key event handler, so later key input reaches it and not the closed
		// dialog.
		dialogItemSearchResult.create(posMain, Display.getCurrent(), SWT.NONE);
		posMain.getKeyEventHandler().setDialog(dialogItemSearchResult);
		posMain.updateLabelSlipNo();	// 伝票番号 + 取引区分の更新

		// ステータスバー表示
		posMain.getStatusBar().setText("検索が正常に完了しました");

		log.info("検索:END");
		return true;
	}


	/**
	 * 自動検索時.<br>
	 * 商品情報リストを取得します.
	 *
	 * @param officialBarCode バーコード
	 * @return 成否
	 */
	public boolean enter(final String officialBarCode) {
		log.info("自動検索:START");

		// 指定キーから検索　＆　一時データ格納
		ItemMstDAO itemMstDAO = new ItemMstDAO();
		List<ItemMst> list = null;

		// 検索件数上限を設定
		itemMstDAO.setRownum(PosConstants.SEARCH_MAX_RECORD);

		// There is no dialog to read or validate here. The barcode is passed exactly as given and
		// always searched as an official barcode, with the same row cap as enterDialog.
		list = itemMstDAO.findByOfficialBarcode(officialBarCode);
		setTableData(list);

		log.debug("自動検索結果件数:" + listTable.size());

		// 検索結果を選択行反映ダイアログを表示
		DialogItemSearchResult dialogItemSearchResult = new DialogItemSearchResult();

		// キーワードを設定
		dialogItemSearchResult.setSearchTableData(listTable);
		// The kind label comes from the combo constant because no search dialog exists here to
		// supply it.
		dialogItemSearchResult.setKindName(ItemSearchKeyKindCombo.LABEL_OFFICIAL_BARCODE);
		dialogItemSearchResult.setKeyword(officialBarCode);

		// 検索結果を選択行反映ダイアログを表示
		dialogItemSearchResult.create(posMain, Display.getCurrent(), SWT.NONE);
		// Unlike enterDialog, no shell is closed before the result dialog is shown and registered.
		posMain.getKeyEventHandler().setDialog(dialogItemSearchResult);
		posMain.updateLabelSlipNo();	// 伝票番号 + 取引区分の更新

		// ステータスバー表示
		posMain.getStatusBar().setText("検索が正常に完了しました");

		log.info("自動検索:END");
		return true;
	}


	/**
	 * 検索結果をテーブルデータに設定します.
	 *
	 * @param listDb 商品情報リスト
	 */
	private void setTableData(final List<ItemMst> listDb) {

		// テーブルデータ
		listTable = new ArrayList<ItemSearchTableData>();

		// 一時格納用
		ItemSearchTableData inorderTableData = null;

		// 商品情報リスト内のデータを1件ずつ一覧テーブルへセット
		for (int i=0; i<listDb.size(); i++) {

			// テーブルデータの生成
			inorderTableData = new ItemSearchTableData(listDb.get(i),
					null,
					0L);

			// リストに追加
			listTable.add(inorderTableData);
		}
	}


}
