/*
 * Registers default values in the plug-in's preference store for the settings that the preference
 * pages edit, and for several more keys. The defaults form a separate layer: a stored user value
 * wins, and a page's Restore Defaults puts these values back into its editors.
 */
package jp.ne.calsario.kposrcp.kpos.preferences;

import java.math.BigDecimal;

import jp.ne.calsario.kposrcp.kpos.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#
	 * initializeDefaultPreferences ()
	 */
	public void initializeDefaultPreferences() {
		// This is the same store each page sets with setPreferenceStore, so the keys must match.
		// Radio-backed keys take strings that equal one option value exactly; for example,
		// Integer.toString('\t') selects the TAB button for the barcode terminator. Integer
		// defaults sit inside the pages' valid ranges: register number 0 in 0–99, business day
		// hour 5 in 0–23, interval 30 in 0–3600, max rows 300 in 1–10000, pool size 2 in 0–99, and
		// left margin 5 in 0–99. String fields that refuse empty input all get non-empty defaults.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();

		// バーコードの終端コード
		store.setDefault(PreferenceConstants.BARCODE_TERMINAL_CODE,Integer.toString('\t'));
		// 店舗コード
		store.setDefault(PreferenceConstants.STORE_CD, "999");
		// レジ番号
		store.setDefault(PreferenceConstants.REGISTER_NO, 0);
		// 営業日切替時
		store.setDefault(PreferenceConstants.BIZ_DAY_HOUR, 5);
		// 定期処理間隔[秒]
		store.setDefault(PreferenceConstants.APP_SLEEPTIME, 30);
		// 検索結果一覧最大表示行数
		store.setDefault(PreferenceConstants.MAX_RECORDS, 300);
		// ラベル印刷左マージン
		store
				.setDefault(PreferenceConstants.LABEL_PRINTER_LEFT_MARGIN,
						5);
		// ラベルプリンタ名称
		store.setDefault(PreferenceConstants.LABEL_PRINTER_NAME,
				"PosLabelPrinter");
		// 税率
		store.setDefault(PreferenceConstants.RATE_TAX, 5);
		// 小数点以下の丸め処理（税）
		store.setDefault(PreferenceConstants.ROUNDING_MODE_TAX,Integer.toString(BigDecimal.ROUND_HALF_UP));

		// 小数点以下の丸め処理（リサイクル）
		store.setDefault(PreferenceConstants.ROUNDING_MODE_RECYCLE,Integer.toString(BigDecimal.ROUND_UP));

		// ラベルプリンタのチェックボックス初期値
		store.setDefault(PreferenceConstants.LABEL_PRINT_CHECK_DEFAULT, false);
		
		//値引きの小数点以下の丸め処理
		store.setDefault(PreferenceConstants.ROUNDING_MODE_DISCOUNT,Integer.toString(BigDecimal.ROUND_HALF_UP));
		// レートポイント
		store.setDefault(PreferenceConstants.RATE_POINT, 100);
		//ポイントの小数点以下の丸め処理
		store.setDefault(PreferenceConstants.ROUNDING_MODE_POINT,Integer.toString(BigDecimal.ROUND_DOWN));
		// マスタ無商品の部門入力
		store.setDefault(PreferenceConstants.REQUIRE_CLASS, false);

		// 書籍
		store.setDefault(PreferenceConstants.ITEM_NAME_BOOK,
				"一般書籍");
		// 雑誌
		store.setDefault(PreferenceConstants.ITEM_NAME_MAGAZINE_13, "雑誌");
		// 新雑誌
		store.setDefault(PreferenceConstants.ITEM_NAME_MAGAZINE_18,
				"新雑誌");

		// DBLINKトリガファイル
		store.setDefault(PreferenceConstants.DBLINK_TRIGGER,
				"trigger.txt");

		// DBドライバクラス
		store.setDefault(PreferenceConstants.DB_DRIVER_CLASS,
				"org.apache.derby.jdbc.ClientDriver");
		// DBコネクションプーリングサイズ
		store.setDefault(PreferenceConstants.DB_POOL_SIZE, 2);
		// DB接続URL
		store.setDefault(PreferenceConstants.DB_URL,
				"jdbc:derby://localhost:1527/c:/DB/zPosDb");
		// DB接続ユーザ名
		store.setDefault(PreferenceConstants.DB_USERNAME, "pos");
		// DB接続パスワード
		store.setDefault(PreferenceConstants.DB_PASSWORD, "pos");
		// DB方言クラス
		store.setDefault(PreferenceConstants.DB_DIALECT, "org.hibernate.dialect.DerbyDialect");
		// SQL表示
		store.setDefault(PreferenceConstants.DB_SHOW_SQL, false);
	}

}
