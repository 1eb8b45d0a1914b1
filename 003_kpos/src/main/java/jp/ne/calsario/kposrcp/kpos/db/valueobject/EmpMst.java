/*
 * Holds one employee row, all as Strings: code, name, kana reading, store code, a POS employee
 * flag, an employee barcode and a spare field func3. It is built through a seven-argument
 * constructor, a five-argument one, or the no-argument constructor followed by setters. toString
 * reports only the code.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 社員マスタ
 */
public class EmpMst implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -6473269761309694684L;

    /** 社員コード */
    private String empCd;

    /** 社員名 */
    private String empName;

    /** カナ */
    private String empKana;

    /** 店舗コード */
    private String storeCd;

    /** POS社員フラグ */
    private String posEmpFlag;

    /** 社員バーコード */
    private String empBarcode;

    /** 予備3 */
    private String func3;

    /**
     * 社員マスタを作成します。
     * @param empCd
     * @param empName
     * @param empKana
     * @param storeCd
     * @param posEmpFlag
     * @param empBarcode
     * @param func3
     */
    public EmpMst(String empCd,
                  String empName,
                  String empKana,
                  String storeCd,
                  String posEmpFlag,
                  String empBarcode,
                  String func3) {

        // All seven arguments are Strings assigned by position, so the compiler cannot catch two
        // of them swapped at a call site, for example empKana and storeCd.
        this.empCd = empCd;
        this.empName = empName;
        this.empKana = empKana;
        this.storeCd = storeCd;
        this.posEmpFlag = posEmpFlag;
        this.empBarcode = empBarcode;
        this.func3 = func3;
    }

    /**
     * 社員マスタを作成します。
     */
    public EmpMst() {
        // Leaves every field null until the setters fill it.
        super();
    }

    /**
     * @param empCd
     * @param empName
     * @param posEmpFlag
     * @param empBarcode
     * @param func3
     */
    public EmpMst(String empCd,
                  String empName,
                  String posEmpFlag,
                  String empBarcode,
                  String func3) {

        // empKana and storeCd are not parameters here and stay null.
        this.empCd = empCd;
        this.empName = empName;
        this.posEmpFlag = posEmpFlag;
        this.empBarcode = empBarcode;
        this.func3 = func3;
    }

    public String getEmpCd() {
        return empCd;
    }

    public void setEmpCd(String empCd) {
        this.empCd = empCd;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpKana() {
        return empKana;
    }

    public void setEmpKana(String empKana) {
        this.empKana = empKana;
    }

    public String getStoreCd() {
        return storeCd;
    }

    public void setStoreCd(String storeCd) {
        this.storeCd = storeCd;
    }

    /**
     * The flag is an unvalidated String, and this class defines and enforces no values for it.
     */
    public String getPosEmpFlag() {
        return posEmpFlag;
    }

    public void setPosEmpFlag(String posEmpFlag) {
        this.posEmpFlag = posEmpFlag;
    }

    /**
     * The barcode is stored separately from empCd, and nothing here ties the two together.
     */
    public String getEmpBarcode() {
        return empBarcode;
    }

    public void setEmpBarcode(String empBarcode) {
        this.empBarcode = empBarcode;
    }

    /**
     * func3 is stored and returned unchanged, and this class gives it no meaning.
     */
    public String getFunc3() {
        return func3;
    }

    public void setFunc3(String func3) {
        this.func3 = func3;
    }

    @Override
    public String toString() {

        // Only empCd appears in the string form, so the name, kana and barcode are left out.
        return new ToStringBuilder(this)
                    .append("empCd", getEmpCd())
                    .toString();
    }
}
