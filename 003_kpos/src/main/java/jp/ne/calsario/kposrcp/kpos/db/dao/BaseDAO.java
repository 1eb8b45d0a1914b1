/*
 * Base for the DAO classes: it fetches the SessionManager singleton when constructed and gives
 * subclasses null-tolerant helpers for rollback and close, so a finally block can call them even
 * when opening failed.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import jp.ne.calsario.kposrcp.kpos.db.SessionManager;

import org.hibernate.Session;
import org.hibernate.Transaction;

/*
 * DAOの共通基底クラス
 */
public abstract class BaseDAO {

    /** セッション管理インスタンス */
    protected SessionManager sessionManager = null;

    /** コンストラクタ */
    public BaseDAO() {

        // セッション管理インスタンスを取得
        sessionManager = SessionManager.getInstance();
    }


    /**
     * 新規にセッションを取得する。
     * @return セッション
     */
    public Session getSession() {
        return sessionManager.getSession();
    }

    /**
     * 指定されたトランザクションをロールバックする。
     *
     * @param transaction
     */
    public void rollback(Transaction transaction) {
        // A null transaction means beginTransaction never returned, so there is nothing to undo.
        if (transaction != null) {
            transaction.rollback();
        }
    }

    /**
     * 指定されたセッションをクローズする。
     *
     * @param session
     */
    public void closeSession(Session session) {
        if (session != null) {
            session.close();
        }
    }
}
