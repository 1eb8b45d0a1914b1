/*
 * Turns each scanned barcode into a line on the item list. scan normalises and validates the code,
 * then sends magazine and book-half prefixes to normalScan and every other code to masterScan,
 * falling back to normalScan when the master lookup throws. normalScan keeps a small state machine
 * in mode, upper and lower so that the two barcodes of a book can be read in either order.
 * createItemMst builds an item from those fields plus classCd and genreCd. reset clears all of
 * that shared state after every finished or abandoned line.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.awt.Toolkit;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.ItemNotFoundException;
import jp.ne.calsario.kposrcp.kpos.db.dao.ItemMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMstPK;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmBarcode;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogScan;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class BarcodeScanner extends LogicAbstract {
	private static Log log = LogFactory.getLog(BarcodeScanner.class);

	/**
	 * Values for mode; the two wait modes mean one half of a book pair is already held in upper or
	 * lower.
	 */
	private static final int MODE_SEARCH = 0;		//通常スキャンモード
	private static final int MODE_WAIT_978 = 10;	//書籍上段スキャン待ち
	private static final int MODE_WAIT_192 = 11;	//書籍下段スキャン待ち

	private ItemList itemList = null;
	private DbmBarcode dbmBarcode = null;

	private String upper = null;		//書籍上段
	private String lower = null;		//書籍下段
	/**
	 * Set only for magazine scans; createItemMst tests it first, so it must be null when a book
	 * line is built.
	 */
	private String magazine = null;		//雑誌

	private String classCd = null;		//科目コード
	private String genreCd = null;		//内訳コード

	/**
	 * Starts at -1, but the constructor's reset sets it to MODE_SEARCH before any scan.
	 */
	private int mode = -1;				//処理モード


	public BarcodeScanner(PosMain posMain, ItemList itemList) {
		super(posMain);

		this.itemList = itemList;

		dbmBarcode = MstManager.getInstance().getDbmBarcode();

		reset();
	}

	/**
	 * バーコードチェック(精算)<br>
	 * バーコードの文字数をチェック
	 * @param barcode バーコード(JANコード)
	 * @return boolean true:正常/false:異常
	 */
	private boolean validate(String barcode) {
		// Magazine codes must be exactly 18 characters, since createItemMst slices up to index 18;
		// only the length is checked here, not the digits.
		if(barcode.startsWith("491")) {	//雑誌
			if(barcode.length() != 18) {
				posMain.getStatusBar().setText(String.format("バーコードが不正です。[%s]", barcode));
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
		} else {	//その他商品
			// Codes ending in A, in either case, are refused without a beep. This runs before the
			// length check, so a short value ending in a still gets the employee-card message
			// rather than the invalid-code one.
			if(barcode.toUpperCase().endsWith("A")) {	//社員バーコード
				posMain.getStatusBar().setText(String.format("このバーコードはここではスキャンできません。[%s]", "社員証バーコード"));
				return false;
			}
			// Every other code must be exactly 13 digits, which keeps the substring(9,12) and
			// substring(7,12) slices in createItemMst in range.
			if(barcode.length() != 13 ||
					(!NumberUtils.isDigits(barcode))) {
				posMain.getStatusBar().setText(String.format("バーコードが不正です。[%s]", barcode));
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
		}
		return true;
	}

	/**
	 * バーコードスキャン
	 * @param barcode バーコード
	 */
	public void scan(String barcode) {
		//バーコードをISBN→JANに変換
		barcode = PosCommon.convertISBN2JAN(barcode);
		//二連バーコードを単一バーコードに変換
		barcode = PosCommon.convertDual2JAN(barcode);

		log.debug("バーコード：" + barcode);

		//バーコード文字数チェック
		if(!validate(barcode)) {
			return;
		}

		// These prefixes skip the master lookup. Other codes try masterScan first, which adds the
		// item and resets when found; for example, a 978 code found in the master while in
		// MODE_WAIT_978 is added on its own, and that reset drops the pending lower half.
		if(barcode.startsWith("491") || barcode.startsWith("11") ||
				barcode.startsWith("192") || barcode.startsWith("191")) {	//雑誌、書籍上下段
			normalScan(barcode);
		} else {
			try {
				masterScan(barcode);									//登録モードでバーコードスキャン
			} catch(ItemNotFoundException e) {
				// masterScan has already shown a not-found message; normalScan may overwrite it,
				// for example with the prompt for the second book barcode.
				normalScan(barcode);									//一般スキャン
			}
		}

	}

	/**
	 * Handles magazines, book halves and codes the master scan could not place, advancing or
	 * resetting the pairing state in mode.
	 */
	private void normalScan(String barcode) {
		log.debug("nomalScan");
		// The wait modes are checked first; a barcode that does not complete the pair resets the
		// state and then falls through to be handled below as a fresh scan.
		switch(mode) {
		case MODE_WAIT_978:		//書籍下段スキャン後
			if(barcode.startsWith("978")) {	//書籍上段
				upper = barcode;
				mode = MODE_SEARCH;

				// Both halves are now held: createItemMst takes the item code from upper and the
				// price from lower.
				classCd = dbmBarcode.findCategory(DbmBarcode.SBC_CATEGORY_BOOK);					//科目
				genreCd = dbmBarcode.findGenre(DbmBarcode.SBC_GENRE_BOOK);					//内訳

				try {
					itemList.addRow(createItemMst());						//商品明細追加
				} catch (AbsentMstException e) {
					log.info(String.format("名前が取得できません。[%s]", barcode), e);
					posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
				}
				reset();
				return;
			} else {
				reset();
			}
			break;
		case MODE_WAIT_192:		//書籍上段スキャン後
			if(barcode.startsWith("192") || barcode.startsWith("191")) {	//書籍下段

				lower = barcode;
				mode = MODE_SEARCH;

				classCd = dbmBarcode.findCategory(DbmBarcode.SBC_CATEGORY_BOOK);				//科目
				genreCd = dbmBarcode.findGenre(DbmBarcode.SBC_GENRE_BOOK);				//内訳

				try {
					itemList.addRow(createItemMst());					//商品明細追加
				} catch (AbsentMstException e) {
					log.info(String.format("名前が取得できません。[%s]", barcode), e);
					posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
				}
				reset();																//リセット
				return;
			} else {
				reset();
			}
			break;
		default:	//MODE_SEARCH
			break;
		}
		if(barcode.startsWith("491")) {	//雑誌
			magazine = barcode;

			classCd = dbmBarcode.findCategory(DbmBarcode.SBC_CATEGORY_MAGAZINE);					//科目
			genreCd = dbmBarcode.findGenre(DbmBarcode.SBC_GENRE_MAGAZINE);					//内訳

			try {
				itemList.addRow(createItemMst());						//商品明細追加
			} catch (AbsentMstException e) {
				log.info(String.format("名前が取得できません。[%s]", barcode), e);
				posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
			}
			reset();

		} else if(barcode.startsWith("11")) {	//雑誌
			magazine = barcode;

			classCd = dbmBarcode.findCategory(DbmBarcode.SBC_CATEGORY_MAGAZINE);					//科目
			genreCd = dbmBarcode.findGenre(DbmBarcode.SBC_GENRE_MAGAZINE);					//内訳

			try {
				itemList.addRow(createItemMst());						//商品明細追加
			} catch (AbsentMstException e) {
				log.info(String.format("名前が取得できません。[%s]", barcode), e);
				posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
			}
			reset();
		} else if(barcode.startsWith("192") || barcode.startsWith("191")) {	//書籍下段スキャン
			lower = barcode;
			mode = MODE_WAIT_978;
			posMain.getStatusBar().setText("書籍上段バーコードを読み取ってください。");
		} else {	//その他商品
			if(dbmBarcode.isStaffBarcode(barcode)) {
				reset();
				posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
			} else {
				try {
					ItemMst itemMst = search(barcode);
					// search returns null after opening the selection dialog when several items
					// share the code; nothing is added here and the state is still reset.
					if(null != itemMst) {
						try {
							itemList.addRow(itemMst);
						} catch (AbsentMstException e) {
							log.debug(String.format("名前が取得できません。[%s]", barcode), e);
							posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
							// Rethrowing sends this failure to the catch below, so a 978 code
							// whose item cannot be added also starts a book pair.
							throw new ItemNotFoundException(e);
						}
					}
					reset();
				} catch (ItemNotFoundException e) {
					// An unknown 978 code is kept as the upper half, and the scanner waits for a
					// 192 or 191 lower half instead of reporting not found.
					if(barcode.startsWith("978")) {	//書籍上段
						upper = barcode;
						mode = MODE_WAIT_192;
						posMain.getStatusBar().setText("書籍下段バーコードを読み取ってください。");
					} else {
						mode = MODE_SEARCH;
						posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
						reset();
					}
				}
			}
		}
	}


	/**
	 * Every failure path sets the status bar and throws ItemNotFoundException, so scan can retry
	 * the same code through normalScan.
	 */
	private void masterScan(String barcode) throws ItemNotFoundException {
		log.debug("masterScan");
		String message = null;
		try {
			//スタッフバーコード登録の場合もろもろオール無視
			if(dbmBarcode.isItem(barcode)) {
				itemList.getTabindex();
				message = String.format("このバーコードはここではスキャンできません。[スタッフバーコード]");
				throw new ItemNotFoundException();
			}
			if(dbmBarcode.isStaffBarcode(barcode)) {
				throw new ItemNotFoundException();
			}
			ItemMst itemMst = search(barcode);
			if(null != itemMst) {
				try {
					itemList.addRow(itemMst);
				} catch (AbsentMstException e) {
					log.debug(String.format("名前が取得できません。[%s]", barcode), e);
					message = String.format("バーコードに該当する商品がありません。[%s]", barcode);
					throw new ItemNotFoundException(e);
				}
			}
			reset();
		} catch (ItemNotFoundException e) {
			// message is set only by the two specific branches; otherwise the generic not-found
			// text with the barcode is shown.
			if(StringUtils.isEmpty(message)) {
				posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません。[%s]", barcode));
			} else {
				posMain.getStatusBar().setText(message);
			}
			throw new ItemNotFoundException(e);
		}
	}

	/**
	 * バーコードにより商品ﾏｽﾀｰを検索
	 * @param barcode バーコード
	 * @return 商品ﾏｽﾀｰ
	 * @throws ItemNotFoundException 検索できなかった場合
	 */
	private ItemMst search(String barcode) throws ItemNotFoundException {
		ItemMst itemMst = null;
		ItemMstDAO itemMstDAO = new ItemMstDAO();
		List<ItemMst> list = itemMstDAO.findByBarcode(barcode);
		// Zero matches throws, one match is returned, and more than one opens DialogScan and
		// returns null, leaving the choice to the dialog registered with the key handler.
		switch(list.size()) {
		case 0:
			throw new ItemNotFoundException();
		case 1:
			itemMst = list.get(0);
			break;
		default:
			//複数該当時は選択ダイアログを表示
			DialogAbstract dialog = new DialogScan(barcode, list);
			dialog.create(posMain, Display.getCurrent(), SWT.NONE);
			posMain.getKeyEventHandler().setDialog(dialog);
			break;
		}

		return itemMst;
	}

	/**
	 * クリア
	 */
	public void reset() {
		mode = MODE_SEARCH;
		upper = null;
		lower = null;
		magazine = null;
		classCd = null;
		genreCd = null;
	}

	/**
	 * 商品ﾏｽﾀｰ作成<br>
	 * 科目と内訳は内部にフィールドで持っているものを設定<br>
	 * 本体税抜
	 * @return ItemMst 商品ﾏｽﾀ
	 */
	private ItemMst createItemMst() {

		long price = 0;					//価格
		String barcode = null;			//バーコード
		String taxkind = null;			//課税区分
		String title = "";
		// A set magazine is tested before the book halves. For an 18-character 491 code, the first
		// 13 characters form the item code and the last four the price, with index 13 unused: a
		// code ending in 0580 gives 580.
		if(null != magazine && magazine.startsWith("491")) {	//雑誌
			price = NumberUtils.toLong(magazine.substring(14,18));
			barcode = magazine.substring(0,13);
			taxkind = PosConstants.TAX_KIND_OUT;
			title = PosConstants.UNTITLE_MAGAZINE_NAME;

		} else if(null != magazine && magazine.startsWith("11")) {	//雑誌
			// Digits at index 9 to 11 are read as tens: digits 058 give 58 * 10 = 580. This case
			// is the only one with the tax-inclusive kind.
			price = NumberUtils.toLong(magazine.substring(9,12)) * 10L;
			barcode = magazine;
			taxkind = PosConstants.TAX_KIND_IN;
			title = PosConstants.UNTITLE_MAGAZINE_NAME;
		} else {	//書籍上下段
			// Needs lower to be set. The price is five digits of the lower half: 1920000012340
			// gives substring 01234, so 1234; the item code is the upper 978 code.
			price = NumberUtils.toLong(lower.substring(7,12));
			barcode = upper;
			taxkind = PosConstants.TAX_KIND_OUT;
			title = PosConstants.UNTITLE_BOOK_NAME;
		}

		ItemMstPK itemMstPK = new ItemMstPK();
		ItemMst itemMst = new ItemMst();

		// Only tab 0 fills the item; on any other tab the returned ItemMst has no fields set.
		switch(itemList.getTabindex()) {
		case 0:	//スキャン

			itemMstPK.setItemCd(barcode);
			itemMstPK.setSuppCd(PosConstants.BOOK_MAGAZINE_SUPP_CD);
			itemMst.setComp_id(itemMstPK);

			// The item code is reused as maker code and barcode, and the same price fills selling,
			// maker and cost price.
			itemMst.setMakerCd(itemMstPK.getItemCd());
			itemMst.setItemName(title);
			itemMst.setLabelCd(PosConstants.LABEL_CD_UNKNOWN);
			itemMst.setClassCd(classCd);
			itemMst.setGenreCd(genreCd);
			itemMst.setPrice(price);							//本体価格
			itemMst.setPriceTaxKind(taxkind);					//課税区分
			itemMst.setMakerPrice(price);
			itemMst.setCost(price);
			itemMst.setCostTaxKind(taxkind);
			itemMst.setBarcode(itemMstPK.getItemCd());
			itemMst.setStockKind(PosConstants.STOCK_KIND_NORMAL);
			break;
		default:
			break;
		}
		return itemMst;
	}

}
