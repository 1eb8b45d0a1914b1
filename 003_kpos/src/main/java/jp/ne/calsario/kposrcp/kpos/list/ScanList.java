/*
 * Shows ItemMst records as a single-selection SWT table inside its own one-column composite, with
 * one row per record whose master lookups all succeed. createScanList builds the header and rows
 * and then selects the top row. refreshBody rewrites the caller's list so it holds only the shown
 * records in row order. That lets getSelectedData map the selected row index straight back to its
 * record.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ScanList {

	/** 商品一覧データ(Body部のみ。) */
	private List<ItemMst> bodyList = null;

	/** スキャンリスト */
	private Table tableScanList = null;

	/**
	 * コンストラクタ
	 *
	 * @param posMain
	 * @param bodyList
	 */
	public ScanList(PosMain posMain, List<ItemMst> bodyList) {
		// Only the list is stored here. The table exists only after createScanList, which the
		// getters need first.
		this.bodyList = bodyList;
	}

	/**
	 * スキャンリストを生成する。
	 *
	 * @param parent
	 */
	public void createScanList(Composite parent) {

		// The wrapper composite has a one-column grid, so the table fills it as the only child.
		Composite comp = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		comp.setLayout(layout);
		comp.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		// SINGLE matches getSelectedData, which reads just one selection index.
		tableScanList = new Table(comp, SWT.SINGLE | SWT.FULL_SELECTION |SWT.BORDER);
		tableScanList.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		tableScanList.setLinesVisible(true);
		tableScanList.setHeaderVisible(true);

		// Header部を構成する。
		initScanTableHeader();

		// Body部を構成する。
		refreshBody();
		if(tableScanList.getItemCount() > 0){
			// 一番上を選択状態にする。
			tableScanList.setSelection(0);
		}
	}

	/**
	 * 一覧のヘッダ部を構成する。
	 */
	private void initScanTableHeader() {

		TableLayout layout = new TableLayout();

		// カラム作成ループ
		for(int i=0; i < PosConstants.COLUMN_NAME_SCAN.length; i++) {
			TableColumn coulmn = new TableColumn(tableScanList, SWT.LEFT);
			coulmn.setText(PosConstants.COLUMN_NAME_SCAN[i]);

			// カラム幅セット
			// 0より大きい場合、通常のカラム設定
			int colWidth = PosConstants.COLUMN_WIDTH_SCAN[i];
			// A positive width is a resizable weight. Zero or a negative width gives a hidden
			// zero-pixel column that cannot be resized.
			layout.addColumnData(colWidth > 0 ? new ColumnWeightData(colWidth) : new ColumnPixelData(0));
			coulmn.setResizable(colWidth > 0 ? true : false);
			if(ArrayUtils.contains(PosConstants.COLUMN_NAMES_ALIGN_RIGHT, PosConstants.COLUMN_NAME_SCAN[i])){
				coulmn.setAlignment(SWT.RIGHT);
			}

		}

		// レイアウトをセットする。
		tableScanList.setLayout(layout);

		tableScanList.layout();
	}

	/**
	 * データ一覧を更新する。
	 *
	 */
	private void refreshBody() {

		MstManager mstManager = MstManager.getInstance();

		// データ一覧をセットする。
		List<ItemMst> refreshedItemList = new ArrayList<ItemMst>();

		for(int i=0; i < bodyList.size(); i++) {

			ItemMst itemMst = bodyList.get(i);

			// 名称項目を取得する。
			String classNm = "";
			// Only the class name is shown. The supplier, genre and tax-kind lookups just have to
			// succeed. If any of the four throws, the record is skipped with no row, no log and no
			// list entry.
			try {
				classNm  = mstManager.findClassNameByCD(itemMst.getClassCd());
				mstManager.findSupplierNameByCD(itemMst.getComp_id().getSuppCd());
				mstManager.findGenreNameByCD(itemMst.getGenreCd());
				mstManager.findTaxKindNameByCD(itemMst.getCostTaxKind());
			} catch (AbsentMstException e) {
				//エラーが出とるけど、放置！
				continue;
			}


			// データ表示対象のみテーブルにセットし
			TableItem tableItem  =  new TableItem(tableScanList, SWT.NONE);
			// The count includes the new item: odd rows are white and even rows are alice blue, so
			// row 1 is white.
			int index = tableScanList.getItemCount();
			tableItem.setBackground( index % 2 == 1 ?
					JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE) :
						JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_ALICEBLUE));
			tableItem.setImage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_BG_DUMMY));

			int cnt = 0;
			// Column 0 shows the 1-based row number, and cnt follows COLUMN_NAME_SCAN order.
			tableItem.setText(cnt++, toStr(tableScanList.getItemCount()));
			tableItem.setText(cnt++, toStr(itemMst.getMakerCd()));
			tableItem.setText(cnt++, classNm);
			tableItem.setText(cnt++, toStr(itemMst.getItemName()));
			tableItem.setText(cnt++, toStr(itemMst.getItemNum()));
			tableItem.setText(cnt++, toCurrency(itemMst.getPrice()));

			refreshedItemList.add(itemMst);
		}

		// Refilling keeps list index i equal to row i, which getSelectedData relies on.
		this.bodyList.clear();
		this.bodyList.addAll(refreshedItemList);

		tableScanList.select(0);
	}



	public Table getTableScanList() {
		return tableScanList;
	}

	/**
	 * アイテムを取得する。
	 * @return
	 */
	public ItemMst getSelectedData(){
		// Returns null when no row is selected. Otherwise it returns the record at the same
		// position.
		int selectedIndex = tableScanList.getSelectionIndex();
		return selectedIndex < 0 ?
				null : bodyList.get(selectedIndex);
	}



	/**
	 * nullをブランクに変換して、文字列として返すメソッド。
	 * @param target
	 * @return
	 */
	private String toStr(Integer target){
		// A null Integer becomes an empty string.
		return ObjectUtils.toString(target);
	}

	private String toStr(int target){
		return String.valueOf(target);
	}
	/**
	 * A null String becomes an empty string.
	 */
	private String toStr(String target){
		return StringUtils.defaultString(target);
	}

	/**
	 * The price is passed as a long to the shared currency formatter.
	 */
	private String toCurrency(long target){
		return PosNumberUtils.currencyFormat(target);
	}
}
