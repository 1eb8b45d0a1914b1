/*
 * Central table of string keys for the image, font and color registries, plus two lookup tables
 * that drive registration. Activator walks IMAGES when the image registry is first built, loading
 * each file from the bundle's "images/" folder under its key, and walks COLORS at plug-in start to
 * put parsed RGB values into the JFace color registry. Other classes then fetch resources by these
 * keys. PosFunctionBar, for example, derives "iconfN" keys from button captions and looks them up
 * in the registry that IMAGES fills.
 */
package jp.ne.calsario.kposrcp.kpos;

/**
 * 共通定数クラス
 *
 */
public class Constants {

	//---------------------------------------------------
	//イメージ
	//---------------------------------------------------
	public static final String KEY_IMG_BUTTON_TOP_SALES = "buttontopsales"; //$NON-NLS-1$
	public static final String KEY_IMG_BUTTON_MENU_TOPMENU = "buttonmenutopmenu"; //$NON-NLS-1$
	/**
	 * Function-bar icon keys must be "icon" plus the lowercased text before the colon of a button
	 * caption: "F9:両替" becomes "iconf9". A caption with no matching key here gets KEY_IMG_ICON_NO
	 * instead.
	 */
	public static final String KEY_IMG_ICON_F1 = "iconf1"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F2 = "iconf2"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F3 = "iconf3"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F4 = "iconf4"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F5 = "iconf5"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F6 = "iconf6"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F7 = "iconf7"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F8 = "iconf8"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F9 = "iconf9"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F10 = "iconf10"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F11 = "iconf11"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F12 = "iconf12"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F13 = "iconf13"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F14 = "iconf14"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F16 = "iconf16"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F17 = "iconf17"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F19 = "iconf19"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F20 = "iconf20"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_F22 = "iconf22"; //$NON-NLS-1$
	public static final String KEY_IMG_ICON_NO = "iconno"; //$NON-NLS-1$

	public static final String KEY_IMG_ICON_SYSTEM = "iconsystem"; //$NON-NLS-1$

	public static final String KEY_IMG_BG_STRIPE_LIGHT = "bgstripelight"; //$NON-NLS-1$
	public static final String KEY_IMG_BG_STRIPE_DARK = "bgstripedark"; //$NON-NLS-1$
	public static final String KEY_IMG_BG_DUMMY = "bgdummy"; //$NON-NLS-1$

	/**
	 * Each row is {registry key, file name}. Activator.initializeImageRegistry prefixes the file
	 * name with "images/" and resolves it relative to this plug-in. So the first row registers
	 * "images/button_top_sales.png" under "buttontopsales". Adding an image needs both a key
	 * constant and a row here; a key with no row is simply absent from the registry, and
	 * ImageRegistry.get returns null for it.
	 */
	public static final String[][] IMAGES = {
		{KEY_IMG_BUTTON_TOP_SALES, "button_top_sales.png"}
		, {KEY_IMG_BUTTON_MENU_TOPMENU, "button_menu_topmenu.png"}
		, {KEY_IMG_ICON_F1, "icon_f1.png"}
		, {KEY_IMG_ICON_F2, "icon_f2.png"}
		, {KEY_IMG_ICON_F3, "icon_f3.png"}
		, {KEY_IMG_ICON_F4, "icon_f4.png"}
		, {KEY_IMG_ICON_F5, "icon_f5.png"}
		, {KEY_IMG_ICON_F6, "icon_f6.png"}
		, {KEY_IMG_ICON_F7, "icon_f7.png"}
		, {KEY_IMG_ICON_F8, "icon_f8.png"}
		, {KEY_IMG_ICON_F9, "icon_f9.png"}
		, {KEY_IMG_ICON_F10, "icon_f10.png"}
		, {KEY_IMG_ICON_F11, "icon_f11.png"}
		, {KEY_IMG_ICON_F12, "icon_f12.png"}
		, {KEY_IMG_ICON_F13, "icon_f13.png"}
		, {KEY_IMG_ICON_F14, "icon_f14.png"}
		, {KEY_IMG_ICON_F16, "icon_f16.png"}
		, {KEY_IMG_ICON_F17, "icon_f17.png"}
		, {KEY_IMG_ICON_F19, "icon_f19.png"}
		, {KEY_IMG_ICON_F20, "icon_f20.png"}
		, {KEY_IMG_ICON_F22, "icon_f22.png"}
		, {KEY_IMG_ICON_NO, "icon_no.png"}
		, {KEY_IMG_ICON_SYSTEM, "system_icon.gif"}
		, {KEY_IMG_BG_STRIPE_LIGHT, "bg_stripe_light.png"}
		, {KEY_IMG_BG_STRIPE_DARK, "bg_stripe_dark.png"}
		, {KEY_IMG_BG_DUMMY, "bg_dummy.png"}
	};

	//---------------------------------------------------
	//フォント
	//---------------------------------------------------
	public static final String KEY_FONT_POS_SMALL_N = "possmalln"; //$NON-NLS-1$
	/**
	 * Activator.initialize registers KEY_FONT_POS_SMALL_N and this key plus the next two into the
	 * JFace font registry. Small is 9 pt in a Gothic face, and normal, large and extra large are
	 * 10, 16 and 18 pt Verdana, all SWT.NORMAL.
	 */
	public static final String KEY_FONT_POS_NOMAL_N = "posnomaln"; //$NON-NLS-1$
	public static final String KEY_FONT_POS_LARGE_N = "poslargen"; //$NON-NLS-1$
	public static final String KEY_FONT_POS_EXLARGE_N = "posexlargen"; //$NON-NLS-1$
	public static final String KEY_FONT_LABEL_ITEM_NAME_N = "labelitemnamen"; //$NON-NLS-1$
	public static final String KEY_FONT_LABEL_PRICE_N = "labelpricen"; //$NON-NLS-1$
	public static final String KEY_FONT_LABEL_ITEM_CODE_N = "labelitemcoden"; //$NON-NLS-1$
	public static final String KEY_FONT_LABEL_BARCODE_NUMBER_N = "labelbarcodenumbern"; //$NON-NLS-1$

	//---------------------------------------------------
	//色
	//---------------------------------------------------
	public static final String KEY_COLOR_POS_GRAY = "posgray"; //$NON-NLS-1$
	public static final String KEY_COLOR_POS_KOHIKI = "poskohiki"; //$NON-NLS-1$
	public static final String KEY_COLOR_POS_RURIKON = "posrurikon"; //$NON-NLS-1$
	public static final String KEY_COLOR_LAWNGREEN = "lawngreen"; //$NON-NLS-1$
	public static final String KEY_COLOR_TURQUOISE = "turquoise"; //$NON-NLS-1$
	public static final String KEY_COLOR_GOLD = "gold"; //$NON-NLS-1$
	public static final String KEY_COLOR_TOMATO = "tomato"; //$NON-NLS-1$
	public static final String KEY_COLOR_DARKSEAGREEN = "darkseagreen"; //$NON-NLS-1$
	public static final String KEY_COLOR_ORCHID = "orchid"; //$NON-NLS-1$
	public static final String KEY_COLOR_TAN = "tan"; //$NON-NLS-1$
	public static final String KEY_COLOR_BOUGAINVILLAEA = "bougainvillaea"; //$NON-NLS-1$

	/**
	 * Each row is {registry key, red, green, blue} as decimal strings. Activator parses them with
	 * NumberUtils.toInt, which yields 0 for text that is not a number, and builds an SWT RGB. The
	 * first row therefore becomes RGB(170, 170, 170) under "posgray". A component outside 0..255
	 * makes the RGB constructor throw IllegalArgumentException during plug-in start.
	 */
	public static final String[][] COLORS = {
		{KEY_COLOR_POS_GRAY, "170", "170", "170"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_POS_KOHIKI, "201", "23",  "30"}, //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_POS_RURIKON, "25", "82", "142"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_LAWNGREEN, "173", "255", "47"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_TURQUOISE, "64", "224", "208"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_GOLD, "255", "215", "0"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_TOMATO, "255", "99", "71"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_DARKSEAGREEN, "143", "188", "143"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_ORCHID, "218", "112", "214"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_TAN, "210", "180", "140"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{KEY_COLOR_BOUGAINVILLAEA, "230", "47", "139"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	};
}
