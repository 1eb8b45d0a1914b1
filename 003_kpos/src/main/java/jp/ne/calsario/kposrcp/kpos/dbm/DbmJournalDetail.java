/*
 * Cancels selected journal lines by writing a new cancel slip that reverses them. The constructor
 * reserves the cancel slip number once. regist() copies the first selected row's slip and journal
 * header onto that number, then setCancelData marks each original slip as depending on it and adds
 * a copy of each original detail with its quantity negated. Everything gathered in the instance's
 * lists is saved in one DAO call, and the getters expose the header and details built by the
 * latest regist().
 */
package jp.ne.calsario.kposrcp.kpos.dbm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalDetailDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalHeadDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;

public class DbmJournalDetail {
	private String empCd;
	/**
	 * Taken once in the constructor, so every regist() call on this instance reuses the same
	 * cancel slip number.
	 */
	private String dependSlipNo;
	
	private SlipDAO slipDAO = null;
	private JournalHeadDAO journalHeadDAO = null;
	private JournalDetailDAO journalDetailDAO = null;
	
	/**
	 * These lists are rebuilt on each regist(); they stay null before the first call, and that
	 * null is what the getters return until then.
	 */
	private List<Slip> updSlipList = null;
	private JournalHead saveJournal = null;
	private List<JournalDetail> updJournalDetailList = null;
	private List<JournalDetail> saveJournalDetailList = null;
	
	/**
	 * @param empCd 従業員コード
	 */
	public DbmJournalDetail(String empCd){
		this.empCd = empCd;
		// 依存元伝票番号の設定
		this.dependSlipNo = SlipNoManager.getInstance().getNextSlipNo(false);
		// daoのインスタンス設定
		this.slipDAO = new SlipDAO();
		this.journalHeadDAO = new JournalHeadDAO();
		this.journalDetailDAO = new JournalDetailDAO();
	}
	
	/**
	 * 取消(伝票取消)
	 * @param listData 取消対象データ
	 */
	public String regist(List<JournalSearchTableData> listData){
		// 選択したデータがない場合、空文字を返す
		if(listData.size() == 0)return "";
		// 依存伝票番号取得用(選択一件目のレコード)
		String slipNo = listData.get(0).getSlipNo();
		
		// Starts at 0 and is pre-decremented for each row, so three rows give cancel details seq
		// -1, -2 and -3, negative unlike the 1-based seqs DbmSlip assigns.
		Integer index = 0;
		
		// 取消用伝票のセット
		Slip saveSlip = slipDAO.findBySlip(slipNo).get(0);
		// The first selected row's slip must exist, or get(0) above throws. Loaded from the
		// database, it serves as the template: it takes the reserved number, the current time and
		// this employee, and records the original slip number as its dependency.
		saveSlip.setSlipNo(this.dependSlipNo);
		saveSlip.setCreateDate(Calendar.getInstance().getTime());
		saveSlip.setDependSlipNo(slipNo);
		saveSlip.setEmpCd(this.empCd);
		saveSlip.setSendFlag(PosConstants.SEND_FLAG_NOT_SEND);
		
		// 取消伝票用ジャーナルヘッダのセット
		this.saveJournal = journalHeadDAO.findBySlip(slipNo).get(0);
		this.saveJournal.setSlipNo(this.dependSlipNo);
		this.saveJournal.setPosVersion(PosConstants.VERSION_INFO);
		this.saveJournal.setEmpCd(this.empCd);
		
		// DAOに更新用SQlを発行させるため、Listを用意
		this.updSlipList = new ArrayList<Slip>();
		this.updJournalDetailList = new ArrayList<JournalDetail>();
		this.saveJournalDetailList = new ArrayList<JournalDetail>();
		
		// 取消対象データごとに取消明細を作成(行番号は-1から降順)
		for(int i=0; i< listData.size();i++){
			this.setCancelData(listData.get(i).getSlipNo(), listData.get(i).getSeq(), --index);
		}
		// Taken after the loop, so the count equals the number of selected rows.
		this.saveJournal.setDetailsCount(saveJournalDetailList.size());
		
		// データベースに更新
		this.slipDAO.updateSaveSlipJournalCancel(updSlipList, updJournalDetailList, saveSlip, saveJournal, 
												 saveJournalDetailList);
		// The trigger file is written only after the database update returns.
		PosFileUtils.createTriggerFile();
		
		return this.dependSlipNo;
	}
	
	/**
	 * 取消対象データを各伝票に反映
	 * @param slipNo 伝票番号
	 * @param seq 行
	 * @param index インデックス情報
	 */
	private void setCancelData(String slipNo, Integer seq, Integer index){
		// 取消対象伝票情報・ジャーナル情報取得
		Slip slip = slipDAO.findBySlip(slipNo).get(0);
		// The original detail goes into the update list unchanged; only its clone is altered
		// below.
		JournalDetail journalDetail = journalDetailDAO.findBySlip(slipNo, seq).get(0);
		
		// slip設定
		slip.setDependSlipNo(this.dependSlipNo);
		slip.setSendFlag(PosConstants.SEND_FLAG_NOT_SEND);

		updSlipList.add(slip);
		updJournalDetailList.add(journalDetail);
		
		// =========== 取消用のjournalデータ生成部 ================
		JournalDetail journalDetailCancel = BeanUtils.clone(journalDetail);
		// The clone is moved onto the cancel slip under the negative seq passed in by regist().
		journalDetailCancel.getComp_id().setSlipNo(dependSlipNo);
		journalDetailCancel.getComp_id().setSeq(index);
		
		// 数量がマイナスとなるように修正
		if(journalDetailCancel.getItemQuantity() != null){
			// Example: a quantity of 3 becomes -3, and a null quantity stays null.
			journalDetailCancel.setItemQuantity(-1 * journalDetailCancel.getItemQuantity());
		}

		// DB更新部分
		saveJournalDetailList.add(journalDetailCancel);
		
	}

	// ------------- Getters --------------
	/**
	 * @return saveJournalDetailList
	 */
	public List<JournalDetail> getSaveJournalDetailList() {
		return saveJournalDetailList;
	}
	
	/**
	 * @return saveJournal
	 */
	public JournalHead getSaveJournal() {
		return saveJournal;
	}
}
