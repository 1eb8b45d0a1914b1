/*
 * Loads every kind master row in one query, using a session from getSession that is closed even
 * when the query throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 種別マスタに関するハイバネイトDAOクラス
 */
public class KindMstDAO extends BaseDAO {

	/**
	 * 全種別マスタを取得する。<br>
	 * @return List:[種別マスタ]
	 */
	public List<KindMst> loadAll(){
		List<KindMst>	result = null;

		Session session = getSession();
		// HQLのSQLを生成する
		StringBuffer hql = new StringBuffer();
		// SELECT句の設定
		hql.append("SELECT"); // SELECT句
		hql.append(" kindMst"); // 種別マスタ
		// FROM句の設定
		hql.append(" FROM");
		hql.append(" KindMst kindMst");
		// ORDER BY句の設定
		hql.append(" ORDER BY"); // ORDER BY句
		// 並び順、種別コード
		hql.append(" kindMst.sort"); // 並び順
		hql.append(", kindMst.kindCd"); // 種別コード
		try {
			Query query = session.createQuery(hql.toString());

			result = query.list();
		} finally {
			// 正常の場合も異常、且つHibernateExceptionの場合もSessionを閉じます。
			closeSession(session);
		}

		return result;
	}
}
