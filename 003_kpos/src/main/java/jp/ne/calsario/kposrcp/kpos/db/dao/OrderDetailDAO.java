/*
 * Writes and queries order detail rows. save and incrementAfterQuantity work inside a session the
 * caller supplies and never close it, so the caller controls that session's lifetime. onOrder and
 * getLatestOrderDate each take their own session from getSession and pass it to closeSession in a
 * finally block. incrementAfterQuantity, onOrder and getLatestOrderDate select only detail rows
 * with seq above 0 whose journalSlipNo and journalSeq are both null. The two read methods also
 * join each such row, by slip number, to a slip whose kind is PosConstants.KIND_ORDER.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.Date;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderDetail;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 受注明細DAO
 */
public class OrderDetailDAO extends BaseDAO {

    /**
     * 受注明細を新規登録します。
     */
    public Serializable save(Session session, OrderDetail orderDetail) {

        // Session.save returns the identifier for orderDetail, and the caller's session stays open
        // after this call.
        return session.save(orderDetail);
    }

    /**
     * 販売明細にあわせて、受注明細の商品数量を更新します。
     */
    public Serializable incrementAfterQuantity(Session session, JournalDetail journalDetail) {

        StringBuffer hql = new StringBuffer();
        hql.append("UPDATE");
        hql.append(" OrderDetail orderDetail");
        hql.append(" SET");
        // COALESCE treats a null afterQuantity as 0, so a null row plus an item quantity of 3
        // becomes 3, and a row already at 2 becomes 5.
        hql.append(" orderDetail.afterQuantity = (COALESCE(orderDetail.afterQuantity,0) + :itemQuantity)");
        hql.append(" WHERE");
        hql.append(" orderDetail.itemCd = :itemCd");
        hql.append(" AND orderDetail.suppCd = :suppCd");
        // Every matching row is incremented, not just one: with two open rows for the same item
        // and supplier, both grow by the quantity.
        hql.append(" AND orderDetail.comp_id.seq > 0");
        hql.append(" AND orderDetail.journalSlipNo IS NULL");
        hql.append(" AND orderDetail.journalSeq IS NULL");

        Query query = session.createQuery(hql.toString());
        query.setString("itemCd", journalDetail.getItemCd());
        query.setString("suppCd", journalDetail.getSuppCd());
        query.setInteger("itemQuantity", journalDetail.getItemQuantity());

        // executeUpdate returns the number of rows changed, boxed as an Integer to fit the
        // Serializable return type.
        return query.executeUpdate();
    }

    /**
     * 対象商品が発注中かを判定します。
     * @param itemMst 商品マスタ
     * @return true：発注中、false：発注なし
     */
    public boolean onOrder(ItemMst itemMst) {

        long result = 0;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        // Counting distinct slip numbers stops several detail lines on one order slip from being
        // counted more than once, and only whether the count is above 0 matters.
        hql.append(" COUNT(DISTINCT slip.slipNo)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", OrderDetail orderDetail");
        hql.append(" WHERE");
        hql.append(" orderDetail.itemCd = :itemCd");
        hql.append(" AND orderDetail.suppCd = :suppCd");
        hql.append(" AND orderDetail.journalSlipNo IS NULL");
        hql.append(" AND orderDetail.journalSeq IS NULL");
        hql.append(" AND slip.kindMst.kindCd = :kindCd");
        hql.append(" AND slip.slipNo = orderDetail.comp_id.slipNo");
        hql.append(" AND orderDetail.comp_id.seq > 0");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("itemCd", itemMst.getComp_id().getItemCd());
            query.setString("suppCd", itemMst.getComp_id().getSuppCd());
            query.setString("kindCd", PosConstants.KIND_ORDER);

            Object tmp = query.uniqueResult();
            // A null uniqueResult is read as a count of 0, so the method answers false.
            result = (tmp == null) ? 0 : (Long)tmp;

        } finally {
            closeSession(session);
        }

        if (result > 0) {
            return true;
        }

        return false;
    }

    /**
     * 対象商品の最新の発注日を取得します。
     * @param itemMst 商品マスタ
     * @return Date 発注日
     */
    public Date getLatestOrderDate(ItemMst itemMst) {

        Date result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" MAX(orderDetail.orderDate)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", OrderDetail orderDetail");
        hql.append(" WHERE");
        hql.append(" orderDetail.itemCd = :itemCd");
        hql.append(" AND orderDetail.suppCd = :suppCd");
        hql.append(" AND orderDetail.journalSlipNo IS NULL");
        hql.append(" AND orderDetail.journalSeq IS NULL");
        hql.append(" AND slip.kindMst.kindCd = :kindCd");
        hql.append(" AND slip.slipNo = orderDetail.comp_id.slipNo");
        hql.append(" AND orderDetail.comp_id.seq > 0");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("itemCd", itemMst.getComp_id().getItemCd());
            query.setString("suppCd", itemMst.getComp_id().getSuppCd());
            query.setString("kindCd", PosConstants.KIND_ORDER);

            // MAX over no matching rows yields null, so callers get null when the item has no open
            // order detail.
            result = (Date)query.uniqueResult();

        } finally {
            closeSession(session);
        }

        return result;
    }
}
