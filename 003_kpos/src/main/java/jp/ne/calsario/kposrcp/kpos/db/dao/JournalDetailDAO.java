package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 仕訳明細に関するハイバネイトDAOクラス
 */
public class JournalDetailDAO extends BaseDAO {

	/**
	 * 仕訳明細を登録する。
	 * @param hiberSession ハイバネイトSession
	 * @param journalDetail 仕訳明細
	 * @return Serializable
	 */
	public Serializable save(Session hiberSession, JournalDetail journalDetail) {
		// The caller owns the session and transaction. Nothing is flushed or committed here.
		return hiberSession.save(journalDetail);
	}

	/**
	 * 仕訳明細を登録する。
	 * @param journalDetail 仕訳明細
	 */
	public void saveJournalDetail(JournalDetail journalDetail){
		// ハイバネイトセッションの取得
		Session hiberSession = getSession();
		// This stays null if beginTransaction itself throws, so rollback can receive null.
		Transaction transaction = null;
		try {
			// トランザクションの開始
			transaction = hiberSession.beginTransaction();

			save(hiberSession, journalDetail);

			// コミット
			transaction.commit();
		} catch(HibernateException e) {
			// ロールバック
			rollback(transaction);

			// The exception is rethrown after rollback so the caller sees the failure. The finally
			// block still closes the session.
			throw e;
		} finally {
			// セッションを閉じる
			closeSession(hiberSession);
		}
	}

	/**
	 * 仕訳明細のシーケンスをマイナスに更新する。
	 * @param hiberSession ハイバネイトSession
	 * @param journalDetail 仕訳明細
	 * @return 処理数
	 */
	public int updatejournalDetail(Session hiberSession, JournalDetail journalDetail) {
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// UPDATE句の設定
		hql.append("UPDATE");
		hql.append(" JournalDetail journalDetail");
		// SET句の設定
		hql.append(" SET");
		// Negating the sequence keeps the row but moves it out of the range of queries that
		// require seq > 0, such as findByCancel. For example, seq 3 becomes -3. Running this again
		// on the new row would make it positive again.
		hql.append(" journalDetail.comp_id.seq = :minusSeq"); // 伝票シーケンス（マイナスのシーケンスを設定）
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" journalDetail.comp_id.slipNo = :slipNo"); // 伝票番号
		hql.append(" AND journalDetail.comp_id.seq = :seq" ); // シーケンス

		// クエリを生成
		Query query = hiberSession.createQuery(hql.toString());
		// 仕訳明細の主キー
		query.setString("slipNo", journalDetail.getComp_id().getSlipNo()); // 伝票番号
		query.setInteger("seq", journalDetail.getComp_id().getSeq()); // シーケンス
		// マイナスの伝票シーケンス
		query.setInteger("minusSeq", -1 * journalDetail.getComp_id().getSeq()); // 伝票シーケンス（マイナスのシーケンスを設定）

		// Returns the number of rows updated, which is 0 when the slip and sequence do not match.
		// Commit is left to the caller's transaction.
		return query.executeUpdate();
	}

	/**
	 * 仕訳明細を伝票番号とシーケンスで取得する。<br>
	 * @param slipNo 伝票番号
	 * @param seq シーケンス
	 * @return List:[仕訳明細]
	 */
	public List<JournalDetail> findBySlip(String slipNo, Integer seq){
		List<JournalDetail>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" journalDetail"); // 仕訳明細
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" JournalDetail journalDetail");
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" journalDetail.comp_id.slipNo = :slipNo"); // 伝票番号
		hql.append(" AND journalDetail.comp_id.seq = :seq" ); // シーケンス
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("slipNo", slipNo); // 伝票番号
			// setInteger takes an int, so a null seq throws NullPointerException when unboxed.
			query.setInteger("seq", seq); // シーケンス

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 取消仕訳明細を取得する。<br>
	 * @param kindCd 種別コード
	 * @param slipNo 伝票番号
	 * @param itemCd メーカーコード
	 * @return List:[取消一覧テーブル仕訳明細データ]
	 */
	public List<JournalSearchTableData> findByCancel(String kindCd, String slipNo, String itemCd){
		List<JournalSearchTableData>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(
				" new " + // new
				JournalSearchTableData.class.getName() + // クラス名
				"(" // (
		);
		hql.append(" journalDetail.comp_id.slipNo"); // 伝票番号
		hql.append(", journalDetail.comp_id.seq"); // シーケンス
		hql.append(", slip.createDate"); // 仕訳日時
		hql.append(", journalDetail.itemCd"); // 商品コード
		hql.append(", journalDetail.makerCd"); // メーカーコード
		hql.append(", journalDetail.classCd"); // 商品区分
		hql.append(", journalDetail.itemName"); // 商品名称
		hql.append(", journalDetail.itemNum"); // 商品数量
		hql.append(", journalDetail.price"); // 定価
		hql.append(", journalDetail.cost"); // 原価
		hql.append(", journalDetail.itemQuantity"); // 商品数量
		// A null kindCd throws here. For sales, the amount is net of discount, and a null discount
		// counts as 0. For example, 1000 with a discount of 100 gives 900, and 1000 with no
		// discount gives 1000.
		if (kindCd.equals(PosConstants.KIND_SALE)) {
			hql.append(
					", journalDetail.amount - COALESCE(journalDetail.discountAmount, 0)" // 金額（値引き後）
			);
		} else {
			hql.append(
					", journalDetail.amount" // 金額
			);
		}
		hql.append(" )");

		// FROM句の設定
		hql.append(" FROM");
		hql.append(" Slip slip"); // 伝票
		hql.append(", JournalHead journalHead"); // 仕訳ヘッダー
		hql.append(", JournalDetail journalDetail"); // 仕訳明細
		// WHERE句の設定
		hql.append(" WHERE");
		// -- 伝票種類
		hql.append(" slip.kindMst.kindCd = :kindCd"); // 種別コード
		// -- 伝票番号:入力桁数で以下の条件から選択して設定される。
		//    ・16以上:完全一致
		//    ・15:前方一致または後方一致
		//    ・14以下:部分一致
		if (!PosStringUtils.isNotEmpty(slipNo)) { // 伝票番号なし

		} else if (slipNo.length() >= PosConstants.SIZE_SLIP_NO) { // 伝票番号16桁
			hql.append(" AND slip.slipNo = :slipNo"); // 伝票番号
		} else if (slipNo.length() == PosConstants.SIZE_SLIP_NO - 1) { // 伝票番号15桁
			// An input one character shorter than SIZE_SLIP_NO matches slip numbers that start or
			// end with it.
			hql.append(" AND (slip.slipNo LIKE :slipNoFront"); // 伝票番号
			hql.append("  OR slip.slipNo LIKE :slipNoBack)" ); // 伝票番号
		} else { // 伝票番号14桁以下
			hql.append(" AND slip.slipNo LIKE :slipNo" ); // 伝票番号
		}
		// 結合条件
		hql.append(" AND journalHead.slipNo = slip.slipNo"); // 伝票番号
		hql.append(" AND journalDetail.comp_id.slipNo = slip.slipNo"); // 伝票番号
		// Details with a non-positive sequence, such as those negated by updatejournalDetail, are
		// excluded.
		hql.append(" AND journalDetail.comp_id.seq > 0"); // シーケンス
		// -- メーカーコード:入力桁数で完全一致、前方・後方一致、部分一致を選択
		if (!PosStringUtils.isNotEmpty(itemCd)) { // メーカーコードなし

		} else if (itemCd.length() >= PosConstants.SIZE_MAKER_CD) { // メーカーコード30桁
			// The itemCd argument is compared with the maker code column, with both sides
			// upper-cased.
			hql.append(" AND UPPER(journalDetail.makerCd) = :makerCd"); // メーカーコード
		} else if (itemCd.length() == PosConstants.SIZE_MAKER_CD - 1) { // メーカーコード29桁
			hql.append(" AND (UPPER(journalDetail.makerCd) LIKE :makerCdFront"); // メーカーコード
			hql.append("  OR UPPER(journalDetail.makerCd) LIKE :makerCdBack)" ); // メーカーコード
		} else {
			hql.append(" AND UPPER(journalDetail.makerCd) LIKE :makerCd" ); // メーカーコード
		}
		// 並び順
		hql.append(" ORDER BY");		// １．伝票番号、２．シーケンス
		hql.append(" journalDetail.comp_id.slipNo"); // 伝票番号
		hql.append(", journalDetail.comp_id.seq"); // シーケンス
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("kindCd", kindCd); // 種別コード
			// These branches must mirror the ones that built the HQL. Binding a parameter that is
			// not in the query, or leaving one unbound, makes Hibernate throw.
			if (!PosStringUtils.isNotEmpty(slipNo)) { // 伝票番号なし

			} else if (slipNo.length() >= PosConstants.SIZE_SLIP_NO) { // 伝票番号16桁
				query.setString("slipNo", slipNo);
			} else if (slipNo.length() == PosConstants.SIZE_SLIP_NO - 1) { // 伝票番号15桁
				query.setString("slipNoFront", (slipNo + "%")); // 伝票番号: 前方一致
				query.setString("slipNoBack", ("%" + slipNo)); // 伝票番号: 後方一致
			} else {
				query.setString("slipNo", ("%" + slipNo + "%")); // 伝票番号: 部分一致
			}
			if (!PosStringUtils.isNotEmpty(itemCd)) { // メーカーコードなし

			} else if (itemCd.length() >= PosConstants.SIZE_MAKER_CD) { // メーカーコード30桁
				query.setString("makerCd", itemCd.toUpperCase()); // メーカーコード : 完全一致
			} else if (itemCd.length() == PosConstants.SIZE_MAKER_CD - 1) { // メーカーコード29桁
				query.setString("makerCdFront", (itemCd.toUpperCase() + "%")); // メーカーコード : 前方一致
				query.setString("makerCdBack", ("%" + itemCd.toUpperCase())); // メーカーコード : 後方一致
			} else {
				query.setString("makerCd", ("%" + itemCd.toUpperCase() + "%")); // メーカーコード : 部分一致
			}

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 仕訳明細をキーに、指定されたバーコードの最大値を取得する。<br>
	 * @param barcodeTop バーコードのキーワード（前方一致）
	 * @return 最大値
	 */
	public long getMaxBarcodeNo(String barcodeTop) {
		long result = 0;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" MAX(journalDetail.barcode)"); // バーコード

		// FROM句の設定
		hql.append(" FROM");
		hql.append(" JournalDetail journalDetail");
		// WHERE句の設定
		hql.append(" WHERE");
		hql.append(" journalDetail.itemCd LIKE :prefix"); // 商品コード
		hql.append(" AND journalDetail.barcode LIKE :barcodeTop" ); // バーコード
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("prefix", PosConstants.RECYCLE_PREFIX + "%"); // 商品コード
			query.setString("barcodeTop", (barcodeTop + "%")); // バーコード

			String tmp = (String)query.uniqueResult();
			// This follows the same rules as ItemMstDAO.getMaxBarcodeNo: string-order MAX,
			// characters 4 to 11 parsed, 0 when no match, and an exception on short or non-numeric
			// barcodes.
			result = tmp == null ? 0 : Long.valueOf(tmp.substring(4, 12));
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}
}
