/*
 * Prints the inspection receipt. It gathers counts and sums from SlipDAO, cash figures from the
 * CheckMoneyData singleton and totals from the injected journalHead. It formats these into
 * 30-column lines and sends the list to the OPOS receipt printer under the slip number. The
 * difference passed to the constructor is printed as-is as the inspection difference.
 * getWebSaleLines reads the two web-sale lists that executeReceiptPrint loads at its start, so it
 * depends on that load having happened.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalHeadDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.CheckMoneyData;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.GroupWebSaleKindData;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReceiptCheck extends ReceiptAbstract {

	// ログ
	private static Log log = LogFactory.getLog(ReceiptCheck.class);

	/**
	 * Supplied by the caller and printed verbatim as 点検差額. It is not computed in this class.
	 */
	private long diff = 0;

	/**
	 * WEB売上区分データ
	 */
	private List<GroupWebSaleKindData> listWebSaleKindData ;
	/**
	 * Cancellation groups, loaded with getGroupWebSaleKindData(true). The sales groups use false.
	 */
	private List<GroupWebSaleKindData> listWebSaleKindCancel ;


	/**
	 * コンストラクタ
	 * @param diff
	 */
	public ReceiptCheck(long diff){
		this.diff = diff;
	}

	/**
	 * 点検レシート印刷
	 */
	@Override
	public void executeReceiptPrint(String slipNo) {

		log.info("点検レシート出力:START");

		ArrayList<String> list = new ArrayList<String>();

		SlipDAO slipDAO = new SlipDAO();

		// WEB売上集計
		listWebSaleKindData = new ArrayList<GroupWebSaleKindData>() ;
		listWebSaleKindCancel = new ArrayList<GroupWebSaleKindData>() ;
		listWebSaleKindData = slipDAO.getGroupWebSaleKindData(false);
		listWebSaleKindCancel = slipDAO.getGroupWebSaleKindData(true);

		// 金銭を取得
		CheckMoneyData check = CheckMoneyData.getInstance();

		// ヘッダー
		list.add(getStoreHeader());
		list.add(getEmptyLine());
		list.addAll(getReceiptHeader(slipNo));

		// 点検表紙内容
		list.add(getReceiptTitle("　　点　 検　　"));// 表紙が点検表の時
		list.add(getReceiptLine());


		// 計上日の印字
		Date bizDate = PosDateUtils.format_parse_yyMMdd(slipNo.substring(0,6));
		list.add( "計上日：" +PosDateUtils.format_yyyyMMdd(bizDate));

		list.add(" ");

		// Purchaser count with comma grouping and the 人 suffix, filled across the 30-column line.
		list.add(PosStringUtils.fill("買客数", PosNumberUtils.commaFormat((slipDAO.countPurchaser())) + "人", line));

		String info = "";

		// 両替回数取得
		info = PosNumberUtils.commaFormat((slipDAO.countChange())) + "回" ;
		list.add(PosStringUtils.fill("両替", info, line));

		list.add("        "+ "《レジ内現金》");

		// The change fund is kept in a variable because it is also subtracted from the register
		// total below.
		long sumChange = slipDAO.sumChange();
		info = PosNumberUtils.currencyFormat(sumChange);
		list.add(PosStringUtils.fill("釣銭", info, line));

		// This heading row fills only 15 columns and shows the purchaser count again beside 現金売上.
		list.add(PosStringUtils.fill("現金売上", PosNumberUtils.commaFormat((slipDAO.countPurchaser())), 15));
		info = "  売上";
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat(check.getSumCashTotal()), line));
		info = "  値引";
		// Discounts and cancellations are negated so they print as deductions. Example: cancel
		// 1000 with discount cancel 100 prints -900.
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat(check.getSumCashTotalDiscount()*-1), line));
		info = "  取消";
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat((check.getSumCashTotalCancel() - check.getSumCashTotalDiscountCancel())*-1) , line));
		list.add(getReceiptLine());
		// Example: register total 50000 with change fund 30000 prints 20000 for 釣銭除外合計.
		long totalSaleAmount = journalHead.getTotalSaleAmount();
		list.add(PosStringUtils.fill("レジ合計", PosNumberUtils.currencyFormat(totalSaleAmount), line));
		info = PosNumberUtils.currencyFormat(totalSaleAmount - sumChange);
		list.add(PosStringUtils.fill("釣銭除外合計", info, line));

		list.add(getEmptyLine());
		list.add("      《その他売上集計》");

		info = "クレジット";
		list.add(info);

		info = "  売上";
		// Credit figures come straight from SlipDAO queries, unlike the cash figures, which come
		// from CheckMoneyData, using the same negation rules for discount and cancel.
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat((slipDAO.sumCreditTotalAmount())), line));
		info = "  値引";
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat((slipDAO.sumCreditTotalDiscountAmount())*-1), line));
		info = "  取消";
		list.add(PosStringUtils.fill(info, PosNumberUtils.currencyFormat((slipDAO.sumCreditTotalCancel() - slipDAO.sumCreditTotalDiscountCancel()) * -1), line));

		list.add("         《点検内容》");

		// Each denomination row is built in two passes. First, label and count are filled to 18
		// columns (line - size). Then the amount is filled out to the full 30.
		int size = 12;

		info = "";
		// 金種印字：10000
		info = PosStringUtils.fill("金種10000円",  PosNumberUtils.commaFormat(check.getMoney10000()) + "枚",  line - size);
		// NumberUtils.toLong returns 0 for a null or non-numeric count, so a blank denomination
		// contributes 0. Example: count "3" gives 30000.
		long sum = NumberUtils.toLong(check.getMoney10000()) * 10000;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：5000
		info = PosStringUtils.fill("金種 5000円",  PosNumberUtils.commaFormat(check.getMoney5000()) + "枚",  line - size);
		sum = NumberUtils.toLong(check.getMoney5000()) * 5000;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：2000
		info = PosStringUtils.fill("金種 2000円",  PosNumberUtils.commaFormat(check.getMoney2000()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney2000()) * 2000;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：1000
		info = PosStringUtils.fill("金種 1000円",  PosNumberUtils.commaFormat(check.getMoney1000()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney1000()) * 1000;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：500
		info = PosStringUtils.fill("金種  500円",  PosNumberUtils.commaFormat(check.getMoney500()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney500()) * 500;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：100
		info = PosStringUtils.fill("金種  100円",  PosNumberUtils.commaFormat(check.getMoney100()) + "枚",  line - size);
		sum = NumberUtils.toLong(check.getMoney100()) * 100;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：50
		info = PosStringUtils.fill("金種   50円",  PosNumberUtils.commaFormat(check.getMoney50()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney50()) * 50;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：10
		info = PosStringUtils.fill("金種   10円",  PosNumberUtils.commaFormat(check.getMoney10()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney10()) * 10;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：5
		info = PosStringUtils.fill("金種    5円",  PosNumberUtils.commaFormat(check.getMoney5()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney5()) * 5;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);

		// 金種印字：1
		info = PosStringUtils.fill("金種    1円",  PosNumberUtils.commaFormat(check.getMoney1()) + "枚",  line - size);
		 sum = NumberUtils.toLong(check.getMoney1()) * 1;
		info = PosStringUtils.fill(info, PosNumberUtils.currencyFormat(sum), line);
		list.add(info);
		list.add(getReceiptLine());
		// 金種毎計 comes from journalHead.getTotalAmount, not from summing the denomination rows
		// above.
		list.add(PosStringUtils.fill("金種毎計", PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), line));

		list.add(PosStringUtils.fill("点検差額", PosNumberUtils.currencyFormat(this.diff), line));

		list.add(getReceiptLine());
		// フッター（キャッシャ、マネージャ）
		list.addAll(getReceiptFooter(true));
		list.add(getReceiptLine());

		JournalHeadDAO headDao = new JournalHeadDAO();
		// Lists every employee for the business date as "code:name". Codes with no employee master
		// entry are skipped by the continue.
		List<String> empCdList  = headDao.getEmpListBizDate();
		for(String empCd : empCdList) {
			EmpMst emp = null;
			try {
				emp = MstManager.getInstance().findEmpMstByCD(empCd);
			} catch (AbsentMstException e) {
				continue;
			}
			list.add(String.format("%s:%s", emp.getEmpCd(), emp.getEmpName()));
		}

		// 出力
		OposReceiptPrinter rp = OposController.getInstance()
				.getReceiptPrinter();
		// The whole receipt goes to the printer in one call, then the local buffer is cleared.
		rp.print(slipNo, list);
		list.clear();

		log.info("点検レシート出力:END");
	}


	/**
	 * 指定されたWEB売上区分をレシート用の行で返す
	 * @param webSaleKind
	 * @return
	 */
	private ArrayList<String> getWebSaleLines( String webSaleKind){

		ArrayList<String> list = new ArrayList<String>();

		// 該当WEBデータ取得
		long total = 0 ;
		long discount = 0 ;
		long cancel = 0 ;

		// 本体WEB売上
		for(int i=0;i<listWebSaleKindData.size();i++){
			if(webSaleKind.equals(listWebSaleKindData.get(i).getWebSaleKind())){
				total = listWebSaleKindData.get(i).getSumAmount();
				discount = listWebSaleKindData.get(i).getSumDiscountAmount();
			}
		}
		// WEBキャンセル
		for(int i=0;i<listWebSaleKindCancel.size();i++){
			if(webSaleKind.equals(listWebSaleKindCancel.get(i).getWebSaleKind())){
				cancel = listWebSaleKindCancel.get(i).getSumAmount();
				// The cancellation is taken net of its discount, matching the cash and credit
				// cancel rows.
				cancel = cancel - listWebSaleKindCancel.get(i).getSumDiscountAmount() ;
			}
		}

		// WEB詳細行の作成
		// 売上集計行
		list.add(PosStringUtils.fill("  売上", PosNumberUtils.currencyFormat(total) , line));
		// 値引
		list.add(PosStringUtils.fill("  値引", PosNumberUtils.currencyFormat(discount*-1) , line));
		// 取消
		list.add(PosStringUtils.fill("  取消", PosNumberUtils.currencyFormat(cancel*-1) , line));

		return list;
	}
}
