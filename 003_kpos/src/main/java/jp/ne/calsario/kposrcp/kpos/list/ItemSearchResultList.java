/*
 * Shows item search results in a read-only SWT table. createItemSearchResultList must be called
 * first; it builds the columns from constants and fills rows up to SEARCH_MAX_RECORD, skipping
 * items whose master lookups fail. The given list is then trimmed in place to the rows shown, so
 * table row i and list entry i match. getSelectedData relies on that match.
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
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.ItemSearchTableData;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * ItemSearchResult検索処理
 * 
 */
public class ItemSearchResultList {

	private static Log log = LogFactory.getLog(ItemSearchResultList.class);

	private Table tableItemSearchResultList = null;
	private List<ItemSearchTableData> bodyList = null;

	/**
	 * Constructor
	 * 
	 * @param posMain
	 * @param list
	 */
	public ItemSearchResultList(PosMain posMain, List<ItemSearchTableData> list) {
		// Keeps the caller's list itself; refreshBody later clears and refills it, so the caller
		// sees the trimmed result.
		this.bodyList = list;
	}

	public void createItemSearchResultList(Composite parent) {

		tableItemSearchResultList = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tableItemSearchResultList.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		tableItemSearchResultList.setLinesVisible(true);
		tableItemSearchResultList.setHeaderVisible(true);
		
 		// 上下キー以外利かないようにする
		tableItemSearchResultList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch(e.keyCode){
				case SWT.ARROW_UP:
				case SWT.ARROW_DOWN:
					if((e.stateMask & SWT.CTRL) != 0) {
						// Ctrlと一緒に押されたらダメ
						e.doit = false;
					}
					break;
				default:
					e.doit = false;
				}
			};
		});
		
		/** header **/
		initItemSearchResultTableHeader();
		/** テーブル表示 */
		refreshBody();
		
		// Selects the first row when any rows exist, so a selection is present from the start.
		if(tableItemSearchResultList.getItemCount() > 0) {
			tableItemSearchResultList.setSelection(0);
		}

	}

	private void initItemSearchResultTableHeader() {

		TableLayout layout = new TableLayout();

		for (int i = 0; i < PosConstants.COLUMN_NAME_ITEMSEARCH.length; i++) {
			TableColumn column = new TableColumn(tableItemSearchResultList, SWT.LEFT);
			column.setText(PosConstants.COLUMN_NAME_ITEMSEARCH[i]);
			int w = PosConstants.COLUMN_WIDTH_ITEMSEARCH[i];
			// A positive width becomes a resizable weighted column. A width of 0 becomes a
			// zero-pixel column that cannot be resized.
			layout.addColumnData(w > 0 ? new ColumnWeightData(w) : new ColumnPixelData(0));
			column.setResizable(w > 0);
			if (ArrayUtils.contains(PosConstants.COLUMN_NAMES_ALIGN_RIGHT, PosConstants.COLUMN_NAME_ITEMSEARCH[i])) {
				column.setAlignment(SWT.RIGHT);
			}
		}
		tableItemSearchResultList.setLayout(layout);

		tableItemSearchResultList.layout();
	}

	private void refreshBody() {
		MstManager mstManager = MstManager.getInstance();
		// 件数を超えたものはカット
		List<ItemSearchTableData> resultList = new ArrayList<ItemSearchTableData>();
		// The limit counts input positions, skipped rows included. With a limit of 100, input
		// entries after the 100th are never shown, even if earlier ones were skipped.
		for (int i = 0; i < bodyList.size() && PosConstants.SEARCH_MAX_RECORD > i; i++) {

			ItemSearchTableData itemSearchTableData = bodyList.get(i);
			String className = null;
			String genreName = null;
			String labelName = null;
			String rankName = null;
			ItemMst itemMst = itemSearchTableData.getItemMst();
			// If any of the four lookups throws, the item gets no table row and is left out of the
			// kept list.
			try {
				className = mstManager.findClassNameByCD(itemMst.getClassCd());
				genreName = mstManager.findGenreNameByCD(itemMst.getGenreCd());
				labelName = mstManager.findLabelNameByCD(itemMst.getLabelCd());
				rankName = mstManager.findRank(itemMst.getClassCd(), itemMst.getOnsaleDate(), itemMst.getRankCd())
						.getRankName();
			} catch (AbsentMstException e) {
				log.error("マスタ取得失敗．", e);
				continue;
			}

			/** 表示用のTableItemを作成 **/
			TableItem item = new TableItem(tableItemSearchResultList, SWT.NONE);
			// The count already includes the new row, so rows 1, 3, … are white and rows 2, 4, …
			// alice blue.
			int count = tableItemSearchResultList.getItemCount();
			item.setBackground((count % 2 == 1) ? JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE)
					: JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_ALICEBLUE));
			// 背景埋め用ダミー画像
			item.setImage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_BG_DUMMY));
			
			int col = 0;
			
			// The first column shows the 1-based row number, not the input position.
			item.setText(col++, String.valueOf(tableItemSearchResultList.getItemCount()) );
			item.setText(col++, itemMst.getBarcode());
			item.setText(col++, itemMst.getMakerCd());
			item.setText(col++, className);
			item.setText(col++, genreName);
			item.setText(col++, StringUtils.defaultString(itemMst.getItemName()));
			item.setText(col++, ObjectUtils.toString(itemMst.getItemNum()));
			item.setText(col++, labelName);
			item.setText(col++, StringUtils.defaultString(itemMst.getItemDetail2()));
			item.setText(col++, PosNumberUtils.currencyFormat(itemMst.getPrice()));
			item.setText(col++, PosNumberUtils.currencyFormat(itemMst.getCost()));
			item.setText(col++, rankName);
			item.setText(col++, PosNumberUtils.currencyFormat(itemMst.getMakerPrice()));
			item.setText(col++, PosDateUtils.format_yyyyMMdd(itemMst.getOnsaleDate()));
			item.setText(col++, StringUtils.defaultString(PosDateUtils.format_yyyyMMddHHmm(itemMst.getLastDate())));

			// 表示データのみ、集計対象に
			resultList.add(itemSearchTableData);

		}
		// Replaces the list's contents with the shown items only, keeping it aligned with the
		// table rows.
		bodyList.clear();
		bodyList.addAll(resultList);
	}

	/**
	 * getItemSearchResultSet
	 * 
	 * @return
	 */
	public Table getItemSearchResultList() {
		return tableItemSearchResultList;
	}
	
	/**
	 * Collects the data of every selected row by position, relying on the list alignment made in
	 * refreshBody.
	 */
	public List<ItemSearchTableData> getSelectedData() {
		List<ItemSearchTableData> list = new ArrayList<ItemSearchTableData>();
		for(int i = 0; i < tableItemSearchResultList.getItemCount(); i++) {
			if(tableItemSearchResultList.isSelected(i)) {
				list.add(bodyList.get(i));
			}
		}
		return list;
	}
}
