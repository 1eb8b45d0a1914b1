/*
 * Holds configuration key names for an OPOS settings file, plus the control strings that receipt
 * lines are built from.
 */
package jp.ne.calsario.kposrcp.device.opos.common;

/**
 * 設定値を保持します. この設定値はOPOSの設定情報となります.
 */
public class Const {
	// 設定ファイル名
	public static final String PROPERTY_FILE = "opos-config.xml";

	// レシートプリンターコマンダpath
	public static final String OPOS_COMMANDER = "Opos.Commander";

	// キャッシュドロワーコマンド置き場
	public static final String OPOS_CASHDRAWER_EXCHANGEDIR = "Opos.CashDrawer.ExchangeDir";

	// OPOSエミューレータモード
	public static final String OPOS_ISEMULATE = "Opos.IsEmulate";

	// レシートプリンターコマンド置き場
	public static final String OPOS_RECEIPTPRINTER_EXCHANGEDIR = "Opos.ReceiptPrinter.ExchangeDir";

	// レシートプリンターライン数
	public static final String OPOS_RECEIPTPRINTER_LINEMAX = "Opos.ReceiptPrinter.LineMax";
	
	// 顧客表示機コマンド置き場
	public static final String OPOS_CUSTOMERDISPLAY_EXCHANGEDIR =
		"Opos.CustomerDisplay.ExchangeDir";

	// プリンター制御文字
	public static final String PRINTER_ESC_NORMAL = "|N";

	/**
	 * A line beginning with any of these |-strings is passed on by OposReceiptPrinter.print
	 * without the |N prefix it adds to plain lines.
	 */
	public static final String PRINTER_ESC_WIDE = "|2C";

	public static final String PRINTER_ESC_4WIDE_STRONG = "|4C";

	public static final String PRINTER_ESC_STRONG = "|bC";

	public static final String PRINTER_ESC_UNDER = "|uC";

	/**
	 * Used as a line by itself between the continuation header rows on later receipt pages.
	 */
	public static final String PRINTER_ESC_LINESPACE = "|200uF";

	public static final String PRINTER_ESC_CENTER = "|cA";

	/**
	 * print recognizes these three characters only when one of them is a whole line, and then
	 * sends it unchanged.
	 */
	public static final String PRINTER_MODE_ROTATE = "!";

	public static final String PRINTER_MODE_NOT_ROTATE = "_";

	public static final String PRINTER_BITMAP_1 = "*";
}
