/*
 * Builds HQL queries against the item master and runs each one in a session from getSession, which
 * is closed in a finally block whether the query succeeds or throws. Nearly every lookup keeps
 * only rows whose validity flag, with null read as the valid constant, differs from the invalid
 * constant. The list searches sort by last purchase date descending, then item code. The rownum
 * field, set beforehand through setRownum, caps the row count of the searches that check it and
 * stays in force for later calls on the same instance. Partial-match searches upper-case the input
 * and wrap it in % wildcards.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMstPK;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.ItemSearchTableData;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 商品マスタに関するハイバネイトDAOクラス
 */
public class ItemMstDAO extends BaseDAO {

	// ローカル変数：最大取得件数
	private int rownum = 0;

	/**
	 * 最大取得件数を設定する。
	 * @param rownum 最大取得件数
	 */
	public void setRownum(int rownum) {
		// Zero or a negative value means no cap, because each search calls setMaxResults only when
		// rownum is above zero. findByPrimaryKey, getMaxBarcodeNo and findRecommendItems never
		// read it.
		this.rownum = rownum;
	}

	/**
	 * 商品マスタを主キーで検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param itemMstPK 主キー
	 * @return 商品マスタ
	 */
	public ItemMst findByPrimaryKey(ItemMstPK itemMstPK){
		// Stays null when no row matches, and that null is what the caller receives.
		ItemMst	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Both sides are upper-cased, so the item code matches regardless of case, while the
		// supplier code on the next line must match exactly.
		hql.append(" UPPER(itemMst.comp_id.itemCd) = UPPER(:itemCd)"); // 商品コード
		hql.append(" AND itemMst.comp_id.suppCd = :suppCd"); // 仕入先コード
		// COALESCE turns a null validity flag into the valid constant, so rows with no flag are
		// still returned; only rows holding the invalid constant are dropped.
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		hql.append(" itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("itemCd", itemMstPK.getItemCd()); // 商品コード
			query.setString("suppCd", itemMstPK.getSuppCd()); // 仕入先コード
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			// uniqueResult returns null for no row and throws if the case-insensitive match finds
			// more than one row; the ORDER BY has no effect on a single result.
			result = (ItemMst)query.uniqueResult();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを公式バーコードで検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param officialBarcode 公式バーコード
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByOfficialBarcode(String officialBarcode){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Exact, case-sensitive match on the official barcode, unlike the partial-match searches
		// further down.
		hql.append(" itemMst.officialBarcode = :officialBarcode"); // 公式バーコード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" ,itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				// The cap applies after sorting, so with rownum 20 the 20 most recently purchased
				// matches come back.
				query.setMaxResults(rownum);
			}
			query.setString("officialBarcode", officialBarcode); // 公式バーコード
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			// Hibernate returns an unchecked list that is passed back as is; with no match it is
			// empty rather than null.
			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタをバーコードで検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param barcode バーコード
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByBarcode(String barcode){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Exact match on the ordinary barcode column, kept separate from the official barcode
		// search above.
		hql.append(" itemMst.barcode = :barcode"); // バーコード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("barcode", barcode); // バーコード
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを商品コードで検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param itemcode 商品コード（部分一致）
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByItemcode(String itemcode){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Only the column is upper-cased here; the bound value is upper-cased in Java below, which
		// together make the match case-insensitive.
		hql.append(" UPPER(itemMst.comp_id.itemCd) LIKE :itemcode"); // 商品コード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			// Example: itemcode "ab1" becomes "%AB1%" and matches any code containing AB1. A null
			// itemcode throws NullPointerException before the query runs, and % or _ in the input
			// act as wildcards.
			query.setString("itemcode", ("%" + itemcode.toUpperCase() + "%")); // 商品コード
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタをメーカーコードで検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param makerCd メーカーコード
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByMakerCode(String makerCd){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Uses the same partial, case-insensitive pattern as the item code search, applied to the
		// maker code; rows with a null maker code never match.
		hql.append(" UPPER(itemMst.makerCd) LIKE :makerCd"); // メーカーコード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("makerCd", ("%" + makerCd.toUpperCase() + "%")); // メーカーコード
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを商品名称で検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param itemname 商品名称
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByItemname(String itemname){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Item names match when they contain the input anywhere, with upper-casing on both sides.
		hql.append(" UPPER(itemMst.itemName) LIKE :itemname"); // 商品名称
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("itemname", ("%" + itemname.toUpperCase() + "%")); // 商品名称
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタをジャンル名称で検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param genrename ジャンル名称
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findByGenrename(String genrename){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// GenreMst is joined through the genre code in the WHERE clause. An item whose genre code
		// has no GenreMst row is never returned, and an item appears once for each matching genre
		// row.
		hql.append(", GenreMst genreMst");
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" UPPER(genreMst.genreName) LIKE :genrename"); // ジャンル名称
		hql.append(" AND itemMst.genreCd = genreMst.genreCd"); // ジャンルコード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("genrename", ("%" + genrename.toUpperCase() + "%")); // ジャンル名称
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを仕入先名称で検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param suppname 仕入先名称
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findBySuppname(String suppname){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// The supplier table is joined on the supplier part of the composite key, so the name
		// filter selects the items of every supplier whose name contains the input.
		hql.append(", SupplierMst supplierMst");
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" UPPER(supplierMst.suppName) LIKE :suppname"); // 仕入先名称
		hql.append(" AND itemMst.comp_id.suppCd = supplierMst.suppCd"); // 仕入先コード
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("suppname", ("%" + suppname.toUpperCase() + "%")); // 仕入先名称
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを発注先名称で検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param orderSuppname 発注先名称
	 * @return List:[商品検索テーブルデータ]
	 */
	public List<ItemSearchTableData> findByOrderSuppname(String orderSuppname){
		// Starts as an empty list rather than null, so on success the caller always gets a list,
		// which addAll fills below.
		List<ItemSearchTableData>	result = new ArrayList<ItemSearchTableData>();

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		// A constructor expression turns each row into a new ItemSearchTableData built from the
		// item entity, the latest order date and the summed quantity of its order details. That
		// class therefore needs a constructor taking these three values in this order.
		hql.append(
				" new " + // new
				ItemSearchTableData.class.getName() + // クラス名
				"(" +
				"itemMst" + // 商品マスタ
				", MAX(orderDetail.orderDate)" + // 受注日
				", SUM(orderDetail.itemQuantity)" + // 商品数量
				")"
		);
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		hql.append(", SupplierMst supplierMst");
		// Order details are joined to the item by both item code and supplier code, so the
		// aggregates cover only that item's orders with that supplier.
		hql.append(", OrderDetail orderDetail");
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" UPPER(supplierMst.suppName) LIKE :orderSuppname"); // 仕入先名称
		hql.append(" AND itemMst.comp_id.suppCd = supplierMst.suppCd"); // 仕入先コード
		hql.append(" AND orderDetail.itemCd = itemMst.comp_id.itemCd"); // 商品コード
		hql.append(" AND orderDetail.suppCd = itemMst.comp_id.suppCd"); // 仕入先コード
		// Only details with a positive seq count; the next two conditions also leave out any
		// detail that carries a journal slip number or a journal seq.
		hql.append(" AND orderDetail.comp_id.seq > 0"); // シーケンス
		hql.append(" AND orderDetail.journalSlipNo IS NULL"); // 仕入伝票番号
		hql.append(" AND orderDetail.journalSeq IS NULL"); // 伝票シーケンス
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		// Grouping by the two key columns collapses each item's details into one row, so MAX and
		// SUM are computed per item and supplier.
		hql.append(" GROUP BY"); // GROUP BY句
		hql.append(" itemMst.comp_id.itemCd"); // 商品コード
		hql.append(", itemMst.comp_id.suppCd"); // 仕入先コード
		hql.append(" HAVING"); // HAVING句
		// Drops items whose detail quantities sum to zero or less; for example, details of 3 and
		// -3 give 0 and the item is omitted.
		hql.append(" SUM(orderDetail.itemQuantity) > 0"); // 商品数量
		hql.append(" ORDER BY");
		// 最終仕入日降順、商品コード昇順
		hql.append(" COALESCE(itemMst.lastDate, cast('1900-01-01' as date)) DESC"); // 最終仕入日
		hql.append(" , itemMst.comp_id.itemCd"); // 商品コード
		try {
			Query query = session.createQuery(hql.toString());
			// 最大取得件数指定時
			if (0 < rownum) {
				query.setMaxResults(rownum);
			}
			query.setString("orderSuppname", ("%" + orderSuppname.toUpperCase() + "%")); // 発注先名称
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID); // 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID); // 有効フラグ

			result.addAll(query.list());
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタをキーに、指定されたバーコードの最大値を取得する。<br>
	 * @param barcodeTop バーコードのキーワード（前方一致）
	 * @return 最大値
	 */
	public long getMaxBarcodeNo(String barcodeTop) {
		// Returned unchanged when no barcode matches.
		long result = 0;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		// MAX compares barcodes as strings, so the highest one is chosen by character order, not
		// by numeric value.
		hql.append(" MAX(itemMst.barcode)"); // バーコード

		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Only items whose code starts with the RECYCLE_PREFIX constant are considered, and their
		// barcode must also start with barcodeTop.
		hql.append(" itemMst.comp_id.itemCd LIKE :prefix"); // 商品コード
		hql.append(" AND itemMst.barcode LIKE :barcodeTop" ); // バーコード
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("prefix", PosConstants.RECYCLE_PREFIX + "%"); // 商品コード
			query.setString("barcodeTop", (barcodeTop + "%")); // バーコード

			String tmp = (String)query.uniqueResult();
			// Takes the eight characters at positions 4 to 11 and parses them as a number; for
			// example, a maximum barcode ABCD00001234 gives 1234. A barcode shorter than 12
			// characters throws StringIndexOutOfBoundsException, and non-digits in that range
			// throw NumberFormatException.
			result = tmp == null ? 0 : Long.valueOf(tmp.substring(4, 12));
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 商品マスタを前回取引日降順、発注単位数降順、発売日降順、最終数量降順で検索する。<br>
	 * 有効フラグが「1」の商品マスタは取得されない。<br>
	 * @param classCd 商品区分
	 * @return List:[商品マスタ]
	 */
	public List<ItemMst> findRecommendItems(String classCd){
		List<ItemMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" itemMst"); // 商品マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" ItemMst itemMst");
		// WHERE句の設定
		hql.append(" WHERE");
		// Exact match on the class code. rownum is not applied here, so every matching valid item
		// is returned.
		hql.append(" itemMst.classCd = :classCd"); // 商品区分
		hql.append(" AND COALESCE(itemMst.validityFlag, :validityFlagDefault) != :validityFlag"); // 有効フラグ
		hql.append(" ORDER BY");
		// 前回取引日降順、発注単位数降順、発売日降順、最終数量降順
		hql.append(" itemMst.lastDate DESC"); // 前回取引日
		hql.append(", itemMst.orderUnitQuantity DESC"); // 発注単位数
		hql.append(", itemMst.onsaleDate DESC"); // 発売日
		hql.append(", itemMst.lastQuantity DESC"); // 最終数量
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("classCd", classCd); // 商品区分
			query.setString("validityFlagDefault", PosConstants.VALIDITY_FLAG_VALID);	// 有効フラグ
			query.setString("validityFlag", PosConstants.VALIDITY_FLAG_INVALID);	// 有効フラグ
			// setFetchSize is a JDBC hint for how many rows to fetch per round trip; it does not
			// limit the number of rows returned.
			query.setFetchSize(2);
			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}
}
