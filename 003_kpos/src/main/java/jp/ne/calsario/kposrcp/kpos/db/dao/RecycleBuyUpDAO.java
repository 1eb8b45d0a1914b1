/*
 * Fetches the buy-up rows whose start-to-end date range contains the business date from
 * PosDateUtils.getBizDate, with a session from getSession that is passed to closeSession even on
 * failure.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RecycleBuyUp;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * リサイクル買取UpマスタDAO
 */
public class RecycleBuyUpDAO extends BaseDAO {

    /**
     * 業務日付に適用中の買取Upを全件取得します。
     * @return 買取Upリスト
     */
    public List<RecycleBuyUp> loadByBizDate() {

        List<RecycleBuyUp> result = null;

        Session session = getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" recycleBuyUp");
        hql.append(" FROM");
        hql.append(" RecycleBuyUp recycleBuyUp");
        hql.append(" WHERE");
        hql.append(" :bizDate");
        // BETWEEN includes both ends, so a row whose endDate equals the business date is still
        // returned on that day.
        hql.append(" BETWEEN");
        hql.append(" recycleBuyUp.startDate AND");
        hql.append(" recycleBuyUp.endDate");

        try {
            Query query = session.createQuery(hql.toString());
            query.setDate("bizDate", PosDateUtils.getBizDate());

            // The result is an empty list when no period covers the business date.
            result = query.list();

        } finally {
            closeSession(session);
        }

        return result;
    }
}
