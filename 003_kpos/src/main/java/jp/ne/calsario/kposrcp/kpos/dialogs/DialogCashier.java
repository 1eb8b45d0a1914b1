/*
 * Runs checkout for a sale: it shows the item count, the pre-tax total, the tax and the
 * tax-inclusive total, all taken from the tab folder when the dialog is built. The operator can
 * enter a percent discount, a yen discount and the money tendered, and can tick a credit checkbox.
 * Modify listeners on those fields recompute the displayed total from the stored undiscounted
 * amountWithTax minus getDiscountAmount, and then recompute the change. The OK button passes this
 * dialog to PosSales.enterDialogCashier, which can read the values back through validate and the
 * public getters. The customer, point and web-sale accessors return fixed values because the
 * dialog has no inputs for them.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosSales;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Text;

/**
 * 会計ダイアログ
 */
public class DialogCashier extends DialogAbstract {

    /** ログ出力用クラス */
    private static Log log = LogFactory.getLog(DialogCashier.class);

    /** 改行文字列 */
    private static final String BR = System.getProperty("line.separator");

    /** コントロール作成用変数 */
    private Text salesItemQuantityTotal = null;
    private Text salesItemAmount = null;
    private Text salesItemTax = null;
    private Text salesItemAmountWithTax = null;
    private Text salesPercent = null;
    private Text salesDiscount = null;
    private Text salesMoney = null;
    private Text salesChange = null;
    private Button salesCredit = null;
    /**
     * The undiscounted tax-inclusive total, captured once in initText. Discounts are always taken
     * from this value and never from the displayed total, so editing a discount several times
     * never stacks reductions.
     */
    private long amountWithTax = 0L;

    /* (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
     */
    @Override
    public Composite createDialog(Display display, final Shell shell) {
        log.debug("販売会計ダイアログ生成開始");

        Composite base = null;
        shell.setText("販売会計");
        shell.setSize(new Point(1000, 338));
        shell.setLayout(new GridLayout(1, true));

        // ベース作成
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //入力項目1.ヘッダ領域作成
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        //入力項目2.入力領域作成
        Composite middleArea = new Composite(base, SWT.BORDER);
        // Nine equal columns hold label, field and unit triples, three per row: count, pre-tax and
        // tax on the first row; percent, the blank point slot and yen discount on the second;
        // total, tendered and change on the third.
        middleArea.setLayout(new GridLayout(9, true));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //入力項目3.フッタ上領域作成
        Composite middleBottom1Area = new Composite(base, SWT.BORDER);
        middleBottom1Area.setLayout(new GridLayout(5, false));
        middleBottom1Area.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //入力項目4.フッタ領域作成
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(3, false));

        //ボタン領域作成
        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));

        // ヘッダ部初期化
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());
        Label labelMessage = new Label(headerArea, SWT.NONE);
        StringBuffer message = new StringBuffer();
        message.append("お預かりの金額を入力します。");
        message.append(BR);
        message.append("金額を入力して［Enter］キーで決定します。");
        labelMessage.setText(message.toString());
        labelMessage.setFont(posMain.getNormalFont());

        // 入力部初期化
        //商品点数
        Label labelSalesItemQuantityTotal = new Label(middleArea, SWT.NONE);
        labelSalesItemQuantityTotal.setText("商品点数");
        labelSalesItemQuantityTotal.setFont(posMain.getNormalFont());
        salesItemQuantityTotal = new QuantityText(posMain, middleArea).getText(false);
        Label labelSalesItemQuantityTotalEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemQuantityTotalEnd.setText("点");
        labelSalesItemQuantityTotalEnd.setFont(posMain.getNormalFont());

        //商品税抜き合計
        Label labelSalesItemAmount = new Label(middleArea, SWT.NONE);
        labelSalesItemAmount.setText("税抜き合計");
        labelSalesItemAmount.setFont(posMain.getNormalFont());
        salesItemAmount = new MoneyText(posMain, middleArea).getText(false);
        Label labelSalesItemAmountEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemAmountEnd.setText("円");
        labelSalesItemAmountEnd.setFont(posMain.getNormalFont());

        //商品税
        Label labelSalesItemTax = new Label(middleArea, SWT.NONE);
        labelSalesItemTax.setText("消費税");
        labelSalesItemTax.setFont(posMain.getNormalFont());
        salesItemTax = new MoneyText(posMain, middleArea).getText(false);
        Label labelSalesItemTaxEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemTaxEnd.setText("円");
        labelSalesItemTaxEnd.setFont(posMain.getNormalFont());

        //割引き
        Label labelSalesPercent = new Label(middleArea, SWT.NONE);
        labelSalesPercent.setText("割引き");
        labelSalesPercent.setFont(posMain.getNormalFont());
        salesPercent = new QuantityText(posMain, middleArea, 2).getText(true);
        salesPercent.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Text that is not a plain integer parses as -1. A positive percent resets the yen
                // discount to zero so that only one discount kind is active. That reset fires the
                // discount listener, which sees no positive value and leaves the percent alone, so
                // the two listeners do not loop.
                if (NumberUtils.toInt(salesPercent.getText(), -1) > 0) {
                    salesDiscount.setText(PosNumberUtils.commaFormat(0L));
                }
                // The total has to be recomputed before the change, because setSalesChange reads
                // the displayed total that this call writes.
                setSalesItemAmountWithTax();
                setSalesChange();
            }
        });
        Label labelSalesPercentEnd = new Label(middleArea, SWT.NONE);
        labelSalesPercentEnd.setText("％引き");
        labelSalesPercentEnd.setFont(posMain.getNormalFont());

        //ポイント
        Label labelSalesPoint = new Label(middleArea, SWT.NONE);
        labelSalesPoint.setText("");
        labelSalesPoint.setFont(posMain.getNormalFont());
        Label labelSalesPointDummy = new Label(middleArea, SWT.NONE);
        labelSalesPointDummy.setText(" ");
        Label labelSalesPointEnd = new Label(middleArea, SWT.NONE);
        labelSalesPointEnd.setText(" ");
        labelSalesPointEnd.setFont(posMain.getNormalFont());
        //値引き
        Label labelSalesDiscount = new Label(middleArea, SWT.NONE);
        labelSalesDiscount.setText("値引き");
        labelSalesDiscount.setFont(posMain.getNormalFont());
        salesDiscount = new MoneyText(posMain, middleArea).getText(true);
        salesDiscount.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // This mirrors the percent listener: a positive yen discount zeroes the percent.
                // Text that is not a plain integer yields -1 and counts as no discount here.
                if (NumberUtils.toInt(salesDiscount.getText(), -1) > 0) {
                    salesPercent.setText(PosNumberUtils.commaFormat(0L));
                }
                setSalesItemAmountWithTax();
                setSalesChange();
            }
        });
        Label labelSalesDiscountEnd = new Label(middleArea, SWT.NONE);
        labelSalesDiscountEnd.setText("円引き");
        labelSalesDiscountEnd.setFont(posMain.getNormalFont());
        //実質売上金額
        Label labelSalesItemAmountWithTax = new Label(middleArea, SWT.NONE);
        labelSalesItemAmountWithTax.setText("販売税込み合計");
        labelSalesItemAmountWithTax.setFont(posMain.getNormalFont());
        salesItemAmountWithTax = new MoneyText(posMain, middleArea).getText(false);
        Label labelSalesItemAmountWithTaxEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemAmountWithTaxEnd.setText("円");
        labelSalesItemAmountWithTaxEnd.setFont(posMain.getNormalFont());

        //預り金
        Label labelSalesMoney = new Label(middleArea, SWT.NONE);
        labelSalesMoney.setText("預り金");
        labelSalesMoney.setFont(posMain.getNormalFont());
        salesMoney = new MoneyText(posMain, middleArea).getText(true);
        // Tendered money does not affect the total, so only the change is recomputed.
        salesMoney.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                setSalesChange();
            }
        });
        Label labelSalesMoneyEnd = new Label(middleArea, SWT.NONE);
        labelSalesMoneyEnd.setText("円");
        labelSalesMoneyEnd.setFont(posMain.getNormalFont());
        //お釣り
        Label labelSalesChange = new Label(middleArea, SWT.NONE);
        labelSalesChange.setText("お釣り");
        labelSalesChange.setFont(posMain.getNormalFont());
        salesChange = new MoneyText(posMain, middleArea).getText(false);
        Label labelSalesChangeEnd = new Label(middleArea, SWT.NONE);
        labelSalesChangeEnd.setText("円");
        labelSalesChangeEnd.setFont(posMain.getNormalFont());

        ////３．フッタ部（下）初期化
        Label labelSalesCredit = new Label(middleBottom1Area, SWT.NONE);
        labelSalesCredit.setText("　クレジット(K)");
        labelSalesCredit.setFont(posMain.getNormalFont());
        // The checkbox state is read through getSalesCredit and flipped by setSalesCredit. The
        // label's (K) names the key the footer associates with it.
        salesCredit = new Button(middleBottom1Area, SWT.CHECK);
        salesCredit.setFont(posMain.getNormalFont());
        Label labelSalesCreditMessage = new Label(middleBottom1Area, SWT.NONE);
        labelSalesCreditMessage.setText("　");
        labelSalesCreditMessage.setFont(posMain.getNormalFont());

        //フッタ部初期化
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し　[↑あるいは←] [↓あるいは→]フォーカス移動");
        labelFooter.setFont(posMain.getNormalFont());

        //ボタン領域初期化
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // On OK the whole sale is handed to PosSales with this dialog as the source of its
                // values. The shell closes only when enterDialogCashier returns true and the shell
                // is not already disposed; otherwise the dialog stays open so the entries can be
                // corrected.
                salesMoney.setFocus();
                PosSales posSales = new PosSales(posMain);
                // 会計処理
                if (posSales.enterDialogCashier(instance)) {
                    if (!shell.isDisposed()) {
                        // Dialog消去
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

                if (!shell.isDisposed()) {
                    // Dialog消去
                    shell.close();
                }
            }
        });

        // Text values are filled in only after the layout is complete. initText writes the totals
        // after resetting the discount fields, so the total shown at the end is the undiscounted
        // amountWithTax.
        base.layout();

        //Text項目初期化
        this.initText();

        log.debug("販売会計ダイアログ生成終了");

        return base;
    }

    /* (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
     */
    @Override
    public Control[] getAllControl() {
        // Returns just the three editable fields, in the order percent, yen discount, tendered
        // money. The display-only fields are left out.
        Control[] objects = null;
        objects = new Control[3];
        objects[0] = salesPercent;
        objects[1] = salesDiscount;
        objects[2] = salesMoney;

        return objects;
    }

    /**
     * Text項目初期化処理
     */
    private void initText() {
        salesPercent.setText(PosNumberUtils.commaFormat(0L));
        salesDiscount.setText(PosNumberUtils.commaFormat(0L));

        // Every figure comes from the tab folder's calc methods at build time. Later changes to
        // the tab folder are not reflected while the dialog is open.
        salesItemQuantityTotal.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcQuantityTotal()));
        salesItemAmount.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcAmount()));
        salesItemTax.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcTax()));
        // amountWithTax must be stored before any discount is applied, because
        // setSalesItemAmountWithTax and getDiscountAmount both start from it.
        amountWithTax = posMain.getPosTabFolder().calcAmountWithTax();
        salesItemAmountWithTax.setText(PosNumberUtils.commaFormat(amountWithTax));
        salesChange.setText(PosNumberUtils.commaFormat(0L));

    }

    /**
     * 入力値チェック
     */
    public boolean validate() {
        // Rejects a total of zero or less. The displayed total is clamped at zero, so a discount
        // at or above the undiscounted total ends here.
        if (getSalesItemAmountWithTax() <= 0L) {
            posMain.getStatusBar().setText(
                   "販売税込み合計が０円となる設定はできません。");
            return false;
        }

        // Example: a total of 1,080 with 1,000 tendered gives -80 and is rejected as short. With
        // 2,000 tendered the change is 920, which is valid for cash.
        long change = getSalesMoney() - getSalesItemAmountWithTax();
        if (change < 0L) {
            posMain.getStatusBar().setText("預り金が不足しています。");
            return false;

        }

        // For credit, the tendered money must equal the total exactly. The 2,000 against 1,080
        // case above would be rejected here because the change is 920, not zero.
        if (PosConstants.CREDIT_KIND_CREDIT.equals(getSalesCredit()) && change != 0L) {

            posMain.getStatusBar().setText("クレジットのときは預り金は販売税込み合計と同額にして下さい。");
            return false;
        }

        return true;
    }

    /**
     * 釣り金額を設定
     *
     *
     */
    private void setSalesChange() {
        // Example: 1,000 tendered against a total of 864 shows 136. Any shortfall shows 0 rather
        // than a negative value; validate reports the shortage separately.
        long change = getSalesMoney() - getSalesItemAmountWithTax();
        if (change > 0L) {
            salesChange.setText(PosNumberUtils.commaFormat(change));
        } else {
            salesChange.setText(PosNumberUtils.commaFormat(0L));
        }
    }

    /**
     * 販売税込み合計を設定
     * （商品合計金額-値引き）
     *
     */
    private void setSalesItemAmountWithTax() {


        // Example with a yen discount: an amountWithTax of 1,080 less 100 gives 980. A discount of
        // 1,080 or more gives 0.
        long amount = amountWithTax - getDiscountAmount();
        if (amount > 0L) {
            salesItemAmountWithTax.setText(PosNumberUtils.commaFormat(amount));
        } else {
            salesItemAmountWithTax.setText(PosNumberUtils.commaFormat(0L));
        }
    }

    /**
     * 釣り金額を取得
     * @param -
     * @return long 釣り金額
     */
    public long getSalesChange() {
        // Reads the change back from its comma-formatted text rather than recomputing it.
        return PosNumberUtils.commaParse(salesChange.getText());
    }

    /**
     * クレジットを取得
     * @param -
     * @return String クレジット（"1":あり、"0":なし）
     */
    public String getSalesCredit() {
        if (salesCredit.getSelection()) {
            return PosConstants.CREDIT_KIND_CREDIT;
        } else {
            return PosConstants.CREDIT_KIND_CASH;
        }
    }


    /**
     * 値引きを取得
     * @param -
     * @return long 値引き
     */
    private long getSalesDiscount() {
        // Unlike the other getters, this one does not strip commas. commons-lang toLong returns 0
        // for text it cannot parse.
        return NumberUtils.toLong(salesDiscount.getText());
    }

    /**
     * 商品合計金額（税抜き）を取得
     * @param -
     * @return long 商品合計金額（税抜き）
     */
    public long getSalesItemAmount() {
        return PosNumberUtils.commaParse(salesItemAmount.getText());
    }
    /**
     * 商品合計金額（税込み）を取得
     * @param -
     * @return long 商品合計金額（税込み）
     */
    public long getSalesItemAmountWithTax() {
        return PosNumberUtils.commaParse(salesItemAmountWithTax.getText());
    }
    /**
     * 商品合計点数を取得
     * @param -
     * @return long 商品合計点数
     */
    public long getSalesItemQuantityTotal() {
        return PosNumberUtils.commaParse(salesItemQuantityTotal.getText());
    }
    /**
     * 商品合計税額を取得
     * @param -
     * @return long 商品合計税額
     */
    public long getSalesItemTax() {
        return PosNumberUtils.commaParse(salesItemTax.getText());
    }

    /**
     * 預り金額を取得
     * @param -
     * @return long 預り金額
     */
    public long getSalesMoney() {
        // An empty tendered field is treated as "0" before parsing, so blank input counts as
        // nothing tendered.
        return PosNumberUtils.commaParse(StringUtils.defaultIfEmpty(salesMoney.getText(), "0"));
    }


    /**
     * 割引率を取得
     * @param -
     * @return double 割引率
     */
    private double getSalesPercent() {
        // Converts the whole-number percent to a fraction: 15 becomes 0.15. Text that does not
        // parse gives 0.0.
        return (NumberUtils.toDouble(salesPercent.getText()) / 100);
    }

    /**
     * 割引額を取得
     * @param -
     * @return long 割引額
     */
    public long getDiscountAmount() {
        long discountAmount = 0L;
        String saleKind = this.getSaleKind();

        // The branch follows getSaleKind. When no discount kind is active, none of the branches
        // match and the amount stays 0.
        if (PosConstants.SALE_KIND_PERCENT.equals(saleKind)) {
            // The percent applies to the undiscounted amountWithTax, not to the displayed total.
            discountAmount = discount(this.amountWithTax, this.getSalesPercent());
        } else if (PosConstants.SALE_KIND_POINT.equals(saleKind)) {
            discountAmount = MstManager.getInstance().findPricePerPoint() * this.getUsePoint();
        } else if (PosConstants.SALE_KIND_CASH.equals(saleKind)) {
            discountAmount = this.getSalesDiscount();
        }

        return discountAmount;
    }

    /**
     * 使用ポイントを取得
     */
    public Integer getUsePoint() {
       //入力項目なし
        return 0;
    }

    /**
     * 性別を取得
     */
    public String getCustomerSex() {
      //入力項目なし
        return null;
    }
    /**
     * 性別を設定
     */
    public void setCustomerSex(String sex) {
      //入力項目なし
    }

    /**
     * 年代を取得
     */
    public String getCustomerAge() {
        //入力項目なし
        return null;
    }
    /**
     * 年代を設定
     */
    public void setCustomerAge(String age) {
        //入力項目なし
    }

    /**
     * リピーターを取得
     * @param -
     * @return String リピーター区分
     */
    public String getRepeater() {
      //入力項目なし
        return PosConstants.REPEATER_OFF;
    }
    /**
     * チェックボックスチェック
     */
    public void setCheckRepeater() {
    }
    /**
     * 会員番号を取得
     */
    public String getCustomerCd() {
        //入力項目なし
        return null;
    }
    /**
     * 会員番号入力項目にフォーカスを移動
     */
    public void setCustomerFocus() {
        //入力項目なし
    }

    /**
     * WEB販売区分を取得
     * @return Web販売区分
     */
    public String getWebSaleKind() {
       //入力項目なし
        return null;
    }

    /**
     * WEB販売区分切り替え
     */
    public void setWebSaleKind(String websale) {
        if (salesCredit.getSelection()) {
            return;
        }
    }

    /**
     * 割引区分を取得
     * @param -
     * @return String 割引区分（"1":割引き、"3":値引き、"0":なし）
     */
    public String getSaleKind() {
        String sale = null;
        // Percent is checked first, so it wins if both fields are positive. The listeners normally
        // keep at most one of them positive.
        if (NumberUtils.toInt(salesPercent.getText(), -1) > 0) {
            sale = PosConstants.SALE_KIND_PERCENT;
        } else if (NumberUtils.toInt(salesDiscount.getText(), -1) > 0) {
            sale = PosConstants.SALE_KIND_CASH;
        } else {
            // Zero, negative and unparseable values in both fields mean no discount.
            sale = PosConstants.SALE_KIND_NO;
        }
        return sale;
    }

    /**
     * クレジットの切り替え
     */
    public void setSalesCredit() {
        // Flips the checkbox: a ticked box is cleared and a cleared box is ticked.
        boolean selection = true;
        if (salesCredit.getSelection()) {
            selection = false;
        }
        salesCredit.setSelection(selection);
    }

}
