/*
 * Reads every rank master row grouped by class code, with a session from getSession that goes to
 * closeSession even when the query throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;

import org.hibernate.Session;

/**
 * ランクマスタDAO
 */
public class RankMstDAO extends BaseDAO {

    /**
     * ランクマスタを全て取得します。
     * @return ランクマスタリスト
     */
    public List<RankMst> loadAll() {

        List<RankMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" rankMst");
        hql.append(" FROM");
        hql.append(" RankMst rankMst");
        hql.append(" ORDER BY");
        hql.append(" rankMst.comp_id.classCd");
        // Within a class, ranks come in ascending startDays order, and rankCd breaks ties between
        // equal startDays.
        hql.append(" , rankMst.startDays");
        hql.append(" , rankMst.comp_id.rankCd");

        try {
            result = session.createQuery(hql.toString()).list();
        } finally {
            closeSession(session);
        }

        return result;
    }
}
