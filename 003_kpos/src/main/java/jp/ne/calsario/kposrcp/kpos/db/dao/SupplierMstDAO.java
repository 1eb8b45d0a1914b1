/*
 * Reads every supplier master row in ascending supplier code order, with a session from getSession
 * that is passed to closeSession even if the query throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.SupplierMst;

import org.hibernate.Session;

/**
 * サプライヤマスタDAO
 */
public class SupplierMstDAO extends BaseDAO {

    /**
     * サプライヤマスタをサプライヤコードで昇順に全件取得する。
     * @return サプライヤマスタリスト
     */
    public List<SupplierMst> loadAll() {

        List<SupplierMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" supplierMst");
        hql.append(" FROM");
        hql.append(" SupplierMst supplierMst");
        hql.append(" ORDER BY");
        hql.append(" supplierMst.suppCd");

        try {
            // The untyped list from Hibernate is assigned to List<SupplierMst>, which relies on
            // the query selecting only SupplierMst entities.
            result = session.createQuery(hql.toString()).list();
        } finally {
            closeSession(session);
        }

        return result;
    }
}
