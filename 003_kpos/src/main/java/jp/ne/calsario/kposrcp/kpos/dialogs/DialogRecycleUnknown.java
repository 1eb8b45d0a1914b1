/*
 * Builds the warning dialog for an item that has no master record, where the operator picks a
 * class and a rank and types a JAN code twice. The class combo lists only master classes whose
 * recycle flag equals RECYCLE_FLAG_ON. Each change of class reloads the ranks for that class and
 * refills the rank combo. posClass and posRank are read by the combos' selection index, so each
 * list must stay in the same order as its combo's items. The OK button hands this instance to
 * PosRecycle.enterDialogUnknown and closes the shell only when that call returns true.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ClassCombo;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.RankCombo;
import jp.ne.calsario.kposrcp.kpos.gui.component.StringText;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycle;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 買取未知商品ダイアログ<br>
 *
 */
public class DialogRecycleUnknown extends DialogAbstract {

    /** ロガー. */
    private static Log log = LogFactory.getLog(DialogRecycleUnknown.class);

    /** 分類リスト */
    private List<ClassMst> posClass = null;
    /** ランクリスト */
    private List<RankMst> posRank = null;

    /** JANコードコントロール */
    private Text officialBarcode = null;
    /** JANコード(確認用)コントロール */
    private Text officialBarcodeConfirm = null;
    /** キー：分類リストコントロール */
    private Combo keyClassList = null;
    /** キー：ランクリストコントロール */
    private Combo keyRankList = null;


    @Override
    public Composite createDialog(Display display, final Shell shell) {

        log.debug("買取未知商品ダイアログ生成開始");

        Composite base = null;
        shell.setText("警告");
        shell.setSize(new Point(660, 350));
        shell.setLayout(new GridLayout(1, true));

        // ダイアログの配置
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // ダイアログの構成
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));
        Composite middleArea = new Composite(base, SWT.BORDER);
        middleArea.setLayout(new GridLayout(4, false));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));
        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));

        // タイトル領域生成
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText("マスター無し商品です");
        labelTopTitle.setFont(posMain.getLargeFont());

        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("\nただし、新刊未登録の商品に限り、次の項目を入力して買取ることができます。\n［Enter］キーで設定します。");
        labelMessage.setFont(posMain.getNormalFont());

        // 入力項目領域生成
        // キー：分類コンボボックス（コンボボックス）
        Label labelKeyClass = new Label(middleArea, SWT.NONE);
        labelKeyClass.setText("分　　類　");
        labelKeyClass.setFont(posMain.getNormalFont());
        // posClass must be filled before the ClassCombo is built from it. The class combo must
        // also exist before setRankCombo runs below, because that method reads the class
        // selection.
        setClassCombo();
        keyClassList = new ClassCombo(posMain, middleArea, posClass).getCombo();
        keyClassList.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                log.debug("分類選択変更");
                // The rank list is replaced first, and then RankCombo.refresh repopulates the rank
                // combo from it, so rank indexes always refer to the current class's ranks.
                setRankCombo();
                RankCombo.refresh(keyRankList, posRank);
            }
        });
        // キー：ランクコンボボックス（コンボボックス）
        Label labelKeyRank = new Label(middleArea, SWT.NONE);
        labelKeyRank.setText("　　　ランク　");
        labelKeyRank.setFont(posMain.getNormalFont());
        setRankCombo();
        keyRankList = new RankCombo(posMain, middleArea, posRank).getCombo();
        // 代表JANコード（テキストボックス）
        Label labelOfficialBarcode = new Label(middleArea, SWT.NONE);
        labelOfficialBarcode.setText("JANコード　");
        labelOfficialBarcode.setFont(posMain.getNormalFont());
        officialBarcode = new StringText(posMain, middleArea, 13).getText(false);
        officialBarcode.setLayoutData(new ExGridData().getGridData(true, true, false, false));
        // The middle grid has four columns. Class and rank each take a label and a combo on one
        // row, and each JAN text spans the three columns after its label so it fills its own row.
        // This layout data replaces the one set just above.
        GridData gridData = new ExGridData().getGridData(true, true, false, false);
        gridData.horizontalSpan = 3;
        officialBarcode.setLayoutData(gridData);
        // JANコード（確認）（テキストボックス）
        Label labelOfficialBarcodeConfirm = new Label(middleArea, SWT.NONE);
        labelOfficialBarcodeConfirm.setText("JANコード（確認）　");
        labelOfficialBarcodeConfirm.setFont(posMain.getNormalFont());
        officialBarcodeConfirm = new StringText(posMain, middleArea, 13).getText(true);
        gridData = new ExGridData().getGridData(true, true, false, false);
        gridData.horizontalSpan = 3;
        officialBarcodeConfirm.setLayoutData(gridData);

        // フッター・ボタン領域生成
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]設定　[ESC]取消し　[Tab]フォーカス移動");
        setIgnoreTab(false);
        labelFooter.setFont(posMain.getNormalFont());

        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　設　定　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                keyRankList.setFocus();
                PosRecycle posRecycle = new PosRecycle(posMain);
                // The shell is closed only when the entry succeeds and the shell is still open. On
                // failure the dialog stays open so the operator can correct the input.
                if (posRecycle.enterDialogUnknown(instance) && !shell.isDisposed()) {
                    shell.close();
                }
            }
        });
        Label work1 = new Label(buttonArea, SWT.NONE);
        work1.setText("    ");
        work1.setFont(posMain.getNormalFont());
        buttonCancel = new Button(buttonArea, SWT.NONE);
        buttonCancel.setText("　　取消し　　");
        buttonCancel.setFont(posMain.getLargeFont());
        buttonCancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                shell.close();
            }
        });

        log.debug("買取未知商品ダイアログ生成終了");

        return base;

    }

    @Override
    public Control[] getAllControl() {
        Control[] objects = null;

        // The array holds the class combo, the rank combo and the confirmation JAN text, in that
        // order. The first JAN text is not included.
        objects = new Control[] {
            keyClassList
            , keyRankList
            , officialBarcodeConfirm
        };

        return objects;
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, putting that one message on
     * the status bar. It returns true only when all checks pass. Only the confirmation field is
     * checked for digits and length, and the first JAN field is then covered by the equality test.
     * For example, a 12-digit confirmation passes the digit check and fails the 13-digit check,
     * while two 13-digit codes that differ in one digit fail only the last check.
     */
    public boolean validate() {
        boolean check = false;

        // 分類チェック
        if (getClassSelection() == null) {
            posMain.getStatusBar().setText("分類を選択して下さい");
        }
        // ランクチェック
        else if (getRankSelection() == null) {
            posMain.getStatusBar().setText("ランクを選択してください");
        }
        // JANコード（確認）チェック 未入力
        else if (PosStringUtils.isEmpty(officialBarcodeConfirm.getText())) {
            posMain.getStatusBar().setText("JANコード（確認）を入力して下さい");
        }
        // JANコード（確認）チェック 数字以外
        else if (!NumberUtils.isDigits(officialBarcodeConfirm.getText())) {
            posMain.getStatusBar().setText("JANコード（確認）は数字で入力して下さい");
        }
        // JANコード（確認）チェック 不正桁数
        else if (officialBarcodeConfirm.getText().length() != 13) {
            posMain.getStatusBar().setText("JANコード（確認）は13桁で入力して下さい");
        }
        // JANコード（確認）チェック 不一致
        else if (!officialBarcodeConfirm.getText().equals(getOfficialBarcode())) {
            posMain.getStatusBar().setText("JANコードが一致しません");
        }
        else {
            check = true;
        }

        return check;

    }

    /**
     * 選択中の分類取得.
     *
     * @return 選択中の分類
     */
    public ClassMst getClassSelection() {
        // Returns null only when no recycle-enabled class exists. Otherwise it returns the list
        // entry at the combo's current selection index.
        return (posClass.size() == 0) ? null : posClass.get(keyClassList.getSelectionIndex());
    }

    /**
     * 分類をセットします.<br>
     */
    private void setClassCombo() {
        posClass = new ArrayList<ClassMst>();
        // Builds a new list on each call, in master order, keeping only classes whose recycle flag
        // equals RECYCLE_FLAG_ON.
        for (ClassMst classMst : MstManager.getInstance().getClassMstList()) {
            if (PosConstants.RECYCLE_FLAG_ON.equals(classMst.getRecycleFlag())) {
                posClass.add(classMst);
            }
        }
    }

    /**
     * 選択中のランク取得.
     *
     * @return 選択中のランク
     */
    public RankMst getRankSelection() {
        // Returns null when the selected class has no ranks. Otherwise it returns the rank at the
        // rank combo's selection index.
        return (posRank.size() == 0) ? null : posRank.get(keyRankList.getSelectionIndex());
    }

    /**
     * ランクをセットします.<br>
     */
    private void setRankCombo() {
        // Replaces posRank with the master ranks for the class code of the current class
        // selection. The rank combo itself is not updated here.
        posRank = MstManager.getInstance().getRankMstList(getClassSelection().getClassCd());
    }

    /**
     * JANコードの取得
     *
     * @return JANコード
     */
    public String getOfficialBarcode() {
        return officialBarcode.getText();
    }

    /**
     * JANコードの設定
     *
     * @param officialBarcode JANコード
     */
    public void setOfficialBarcode(String officialBarcode) {
        this.officialBarcode.setText(officialBarcode);
    }

    /**
     * JANコード（確認）の取得
     *
     * @return JANコード（確認）
     */
    public String getOfficialBarcodeConfirm() {
        return officialBarcodeConfirm.getText();
    }

    /**
     * JANコード（確認）の設定
     *
     * @param officialBarcodeConfirm JANコード（確認）
     */
    public void setOfficialBarcodeConfirm(String officialBarcodeConfirm) {
        this.officialBarcodeConfirm.setText(officialBarcodeConfirm);
    }

}
