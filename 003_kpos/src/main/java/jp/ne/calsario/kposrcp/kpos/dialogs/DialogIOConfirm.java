/*
 * Builds a yes/no dialog that shows an item's barcode, item number and name from an ItemMst and
 * asks whether to add it to the item list. The constructor sets the result to NO, stores the item
 * and then throws InappropriateUsageException, so construction never returns an instance.
 * createDialog uses the title and first-message fields for the window title and header and appends
 * a fixed question. It lists the item details in a bordered area. The yes and no buttons each
 * close the shell and record YES or NO.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.exception.InappropriateUsageException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * IO確認ダイアログ
 */
public class DialogIOConfirm extends DialogAbstract {

	// -----------------------------------------------------
	// インスタンス変数
	// -----------------------------------------------------

	/** ダイアログのタイトル */
	private String title = null;

	/** １つ目のメッセージ */
	private String messageFirst = null;

	/** 商品マスタVO */
	private ItemMst itemMst = null;

	// -----------------------------------------------------
	// コンストラクタ
	// -----------------------------------------------------

	/**
	 * インスタンス化します。
	 * @param itemMst 商品マスタVO
	 * @param tabindex タブインデックス
	 */
	public DialogIOConfirm(ItemMst itemMst, int tabindex) {
		super();

		resultNO();

		// インスタンス変数への設定
		this.itemMst = itemMst;

		// 現状このダイアログは使用不可
		throw new InappropriateUsageException();

	}

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	public Composite createDialog(Display display, final Shell shell) {
		// Platform line separator, so the message lines break in the host system's native form.
		String br = System.getProperty("line.separator");

		Composite base = null;

		shell.setText(title);
		shell.setSize(new Point(660, 290));
		shell.setLayout(new GridLayout(1, true));
		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));
		Composite middleArea = new Composite(base, SWT.BORDER);
		middleArea.setLayout(new GridLayout(1, true));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));
		Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));

		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		// Mirrors the shell title, which was just set from the title field.
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		Label labelMessage = new Label(headerArea, SWT.NONE);
		StringBuffer message = new StringBuffer();
		// The header text is the first message followed by the fixed question, each ending in a
		// line separator.
		message.append(messageFirst).append(br);
		message.append("商品一覧に追加しますか？").append(br);
		labelMessage.setText(message.toString());
		labelMessage.setFont(posMain.getNormalFont());

		Label labelBarcode = new Label(middleArea, SWT.NONE);
		labelBarcode.setText(String.format("バーコード：%s", itemMst.getBarcode()));
		labelBarcode.setFont(posMain.getNormalFont());

		Label labelItemCd = new Label(middleArea, SWT.NONE);
		// The item number comes from the composite id object, not directly from ItemMst.
		labelItemCd.setText(String.format("商品番号：%s", itemMst.getComp_id().getItemCd()));
		labelItemCd.setFont(posMain.getNormalFont());

		Label labelItemName = new Label(middleArea, SWT.NONE);
		labelItemName.setText(String.format("商品名：%s", itemMst.getItemName()));
		labelItemName.setFont(posMain.getNormalFont());

		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]はい　[ESC]いいえ");
		labelFooter.setFont(posMain.getNormalFont());

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　は　い　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// close() is skipped once the shell is disposed, since calling it on a disposed
				// widget throws; YES is recorded either way, after the close.
				if (!shell.isDisposed()) {
					shell.close();
				}
				resultYES();
			}
		});

		Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　いいえ　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!shell.isDisposed()) {
					shell.close();
				}
				// Same order as the yes button: close first, then record NO.
				resultNO();
			}
		});

		// Forces a layout pass now that all children exist, so they get their positions and sizes
		// from the grid layouts.
		base.layout();

		return base;
	}

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	@Override
	public Control[] getAllControl() {
		// Returns null: this dialog has no input fields to report.
		return null;
	}

}
