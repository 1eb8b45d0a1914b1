/*
 * Builds one of three buy-back printouts as a list of text lines and sends them to the OPOS
 * receipt printer: the customer buy-back receipt, the store copy, or the confirmation slip. The
 * recycleFlag and copy fields, set by the constructors, choose which one. executeReceiptPrint
 * reads the inherited journalHead and journalDetail. It takes each detail's UP amount out of that
 * detail's cost, groups the details by class code, prints one row per class, and then prints the
 * totals. setRecycleUpAmountList must be called before printing, with one entry per journal detail
 * in the same order.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;
import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 買取レシート.
 *
 */
public class ReceiptRecycle extends ReceiptAbstract {

	private static Log log = LogFactory.getLog(ReceiptRecycle.class);

	/** レシートの種類（true:買取レシート / false:買取ご確認票） */
	private boolean recycleFlag = true;

	/** 複写フラグ */
	private boolean copy = true;

	/** POSリンクバーコード文字列 */
	private String posLinkBarcode;

	/** 商品毎の買取UP金額リスト */
	private List<BigDecimal> recycleUpAmountList;


	/**
	 * 複写用コンストラクタ.
	 *
	 * @param posLinkBarcode POSリンクデータ用バーコード文字列
	 */
	public ReceiptRecycle(String posLinkBarcode) {
		// This constructor always gives the store-copy layout: the copy titles, the store-keeping
		// note and, when it is valid, the POS link barcode.
		this.recycleFlag = true;
		this.copy = true;
		this.posLinkBarcode = posLinkBarcode;
	}

	/**
	 * コンストラクタ.
	 *
	 * @param recycleFlag true:買取レシート / false:買取ご確認票
	 */
	public ReceiptRecycle(boolean recycleFlag) {
		// copy is forced false here, so this path never prints the barcode. Passing false selects
		// the confirmation slip instead of the customer receipt.
		this.recycleFlag = recycleFlag;
		this.copy = false;
	}

	/**
	 * レシート出力.
	 *
	 * @param posNo 伝票番号
	 */
	@Override
	public void executeReceiptPrint(String posNo) {

		log.info("買取レシート出力:START");

		ArrayList<String> message = new ArrayList<>();

		// 買取印字文
		if (recycleFlag && copy == false) {
			// The store sales message heads only the customer receipt. A missing store master is
			// logged and the message is left out. The message is framed by blank lines only when
			// it is non-empty.
			String messages = null;
			try {
				messages = MstManager.getInstance().findStoreMstByCD().getSalesMessage();
			} catch (AbsentMstException e) {
				log.error("例外発生", e);
			}
			if (StringUtils.isNotEmpty(messages)) {
				message.add(getEmptyLine());
				message.add(messages);
				message.add(getEmptyLine());
			}
		}

		// 店舗ヘッダ
		message.add(getStoreHeader());

		// 空行
		message.add(getEmptyLine());

		// 伝票ヘッダ
		message.addAll(getReceiptHeader(posNo));

		// The store copy gets two title lines and the customer receipt gets one. The confirmation
		// slip adds a centred note that it is valid only when issued.
		if (recycleFlag) {
			if (copy) {
				message.add(getReceiptTitle("   買取 明細   "));
				message.add(getReceiptTitle("  （店舗 控）  "));
			} else {
				message.add(getReceiptTitle(" 買取 レシート "));
			}
		} else {
			message.add(getReceiptTitle(" 買取 ご確認票 "));
			message.add(getEmptyLine());
			message.add(Const.PRINTER_ESC_CENTER + "発行時のみ有効");
		}

		// １行線
		message.add(getReceiptLine());

		// 買取UP分金額を差し引く（商品毎）
		long footerUpAmount = 0;
		// Maps each class code to the adjusted details of that class. Because this is a HashMap,
		// class rows print in no fixed order, not in journal order.
		Map<String, List<JournalDetail>> summaryClasses = new HashMap<>();
		for (int i = 0; i < journalDetail.size(); i++) {
			// The UP amount is subtracted on the object returned by cloneBean, not on the
			// journalDetail entry itself. Index i pairs detail i with list entry i, so the list
			// must be at least as long as journalDetail. Example: cost 1000 with UP 200 puts 800
			// into its class row and adds 200 to footerUpAmount.
			JournalDetail updateDetail = BeanUtils.cloneBean(journalDetail.get(i));
			long upAmount = recycleUpAmountList.get(i).longValue();
			updateDetail.setCostAmount(updateDetail.getCostAmount() - upAmount);
			footerUpAmount += upAmount;

			// 区分単位にまとめ、集計しやすくする
			String classCd = updateDetail.getClassCd();
			if (summaryClasses.keySet().contains(classCd)) {
				summaryClasses.get(classCd).add(updateDetail);
			} else {
				List<JournalDetail> listData = new ArrayList<>();
				listData.add(updateDetail);
				summaryClasses.put(classCd, listData);
			}
		}

		// 明細内容
		Set<String> clsCds = summaryClasses.keySet();
		for (String key : clsCds) {
			// 同一区分をまとめる
			List<JournalDetail> classes = summaryClasses.get(key);
			long itemQuantity = 0;
			long costAmount = 0;
			for (JournalDetail element : classes) {
				// Quantities and adjusted costs are summed per class. For example, two items of
				// one class with costs 800 and 500 give a single row with quantity 2 and amount
				// 1300.
				itemQuantity += element.getItemQuantity().intValue();
				costAmount += element.getCostAmount();
			}
			try {
				// When the class master lookup fails, the raw class code is printed in place of
				// the name.
				message.add(MstManager.getInstance().findClassNameByCD(key));
			} catch (AbsentMstException e) {
				message.add(key);
			}

			String itemQuantityStr = PosStringUtils.fill(Long.toString(itemQuantity), 15);
			String costAmountStr = PosNumberUtils.currencyFormat(costAmount);
			message.add(PosStringUtils.fill(itemQuantityStr, costAmountStr, line));
		}

		// １行線
		message.add(getReceiptLine());

		// 合計
		message.add(Const.PRINTER_ESC_4WIDE_STRONG
				+ PosStringUtils.fill("買取点数", journalHead.getTotalItemQuantity() + "点", 15));

		// The subtotal and UP lines appear only when some UP amount exists, and the subtotal is
		// the total minus the UP sum. Example: a total of 5000 with UPs of 300 and 200 prints
		// subtotal 4500, UP 500 and total 5000.
		if (footerUpAmount > 0) {
			message.add(Const.PRINTER_ESC_4WIDE_STRONG
					+ PosStringUtils.fill("小計", PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue() - footerUpAmount), 15));
			message.add(Const.PRINTER_ESC_4WIDE_STRONG
					+ PosStringUtils.fill("　ＵＰ分", PosNumberUtils.currencyFormat(footerUpAmount), 15));
		}

		message.add(Const.PRINTER_ESC_4WIDE_STRONG
				+ PosStringUtils.fill("合計", PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), 15));

		// 区切り線
		message.add(getReceiptLine());

		// フリーエリア
		if (recycleFlag) {
			if (copy) {
				// 控用
				message.add("::       保管用店舗控       ::");
				// The barcode is printed in brackets, below a rule, only when it is non-empty and
				// exactly 13 characters long. Otherwise the copy ends with the keeping note alone.
				if (StringUtils.isNotEmpty(posLinkBarcode) && posLinkBarcode.length() == 13) {
					message.add(getReceiptLine());
					message.add(String.format("[%s]", posLinkBarcode));
				}
			} else {
				message.add("::  ありがとうございました  ::");
			}
		} else {
			message.add("ご確認後、破棄させて頂きます。");
		}

		message.add(getReceiptLine());

		// 端末／担当接頭文
		message.addAll(getReceiptFooter(false));

		// 印刷
		OposReceiptPrinter recp = OposController.getInstance().getReceiptPrinter();
		recp.print(posNo, message);

		// リスト解放
		message.clear();

		log.info("買取レシート出力:END");
	}

	/**
	 * 商品毎の買取UP金額リストセット.
	 *
	 * @param recycleUpAmountList 商品毎の買取UP金額リスト
	 */
	public void setRecycleUpAmountList(List<BigDecimal> recycleUpAmountList) {
		this.recycleUpAmountList = recycleUpAmountList;
	}
}
