/*
 * Builds a journal search result table in SWT from a caller-supplied list of
 * JournalSearchTableData, with one row per record. createJournalSearchResultList creates the
 * table, its header and its rows, then selects the first row. For the sale and move-out kinds,
 * selecting any row widens the selection to the adjacent rows that share its slip number.
 * refreshBody rewrites the caller's list in row order, and getSelectedData relies on that order to
 * map selected row indices back to records.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class JournalSearchResultList {
	
	/** Logger */
	private static Log log = LogFactory.getLog(JournalSearchResultList.class);
	
	/** 商品検索一覧TABLE */
	private Table tableJournalSearchResultList = null;
	
	/** 商品一覧データ(Body部のみ。) */
	private List<JournalSearchTableData> bodyList = null; 
	
	/**
	 * コンストラクタ
	 * 
	 * @param posMain
	 * @param bodyList
	 */
	public JournalSearchResultList(PosMain posMain, List<JournalSearchTableData> bodyList) {
		// Only the list is kept here. The table does not exist until createJournalSearchResultList
		// runs, so the getters need that call first.
		this.bodyList = bodyList;
	}
	
	/**
	 * 商品一覧を生成する。
	 * 
	 * @param parent
	 */
	public void createJournalSearchResultList(Composite parent, final String kindCd) {
		
		// MULTI is needed because the selection listener selects several rows at once for one
		// slip.
		tableJournalSearchResultList = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		tableJournalSearchResultList.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		tableJournalSearchResultList.setLinesVisible(true);
		tableJournalSearchResultList.setHeaderVisible(true);
		
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				log.debug(String.format("widgetDefaultSelected"));
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only sale and move-out journals group rows by slip number. For other kinds the
				// user's own selection stands. Column 1 holds the slip number that refreshBody
				// writes.
				if(PosConstants.KIND_SALE.equals(kindCd) || PosConstants.KIND_MOVEOUT.equals(kindCd)){
					// 同じ伝票番号の行をまとめて選択する。
					int index = tableJournalSearchResultList.getSelectionIndex();
					if(index < 0) {
						return;
					}
					// Clearing the selection also drops the clicked row. The loop below selects it
					// again as part of its slip group.
					tableJournalSearchResultList.deselectAll();
					String slipNo = tableJournalSearchResultList.getItem(index).getText(1);
					boolean start = false;
					// The scan starts at the top. start turns true at the first row with this slip
					// number, and the method returns at the next row that differs, so only the
					// first contiguous run is selected. Example: for slips A,B,B,C with row 2
					// clicked, rows 1 and 2 are selected and the method returns at row 3.
					for(int i = 0; i < tableJournalSearchResultList.getItemCount(); i++){
						if(slipNo.equals(tableJournalSearchResultList.getItem(i).getText(1)) && !start){
							start = true;
						}
						if(start && !slipNo.equals(tableJournalSearchResultList.getItem(i).getText(1))){
							return;
						}
						if(start && ! tableJournalSearchResultList.isSelected(i)){
							tableJournalSearchResultList.select(i);
						}
					}
				}
			}
		};
		tableJournalSearchResultList.addSelectionListener(selectionAdapter);
		//keyイベントリスナを登録。
		tableJournalSearchResultList.addKeyListener(new KeyAdapter() {
			// Every key except plain up and down arrows is vetoed, and so is Ctrl with an arrow.
			public void keyPressed(KeyEvent e) {
				switch (e.keyCode) {
				case SWT.ARROW_DOWN:
				case SWT.ARROW_UP: {
					if((e.stateMask&SWT.CTRL)!=0){
						e.doit = false;
					}
					break;
				}
				default: {
					// カーソル上下以外のキーを使用禁止化。
					e.doit = false;
				}
				}
			}
		});
		
		// Header部を構成する。
		initJournalSearchResultTableHeader();
		
		// Body部を構成する。
		refreshBody(kindCd);
		
		// widgetSelected is called directly so that the first slip's rows are grouped at start.
		// Its event argument is never read, so null is accepted.
		if (tableJournalSearchResultList.getItemCount() > 0) {
			tableJournalSearchResultList.setSelection(0);
			selectionAdapter.widgetSelected(null);
		}
	}
	
	/**
	 * 一覧のヘッダ部を構成する。
	 */
	private void initJournalSearchResultTableHeader() {
		
		TableLayout layout = new TableLayout();
		// カラム作成ループ
		for(int i=0; i < PosConstants.COLUMN_NAME_JOURNALSEARCH.length; i++) {
			TableColumn coulmn = new TableColumn(tableJournalSearchResultList, SWT.LEFT);
			coulmn.setText(PosConstants.COLUMN_NAME_JOURNALSEARCH[i]);
			// カラム幅セット
			// 0より大きい場合、通常のカラム設定
			int colWidth = PosConstants.COLUMN_WIDTH_JOURNALSEARCH[i];
			// A positive width becomes a proportional weight. Zero or a negative width gives a
			// zero-pixel, non-resizable column that stays hidden but still holds text. The name
			// and width arrays are read by the same index.
			layout.addColumnData(colWidth > 0 ? new ColumnWeightData(colWidth) : new ColumnPixelData(0));
			coulmn.setResizable(colWidth > 0 ? true : false);
			// A column is right-aligned when its header name appears in COLUMN_NAMES_ALIGN_RIGHT.
			if(ArrayUtils.contains(PosConstants.COLUMN_NAMES_ALIGN_RIGHT, PosConstants.COLUMN_NAME_JOURNALSEARCH[i])){
				coulmn.setAlignment(SWT.RIGHT);
			}
		}
		
		// レイアウトをセットする。
		tableJournalSearchResultList.setLayout(layout);

		tableJournalSearchResultList.layout();
	}
	
	/**
	 * データ一覧を更新する。
	 * 
	 */
	private void refreshBody(String kindCd) {
		
		// データ一覧をセットする。
		List<JournalSearchTableData> refreshedItemList = new ArrayList<JournalSearchTableData>();
		
		String kindName = null;
		try {
			kindName = MstManager.getInstance().findKindNameByCD(kindCd);
		} catch (AbsentMstException e1) {
			// If the kind name is missing, every row shows "--" instead of the load being aborted.
			kindName = "--";
		}

		for(int i=0; i < bodyList.size(); i++) {
			JournalSearchTableData journalSearchTableData = bodyList.get(i);
			
			// 最大表示件数を超えたら、そこで処理を中断する。
			if(PosConstants.SEARCH_MAX_RECORD <= i) {
				refreshedItemList.add(journalSearchTableData);
				break;
			}
			
			String className = null;
			try {
				className = MstManager.getInstance().findClassNameByCD(journalSearchTableData.getClassCd());
			} catch (AbsentMstException e) {
				// A record whose class name is missing gets no row and is left out of the
				// refreshed list, which keeps list positions equal to row positions.
				log.error("マスタ取得失敗．", e);
				continue;
			}
			
			// データ表示対象のみテーブルにセットし
			TableItem itemLine =  new TableItem(tableJournalSearchResultList, SWT.NONE);
			// The count already includes the new item, so it is the 1-based row number: row 1 is
			// white, row 2 is alice blue, and so on. Skipped records leave no gap in the striping.
			final int itemCount = tableJournalSearchResultList.getItemCount();
			itemLine.setBackground( itemCount % 2 == 1 ?
            JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE) :
                JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_ALICEBLUE));  
			itemLine.setImage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_BG_DUMMY));
			
			// cnt walks the columns in header order, so this sequence must stay in step with
			// COLUMN_NAME_JOURNALSEARCH.
			int cnt = 0;
			itemLine.setText(cnt++, String.valueOf(tableJournalSearchResultList.getItemCount()));
			itemLine.setText(cnt++, journalSearchTableData.getSlipNo());
			itemLine.setText(cnt++, journalSearchTableData.getSeq().toString());
			itemLine.setText(cnt++, PosDateUtils.format_yyyyMMddHHmm(journalSearchTableData.getCreateDate()));
			itemLine.setText(cnt++, kindName);
			itemLine.setText(cnt++, journalSearchTableData.getMakerCd());
			itemLine.setText(cnt++, className);
			itemLine.setText(cnt++, StringUtils.defaultString(journalSearchTableData.getItemName()));
			itemLine.setText(cnt++, ObjectUtils.toString(journalSearchTableData.getItemNum()));
			itemLine.setText(cnt++, PosNumberUtils.currencyFormat(journalSearchTableData.getPrice()));
			if(journalSearchTableData.getCost() == null){
				//原価がない場合、空文字を詰めておく。
				itemLine.setText(cnt++, "");
			}else{
				itemLine.setText(cnt++, PosNumberUtils.currencyFormat(journalSearchTableData.getCost()));
			}
			if(journalSearchTableData.getItemQuantity() == null){
				itemLine.setText(cnt++, "");
			}else{
				// intValue drops any fraction before comma formatting.
				itemLine.setText(cnt++, PosNumberUtils.commaFormat(journalSearchTableData.getItemQuantity().intValue()));
			}
			if(journalSearchTableData.getAmount() == null){
				itemLine.setText(cnt++, "");
			}else{
				itemLine.setText(cnt++, PosNumberUtils.currencyFormat(journalSearchTableData.getAmount()));
			}
			refreshedItemList.add(journalSearchTableData);
		}
		
		// The list is refilled in place, so the caller's list ends up matching the table.
		this.bodyList.clear();
		this.bodyList.addAll(refreshedItemList);
	}
	
	/**
	 * 商品一覧TABLEを取得する。
	 * @return
	 */
	public Table getItemSearchResultList() {
		return this.tableJournalSearchResultList;
	}
	
	/**
	 * 選択されている行のデータを取得する。
	 * @return
	 */
	public List<JournalSearchTableData> getSelectedData(){
		List<JournalSearchTableData> datas = new ArrayList<JournalSearchTableData>();
		
		// Row i maps to bodyList entry i because refreshBody adds rows and list entries together.
		// The result is in row order and is empty when nothing is selected.
		for(int i = 0; i < tableJournalSearchResultList.getItemCount(); i++){
			if(tableJournalSearchResultList.isSelected(i)){
				datas.add(this.bodyList.get(i));
			}
		}
		return datas;
	}
}
