/*
 * Builds the confirmation step for moving goods out ("出庫") to another store. It shows a 460x282
 * shell with a title, a message naming the current store, a bordered info area, a key hint and
 * OK/cancel buttons. The destination store code arrives through setMoveStoreCd before the dialog
 * is created, as DialogMoveStore's OK handler does. createDialog first calls initialize to capture
 * the selected tab and its item list, then stacks four areas. The OK handler passes the dialog to
 * PosMove.enterDialogMove and closes the shell only when that call returns true.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.List;

import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.logic.PosMove;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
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

/*
* 出庫確認ダイアログ
*/
public class DialogMoveConfirm extends DialogAbstract{

    /**
     * Destination store code; it stays empty until a caller sets it before create.
     */
    private String     moveStoreCd = "";
    /**
     * Captured by initialize when the dialog is built, so these reflect the tab selected at that
     * moment, not any later tab change.
     */
    private int        tabSelectionIndex = 0;
    private ItemList   itemList = null;

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
     */
    public Composite createDialog(Display display, final Shell shell) {

        // Must run before any content is built, because it records which tab's slip this dialog
        // applies to.
        initialize();

        Composite base = null;

        // Example: "出庫" plus "確認" gives the title "出庫確認". The header label below copies it through
        // shell.getText, so the title has to be set first.
        shell.setText(getTitleHeader() + "確認");
        shell.setSize(new Point(460,282));
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 1;
        gridLayout4.makeColumnsEqualWidth = true;
        // A single column makes the header, middle, footer and button areas stack vertically in
        // creation order.
        shell.setLayout(gridLayout4);

        base = new Composite(shell, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.makeColumnsEqualWidth = true;
        base.setLayout(gridLayout);
        base.setLayoutData(new ExGridData().getGridData(true,true,true,true));

        // HEADER
        Composite headerArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.numColumns = 1;
            gridLayout2.makeColumnsEqualWidth = false;
            headerArea.setLayout(gridLayout2);
        }
        // MIDDLE

        Composite middleArea = new Composite(base, SWT.BORDER);
        {
            GridLayout gridLayout2 = new GridLayout();
            // Three columns are declared, but the area receives only the single move-info label.
            gridLayout2.numColumns = 3;
            gridLayout2.makeColumnsEqualWidth = false;
            middleArea.setLayout(gridLayout2);
            middleArea.setLayoutData(new ExGridData().getGridData(true,true,true,true));
        }

        // FOOTER
        Composite footerArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.numColumns = 1;
            gridLayout2.makeColumnsEqualWidth = false;
            footerArea.setLayout(gridLayout2);
        }

        // BOTTOM
        Composite buttonArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout3 = new GridLayout();
            // Ten columns keep the buttons on one row; only three cells are filled: OK, a spacer
            // and cancel.
            gridLayout3.numColumns = 10;
            gridLayout3.makeColumnsEqualWidth = false;
            buttonArea.setLayout(gridLayout3);
        }

        // HEADER
        {
            Label labelTopTitle = new Label(headerArea, SWT.NONE);
            labelTopTitle.setText(shell.getText());
            labelTopTitle.setFont(posMain.getLargeFont());
        }
        {
            Label labelMessage = new Label(headerArea, SWT.NONE);
            // Example: with a current store named "Store A", the text is "現在の店舗：Store A", two
            // newlines, then "商品を本当に出庫しますか？" and the Enter hint.
            labelMessage.setText(getLabelMessage());
            labelMessage.setFont(posMain.getNormalFont());
        }

        // MIDDLE
        {
            // The CLabel is made through CLabelCreator with the KEY_IMG_BG_STRIPE_LIGHT key and
            // the plugin's image registry, which gives the info area its background.
            CLabelCreator labelCreator = new CLabelCreator(middleArea, SWT.NONE, Constants.KEY_IMG_BG_STRIPE_LIGHT);
            labelCreator.setImageRegistry(Activator.getDefault().getImageRegistry());
            CLabel labelMoveInfo = labelCreator.create();
            labelMoveInfo.setLayoutData(new ExGridData().getGridData(true,true,true,true));
            labelMoveInfo.setFont(posMain.getNormalFont());
            // getMoveInfo returns an empty string, so the area shows only its background.
            labelMoveInfo.setText(getMoveInfo());
        }

        // FOOTER
        {
            Label labelFooter= new Label(footerArea, SWT.NONE);
            // The hint names Enter for confirm and Esc for cancel, matching the two buttons below.
            labelFooter.setText("[ENTER]決定　[ESC]取消し");
            labelFooter.setFont(posMain.getNormalFont());
        }

        // BOTTOM
        {
            {
                buttonOk = new Button(buttonArea, SWT.NONE);
                buttonOk.setText("　　Ｏ　Ｋ　　");
                buttonOk.setFont(posMain.getLargeFont());
                buttonOk.addSelectionListener(new SelectionAdapter(){
                    public void widgetSelected(
                            SelectionEvent e) {
                        // A fresh PosMove performs the move for this dialog. When enterDialogMove
                        // returns false the dialog stays open. The isDisposed check keeps close
                        // from being called on a shell already disposed during that call.
                        PosMove posMove = new PosMove(posMain);
                        if(posMove.enterDialogMove(instance) && !shell.isDisposed()) {
                            shell.close();
                        }
                    }
                });
            }
            {
                // A blank label acts as a spacer between the OK and cancel buttons.
                Label work1 = new Label(buttonArea, SWT.NONE);
                work1.setText("    ");
                work1.setFont(posMain.getNormalFont());
            }
            {
                buttonCancel = new Button(buttonArea, SWT.NONE);
                buttonCancel.setText("　　取消し　　");
                buttonCancel.setFont(posMain.getLargeFont());
                buttonCancel.addSelectionListener(new SelectionAdapter(){
                    public void widgetSelected(
                            SelectionEvent e) {
                        // Cancel only closes the shell; PosMove is never called.
                        shell.close();
                    }
                });
            }
        }

        return base;
    }

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
     */
    public Control[] getAllControl() {
        // Returns null rather than an array of controls.
        return null;
    }

    public void setMoveStoreCd(String moveStoreCd) {
        this.moveStoreCd = moveStoreCd;
    }

    public String getMoveStoreCd() {
        return this.moveStoreCd;
    }

    /*
    * 選択中タブの情報取得
    */
    private void initialize() {
        // The item list is taken from getPosAbstract() at the tab folder's selection index. A tab
        // must be selected, because SWT returns -1 when none is, and the array access would then
        // throw.
        tabSelectionIndex = posMain.getPosTabFolder().getTabFolder().getSelectionIndex();
        itemList = posMain.getPosTabFolder().getPosAbstract()[posMain.getPosTabFolder().getTabFolder().getSelectionIndex()].getItemList();
    }

    /*
    * 出庫タイトル取得
    */
    private String getTitleHeader() {
        return "出庫";
    }

    /*
     * ラベルメッセージの設定
     */
    private String getLabelMessage(){
        String label = "";
        //---------------------
        // change message...
        //---------------------
        String[] message = new String[] {
            "現在の店舗：<%1>\n\n",
            "商品を本当に<%2>しますか？\n［Enter］キーで決定します。"
        };
        //---------------------
        label = message[0].replaceAll("<%1>", getStoreName());
        label = label.concat(message[1].replaceAll("<%2>", getTitleHeader()));
        return label;
    }

    /*
     * 出庫情報の設定
     */
    public String getMoveInfo() {
        // Public and returns an empty string, which the middle label displays.
        return "";
    }


    /*
     * 店舗名の取得
     */
    private String getStoreName() {

        String storeName = null;

        try {
            // Called without an argument, this gives the name shown as the current store. A
            // missing master entry yields an empty name, so the message still builds.
            storeName = MstManager.getInstance().findStoreNameByCD();
        } catch (AbsentMstException e) {
            storeName = "";
        }

        return storeName;
    }


    /*
     * 出庫先店舗名の取得
     */
    private String getMoveStoreName(String storeCd) {

        String storeName = null;

        try {
            storeName = MstManager.getInstance().findStoreNameByCD(storeCd);
        } catch (AbsentMstException e) {
            storeName = "";
        }

        return storeName;
    }

    /*
     * 出庫先店舗名の取得
     */
    private String getMoveStoreName() {

        String storeName = itemList.getTableItemList().getItem(0).getText(13);

        List<StoreMst> list = MstManager.getInstance().getStoreMstList();
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getStoreName().equals( storeName )) {
                setMoveStoreCd(list.get(i).getStoreCd());
                break;
            }
        }

        return storeName;
    }
}
