/*
 * Holds one row of the item search table: an item master record together with an order date and an
 * ordered quantity. The constructor and setters store exactly what they are given, with no checks
 * or conversion.
 */
package jp.ne.calsario.kposrcp.kpos.list.valueobject;

import java.io.Serializable;
import java.util.Date;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;

/**
 * 商品検索で使うためのテーブル項目の値オブジェクト.<br>
 */
public class ItemSearchTableData implements Serializable {

	/**
	 * A fixed UID keeps serialized rows readable across builds as long as it is left unchanged.
	 */
	private static final long serialVersionUID = -1491544279257346869L;

	private ItemMst itemMst = null;

	private Date orderDate = null;

	/**
	 * The 0 default never survives, because the only constructor always assigns a quantity.
	 */
	private long itemQuantity = 0;

	// ----------------------------------------------------------------------------
	/**
	 * コンストラクタ.<br>
	 * @param itemMst 商品マスタ
	 * @param orderDate 伝票日付
	 * @param itemQuantity 注文数量
	 */
	public ItemSearchTableData(ItemMst itemMst, Date orderDate, long itemQuantity) {

		// Null references are accepted for the item and the date; callers reading them must allow
		// for that.
		this.itemMst = itemMst;
		this.orderDate = orderDate;
		this.itemQuantity = itemQuantity;

	}

	// ----------------------------------------------------------------------------
	/**
	 * 商品マスタ取得メソッド.<br>
	 * @return 商品マスタ
	 */
	public ItemMst getItemMst() {
		return itemMst;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 商品マスタ設定メソッド.<br>
	 * @param itemMst 商品マスタ
	 */
	public void setItemMst(ItemMst itemMst) {
		this.itemMst = itemMst;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 注文数量取得メソッド.<br>
	 * @return 注文数量
	 */
	public long getItemQuantity() {
		return itemQuantity;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 注文数量設定メソッド.<br>
	 * @param itemQuantity 注文数量
	 */
	public void setItemQuantity(long itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 伝票日付取得メソッド.<br>
	 * @return 伝票日付
	 */
	public Date getOrderDate() {
		// Returns the same Date object that was stored, so changing it changes this row.
		return orderDate;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 伝票日付設定メソッド.<br>
	 * @param orderDate 伝票日付
	 */
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

}
