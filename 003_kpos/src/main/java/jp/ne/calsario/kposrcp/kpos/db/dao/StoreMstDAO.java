/*
 * Reads every store master row in store code order, with a session from getSession that is passed
 * to closeSession even when the query fails.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;

import org.hibernate.Session;

/**
 *
 * 店舗マスタDAO
 */
public class StoreMstDAO extends BaseDAO {

    /**
     * Returns an empty list, not null, when no store rows exist.
     */
    public List<StoreMst> loadAll() {

        List<StoreMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" storeMst");
        hql.append(" FROM");
        hql.append(" StoreMst storeMst");
        hql.append(" ORDER BY");
        hql.append(" storeMst.storeCd");

        try {

            result = session.createQuery(hql.toString()).list();

        } finally {
            closeSession(session);
        }

        return result;
    }
}
