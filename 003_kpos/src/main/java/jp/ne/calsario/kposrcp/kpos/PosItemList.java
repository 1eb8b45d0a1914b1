/*
 * Builds the item-purchase form for a tab. createForm places a SashForm in the tab composite and
 * builds an ItemList inside it, restricted to the editable columns given. getItemList exposes that
 * list, which PosInitialize.initTableData uses to add header columns.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.EditableColumns;
import jp.ne.calsario.kposrcp.kpos.list.ItemDetail;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * POS商品購入機能
 *
 */
public class PosItemList extends PosAbstract {

	//ソースフォーム
	private SashForm itemListForm = null;

	//アイテムリスト
	private ItemList itemList = null;

	//アイテム詳細表示
	private ItemDetail itemDetail = null;

	/**
	 * ItemListForm生成
	 *
	 * @param formtab
	 * @param editAllowedCols 編集可能列
	 */
	public void createForm(Composite formtab, EditableColumns editAllowedCols, final int tabindex) {
		itemListForm = new SashForm(formtab, SWT.NONE);

		itemListForm.setLayout(new GridLayout(5, false));
		itemListForm.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		// posMain is passed to the new ItemList, so this relies on PosAbstract.create having set
		// it before createForm was called.
		itemList = createItemList(tabindex);
		itemList.createItemList(null, itemListForm, editAllowedCols);
	}

	/**
	 * アイテム詳細表示取得
	 *
	 */
	public ItemDetail getItemDetail() {
		return itemDetail;
	}

	/**
	 * アイテムリスト取得
	 *
	 */
	public ItemList getItemList() {
		return itemList;
	}

	/**
	 * アイテムリスト作成
	 *
	 * @return アイテムリスト
	 */
	private ItemList createItemList(final int tabindex) {
		switch (tabindex) {
		case 0:
			return new ItemList(posMain, tabindex);
		default:
			return new ItemList(posMain, tabindex);
		}
	}
}
