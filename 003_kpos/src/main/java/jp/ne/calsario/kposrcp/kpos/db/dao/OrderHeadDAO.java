/*
 * Inserts an order header through a session the caller supplies, returning the identifier from
 * Session.save and leaving that session open.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderHead;

import org.hibernate.Session;

/**
 * 受注ヘッダDAO
 */
public class OrderHeadDAO extends BaseDAO {

    /**
     * 受注ヘッダを新規登録します。
     */
    public Serializable save(Session session, OrderHead orderHead) {

        return session.save(orderHead);
    }
}
