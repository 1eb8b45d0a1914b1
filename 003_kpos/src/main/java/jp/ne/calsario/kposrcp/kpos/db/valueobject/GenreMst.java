/*
 * Serializable genre master row holding a genre code and a genre name. Both are nullable strings,
 * set through the constructor or the setters. equals and hashCode are not overridden, so two rows
 * with the same code are still different objects in sets and maps. toString prints only the code,
 * so the name does not appear in log output.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ジャンルマスタ
 */
public class GenreMst implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -2187420923554379156L;

    /** ジャンルコード */
    private String genreCd;

    /** ジャンル名 */
    private String genreName;

    /**
     * ジャンルマスタを作成します。
     * @param genreCd ジャンルコード
     * @param genreName ジャンル名
     */
    public GenreMst(String genreCd,
                    String genreName) {

        this.genreCd = genreCd;
        this.genreName = genreName;
    }

    /**
     * ジャンルマスタを作成します。
     */
    public GenreMst() {
        super();
    }

    public String getGenreCd() {
        return genreCd;
    }
    public void setGenreCd(String genreCd) {
        this.genreCd = genreCd;
    }

    public String getGenreName() {
        return genreName;
    }
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    @Override
    public String toString() {

        return new ToStringBuilder(this)
                    .append("genreCd", getGenreCd())
                    .toString();
    }
}
