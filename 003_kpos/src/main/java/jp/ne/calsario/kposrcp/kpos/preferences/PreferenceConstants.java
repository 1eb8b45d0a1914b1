package jp.ne.calsario.kposrcp.kpos.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

	// バーコードの終端コード
	public static final String BARCODE_TERMINAL_CODE = "BARCODE_TERMINAL_CODE";

	// 店舗コード
	public static final String STORE_CD = "STORE_CD";

	// レジ番号
	public static final String REGISTER_NO = "REGISTER_NO";

	// 営業日切替時
	public static final String BIZ_DAY_HOUR = "BIZ_DAY_HOUR";
	
	// 定期処理間隔[秒]
	public static final String APP_SLEEPTIME = "APP_SLEEPTIME";	

	// 検索結果一覧最大表示行数
	public static final String MAX_RECORDS = "MAX_RECORDS";

	// ラベル印刷左マージン
	public static final String LABEL_PRINTER_LEFT_MARGIN = "LABEL_PRINTER_LEFT_MARGIN";
	
	// ラベル印刷上マージン
	public static final String LABEL_PRINTER_TOP_MARGIN = "LABEL_PRINTER_TOP_MARGIN";

	// ラベルプリンタ名称
	public static final String LABEL_PRINTER_NAME = "LABEL_PRINTER_NAME";

	// 税率
	public static final String RATE_TAX = "RATE_TAX";

	// 小数点以下の丸め処理（税）
	public static final String ROUNDING_MODE_TAX = "ROUNDING_MODE_TAX";
	
	// 小数点以下の丸め処理（リサイクル）
	public static final String ROUNDING_MODE_RECYCLE = "ROUNDING_MODE_RECYCLE";

	// ラベルプリンター（ラベル印刷チェックボックスの初期値）
	public static final String LABEL_PRINT_CHECK_DEFAULT = "LABEL_PRINT_CHECK_DEFAULT";
	
	// 値引きの小数点以下の丸め処理
	public static final String ROUNDING_MODE_DISCOUNT = "ROUNDING_MODE_DISCOUNT";

	// レートポイント
	public static final String RATE_POINT = "RATE_POINT";

	// ポイントの小数点以下の丸め処理
	public static final String ROUNDING_MODE_POINT = "ROUNDING_MODE_POINT";

	// マスタ無商品の部門入力
	public static final String REQUIRE_CLASS = "REQUIRE_CLASS";

	// 雑誌名称（バーコード18桁）
	public static final String ITEM_NAME_MAGAZINE_18 = "ITEM_NAME_MAGAZINE_18";

	// 雑誌名称（バーコード13桁）
	public static final String ITEM_NAME_MAGAZINE_13 = "ITEM_NAME_MAGAZINE_13";

	// 書籍名称（マスタ無）
	public static final String ITEM_NAME_BOOK = "ITEM_NAME_BOOK";

	// DBLINKトリガファイル
	public static final String DBLINK_TRIGGER = "DBLINK_TRIGGER";

	// DBドライバクラス
	public static final String DB_DRIVER_CLASS = "DB_DRIVER_CLASS";

	// DBコネクションプーリングサイズ
	public static final String DB_POOL_SIZE = "DB_POOL_SIZE";

	// DB接続URL
	public static final String DB_URL = "DB_URL";

	// DB接続ユーザ名
	public static final String DB_USERNAME = "DB_USERNAME";

	// DB接続パスワード
	public static final String DB_PASSWORD = "DB_PASSWORD";

	// DB方言クラス
	public static final String DB_DIALECT = "DB_DIALECT";

	// SQL表示
	public static final String DB_SHOW_SQL = "DB_SHOW_SQL";

}
