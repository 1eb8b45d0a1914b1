/*
 * Loads all DynamicChange rows in one session, ordered by suppCd, then classCd, then genreCd, and
 * closes the session before returning them.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.DynamicChange;

import org.hibernate.Session;

/**
 * dynamicChangeテーブルに対するDAO
 */
public class DynamicChangeDAO extends BaseDAO {

    /**
     * 全てのdynamicChangeを取得<br/>
     * 仕入先コード、分類コード、ジャンルコードでソートする<br/>
     * @return dynamicChangeのリスト
     */
    public List<DynamicChange> loadAll() {

        List<DynamicChange> result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" dynamicChange");
        hql.append(" FROM");
        hql.append(" DynamicChange dynamicChange");
        // Sorting applies left to right: rows with equal suppCd are ordered by classCd, and only
        // ties on both fall to genreCd.
        hql.append(" ORDER BY");
        hql.append(" dynamicChange.suppCd");
        hql.append(", dynamicChange.classCd");
        hql.append(", dynamicChange.genreCd");

        try {
            result = session.createQuery(hql.toString()).list();
        }
        finally {
            closeSession(session);
        }

        return result;
    }
}
