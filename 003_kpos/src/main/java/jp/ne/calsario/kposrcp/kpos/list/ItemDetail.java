/*
 * Builds the product detail table for the screen, either inside a Composite the caller supplies or
 * in a new one-column Composite with a caption label created under parent. createItemDetail must
 * run before getTableItemDetail, which otherwise returns null. The table gets one left-aligned
 * column, visible lines and headers, and the normal font from the PosMain object.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * <pre>
 * 商品明細部のTableの作成を行うエンティティクラス
 *
 * ＜公開メソッド＞
 * ・createItemDetail：画面の商品明細部を作成する。
 *
 * </pre>
 */
public class ItemDetail {

	/** PosMainオブジェクト **/
	private PosMain posMain = null;

	/** 商品明細部を作成するTable **/
	private Table tableItemDetail = null;


	/**
	 *
	 * コンストラクタ
	 *
	 * @param posMain PosMainオブジェクト
	 *
	 */
	public ItemDetail(PosMain posMain) {
		//PosMainオブジェクトを設定
		this.posMain = posMain;
	}

	/**
	 *
	 * 商品明細Tableを作成する。
	 *
	 * @param base 新しく商品明細Tableを作成するためのComposite
	 * @param parent Compositeを作成するためのComposite
	 *
	 */
	public void createItemDetail(
			Composite base,
			Composite parent) {

		// Receives either the new wrapper or base itself; parent is only used when base is null.
		Composite area;

		//baseが存在するか判定
		if (base == null) {

			//新規でCompositeを作成
			area = new Composite(parent, SWT.NONE);
			// A single column stacks the label above the table that is added next.
			area.setLayout(new GridLayout(1, false));
			area.setLayoutData(new ExGridData().getGridData(true, true, true, true));

			//ラベルを作成
			Label label = new Label(area, SWT.NONE);
			label.setText("商品詳細");

		} else {
			//Compositeを取得
			area = base;
		}

		//Tableを作成
		tableItemDetail = new Table(area, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		tableItemDetail.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		tableItemDetail.setLinesVisible(true);
		tableItemDetail.setHeaderVisible(true);

		//TableColumnのプレースホルダを用意
		new TableColumn(tableItemDetail, SWT.LEFT);

		//商品明細部をクリックした際のイベントを設定（処理なし）
		tableItemDetail.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

		//フォントを設定
		tableItemDetail.setFont(posMain.getNormalFont());
	}


	/**
	 *
	 * 商品明細Tableを取得する。
	 *
	 * @return 商品明細Table
	 *
	 */
	public Table getTableItemDetail() {
		// Null until createItemDetail runs; afterwards the table built by the latest call.
		return tableItemDetail;
	}
}
