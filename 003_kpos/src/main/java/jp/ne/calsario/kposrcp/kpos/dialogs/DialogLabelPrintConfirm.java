/*
 * Confirmation dialog asking whether to print labels. createDialog builds a fixed-size shell with
 * title, message, key-hint footer and OK/Cancel buttons. Clicking OK runs LabelPrint.executePrint
 * with posMain and closes the shell, while Cancel only closes it. The Enter branch of
 * DialogKeyEventHandler does the same print-and-close for this dialog name.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelAbstract;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelPrint;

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
 * ラベル印刷確認ダイアログを表示する
 *
 */
public class DialogLabelPrintConfirm extends DialogAbstract {

	/*
	 * (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog()
	 */
	@Override
	public Composite createDialog(final Display display, final Shell shell) {
		
		Composite base = null;
		Composite headerArea = null;
		Composite footerArea = null;
		Composite buttonArea = null;
		Label label_TopTitle = null;	//タイトル
		Label label_Message = null;		//メッセージ
		Label label_Footer = null;		//フッター
		Label work1 = null;
		
		shell.setText("ラベル印刷確認");
		shell.setSize(new Point(460, 200));
		shell.setLayout(new GridLayout(1, true));
		
		// ベース用コンポジットの準備
		base = new Composite(shell, SWT.NULL);
		// The one-column grid stacks the child areas in creation order: header, then footer, then
		// buttons.
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));	// (GridLayoutの場合のみ）

		// ヘッダー用コンポジットの準備
		headerArea = new Composite(base, SWT.NULL);
		headerArea.setLayout(new GridLayout(1, false));

		// フッター用コンポジットの準備
		footerArea = new Composite(base, SWT.NULL);
		footerArea.setLayout(new GridLayout(1, false));
		
		// ボタン・エリアの準備
		buttonArea = new Composite(base, SWT.NULL);
		// Ten columns leave room for the OK button, the spacer label and the Cancel button on a
		// single row.
		buttonArea.setLayout(new GridLayout(10, false));
		
		// タイトル部を設定する。
		label_TopTitle = new Label(headerArea, SWT.NULL);
		// The title repeats the shell text set above.
		label_TopTitle.setText(shell.getText());
		label_TopTitle.setFont(posMain.getLargeFont());
		
		label_Message = new Label(headerArea, SWT.NULL);
		label_Message.setText("ラベルを印刷しますか？");
		label_Message.setFont(posMain.getNormalFont());

		// フッター部を設定する。
		label_Footer = new Label(footerArea, SWT.NULL);
		label_Footer.setText("[ENTER]決定　[ESC]取消し");
		label_Footer.setFont(posMain.getNormalFont());

		// buttonOk and buttonCancel are fields inherited from DialogAbstract.
		this.buttonOk = new Button(buttonArea, SWT.NULL);
		this.buttonOk.setText("　　Ｏ　Ｋ　　");
		this.buttonOk.setFont(posMain.getLargeFont());
		this.buttonOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Prints with posMain and then always closes the shell, without reading any result
				// from executePrint.
				LabelAbstract labelPrint = new LabelPrint();
				labelPrint.executePrint(posMain);
				shell.close();
			}
		});

		// 隙間を開ける為にボタンじゃないボタンを置いてみる・・・
		work1 = new Label(buttonArea, SWT.NULL);
		// A label of four spaces acts as a gap between the two buttons.
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());
		
		this.buttonCancel = new Button(buttonArea, SWT.NULL);
		this.buttonCancel.setText("　　取消し　　");
		this.buttonCancel.setFont(posMain.getLargeFont());
		this.buttonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		return base;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	@Override
	public Control[] getAllControl() {
		// Returns null in place of a control array.
		return null;
	}

}
