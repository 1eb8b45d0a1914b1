/*
 * Builds the Print for one row of the current tab's item list. The code, item number, last date,
 * item name and price come from table columns, and the tax kind, genre code, last date and maker
 * code come from the body list entry at the same index. The info line joins the store code from
 * preferences with the row's last date.
 */
package jp.ne.calsario.kposrcp.kpos.print.label;

import java.util.Date;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.Print;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 商品印字ラベル
 *
 */
public class LabelPrint extends LabelAbstract {

	/**
	 * 印字に必要な情報をもつPrintを返す。
	 * @param i
	 * @return print
	 */
    @Override
	public Print executeLabelPrint(int i) {

    	// The price is column 11 parsed with Long.valueOf, so non-numeric text throws
    	// NumberFormatException. Tax is then added by amountWithTax using the row's tax kind, and
    	// the result is cast to int.
    	Print print = new Print();

		// 商品バーコード
		print.setCode(itemList.getTableItemList().getItem(i).getText(1));
		// 税込金額
		print.setPrice((int) PosNumberUtils.amountWithTax(Long.valueOf(itemList.getTableItemList().getItem(i).getText(11)), itemList.getBodyList().get(i).getPriceTaxKind()));
		// 商品番号
		String itemNum = itemList.getTableItemList().getItem(i).getText(5);
		// Empty text gives null, so Label prints no bracketed number. Non-numeric text becomes 0
		// through NumberUtils.toInt.
		print.setItemNum(StringUtils.isEmpty(itemNum) ? null : NumberUtils.toInt(itemNum));
		// 最終日（更新日）
		print.setLastDate(itemList.getTableItemList().getItem(i).getText(9));
    	// ジャンル（分類）名
		String genreName = "　";
		// If the genre code is not in the master, AbsentMstException is swallowed and the
		// full-width space default is printed.
		try {
	        genreName = MstManager.getInstance().findGenreNameByCD(itemList.getBodyList().get(i).getGenreCd());
		} catch (AbsentMstException e) {}
    	print.setGnereName(genreName);
    	// インフォメーション（最初に表示される情報）
    	// 入荷日（更新日）
    	Date last = itemList.getBodyList().get(i).getLastDate();
    	// A missing last date falls back to a fixed 1990-01-01 date, so the info line always
    	// carries a date.
    	if (last == null) last = PosDateUtils.getDate(1990, 1, 1);
    	String lastdate = PosDateUtils.format_yyMMdd(last);
    	// The info text is the store code, one space, then the date from format_yyMMdd.
    	print.setInfo(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD) + " " + lastdate);
		// 商品コード（メーカーコード）
    	print.setItemCode(itemList.getBodyList().get(i).getMakerCd());

		// 商品名
    	print.setItemName(itemList.getTableItemList().getItem(i).getText(4));

        return print;
	}
}
