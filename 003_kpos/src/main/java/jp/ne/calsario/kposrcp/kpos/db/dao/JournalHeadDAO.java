/*
 * Saves journal heads within a caller's session and reads them by slip number. Each read opens its
 * own session from getSession and closes it in a finally block.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 仕訳ヘッダーに関するハイバネイトDAOクラス
 */
public class JournalHeadDAO extends BaseDAO {

	/**
	 * 仕訳ヘッダーを登録する。
	 * @param hiberSession ハイバネイトSession
	 * @param journalHead 仕訳ヘッダー
	 * @return Serializable
	 */
	public Serializable save(Session hiberSession, JournalHead journalHead) {
		// The caller supplies the session and owns its transaction and closing; this method only
		// registers the entity and returns the identifier that save gives back.
		return hiberSession.save(journalHead);
	}

	/**
	 * 仕訳ヘッダーを伝票番号で検索する。<br>
	 * @param slipNo 伝票番号
	 * @return List:[仕訳ヘッダー]
	 */
	public List<JournalHead> findBySlip(String slipNo){
		List<JournalHead>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" journalHead"); // 仕訳ヘッダー
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" JournalHead journalHead");
		// WHERE句の設定
		hql.append(" WHERE");
		// Exact match, so a partial slip number returns an empty list.
		hql.append(" journalHead.slipNo = :slipNo"); // 伝票番号
		try {
			Query query = session.createQuery(hql.toString());
			query.setString("slipNo", slipNo); // 伝票番号

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}

	/**
	 * 以下の条件が一致する社員コードリストを取得する。
	 * ①伝票番号のプレフィックスが指定されたもの
	 * @return 社員コードリスト
	 */
	public List<String> getEmpListBizDate() {
		List<String>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		// DISTINCT yields each employee code once, even when that employee has many matching
		// heads.
		hql.append(" DISTINCT journalHead.empCd AS empCd"); // 社員コード
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" JournalHead journalHead");
		// WHERE句の設定
		hql.append(" WHERE");
		// The prefix comes from the SlipNoManager singleton at call time, so only heads whose slip
		// number starts with it are counted.
		hql.append(" journalHead.slipNo LIKE :prefix"); // 伝票番号
		try {
			Query query = session.createQuery(hql.toString());
			// 伝票番号がプレフィックスのもの
			query.setString("prefix", SlipNoManager.getInstance().getPrefix() + "%");

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}
}
