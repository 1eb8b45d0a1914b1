/*
 * Assigns slip numbers and saves slips together with their journal records. Both journal regist()
 * overloads stamp the store code from preferences, the current time, the not-sent flag and the POS
 * version. They then pick a numbering call from the slip's kind code, copy the number onto the
 * header and details, save everything through SlipDAO.saveSlipJournal and write the trigger file.
 * The indicate and order overloads only number the objects passed in and write the trigger file;
 * they save nothing themselves. An unrecognized kind throws InappropriateUsageException before any
 * number is drawn or anything is saved.
 */
package jp.ne.calsario.kposrcp.kpos.dbm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.InappropriateUsageException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.IndicatePK;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetailPK;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderDetailPK;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.OrderHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 伝票の登録機能を担うクラス
 */
public class DbmSlip {
	
	private static Log log = LogFactory.getLog(DbmSlip.class);
	
	/**
	 * 売上集計伝票を登録する
	 * @param slip 伝票クラス
	 * @param journalHead ジャーナルヘッダクラス
	 * @return 伝票番号
	 */
	public String regist(Slip slip, JournalHead journalHead) {
		slip.setStoreCd(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD));
		slip.setCreateDate(Calendar.getInstance().getTime());
		slip.setSendFlag(PosConstants.SEND_FLAG_NOT_SEND);
		journalHead.setPosVersion(PosConstants.VERSION_INFO);// TODO プロパティから受け取ったほうが良いのかな
		String slipNo = null;
		// The kind decides the numbering call: KIND_EXPENSE and KIND_CHECK use getNextSlipNo(),
		// and the other accepted kinds use getNextSlipNo(false).
		String kind = slip.getKindMst().getKindCd();// 伝票タイプの種類取得
		if(PosConstants.KIND_OPEN.equals(kind)) {				//レジ点検
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);
		} else
		if(PosConstants.KIND_CHANGE_EMP.equals(kind)) {				//従業員売上
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);
		} else
		if(PosConstants.KIND_EXPENSE.equals(kind)) {				//釣銭準備金登録
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_CHECK.equals(kind)) {				//フロアー点検
			slipNo = SlipNoManager.getInstance().getNextSlipNo();	
		} else
		if(PosConstants.KIND_CUSTOMER.equals(kind)) {				//日計１０時
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);			
		} else
		if(PosConstants.KIND_CHANGE.equals(kind)) {				//従業員スタート
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);			
		} else
		if(PosConstants.KIND_DRAWER.equals(kind)) {				//ワンタッチ売上
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);	
		} else {
			// The slip fields set above are already changed when this throws, but no number has
			// been drawn and nothing is saved.
			throw new InappropriateUsageException();
		}
		slip.setSlipNo(slipNo);
		journalHead.setSlipNo(slipNo);
		
		List<JournalDetail> journalDetailList = new ArrayList<JournalDetail>();
		// A journal of these kinds gets exactly one placeholder detail with zero codes, amounts
		// and quantity.
		JournalDetail journalDetail = new JournalDetail();
		journalDetail.setItemCd("0");
		journalDetail.setSuppCd("0");
		journalDetail.setMakerCd("0");
		journalDetail.setLabelCd("0");
		journalDetail.setClassCd("0");
		journalDetail.setGenreCd("0");
		// BigDecimal.ZERO.longValue() is simply 0L.
		journalDetail.setPrice(BigDecimal.ZERO.longValue());
		journalDetail.setPriceTaxKind("0");
		journalDetail.setCost(BigDecimal.ZERO.longValue());
		journalDetail.setCostTaxKind("0");
		journalDetail.setBarcode("0000000000000");
		journalDetail.setItemQuantity(0);
		journalDetail.setAmount(BigDecimal.ZERO.longValue());
		journalDetail.setCostAmount(BigDecimal.ZERO.longValue());
		journalDetailList.add(journalDetail);
		
		// The placeholder takes seq 1, matching the 1-based numbering of the other journal
		// overload.
		JournalDetailPK journalDetailPK = new JournalDetailPK(slipNo, 1);
		journalDetailList.get(0).setComp_id(journalDetailPK);
		
		SlipDAO slipDAO = new SlipDAO();
		slipDAO.saveSlipJournal(slip, journalHead, journalDetailList);
		PosFileUtils.createTriggerFile();
		return slipNo;
	}
	
	/**
	 * ジャーナル伝票を登録する
	 * @param slip 伝票クラス
	 * @param journalHead ジャーナルヘッダクラス
	 * @param journalDetailList ジャーナル明細クラスのリスト
	 * @return 伝票番号
	 */
	public String regist(Slip slip, JournalHead journalHead, List<JournalDetail> journalDetailList) {
		slip.setStoreCd(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD));
		slip.setCreateDate(Calendar.getInstance().getTime());
		slip.setSendFlag(PosConstants.SEND_FLAG_NOT_SEND);
		journalHead.setPosVersion(PosConstants.VERSION_INFO);// TODO プロパティから受け取ったほうが良いのかな
		// Set from the list size, so it equals the number of details saved below.
		journalHead.setDetailsCount(journalDetailList.size());
		
		String slipNo = null;
		String kind = slip.getKindMst().getKindCd();
		// Only KIND_CHANGE_PRICE uses getNextSlipNo(false) here; every other accepted kind uses
		// getNextSlipNo().
		if(PosConstants.KIND_SALE.equals(kind)) {				//売上ジャーナル
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_CHANGE_PRICE.equals(kind)) {				//ＳＡレジ点検
			slipNo = SlipNoManager.getInstance().getNextSlipNo(false);	
		} else
		if(PosConstants.KIND_RECYCLE.equals(kind)) {				//リストバーコード
			slipNo = SlipNoManager.getInstance().getNextSlipNo();		
		} else
		if(PosConstants.KIND_ASSESSMENT.equals(kind)) {				//スキャンバーコード
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_DISPOSE.equals(kind)) {				//出品リストジャーナル（追加）
			slipNo = SlipNoManager.getInstance().getNextSlipNo();		
		} else
		if(PosConstants.KIND_RECEIVE.equals(kind)) {				//ＳＲ（新品）ジャーナル
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_MOVEOUT.equals(kind)) {				//中古スキャンジャーナル
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_MOVEIN.equals(kind)) {				//入出庫半券スキャン
			slipNo = SlipNoManager.getInstance().getNextSlipNo();
		} else
		if(PosConstants.KIND_SENDBACK.equals(kind)) {				//リストジャーナル
			slipNo = SlipNoManager.getInstance().getNextSlipNo();	
		} else
		if(PosConstants.KIND_OUT_PROHIBIT.equals(kind)) {				//引取リスト
			slipNo = SlipNoManager.getInstance().getNextSlipNo();		
		} else {
			throw new InappropriateUsageException();
		}
		slip.setSlipNo(slipNo);
		journalHead.setSlipNo(slipNo);
		
		for (int i = 0; i < journalDetailList.size(); i++) {
			// Details are numbered from 1 in list order, e.g. three details get seq 1, 2 and 3,
			// and any existing key is replaced.
			JournalDetailPK journalDetailPK = new JournalDetailPK(slipNo, i + 1);
			journalDetailList.get(i).setComp_id(journalDetailPK);
		}

		SlipDAO slipDAO = new SlipDAO();
		slipDAO.saveSlipJournal(slip, journalHead, journalDetailList);
		
		// Logging runs after the save, so it shows the numbered beans as they were passed to the
		// DAO.
		if (log.isDebugEnabled()) {
			log.debug("ジャーナル登録::::::::::::::::::::::::");
			log.debug(PosStringUtils.toString4Bean(slip));
			log.debug(PosStringUtils.toString4Bean(journalHead));
			for (JournalDetail journalDetail : journalDetailList) {
				log.debug(PosStringUtils.toString4Bean(journalDetail));
			}
		}
		PosFileUtils.createTriggerFile();
		return slipNo;
	}

	/**
	 * 品出し記録伝票の伝票番号を採番し、各明細に設定する
	 * @param slip 伝票クラス
	 * @param indicateList 品出し記録クラスのリスト
	 * @return 伝票番号
	 */
	public String regist(Slip slip, List<Indicate> indicateList) {
		// Unlike the journal overloads, this does not set the store code, date or send flag, and
		// nothing is written to the database here.
		String slipNo = SlipNoManager.getInstance().getNextSlipNo();
		slip.setSlipNo(slipNo);

		for (int i = 0; i < indicateList.size(); i++) {
			// Indicate records are numbered from 0, e.g. three entries get 0, 1 and 2, unlike the
			// 1-based journal details.
			IndicatePK indicatePK = new IndicatePK(slipNo, i);
			indicateList.get(i).setComp_id(indicatePK);
		}
		
		PosFileUtils.createTriggerFile();
		return slipNo;
	}

	/**
	 * 受注データの伝票番号を採番し、ヘッダと各明細に設定する
	 * @param slip 伝票クラス
	 * @param orderHead 受注ヘッダクラス
	 * @param orderDetailList 受注明細クラスのリスト
	 * @return 伝票番号
	 */
	public String regist(Slip slip, OrderHead orderHead, List<OrderDetail> orderDetailList) {
		String slipNo = SlipNoManager.getInstance().getNextSlipNo();
		slip.setSlipNo(slipNo);
		// Follows the indicate overload and also gives the order header the same number.
		orderHead.setSlipNo(slipNo);

		for (int i = 0; i < orderDetailList.size(); i++) {
			// Order details are likewise numbered from 0 in list order.
			OrderDetailPK orderDetailPK = new OrderDetailPK(slipNo, i);
			orderDetailList.get(i).setComp_id(orderDetailPK);
		}
		
		PosFileUtils.createTriggerFile();
		return slipNo;
	}
}
