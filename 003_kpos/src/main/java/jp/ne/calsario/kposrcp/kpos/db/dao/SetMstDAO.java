/*
 * Looks up set master rows from either side of a set. findByParentBarcode takes the set's own
 * parent barcode and lists its component entries; findByBarcode takes a component barcode and
 * finds every set that contains it. Each method takes a session from getSession, binds the barcode
 * as a named parameter, and passes the session to closeSession even if the query throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.SetMst;

import org.hibernate.Session;

/**
 * セットマスタDAO
 */
public class SetMstDAO extends BaseDAO {

    /**
     * @param parentBarcode セットバーコード(セット品になった場合に1つのバーコードとして管理されるもの)
     * @return セットマスタリスト
     */
    public List<SetMst> findByParentBarcode(String parentBarcode) {

        List<SetMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" setMst");
        hql.append(" FROM");
        hql.append(" SetMst setMst");
        hql.append(" WHERE setMst.comp_id.parentBarcode = :parentBarcode");
        // Components come back in itemNum order.
        hql.append(" ORDER BY setMst.itemNum");

        try {
            result = session.createQuery(hql.toString())
                            .setString("parentBarcode", parentBarcode)
                            .list();
        } finally {
            closeSession(session);
        }

        return result;
    }

    /**
     * @param barcode セット内の商品バーコード(商品マスタにあるバーコード)
     * @return セットマスタリスト
     */
    public List<SetMst> findByBarcode(String barcode) {

        List<SetMst> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" setMst");
        hql.append(" FROM");
        hql.append(" SetMst setMst");
        hql.append(" WHERE setMst.comp_id.barcode = :barcode");
        // A barcode used in several sets yields one row per set, sorted by parent barcode.
        hql.append(" ORDER BY setMst.comp_id.parentBarcode");

        try {
            result = session.createQuery(hql.toString())
                            .setString("barcode", barcode)
                            .list();
        } finally {
            closeSession(session);
        }

        return result;
    }
}
