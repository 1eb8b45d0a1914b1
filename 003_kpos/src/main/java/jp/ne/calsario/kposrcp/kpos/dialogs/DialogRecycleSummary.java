/*
 * Builds the purchase-summary confirmation dialog. Its message says that purchase data since the
 * previous summary will be totalled and printed, and it offers OK and Cancel. createDialog stacks
 * header, middle, footer and button areas on one base panel, like the settlement dialog but with
 * no input fields or totals. OK passes this dialog to PosRecycleSummary.enterDialogRecycleSummary
 * and then closes the shell in every case, while Cancel only closes it.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycleSummary;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 呼出メニュー【買取集計】を管理するクラスです。
 *
 */
public class DialogRecycleSummary extends DialogAbstract {

	/** ログ */
	private static Log log = LogFactory.getLog(DialogRecycleSummary.class);

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected Composite createDialog(final Display display, final Shell shell) {
		// 買取集計確認ダイアログ生成開始
		log.debug("買取集計確認ダイアログ生成開始");
		shell.setText("買取集計");
		// Fixed window size of 500 by 313 pixels.
		shell.setSize(500, 313);
		shell.setLayout(new GridLayout(1, true));

		// 変更用のベースパネルを生成
		Composite base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		final Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));

		// 取引明細エリア
		final Composite middleArea = new Composite(base,SWT.NONE );
		// Four equal-width columns, although the only thing placed here is one empty spacer label.
		middleArea.setLayout(new GridLayout(4, true));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		final Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));

		// 取引ボタン
		final Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));
		
		// タイトル
		final Label labelTopTitle = new Label(headerArea, SWT.NONE);
		// Copies the title set on the shell above, so the heading matches the window title.
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		// コメント
		final Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage
		.setText("\n前回の買取集計以降の買取データを集計します。\n"
				+ "[Enter]キーで買取集計票を印字します。");
		labelMessage.setFont(posMain.getNormalFont());

		// 空ラベル
		final Label labelSpacer = new Label(middleArea, SWT.NONE);
		labelSpacer.setText("");
		labelSpacer.setFont(posMain.getNormalFont());

		final Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]印字　[ESC]取消し");
		labelFooter.setFont(posMain.getNormalFont());

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　Ｏ　Ｋ　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A new PosRecycleSummary is created on every press. No result from
				// enterDialogRecycleSummary is checked, so the shell is closed after the call
				// unless it is already disposed.
				final PosRecycleSummary posRecycleSummary = new PosRecycleSummary(posMain);
				posRecycleSummary.enterDialogRecycleSummary(instance);
				if (!shell.isDisposed()) shell.close();
			}
		});

		final Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Cancel does no processing; the dispose check avoids closing a shell that is
				// already disposed.
				if (!shell.isDisposed()) shell.close();
			}
		});
		// 買取集計確認ダイアログ生成終了
		log.debug("買取集計確認ダイアログ生成終了");
		return base;
	}

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	@Override
	protected Control[] getAllControl() {
		return null;
	}

	public Shell getShell() {
		// Returns the shell held by the base class.
		return shell;
	}


}
