/*
 * Keeps a POS item list as an SWT table whose rows are kept index-aligned with an internal list of
 * ItemMst records, with a TableCursor for keyboard navigation and in-place editing of the columns
 * an EditableColumns object allows. Rows come from addRow, addRowSearchList or copyTableItem and
 * leave through removeRow or removeAll. Quantity, rank and cell edits change the table text, and
 * most of these changes then push the selected row to the customer display and refresh the tab
 * folder's footer. createItemList must run before any other method that touches the table or
 * cursor. After finished() the list is frozen: edit methods return early, and the next addRow or
 * copyTableItem clears everything first.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogSameItem;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.BarcodeScanner;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayItem;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 商品一覧
 */
public class ItemList {

	/** Logger */
	private static Log log = LogFactory.getLog(ItemList.class);

	/** メイン */
	protected PosMain posMain = null;

	/** 一覧テーブル */
	protected Table tableItemList = null;
	/** エディタ */
	private TableCursor cursor = null;

	/** タブインデックス */
	private int tabindex = -1;

	/** 内部商品リスト */
	private List<ItemMst> bodyList = null;

	/** 確定状態 */
	private boolean finished = false;

	/** バーコードスキャナ */
	private BarcodeScanner barcodeScanner = null;

	/** カスタマー表示 */
	private DisplayAbstract displayItem = null;
	/** 再表示フラグ */
	private boolean isDisplay = true;

	/**
	 * コンストラクタ.
	 * @param posMain
	 */
	public ItemList(PosMain posMain, int tabindex) {
		// The barcode scanner receives both the main window and this list; finished() later calls
		// its reset().
		this.posMain = posMain;
		this.finished = false;
		// Index i of bodyList is kept matched to table row i: adds, copies and removals change
		// both together, and getItemMstSelected, increment, decrement and changeRank depend on
		// that alignment.
		this.bodyList = new ArrayList<ItemMst>();
		this.tabindex = tabindex;
		this.barcodeScanner = new BarcodeScanner(posMain, this);
		this.displayItem = new DisplayItem();
	}

	/**
	 * With a null base, a new one-column area with a heading label is built under parent;
	 * otherwise the table goes straight into base. A null editable leaves the list read-only,
	 * because the editing listeners are attached only when it is non-null.
	 */
	public void createItemList(Composite base, Composite parent, final EditableColumns editable) {

		Composite area;
		if (base == null) {
			area = new Composite(parent, SWT.NONE);
			area.setLayout(new GridLayout(1, false));
			area.setLayoutData(new ExGridData().getGridData(true, true, true, true));
			Label label = new Label(area, SWT.NONE);
			if (editable != null) {
				label.setText("商品一覧");
			}
			else {
				label.setText("商品一覧");
			}
		}
		else {
			area = base;
		}

		// テーブル
		this.tableItemList = new Table(area, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		this.tableItemList.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		this.tableItemList.setLinesVisible(true);
		this.tableItemList.setHeaderVisible(true);
		this.tableItemList.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				setTableSelectedIndex(tableItemList);
			}
		});

		// The TableCursor marks the focused cell, and the ControlEditor stretches whatever control
		// editCell creates to fill that cell.
		this.cursor = new TableCursor(this.tableItemList, SWT.NONE);
		final ControlEditor editor = new ControlEditor(cursor);
		editor.grabHorizontal = true;
		editor.grabVertical = true;
		// Moving the cursor puts the table's single selection on the cursor's row, so
		// getSelectionIndex, which the row operations read, follows the cursor.
		this.cursor.addSelectionListener(new SelectionAdapter() {// リスナーを追加

					@Override
					public void widgetSelected(SelectionEvent e) {
						tableItemList.setSelection(new TableItem[] { cursor.getRow() });
					}
				});

		// A default selection on the cursor (Enter or double-click) and any mouse press on it both
		// open the editor for the current cell.
		if (editable != null) {
			this.cursor.addSelectionListener(new SelectionAdapter() {// リスナーを追加
						public void widgetDefaultSelected(SelectionEvent e) {
							log.debug("widgetDefaultSelected():" + e.getSource().toString());
							editCell(editable, editor);
						}
					});

			this.cursor.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent e) {
					log.debug("mouseDoubleClick():" + e.getSource().toString());
					editCell(editable, editor);
				}
			});

		}

		// Holding Ctrl or Shift hides the cursor, which leaves key events to the table; the table
		// listener below shows it again once a plain key is released.
		this.cursor.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CTRL || e.keyCode == SWT.SHIFT
						|| (e.stateMask & SWT.CTRL) != 0 || (e.stateMask & SWT.SHIFT) != 0) {
					cursor.setVisible(false);
				}
			}

		});

		this.tableItemList.addKeyListener(new KeyAdapter() {

					@Override
					public void keyPressed(KeyEvent e) {
						//すべてのキーたたきを無効に
						e.doit = false;
					}

					@Override
					public void keyReleased(KeyEvent e) {
						// These four checks ignore releases that belong to a Ctrl or Shift
						// combination, e.g. releasing Ctrl while Shift is held, so the cursor
						// stays hidden during shortcuts.
						if (e.keyCode == SWT.CTRL && (e.stateMask & SWT.SHIFT) != 0) return;
						if (e.keyCode == SWT.SHIFT && (e.stateMask & SWT.CTRL) != 0) return;
						if (e.keyCode != SWT.CTRL && (e.stateMask & SWT.CTRL) != 0) return;
						if (e.keyCode != SWT.SHIFT && (e.stateMask & SWT.SHIFT) != 0) return;

						// セルを表示
						if (tableItemList.getItemCount() > 0) {
							TableItem[] selection = tableItemList.getSelection();
							// With no selection, the cursor reappears on the topmost visible row,
							// always in column 0.
							TableItem row = (selection.length == 0) ? tableItemList.getItem(tableItemList.getTopIndex()) : selection[0];
							tableItemList.showItem(row);
							cursor.setSelection(row, 0);
							cursor.setVisible(true);
							cursor.setFocus();
						}
					}

				});

		this.cursor.setFont(posMain.getNormalFont());
		this.tableItemList.setFont(JFaceResources.getFontRegistry().getBold(Constants.KEY_FONT_NOMAL_N));
	}

	/**
	 * The column header text alone decides whether the cell may be edited and which editor it
	 * gets: a header containing 数 gets a QuantityText, and any other editable column gets a
	 * MoneyText.
	 */
	private void editCell(final EditableColumns editable, final ControlEditor editor) {
		final int column = this.cursor.getColumn();
		if (!editable.isEditable(this.tableItemList.getColumns()[column].getText())) return;

		Text edittingText;

		if (this.tableItemList.getColumns()[column].getText().indexOf("数") >= 0) edittingText = new QuantityText(posMain, this.cursor).getSmallText(
				true);
		else edittingText = new MoneyText(posMain, this.cursor).getSmallText(true);

		final Text edittingText2 = edittingText;
		final TableItem row = this.cursor.getRow();
		// The editor starts with the cell's current text fully selected, so typing replaces it.
		edittingText2.setText(row.getText(column));
		edittingText2.selectAll();
		edittingText2.addKeyListener(new KeyAdapter() {

					@Override
					public void keyPressed(KeyEvent e) {
						// Enter commits: the value is written only if it parses as a whole number
						// that passes the column's rule, and the editor is disposed either way.
						if (e.character == SWT.CR || e.character == SWT.KEYPAD_CR) {
							final int column = cursor.getColumn();
							if (!editable.isEditable(tableItemList.getColumns()[column].getText())) {
								e.doit = false;
								edittingText2.dispose();
								return;
							}
							final TableItem row = cursor.getRow();
							String colName = tableItemList.getColumns()[column].getText();
							// 数量
							if (colName.indexOf("数") < 0 || edittingText2.getText().getBytes().length <= 4) {
								// Unparseable text becomes -1, which every rule below rejects.
								// Headers are tested in the order 仕, 数, 販, 金. The 仕 column is the
								// only one that accepts 0, the others need a positive value, and a
								// header matching none of them discards the input.
								long l = NumberUtils.toLong(edittingText2.getText(), -1);

								// 仕入
								if (colName.indexOf("仕") >= 0 && l >= 0) {
									row.setText(column, String.valueOf(l));
								}
								// 数量
								else if (colName.indexOf("数") >= 0 && l > 0) {
									row.setText(column, String.valueOf(l));
								}
								// 販売
								else if (colName.indexOf("販") >= 0 && l > 0) {
									row.setText(column, String.valueOf(l));
								}
								// 金額
								else if (colName.indexOf("金") >= 0 && l > 0) {
									row.setText(column, String.valueOf(l));
								}
								else {
									edittingText2.dispose();
								}
							}
							// Disposing here closes the editor even when a value was written.
							if (!edittingText2.isDisposed()) edittingText2.dispose();

							// The customer display and the footer are refreshed even when the
							// input was rejected.
							setRecyclePrice(tableItemList.getSelectionIndex(), null);
							showDisplay();
							posMain.getPosTabFolder().updateTableFooter();

							log.debug("widgetDefaultSelected():row=" + row + " column=" + column);
						}
						// Escape closes the editor without writing anything.
						if (e.character == SWT.ESC) {
							edittingText2.dispose();
						}
					}
				});

		// Losing focus commits exactly as Enter does, so clicking elsewhere keeps a valid entry
		// instead of discarding it.
		edittingText2.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				final int column = cursor.getColumn();
				if (!editable.isEditable(tableItemList.getColumns()[column].getText())) {
					edittingText2.dispose();
					return;
				}
				final TableItem row = cursor.getRow();
				String colName = tableItemList.getColumns()[column].getText();
				// 数量
				if (colName.indexOf("数") < 0 || edittingText2.getText().getBytes().length <= 4) {
					long l = NumberUtils.toLong(edittingText2.getText(), -1);

					// 仕入
					if (colName.indexOf("仕") >= 0 && l >= 0) {
						row.setText(column, String.valueOf(l));
					}
					// 数量
					else if (colName.indexOf("数") >= 0 && l > 0) {
						row.setText(column, String.valueOf(l));
					}
					// 販売
					else if (colName.indexOf("販") >= 0 && l > 0) {
						row.setText(column, String.valueOf(l));
					}
					// 金額
					else if (colName.indexOf("金") >= 0 && l > 0) {
						row.setText(column, String.valueOf(l));
					}
					else {
						edittingText2.dispose();
					}
				}
				if (!edittingText2.isDisposed()) edittingText2.dispose();

				setRecyclePrice(tableItemList.getSelectionIndex(), null);
				showDisplay();
				posMain.getPosTabFolder().updateTableFooter();

				log.debug("widgetDefaultSelected():row=" + row + " column=" + column);
			}

		});

		// The ControlEditor places the text box over the cursor's cell, and focusing it sends the
		// following keys to the editor.
		editor.setEditor(edittingText2);
		edittingText2.setFocus();
	}

	/**
	 * 行追加.
	 *
	 * @param itemMst
	 * @throws AbsentMstException
	 *             商品マスタが存在しない場合
	 */
	public void addRow(ItemMst itemMst) throws AbsentMstException {

		// A finished list is cleared before the first row of a new transaction is added.
		if (this.finished) {
			removeAll();
			this.finished = false;
		}

		// Every master lookup runs before the TableItem exists, so an AbsentMstException from any
		// of them leaves both table and list untouched.
		MstManager mstManager = MstManager.getInstance();
		String className = mstManager.findClassNameByCD(itemMst.getClassCd());
		String labelName = mstManager.findLabelNameByCD(itemMst.getLabelCd());
		RankMst rankMst = null;

		// Column 2 shows the maker code, not an item code from another field.
		String itemCd = itemMst.getMakerCd();
		rankMst = mstManager.findRank(itemMst.getClassCd(), itemMst.getOnsaleDate(), itemMst.getRankCd());

		// 行追加
		TableItem item = new TableItem(this.tableItemList, SWT.NONE);
		// count already includes the new row, so the first row (count 1) is white and the second
		// aliceblue; removeRow and copyTableItem keep the same alternation.
		int count = this.tableItemList.getItemCount();
		item.setBackground(count % 2 == 1 ? JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_WHITE) : JFaceResources.getColorRegistry()
				.get(Constants.KEY_COLOR_ALICEBLUE));
		item.setImage(Activator.getDefault().getImageRegistry().get(jp.ne.calsario.kposrcp.kpos.Constants.KEY_IMG_BG_DUMMY));

		int col = 0;
		// Column 0 is the 1-based row number, which equals the item count after the insert.
		item.setText(col++, toStr(this.tableItemList.getItemCount()));
		item.setText(col++, toStr(itemMst.getBarcode()));
		item.setText(col++, toStr(itemCd));
		item.setText(col++, className);
		item.setText(col++, toStr(itemMst.getItemName()));
		item.setText(col++, ObjectUtils.toString(itemMst.getItemNum()));
		item.setText(col++, toStr(itemMst.getItemDetail2()));
		item.setText(col++, labelName);
		// Only tab 0 fills columns 8 to 13: first date, last date, quantity starting at 1 in
		// column 10, price in column 11, 0 in column 12 and the rank name in column 13. increment,
		// decrement, showDisplay and changeRank read these positions, and other tab indexes leave
		// the columns empty.
		switch (tabindex) {
			case 0:
				item.setText(col++, toStr(itemMst.getFirstDate()));
				item.setText(col++, toStr(itemMst.getLastDate()));
				item.setText(col++, String.valueOf(1));
				item.setText(col++, toStr(itemMst.getPrice()));
				item.setText(col++, "0");
				item.setText(col++, rankMst.getRankName());
				break;
		}

		// 内部リストにも保持
		this.bodyList.add(itemMst);
		//選択
		this.tableItemList.select(this.tableItemList.getItemCount() - 1);
		// The new row becomes the selection and the cursor moves to it, keeping its current
		// column, so showDisplay below reports this item.
		this.cursor.setSelection(this.tableItemList.getItemCount() - 1, this.cursor.getColumn());

		// 顧客表示に送る
		if (isDisplay) {
			showDisplay();
		}
		// isDisplay suppresses the customer display for one call only, and resetting it here lets
		// later single adds show again.
		isDisplay = true;

		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	/**
	 * 一覧に商品を追加する.
	 * @throws AbsentMstException
	 */
	public void addRowSearchList(List<ItemMst> itemMsts) throws AbsentMstException {

		// Duplicate checks by barcode apply only when this list is an ItemListRecycle; other lists
		// add every item.
		ItemListRecycle itemListrecycle = (this instanceof ItemListRecycle) ? (ItemListRecycle) this : null;

		boolean existsItem = false;
		for (ItemMst itemMst : itemMsts) {
			// Clearing isDisplay before each addRow keeps a bulk add from sending every item to
			// the customer display. If the final item is skipped as a duplicate, the flag stays
			// false, so the next addRow also skips the display.
			isDisplay = false;

			// 重複商品を除去する
			if (itemListrecycle != null) {
				if (itemListrecycle.existsSameItem(itemMst.getBarcode())) {
					existsItem = true;
					continue;
				}
				else {
					addRow(itemMst);
				}
			}
			else {
				addRow(itemMst);
			}
		}

		// 同一商品エラーメッセージ表示
		if (existsItem) {
			// Skipped items are reported once, after the loop, with a single beep and dialog
			// rather than one per item.
			Toolkit.getDefaultToolkit().beep();
			DialogAbstract dialogSameItem = new DialogSameItem("すでに計上されている商品はスキップされました。");
			dialogSameItem.create(posMain, Display.getCurrent(), SWT.NONE);
			posMain.getKeyEventHandler().setDialog(dialogSameItem);
		}
	}

	/**
	 * すべての行を削除.
	 */
	public void removeAll() {
		// Clearing both table and list keeps their indexes aligned, and the sales money and change
		// in the tab folder go back to 0. The finished flag is not touched here; addRow clears it.
		this.tableItemList.removeAll();
		this.bodyList.clear();
		this.posMain.getPosTabFolder().setSalesMoney(0L);
		this.posMain.getPosTabFolder().setSalesChange(0L);
		// 行と一緒に隠れたカーソルからキー入力を一覧に戻す
		this.tableItemList.setFocus();
		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	/**
	 * 選択した行を削除.
	 */
	public void removeRow() {
		removeRow(this.tableItemList.getSelectionIndex());
	}

	/**
	 * 選択した行を削除.
	 *
	 * @param index
	 */
	public void removeRow(int index) {
		// The cursor column is read before the removal so the cursor can return to the same column
		// afterwards.
		int col = this.cursor.getColumn();
		// Nothing is removed from a finished list or when no row is selected (index -1).
		if (this.finished || index < 0) return;
		this.tableItemList.remove(index);
		// Removing the same index from both keeps rows and records aligned. The loop then
		// renumbers column 0 from 1 and redoes the striping, because every later row moved up by
		// one.
		this.bodyList.remove(index);

		//再カウント
		for (int i = 0; i < this.tableItemList.getItemCount(); i++) {
			TableItem item = this.tableItemList.getItem(i);
			item.setText(0, String.valueOf(i + 1));
			item.setBackground(i % 2 == 0 ? JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_WHITE) : JFaceResources.getColorRegistry().get(
					Constants.KEY_COLOR_ALICEBLUE));
			item.setImage(Activator.getDefault().getImageRegistry().get(jp.ne.calsario.kposrcp.kpos.Constants.KEY_IMG_BG_DUMMY));
		}

		if (this.tableItemList.getItemCount() > 0) {
			// Selection goes to the row that took the removed row's place, or to the new last row:
			// removing index 2 of 3 rows leaves 2 rows and selects index 1.
			int i = Math.min(this.tableItemList.getItemCount() - 1, index);
			this.tableItemList.select(i);
			this.cursor.setSelection(i, col);
		}
		// 行と一緒に隠れたカーソルからキー入力を一覧に戻す
		this.tableItemList.setFocus();
		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	/**
	 * 数量インクリメント.
	 */
	public void increment() {
		int index = this.tableItemList.getSelectionIndex();
		// Returns when the list is finished, when nothing is selected, or when the selected
		// record's used flag equals PosConstants.USED_FLAG_USED.
		if (this.finished || index < 0) return;

		//可能フラグ
		if (PosConstants.USED_FLAG_USED.equals(bodyList.get(index).getUsedFlag())) return;

		// 数量
		int i = NumberUtils.toInt(this.tableItemList.getItem(index).getText(10));
		// Column 10 holds the quantity, and NumberUtils.toInt turns unparseable text into 0, so
		// such a cell becomes 1.
		this.tableItemList.getItem(index).setText(10, String.valueOf(i + 1));

		// 顧客表示に送る
		showDisplay();

		// Focus moves to the main base and then back to the table, so key input ends up on the
		// table again.
		posMain.getBase().setFocus();
		this.tableItemList.setFocus();
		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	/**
	 * 数量デクリメント.
	 */
	public void decrement() {
		final int index = this.tableItemList.getSelectionIndex();
		if (this.finished || index < 0) return;

		//可能フラグ
		if (PosConstants.USED_FLAG_USED.equals(bodyList.get(index).getUsedFlag())) return;

		// 数量
		int i = NumberUtils.toInt(this.tableItemList.getItem(index).getText(10));
		// Quantity never drops below 1 here: a row showing 1 keeps it and the display is not
		// updated, though the footer still is.
		if (i > 1) {
			this.tableItemList.getItem(index).setText(10, String.valueOf(i - 1));

			// 顧客表示に送る
			showDisplay();
		}

		posMain.getBase().setFocus();
		this.tableItemList.setFocus();
		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	/**
	 * ランクを上げる.
	 */
	public void upRank() {
		// After the rank change, focus goes through the base and back to the table, as in
		// increment.
		changeRank(true);
		posMain.getBase().setFocus();
		this.tableItemList.setFocus();
	}

	/**
	 * ランクを下げる.
	 */
	public void downRank() {
		changeRank(false);
		posMain.getBase().setFocus();
		this.tableItemList.setFocus();
	}

	/**
	 * ランク変更.
	 */
	private void changeRank(boolean up) {

		final int index = this.tableItemList.getSelectionIndex();
		if (this.finished || index < 0) return;

		// The rank sits in column 13 only for tab 0; other tabs leave colRank at -1.
		int colRank = -1;
		switch (tabindex) {
			case 0:
				colRank = 13;
				break;
		}

		//ランク取得
		MstManager mstManager = MstManager.getInstance();

		String rankCd = null;

		//セットは変更しない
		final ItemMst itemMst = getBodyList().get(index);
		// Set items keep their rank, and the status bar tells the user why.
		if (PosConstants.SET_FLAG_SET.equals(itemMst.getSetFlag())) {
			this.posMain.getStatusBar().setText("セット商品はランク変更できません。");
			return;
		}

		try {
			// The current rank code is recovered from the rank name shown in the row, so the table
			// text, not the record, is the source of the current rank.
			rankCd = mstManager.findRankCdByRankName(itemMst.getClassCd(), this.tableItemList.getItem(index).getText(colRank));
		} catch (AbsentMstException e) {
			log.error(Constants.MESSAGE_ERROR, e);
			return;
		}

		RankMst rankMst = null;

		// MstManager picks the neighbouring rank within the item's class. Any lookup failure is
		// logged, and the row stays as it was.
		if (up) {
			try {
				rankMst = mstManager.upRank(itemMst.getClassCd(), rankCd);
			} catch (AbsentMstException e) {
				log.error(Constants.MESSAGE_ERROR, e);
				return;
			}
		}
		else {
			try {
				rankMst = mstManager.downRank(itemMst.getClassCd(), rankCd);
			} catch (AbsentMstException e) {
				log.error(Constants.MESSAGE_ERROR, e);
				return;
			}
		}

		//変更後のランクを表示
		this.tableItemList.getItem(index).setText(colRank, rankMst.getRankName());
		//買取金額更新
		setRecyclePrice(index, rankMst);
		//フッタ更新
		this.posMain.getPosTabFolder().updateTableFooter();
	}

	private void setRecyclePrice(int index, RankMst rankMst) {

	}

	/**
	 * カーソルを１つ上に.
	 */
	public void arrowUp() {
		int index = this.tableItemList.getSelectionIndex();
		// index <= 0 stops at the first row and also covers the case where nothing is selected.
		if (this.finished || index <= 0) return;
		this.tableItemList.select(index - 1);
		this.cursor.setSelection(index - 1, this.cursor.getColumn());

	}

	/**
	 * カーソルを１つ下に.
	 */
	public void arrowDown() {
		int index = this.tableItemList.getSelectionIndex();
		if (this.finished || index < 0) return;
		// Stops at the last row; there is no wrap-around.
		if (index + 1 >= this.tableItemList.getItemCount()) return;
		this.tableItemList.select(index + 1);
		this.cursor.setSelection(index + 1, this.cursor.getColumn());
	}

	private String toStr(int target) {
		return String.valueOf(target);
	}

	private String toStr(long target) {
		return String.valueOf(target);
	}

	/**
	 * null becomes an empty string, so absent master fields show as blank cells.
	 */
	private String toStr(String target) {
		return StringUtils.defaultString(target);
	}

	private String toStr(Date target) {
		// Dates are formatted by PosDateUtils.format_yyyyMMdd, and a null result also becomes an
		// empty string.
		return StringUtils.defaultString(PosDateUtils.format_yyyyMMdd(target));
	}

	/**
	 * 処理完了.
	 */
	public void finished() {
		// Once set, removeRow, increment, decrement, changeRank, the arrow moves and the update
		// methods return early, and the next addRow or copyTableItem clears the rows.
		this.finished = true;

		// 直前の処理結果を削除
		this.barcodeScanner.reset();
		posMain.updateHeaderTopLabels();

		// Every row is recoloured white on bougainvillaea and the selection is cleared, marking
		// the list as completed.
		for (int i = 0; i < this.tableItemList.getItemCount(); i++) {
			TableItem item = this.tableItemList.getItem(i);
			item.setBackground(JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.kpos.Constants.KEY_COLOR_BOUGAINVILLAEA));
			item.setForeground(JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_WHITE));
		}
		this.tableItemList.deselectAll();
	}

	public boolean getFinished() {
		return this.finished;
	}

	public List<ItemMst> getBodyList() {
		return this.bodyList;
	}

	public ItemMst getItemMstSelected() {
		int index = this.tableItemList.getSelectionIndex();
		// Relies on bodyList being index-aligned with the table; returns null when nothing is
		// selected.
		if (index < 0) return null;
		return bodyList.get(index);
	}

	private void setTableSelectedIndex(Table table) {

	}

	public Table getTableItemList() {
		return this.tableItemList;
	}

	/**
	 * 選択中のTableItemを取得.
	 * @return
	 */
	public TableItem getTableItemSelected() {

		int index = this.tableItemList.getSelectionIndex();
		if (index < 0) return null;
		return this.tableItemList.getItem(index);
	}

	/**
	 * 選択したインデックス行のTableItemをコピーする.
	 * @param selectionIndex
	 * @throws AbsentMstException
	 */
	public void copyTableItem(int selectionIndex) throws AbsentMstException {

		// A finished list is cleared and nothing is copied; a negative index does nothing.
		if (this.finished || selectionIndex < 0) {
			if (this.finished) removeAll();
			return;
		}
		int count = this.tableItemList.getItemCount();

		final TableItem tableItem = this.tableItemList.getItem(selectionIndex);

		// Growing the item count adds one empty row at the end, which is then filled by hand.
		// Column 0 gets row number count + 1, the striping matches addRow (an even count means an
		// odd row number, so white), and columns 1 onward are copied from the source row.
		this.tableItemList.setItemCount(count + 1);
		final TableItem item = this.tableItemList.getItems()[count];
		item.setText(0, String.valueOf(count + 1));
		item.setBackground(count % 2 == 0 ? JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_WHITE) : JFaceResources.getColorRegistry().get(
				Constants.KEY_COLOR_ALICEBLUE));
		item.setImage(Activator.getDefault().getImageRegistry().get(jp.ne.calsario.kposrcp.kpos.Constants.KEY_IMG_BG_DUMMY));

		for (int i = 1; i < this.tableItemList.getColumnCount(); i++) {
			item.setText(i, tableItem.getText(i));
		}

		//リスト追加
		if (!this.bodyList.add(BeanUtils.clone(this.bodyList.get(selectionIndex)))) {
			throw new AbsentMstException("商品マスタリストの追加ができませんでした");
		}

		//選択
		this.tableItemList.select(this.tableItemList.getItemCount() - 1);
		// Unlike addRow, copying refreshes neither the customer display nor the footer.
		this.cursor.setSelection(this.tableItemList.getItemCount() - 1, this.cursor.getColumn());
	}

	public BarcodeScanner getBarcodeScanner() {
		return barcodeScanner;
	}

	public int getTabindex() {
		return tabindex;
	}

	/**
	 * 顧客表示用.
	 */
	protected void showDisplay() {
		// Quantity comes from column 10 and the price text from column 11 of the selected row, and
		// the tax kind from its record. A row must be selected, and column 10 must hold a number,
		// since Long.valueOf rejects anything else.
		showDisplay(Long.valueOf(getTableItemSelected().getText(10)).intValue(), getTableItemSelected().getText(11), getItemMstSelected().getPriceTaxKind());
	}

	/**
	 * 選択中の商品を顧客表示に送る.
	 * @param quantity
	 * @param prices
	 * @param taxKind
	 */
	protected void showDisplay(int quantity, String prices, String taxKind) {
		// Barcode, maker code and set flag come from the selected record, the rest from the
		// arguments; executePrint is then called with posMain.
		ItemMst itemMst = getItemMstSelected();

		displayItem.setBarcode(itemMst.getBarcode());
		displayItem.setMakerCd(itemMst.getMakerCd());
		displayItem.setSetFlag(itemMst.getSetFlag());
		displayItem.setQuantity(quantity);
		displayItem.setPrice(prices);
		displayItem.setTaxKind(taxKind);
		displayItem.executePrint(posMain);
	}

	/**
	 * 商品一覧にセット.
	 *
	 * @param columnIndex
	 * @param text
	 */
	protected void updateTableItemList(int columnIndex, String text) {
		int index = this.tableItemList.getSelectionIndex();
		// Writes only to the selected row, and null text becomes empty.
		if (this.finished || index < 0) return;
		TableItem item = this.tableItemList.getItem(index);
		item.setText(columnIndex, toStr(text));
	}

	/**
	 * 全商品一覧にセット.
	 *
	 * @param columnIndex
	 * @param text
	 */
	public void updateTableItemListAll(int columnIndex, String text) {
		int count = this.tableItemList.getItemCount();
		// Writes the same text into one column of every row; nothing happens on a finished or
		// empty list.
		if (this.finished || count <= 0) return;
		for (int i = 0; i < count; i++) {
			TableItem item = this.tableItemList.getItem(i);
			item.setText(columnIndex, toStr(text));
		}
	}

	/**
	 * 仕入先のチェック.
	 * @param itemMst
	 * @return
	 */
	protected boolean isSameSupp(ItemMst itemMst) {

		// A finished or empty list accepts any supplier, since the next add starts a new list.
		// Otherwise the supplier code must equal that of the first record, and two null codes
		// count as equal.
		if (this.finished) return true;

		// 新規
		if (this.bodyList.size() == 0) return true;

		// ２件目からスキャンした仕入先とチェック
		return StringUtils.equals(bodyList.get(0).getComp_id().getSuppCd(), itemMst.getComp_id().getSuppCd());
	}

	/**
	 * 店舗名のチェック.
	 * @param strFromCust
	 * @return
	 */
	protected boolean isSameStoreName(String strFromCust) {

		// Same rule as isSameSupp, but compares against the text in column 13 of the first row.
		if (this.finished) return true;

		// 新規
		if (this.bodyList.size() == 0) return true;

		// ２件目から先頭行の店舗名とチェック
		return StringUtils.equals(this.tableItemList.getItem(0).getText(13), strFromCust);
	}

	/**
	 * 受払CD、仕入先CDのチェック.
	 * @param itemMst
	 * @return
	 */
	protected boolean doIOCheck(ItemMst itemMst) {

		// Always false in this class.
		return false;
	}

	/**
	 * 受払チェック対象外の仕入先CD、分類CDかのチェック.
	 * @param itemMst
	 * @return
	 */
	protected boolean doNotIOCheck(ItemMst itemMst) {

		// An item is exempt from the IO check when its supplier code is in
		// PosConstants.NO_IOCHECK_SUPP_CD or its class code is in
		// PosConstants.NO_IOCHECK_CLASS_CD.
		if (ArrayUtils.contains(PosConstants.NO_IOCHECK_SUPP_CD, itemMst.getComp_id().getSuppCd())) {
			return true;
		}
		if (ArrayUtils.contains(PosConstants.NO_IOCHECK_CLASS_CD, itemMst.getClassCd())) {
			return true;
		}

		return false;
	}
}
