/*
 * Looks up employee master rows for the POS: a lookup by employee code, a sorted list of
 * POS-flagged employees, barcode lookups that also require a minimum func3 value, and an insert.
 * Every method opens its own session and closes it in finally; only save uses a transaction. The
 * two barcode lookups run the same query and differ only in the func3 lower bound they bind.
 */
package jp.ne.calsario.kposrcp.kpos.db.dao;

import java.io.Serializable;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * empMstテーブルに対するDAO
 */
public class EmpMstDAO extends BaseDAO {

    /**
     * 指定された従業員コードに一致するEmpMstを従業員マスタテーブルから取得<br/>
     * @param empCD 従業員コード
     * @return empMst
     */
    public EmpMst load(String empCD) {
        Session session = getSession();
        EmpMst empMst = null;

        try {
            // Fetches the employee by its identifier, empCD, through Hibernate's load instead of a
            // query.
            empMst = (EmpMst)session.load(EmpMst.class, empCD);
        }
        finally {
            closeSession(session);
        }
        return empMst;
    }

    /**
     * 全てのempMstを取得<br/>
     * 従業員コードでソートする<br/>
     * @return empMstのリスト
     */
    public List<EmpMst> loadAll() {

        List<EmpMst> result = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" empMst");
        hql.append(" FROM");
        hql.append(" EmpMst empMst");
        // Only rows whose posEmpFlag equals the POS flag constant are returned, so employees not
        // flagged for the POS are left out.
        hql.append(" WHERE empMst.posEmpFlag = :posEmpFlag");
        hql.append(" ORDER BY empMst.empCd");

        try {
            result = session.createQuery(hql.toString())
                .setString("posEmpFlag", PosConstants.POS_EMP_FLAG_POS)
                .list();
        }
        finally {
            closeSession(session);
        }

        return result;
    }

    /**
     * 指定された従業員バーコードに一致するEmpMstを従業員マスタテーブルから取得<br/>
     * @param empBarcode 従業員バーコード
     * @return empMst
     */
    @SuppressWarnings("unchecked")
     public EmpMst findByBarcode(String empBarcode) {
         
         List<EmpMst> list = null;
         
         Session session = getSession();
         
         StringBuffer hql = new StringBuffer();
         hql.append("SELECT");
         hql.append(" empMst");
         hql.append(" FROM");
         hql.append(" EmpMst empMst");
         hql.append(" WHERE empMst.empBarcode = :empBarcode");
         hql.append(" AND empMst.posEmpFlag = :posEmpFlag");
         // func3 is compared with >= against a bound string, so the constant works as a minimum in
         // the column's ordering; an employee whose func3 is at or above FUNC_3_POS matches.
         hql.append(" AND empMst.func3 >= :func3");
         hql.append(" ORDER BY empMst.empCd");

         try {
            Query query = session.createQuery(hql.toString());
            query.setString("empBarcode", empBarcode);
            query.setString("posEmpFlag", PosConstants.POS_EMP_FLAG_POS);
            query.setString("func3", PosConstants.FUNC_3_POS);
            list = query.list();
         }
         finally {
             closeSession(session);
         }
         // If several employees share the barcode, the one with the lowest empCd wins because of
         // the ORDER BY; no match returns null.
         if (list.size() > 0) {
             return list.get(0);
         }
         else {
             return null;
         }
     }
     
    /**
     * 指定された従業員バーコードに一致する管理者権限のEmpMstを従業員マスタテーブルから取得<br/>
     * @param empBarcode 従業員バーコード
     * @return empMst
     */
    @SuppressWarnings("unchecked")
    public EmpMst findManagerByBarcode(String empBarcode) {

        List<EmpMst> list = null;

        Session session = getSession();

        StringBuffer hql = new StringBuffer();
        hql.append("SELECT");
        hql.append(" empMst");
        hql.append(" FROM");
        hql.append(" EmpMst empMst");
        hql.append(" WHERE empMst.empBarcode = :empBarcode");
        hql.append(" AND empMst.posEmpFlag = :posEmpFlag");
        hql.append(" AND empMst.func3 >= :func3");
        hql.append(" ORDER BY empMst.empCd");

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("empBarcode", empBarcode);
            query.setString("posEmpFlag", PosConstants.POS_EMP_FLAG_POS);
            // This bound value is the only difference from findByBarcode: FUNC_3_MANAGER replaces
            // FUNC_3_POS as the lower bound on func3.
            query.setString("func3", PosConstants.FUNC_3_MANAGER);
            list = query.list();
        }
        finally {
            closeSession(session);
        }
        if (list.size() > 0) {
            return list.get(0);
        }
        else {
            return null;
        }
    }

    /**
     * 従業員マスター登録<br/>
     * @param empMst 従業員マスター
     * @return 登録したエンティティの識別子
     * @exception HibernateException
     */
    public Serializable save(EmpMst empMst) {
        Session session = getSession();
        Transaction transaction = null;
        Serializable result = null;

        try {
            transaction = session.beginTransaction();
            // save returns the identifier of the new row, which reaches the caller only after the
            // commit succeeds.
            result = session.save(empMst);
            transaction.commit();
        }
        catch (HibernateException e) {
            // On failure the insert is rolled back and the same exception rethrown; finally still
            // closes the session.
            rollback(transaction);
            throw e;
        }
        finally {
            closeSession(session);
        }

        return result;
    }
}
