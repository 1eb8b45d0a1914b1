/*
 * Reads every ClassMst row in one session, sorted by classCd, and closes that session before
 * returning the list.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;

import org.hibernate.Session;

/**
 * classMstテーブルに対するDAO
 */
public class ClassMstDAO extends BaseDAO {

    /**
     * 全てのclassMstを取得<br/>
     * @return classMstのリスト
     */
    public List<ClassMst> loadAll() {

        List<ClassMst> result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" classMst");
        hql.append(" FROM");
        hql.append(" ClassMst classMst");
        hql.append(" ORDER BY classMst.classCd");

        try {
            result = session.createQuery(hql.toString()).list();
        }
        finally {
            // Closing in finally releases the session even when the query throws; the returned
            // entities are detached from then on.
            closeSession(session);
        }

        return result;
    }
}
