/*
 * Shared base for receipt printing. Callers inject the slip header, details and indicate items
 * through setters, then call executePrint, which stores PosMain and hands off to the subclass's
 * executeReceiptPrint. The helper methods build common lines as strings, some prefixed with
 * printer escape constants: store header, date and slip number, title, rule, blank line and the
 * cashier/manager footer. Subclasses append these lines to a list for the printer. Subclasses read
 * the injected fields during printing, so the setters must run before executePrint.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;

/**
 * レシートの処理抽象クラス
 * レシート印刷処理の共通メソッドを記述
 */
public  abstract class ReceiptAbstract {

	/**
	 * Posメイン画面
	 */
	protected PosMain posMain = null;

	/**
	 * 伝票ヘッダ
	 */
	 protected JournalHead journalHead = null;

	 /**
	  * 伝票明細
	  */
	 protected List<JournalDetail> journalDetail = null;

	 /**
	  * 補助項目
	  */
	 protected List<Indicate> indicate = null;

	/* 一行文字数 */
	protected static final int line = 30;

	/**
	 * レシートを印刷する
	 * @param slipNo 伝票No.
	 */
	protected abstract void executeReceiptPrint(String slipNo) ;


	/**
	 *  レシート印刷処理
	 * @param posMain PosMain
	 * @param slipNo 伝票番号
	 */
	public void executePrint(PosMain posMain,String slipNo) {

		// With no PosMain nothing is printed, and no error is reported.
		if(posMain ==null) {
			return;
		}

		this.posMain = posMain;

		// posMain is stored first because getReceiptFooter, called from subclasses, reads it.
		executeReceiptPrint(slipNo);

	}

	/**
	 * 伝票ヘッダをセットする
	 * @param journalHead 伝票ヘッダ
	 */
	public void setJournalHead(JournalHead journalHead) {
		this.journalHead =journalHead;
	}

	/**
	 * 伝票明細をセットする
	 * @param journalDetail 伝票明細
	 */
	public void setJournalDetail(List<JournalDetail> journalDetail) {
		this.journalDetail =journalDetail;
	}

	/**
	 * 伝票補助項目をセットする
	 * @param indicate 補助項目
	 */
	public void setIndicateil(List<Indicate> indicate) {
		this.indicate =indicate;
	}


	/**
	 * ヘッダを取得する
	 * 店舗マスターのレシートヘッダの &n を店舗名、&i を店舗コードに置換する
	 *
	 * @return ヘッダ
	 */
	public String getStoreHeader(){

		// If the store master is absent, recHead stays empty and the result is only the centering
		// escape.
		String recHead="";
		StringBuffer result = new StringBuffer();

		try {

			StoreMst storeMst = MstManager.getInstance().findStoreMstByCD();

			// 店舗マスターより取得
			recHead = storeMst.getPosRectHead();
			// Example: head "&n(&i)" with code " 001 " becomes "<long name>(001)", because the
			// code is trimmed and the name is not.
			recHead = recHead.replaceAll("&n", storeMst.getStoreLongName());
			recHead = recHead.replaceAll("&i", storeMst.getStoreCd().trim());

		} catch (AbsentMstException e) {
		}

		result.append(Const.PRINTER_ESC_CENTER+recHead);

		return result.toString();
	}



	/**
	 *  レシートヘッダを取得する
	 * @param slipNo 伝票No
	 * @return レシートヘッダ
	 */
	public List<String> getReceiptHeader(String slipNo) {

		List<String> list = new ArrayList<String>();

		// 伝票印字日付取得
		list.add(PosDateUtils.format_yyyyMMddHHmm(new Date()));
		// 伝票No印字
		list.add(PosStringUtils.fill("No." + slipNo, line));

		return list;
	}

	/**
	 *  レシートフッタを取得する
	 * @param printManager 社員名印刷フラグ
	 * @return レシートフッタ
	 */
	public List<String> getReceiptFooter(boolean printManager) {

		List<String> list = new ArrayList<String>();

		// 社員情報の取得
		EmpMst emp = posMain.getPosEmpMst();

		// マネージャー情報の取得
		EmpMst man = posMain.getManagerEmpMst();

		// When true, cashier and manager print as "code:name". When false, only the code is
		// printed. The manager line appears only when a manager is set.
		if(printManager) {
			list.add(String.format("%s:%s", emp.getEmpCd(), emp.getEmpName()));
		} else {
			list.add(emp.getEmpCd());
		}

		// マネージャーコード印字
		if (man != null){
			if(printManager) {
				list.add(String.format("%s:%s", man.getEmpCd(), man.getEmpName()));
			} else {
				list.add(man.getEmpCd());
			}
		}

		return list;
	}


	/**
	 * ラインを取得する
	 * @return 線表示
	 */
	public String getReceiptLine() {
		// The centered text line is a row of spaces after the underline escape, which prints as a
		// horizontal rule.
		return Const.PRINTER_ESC_UNDER + "                              ";
	}

	/**
	 * 空行を取得する
	 * @return 空行
	 */
	public String getEmptyLine() {
		return Const.PRINTER_ESC_LINESPACE;
	}

	/**
	 *  商品名を印字するかどうかを返す
	 * @return 商品名を印字する場合 true
	 */
	public boolean showItemName() {
		// Subclasses may override this to print the item code instead, as ReceiptDispose checks it
		// per detail.
		return true;
	}

	/**
	 * Prefixes the title with the wide/strong printer escape.
	 */
	public String getReceiptTitle(String name) {
		return Const.PRINTER_ESC_4WIDE_STRONG + name;
	}

}
