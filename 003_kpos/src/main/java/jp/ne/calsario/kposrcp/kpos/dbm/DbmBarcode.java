/*
 * Recognizes and builds the fixed-format barcodes the POS handles. Staff barcodes are 13-character
 * strings made of SBC_PREFIX followed by one of the SBC_ code constants. initialize() loads them
 * into a static map that isStaffBarcode, getIndex and the is/find methods look up, and
 * createItemMst turns the four item codes into in-memory ItemMst records. Move barcodes carry a
 * source store, a destination store and a four-digit count after SBC_MOVE_PREFIX;
 * createMoveBarcode writes them and validateMoveBarcode checks them against the store master.
 * initialize() must run before any lookup, because the map starts as null and is shared by every
 * instance.
 */
package jp.ne.calsario.kposrcp.kpos.dbm;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMstPK;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.lang.math.NumberUtils;

/**
 * バーコード関連の機能を担うクラス
 */
public class DbmBarcode {
	public static final String SBC_PREFIX = "210000";
	public static final String SBC_MOVE_PREFIX = "23";
	public static final int SBC_UNKNOWN = 0;
	public static final int SBC_ITEM_ILLUSTRATED_BOOK_A = 1001018;
	public static final int SBC_ITEM_ILLUSTRATED_BOOK_B = 1001025;
	public static final int SBC_ITEM_MAGAZINE_A = 1002015;
	public static final int SBC_ITEM_MAGAZINE_B = 1002022;
	public static final int SBC_GENRE_BOOK = 3003010;
	public static final int SBC_GENRE_MAGAZINE = 3003034;
	public static final int SBC_CATEGORY_BOOK = 4000209;
	public static final int SBC_CATEGORY_MAGAZINE = 4000223;
	
	/**
	 * Keys are the full barcode and values the constant it ends with, e.g. "2100003003010" maps to
	 * SBC_GENRE_BOOK.
	 */
	private static Map<String, Integer> staffBarcodeMap = null;
	
	/**
	 * 初期化を行う
	 */
	public void initialize() {
		// Builds a fresh map on each call, so calling initialize() again after terminate()
		// restores the lookups.
		staffBarcodeMap = new HashMap<String, Integer>();
		staffBarcodeMap.put(SBC_PREFIX + SBC_GENRE_BOOK, new Integer(SBC_GENRE_BOOK));
		staffBarcodeMap.put(SBC_PREFIX + SBC_GENRE_MAGAZINE, new Integer(SBC_GENRE_MAGAZINE));

		staffBarcodeMap.put(SBC_PREFIX + SBC_CATEGORY_BOOK, new Integer(SBC_CATEGORY_BOOK));
		staffBarcodeMap.put(SBC_PREFIX + SBC_CATEGORY_MAGAZINE, new Integer(SBC_CATEGORY_MAGAZINE));

		staffBarcodeMap.put(SBC_PREFIX + SBC_ITEM_ILLUSTRATED_BOOK_A, new Integer(SBC_ITEM_ILLUSTRATED_BOOK_A));
		staffBarcodeMap.put(SBC_PREFIX + SBC_ITEM_ILLUSTRATED_BOOK_B, new Integer(SBC_ITEM_ILLUSTRATED_BOOK_B));
		staffBarcodeMap.put(SBC_PREFIX + SBC_ITEM_MAGAZINE_A, new Integer(SBC_ITEM_MAGAZINE_A));
		staffBarcodeMap.put(SBC_PREFIX + SBC_ITEM_MAGAZINE_B, new Integer(SBC_ITEM_MAGAZINE_B));
	}
	
	/**
	 * 終了処理を行う
	 */
	public void terminate() {
		// Empties the shared map rather than nulling it, so afterwards every instance rejects
		// every barcode in isStaffBarcode and maps it to SBC_UNKNOWN.
		staffBarcodeMap.clear();
	}
	
	/**
	 * インデックスに基づきジャンルコードを検索する。<br/>
	 * 商品マスタに予め設定された商品コードが対象。
	 * @param index インデックス
	 * @return ジャンルコード
	 */
	public String findGenre(int index) {
		String result = null;
		// Only the two genre constants have a mapping; any other index, SBC_UNKNOWN included,
		// falls through and the method returns null.
		switch (index) {
		case SBC_GENRE_BOOK:
			result = "0101";
			break;
		case SBC_GENRE_MAGAZINE:
			result = "0102";
			break;
		}
		return result;
	}
	
	/**
	 * ジャンルバーコードに基づきジャンルコードを検索する
	 * @param barcode ジャンルバーコード
	 * @return ジャンルコード
	 */
	public String findGenre(String barcode) {
		// Does no length or prefix check. Example: "2100003003010" resolves to index 3003010 and
		// then to "0101", while an unregistered barcode becomes SBC_UNKNOWN and so null.
		return findGenre(getIndex(barcode));
	}
	
	/**
	 * インデックスに基づきクラスコードを検索する。<br/>
	 * 商品マスタに予め設定された商品コードが対象。
	 * @param index インデックス
	 * @return クラスコード
	 */
	public String findCategory(int index) {
		String result = null;
		// As with findGenre, only the two category constants map; anything else returns null.
		switch (index) {
		case SBC_CATEGORY_BOOK:
			result = "0002";
			break;
		case SBC_CATEGORY_MAGAZINE:
			result = "0003";
			break;
		}
		return result;
	}
	
	/**
	 * クラスバーコードに基づきクラスコードを検索する
	 * @param barcode クラスバーコード
	 * @return クラスコード
	 */
	public String findCategory(String barcode) {
		return findCategory(getIndex(barcode));
	}
	
	/**
	 * 指定されたバーコードが公認バーコードかどうか判定する
	 * @param barcode バーコード
	 * @return 指定されたバーコードが公認バーコードの場合true
	 */
	public boolean isStaffBarcode(String barcode) {
		// Length and prefix act as quick filters, but the map lookup decides, since every key is
		// SBC_PREFIX plus a seven-digit constant.
		if (barcode.length() != 13)
			return false;
		if (!barcode.startsWith(SBC_PREFIX))
			return false;
		return staffBarcodeMap.keySet().contains(barcode);
	}
	
	/**
	 * 指定されたバーコードに対応するインデックスを取得する
	 * @param barcode バーコード
	 * @return 指定されたバーコードに対応するインデックス
	 */
	public int getIndex(String barcode) {
		int result = SBC_UNKNOWN;
		// Has no length or prefix check of its own; any string not in the map, null included,
		// yields SBC_UNKNOWN.
		Integer index = staffBarcodeMap.get(barcode);
		if (index != null) {
			result = index.intValue();
		}
		return result;
	}
	
	/**
	 * 指定されたバーコードがクラスバーコードかどうか判定する
	 * @param barcode バーコード
	 * @return 指定されたバーコードがクラスバーコードの場合true
	 */
	public boolean isClass(String barcode) {
		// The isStaffBarcode guard rejects wrong lengths and prefixes before the index switch, so
		// only registered staff barcodes can return true here and in isGenre and isItem.
		if (!isStaffBarcode(barcode))
			return false;
		switch (getIndex(barcode)) {
		case SBC_CATEGORY_BOOK:
		case SBC_CATEGORY_MAGAZINE:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * 指定されたバーコードがジャンルバーコードかどうか判定する
	 * @param barcode バーコード
	 * @return 指定されたバーコードがジャンルバーコードの場合true
	 */
	public boolean isGenre(String barcode) {
		if (!isStaffBarcode(barcode))
			return false;
		switch (getIndex(barcode)) {
		case SBC_GENRE_BOOK:
		case SBC_GENRE_MAGAZINE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 指定されたバーコードが商品バーコードかどうか判定する
	 * @param barcode バーコード
	 * @return 指定されたバーコードが商品バーコードの場合true
	 */
	public boolean isItem(String barcode) {
		if (!isStaffBarcode(barcode))
			return false;
		switch (getIndex(barcode)) {
		case SBC_ITEM_ILLUSTRATED_BOOK_A:
		case SBC_ITEM_ILLUSTRATED_BOOK_B:
		case SBC_ITEM_MAGAZINE_A:
		case SBC_ITEM_MAGAZINE_B:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * 定義された商品バーコードの場合。商品マスタのインスタンスを生成する
	 * @param barcode 商品バーコード
	 * @return 商品マスタクラス
	 */
	public ItemMst createItemMst(String barcode) {
		ItemMst itemMst = null;
		// Non-staff barcodes, and staff barcodes for genres or categories, match no case below and
		// leave the result null.
		if (isStaffBarcode(barcode)) {
			String storeCd = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD);
			String suppCd = PosConstants.RECYCLE_SUPP_CD;
			String itemCd = null;
			Calendar onsaleDate = Calendar.getInstance();
			// clear() zeroes every field first, so the date becomes midnight on 1 January 1900 in
			// the default time zone instead of keeping the current time of day.
			onsaleDate.clear();
			onsaleDate.set(Calendar.YEAR, 1900);
			onsaleDate.set(Calendar.MONTH, Calendar.JANUARY);
			onsaleDate.set(Calendar.DATE, 1);
			ItemMstPK itemMstPK = null;
			switch (getIndex(barcode)) {
			case SBC_ITEM_ILLUSTRATED_BOOK_A:
				// The item code is the constant written in decimal, e.g. "1001018". The key
				// combines it with the recycle supplier and the configured store code, and the
				// scanned barcode is passed in two positions.
				itemCd = Integer.toString(SBC_ITEM_ILLUSTRATED_BOOK_A);
				itemMstPK = new ItemMstPK(itemCd, suppCd, storeCd);
				itemMst = new ItemMst(itemMstPK, itemCd, "絵本A", "エホンA", "--", PosConstants.RECYCLE_LABEL_CD_OTHERS, PosConstants.RECYCLE_CLASS_CD_ILLUSTRATED_BOOK, PosConstants.RECYCLE_GENRE_CD_OTHERS, onsaleDate.getTime(), null, 0L, "0", 0L, 0L, "0", barcode, barcode, "1", "0", "1", "0", "S",
						null, null, null, null, null, null, null, null, null, null);
				break;
			case SBC_ITEM_ILLUSTRATED_BOOK_B:
				itemCd = Integer.toString(SBC_ITEM_ILLUSTRATED_BOOK_B);
				itemMstPK = new ItemMstPK(itemCd, suppCd, storeCd);
				itemMst = new ItemMst(itemMstPK, itemCd, "絵本B", "エホンB", "--", PosConstants.RECYCLE_LABEL_CD_OTHERS, PosConstants.RECYCLE_CLASS_CD_ILLUSTRATED_BOOK, PosConstants.RECYCLE_GENRE_CD_OTHERS, onsaleDate.getTime(), null, 0L, "0", 0L, 0L, "0", barcode, barcode, "1", "0", "1", "0", "Z",
						null, null, null, null, null, null, null, null, null, null);
				break;
			case SBC_ITEM_MAGAZINE_A:
				itemCd = Integer.toString(SBC_ITEM_MAGAZINE_A);
				itemMstPK = new ItemMstPK(itemCd, suppCd, storeCd);
				itemMst = new ItemMst(itemMstPK, itemCd, "雑誌A", "ザッシA", "--", PosConstants.RECYCLE_LABEL_CD_OTHERS, PosConstants.RECYCLE_CLASS_CD_MAGAZINE, PosConstants.RECYCLE_GENRE_CD_OTHERS, onsaleDate.getTime(), null, 0L, "0", 0L, 0L, "0", barcode, barcode, "1", "0", "1", "0", "S",
						null, null, null, null, null, null, null, null, null, null);
				break;
			case SBC_ITEM_MAGAZINE_B:
				itemCd = Integer.toString(SBC_ITEM_MAGAZINE_B);
				itemMstPK = new ItemMstPK(itemCd, suppCd, storeCd);
				itemMst = new ItemMst(itemMstPK, itemCd, "雑誌B", "ザッシB", "--", PosConstants.RECYCLE_LABEL_CD_OTHERS, PosConstants.RECYCLE_CLASS_CD_MAGAZINE, PosConstants.RECYCLE_GENRE_CD_OTHERS, onsaleDate.getTime(), null, 0L, "0", 0L, 0L, "0", barcode, barcode, "1", "0", "1", "0", "Z",
						null, null, null, null, null, null, null, null, null, null);
				break;
			}
		}
		return itemMst;
	}
	
	/**
	 * 指定されたバーコードが移動バーコードかどうか判定する
	 * @param barcode バーコード
	 * @return 指定されたバーコードが移動バーコードの場合true
	 */
	public boolean isMoveBarcode(String barcode) {
		if (barcode.length() != 13)
			return false;
		// Only the length and the two-character prefix are checked; validateMoveBarcode checks the
		// content.
		return barcode.startsWith(SBC_MOVE_PREFIX);
	}
	
	/**
	 * 移動バーコードの有効性を判定する
	 * @param barcode バーコード
	 * @return 移動元・移動先店舗が存在し、カウントが正の場合true
	 */
	public boolean validateMoveBarcode(String barcode) {
		if (!isMoveBarcode(barcode))
			return false;
		// After the prefix, the remaining 11 characters split into three for the source store,
		// three for the destination and four for the count; the last character is not read here.
		String info = barcode.substring(SBC_MOVE_PREFIX.length());
		String fromStoreCd = info.substring(0, 3);
		String toStoreCd = info.substring(3, 6);
		// A count that isn't numeric becomes -1 and so fails the count <= 0 test below, as "0000"
		// does.
		int count = NumberUtils.toInt(info.substring(6, 10), -1);
		try {
			// Only the exception matters: the lookup result is discarded, and a store missing from
			// the master makes the barcode invalid.
			MstManager.getInstance().findStoreMstByCD(fromStoreCd);
		} catch (AbsentMstException e) {
			return false;
		}
		try {
			MstManager.getInstance().findStoreMstByCD(toStoreCd);
		} catch (AbsentMstException e) {
			return false;
		}
		if (count <= 0)
			return false;
		return true;
	}

	/**
	 * 移動バーコードを生成する
	 * @param fromStore 移動元店舗コード
	 * @param toStore 移動先店舗コード
	 * @param num 繰り返しカウント
	 * @return 移動バーコード
	 */
	public String createMoveBarcode(String fromStore, String toStore, int num) {
		// Example: fromStore "001", toStore "002" and num 5 give "230010020005" before the check
		// digit is appended. Store codes must be three characters and num 0 to 9999 for the parts
		// to land at the offsets validateMoveBarcode reads.
		String barcode = 
			SBC_MOVE_PREFIX +
			fromStore + 
			toStore + 
			String.format("%04d", num);
		return barcode + PosCommon.getCheckdigit(barcode);
	}
	
	/**
	 * 次回POSLINK取得用ファイルを検索するバーコードを生成する
	 * @return POSLINK取得用バーコード
	 */
	public String getNextPosLinkBarcode() {
		// The register number from preferences is zero-padded to two digits after a fixed
		// ten-character lead, e.g. 7 becomes "07"; numbers above 99 make the string longer.
		return
			"25003" +
			"00000" +
			String.format("%02d", Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.REGISTER_NO));
	}
	
	/**
	 * <b>移動バーコードクラス</b>
	 */
	public static class MoveBarcode implements Serializable {
		private static final long serialVersionUID = -871497166364246267L;
		private String fromStoreCd;
		private String toStoreCd;
		private int count;
		
		/**
		 * インスタンスを初期化する
		 * @param fromStoreCd 移動元店舗コード
		 * @param toStoreCd 移動先店舗コード
		 * @param count 繰り返しカウント
		 */
		public MoveBarcode(String fromStoreCd, String toStoreCd, int count) {
			this.fromStoreCd = fromStoreCd;
			this.toStoreCd = toStoreCd;
			this.count = count;
		}
		
		/**
		 * インスタンスを初期化する
		 * @param fromStoreCd 移動元店舗コード
		 * @param toStoreCd 移動先店舗コード
		 * @param count 繰り返しカウント
		 */
		public MoveBarcode(String fromStoreCd, String toStoreCd, String count) {
			// NumberUtils.toInt returns 0 for a null or non-numeric string, so such a count is
			// stored as 0 instead of throwing.
			this(fromStoreCd, toStoreCd, NumberUtils.toInt(count));
		}
		public String getFromStoreCd() {
			return fromStoreCd;
		}
		public void setFromStoreCd(String fromStoreCd) {
			this.fromStoreCd = fromStoreCd;
		}
		public String getToStoreCd() {
			return toStoreCd;
		}
		public void setToStoreCd(String toStoreCd) {
			this.toStoreCd = toStoreCd;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
	}
}
