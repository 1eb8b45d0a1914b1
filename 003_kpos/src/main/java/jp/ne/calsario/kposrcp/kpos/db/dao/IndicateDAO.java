/*
 * Reads and updates stock instruction (Indicate) rows. save and the two afterQuantity updates use
 * the caller's session and leave transactions and closing to it, so several writes can share one
 * transaction; the query methods open and close their own sessions. The open-instruction filter
 * used throughout is seq > 0 with journalSlipNo and journalSeq both null. getIndicateDetail picks
 * the move or return query from the kind code, and those queries join Indicate to Slip on slip
 * number to filter by the slip's kind.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.IndicateTableData;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * indicateテーブルに対するDAO
 */
public class IndicateDAO extends BaseDAO {

    /**
     * 在庫指示登録<br/>
     * @param session セッション
     * @param indicate 在庫指示
     * @return 登録したエンティティの識別子
     * @exception HibernateException
     */
    public Serializable save(Session session, Indicate indicate) {
        // Nothing here begins, commits or closes; the caller's session and transaction decide when
        // the insert reaches the database.
        return session.save(indicate);
    }

    /**
     * 在庫累計<br/>
     * 仕入、返品の数量を累計する<br/>
     * 指示区分別に対応する在庫指示の累計数量を更新<br/>
     * 移動の場合は振替先の店コードもキーに追加。<br/>
     * @param session セッション
     * @param journalDetail 仕入、返品明細
     * @param kindCd 指示区分
     * @return 更新件数
     * @exception HibernateException
     */
    public Serializable incrementAfterQuantity(
        Session session,
        JournalDetail journalDetail,
        String kindCd
    ) {
        StringBuffer hql = new StringBuffer();
        hql.append("UPDATE");
        hql.append(" Indicate indicate");
        hql.append(" SET");
        // COALESCE turns a null afterQuantity into 0 before adding, e.g. null plus 3 stores 3 and
        // 5 plus 3 stores 8; without it the sum would stay null.
        hql.append(" indicate.afterQuantity = (COALESCE(indicate.afterQuantity,0) + :itemQuantity)");
        hql.append(" WHERE");
        hql.append(" indicate.itemCd = :itemCd");
        hql.append(" AND indicate.suppCd = :suppCd");
        // Only open instructions with seq above zero and no journal slip number or journal
        // sequence are touched, and every one matching itemCd and suppCd is incremented, not just
        // one.
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        String toStoreCd = null;
        // For the move-out kind a non-empty toStoreCd from the journal line narrows the update to
        // that destination store; an empty or null value is reset to null so no store condition is
        // added.
        if (PosConstants.KIND_MOVEOUT.equals(kindCd)) {
            toStoreCd = journalDetail.getToStoreCd();
            if (toStoreCd != null && toStoreCd.length() > 0) {
                hql.append(" AND indicate.toStoreCd = :toStoreCd");
            }
            else {
                toStoreCd = null;
            }
        }

        Query query = session.createQuery(hql.toString());
        query.setString("itemCd", journalDetail.getItemCd());
        query.setString("suppCd", journalDetail.getSuppCd());
        query.setInteger("itemQuantity", journalDetail.getItemQuantity());
        // Binding uses the same toStoreCd test as the appended clause, so the named parameter and
        // its clause are always present together.
        if (toStoreCd != null) {
            query.setString("toStoreCd", toStoreCd);
        }
        // executeUpdate returns the number of rows changed, boxed into an Integer to fit the
        // Serializable return type.
        return query.executeUpdate();
    }

    /**
     * 在庫累計の取消<br/>
     * 商品コード、仕入先コードに対応する在庫指示の累計数量を指示数量で更新<br/>
     * @param session セッション
     * @param journalDetail 仕入、返品明細
     * @return 更新件数
     * @exception HibernateException
     */
    public Serializable incrementAfterQuantityCancel(
        Session session,
        JournalDetail journalDetail
    ) {
        StringBuffer hql = new StringBuffer();
        hql.append("UPDATE");
        hql.append(" Indicate indicate");
        hql.append(" SET");
        // Instead of subtracting, the cancel resets afterQuantity to indicateQuantity for every
        // open instruction of the item and supplier, with no kind or destination store filter.
        hql.append(" indicate.afterQuantity = indicate.indicateQuantity");
        hql.append(" WHERE");
        hql.append(" indicate.itemCd = :itemCd");
        hql.append(" AND indicate.suppCd = :suppCd");
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");

        Query query = session.createQuery(hql.toString());
        query.setString("itemCd", journalDetail.getItemCd());
        query.setString("suppCd", journalDetail.getSuppCd());
        return query.executeUpdate();
    }

    /**
     * 移動の在庫指示取得<br/>
     * @param itemCd 条件：商品コード
     * @param suppCd 条件：仕入先コード
     * @param storeCd 条件：移動先店コード
     * @return 在庫情報
     */
    public List<Indicate> getIndicateMoveOut(String itemCd, String suppCd, String storeCd) {

        List<Indicate> result = new ArrayList<Indicate>();
        Session session = getSession();
        
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" indicate");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", Indicate indicate");
        hql.append(" WHERE");
        // The join to Slip on slipNo keeps only instructions whose slip has the move-out kind; the
        // match is then narrowed to one item, supplier and destination store, ordered by slip
        // number.
        hql.append(" slip.kindMst.kindCd = :kindCd");
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND slip.slipNo = indicate.comp_id.slipNo");
        hql.append(" AND indicate.itemCd = :itemCd");
        hql.append(" AND indicate.suppCd = :suppCd");
        hql.append(" AND indicate.toStoreCd = :toStoreCd");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        hql.append(" ORDER BY");
        hql.append(" indicate.comp_id.slipNo");

        try {
            Query query = session.createQuery(hql.toString());
                query.setString("kindCd", PosConstants.KIND_MOVEOUT);
                query.setString("itemCd", itemCd);
                query.setString("suppCd", suppCd);
                query.setString("toStoreCd", storeCd);
            result.addAll(query.list());
        }
        finally {
            closeSession(session);
        }
        return result;
    }
    /**
     * 在庫マスター明細取得<br/>
     * 指示区分に応じて移動または返品の明細を取得する<br/>
     * @param indicateTabelData 条件：IndicateTableData
     * @return 在庫情報
     */
    public List<Indicate> getIndicateDetail(IndicateTableData indicateTabelData) {

        List<Indicate> result = new ArrayList<Indicate>();

        // Kind code 0 goes to the move query and 1 to the return query; any other code returns an
        // empty list without opening a session.
        if (indicateTabelData.getIndicateKindCd() == 0) {
            result.addAll(getIndicateDetail4Move(indicateTabelData));
        }
        else if (indicateTabelData.getIndicateKindCd() == 1) {
            result.addAll(getIndicateDetail4Back(indicateTabelData));
        }

        return result;
    }

    /**
     * 在庫マスター明細取得（移動）<br/>
     * @param indicateTabelData 条件：IndicateTableData
     * @return 在庫情報
     */
    public List<Indicate> getIndicateDetail4Move(IndicateTableData indicateTabelData) {

        List<Indicate> result = new ArrayList<Indicate>();
        Session session = getSession();
        
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" indicate");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", Indicate indicate");
        hql.append(" WHERE");
        hql.append(" slip.kindMst.kindCd = :kindCd");
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND slip.slipNo = indicate.comp_id.slipNo");
        // An instruction stays listed until afterQuantity reaches indicateQuantity, and a null
        // afterQuantity also counts as outstanding; e.g. indicated 10 with 4 counted is listed, 10
        // with 10 is not.
        hql.append(" AND (indicate.afterQuantity IS NULL OR indicate.afterQuantity < indicate.indicateQuantity)");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        // Each null field in the table data becomes an IS NULL test rather than being skipped, so
        // the result matches exactly one combination of indicateDate, limitDate and toStoreCd,
        // including combinations where those are empty.
        if (indicateTabelData.getIndicateDate() == null) {
            hql.append(" AND indicate.indicateDate IS NULL");
        }
        else {
            hql.append(" AND indicate.indicateDate = :indicateDate");
        }
        if (indicateTabelData.getLimitDate() == null) {
            hql.append(" AND indicate.limitDate IS NULL");
        }
        else {
            hql.append(" AND indicate.limitDate = :limitDate");
        }
        if (indicateTabelData.getCd() == null) {
            hql.append(" AND indicate.toStoreCd IS NULL");
        }
        else {
            hql.append(" AND indicate.toStoreCd = :cd");
        }
        hql.append(" ORDER BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.toStoreCd");

        try {
            Query query = session.createQuery(hql.toString());
                // Parameters are bound under the same null tests used when building the clauses,
                // so each named parameter is set exactly when its clause exists.
                query.setString("kindCd", PosConstants.KIND_MOVE);
                if (indicateTabelData.getIndicateDate() != null) {
                    query.setDate("indicateDate", indicateTabelData.getIndicateDate());
                }
                if (indicateTabelData.getLimitDate() != null) {
                    query.setDate("limitDate", indicateTabelData.getLimitDate());
                }
                if (indicateTabelData.getCd() != null) {
                    query.setString("cd", indicateTabelData.getCd());
                }
            result.addAll(query.list());
        }
        finally {
            closeSession(session);
        }
        return result;
    }

    /**
     * 在庫マスター明細取得（返品）<br/>
     * @param indicateTabelData 条件：IndicateTableData
     * @return 在庫情報
     */
    public List<Indicate> getIndicateDetail4Back(IndicateTableData indicateTabelData) {

        List<Indicate> result = new ArrayList<Indicate>();
        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" indicate");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", Indicate indicate");
        hql.append(" WHERE");
        hql.append(" slip.kindMst.kindCd = :kindCd");
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND slip.slipNo = indicate.comp_id.slipNo");
        hql.append(" AND (indicate.afterQuantity IS NULL OR indicate.afterQuantity < indicate.indicateQuantity)");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        // Besides the shared open-instruction filter, the return query also requires transDate and
        // approveDate to be null.
        hql.append(" AND indicate.transDate IS NULL");
        hql.append(" AND indicate.approveDate IS NULL");
        if (indicateTabelData.getIndicateDate() == null) {
            hql.append(" AND indicate.indicateDate IS NULL");
        }
        else {
            hql.append(" AND indicate.indicateDate = :indicateDate");
        }
        if (indicateTabelData.getLimitDate() == null) {
            hql.append(" AND indicate.limitDate IS NULL");
        }
        else {
            hql.append(" AND indicate.limitDate = :limitDate");
        }
        // Here the value bound as cd is compared with suppCd, whereas the move query compares it
        // with toStoreCd.
        if (indicateTabelData.getCd() == null) {
            hql.append(" AND indicate.suppCd IS NULL");
        }
        else {
            hql.append(" AND indicate.suppCd = :cd");
        }
        hql.append(" ORDER BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.suppCd");

        try {
            Query query = session.createQuery(hql.toString());
                query.setString("kindCd", PosConstants.KIND_BACK);
                if (indicateTabelData.getIndicateDate() != null) {
                    query.setDate("indicateDate", indicateTabelData.getIndicateDate());
                }
                if (indicateTabelData.getLimitDate() != null) {
                    query.setDate("limitDate", indicateTabelData.getLimitDate());
                }
                if (indicateTabelData.getCd() != null) {
                    query.setString("cd", indicateTabelData.getCd());
                }
            // The results are added to a new ArrayList filled while the session is open, so the
            // caller receives a modifiable list.
            result.addAll(query.list());
        }
        finally {
            closeSession(session);
        }

        return result;
    }
}
