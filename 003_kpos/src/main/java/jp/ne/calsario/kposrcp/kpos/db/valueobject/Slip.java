/*
 * Holds a slip record: slip number, store code, creation date, dependent slip number, employee
 * code and send flag, plus links to a JournalHead, a KindMst and a set of JournalDetail. Fields
 * are stored and returned as given. Nothing here relates dependSlipNo to another Slip or checks
 * which values sendFlag may take. toString shows only slipNo, and equality is inherited, so it is
 * by reference.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class Slip implements Serializable {
    private static final long serialVersionUID = 3249207012526286956L;
    private String slipNo;
	private String storeCd;
	private Date createDate;
	private String dependSlipNo;
	private String empCd;
	private String sendFlag;
	private JournalHead journalHead;
	private KindMst kindMst;
	/**
	 * The set reference is kept exactly as passed or set, not copied.
	 */
	private Set<JournalDetail> journalDetails;

	public Slip(String slipNo, String storeCd, Date createDate, String dependSlipNo, String empCd, String sendFlag,
			JournalHead journalHead, KindMst kindMst, Set<JournalDetail> journalDetails) {
		this.slipNo = slipNo;
		this.storeCd = storeCd;
		this.createDate = createDate;
		this.dependSlipNo = dependSlipNo;
		this.empCd = empCd;
		this.sendFlag = sendFlag;
		this.journalHead = journalHead;
		this.kindMst = kindMst;
		this.journalDetails = journalDetails;
	}

	/**
	 * Leaves every field null.
	 */
	public Slip() {
	}

	/**
	 * Shorter constructor. dependSlipNo, sendFlag and journalHead stay null until set.
	 */
	public Slip(String slipNo, String storeCd, Date createDate, String empCd, KindMst kindMst,
			Set<JournalDetail> journalDetails) {
		this.slipNo = slipNo;
		this.storeCd = storeCd;
		this.createDate = createDate;
		this.empCd = empCd;
		this.kindMst = kindMst;
		this.journalDetails = journalDetails;
	}

	public String getSlipNo() {
		return this.slipNo;
	}

	public void setSlipNo(String slipNo) {
		this.slipNo = slipNo;
	}

	public String getStoreCd() {
		return this.storeCd;
	}

	public void setStoreCd(String storeCd) {
		this.storeCd = storeCd;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getDependSlipNo() {
		return this.dependSlipNo;
	}

	public void setDependSlipNo(String dependSlipNo) {
		this.dependSlipNo = dependSlipNo;
	}

	public String getEmpCd() {
		return this.empCd;
	}

	public void setEmpCd(String empCd) {
		this.empCd = empCd;
	}

	public String getSendFlag() {
		return this.sendFlag;
	}

	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}

	public JournalHead getJournalHead() {
		return this.journalHead;
	}

	public void setJournalHead(JournalHead journalHead) {
		this.journalHead = journalHead;
	}

	public KindMst getKindMst() {
		return this.kindMst;
	}

	public void setKindMst(KindMst kindMst) {
		this.kindMst = kindMst;
	}

	public Set<JournalDetail> getJournalDetails() {
		return this.journalDetails;
	}

	public void setJournalDetails(Set<JournalDetail> journalDetails) {
		this.journalDetails = journalDetails;
	}

	/**
	 * Prints only slipNo. The linked journal head, kind master and details are not visited, so
	 * printing never walks the object graph.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("slipNo", getSlipNo()).toString();
	}

}
