/*
 * Builds a Print for a receipt-slip row. The barcode, maker code and item name come from the
 * journal detail list given to the constructor, and the price, last date and genre come from the
 * current tab's item list at the same index. Row i of the item list must therefore match entry i
 * of the journal list, which must be at least as long. The info line uses today's date instead of
 * a stored date.
 */
package jp.ne.calsario.kposrcp.kpos.print.label;

import java.util.Date;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.Print;

/**
 * 受取伝票印字ラベル
 */
public class LabelReceive extends LabelAbstract {

	/** 参照用Journal */
	private List<JournalDetail> journalDetail = null;

	/**
	 *
	 * @param journalDetailList
	 */
	public LabelReceive(List<JournalDetail> journalDetailList) {

		// The list is kept as passed in and read only when the labels are printed.
		this.journalDetail = journalDetailList;
	}

	/**
	 * 印字に必要な情報をもつPrintを返す。
	 * @param i
	 * @return print
	 */
	@Override
	public Print executeLabelPrint(int i) {

    	// The price comes from table column 11 plus tax, as in LabelPrint; Long.valueOf throws on
    	// non-numeric text.
    	Print print = new Print();

		// 商品バーコード
    	print.setCode(journalDetail.get(i).getBarcode());
		// 税込金額
		print.setPrice((int) PosNumberUtils.amountWithTax(Long.valueOf(itemList.getTableItemList().getItem(i).getText(11)), itemList.getBodyList().get(i).getPriceTaxKind()));
		// 最終日（更新日）
		print.setLastDate(itemList.getTableItemList().getItem(i).getText(9));
    	// ジャンル（分類）名
		String genreName = "　";
		// An absent genre code leaves the full-width space as the genre name.
		try {
	        genreName = MstManager.getInstance().findGenreNameByCD(itemList.getBodyList().get(i).getGenreCd());
		} catch (AbsentMstException e) {}
    	print.setGnereName(genreName);
    	// インフォメーション（最初に表示される情報）
    	// 入荷日（更新日）
    	String lastdate = PosDateUtils.format_yyMMdd(new Date());
		// Barcodes starting with "978" take the first branch. Any other barcode also parses column
		// 10 with Long.valueOf, which throws NumberFormatException on empty or non-numeric text.
		if (journalDetail.get(i).getBarcode().startsWith("978")) {
			// ISBNコード
	    	print.setInfo(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD) + " " + lastdate);
		}
		else {
			final long firstQuantity = Long.valueOf(itemList.getTableItemList().getItem(i).getText(10)) +
					toLongQuantity(itemList.getBodyList().get(i).getFirstQuantity());
			print.setInfo(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD) + " " + lastdate);
		}
		// 商品コード（メーカーコード）
    	print.setItemCode(journalDetail.get(i).getMakerCd());
		// 商品名
    	String name = journalDetail.get(i).getItemName();
    	// An empty name is replaced by two full-width spaces so that the name line is not blank.
    	if (name.length() == 0) name = "　" + "　";
    	print.setItemName(name);

        return print;
	}
}
