/*
 * Builds the product-selection dialog for a scanned barcode that matches more than one item,
 * listing the given ItemMst records in a ScanList table under a message with the barcode and match
 * count. createDialog lays out header, list, footer and button rows, and uses the posMain,
 * buttonOk, buttonCancel and instance members inherited from DialogAbstract. The OK button hands
 * the dialog to PosScan.enterDialog, which can read back the chosen row through getSelectedData
 * and getBarcode. The cancel button only closes the shell. scanList is created inside
 * createDialog, so getAllControl and getSelectedData must not be called before it.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.ScanList;
import jp.ne.calsario.kposrcp.kpos.logic.PosScan;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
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
 * バーコードに該当する商品が複数ある場合の商品選択ダイアログ
 * 
 */
public class DialogScan extends DialogAbstract {

    /** ログオブジェクト */
    private static Log log = LogFactory.getLog(DialogScan.class);

    /** br */
    private static final String BR = System.getProperty("line.separator");

    /** バーコード */
    private String barcode = null;

    /** 商品詳細情報リスト */
    private List<ItemMst> bodyList = null;

    /** 商品選択リストオブジェクト */
    private ScanList scanList = null;

    /**
     * コンストラクタ
     * 
     * @param barcode
     * @param list
     */
    public DialogScan(String barcode, List<ItemMst> list) {
        // Only stores the inputs; no widgets exist until createDialog runs. The list must not be
        // null, because createDialog reads its size for the message.
        this.barcode = barcode;
        this.bodyList = list;
    }

    /**
     * ダイアログ
     * 
     * @param display
     * @param shell
     * @return
     */
    protected Composite createDialog(final Display display, final Shell shell) {
        log.debug("商品選択ダイアログ生成開始");

        StringBuffer message = new StringBuffer();
        Composite base = null;
        shell.setText("商品選択一覧");
        // The shell is fixed at 700 by 575 pixels before the content is built.
        shell.setSize(new Point(700, 575));
        shell.setLayout(new GridLayout(1, true));

        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        // The base composite fills the shell in both directions and takes any spare space.
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // 上部
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        // 中部
        Composite middleArea = new Composite(base, SWT.NONE);
        middleArea.setLayout(new GridLayout(1, false));
        // Only the middle row gets fill and grab layout data, so the header and footer keep their
        // preferred height and the list takes the rest.
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // 商品選択リスト
        scanList = new ScanList(posMain, bodyList);
        // scanList is assigned here and is null before this point. getAllControl and
        // getSelectedData both dereference it.
        scanList.createScanList(middleArea);

        // 下部
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));

        // ボタン
        Composite buttonArea = new Composite(base, SWT.NONE);
        // Ten columns let the OK button, the spacer label and the cancel button sit in one row.
        buttonArea.setLayout(new GridLayout(10, false));

        // 商品タイトル
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        // Repeats the shell title set above, so the title must be set before this line.
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());

        // 商品メッセージ
        Label labelMessage = new Label(headerArea, SWT.NONE);
        // For example, barcode "123" with three matching items gives "バーコード番号「123」に該当する商品が
        // 3件存在します。".
        message.append(String.format("バーコード番号「%s」に該当する商品が %d件存在します。", barcode, bodyList.size()));
        // BR is the platform line separator read from the system properties, so the label breaks
        // lines natively.
        message.append(BR);
        message.append("商品を選択してください。");
        message.append(BR);
        message.append("マウスクリックか[↓][↑]キーで選択します。");
        message.append(BR);
        message.append("選択したあとに[Enter］キーで決定します。");
        labelMessage.setText(message.toString());
        labelMessage.setFont(posMain.getNormalFont());

        // 注意メッセージ
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し　[↓][↑]行選択");
        labelFooter.setFont(posMain.getNormalFont());

        // OKボタン
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                // 選択商品の確定
                PosScan posScan = new PosScan(posMain, shell);
                posScan.enterDialog(instance);
            }
        });

        // Workラベル
        Label work1 = new Label(buttonArea, SWT.NONE);
        // Blank text that only spaces the two buttons apart.
        work1.setText("    ");
        work1.setFont(posMain.getNormalFont());

        // キャンセルボタン
        buttonCancel = new Button(buttonArea, SWT.NONE);
        buttonCancel.setText("　　取消し　　");
        buttonCancel.setFont(posMain.getLargeFont());
        buttonCancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                // パネルの終了
                shell.close();
            }
        });

        log.debug("商品選択ダイアログ生成終了");

        return base;
    }

    /**
     * 全コントロール
     * 
     * @return
     */
    protected Control[] getAllControl() {
        Control[] objects = null;

        // The array has one element, the list's table.
        objects = new Control[1];
        objects[0] = scanList.getTableScanList();

        return objects;
    }

    /**
     * 選択データの取得
     * 
     * @return
     */
    public ItemMst getSelectedData() {
        // Delegates to the list, so it reflects the row selected at the time of the call.
        return scanList.getSelectedData();
    }

    /**
     * バーコードの取得
     * 
     * @return
     */
    public String getBarcode() {
        return barcode;
    }
}
