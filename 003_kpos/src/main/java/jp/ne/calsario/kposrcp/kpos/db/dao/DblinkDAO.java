/*
 * Reads and writes the dblink table, each method in its own short-lived session: getFirst returns
 * the first row of an unordered query, and update saves one object inside its own transaction.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.Dblink;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * dblinkテーブルに対するDAO
 */
public class DblinkDAO extends BaseDAO {

    /**
     * 最初の1件を取得<br/>
     * @return dblink
     */
    public Dblink getFirst() {

        List<Dblink> result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" dblink");
        hql.append(" FROM");
        hql.append(" Dblink dblink");

        try {
            result = session.createQuery(hql.toString()).list();
        }
        finally {
            closeSession(session);
        }

        // With no ORDER BY, which row comes first is up to the database; an empty result gives
        // null.
        return (result == null || result.size() == 0) ? null : result.get(0);
    }

    /**
     * dblink更新
     * @param dblink 更新するdblink
     * @exception HibernateException
     */
    public void update(Dblink dblink) {
        Session session = getSession();
        Transaction transaction = null;

        try {
            transaction = session.beginTransaction();
            session.saveOrUpdate(dblink);
            transaction.commit();
        }
        catch (HibernateException e) {
            // The transaction is rolled back before the exception is rethrown, and the finally
            // block then still closes the session.
            rollback(transaction);
            throw e;
        }
        finally {
            closeSession(session);
        }
    }
}
