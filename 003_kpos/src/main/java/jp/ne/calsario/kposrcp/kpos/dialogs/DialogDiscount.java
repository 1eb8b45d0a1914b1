/*
 * Builds the discount form for the item line selected in the current sales tab. The form shows the
 * line's quantity, tax-excluded amount, tax and tax-included total, and has inputs for a
 * percentage, a point count and a yen amount. initText fills the totals from the selected table
 * row and stores the undiscounted tax-included total. Each edit to the percent or yen field
 * recomputes the discounted total through getSaleKind and getDiscountAmount. Making either of
 * those two fields positive resets the other to 0. OK passes the dialog to
 * PosSales.enterDialogDiscount and closes the shell on true; cancel simply closes it.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosSales;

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
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * <pre>
 * 割引ダイアログ
 * </pre>
 */
public class DialogDiscount extends DialogAbstract {
    
    private static Log log = LogFactory.getLog(DialogDiscount.class);
    
    /**
     * Platform line separator, used between the lines of the header message label.
     */
    private static final String BR = System.getProperty("line.separator");
    
    private Text salesItemQuantityTotal = null;
    
    private Text salesItemAmount = null;
    
    private Text salesItemTax = null;
    
    private Text salesItemAmountWithTax = null;
    
    private Text salesPercent = null;
    
    private Text salesPoint = null;
    
    private Text salesDiscount = null;
    
    /**
     * Item master record and table row of the selected line, captured once in createDialog. The
     * header message, initText and getDiscountAmount all read them.
     */
    private ItemMst itemMst = null;
    
    private TableItem tableItem = null;
    
    // 税込み合計
    private long amountWithTax = 0;
    
    /**
     * ダイアログ生成
     * 
     * @param display
     * @param shell
     * @return
     */
    @Override
    public Composite createDialog(Display display, final Shell shell) {
        
        log.debug("販売値引きダイアログ生成開始");
        
        // The tab folder's selection index picks which sales tab's item list supplies the selected
        // item and row. If either is null, building the header message or initText throws.
        this.itemMst = this.posMain.getPosTabFolder().getPosAbstract()[this.posMain.getPosTabFolder().getTabFolder().getSelectionIndex()].getItemList()
                .getItemMstSelected();
        this.tableItem = this.posMain.getPosTabFolder().getPosAbstract()[this.posMain.getPosTabFolder().getTabFolder().getSelectionIndex()].getItemList()
                .getTableItemSelected();
        
        Composite base = null;
        
        shell.setText("販売値引");
        shell.setSize(new Point(1050, 370));
        shell.setLayout(new GridLayout(1, true));
        
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));
        
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));
        
        Composite middleArea = new Composite(base, SWT.BORDER);
        // Nine equal columns give three label, field and unit groups per row. The first row holds
        // quantity, tax-excluded amount and tax; the second holds percent, points and yen
        // discount; the third holds the discounted tax-included total.
        middleArea.setLayout(new GridLayout(9, true));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
        
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(10, false));
        
        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));
        
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(this.posMain.getLargeFont());
        
        Label labelMessage = new Label(headerArea, SWT.NONE);
        StringBuffer message = new StringBuffer();
        message.append(String.format("商品番号：%s", this.itemMst.getComp_id().getItemCd()));
        message.append(DialogDiscount.BR);
        message.append(String.format("商品名：%s", this.itemMst.getItemName()));
        message.append(DialogDiscount.BR);
        message.append(DialogDiscount.BR);
        message.append("割引きの％、あるいはポイント利用数、値引き金額のいずれかを入力します。");
        message.append(DialogDiscount.BR);
        message.append("値を入力して［Enter］キーで決定します。");
        labelMessage.setText(message.toString());
        labelMessage.setFont(this.posMain.getNormalFont());
        
        Label labelSalesItemQuantityTotal = new Label(middleArea, SWT.NONE);
        labelSalesItemQuantityTotal.setText("商品点数");
        labelSalesItemQuantityTotal.setFont(this.posMain.getNormalFont());
        this.salesItemQuantityTotal = new QuantityText(this.posMain, middleArea)
                .getText(false);
        
        Label labelSalesItemQuantityTotalEnd = new Label(middleArea,
                SWT.NONE);
        labelSalesItemQuantityTotalEnd.setText("点");
        labelSalesItemQuantityTotalEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesItemAmount = new Label(middleArea, SWT.NONE);
        labelSalesItemAmount.setText("税抜き合計");
        labelSalesItemAmount.setFont(this.posMain.getNormalFont());
        this.salesItemAmount = new MoneyText(this.posMain, middleArea)
                .getText(false);
        
        Label labelSalesItemAmountEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemAmountEnd.setText("円");
        labelSalesItemAmountEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesItemTax = new Label(middleArea, SWT.NONE);
        labelSalesItemTax.setText("消費税");
        labelSalesItemTax.setFont(this.posMain.getNormalFont());
        this.salesItemTax = new MoneyText(this.posMain, middleArea)
                .getText(false);
        
        Label labelSalesItemTaxEnd = new Label(middleArea, SWT.NONE);
        labelSalesItemTaxEnd.setText("円");
        labelSalesItemTaxEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesPercent = new Label(middleArea, SWT.NONE);
        labelSalesPercent.setText("割引き");
        labelSalesPercent.setFont(this.posMain.getNormalFont());
        this.salesPercent = new QuantityText(this.posMain, middleArea, 
                2).getText(true);
        this.salesPercent.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // A positive percent sets the yen field to 0. That setText fires the yen listener,
                // which reads 0, leaves the percent alone and recomputes, so the two listeners do
                // not loop. Text that toInt cannot parse yields -1 and leaves the yen field
                // unchanged.
                if (NumberUtils.toInt(DialogDiscount.this.salesPercent.getText(), -1) > 0) {
                    DialogDiscount.this.salesDiscount.setText(PosNumberUtils
                            .commaFormat(0L));
                }
                DialogDiscount.this.setSalesItemAmountWithTax();
            }
        });
        
        Label labelSalesPercentEnd = new Label(middleArea, SWT.NONE);
        labelSalesPercentEnd.setText("％引き");
        labelSalesPercentEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesPoint = new Label(middleArea, SWT.NONE);
        labelSalesPoint.setText("ポイント利用");
        labelSalesPoint.setFont(this.posMain.getNormalFont());
        this.salesPoint = new QuantityText(this.posMain, middleArea, 
                6).getText(false);
        
        Label labelSalesPointEnd = new Label(middleArea, SWT.NONE);
        labelSalesPointEnd.setText("ポイント ");
        labelSalesPointEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesDiscount = new Label(middleArea, SWT.NONE);
        labelSalesDiscount.setText("値引き");
        labelSalesDiscount.setFont(this.posMain.getNormalFont());
        this.salesDiscount = new MoneyText(this.posMain, middleArea)
                .getText(true);
        this.salesDiscount.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                
                // Mirrors the percent listener: a positive yen amount resets the percent field to
                // 0. The percent field's own listener then recomputes the total without touching
                // this field again.
                if (NumberUtils.toInt(DialogDiscount.this.salesDiscount.getText(), -1) > 0) {
                    DialogDiscount.this.salesPercent.setText(PosNumberUtils
                            .commaFormat(0L));
                }
                DialogDiscount.this.setSalesItemAmountWithTax();
            }
        });
        
        Label labelSalesDiscountEnd = new Label(middleArea, SWT.NONE);
        labelSalesDiscountEnd.setText("円引き");
        labelSalesDiscountEnd.setFont(this.posMain.getNormalFont());
        
        Label labelSalesItemAmountWithTax = new Label(middleArea, SWT.NONE);
        labelSalesItemAmountWithTax.setText("販売税込み合計");
        labelSalesItemAmountWithTax.setFont(this.posMain.getNormalFont());
        this.salesItemAmountWithTax = new MoneyText(this.posMain,
                middleArea).getText(false);
        
        Label labelSalesItemAmountWithTaxEnd = new Label(middleArea,
                SWT.NONE);
        labelSalesItemAmountWithTaxEnd.setText("円");
        labelSalesItemAmountWithTaxEnd.setFont(this.posMain.getNormalFont());
        
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し　[↑あるいは←] [↓あるいは→]フォーカス移動");
        labelFooter.setFont(this.posMain.getNormalFont());
        
        this.buttonOk = new Button(buttonArea, SWT.NONE);
        this.buttonOk.setText("　　Ｏ　Ｋ　　");
        this.buttonOk.setFont(this.posMain.getLargeFont());
        this.buttonOk.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                
                // 割引きのテキストにフォーカスを戻す
                DialogDiscount.this.salesPercent.setFocus();
                
                PosSales posSales = new PosSales(
                        DialogDiscount.this.posMain);
                // The shell closes only if enterDialogDiscount returns true and the shell is not
                // yet disposed. Otherwise the dialog stays open with focus on the percent field.
                boolean result = posSales
                        .enterDialogDiscount(DialogDiscount.this.instance);
                if (result && !shell.isDisposed()) {
                    shell.close();
                }
            }
        });
        
        Label work1 = new Label(buttonArea, SWT.NONE);
        work1.setText("    ");
        work1.setFont(this.posMain.getNormalFont());
        
        this.buttonCancel = new Button(buttonArea, SWT.NONE);
        this.buttonCancel.setText("　　取消し　　");
        this.buttonCancel.setFont(this.posMain.getLargeFont());
        this.buttonCancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Cancel closes without validating or calling PosSales.
                shell.close();
            }
        });
        
        // Every field exists before initText runs. This matters because its setText calls fire the
        // modify listeners, which touch both the percent and yen fields.
        base.layout();
        
        initText();
        
        log.debug("販売値引きダイアログ生成終了");
        
        return base;
    }
    
    @Override
    public Control[] getAllControl() {
        Control[] objects = null;
        
        // Only the percent and yen fields are returned; the point field is left out.
        objects = new Control[2];
        objects[0] = this.salesPercent;
        objects[1] = this.salesDiscount;
        
        return objects;
    }
    
    private void initText() {
        // Zeroing the inputs fires the modify listeners while amountWithTax is still 0, so they
        // briefly write a total of 0. The setText at the end of this method overwrites that value.
        this.salesPercent.setText(PosNumberUtils.commaFormat(0L));
        this.salesPoint.setText(PosNumberUtils.commaFormat(0L));
        this.salesDiscount.setText(PosNumberUtils.commaFormat(0L));
        
        // Column 10 of the selected row is read as the quantity and column 11 as the per-unit
        // amount; NumberUtils.toLong turns text it cannot parse into 0.
        long quantity = NumberUtils.toLong(this.tableItem.getText(10));
        this.salesItemQuantityTotal.setText(PosNumberUtils.commaFormat(quantity));
        
        // For example, a quantity of 3 and a column 11 value of 500 give a tax-excluded amount of
        // 1500. The tax and the tax-included total below are derived from that amount using the
        // item's price tax kind.
        long amountWithoutTax = NumberUtils.toLong(this.tableItem.getText(11))
                * quantity;
        this.salesItemAmount.setText(PosNumberUtils
                .commaFormat(amountWithoutTax));
        this.salesItemTax.setText(PosNumberUtils.commaFormat(PosNumberUtils
                .tax(amountWithoutTax, this.itemMst.getPriceTaxKind())));
        
        // Stored as the undiscounted base that every later discount is subtracted from.
        this.amountWithTax = PosNumberUtils.amountWithTax(amountWithoutTax,
                this.itemMst.getPriceTaxKind());
        this.salesItemAmountWithTax.setText(PosNumberUtils
                .commaFormat(this.amountWithTax));
    }

    /**
     * 入力チェック
     * @return
     */
    public boolean validate() {
        
        // Reads the displayed total, which setSalesItemAmountWithTax never lets fall below 0. Any
        // discount that reaches or exceeds the base therefore fails here: a base of 1080 with a
        // 1080 yen discount shows 0 and is rejected.
        if (getSalesItemAmountWithTax() <= 0) {
            this.posMain.getStatusBar().setText("販売税込み合計が０円となる設定はできません。");
            return false;
        }
        return true;
    }

    /**
     * ポイント利用数取得
     * @return
     */
    public Integer getUsePoint() {
        // Points count only when getSaleKind picks the point kind. Because the percent check comes
        // first, a positive percent makes this 0 even if points were entered.
        int point = NumberUtils.toInt(this.salesPoint.getText());
        return getSaleKind().equals(PosConstants.SALE_KIND_POINT) ? point : 0;
    }

    /**
     * 値引き額取得
     * @return
     */
    private long getSalesDiscount() {
        // Returns 0 when the field text does not parse as a long.
        return NumberUtils.toLong(this.salesDiscount.getText());
    }

    /**
     * 割引きパーセント取得
     * @return
     */
    private double getSalesPercent() {
        // Turns the whole-number percent into a fraction, so 15 becomes 0.15; text that cannot be
        // parsed gives 0.
        return NumberUtils.toDouble(this.salesPercent.getText()) / 100d;
    }

    /**
     * 値引き後の販売税込み合計設定
     */
    private void setSalesItemAmountWithTax() {
        // Subtracts the current discount from the stored base and shows the result, never below 0.
        // For example, a base of 1000 with a discount of 1200 shows 0.
        long amount = this.amountWithTax - this.getDiscountAmount();
        if (amount > 0) {
            this.salesItemAmountWithTax.setText(PosNumberUtils
                    .commaFormat(amount));
        } else {
            this.salesItemAmountWithTax.setText(PosNumberUtils
                    .commaFormat(0L));
        }
    }

    /**
     * 値引き種類に応じた値引き額取得
     * @return
     */
    public long getDiscountAmount() {
        String saleKind = getSaleKind();
        
        // Percent kind: discount is applied to the tax-included base together with the fraction
        // from getSalesPercent.
        if (PosConstants.SALE_KIND_PERCENT.equals(saleKind)) {
            return discount(this.amountWithTax, getSalesPercent());
        } else if (PosConstants.SALE_KIND_POINT.equals(saleKind)) {
            // Point kind: the price per point is looked up by the item's SuppCd, ClassCd and
            // GenreCd values and multiplied by the point count. If the lookup returns 10, then 50
            // points give 500.
            return MstManager.getInstance().findPricePerPoint(
                    this.itemMst.getComp_id().getSuppCd(),
                    this.itemMst.getClassCd(), this.itemMst.getGenreCd())
                    * getUsePoint().intValue();
        } else if (PosConstants.SALE_KIND_CASH.equals(saleKind)) {
            // Yen kind: the entered amount is used as it stands.
            return getSalesDiscount();
        }
        
        // With no positive input there is no discount.
        return 0;
    }

    /**
     * 値引き種類取得
     * 
     * @return '1':割引き％値引き '2':ポイント利用値引き '3':値引き(円) '0':計算なし
     */
    public String getSaleKind() {
        String sale = null;
        // どれを使用しているか判断
        if (NumberUtils.toInt(this.salesPercent.getText(), -1) > 0) {
            sale = PosConstants.SALE_KIND_PERCENT;
        } else if (NumberUtils.toInt(this.salesPoint.getText(), -1) > 0) {
            sale = PosConstants.SALE_KIND_POINT;
        } else if (NumberUtils.toInt(this.salesDiscount.getText(), -1) > 0) {
            sale = PosConstants.SALE_KIND_CASH;
        } else {
            sale = PosConstants.SALE_KIND_NO;
        }
        return sale;
    }

    /**
     * 販売税込み合計取得
     * 
     * @return
     */
    public long getSalesItemAmountWithTax() {
        // Parses the displayed comma-formatted total back to a number, so callers get the value
        // that was clamped at 0 rather than a raw difference.
        return PosNumberUtils.commaParse(this.salesItemAmountWithTax.getText());
    }
}
