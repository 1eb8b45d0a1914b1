/*
 * Stores slips with their dependent rows (instructions, journal head and details, order head and
 * details), and runs aggregate HQL queries for point-of-sale totals and instruction lists. The
 * transactional save methods open a session, begin one transaction, and save the slip before its
 * children through child DAOs that share that session. They commit once; on HibernateException
 * they roll back, rethrow, and close the session in finally. Each read method opens its own
 * session for one query and closes it before returning. All totals and counts only match slip
 * numbers starting with SlipNoManager's current prefix.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.GroupWebSaleKindData;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.IndicateTableData;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 伝票データアクセスオブジェクトクラスです。
 */
public class SlipDAO extends BaseDAO {


    /**
     * 伝票と指示を保存します。
     * @param slip 伝票
     * @param indicateList 指示リスト
     */
    public void saveSlipIndicate(Slip slip, List<Indicate> indicateList) {
        // The session comes from the base class and this method owns it, closing it in finally on
        // both success and failure.
        Session session = this.getSession();
        // Declared outside the try so the catch block can roll back. It is still null if
        // beginTransaction itself throws.
        Transaction transaction = null;
        try {
            // The slip is written before its instructions in one transaction, so the slip and
            // every instruction are committed together or not at all.
            transaction = session.beginTransaction();
            // 伝票を登録する
            this.save(session, slip);
            // 指示を登録する
            if (indicateList != null) {
                // A null list saves only the slip, and so does an empty one. Each instruction goes
                // through IndicateDAO with this same session, so it joins the open transaction.
                IndicateDAO indicateDAO = new IndicateDAO();
                Iterator<Indicate> iter = indicateList.iterator();
                while (iter.hasNext()) {
                    indicateDAO.save(session, iter.next());
                }
            }
            // One commit after every save. A failure before this point leaves no rows from this
            // call.
            transaction.commit();
        } catch (HibernateException e) {
            // Only HibernateException triggers the rollback, and it is rethrown unchanged so
            // callers see the original failure.
            this.rollback(transaction);
            throw e;
        } finally {
            this.closeSession(session);
        }
    }

    /**
     * 伝票とジャーナルを保存します。
     * @param slip 伝票
     * @param journalHead ジャーナルヘッダ
     */
    public void saveSlipJournal(Slip slip, JournalHead journalHead) {
        // Passes a null detail list, so only the slip and the journal head are saved in one
        // transaction.
        this.saveSlipJournal(slip, journalHead, null);
    }

    /**
     * 伝票とジャーナル、ジャーナル詳細を保存します。
     * @param slip 伝票
     * @param journalHead ジャーナルヘッダ
     * @param journalDetailList ジャーナル詳細リスト
     */
    public void saveSlipJournal(Slip slip, JournalHead journalHead, List<JournalDetail> journalDetailList) {
        Session session = this.getSession();
        Transaction transaction = null;
        try {
            // The slip, journal head and journal details are saved in that order inside one
            // transaction. A HibernateException from any save undoes all of them and is rethrown.
            transaction = session.beginTransaction();
            // 伝票を登録する
            this.save(session, slip);
            // ジャーナルを登録する
            JournalHeadDAO journalHeadDAO = new JournalHeadDAO();
            // The head is saved with the shared session, so it commits or rolls back together with
            // the slip.
            journalHeadDAO.save(session, journalHead);

            // ジャーナル詳細を登録する
            if (journalDetailList != null) {
                // With a null detail list only the slip and head are stored. Otherwise each detail
                // is saved through JournalDetailDAO on the same session.
                JournalDetailDAO journalDetailDAO = new JournalDetailDAO();
                Iterator<JournalDetail> iter = journalDetailList.iterator();
                while (iter.hasNext()) {
                    JournalDetail journalDetail = iter.next();
                    journalDetailDAO.save(session, journalDetail);
                    if (!PosConstants.KIND_MOVEOUT.equals(slip.getKindMst().getKindCd())
                            && !PosConstants.KIND_SENDBACK.equals(slip.getKindMst().getKindCd())
                            && !PosConstants.KIND_SALE.equals(slip.getKindMst().getKindCd())
                            && !PosConstants.KIND_OUT_PROHIBIT.equals(slip.getKindMst().getKindCd())
                            && !PosConstants.KIND_RECEIVE.equals(slip.getKindMst().getKindCd())) {

                    }
                }
            }
            // A single commit covers the slip, head and every detail saved above.
            transaction.commit();
        } catch (HibernateException e) {
            this.rollback(transaction);
            throw e;
        } finally {
            this.closeSession(session);
        }
    }

    /**
     * 伝票とオーダーヘッダ、オーダー詳細を保存します。
     * @param slip 伝票
     * @param orderHead オーダーヘッダ
     * @param orderDetailList オーダー詳細リスト
     */
    public void saveSlipOrder(Slip slip, OrderHead orderHead, List<OrderDetail> orderDetailList) {
        Session session = this.getSession();
        Transaction transaction = null;
        try {
            // Same pattern for orders: the slip first, then the order head unconditionally, then
            // each order detail when the list is non-null, all under this one transaction.
            transaction = session.beginTransaction();
            // 伝票を登録する
            this.save(session, slip);
            // オーダーヘッダを登録する
            OrderHeadDAO orderHeadDAO = new OrderHeadDAO();
            orderHeadDAO.save(session, orderHead);
            // オーダー詳細を登録する
            if (orderDetailList != null) {
                // Each order detail is saved through OrderDetailDAO on the shared session, so a
                // failure on any line rolls back the slip and head too.
                OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
                Iterator<OrderDetail> iter = orderDetailList.iterator();
                while (iter.hasNext()) {
                    orderDetailDAO.save(session, iter.next());
                }
            }
            // Commit happens only after every order detail has been saved.
            transaction.commit();
        } catch (HibernateException e) {
            this.rollback(transaction);
            throw e;
        } finally {
            this.closeSession(session);
        }
    }

    /**
     * 引数Ｓｅｓｓｉｏｎを使用して、伝票を保存します。
     * @param session Session
     * @param slip 伝票
     */
    public Serializable save(Session session, Slip slip) {
        // Saves with the caller's session and returns the identifier Hibernate assigns. It neither
        // begins nor commits a transaction, so the caller owns both; this is how the transactional
        // methods here combine slip and child saves.
        return session.save(slip);
    }

    /**
     * 伝票、ジャーナル詳細を更新し、
     * 新たに伝票、ジャーナル、ジャーナル詳細をすべて保存します 。
     * @param updSlipList
     * @param updJournalDetailList
     * @param saveSlip
     * @param saveJournal
     * @param saveJournalDetailList
     */
    public void updateSaveSlipJournalCancel(List<Slip> updSlipList, List<JournalDetail> updJournalDetailList
                                                , Slip saveSlip, JournalHead saveJournal, List<JournalDetail> saveJournalDetailList)
    {
        Session session = this.getSession();
        Transaction transaction = null;
        try {
            // Reversal flow in one transaction: update the existing slips, then the existing
            // journal details, then insert the new slip, journal head and details. All three lists
            // are iterated without null checks, so callers must pass lists, which may be empty.
            transaction = session.beginTransaction();
            // Each listed slip must match a row by slip number. A zero count throws
            // HibernateException, which reaches the catch below and undoes every update already
            // made in this transaction.
            for (int i = 0; i < updSlipList.size(); i++)
            {
                // 赤伝の伝票更新は必ず１件である
                if (this.updateSlip(session, updSlipList.get(i)) == 0) {
                        throw new HibernateException("赤伝の伝票更新は０件でした");
                }
            }
            // ジャーナル詳細を更新する
            JournalDetailDAO journalDetailDAO = new JournalDetailDAO();
            // The same rule applies to journal details via updatejournalDetail: any update
            // touching zero rows aborts the call and rolls back the slip updates already done.
            for (int i = 0; i < updJournalDetailList.size(); i++)
            {
                // 赤伝のジャーナル詳細更新は必ず１件である
                if (journalDetailDAO.updatejournalDetail(session, updJournalDetailList.get(i)) == 0) {
                        throw new HibernateException("赤伝のジャーナル詳細更新は０件でした");
                }
            }
            // 新規伝票を登録する
            this.save(session, saveSlip);
            // 新規ジャーナルを登録する
            JournalHeadDAO journalHeadDAO = new JournalHeadDAO();
            // The new head is saved after the new slip, in the same transaction as the updates
            // above.
            journalHeadDAO.save(session, saveJournal);
            // 新規ジャーナル詳細を登録する
            Iterator<JournalDetail> iter = saveJournalDetailList.iterator();
            // New details reuse the journalDetailDAO created for the updates, sharing the session
            // and transaction.
            while (iter.hasNext()) {
                journalDetailDAO.save(session, iter.next());
            }
            // Commit makes the updates and inserts visible together; nothing is committed if any
            // step before it threw.
            transaction.commit();
        } catch (HibernateException e) {
            this.rollback(transaction);
            throw e;
        } finally {
            this.closeSession(session);
        }
    }

    /**
     * 伝票を更新します。
     * @param session
     * @param slip
     * @return 更新件数
     */
    private int updateSlip(Session session, Slip slip){
        // Builds a bulk HQL UPDATE that sets only dependSlipNo and sendFlag on the slip whose
        // slipNo matches. Other fields of the passed Slip are ignored.
        StringBuffer hql = new StringBuffer();
        hql.append("UPDATE");
        hql.append(" Slip slip");
        hql.append(" SET");
        hql.append(" slip.dependSlipNo = :dependSlipNo");
        hql.append(", slip.sendFlag = :sendFlag");
        hql.append(" WHERE");
        hql.append(" slip.slipNo = :slipNo");

        // 実行
        Query query = session.createQuery(hql.toString());
        // Parameters are bound by name, so the order of these setString calls does not matter.
        query.setString("slipNo", slip.getSlipNo());
        query.setString("dependSlipNo", slip.getDependSlipNo());
        query.setString("sendFlag", slip.getSendFlag());
        // executeUpdate runs directly against the database and returns the affected row count,
        // which updateSaveSlipJournalCancel treats as failure when it is 0. As a bulk operation it
        // does not refresh Slip objects already loaded in the session.
        return query.executeUpdate();
    }

    /**
     * 伝票番号をキーとして、伝票を取得します。
     * @param slipNo 伝票番号
     * @return 伝票リスト
     */
    public List<Slip> findBySlip(String slipNo) {
        // Filled from query.list(). The session is closed in finally whether or not the query
        // succeeds, and a thrown exception propagates to the caller.
        List<Slip> result = null;
        Session session = this.getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" slip");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(" WHERE");
        hql.append(" slip.slipNo = :slipNo");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("slipNo", slipNo);
            // Hibernate's raw List is assigned directly to List<Slip>.
            result = query.list();
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * プレフィックスをキーとして、伝票番号の連番の最大値を取得します。
     * @param prefix プレフィックス
     * @return 伝票番号の連番の最大値
     */
    public int getMaxSlipNoSeq(String prefix) {
        // Derives the sequence from the largest slip number matching the prefix. Example: prefix
        // "P01" and largest slip "P010042" give "0042" from substringAfterLast, which toInt turns
        // into 42. With no match, uniqueResult is null, defaultString makes it "", and toInt falls
        // back to 0. A non-numeric tail also yields 0.
        int result = 0;
        Session session = this.getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        // MAX compares slip numbers as strings, so the largest string is the largest sequence only
        // when the digits after the prefix have a fixed width.
        hql.append(" MAX(slip.slipNo)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(" WHERE");
        hql.append(" slip.slipNo LIKE :prefix");

        try {
            Query query = session.createQuery(hql.toString());
            // The appended "%" makes LIKE match every slip number that starts with the prefix.
            query.setString("prefix", prefix + "%");
            result = NumberUtils.toInt(StringUtils.substringAfterLast(
                    StringUtils.defaultString((String) query.uniqueResult()).trim(), prefix), 0);
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * 指定した伝票種別でジャーナルヘッダの当日金額の合計を取得します。
     * @param kindCd 伝票種別コード
     * @return 金額の合計
     */
    private long sumAmountHead(String kindCd) {
        // Picks the JournalHead column by kind code: customerQuantity for the customer kind,
        // outMoney for the expense kind, and totalAmount for any other kind, which is how
        // sumChange sums the open kind. Only slips of that kind under the current prefix that have
        // a head with the same slip number are summed.
        long result = 0;
        Session session = this.getSession();
        // The prefix is read from the singleton on every call, so totals follow whatever prefix it
        // holds at that moment.
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hqlPlus = new StringBuffer();
        hqlPlus.append("SELECT");
        if (kindCd.equals(PosConstants.KIND_CUSTOMER)) {
            hqlPlus.append(" SUM(journalHead.customerQuantity)");      // 客数
        } else if (kindCd.equals(PosConstants.KIND_EXPENSE)){
            hqlPlus.append(" SUM(journalHead.outMoney)");               // 支払
        } else {
            hqlPlus.append(" SUM(journalHead.totalAmount)");
        }
        hqlPlus.append(" FROM");
        hqlPlus.append(" Slip slip");
        hqlPlus.append(", JournalHead journalHead");
        hqlPlus.append(" WHERE");
        hqlPlus.append(" slip.slipNo LIKE :prefix");
        hqlPlus.append(" AND slip.kindMst.kindCd = :kindCd");
        hqlPlus.append(" AND slip.slipNo = journalHead.slipNo");

        try {
            Query query = session.createQuery(hqlPlus.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", kindCd);
            // SUM over no rows yields null, which becomes 0. A non-null value is cast to Long, so
            // the aggregate must come back as a Long.
            Object tmp = query.uniqueResult();
            if (kindCd.equals(PosConstants.KIND_CUSTOMER)) {
                result = (tmp == null) ? 0 : (Long) tmp;
            } else {
                result = (tmp == null) ? 0 : (Long) tmp;
            }
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * 指定した伝票種別コードでジャーナル詳細の金額の合計を取得します。
     * @param kindCd 伝票種別コード
     * @param cancelFlag trueの場合は取消、falseは非取消
     * @return 金額の合計
     */
    private long sumAmountDetail(String kindCd, boolean cancelFlag) {
        // Sums JournalDetail.amount for slips of the kind under the current prefix. The sign of
        // itemQuantity splits the lines: cancelFlag true takes only negative quantities, false
        // only positive ones. Lines with a quantity of zero fall into neither total. The inner
        // join to JournalHead means a slip without a head row contributes nothing.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hqlPlus = new StringBuffer();
        hqlPlus.append("SELECT");
        hqlPlus.append(" SUM(journalDetail.amount)");
        hqlPlus.append(" FROM");
        hqlPlus.append(" Slip slip");
        hqlPlus.append(", JournalHead journalHead");
        hqlPlus.append(", JournalDetail journalDetail");
        hqlPlus.append(" WHERE");
        hqlPlus.append(" slip.slipNo LIKE :prefix");
        hqlPlus.append(" AND slip.kindMst.kindCd = :kindCd");
        hqlPlus.append(" AND slip.slipNo = journalHead.slipNo");
        hqlPlus.append(" AND slip.slipNo = journalDetail.comp_id.slipNo");
        if (cancelFlag) {
            hqlPlus.append(" AND journalDetail.itemQuantity < 0");
        } else {
            hqlPlus.append(" AND journalDetail.itemQuantity > 0");
        }
        try {
            Query query = session.createQuery(hqlPlus.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", kindCd);
            Object tmp = query.uniqueResult();
            // An empty match gives a null SUM, returned as 0.
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * 指定したクレジット区分でジャーナル詳細の金額の合計を取得します。
     * @param creditKind クレジット区分
     * @param cancelFlag trueの場合は取消、falseは非取消
     * @return 金額の合計
     */
    private long sumAmountSale(String creditKind, boolean cancelFlag) {
        // The same detail sum, restricted to sale-kind slips whose head has the given credit kind
        // and the shop web-sale kind. Heads with any other web-sale kind are excluded from the
        // cash and credit figures.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hqlPlus = new StringBuffer();
        hqlPlus.append("SELECT");
        hqlPlus.append(" SUM(journalDetail.amount)");
        hqlPlus.append(" FROM");
        hqlPlus.append(" Slip slip");
        hqlPlus.append(", JournalHead journalHead");
        hqlPlus.append(", JournalDetail journalDetail");
        hqlPlus.append(" WHERE");
        hqlPlus.append(" slip.slipNo LIKE :prefix");
        hqlPlus.append(" AND slip.kindMst.kindCd = :kindCd");
        hqlPlus.append(" AND slip.slipNo = journalHead.slipNo");
        hqlPlus.append(" AND journalHead.creditKind = :creditKind");
        hqlPlus.append(" AND journalHead.webSaleKind = :webSaleKind");
        hqlPlus.append(" AND journalHead.slipNo = journalDetail.comp_id.slipNo");
        if (cancelFlag) {
            hqlPlus.append(" AND journalDetail.itemQuantity < 0");
        } else {
            hqlPlus.append(" AND journalDetail.itemQuantity > 0");
        }
        try {
            Query query = session.createQuery(hqlPlus.toString());
            query.setString("prefix", prefix + "%");
            // The kind is fixed to sale and the web-sale kind to shop, so callers choose only
            // creditKind and cancelFlag.
            query.setString("kindCd", PosConstants.KIND_SALE);
            query.setString("creditKind", creditKind);
            query.setString("webSaleKind", PosConstants.WEB_SALE_KIND_SHOP);
            Object tmp = query.uniqueResult();
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }
        return result;
    }

       /**
     * 指定したクレジット区分でジャーナル詳細の値引き金額の合計を取得します。
     * @param creditKind クレジット区分
     * @param cancelFlag trueの場合は取消、falseは非取消
     * @return 値引き金額の合計
     */
    private long sumDiscountAmountSale(String creditKind, boolean cancelFlag) {
        // Uses the same filters as sumAmountSale but sums discountAmount, so a cash or credit
        // amount and its discount come from the same detail rows.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hqlPlus = new StringBuffer();
        hqlPlus.append("SELECT");
        hqlPlus.append(" SUM(journalDetail.discountAmount)");
        hqlPlus.append(" FROM");
        hqlPlus.append(" Slip slip");
        hqlPlus.append(", JournalHead journalHead");
        hqlPlus.append(", JournalDetail journalDetail");
        hqlPlus.append(" WHERE");
        hqlPlus.append(" slip.slipNo LIKE :prefix");
        hqlPlus.append(" AND slip.kindMst.kindCd = :kindCd");
        hqlPlus.append(" AND slip.slipNo = journalHead.slipNo");
        hqlPlus.append(" AND journalHead.creditKind = :creditKind");
        hqlPlus.append(" AND journalHead.webSaleKind = :webSaleKind");
        hqlPlus.append(" AND journalHead.slipNo = journalDetail.comp_id.slipNo");
        if (cancelFlag) {
            hqlPlus.append(" AND journalDetail.itemQuantity < 0");
        } else {
            hqlPlus.append(" AND journalDetail.itemQuantity > 0");
        }
        try {
            Query query = session.createQuery(hqlPlus.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", PosConstants.KIND_SALE);
            query.setString("creditKind", creditKind);
            query.setString("webSaleKind", PosConstants.WEB_SALE_KIND_SHOP);
            Object tmp = query.uniqueResult();
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * webSaleKindごとにジャーナル詳細の金額と値引き金額の合計を取得します。
     * @param cancelFlag trueの場合は取消、falseは非取消
     * @return webSaleKindごとの集計リスト
     */
    public List<GroupWebSaleKindData> getGroupWebSaleKindData(boolean cancelFlag) {
        // Returns one GroupWebSaleKindData per distinct webSaleKind among sale-kind slips under
        // the current prefix, with the summed amount and discountAmount. Unlike sumAmountSale
        // there is no credit-kind or web-sale-kind filter. The list is empty when nothing matches.
        List<GroupWebSaleKindData> groupWebSaleKindData = new ArrayList<GroupWebSaleKindData>();
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hqlPlus = new StringBuffer();
        hqlPlus.append("SELECT");
        // webSaleKindによるグループ処理のため要素を返却するようにするための記述
        hqlPlus.append(" new " + GroupWebSaleKindData.class.getName() + "(");
        // The select-new expression makes Hibernate call a GroupWebSaleKindData constructor taking
        // (webSaleKind, amount sum, discount sum) for each group, so that constructor must keep
        // this argument order.
        hqlPlus.append(" journalHead.webSaleKind");
        hqlPlus.append(", SUM(journalDetail.amount)");
        hqlPlus.append(", SUM(journalDetail.discountAmount)");
        hqlPlus.append(")");
        hqlPlus.append(" FROM");
        hqlPlus.append(" Slip slip");
        hqlPlus.append(", JournalHead journalHead");
        hqlPlus.append(", JournalDetail journalDetail");
        hqlPlus.append(" WHERE");
        hqlPlus.append(" slip.slipNo LIKE :prefix");
        hqlPlus.append(" AND slip.kindMst.kindCd = :kindCd");
        hqlPlus.append(" AND slip.slipNo = journalHead.slipNo");
        hqlPlus.append(" AND journalHead.slipNo = journalDetail.comp_id.slipNo");
        // The quantity sign selects cancellation lines (<0) or regular lines (>0), as in
        // sumAmountDetail.
        if (cancelFlag) {
            hqlPlus.append(" AND journalDetail.itemQuantity < 0");
        } else {
            hqlPlus.append(" AND journalDetail.itemQuantity > 0");
        }
        // webSaleKindによりグループ化する
        hqlPlus.append(" GROUP BY");
        hqlPlus.append(" journalHead.webSaleKind");

        try {
            Query query = session.createQuery(hqlPlus.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", PosConstants.KIND_SALE);
            groupWebSaleKindData.addAll(query.list());
        } finally {
            this.closeSession(session);
        }
        return groupWebSaleKindData;
    }

    /**
     * 当日の購入の売上金額の合計を取得します。
     * @return 売上金額の合計
     */
    public long sumTotalAmount() {
        // Sale kind with positive quantities, summed over every credit kind and web-sale kind.
        return sumAmountDetail(PosConstants.KIND_SALE, false);
    }


    /**
     * 当日の入庫の合計を取得します。
     * @return 入庫の売上金額の合計
     */
    public long sumRecycleTotalAmount() {
        // Recycle-kind slips, positive-quantity lines only; sumRecycleTotalCancel takes the
        // negative ones.
        return sumAmountDetail(PosConstants.KIND_RECYCLE, false);
    }


    /**
     * 当日の入庫取消の合計を取得します。
     * @return 入庫取消の合計
     */
    public long sumRecycleTotalCancel() {
        return sumAmountDetail(PosConstants.KIND_RECYCLE, true);
    }

    /**
     * 当日の購入の現金売上金額の合計を取得します。
     * @return 現金売上金額の合計
     */
    public long sumCashTotalAmount() {
        // Sale slips paid in cash at the shop web-sale kind, regular lines only.
        return sumAmountSale(PosConstants.CREDIT_KIND_CASH, false);
    }

    /**
     * 当日の購入の現金売上取消高の合計を取得します。
     * @return 現金売上取消高の合計
     */
    public long sumCashTotalCancel() {
        return sumAmountSale(PosConstants.CREDIT_KIND_CASH, true);
    }

        /**
     * 当日の購入の現金の値引き高の合計を取得します。
     * @return 現金値引き高の合計
     */
    public long sumCashTotalDiscountAmount() {
        // Discount on the same cash, shop, positive-quantity lines used by sumCashTotalAmount.
        return sumDiscountAmountSale(PosConstants.CREDIT_KIND_CASH, false);
    }

    /**
     * 当日の購入の現金の値引き取消高の合計を取得します。
     * @return 現金値引き取消高の合計
     */
    public long sumCashTotalDiscountCancel() {
        return sumDiscountAmountSale(PosConstants.CREDIT_KIND_CASH, true);
    }

    /**
     * 当日の購入のクレジット売上金額の合計を取得します。
     * @return クレジット売上金額の合計
     */
    public long sumCreditTotalAmount() {
        // Same as the cash total but for the credit kind.
        return sumAmountSale(PosConstants.CREDIT_KIND_CREDIT, false);
    }

    /**
     * 当日の購入のクレジット売上取消高の合計を取得します。
     * @return クレジット売上取消高の合計
     */
    public long sumCreditTotalCancel() {
        return sumAmountSale(PosConstants.CREDIT_KIND_CREDIT, true);
    }

       /**
     * 当日の購入のクレジットの値引き高の合計を取得します。
     * @return クレジット値引き高の合計
     */
    public long sumCreditTotalDiscountAmount() {
        return sumDiscountAmountSale(PosConstants.CREDIT_KIND_CREDIT, false);
    }

    /**
     * 当日の購入のクレジットの値引き取消高の合計を取得します。
     * @return クレジット値引き取消高の合計
     */
    public long sumCreditTotalDiscountCancel() {
        return sumDiscountAmountSale(PosConstants.CREDIT_KIND_CREDIT, true);
    }

    /**
     * 当日の支払いの金額の合計を取得します。
     * @return 支払いの金額の合計
     */
    public long sumOutMoney() {
        // The expense kind makes sumAmountHead sum outMoney instead of totalAmount.
        return sumAmountHead(PosConstants.KIND_EXPENSE);
    }

    /**
     * 当日の釣銭金の金額の合計を取得します。
     * @return 釣銭金の金額の合計
     */
    public long sumChange() {
        // The open kind falls to the else branch of sumAmountHead, so this sums totalAmount of
        // open-kind heads.
        return sumAmountHead(PosConstants.KIND_OPEN);
    }

    /**
     * 当日の客数の合計を取得します。
     * @return 客数の合計
     */
    public long sumCustomer() {
        // The customer kind makes sumAmountHead sum customerQuantity.
        return sumAmountHead(PosConstants.KIND_CUSTOMER);
    }

    /**
     * 指定した引数を伝票種別コードとして、当日の件数を取得します。
     * @param kindCd 伝票種別コード
     * @return 件数
     */
    private long countSlipNoHead(String kindCd) {
        // COUNT without DISTINCT: each joined slip/head pair under the current prefix and kind
        // adds one, and slips without a head row are not counted.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" COUNT(slip.slipNo)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", JournalHead journalHead");
        hql.append(" WHERE");
        hql.append(" slip.slipNo LIKE :prefix");
        hql.append(" AND slip.kindMst.kindCd = :kindCd");
        hql.append(" AND slip.slipNo = journalHead.slipNo");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", kindCd);
            Object tmp = query.uniqueResult();
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * 指定した引数を伝票種別コードとして、当日の件数を取得します
     * （COUNT対象をJournalDetailとし、JournalHeadとの繰り返しの多重カウントに対応）。
     * @param kindCd 伝票種別コード
     * @return 件数
     */
    private long countSlipNoDetail(String kindCd) {
        // DISTINCT is needed because joining details yields one row per detail line. For example,
        // a slip with three details counts 1, not 3. Only lines with seq > 0 qualify, so a slip
        // whose details all have seq 0 or lower is skipped. No quantity-sign filter applies, so
        // cancellation lines count too.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" COUNT(DISTINCT slip.slipNo)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", JournalHead journalHead");
        hql.append(", JournalDetail journalDetail");
        hql.append(" WHERE");
        hql.append(" slip.slipNo LIKE :prefix");
        hql.append(" AND slip.kindMst.kindCd = :kindCd");
        hql.append(" AND slip.slipNo = journalHead.slipNo");
        hql.append(" AND slip.slipNo = journalDetail.comp_id.slipNo");
        hql.append(" AND journalDetail.comp_id.seq > 0");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", kindCd);
            Object tmp = query.uniqueResult();
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }
        return result;
    }

    /**
     * 当日の購入の件数を取得します。
     * @return 購入の件数
     */
    public long countPurchaser() {
        // Sale-kind slips counted once each through their detail lines.
        return countSlipNoDetail(PosConstants.KIND_SALE);
    }


    /**
     * 当日の入庫の件数を取得します。
     * @return 入庫の件数
     */
    public long countAcceptance() {
        // Recycle-kind slips counted the same way as purchases.
        return countSlipNoDetail(PosConstants.KIND_RECYCLE);
    }

    /**
     * 当日の釣銭金の件数を取得します。
     * @return 釣銭金の件数
     */
    public long countChange() {
        // Counts change-kind slips that have a journal head.
        return countSlipNoHead(PosConstants.KIND_CHANGE);
    }

    /**
     * 当日の支払いの件数を取得します。
     * @return 支払いの件数
     */
    public long countOutMoney() {
        return countSlipNoHead(PosConstants.KIND_EXPENSE);
    }

    /**
     * 当日の初回起動かどうかによって trueまたはfalseを返します。
     * trueの場合は初回、 falseの場合は初回ではない。
     * @return trueまたはfalse
     */
    public boolean isFirstTime() {
        // Counts open-kind slips under the current prefix without joining JournalHead. It returns
        // true only when the count is 0; once one such slip is saved, later calls return false.
        long result = 0;
        Session session = this.getSession();
        String prefix = SlipNoManager.getInstance().getPrefix();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" COUNT(slip.slipNo)");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(" WHERE");
        hql.append(" slip.slipNo LIKE :prefix");
        hql.append(" AND slip.kindMst.kindCd = :kindCd");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("prefix", prefix + "%");
            query.setString("kindCd", PosConstants.KIND_OPEN);
            Object tmp = query.uniqueResult();
            result = (tmp == null) ? 0 : (Long) tmp;
        } finally {
            this.closeSession(session);
        }

        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 移動の仕入指示書と返品指示書を一覧表示します。
     * @return List&lt;IndicateTableData&gt;
     */
    public List<IndicateTableData> getIndicateTableDataList() {
        // Move instructions come first, then return instructions. Each part is sorted by its own
        // ORDER BY, and the combined list is not re-sorted.
        List<IndicateTableData> indicateTabelData = new ArrayList<IndicateTableData>();
        indicateTabelData.addAll(getIndicateTableDataList4Move());
        indicateTabelData.addAll(getIndicateTableDataList4Back());
        return indicateTabelData;
    }

    /**
     * 移動の仕入指示書を一覧表示します。
     * @return List&lt;IndicateTableData&gt;
     */
    public List<IndicateTableData> getIndicateTableDataList4Move() {
        List<IndicateTableData> indicateTabelData = new ArrayList<IndicateTableData>();
        Session session = this.getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        // The constructor receives the kind code, both dates, the remaining-quantity sum, the
        // destination store code and a trailing literal 0 (getIndicateTableDataList4Back passes
        // suppCd and 1). Remaining quantity is indicateQuantity minus afterQuantity, with a null
        // afterQuantity read as 0. For example, 10 and 3 give 7, and 10 and null give 10.
        hql.append(" new " + IndicateTableData.class.getName() + "(slip.kindMst.kindCd"
                + ", indicate.indicateDate, indicate.limitDate"
                + ", SUM(indicate.indicateQuantity-COALESCE(indicate.afterQuantity,0))"
                + ", indicate.toStoreCd, " + 0 + ")");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", Indicate indicate");
        hql.append(" WHERE");
        hql.append(" slip.kindMst.kindCd = :kindCd");
        // Lines with seq 0 or lower are excluded. Rows are matched to move-kind slips by slip
        // number, with no SlipNoManager prefix filter, so qualifying instructions from any slip
        // number are listed.
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND slip.slipNo = indicate.comp_id.slipNo");
        // 未処理の数量が残っている指示のみを抽出する
        hql.append(" AND (indicate.afterQuantity IS NULL OR indicate.afterQuantity < indicate.indicateQuantity)");
        // Lines that already reference a journal slip number or journal seq are left out.
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        // Groups by kind, both dates and destination store. HAVING drops any group whose remaining
        // total is not positive.
        hql.append(" GROUP BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.toStoreCd");
        hql.append(" HAVING");
        hql.append(" SUM(indicate.indicateQuantity-COALESCE(indicate.afterQuantity,0)) > 0");
        // Sorted by kind, then limit date before indicate date, then store.
        hql.append(" ORDER BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.toStoreCd");
        try {
            Query query = session.createQuery(hql.toString());
            query.setString("kindCd", PosConstants.KIND_MOVE);
            indicateTabelData.addAll(query.list());
        } finally {
            this.closeSession(session);
        }
        return indicateTabelData;
    }

    /**
     * 返品指示書を一覧表示します。
     * @return List&lt;IndicateTableData&gt;
     */
    public List<IndicateTableData> getIndicateTableDataList4Back() {
        List<IndicateTableData> indicateTabelData = new ArrayList<IndicateTableData>();
        Session session = this.getSession();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        // Same remaining-quantity expression as the move list, but the supplier code and the
        // literal 1 fill the last two constructor arguments.
        hql.append(" new " + IndicateTableData.class.getName() + "(slip.kindMst.kindCd"
                + ", indicate.indicateDate, indicate.limitDate"
                + ", SUM(indicate.indicateQuantity-COALESCE(indicate.afterQuantity,0))"
                + ", indicate.suppCd, " + 1 + ")");
        hql.append(" FROM");
        hql.append(" Slip slip");
        hql.append(", Indicate indicate");
        hql.append(" WHERE");
        hql.append(" slip.kindMst.kindCd = :kindCd");
        hql.append(" AND indicate.comp_id.seq > 0");
        hql.append(" AND slip.slipNo = indicate.comp_id.slipNo");
        // 未処理の数量が残っている指示のみを抽出する
        hql.append(" AND (indicate.afterQuantity IS NULL OR indicate.afterQuantity < indicate.indicateQuantity)");
        hql.append(" AND indicate.journalSlipNo IS NULL");
        hql.append(" AND indicate.journalSeq IS NULL");
        // 承認前の返品のみを表示する
        hql.append(" AND indicate.transDate IS NULL");
        hql.append(" AND indicate.approveDate IS NULL");
        // Grouping and ordering use the supplier instead of the destination store, so each row
        // totals one supplier's open return lines for a date pair.
        hql.append(" GROUP BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.suppCd");
        hql.append(" HAVING");
        hql.append(" SUM(indicate.indicateQuantity-COALESCE(indicate.afterQuantity,0)) > 0");
        hql.append(" ORDER BY");
        hql.append(" slip.kindMst.kindCd");
        hql.append(", indicate.limitDate");
        hql.append(", indicate.indicateDate");
        hql.append(", indicate.suppCd");
        try {
            Query query = session.createQuery(hql.toString());
            // Binds the return kind, so only slips of that kind contribute lines.
            query.setString("kindCd", PosConstants.KIND_BACK);
            indicateTabelData.addAll(query.list());
        } finally {
            this.closeSession(session);
        }
        return indicateTabelData;
    }
}
