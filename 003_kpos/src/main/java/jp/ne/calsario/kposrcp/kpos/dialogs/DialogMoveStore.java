/*
 * Lets the user choose the destination store for moving goods out of the slip selected in the
 * current tab. createDialog fills posStore through setStoreCombo, hands that list to StoreCombo to
 * build the combo, and lays out a title, message, label plus combo, key hint and OK/cancel
 * buttons. On OK the chosen store's code goes into a new DialogMoveConfirm, this shell closes, and
 * the confirmation dialog is created and registered with the key event handler. The combo's
 * selection index is read as a position in posStore, so both must keep the same order.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.StoreCombo;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DialogMoveStore extends DialogAbstract {

    /*
    * POSコントロール用
    */
    private Combo  storeList = null;
    /**
     * Candidate stores in the order setStoreCombo adds them; getStoreSelection indexes this list
     * with the combo's selection index.
     */
    private List<StoreMst>  posStore = new ArrayList<StoreMst>();

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
     */
    public Composite createDialog(Display display, final Shell shell) {

        Composite base = null;

        // The title "店舗選択" is later copied into the header label through shell.getText.
        shell.setText("店舗選択");
        shell.setSize(new Point(460, 282));
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 1;
        gridLayout4.makeColumnsEqualWidth = true;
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
            gridLayout2.numColumns = 3;
            // Three equal columns place the "移動先店舗" label and the combo side by side.
            gridLayout2.makeColumnsEqualWidth = true;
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
            labelMessage.setText(getLabelMessage());
            labelMessage.setFont(posMain.getNormalFont());
        }

        // MIDDLE
        {
            Label labelStoreList = new Label(middleArea, SWT.NONE);
            labelStoreList.setText(getLabelStore());
            labelStoreList.setFont(posMain.getNormalFont());
        }
        {
            // posStore has to be filled before StoreCombo receives it. Each createDialog call on
            // the same instance appends to the same list again.
            setStoreCombo();
            storeList = (new StoreCombo(posMain, middleArea, posStore)).getCombo();
        }

        // FOOTER
        {
            Label labelFooter= new Label(footerArea, SWT.NONE);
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
                        // The destination code is read before shell.close(). Once the shell is
                        // disposed the combo is disposed too, and SWT throws on getSelectionIndex.
                        DialogMoveConfirm dialogMoveConfirm = new DialogMoveConfirm();
                        dialogMoveConfirm.setMoveStoreCd(getStoreSelection().getStoreCd());
                        shell.close();
                        DialogAbstract dialog = dialogMoveConfirm;
                        // The confirm dialog is created on the current display and then set as the
                        // key event handler's dialog, replacing this one.
                        dialog.create(posMain, Display.getCurrent(), SWT.NONE);
                        posMain.getKeyEventHandler().setDialog(dialog);
                    }
                });
            }
            {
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
                        // Cancel closes the shell without opening the confirm dialog.
                        shell.close();
                    }
                });
            }
        }

        //---------------------
        return base;
    }

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
     */
    public Control[] getAllControl() {
        Control[] objects = null;
        objects = new Control[1];

        // Only the combo is exposed, as the single entry of a one-element array.
        objects[0] = storeList;

        return objects;
    }

    /*
     * 選択店舗の取得
     */
    public StoreMst getStoreSelection(){
        // Precondition: a combo entry is selected. With none selected, getSelectionIndex returns
        // -1 and List.get throws IndexOutOfBoundsException.
        return posStore.get(storeList.getSelectionIndex());
    }

    /*
     * 自店舗以外の移動先候補店舗の設定
     */
    private void setStoreCombo() {
        // Example: stores 001 Main, 002 East and 003 West, with own code 001. If the slip's store
        // name is "West", only 003 is added; if the name is empty, 002 and 003 are added.
        List<StoreMst> list = MstManager.getInstance().getStoreMstList();
        String storeCd = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD);
        String storeName = getStoreName();
        for(int i = 0; i < list.size(); i++) {
            // The store whose code matches the STORE_CD preference is never offered.
            if(!list.get(i).getStoreCd().equals(storeCd)) {
                // When PosStringUtils.isEmpty reports the slip's store name as empty, every other
                // store is offered. Otherwise only stores whose name equals it exactly are
                // offered, so duplicate names each yield a separate entry.
                if(!PosStringUtils.isEmpty( storeName )) {
                    if(list.get(i).getStoreName().equals( storeName )) {
                        posStore.add(list.get(i));
                    }
                } else {
                    posStore.add(list.get(i));
                }
            }
        }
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
            "<%2>（<%3>側）の店舗を選択して下さい。\n［Enter］キーで決定します。"
        };
        //---------------------

        // 店舗名設定
        try {
            // The label is built from message[0] alone. If the current store has no master entry,
            // the exception is swallowed and the label stays empty.
            label = message[0].replaceAll("<%1>", MstManager.getInstance().findStoreNameByCD());
        } catch (AbsentMstException e) {
            ;
        }

        return label;
    }

    /*
    * 店舗ラベルの取得
    */
    private String getLabelStore(){
        return "移動先店舗";
    }

    /*
    * タブの選択インデックス取得
    */
    private int getTabSelectionIndex(){
        // Returns the tab folder's selection index, which SWT reports as -1 when no tab is
        // selected.
        return posMain.getPosTabFolder().getTabFolder().getSelectionIndex();
    }

    /*
    * 選択した伝票の店舗名
    */
    private String getStoreName(){
        // Returns the text in column 13 of the selected row, which setStoreCombo compares with
        // store names. A row must be selected for this call to work.
        return posMain.getPosTabFolder().getPosAbstract()[getTabSelectionIndex()].getItemList().getTableItemSelected().getText(13);
    }
}
