/*
 * Purchase assessment confirmation dialog. It shows the total item count and the total purchase
 * amount, taken from the main window's tab folder, in two text fields. On OK it hands itself to
 * PosRecycle.enterDialogAssessment and closes only when that returns true; Cancel just closes. The
 * getters return the text as displayed, so the recycle logic can read the values back from this
 * instance.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DialogAssessment extends DialogAbstract {
    
    private static Log log = LogFactory.getLog(DialogAssessment.class);
    
    /**
     * Both fields are filled once by initText; the getters return whatever text they hold at that
     * moment.
     */
    private Text recycleItemQuantityTotal = null;
    private Text recycleItemAmount = null;

    //-------------------------------------------------------------------------------------------------
    // 		メソッド群
    //-------------------------------------------------------------------------------------------------

    //---------------------------------------
    // create dialog
    //---------------------------------------
    @Override
    public Composite createDialog(Display display, Shell shell) {

        //------- ダイアログ生成
        log.debug("買取査定ダイアログ生成開始");
        Composite base = null;
        shell.setText("査定額確認");
        // The fixed size must be set here because DialogAbstract centres the shell using getSize()
        // after this method returns.
        shell.setSize(new Point(450, 300));
        shell.setLayout(new GridLayout(1, true));
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //------- 各エリア生成
        Composite headerArea = new Composite(base, SWT.NONE);
        // This header is a local variable, not the inherited headerArea field, so the base class
        // adds no focus listener to it; with getAllControl returning null, that listener would do
        // nothing anyway.
        headerArea.setLayout(new GridLayout(1, false));
        Composite middleArea = new Composite(base, SWT.BORDER);
        // Three columns, one per item: caption, value field and unit. The six widgets below
        // therefore form two rows, 商品点数/count/点 and 買取合計/amount/円.
        middleArea.setLayout(new GridLayout(3, false));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));
        Composite buttonArea = new Composite(base, SWT.NONE);
        // Only the first three of the ten columns are used, for OK, the spacer label and Cancel.
        buttonArea.setLayout(new GridLayout(10, false));

        //------- 各部品配置
        //
        //---------------------------
        // ヘッダ部
        //---------------------------
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        // Repeats the shell title, so shell.setText must run before this line.
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());

        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("買取の商品点数と買取合計を確認して下さい。\n［Enter］キーで買取ご確認票を印字します。");
        labelMessage.setFont(posMain.getNormalFont());

        //---------------------------
        // 中央部
        //---------------------------
        //商品点数
        Label labelRecycleItemQuantityTotal = new Label(middleArea, SWT.NONE);
        labelRecycleItemQuantityTotal.setText("商品点数");
        labelRecycleItemQuantityTotal.setFont(posMain.getNormalFont());

        recycleItemQuantityTotal = new QuantityText(posMain, middleArea).getText(false);
        recycleItemQuantityTotal.setBackground(JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_POS_RURIKON));
        recycleItemQuantityTotal.setForeground(JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE));
        recycleItemQuantityTotal.setFont(JFaceResources.getFontRegistry().getBold(Constants.KEY_FONT_POS_EXLARGE_N));
        GridData gridData = new GridData();
        // The same 150-pixel width hint is given to both value fields so that they line up.
        gridData.widthHint = 150;
        recycleItemQuantityTotal.setLayoutData(gridData);

        Label labelRecycleItemQuantityTotalEnd = new Label(middleArea, SWT.NONE);
        labelRecycleItemQuantityTotalEnd.setText("点");
        labelRecycleItemQuantityTotalEnd.setFont(posMain.getNormalFont());

        //買取合計
        Label labelRecycleItemAmount = new Label(middleArea, SWT.NONE);
        labelRecycleItemAmount.setText("買取合計");
        labelRecycleItemAmount.setFont(posMain.getNormalFont());

        recycleItemAmount = new MoneyText(posMain, middleArea).getText(false);
        recycleItemAmount.setBackground(JFaceResources.getColorRegistry().get(Constants.KEY_COLOR_POS_KOHIKI));
        recycleItemAmount.setForeground(JFaceResources.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE));
        recycleItemAmount.setFont(JFaceResources.getFontRegistry().getBold(Constants.KEY_FONT_POS_EXLARGE_N));
        gridData = new GridData();
        gridData.widthHint = 150;
        recycleItemAmount.setLayoutData(gridData);

        Label labelRecycleItemAmountEnd = new Label(middleArea, SWT.NONE);
        labelRecycleItemAmountEnd.setText("円");
        labelRecycleItemAmountEnd.setFont(posMain.getNormalFont());

        //---------------------------
        // フッタ部
        //---------------------------
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]印字　[ESC]取消し");
        labelFooter.setFont(posMain.getNormalFont());

        //---------------------------
        // ボタン部
        //---------------------------
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                recycleItemAmount.setFocus();
                // PosRecycle receives this dialog and decides the outcome; a false return leaves
                // the dialog open for another try.
                PosRecycle posRecycle = new PosRecycle(posMain);
                //処理が成功したらダイアログを閉じる
                if (posRecycle.enterDialogAssessment(instance)) {
                    // The logic may already have disposed the shell, and calling close on a
                    // disposed shell throws SWTException.
                    if (!shell.isDisposed()) {
                        shell.close();
                    }
                }
            }
        });

        // A label of four spaces acts as a gap between the OK and Cancel buttons.
        Label work1 = new Label(buttonArea, SWT.NONE);
        work1.setText("    ");
        work1.setFont(posMain.getNormalFont());

        buttonCancel = new Button(buttonArea, SWT.NONE);
        buttonCancel.setText("　　取消し　　");
        buttonCancel.setFont(posMain.getLargeFont());
        buttonCancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Closing fires DialogAbstract's shellClosed listener, which frees the open-dialog
                // slot; result is left as it was.
                shell.close();
            }
        });

        //------- 初期値設定
        shell.layout();
        // The values are read from the tab folder once, when the dialog is created, and are not
        // refreshed while it is open.
        initText();

        log.debug("買取査定ダイアログ生成終了");
        return base;
    }

    //------ 商品点数と買取合計の初期表示
    private void initText() {
        //商品点数取得
        recycleItemQuantityTotal.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcQuantityTotal()));
        //買取合計取得
        recycleItemAmount.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcRecycleItemAmount()));

    }

    //------ 表示値の取得
    public String getRecycleItemAmount() {
        // Returns the field text as initText wrote it through PosNumberUtils.commaFormat, unless
        // it has been edited since, so a caller that parses it must accept that format.
        return recycleItemAmount.getText();

    }

    public String getRecycleItemQuantityTotal() {
        // Same rule as the amount: this is the formatted display text, not a number.
        return recycleItemQuantityTotal.getText();

    }

    @Override
    public Control[] getAllControl() {
        // With null there is no ordered control list: PosTraverseHandler receives null and the
        // base class's header focus redirect does nothing.
        return null;
    }
}
