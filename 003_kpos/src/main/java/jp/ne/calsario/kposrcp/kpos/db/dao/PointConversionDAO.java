/*
 * Reads every point conversion row in one query, with a session from getSession that is passed to
 * closeSession even if the query throws.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.PointConversion;

import org.hibernate.Session;

/**
 * ポイント換算DAO
 */
public class PointConversionDAO extends BaseDAO {

    /**
     * ポイント換算を全件取得します。
     * @return ポイント換算リスト
     */
    public List<PointConversion> loadAll() {

        List<PointConversion> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" pointConversion");
        hql.append(" FROM");
        hql.append(" PointConversion pointConversion");
        hql.append(" ORDER BY");
        // The highest conversionId comes first, so rows with id 5 come before rows with id 3; rows
        // sharing an id are then sorted ascending by supplier, class and genre codes.
        hql.append(" pointConversion.conversionId desc");
        hql.append(", pointConversion.suppCd");
        hql.append(", pointConversion.classCd");
        hql.append(", pointConversion.genreCd");

        try {
            result = session.createQuery(hql.toString()).list();
        } finally {
            closeSession(session);
        }

        return result;
    }
}
