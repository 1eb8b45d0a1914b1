/*
 * Holds one label-master row (a code and a name) with plain accessors and a string form for
 * logging.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * レーベルマスタ
 */
public class LabelMst implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 5264089113379206812L;

    /** レーベルコード */
    private String labelCd;

    /** レーベル名 */
    private String labelName;

    /**
     * レーベルマスタを作成します。
     * @param labelCd レーベルコード
     * @param labelName レーベル名
     */
    public LabelMst(String labelCd,
                    String labelName) {

        this.labelCd = labelCd;
        this.labelName = labelName;
    }

    /**
     * レーベルマスタを作成します。
     */
    public LabelMst() {
        super();
    }

    public String getLabelCd() {
        return labelCd;
    }
    public void setLabelCd(String labelCd) {
        this.labelCd = labelCd;
    }

    public String getLabelName() {
        return labelName;
    }
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Only the code goes into the generated string. Two objects with the same code but different
     * names therefore print the same.
     */
    @Override
    public String toString() {

        return new ToStringBuilder(this)
                    .append("labelCd", getLabelCd())
                    .toString();
    }
}
