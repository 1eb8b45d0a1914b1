/*
 * Holds one item class row, made of a code, a display name and a recycle flag, all Strings, filled
 * through one of three constructors or through the setters.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 品区分マスタ
 */
public class ClassMst implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1329000888973496039L;

    /** 品区分コード */
    private String classCd;

    /** 品区分名 */
    private String className;

    /** リサイクルフラグ */
    private String recycleFlag;

    /**
     * 品区分マスタを作成します。
     * @param classCd 品区分コード
     * @param className 品区分名
     * @param recycleFlag リサイクルフラグ
     */
    public ClassMst(String classCd,
                    String className,
                    String recycleFlag) {

        // All three values are stored as given, with no null or format checks.
        this.classCd = classCd;
        this.className = className;
        this.recycleFlag = recycleFlag;
    }

    /**
     * 品区分マスタを作成します。
     */
    public ClassMst() {
        // Leaves all three fields null until the setters fill them.
        super();
    }

    /**
     * @param classCd 品区分コード
     * @param className 品区分名
     */
    public ClassMst(String classCd, String className) {
        // This constructor leaves recycleFlag null.
        this.classCd = classCd;
        this.className = className;
    }

    public String getClassCd() {
        return classCd;
    }
    public void setClassCd(String classCd) {
        this.classCd = classCd;
    }

    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The flag is kept as a String, and nothing in this class limits which values it may hold.
     */
    public String getRecycleFlag() {
        return recycleFlag;
    }
    public void setRecycleFlag(String recycleFlag) {
        this.recycleFlag = recycleFlag;
    }

    @Override
    public String toString() {

        // Only classCd is printed, so the name and the recycle flag never appear in the string
        // form.
        return new ToStringBuilder(this)
                    .append("classCd", getClassCd())
                    .toString();
    }
}
