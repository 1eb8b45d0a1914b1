/*
 * Builds a Print for a recycle item entirely from the journal detail list passed in, except for
 * the store code and today's date. The index comes from LabelAbstract's loop over the current
 * tab's body rows, so the journal list must line up with those rows and be at least as long. Both
 * the last date and the info date are taken from the same moment.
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
 * リサイクル商品のラベル
 *
 */
public class LabelRecycle extends LabelAbstract {

	/** 仕入・返品履歴  */
	private List<JournalDetail> journalDetailList = null;

	/**
	 * コンストラクタ
	 * @param journalDetailList
	 */
	public LabelRecycle(List<JournalDetail> journalDetailList) {

		// The list is kept as passed in and read entry by entry at print time.
		this.journalDetailList = journalDetailList;
	}

	/**
	 * 印字に必要な情報をもつPrintを返す。
	 * @param index
	 * @return print
	 */
	@Override
	public Print executeLabelPrint(int index) {

		//リサイクルアイテムリストより情報を取得し、印字
    	Print print = new Print();

    	// The price is the entry's price truncated to int, with tax added by amountWithTax using
    	// the entry's tax kind, then cast back to int.
    	JournalDetail journalDetail = journalDetailList.get(index);

    	//商品バーコード
		print.setCode(journalDetail.getBarcode());
		//税込金額
		print.setPrice((int) PosNumberUtils.amountWithTax(journalDetail.getPrice().intValue(), journalDetail.getPriceTaxKind()));
		//商品番号
    	print.setItemNum(journalDetail.getItemNum());
    	//最終日（更新日）
    	Date now = new Date();
    	// The last date uses the four-digit-year formatter, while the info line below uses
    	// format_yyMMdd on the same now value, so both show the same day.
    	String nowDate = PosDateUtils.format_yyyyMMdd(now);
    	print.setLastDate(nowDate);
    	//ジャンル（分類）名
		String genreName = "　";
		try {
	        // An absent genre code keeps the full-width space default.
	        genreName = MstManager.getInstance().findGenreNameByCD(journalDetail.getGenreCd());
		} catch (AbsentMstException e) {}
    	print.setGnereName(genreName);
    	//インフォメーション（最初に表示される情報）
    	//入荷日（更新日）
    	String lastdate = PosDateUtils.format_yyMMdd(now);
    	print.setInfo(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD) + " " + lastdate);
		//商品コード（メーカーコード）
    	print.setItemCode(journalDetail.getMakerCd());
		//商品名
    	String name = journalDetail.getItemName();
    	// An empty item name becomes two full-width spaces, so that the label has something
    	// printed on the name line.
    	if (name.length() == 0) name = "　" + "　";
    	print.setItemName(name);

        return print;
	}
}
