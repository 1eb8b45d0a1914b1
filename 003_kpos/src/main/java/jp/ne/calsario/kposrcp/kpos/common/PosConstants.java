package jp.ne.calsario.kposrcp.kpos.common;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

/**
 *
 * 定数クラス
 *
 */
public abstract class PosConstants {
	/** バージョン情報 */
	public static final String VERSION_INFO = "0.1.1BS";
	/** 親レジ */
	public static final int CASH_REGISTER_PARENT = 0;

	/** 中古）新品フラグ → 新品 */
	public static final String USED_FLAG_NEW = "0";
	/** 中古）新品フラグ → 中古 */
	public static final String USED_FLAG_USED = "1";
	/** セットフラグ → 単品 */
	public static final String SET_FLAG_SINGLE = "0";
	/** セットフラグ → セット */
	public static final String SET_FLAG_SET = "1";
	/** 継続区分 → 継続 */
	public static final String END_FLAG_CONTINUE = "0";
	/** 継続区分 → 終了 */
	public static final String END_FLAG_END = "1";
	/** リサイクルフラグ → 通常 */
	public static final String RECYCLE_FLAG_OFF = "0";
	/** リサイクルフラグ → リサイクル */
	public static final String RECYCLE_FLAG_ON = "1";
	/** 掛売フラグ → 現金 */
	public static final String CREDIT_KIND_CASH = "0";
	/** 掛売フラグ → 掛売 */
	public static final String CREDIT_KIND_CREDIT = "1";

	/** 性別 */
	public static final String SEX_UNKNOWN = "0";
	/**
	 * Sex codes continue from SEX_UNKNOWN "0"; like the other codes here they are strings, so
	 * comparisons must use string equality, not numbers.
	 */
	public static final String SEX_MAN = "1";
	public static final String SEX_WOMAN = "2";

	/** 年齢 */
	public static final String AGE_UNKNOWN = "00";
	/**
	 * Age codes are two-character decade strings; AGE_UNKNOWN is "00" so every age code has the
	 * same width.
	 */
	public static final String AGE_TEN = "10";
	public static final String AGE_TWENTY = "20";
	public static final String AGE_THIRTY = "30";
	public static final String AGE_FORTY = "40";
	public static final String AGE_FIFTY = "50";
	public static final String AGE_SIXTY = "60";

	/** リピータ */
	public static final String REPEATER_ON = "1";
	/**
	 * The off state is null rather than a string, so calling equals on REPEATER_OFF throws
	 * NullPointerException; an equality test must start from the other operand or check for null.
	 */
	public static final String REPEATER_OFF = null;

	/** 会員かネットかフラグ */
	public static final String WEB_SALE_KIND_SHOP = "0";
	/**
	 * Sales channel codes run from "0" to "6" and pair one-to-one with the WEB_SALE_NAME_ labels
	 * below; code "0" pairs with the storefront label.
	 */
	public static final String WEB_SALE_KIND_AMAZON = "1";
	public static final String WEB_SALE_KIND_INFOSEEK = "2";
	public static final String WEB_SALE_KIND_YAHOO = "3";
	public static final String WEB_SALE_KIND_MYWEB = "4";
	public static final String WEB_SALE_KIND_ETC1 = "5";
	public static final String WEB_SALE_KIND_ETC2 = "6";

	/**
	 * Display labels for the channel codes above; the full-width letters each count as one
	 * character in String.length().
	 */
	public static final String WEB_SALE_NAME_SHOP = "店頭";
	public static final String WEB_SALE_NAME_AMAZON = "Ａ売";
	public static final String WEB_SALE_NAME_INFOSEEK = "Ｂ売";
	public static final String WEB_SALE_NAME_YAHOO = "Ｃ売";
	public static final String WEB_SALE_NAME_MYWEB = "Ｄ売";
	public static final String WEB_SALE_NAME_ETC1 = "Ｅ売";
	public static final String WEB_SALE_NAME_ETC2 = "Ｆ売";

	/** 割引区分 → 無し */
	public static final String SALE_KIND_NO = "0";
	/** 割引区分 → 割引 */
	public static final String SALE_KIND_PERCENT = "1";
	/** 割引区分 → ポイント */
	public static final String SALE_KIND_POINT = "2";
	/** 割引区分 → 金額指定 */
	public static final String SALE_KIND_CASH = "3";

	/** 消費税フラグ → 内税 */
	public static final String TAX_KIND_IN = "0";
	/** 消費税フラグ → 外税 */
	public static final String TAX_KIND_OUT = "1";
	/** 消費税フラグ → 非課税 */
	public static final String TAX_KIND_NO = "2";
	/** 消費税フラグ表示名 */
	public static final String[] TAX_KIND_NAMES = {"内税", "外税", "非課税"};
	/**
	 * Entry i of both name arrays lines up with tax kind code i: TAX_KIND_OUT "1" corresponds to
	 * "外税" in the long form and to "外" in the short form.
	 */
	public static final String[] TAX_KIND_NAMES_HEAD = {"内", "外", "非"};

	/** 仕切フラグ → 預け */
	public static final String STOCK_KIND_CONSIGNMENT = "0";
	/** 仕切フラグ → 買取 */
	public static final String STOCK_KIND_NORMAL = "1";

	/** 送信区分 → 未送信 */
	public static final String SEND_FLAG_NOT_SEND = "0";

	// 端数処理区分
	/** ceil */
	public static final String CEIL = "0";
	/** floor */
	public static final String FLOOR = "1";
	/** round */
	public static final String ROUND = "2";

	// ceil、floor、round関数の名前
	/** ceil */
	public static final String CEIL_NAME = "ceil";
	/** floor */
	public static final String FLOOR_NAME = "floor";
	/** round */
	public static final String ROUND_NAME = "round";

	/** 中古品判定 → ITEM_CDの接頭辞 */
	public static final String RECYCLE_PREFIX = "USED_";
	/** 中古品判定 → ITEM_CD */
	public static final String RECYCLE_ITEM_CD = RECYCLE_PREFIX+"<%1><%2>";
	/** 中古品判定 → ITEM_NAME */
	public static final String RECYCLE_ITEM_NAME = "##USED##";
	/** 中古品判定 → SUPP_CD */
	public static final String RECYCLE_SUPP_CD = "0998";
	/** 中古品判定 → QUANTITY */
	public static final int RECYCLE_ITEM_QUANTITY = 1;
	/** 中古品判定 → LABEL_CD */
	public static final String RECYCLE_LABEL_CD_OTHERS = "900001";
	/** 中古品判定 → CLASS_CD */
	public static final String RECYCLE_CLASS_CD_ILLUSTRATED_BOOK = "9001";
	/** 中古品判定 → CLASS_CD */
	public static final String RECYCLE_CLASS_CD_MAGAZINE = "9002";
	/** 中古品判定 → GENRE_CD */
	public static final String RECYCLE_GENRE_CD_OTHERS = "9001";

	/**
	 * Six zeros, the same length as the six-digit label codes such as RECYCLE_LABEL_CD_OTHERS.
	 */
	public static final String LABEL_CD_UNKNOWN = "000000";

	/** 最大検索行数（設定から読む） */
	public static final int SEARCH_MAX_RECORD = Activator.getDefault().getPreferenceStore()
	.getInt(PreferenceConstants.MAX_RECORDS);
	
	/** 禁止文字 */
	public static final String[] CHAR_FORBIDDEN = { "'", "#", "$" };

	/** 伝票番号長 */
	public static final int SIZE_SLIP_NO = 16;

	/** 商品コード長 */
	public static final int SIZE_ITEM_CD = 40;
	
	/** 番線（メーカー）コード長 */
	public static final int SIZE_MAKER_CD = 30;

	/** 伝票区分 → 開設 */
	public static final String KIND_OPEN = "R0";
	/** 伝票区分 → 担当者変更 */
	public static final String KIND_CHANGE_EMP = "T0";
	/** 伝票区分 → 販売 */
	public static final String KIND_SALE = "U0";
	/** 伝票区分 → リサイクル */
	public static final String KIND_RECYCLE = "B0";
	/** 伝票区分 → 査定 */
	public static final String KIND_ASSESSMENT = "C0";
	/** 伝票区分 → 価格変更 */
	public static final String KIND_CHANGE_PRICE = "G0";
	/** 伝票区分 → 経費 */
	public static final String KIND_EXPENSE = "O0";
	/** 伝票区分 → 在庫移動 */
	public static final String KIND_MOVE = "C2";
	/** 伝票区分 → 既製品戻し */
	public static final String KIND_BACK = "A3";
	/** 伝票区分 → 顧客 */
	public static final String KIND_CUSTOMER = "Y0";
	/** 伝票区分 → つり銭 */
	public static final String KIND_CHANGE = "E0";
	/** 伝票区分 → 在庫 */
	public static final String KIND_CHECK = "K0";
	/** 伝票区分 → 発注 */
	public static final String KIND_ORDER = "A2";
	/** 伝票区分 → 入荷 */
	public static final String KIND_RECEIVE = "N0";
	/** 伝票区分 → 処分 */
	public static final String KIND_DISPOSE = "V0";
	/** 伝票区分 → 移動（出庫） */
	public static final String KIND_MOVEOUT = "S0";
	/** 伝票区分 → 移動（入庫） */
	public static final String KIND_MOVEIN = "Q0";
	/** 伝票区分 → 返品 */
	public static final String KIND_SENDBACK = "L0";
	/** 伝票区分 → 出庫禁止 */
	public static final String KIND_OUT_PROHIBIT = "60";
	/** 伝票区分 → ドロア */
	public static final String KIND_DRAWER = "W0";

	/** 入出庫チェック不要サプライヤコード */
	public static final String[] NO_IOCHECK_SUPP_CD = { "0001", "0002" };
	/** 入出庫チェック不要商品分類コード */
	public static final String[] NO_IOCHECK_CLASS_CD = { "0009"};
  
	/** 日付初期値 */
	public static final String DEFAULT_DATE = "1990/01/01";
	/** 新古品在庫取付 → サプライヤコード（書籍・雑誌） */
	public static final String BOOK_MAGAZINE_SUPP_CD = "0101";
	/** 無題書籍名 */
	public static final String UNTITLE_BOOK_NAME = "書籍";
	/** 無題雑誌名 */
	public static final String UNTITLE_MAGAZINE_NAME = "雑誌";

	/** 担当者区分POS使用フラグ → POS可 */
	public static final String POS_EMP_FLAG_POS = "1";
	/** 機能区分3 → POS */
	public static final String FUNC_3_POS = "1";
	/** 機能区分3 → マネージャ */
	public static final String FUNC_3_MANAGER = "2";
	/** 有効フラグ → 0:有効 */
	public static final String VALIDITY_FLAG_VALID = "0";
	/** 有効フラグ → 1:無効 */
	public static final String VALIDITY_FLAG_INVALID = "1";

	/** 指示書メンテナンス画面テーブルカラム名 */
	public static final String[] COLUMN_NAME_INDICATE = {
				"指示区分",
				"指 示 日",
				"期　　日",
				"指示数量合計",
				"対　　象"
	};
	/** 指示書メンテナンス画面テーブルカラム幅 */
	public static final int[] COLUMN_WIDTH_INDICATE = {
		COLUMN_NAME_INDICATE[0].length() * 25,
		COLUMN_NAME_INDICATE[1].length() * 25,
		COLUMN_NAME_INDICATE[2].length() * 25,
		COLUMN_NAME_INDICATE[3].length() * 25,
		COLUMN_NAME_INDICATE[4].length() * 100
	};

	/** バーコード仕入画面テーブルカラム名 */
	public static final String[] COLUMN_NAME_SCAN = {
		"Ｎo",
		"品番",
		"分類",
		"商品名",
		"巻数",
		"販売価格",
	};
	/** バーコード仕入画面テーブルカラム幅 */
	public static final int[] COLUMN_WIDTH_SCAN = {
		COLUMN_NAME_SCAN[0].length() * 20,
		COLUMN_NAME_SCAN[1].length() * 20,
		COLUMN_NAME_SCAN[2].length() * 50,
		COLUMN_NAME_SCAN[3].length() * 75,
		COLUMN_NAME_SCAN[4].length() * 30,
		COLUMN_NAME_SCAN[5].length() * 20,
	};

	/** 売上一覧画面テーブルカラム名 */
	public static final String[] COLUMN_NAME_SALES = {
		"Ｎo",
		"バーコード（非表示）",
		"品番",
		"分類",
		"商品名",
		"巻数（非表示）",
		"商品情報（非表示）",
		"メーカー",
		"定価（非表示）",
		"新品販売（非表示）",
		"数量",
		"単価",
		"値引",
		"ランク（非表示）",
	};
	/** 売上一覧画面テーブルカラム幅 */
	public static final int[] COLUMN_WIDTH_SALES = {
		44,
		0,
		132,
		91,
		310,
		0,
		0,
		110,
		0,
		0,
		77,
		97,
		75,
		0,
	};

	/** 商品検索画面テーブルカラム名 */
	public static final String[] COLUMN_NAME_ITEMSEARCH = {
		"Ｎo",
		"バーコード",
		"品番",
		"分類",
		"ｼﾞｬﾝﾙ",
		"商品名",
		"",
		"ﾒｰｶｰ",
		"商品情報",
		"販売価格",
		"仕切",
		"ﾗﾝｸ",
		"定価",
		"発売日",
		"最新入荷日",
	};
	/** 商品検索画面テーブルカラム幅 */
	public static final int[] COLUMN_WIDTH_ITEMSEARCH = {
		30,
		100,
		100,
		75,
		75,
		200,
		0,
		75,
		125,
		75,
		75,
		50,
		75,
		100,
		150,
	};

	/** 仕入検索画面テーブルカラム名 */
	public static final String[] COLUMN_NAME_JOURNALSEARCH = {
		"Ｎo",
		"伝票番号",
		"枝番",
		"日時",
		"区分",
		"品番",
		"分類",
		"商品名",
		"巻数",
		"販売価格",
		"仕切",
		"合計点数",
		"合計金額",
	};
	/** 仕入検索画面テーブルカラム幅 */
	public static final int[] COLUMN_WIDTH_JOURNALSEARCH = {
		30,
		130,
		45,
		130,
		75,
		100,
		75,
		175,
		0,
		75,
		75,
		75,
		75,
	};

	/** 表示項目 */
	public static final String[][] COLUMN_NAMES = {COLUMN_NAME_SALES};
	/**
	 * COLUMN_NAMES and COLUMN_WIDTHS are parallel, and each holds one entry for the sales table.
	 * Its 14 headers match 14 widths, and every header marked hidden has width 0. Adding a column
	 * means adding to both inner arrays at the same index.
	 */
	public static final int[][] COLUMN_WIDTHS = {COLUMN_WIDTH_SALES};

	/** 右よせ */
	public static final String[] COLUMN_NAMES_ALIGN_RIGHT = { "数量", "販売価格", "定価",
		"単価", "値引", "新品販売", "中古販売", "買取金額", "仕切", "発注数", "指示数量合計", "変更", "合計点数", "合計金額",
		"巻数" };

	/** 中古品集計 CSV */
	public static final String RECYCLE_SUMMARY_CSV_FILE = "recycle_summary.csv";
}
