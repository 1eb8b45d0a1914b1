/*
 * Base class for the POS tab forms; it holds the shared PosMain and defines how a form builds
 * itself into a tab.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.kpos.list.EditableColumns;
import jp.ne.calsario.kposrcp.kpos.list.ItemDetail;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;

import org.eclipse.swt.widgets.Composite;

/**
 * POS商品購入機能・返品機能・判取機能・領収書機能の抽象クラス
 *
 */
public abstract class PosAbstract {

	abstract public ItemList getItemList();
	abstract public ItemDetail getItemDetail();

	protected PosMain posMain = null;

	abstract public void createForm(Composite formtab, EditableColumns editAllowedCols, final int tabindex);

	protected void create(PosMain posMain, Composite formtab, EditableColumns editAllowedCols, final int tabindex) {
		// Stored before createForm runs, so subclasses can use posMain while building their
		// widgets.
		this.posMain = posMain;
		createForm(formtab, editAllowedCols, tabindex);
	}
}
