/*
 * Runs the buy-back item list. Each scanned item is checked, refused if it is used or its class is
 * flagged not for buy-back, added through the parent list, remembered in a barcode set, and given
 * a buy-price uplift. The increment is recorded in recycleUpAmountList, which is kept
 * index-aligned with the table rows: adds and copies append to it, and removals delete the same
 * index. After each add, set masters are searched. If every part of a set is already listed, the
 * user may bundle those rows into one set row that carries their summed prices and uplift.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.SetMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.SetMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCannotRecycle;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogSetConfirm;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * 買取アイテムリスト処理
 * 
 */
public class ItemListRecycle extends ItemList {

	private static Log log = LogFactory.getLog(ItemListRecycle.class);
	/**
	 * Holds the uplift increment per table row: entry i belongs to row i, so every row insert or
	 * delete must update this list at the same position.
	 */
	private List<BigDecimal> recycleUpAmountList;
	/** 買取UP率(%) */
	private int upRate = 0;

	/**
	 * Barcodes of the rows added so far; existsSameItem answers from it, and row removal and
	 * removeAll take entries out.
	 */
	private Set<String> scannedBarcodeSet;

	/**
	 * 
	 * Constructor
	 * 
	 * @param posMain
	 * @param tabindex
	 */
	public ItemListRecycle(PosMain posMain, int tabindex) {
		super(posMain, tabindex);

		// ファイルから家電買取UP率(%)を取得
		// [%]は付けないこと
		String filePath = "recycleBuyUp.txt";
		// Only the first line of the file is used; empty or non-numeric text leaves the rate at 0
		// through the toInt default.
		List<String> text = PosFileUtils.readTextFile2List(filePath);
		if (text.size() > 0) {
			upRate = NumberUtils.toInt(text.get(0), 0);
		}
		log.debug("買取UP率：" + upRate);

		// Creates the list when it is still null, otherwise empties it, so the list starts with no
		// entries.
		if(recycleUpAmountList == null) {
			recycleUpAmountList = new ArrayList<BigDecimal>();
		} else {
			clearRecycleUpList();
		}
		scannedBarcodeSet = new HashSet<String>();
	}

	/**
	 * 行追加(家電買取用)
	 */
	@Override
	public void addRow(ItemMst itemMst) throws AbsentMstException {
		// 中古商品
		if (PosConstants.USED_FLAG_USED.equals(itemMst.getUsedFlag())) {
			// A used item only gets a status-bar message; no row, barcode or uplift entry is
			// added.
			log.debug("買取対象外（中古）");
			posMain.getStatusBar().setText("新品商品以外を中古買取することはできません。");
			return;
		}
		// 買取対象外分類
		ClassMst classMst = MstManager.getInstance().findClassMstByCD(itemMst.getClassCd());
		// A class with buy-back off gets a beep and a dialog registered with the key handler, and
		// the item is dropped before any state changes.
		if(PosConstants.RECYCLE_FLAG_OFF.equals(classMst.getRecycleFlag())) {
			Toolkit.getDefaultToolkit().beep();
			DialogAbstract dialogCannotRecycle = new DialogCannotRecycle();
			dialogCannotRecycle.create(posMain, Display.getCurrent(), 0);
			posMain.getKeyEventHandler().setDialog(dialogCannotRecycle);
			log.debug(String.format("買取対象外分類[%s]", itemMst.getClassCd()));
			return;
		}

		// The parent must add the row first: upRate reads the new row as the last table item
		// (getItemCount() - 1) and appends its increment, which keeps the uplift list aligned.
		super.addRow(itemMst);
		addBarcode(itemMst.getBarcode());

		// 買取UP処理
		upRate(tableItemList.getItemCount() - 1, itemMst.getClassCd());

		// SET商品チェック＆処理
		findSet(itemMst);
	}

	/**
	 * 家電買取時のSET商品チェック
	 * @param itemMst
	 * @throws AbsentMstException 
	 */
	protected void findSet(ItemMst itemMst) throws AbsentMstException {
		// For each set containing this barcode, loads all of that set's parts by parent barcode
		// and asks existAll for their row indices. A full match opens a yes/no dialog, and only
		// SWT.YES bundles.
		SetMstDAO setMstDAO = new SetMstDAO();
		// 追加する商品がセットに含まれるかをチェック
		List<SetMst> list = setMstDAO.findByBarcode(itemMst.getBarcode());
		for(int i = 0; i < list.size(); i++) {
			// 親コードを指定してセットを構成するすべてのデータを取得
			List<SetMst> setList = setMstDAO.findByParentBarcode(list.get(i).getComp_id().getParentBarcode());
			// テーブルアイテムに含まれるかをチェック
			int[] indices = existAll(setList);
			// 該当データ見つけた
			if(indices != null) {
				log.debug("found all elements! indices are " + PosStringUtils.toString4Bean(indices));
				// 確認ダイアログ（YES/NO）
				DialogSetConfirm dialogSetConfirm = new DialogSetConfirm(setList);
				posMain.getKeyEventHandler().setDialog(dialogSetConfirm);
				// The dialog is registered with the key handler before it opens, so key input
				// reaches it while it is shown.
				int result = dialogSetConfirm.open(posMain, Display.getCurrent(), 0);
				if(result == SWT.YES) {
					// SET商品買取した場合
					log.debug("buy by bundle.");
					bundle(indices, dialogSetConfirm.getSetName(), dialogSetConfirm.getAdditionalAmount());
				} else {
					// SET買取しない場合はそのまま
					log.debug("not buy by bundle.");
				}
			} else {
				log.debug(String.format("not found all elements![%s]", itemMst.getBarcode()));
			}
		}
	}

	/**
	 * SET商品買取処理
	 * @param indices
	 * @param setName
	 * @param additionalAmount 
	 * @throws AbsentMstException 
	 */
	protected void bundle(int[] indices, String setName, long additionalAmount) throws AbsentMstException {
		log.debug("SET買取処理:START");
		// 対象行をすべて削除し、最後の行の複製をSET行として追加
		List<ItemMst> bodyList = getBodyList();
		// The set row starts as a clone of the row at the last index found, which belongs to the
		// last part in set-master order.
		ItemMst itemMst = BeanUtils.clone(bodyList.get(indices[indices.length -1]));
		int[] revIndices = ArrayUtils.clone(indices);
		log.debug("indices is " + PosStringUtils.toString4Bean(revIndices));
		// 削除でインデックスがずれないよう降順に並び替え
		Arrays.sort(revIndices);
		ArrayUtils.reverse(revIndices);
		log.debug("reversed indices is " + PosStringUtils.toString4Bean(revIndices));
		log.debug("original indices is " + PosStringUtils.toString4Bean(indices));
		long makerPrice = 0;
		long price = 0;
		long recycleSalePrice = 0;
		long recycleBuyPrice = 0;
		Table table = this.getTableItemList();
		long upAmountTotal = 0;
		for(int i = 0; i < revIndices.length; i++) {
			TableItem item = table.getItem(revIndices[i]);
			// Columns 8 to 11 are parsed with a default of 0, so blank or non-numeric cells add
			// nothing to the totals.
			makerPrice = makerPrice + NumberUtils.toLong(item.getText(8));
			price = price + NumberUtils.toLong(item.getText(9));
			recycleSalePrice = recycleSalePrice + NumberUtils.toLong(item.getText(10));
			// 買取価格と個別の買取UP金額を集計
			recycleBuyPrice = recycleBuyPrice + NumberUtils.toLong(item.getText(11));
			// The increment is read and removed at the same index before the row itself, which
			// keeps list and table aligned.
			upAmountTotal += recycleUpAmountList.get(revIndices[i]).longValue();
			recycleUpAmountList.remove(revIndices[i]);
			removeRow(revIndices[i]);
		}
		// The dialog's extra amount is added to the buy price only, not to the other totals.
		recycleBuyPrice = recycleBuyPrice + additionalAmount;
		itemMst.setSetFlag(PosConstants.SET_FLAG_SET);
		itemMst.setEndFlag(PosConstants.END_FLAG_END);
		itemMst.setItemName("[SET]" + setName);
		itemMst.setMakerPrice(makerPrice);
		itemMst.setPrice(price);
		// This goes through this class's addRow, which appends the row and barcode and applies the
		// uplift again with a new increment. The next line replaces that increment with the sum of
		// the parts' increments.
		addRow(itemMst);
		// SET買取したUP金額を最後の行に設定
		recycleUpAmountList.set(recycleUpAmountList.size() - 1, BigDecimal.valueOf(upAmountTotal));
		// The selected row's columns 8 to 11 are overwritten with the summed totals, replacing the
		// values set by addRow.
		TableItem item = this.getTableItemSelected();
		item.setText(8, Long.toString(makerPrice));
		item.setText(9, Long.toString(price));
		item.setText(10, Long.toString(recycleSalePrice));
		item.setText(11, Long.toString(recycleBuyPrice));
		showDisplay();
		posMain.getPosTabFolder().updateTableFooter();
		log.debug("SET買取処理:END");
	}

	/**
	 * SET商品の全パーツがテーブルアイテムにあるかを判定し、 ある場合はテーブルアイテムのインデックスを返す。
	 * 
	 * @param list
	 * @return
	 */
	protected int[] existAll(List<SetMst> list) {
		// For each part, takes the first non-set row whose barcode matches. Parts ["A","B"] over
		// rows [B(set), A, B] give {1,2}. A missing part, or an empty part list, yields null.
		int[] indices = null;
		List<ItemMst> bodyList = getBodyList();

		boolean found = false;
		for (SetMst setMst : list) {
			String barcode = setMst.getComp_id().getBarcode();
			found = false;
			for (int i = 0; i < bodyList.size(); i++) {
				ItemMst itemMst = bodyList.get(i);
				// セット商品行飛ばし
				if (PosConstants.SET_FLAG_SET.equals(itemMst.getSetFlag())) {
					continue;
				}
				
				if (barcode.equals(itemMst.getBarcode())) {
					indices = ArrayUtils.add(indices, i);
					found = true;
					break;
				}
			}

			// 一つでもなかったら即抜け
			if (!found) {
				return null;
			}
		}
		return indices;
	}

	/**
	 * copy
	 */
	@Override
	public void copyTableItem(int selectionIndex) throws AbsentMstException {

		log.debug("コピー元 selectionIndex =" + selectionIndex);
		
		// まずは対象行の買取UPリスト取得、その後テーブルにコピー
		BigDecimal upAmount = recycleUpAmountList.get(selectionIndex);
		recycleUpAmountList.add(upAmount);
		log.debug("コピー行の買取UP金額: " + upAmount + "円");
		
		super.copyTableItem(selectionIndex);
	}

	/**
	 * 買取確定処理
	 */
	@Override
	public void finished() {
		// Clears the uplift increments after the parent finishes; the barcode set is kept.
		super.finished();
		clearRecycleUpList();
		log.debug("買取確定！！");
	}

	@Override
	public void removeRow() {
		// The index and row are read before the parent removes the row. A set row frees all its
		// parts' barcodes, a normal row only its own, and -1 (nothing selected) leaves both lists
		// untouched.
		int index = tableItemList.getSelectionIndex();
		if (index >= 0) {
			ItemMst item = getBodyList().get(index);
			if (PosConstants.SET_FLAG_SET.equals(item.getSetFlag())) {
				removeSetBarcodes(item.getBarcode());
			} else {
				removeBarcode(item.getBarcode());
			}
		}

		super.removeRow();
		// 買取UP金額リストから削除
		if (index >= 0) {
			log.debug("買取UP金削除:" + index);
			// remove(int) deletes by position, matching the row just removed.
			recycleUpAmountList.remove(index);
		}
	}

	/**
	 * 買取UP処理
	 * @param lineIndex 対象のTableItemのインデックス
	 * @param classCd   分類コード(別UP率のため)
	 */
	private void upRate(int lineIndex, String classCd) {

		log.debug("買取UP処理START");

		// 買取UP計算
		long amount = 0;
		// The new price is column 11 times (file rate + class rate + 100) percent, rounded by the
		// preference mode. For example, a price of 1000 with rates 5 and 3 uses 108 percent,
		// giving 1080 and an increment of 80.
		TableItem tableItem = this.getTableItemList().getItem(lineIndex);
		// 分類コードから分類別UP率を取得
		int upRateOfClass = MstManager.getInstance().getUpRateByClassCd(classCd);
		amount = PosNumberUtils.multiplyPercent(NumberUtils.toLong(tableItem.getText(11)), 
				upRate + upRateOfClass + 100,
				Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.ROUNDING_MODE_RECYCLE));

		// 増分のみを記録
		recycleUpAmountList.add(BigDecimal.valueOf(amount - NumberUtils.toLong(tableItem.getText(11))));
		// The entry just appended sits at lineIndex because the row is the last one.
		log.debug("買取UP金額: " + recycleUpAmountList.get(lineIndex) + "円");

		tableItem.setText(11, String.valueOf(amount));

		posMain.getPosTabFolder().updateTableFooter();
		
		// 別UP率の適用が終わったタイミングでメッセージ表示
		if(upRateOfClass > 0) {
			posMain.getStatusBar().setText(
					String.format("分類別買取UP率の適用が正常に完了しました。[分類：%s UP率：%d%%]", 
							tableItem.getText(3), upRateOfClass));
		}
		
		log.debug("買取UP処理END");
	}

	/**
	 * @return recycleUpAmountList
	 */
	public List<BigDecimal> getRecycleUpAmountList() {
		// Returns the live list, so callers see and can change the same entries.
		return recycleUpAmountList;
	}

	/**
	 * 買取UP処理終了処理
	 */
	private void clearRecycleUpList() {
		recycleUpAmountList.clear();
	}

	/**
	 * 指定したバーコードが記憶バーコードセットに存在するかチェック
	 */
	public boolean existsSameItem(String barcode) {
		return scannedBarcodeSet.contains(barcode);
	}


	/**
	 * 記憶バーコードセットに追加
	 * @param barcode
	 */
	public void addBarcode(String barcode) {
		log.debug(String.format("記憶バーコードセットに追加[%s]", barcode));
		// Being a set, each barcode is held once however many rows carry it.
		this.scannedBarcodeSet.add(barcode);
	}

	/**
	 * 記憶バーコードセットから削除
	 * @param barcode
	 */
	private void removeBarcode(String barcode) {
		log.debug(String.format("記憶バーコードセットから削除[%s]", barcode));
		this.scannedBarcodeSet.remove(barcode);
	}

	/**
	 * @param setParentBarcode
	 */
	private void removeSetBarcodes(String setParentBarcode) {
		// Looks up every part of the set by parent barcode and removes each part's barcode from
		// the remembered set.
		SetMstDAO dao = new SetMstDAO();

		List<SetMst> deleteTargetList = dao.findByParentBarcode(setParentBarcode);

		for (SetMst deleteTarget : deleteTargetList) {
			removeBarcode(deleteTarget.getComp_id().getBarcode());
		}
	}

	/** 全データ削除 */
	@Override
	public void removeAll() {
		// Besides the parent's clearing, empties both the barcode set and the uplift list, so no
		// stale entries remain.
		super.removeAll();
		log.debug("記憶バーコードセットクリア");
		scannedBarcodeSet.clear();
		clearRecycleUpList();
	}

	/**
	 * upRateのgetter
	 * @return upRate
	 */
	public int getUpRate() {
		return upRate;
	}

}
