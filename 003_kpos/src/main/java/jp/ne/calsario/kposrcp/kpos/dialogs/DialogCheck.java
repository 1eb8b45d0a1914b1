/*
 * Runs a cash-count check dialog: the operator enters how many notes and coins of each yen
 * denomination are in the drawer, and the dialog compares that count with an expected amount built
 * from stored slip totals. createDialog builds the screen. It then fills the counts from the
 * shared CheckMoneyData singleton and reloads the stored sums into that singleton through SlipDAO,
 * and shows the derived amounts. Every edit to a count field recomputes the counted total (B) and
 * the difference A minus B. The OK and cancel buttons hand the dialog to PosCheck, and setMoney
 * writes the typed counts back into the singleton so they can be shown again later.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.CheckMoneyData;
import jp.ne.calsario.kposrcp.kpos.logic.PosCheck;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 点検ダイアログクラスです。
 * 
 */
public class DialogCheck extends DialogAbstract {

    /** ロガー */
    private static Log log = LogFactory.getLog(DialogCheck.class);

    /** テキスト10000(枚) */
    private Text money10000 = null;
    
    /** テキスト5000(枚) */
    private Text money5000 = null;
    
    /** テキスト2000(枚) */
    private Text money2000 = null;
    
    /** テキスト1000(枚) */
    private Text money1000 = null;

    /** テキスト500(枚) */
    private Text money500 = null;

    /** テキスト100(枚) */
    private Text money100 = null;

    /** テキスト50(枚) */
    private Text money50 = null;

    /** テキスト10(枚) */
    private Text money10 = null;

    /** テキスト5(枚) */
    private Text money5 = null; 

    /** テキスト1(枚) */
    private Text money1 = null;

    /** テキスト点検合計 */
    private Text moneyTotal = null;
    
    /** テキストレジ合計 */
    private Text cashTotal = null;

    /** テキストAB差 */
    private Text diff = null;
    
    /** テキスト釣銭設定金額 */
    private Text sumChange = null;

    /** テキスト現金買取高 */
    private Text sumRecycleTotal = null;

    /**
     * コンストラクタです。
     * 
     */
    public DialogCheck() {
        super();
    }

    /**
     * ダイアログ領域を作成します。
     * @param display             ディスプレイ
     * @param shell               シェル
     * @return Composite          生成したコンポジット
     * @see DialogAbstract#createDialog(Display, Shell)
     */
    public Composite createDialog(Display display, Shell shell) {
        // Builds the widgets top to bottom: header, a bordered three-column grid of inputs, footer
        // hint and buttons. It then loads data, fills every amount field and opens the cash drawer
        // through OposController before returning the base composite.
        log.debug("点検ダイアログ生成開始");

        Composite base = null;

        shell.setText("点検");
        shell.setSize(400, 630);

        // 画面全体を表現するベースレイアウト設定
        shell.setLayout(new GridLayout(1, true));
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));
        Composite middleArea = new Composite(base, SWT.BORDER);
        // Each row adds exactly three children in the order label, input, unit label, so a row
        // that adds or drops one child shifts every later row out of its columns.
        middleArea.setLayout(new GridLayout(3, false));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));
        Composite buttonArea = new Composite(base, SWT.NONE);
        // Ten columns are set, but only three children are added: OK, a spacer label and cancel.
        buttonArea.setLayout(new GridLayout(10, false));

        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());

        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("金種ごとに枚数を入力して下さい。\n［Enter］キーで決定します。");
        labelMessage.setFont(posMain.getNormalFont());

        // 10000(枚)
        Label labelMoney10000 = new Label(middleArea, SWT.NONE);
        labelMoney10000.setText("10000円札");
        labelMoney10000.setFont(posMain.getNormalFont());

        // Each count field starts empty and gets its own listener. The listener recomputes B first
        // and then the difference, because setDiff reads B back from the cashTotal text and would
        // otherwise use the previous total.
        money10000 = new QuantityText(posMain, middleArea).getText("");
        money10000.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney10000End = new Label(middleArea, SWT.NONE);
        labelMoney10000End.setText("枚");
        labelMoney10000End.setFont(posMain.getNormalFont());

        // 5000(枚)
        Label labelMoney5000 = new Label(middleArea, SWT.NONE);
        labelMoney5000.setText("5000円札");
        labelMoney5000.setFont(posMain.getNormalFont());

        money5000 = new QuantityText(posMain, middleArea).getText("");
        money5000.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney5000End = new Label(middleArea, SWT.NONE);
        labelMoney5000End.setText("枚");
        labelMoney5000End.setFont(posMain.getNormalFont());

        // 2000(枚)
        Label labelMoney2000 = new Label(middleArea, SWT.NONE);
        labelMoney2000.setText("2000円札");
        labelMoney2000.setFont(posMain.getNormalFont());

        money2000 = new QuantityText(posMain, middleArea).getText("");
        money2000.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney2000End = new Label(middleArea, SWT.NONE);
        labelMoney2000End.setText("枚");
        labelMoney2000End.setFont(posMain.getNormalFont());

        // 1000(枚)
        Label labelMoney1000 = new Label(middleArea, SWT.NONE);
        labelMoney1000.setText("1000円札");
        labelMoney1000.setFont(posMain.getNormalFont());

        money1000 = new QuantityText(posMain, middleArea).getText("");
        money1000.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney1000End = new Label(middleArea, SWT.NONE);
        labelMoney1000End.setText("枚");
        labelMoney1000End.setFont(posMain.getNormalFont());

        // 500(枚)
        Label labelMoney500 = new Label(middleArea, SWT.NONE);
        labelMoney500.setText("500円玉");
        labelMoney500.setFont(posMain.getNormalFont());

        money500 = new QuantityText(posMain, middleArea).getText("");
        money500.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney500End = new Label(middleArea, SWT.NONE);
        labelMoney500End.setText("枚");
        labelMoney500End.setFont(posMain.getNormalFont());

        // 100(枚)
        Label labelMoney100 = new Label(middleArea, SWT.NONE);
        labelMoney100.setText("100円玉");
        labelMoney100.setFont(posMain.getNormalFont());

        money100 = new QuantityText(posMain, middleArea).getText("");
        money100.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney100End = new Label(middleArea, SWT.NONE);
        labelMoney100End.setText("枚");
        labelMoney100End.setFont(posMain.getNormalFont());

        // 50(枚)
        Label labelMoney50 = new Label(middleArea, SWT.NONE);
        labelMoney50.setText("50円玉");
        labelMoney50.setFont(posMain.getNormalFont());

        money50 = new QuantityText(posMain, middleArea).getText("");
        money50.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney50End = new Label(middleArea, SWT.NONE);
        labelMoney50End.setText("枚");
        labelMoney50End.setFont(posMain.getNormalFont());

        // 10(枚)
        Label labelMoney10 = new Label(middleArea, SWT.NONE);
        labelMoney10.setText("10円玉");
        labelMoney10.setFont(posMain.getNormalFont());

        money10 = new QuantityText(posMain, middleArea).getText("");
        money10.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney10End = new Label(middleArea, SWT.NONE);
        labelMoney10End.setText("枚");
        labelMoney10End.setFont(posMain.getNormalFont());

        // 5(枚)
        Label labelMoney5 = new Label(middleArea, SWT.NONE);
        labelMoney5.setText("5円玉");
        labelMoney5.setFont(posMain.getNormalFont());

        money5 = new QuantityText(posMain, middleArea).getText("");
        money5.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney5End = new Label(middleArea, SWT.NONE);
        labelMoney5End.setText("枚");
        labelMoney5End.setFont(posMain.getNormalFont());

        // 1(枚)
        Label labelMoney1 = new Label(middleArea, SWT.NONE);
        labelMoney1.setText("1円玉");
        labelMoney1.setFont(posMain.getNormalFont());

        money1 = new QuantityText(posMain, middleArea).getText("");
        money1.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // レジ合計設定
                setCashTotal();
                // 差引設定
                setDiff();
            }
        });

        Label labelMoney1End = new Label(middleArea, SWT.NONE);
        labelMoney1End.setText("枚");
        labelMoney1End.setFont(posMain.getNormalFont());

        // 釣銭設定金額
        Label labelSumChange = new Label(middleArea, SWT.NONE);
        labelSumChange.setText("釣銭設定金額");
        labelSumChange.setFont(posMain.getNormalFont());

        // The five amount fields below (change setting, buy-back, A, B and difference) are filled
        // only by the private set methods, never typed into directly by this class; getAllControl
        // does not list them.
        sumChange = new MoneyText(posMain, middleArea).getText(false);
        sumChange.setTextLimit(12);
        sumChange.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Label labelSumChangeEnd = new Label(middleArea, SWT.NONE);
        labelSumChangeEnd.setText("円");
        labelSumChangeEnd.setFont(posMain.getNormalFont());

        // 現金買取高
        Label labelSumRecycleTotal = new Label(middleArea, SWT.NONE);
        labelSumRecycleTotal.setText("現金買取高");
        labelSumRecycleTotal.setFont(posMain.getNormalFont());

        sumRecycleTotal = new MoneyText(posMain, middleArea).getText(false);
        sumRecycleTotal.setTextLimit(12);
        sumRecycleTotal.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Label labelSumRecycleTotalEnd = new Label(middleArea, SWT.NONE);
        labelSumRecycleTotalEnd.setText("円");
        labelSumRecycleTotalEnd.setFont(posMain.getNormalFont());

        // 点検合計
        Label labelMoneyTotal = new Label(middleArea, SWT.NONE);
        labelMoneyTotal.setText("(A) 点検合計");
        labelMoneyTotal.setFont(posMain.getNormalFont());

        // A is written once during createDialog by setMoneyTotal and is not touched by the count
        // listeners, so it stays fixed while the operator types; only B and the difference follow
        // the input.
        moneyTotal = new MoneyText(posMain, middleArea).getText(false);
        moneyTotal.setTextLimit(12);
        moneyTotal.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Label labelMoneyTotalEnd = new Label(middleArea, SWT.NONE);
        labelMoneyTotalEnd.setText("円");
        labelMoneyTotalEnd.setFont(posMain.getNormalFont());

        // レジ合計
        Label labelCashTotal = new Label(middleArea, SWT.NONE);
        labelCashTotal.setText("(B) レジ合計");
        labelCashTotal.setFont(posMain.getNormalFont());

        cashTotal = new MoneyText(posMain, middleArea).getText(false);
        cashTotal.setTextLimit(12);
        cashTotal.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Label labelCashTotalEnd = new Label(middleArea, SWT.NONE);
        labelCashTotalEnd.setText("円");
        labelCashTotalEnd.setFont(posMain.getNormalFont());

        // AB差
        Label labelDiff = new Label(middleArea, SWT.NONE);
        labelDiff.setText("(A)-(B) 差引");
        labelDiff.setFont(posMain.getNormalFont());

        diff = new MoneyText(posMain, middleArea).getText(false);
        diff.setTextLimit(12);
        diff.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Label labelDiffEnd = new Label(middleArea, SWT.NONE);
        labelDiffEnd.setText("円");
        labelDiffEnd.setFont(posMain.getNormalFont());

        // フッター
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し　[↓][↑]フォーカス移動");
        labelFooter.setFont(posMain.getNormalFont());

        // ボタン
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        // Focus is moved back to the first count field before PosCheck.enterDialog is called with
        // this dialog.
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // フォーカス移動
                money10000.setFocus();
                // 決定処理
                PosCheck posCheck = new PosCheck(posMain);
                // The dialog closes only when enterDialog returns true; on false it stays open
                // with every typed count kept.
                if (posCheck.enterDialog(instance)) {
                    // ダイアログを閉じる
                    if (!shell.isDisposed()) {
                        shell.close();
                    }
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
            public void widgetSelected(SelectionEvent e) {
                // 取消処理
                PosCheck posCheck = new PosCheck(posMain);
                // Cancel has no result check and no dispose guard: after escapeDialog returns, the
                // shell is always closed.
                posCheck.escapeDialog(instance);
                // ダイアログを閉じる
                shell.close();
            }
        });

        // After layout the setup calls must keep their order. initMoney reloads the stored sums,
        // and setSumChange, setSumRecycleTotal and setMoneyTotal read those sums. setCashTotal and
        // setDiff then run again because initMoney's setText calls fire the count listeners while
        // A is still unset, so the difference computed during initMoney is stale until this final
        // pass.
        shell.layout();

        // 金種情報初期処理(現在の入力内容を初期表示)
        initMoney();

        // 釣銭設定金額設定
        setSumChange();

        // 現金買取高設定
        setSumRecycleTotal();

        // 点検合計設定
        setMoneyTotal();

        // レジ合計設定
        setCashTotal();

        // 差引設定
        setDiff();

        // 引出しを開ける
        OposController.getInstance().getCashDrawer().open();

        // The drawer has already been told to open at this point, so each call to createDialog
        // opens it once, after the stored figures are on screen.
        log.debug("点検ダイアログ生成終了");
        return base;
    }

    /**
     * コントロールを取得します。
     * @return Control[]          コントロール情報
     * @see DialogAbstract#getAllControl()
     */
    public Control[] getAllControl() {
        // Returns the ten count inputs in on-screen order, from the 10000 yen note down to the 1
        // yen coin; the five amount fields are not included.
        Control[] objects = null;

        objects = new Control[10];
        objects[0] = money10000;
        objects[1] = money5000;
        objects[2] = money2000;
        objects[3] = money1000;
        objects[4] = money500;
        objects[5] = money100;
        objects[6] = money50;
        objects[7] = money10;
        objects[8] = money5;
        objects[9] = money1;

        return objects;
    }

    /**
     * コントロールの値をチェックします。
     * 未入力と数値以外の入力をチェックします。
     * @return boolean            TRUE:チェックOK FALSE:チェックNG
     */
    public boolean validate() {
        // Checks the fields from the largest denomination to the smallest. For each one it tests
        // first for empty input, then for a non-integer. Only the first failure is reported on the
        // status bar, and false is returned. For example, with the 5000 field empty and the 100
        // field holding letters, only the 5000 message appears.
        boolean check = false;

        if (PosStringUtils.isEmpty(money10000.getText())) {
            posMain.getStatusBar().setText("10000円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money10000.getText())) {
            posMain.getStatusBar().setText("10000円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money5000.getText())) {
            posMain.getStatusBar().setText("5000円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money5000.getText())) {
            posMain.getStatusBar().setText("5000円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money2000.getText())) {
            posMain.getStatusBar().setText("2000円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money2000.getText())) {
            posMain.getStatusBar().setText("2000円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money1000.getText())) {
            posMain.getStatusBar().setText("1000円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money1000.getText())) {
            posMain.getStatusBar().setText("1000円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money500.getText())) {
            posMain.getStatusBar().setText("500円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money500.getText())) {
            posMain.getStatusBar().setText("500円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money100.getText())) {
            posMain.getStatusBar().setText("100円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money100.getText())) {
            posMain.getStatusBar().setText("100円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money50.getText())) {
            posMain.getStatusBar().setText("50円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money50.getText())) {
            posMain.getStatusBar().setText("50円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money10.getText())) {
            posMain.getStatusBar().setText("10円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money10.getText())) {
            posMain.getStatusBar().setText("10円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money5.getText())) {
            posMain.getStatusBar().setText("5円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money5.getText())) {
            posMain.getStatusBar().setText("5円の枚数は数字で入力して下さい");
        } else if (PosStringUtils.isEmpty(money1.getText())) {
            posMain.getStatusBar().setText("1円の枚数を入力して下さい");
        } else if (!PosStringUtils.isInteger(money1.getText())) {
            posMain.getStatusBar().setText("1円の枚数は数字で入力して下さい");
        } else {
            // Reached only when all ten fields are non-empty integers by PosStringUtils' rules.
            check = true;
        }

        return check;
    }

    /**
     * レジ合計を取得します。（カンマ除去）
     * @return long               レジ合計
     */
    public long getCashTotal() {
        // Reads B back from the displayed text rather than recomputing it, so the value is
        // whatever setCashTotal last wrote.
        return PosNumberUtils.commaParse(cashTotal.getText());
    }

    /**
     * 金種ごとの枚数からレジ合計を設定します。（カンマ付加）
     */
    private void setCashTotal() {
        // Sums count times face value over the ten fields. For example, 3 notes of 10000, 2 coins
        // of 100 and 7 coins of 1 give 30000 + 200 + 7 = 30207.
        long cashTotal = 0;

        // Empty fields are skipped. Non-numeric text still reaches NumberUtils.toLong, which
        // returns 0 when it cannot convert, so partly typed input counts as zero here and is
        // rejected only by validate.
        if (money10000.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money10000.getText()) * 10000);
        }
        if (money5000.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money5000.getText()) * 5000);
        }
        if (money2000.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money2000.getText()) * 2000);
        }
        if (money1000.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money1000.getText()) * 1000);
        }
        if (money500.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money500.getText()) * 500);
        }
        if (money100.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money100.getText()) * 100);
        }
        if (money50.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money50.getText()) * 50);
        }
        if (money10.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money10.getText()) * 10);
        }
        if (money5.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money5.getText()) * 5);
        }
        if (money1.getText().length() != 0) {
            cashTotal = cashTotal + (NumberUtils.toLong(money1.getText()) * 1);
        }

        // The local variable shadows the field, so this.cashTotal is needed to reach the Text
        // widget.
        this.cashTotal.setText(PosNumberUtils.commaFormat(cashTotal));
    }

    /**
     * AB差を取得します。（カンマ除去）
     * @return long               AB差
     */
    public long getDiff() {
        // Parses the displayed difference, so it reflects the last setDiff call, not the current
        // counts.
        return PosNumberUtils.commaParse(diff.getText());
    }

    /**
     * AB差を設定します。（カンマ付加）
     */
    private void setDiff() {
        // Both operands are parsed back from the A and B fields. With A at 50000 and B at 49990,
        // the difference shown is 10; a shortfall in the drawer, say B at 50020, gives -20.
        diff.setText(PosNumberUtils.commaFormat(getMoneyTotal() - getCashTotal()));
    }

    /**
     * 点検合計を取得します。（カンマ除去）
     * @return long               A点検合計
     */
    public long getMoneyTotal() {
        // Parses A from its field; until setMoneyTotal has run during createDialog this reflects
        // whatever the field held before.
        return PosNumberUtils.commaParse(moneyTotal.getText());
    }

    /**
     * 点検合計を設定します。（カンマ付加）
     */
    private void setMoneyTotal() {

        // A is the change setting plus cash sales, minus cash discounts and cancelled sales, plus
        // cancelled discounts, minus money paid out, minus cash buy-backs, plus cancelled
        // buy-backs. For example, change 30000, sales 20000, discount 1000, cancelled sale 500,
        // cancelled discount 100, payout 2000, buy-back 3000 and cancelled buy-back 500 give 30000
        // + 20000 - 1000 - 500 + 100 - 2000 - 3000 + 500 = 44100. It uses the sums initMoney has
        // just reloaded.
        long moneyTotal = CheckMoneyData.getInstance().getSumChange()
                + CheckMoneyData.getInstance().getSumCashTotal()
                - CheckMoneyData.getInstance().getSumCashTotalDiscount()
                - CheckMoneyData.getInstance().getSumCashTotalCancel()
                + CheckMoneyData.getInstance().getSumCashTotalDiscountCancel()
                - CheckMoneyData.getInstance().getSumOutMoney()
                - CheckMoneyData.getInstance().getSumRecycleTotal()
                + CheckMoneyData.getInstance().getSumRecycleTotalCancel();

        // The local variable shadows the field, so this.moneyTotal addresses the Text widget.
        this.moneyTotal.setText(PosNumberUtils.commaFormat(moneyTotal));
    }

    /**
     * 釣銭設定金額を設定します。（カンマ付加）
     */
    private void setSumChange() {
        // Shows the stored change-setting sum as reloaded by initMoney; it is the first term of A.
        sumChange.setText(PosNumberUtils.commaFormat(CheckMoneyData.getInstance().getSumChange()));
    }

    /**
     * 現金買取高を設定します。（カンマ付加）
     */
    private void setSumRecycleTotal() {
        // Shows cancelled buy-backs minus buy-backs, the exact net amount buy-backs add to A, so
        // it is usually zero or negative. For example, 3000 bought and 500 cancelled displays
        // -2500.
        sumRecycleTotal.setText(PosNumberUtils
                .commaFormat(CheckMoneyData.getInstance().getSumRecycleTotalCancel()
                        - CheckMoneyData.getInstance().getSumRecycleTotal()));
    }

    /**
     * 点検情報初期処理
     */
    private void initMoney() {

        // Restores the last saved counts as raw strings. Each setText fires that field's listener,
        // so B and the difference are recomputed ten times here against an A that has not been set
        // yet.
        money10000.setText(CheckMoneyData.getInstance().getMoney10000());
        money5000.setText(CheckMoneyData.getInstance().getMoney5000());
        money2000.setText(CheckMoneyData.getInstance().getMoney2000());
        money1000.setText(CheckMoneyData.getInstance().getMoney1000());
        money500.setText(CheckMoneyData.getInstance().getMoney500());
        money100.setText(CheckMoneyData.getInstance().getMoney100());
        money50.setText(CheckMoneyData.getInstance().getMoney50());
        money10.setText(CheckMoneyData.getInstance().getMoney10());
        money5.setText(CheckMoneyData.getInstance().getMoney5());
        money1.setText(CheckMoneyData.getInstance().getMoney1());

        // Refreshes every stored sum in the singleton from SlipDAO. Any later caller of the set
        // methods must run this first to see current figures rather than those of an earlier
        // opening.
        SlipDAO slipDAO = new SlipDAO();
        CheckMoneyData.getInstance().setSumCashTotal(slipDAO.sumCashTotalAmount());
        CheckMoneyData.getInstance().setSumCashTotalCancel(slipDAO.sumCashTotalCancel());
        CheckMoneyData.getInstance().setSumCashTotalDiscount(slipDAO.sumCashTotalDiscountAmount());
        CheckMoneyData.getInstance().setSumCashTotalDiscountCancel(slipDAO.sumCashTotalDiscountCancel());
        CheckMoneyData.getInstance().setSumChange(slipDAO.sumChange());
        CheckMoneyData.getInstance().setSumOutMoney(slipDAO.sumOutMoney());
        CheckMoneyData.getInstance().setSumRecycleTotal(slipDAO.sumRecycleTotalAmount());
        CheckMoneyData.getInstance().setSumRecycleTotalCancel(slipDAO.sumRecycleTotalCancel());

    }
    
    /**
     * 点検情報設定
     */
    public void setMoney() {
        
        // Copies the ten field texts into the singleton unchanged, with no parsing or validation,
        // as the counterpart to the first half of initMoney; the next initMoney shows these
        // strings again.
        CheckMoneyData.getInstance().setMoney10000(money10000.getText());
        CheckMoneyData.getInstance().setMoney5000(money5000.getText());
        CheckMoneyData.getInstance().setMoney2000(money2000.getText());
        CheckMoneyData.getInstance().setMoney1000(money1000.getText());
        CheckMoneyData.getInstance().setMoney500(money500.getText());
        CheckMoneyData.getInstance().setMoney100(money100.getText());
        CheckMoneyData.getInstance().setMoney50(money50.getText());
        CheckMoneyData.getInstance().setMoney10(money10.getText());
        CheckMoneyData.getInstance().setMoney5(money5.getText());
        CheckMoneyData.getInstance().setMoney1(money1.getText());
        
    }
}
