/*
 * Loads every GenreMst row sorted by genreCd, using a fresh session that is closed before the list
 * is returned.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.GenreMst;

import org.hibernate.Session;

/**
 * genreMstテーブルに対するDAO
 */
public class GenreMstDAO extends BaseDAO {

    /**
     * 全てのgenreMstを取得<br/>
     * ジャンルコードでソートする<br/>
     * @return genreMstのリスト
     */
    public List<GenreMst> loadAll() {

        List<GenreMst> result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" genreMst");
        hql.append(" FROM");
        hql.append(" GenreMst genreMst");
        hql.append(" ORDER BY genreMst.genreCd");

        try {
            result = session.createQuery(hql.toString()).list();
        }
        finally {
            // Closing in finally releases the session whether or not the query succeeded; a query
            // failure propagates to the caller.
            closeSession(session);
        }

        return result;
    }
}
