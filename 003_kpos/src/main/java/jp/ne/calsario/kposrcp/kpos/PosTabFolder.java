/*
 * Builds the POS tab folder on the main screen's vertical form and keeps per-tab footer fields
 * that show totals for the item table of the selected tab. createTabFolder must run first: it
 * creates the one sales tab, that tab's PosItemList, and the footer and payment fields that the
 * other methods write to. Each calc method except calcRecycleItemAmount reads the selected tab
 * index, walks that tab's table rows, writes the comma-formatted sum into the matching footer
 * field and returns it. The arrays have room for 24 tabs, but createTabFolder fills only slot 0,
 * and the null checks make other slots return 0.
 */
package jp.ne.calsario.kposrcp.kpos;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.KeyEventEmulateButton;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.list.EditableColumns;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class PosTabFolder {
	/** ロガー */
	private static Log log = LogFactory.getLog(PosTabFolder.class);

	/** タブ数 */
	private static final int TAB_LENGTH = 24;
	
	/** メイン画面 */
	private PosMain posMain = null;
	/** 各機能クラス */
	private PosAbstract[] posAbstract = new PosAbstract[TAB_LENGTH];
	
	/** タブフォルダ本体 */
	private CTabFolder tabFolder = null;

	/**
	 * Index of the sales tab; used both as its slot in the per-tab arrays and as its entry in
	 * BGCOLOR_TAB.
	 */
	public static final int INDEX_SALES = 0;
	/**
	 * initTableFooter uses this array's length (1) as the number of tab slots it resets in each
	 * amount array. BGCOLOR_TAB is filled once from the JFace colour registry when the class is
	 * initialized, so its keys must be registered before this class is first used.
	 */
	public static final int[] TAB_INDEXES = new int[]{
		INDEX_SALES
	};

	// color pallet
	public static final Color[] BGCOLOR_TAB = new Color[]{
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_TAN),
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_LAWNGREEN),
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_GOLD),
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_TOMATO),
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_DARKSEAGREEN),
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_ORCHID),
		
		JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_TAN),
	};

	/** タブ毎の点数 */
	private Text[] itemsQuantityTotal = new Text[TAB_LENGTH];
	/** タブ毎の金額（税抜き） */
	private Text[] itemsAmount = new Text[TAB_LENGTH];
	/** タブ毎の税額 */
	private Text[] itemsTax = new Text[TAB_LENGTH];
	/** タブ毎の金額（税込み） */
	private Text[] itemsAmountWithTax = new Text[TAB_LENGTH];
	/** タブ毎の原価金額（税抜き） */
	private Text[] itemsCostAmount = new Text[TAB_LENGTH];
	/** タブ毎の原価税額 */
	private Text[] itemsCostTax = new Text[TAB_LENGTH];
	/** タブ毎の原価金額（税込み） */
	private Text[] itemsCostAmountWithTax = new Text[TAB_LENGTH];

	/** フッター項目 */
	private Text[][] itemsTableFooter = {
			itemsAmount,
			itemsTax,
			itemsAmountWithTax,
			itemsCostAmount,
			itemsCostTax,
			itemsCostAmountWithTax,
	};
	
	/** 預り金 */
	private Text salesMoney = null;
	/**
	 * Shows the change; written by setSalesChange(long) and reset by initTableFooter.
	 */
	private Text salesChange = null;
	private Text moveinReceiptItemsQuantity = null;
	private Text moveinReceiptFromStore = null;

	/** コンストラクタ */
	public PosTabFolder(final PosMain posMain) {
		// Only stores posMain; no widgets exist until createTabFolder runs, so the calc and set
		// methods fail before then.
		this.posMain = posMain;
	}
	
	/** Getter */
	public PosAbstract[] getPosAbstract() {return posAbstract;}
	/**
	 * Null until createTabFolder has run.
	 */
	public CTabFolder getTabFolder() {return tabFolder;}
	
	/**
	 * タブフォルダの生成
	 */
	public void createTabFolder() {
		// A one-column composite on the main screen's vertical form holds the tab folder.
		final Composite area = new Composite(posMain.getVerticalForm(), SWT.NONE);
		area.setLayout(new GridLayout(1, true));
		area.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		
		this.tabFolder = new CTabFolder(area, SWT.BORDER);
		// Tabs are 34 pixels tall; the selected tab is painted with a vertical gradient between
		// the two title-bar system colours, blending at 90 percent of its height.
		tabFolder.setTabHeight(34);
		// タブの選択色　グラデーション
		tabFolder.setSelectionBackground(new Color[] {Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND), Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT)}, new int[] {90}, true);
		// タブの選択時の文字色
		tabFolder.setSelectionForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		tabFolder.setLayout(new GridLayout(1, true));
		tabFolder.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		// Only logs the event source at debug level.
		tabFolder.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				log.debug("mouseDown():" + e.getSource().toString());
			}
		});
		// Each user selection of a tab sets the login flag, builds a new employee-change dialog
		// with false, and registers it with posMain's key event handler.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				posMain.setLoginFlag(true);
				final DialogAbstract dialogEmpChange = new DialogEmpChange(false);
				dialogEmpChange.create(posMain, Display.getCurrent(), 0);
				posMain.getKeyEventHandler().setDialog(dialogEmpChange);
			}
		});
		
		ImageRegistry imageRegistry = Activator.getDefault().getImageRegistry();

		// 2
		final CTabItem item2 = new CTabItem(tabFolder, SWT.NULL, 0);
		// Inserted at position 0 to match INDEX_SALES, because the calc methods use
		// getSelectionIndex directly as the array slot.
		item2.setText("F2:販売");
		item2.setFont(posMain.getNormalFont());
		final Image image2 = imageRegistry.get(Constants.KEY_IMG_ICON_F2);
		item2.setImage(image2);
		final Composite area2 = new Composite(tabFolder, SWT.NONE);
		area2.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		area2.setLayout(new GridLayout(1, true));
		area2.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		// The sales item list is built inside area2 with only the selling-price and quantity
		// columns editable, and receives INDEX_SALES as its tab index.
		posAbstract[INDEX_SALES] = new PosItemList();
		final EditableColumns editableSales = new EditableColumns();
		editableSales.add("販売価格");
		editableSales.add("数量");
		posAbstract[INDEX_SALES].create(posMain, area2, editableSales, INDEX_SALES);
		
		final Composite area2Bottom = new Composite(area2, SWT.NONE);
		// Thirteen columns so all 13 children sit in one row: seven labels and six text fields
		// (quantity, amount, tax, tax-included total, money received, change), placed in creation
		// order.
		area2Bottom.setLayout(new GridLayout(13, false));
		area2Bottom.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		final Label labelSalesItemQuantityTotal = new Label(area2Bottom, SWT.NONE);
		labelSalesItemQuantityTotal.setText("商品点数");		
		labelSalesItemQuantityTotal.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		this.itemsQuantityTotal[INDEX_SALES] = new QuantityText(posMain, area2Bottom).getText(false);
		final Label labelSalesItemAmount = new Label(area2Bottom, SWT.NONE);
		labelSalesItemAmount.setText("　（税抜き合計");		
		labelSalesItemAmount.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		// Each width hint is applied to the field created just before the following label; grid
		// position comes from creation order, so setting layout data later does not move a field.
		GridData gridData = new GridData();
		gridData.widthHint = 30;
		itemsQuantityTotal[INDEX_SALES].setLayoutData(gridData);
		this.itemsAmount[INDEX_SALES] = new MoneyText(posMain, area2Bottom).getText(false);
		final Label labelSalesItemTax = new Label(area2Bottom, SWT.NONE);
		labelSalesItemTax.setText("円＋税");		
		labelSalesItemTax.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		gridData = new GridData();
		gridData.widthHint = 80;
		this.itemsAmount[INDEX_SALES].setLayoutData(gridData);
		this.itemsTax[INDEX_SALES] = new MoneyText(posMain, area2Bottom).getText(false);
		final Label labelSalesItemAmountWithTax = new Label(area2Bottom, SWT.NONE);
		labelSalesItemAmountWithTax.setText("円）　税込み合計");		
		labelSalesItemAmountWithTax.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		gridData = new GridData();
		gridData.widthHint = 50;
		this.itemsTax[INDEX_SALES].setLayoutData(gridData);
		this.itemsAmountWithTax[INDEX_SALES] = new MoneyText(posMain, area2Bottom).getText(false);
		// The tax-included total is the emphasized field: coloured background, white bold
		// extra-large font, and a placeholder text until the first calcAmountWithTax replaces it.
		itemsAmountWithTax[INDEX_SALES].setBackground(JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_POS_KOHIKI));
		itemsAmountWithTax[INDEX_SALES].setForeground(JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE));
		itemsAmountWithTax[INDEX_SALES].setFont(JFaceResources.getFontRegistry().getBold(Constants.KEY_FONT_POS_EXLARGE_N));
		itemsAmountWithTax[INDEX_SALES].setText("--,---,---");
		gridData = new GridData();
		gridData.widthHint = 130;
		itemsAmountWithTax[INDEX_SALES].setLayoutData(gridData);
		
		final Label labelSalesMoney = new Label(area2Bottom, SWT.NONE);
		labelSalesMoney.setText("円　預り金");		
		labelSalesMoney.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		this.salesMoney = new MoneyText(posMain, area2Bottom).getText(false);
		final Label labelSalesChange = new Label(area2Bottom, SWT.NONE);
		labelSalesChange.setText("円　お釣り");		
		labelSalesChange.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		gridData = new GridData();
		gridData.widthHint = 80;
		this.salesMoney.setLayoutData(gridData);
		this.salesChange = new MoneyText(posMain, area2Bottom).getText(false);
		final Label labelSalesChangeEnd = new Label(area2Bottom, SWT.NONE);
		labelSalesChangeEnd.setText("円　");		
		labelSalesChangeEnd.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		gridData = new GridData();
		gridData.widthHint = 80;
		this.salesChange.setLayoutData(gridData);
		final Composite area2Button = new Composite(area2, SWT.NONE);
		// Four columns keep the four buttons on one row; each button gets a caption and a key code
		// (., /, Del, Pause).
		area2Button.setLayout(new GridLayout(4, false));
		area2Button.setBackground(BGCOLOR_TAB[INDEX_SALES]);
		new KeyEventEmulateButton(area2Button, "[ . ]販売", '.');
		new KeyEventEmulateButton(area2Button, "[/]商品値引", '/');
		new KeyEventEmulateButton(area2Button, "[Del]行削除", SWT.DEL);
		new KeyEventEmulateButton(area2Button, "[Pause]全クリア", SWT.PAUSE);
		// Makes area2 the content shown when this tab is selected.
		item2.setControl(area2);

		// Lays out and then sizes the outer composite once all children exist.
		area.layout();
		area.pack();
	}
	/**
	 * 点数合計を計算して表示する
	 * @return long
	 */
	public long calcQuantityTotal(){
		
		// A tab must be selected: getSelectionIndex returns -1 when none is, which is not a valid
		// index for these arrays.
		final int tabindex = this.getTabFolder().getSelectionIndex();
		final Text target = itemsQuantityTotal[tabindex];

		// A tab with no footer field returns 0 before its item list is touched.
		if (target == null) {
			return 0;
		}
		long total = 0;
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			// Column 10 is summed as the item count; NumberUtils.toLong turns empty or non-numeric
			// text, including comma-grouped text such as "1,200", into 0, so such rows add
			// nothing. Rows with 2 and 3 give 5.
			total += NumberUtils.toLong(table.getItem(i).getText(10));
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}
	/**
	 * 金額（税抜き）を計算して表示する
	 * @return long
	 */
	public long calcAmount() {
		int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsAmount[tabindex];
		if (target == null) {
			return 0;
		}
		long total = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			// Each row adds column 10 times column 11: 3 × 400 plus 1 × 250 gives 1450.
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* NumberUtils.toLong(table.getItem(i).getText(11));
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}

	/**
	 * 税額を計算して表示する
	 * （消費税対応）
	 * @return long
	 */
	public long calcTax() {
		int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsTax[tabindex];
		if (target == null) {
			return 0;
		}
		long total = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		// bodyList must be index-aligned with the table rows, since row i's tax kind comes from
		// bodyList.get(i); a shorter list throws IndexOutOfBoundsException.
		final List<ItemMst> bodyList = posAbstract[tabindex].getItemList().getBodyList();

		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			// Tax is computed by PosNumberUtils.tax on one unit's column 11 value with the row's
			// price tax kind, then multiplied by the column 10 count.
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* PosNumberUtils.tax(NumberUtils.toLong(table.getItem(i).getText(11))
						, bodyList.get(i).getPriceTaxKind());
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}

	/**
	 * 金額（税込）を計算して表示する
	 *（消費税対応）
	 * @return long
	 */
	public long calcAmountWithTax() {
		int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsAmountWithTax[tabindex];
		if (target == null) {
			return 0;
		}
		long total = 0;
		// Column 12 values are summed as they are, without the column 10 factor, and added after
		// the loop.
		long discount = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		final List<ItemMst> bodyList = posAbstract[tabindex].getItemList().getBodyList();
		
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* PosNumberUtils.amountWithTax(NumberUtils.toLong(table.getItem(i).getText(11))
						, bodyList.get(i).getPriceTaxKind());
			// Trace: 2 × amountWithTax result 110 gives 220; a column 12 value of -20 makes the
			// shown and returned value 200.
			discount += NumberUtils.toLong(table.getItem(i).getText(12));
		}
		target.setText(PosNumberUtils.commaFormat(total + discount));
		return total + discount;
	}

	/**
	 * 原価金額（税抜き）を計算して表示する
	 * @return long
	 */
	public long calcCostAmount() {
		final int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsCostAmount[tabindex];
		if (target == null) {
			return 0;
		}
		// Column 12 is read here as the unit cost and multiplied by column 10, the same column
		// calcAmountWithTax adds unmultiplied.
		final int costCol = 12;
		long total = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* NumberUtils.toLong(table.getItem(i).getText(costCol));
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}

	/**
	 * 原価税額を計算して表示する
	 * @return long
	 */
	public long calcCostTax() {
		final int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsCostTax[tabindex];
		if (target == null) {
			return 0;
		}
		final int costCol = 12;
		long total = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		// Same row alignment rule as calcTax, but each row uses the item's cost tax kind instead
		// of its price tax kind.
		final List<ItemMst> bodyList = posAbstract[tabindex].getItemList().getBodyList();
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			// Per-unit tax on the column 12 cost, multiplied by the column 10 count.
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* PosNumberUtils.tax(NumberUtils.toLong(table.getItem(i).getText(costCol))
						, bodyList.get(i).getCostTaxKind());
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}

	/**
	 * 原価金額（税込）を計算して表示する
	 * @return long
	 */
	public long calcCostAmountWithTax() {
		final int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsCostAmountWithTax[tabindex];
		if (target == null) {
			return 0;
		}
		final int costCol = 12;
		long total = 0;
		
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		final List<ItemMst> bodyList = posAbstract[tabindex].getItemList().getBodyList();
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			// Per-unit tax-included cost from amountWithTax with the cost tax kind, multiplied by
			// the column 10 count.
			total += NumberUtils.toLong(table.getItem(i).getText(10))
				* PosNumberUtils.amountWithTax(NumberUtils.toLong(table.getItem(i).getText(costCol))
						, bodyList.get(i).getCostTaxKind());
		}
		target.setText(PosNumberUtils.commaFormat(total));
		return total;
	}

	/**
	 * 返品金額を計算する
	 * @return long
	 */
	public long calcRecycleItemAmount() {

		// Unlike the other calc methods this has no footer field and no null check; it only
		// returns the sum of column 11 over all rows, with no column 10 factor.
		long total = 0;
		
		final int tabindex = this.getTabFolder().getSelectionIndex();
		final Table table = posAbstract[tabindex].getItemList().getTableItemList();
		final int count = table.getItemCount();
		for (int i = 0 ; i < count ; i ++) {
			total += NumberUtils.toLong(table.getItem(i).getText(11));
		}
		return total;
	}
	/** テーブルフッターのテキストをアップデートする */
	public void updateTableFooter() {
		// Recomputes all seven footer values for the selected tab; each call rereads the table on
		// its own, and the returned values are not used here.
		calcQuantityTotal();
		calcAmount();
		calcTax();
		calcAmountWithTax();
		calcCostAmount();
		calcCostTax();
		calcCostAmountWithTax();
	}
	/** テーブルフッターのテキストを初期化する */
	public void initTableFooter() {
		// Resets all 24 quantity slots, but in the six amount arrays only the first
		// TAB_INDEXES.length slots (slot 0), using j directly as the tab index.
		final String co = PosNumberUtils.commaFormat(0L);
		for (int i = 0 ; i < this.itemsQuantityTotal.length ; i ++) {
			final Text target = this.itemsQuantityTotal[i];
			if (target != null) {
				target.setText(co);
			}
		}
		for (int i = 0 ; i < this.itemsTableFooter.length ; i ++) {
			for (int j = 0 ; j < TAB_INDEXES.length ; j ++) {
				final Text target = this.itemsTableFooter[i][j];
				if (target != null) {
					target.setText(co);
				}
			}
		}
		// salesMoney and salesChange are used without a null check, so this must run after
		// createTabFolder.
		this.salesMoney.setText(co);
		this.salesChange.setText(co);
	}
	/**
	 * Overloads: these long versions format a number into the field, while the Text versions
	 * further down replace the field itself.
	 */
	public void setSalesMoney(long val) {
		this.salesMoney.setText(PosNumberUtils.commaFormat(val));
	}
	public void setSalesChange(long val) {
		this.salesChange.setText(PosNumberUtils.commaFormat(val));
	}
	public void setAmountWithTax(long val){
		// Requires the selected tab to have a tax-included field, since there is no null check
		// here.
		int tabindex = this.getTabFolder().getSelectionIndex();
		Text target = this.itemsAmountWithTax[tabindex];
		target.setText(PosNumberUtils.commaFormat(val));
	}

	public void setMoveinReceiptItemsQuantity(String val){
		this.moveinReceiptItemsQuantity.setText(StringUtils.defaultString(val));
	}
	public void setMoveinReceiptFromStore(String fromStoreCd){
		// A null or empty code leaves the name null, which defaultString shows as an empty string.
		String fromStoreName = null;
		if(StringUtils.isNotEmpty(fromStoreCd)){
			try {
				fromStoreName = MstManager.getInstance().findStoreNameByCD(fromStoreCd);
			} catch (AbsentMstException e) {
				// When no store name is found, the store code itself is shown.
				fromStoreName = fromStoreCd; //名称が見つからない場合はコードを表示する
			}
		}
		this.moveinReceiptFromStore.setText(StringUtils.defaultString(fromStoreName));
	}
	public Text[] getItemsAmount() {
		return itemsAmount;
	}
	/**
	 * Replacing an array here does not change itemsTableFooter, which keeps the arrays it was
	 * given at construction, so initTableFooter still resets the earlier fields.
	 */
	public void setItemsAmount(Text[] itemsAmount) {
		this.itemsAmount = itemsAmount;
	}
	public Text[] getItemsAmountWithTax() {
		return itemsAmountWithTax;
	}
	public void setItemsAmountWithTax(Text[] itemsAmountWithTax) {
		this.itemsAmountWithTax = itemsAmountWithTax;
	}
	public Text[] getItemsCostAmount() {
		return itemsCostAmount;
	}
	public void setItemsCostAmount(Text[] itemsCostAmount) {
		this.itemsCostAmount = itemsCostAmount;
	}
	public Text[] getItemsCostAmountWithTax() {
		return itemsCostAmountWithTax;
	}
	public void setItemsCostAmountWithTax(Text[] itemsCostAmountWithTax) {
		this.itemsCostAmountWithTax = itemsCostAmountWithTax;
	}
	public Text[] getItemsCostTax() {
		return itemsCostTax;
	}
	public void setItemsCostTax(Text[] itemsCostTax) {
		this.itemsCostTax = itemsCostTax;
	}
	public Text[] getItemsQuantityTotal() {
		return itemsQuantityTotal;
	}
	public void setItemsQuantityTotal(Text[] itemsQuantityTotal) {
		this.itemsQuantityTotal = itemsQuantityTotal;
	}
	public Text[][] getItemsTableFooter() {
		return itemsTableFooter;
	}
	public void setItemsTableFooter(Text[][] itemsTableFooter) {
		this.itemsTableFooter = itemsTableFooter;
	}
	public Text[] getItemsTax() {
		return itemsTax;
	}
	public void setItemsTax(Text[] itemsTax) {
		this.itemsTax = itemsTax;
	}
	public Text getSalesChange() {
		return salesChange;
	}
	public void setSalesChange(Text salesChange) {
		this.salesChange = salesChange;
	}
	public Text getSalesMoney() {
		return salesMoney;
	}
	public void setSalesMoney(Text salesMoney) {
		this.salesMoney = salesMoney;
	}
}
