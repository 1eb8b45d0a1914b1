/*
 * Reads every label master row, with a session from getSession that is passed to closeSession
 * whether the query finishes or throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.LabelMst;

import org.hibernate.Session;

/**
 * ラベルマスタDAO
 */
public class LabelMstDAO extends BaseDAO {

    /**
     * ラベルマスタをラベルコード順に全件取得します。
     * @return ラベルマスタリスト
     */
    public List<LabelMst> loadAll() {

        List<LabelMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" labelMst");
        hql.append(" FROM");
        hql.append(" LabelMst labelMst");
        hql.append(" ORDER BY labelMst.labelCd");

        try {
            // Hibernate's list() gives an empty list, not null, when the table has no rows.
            result = session.createQuery(hql.toString()).list();
        } finally {
            closeSession(session);
        }

        return result;
    }
}
