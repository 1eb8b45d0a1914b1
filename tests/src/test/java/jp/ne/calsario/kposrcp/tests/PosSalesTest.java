/*
 * Exercises the sales screen after setUp logs in: the + - Del and Pause keys, the '/' item
 * discount dialog and the '.' checkout dialog. Results are read from table cells by index, the
 * tax-inclusive total label and the customer display. For checkout they also come from the slip,
 * journal head and detail rows fetched by the current slip number. Judging by the totals, the item
 * scanned with JAN is 1,000 yen taxed 5% on top (1,050 with tax), and the magazine is 580 yen (609
 * with tax).
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalDetailDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalHeadDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCashier;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogDiscount;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/**
 * 販売画面の数量・行削除・全クリア、商品値引、会計。
 */
public class PosSalesTest extends AbstractPosTest {

  /**
   * An 18-digit magazine code: a 491 JAN followed by a five-digit add-on whose value, 580, is the
   * price.
   */
  private static final String MAGAZINE = "491234567890400580";

  @Before
  public void setUp() {
    login();
  }

  /**
   * Reads one cell of the item table; the tests use column 10 as quantity and column 12 as
   * discount.
   */
  private static String cell(int row, int column) {
    return itemList().getTableItemList().getItem(row).getText(column);
  }

  /** 税込み合計 (一覧の下) */
  private static String total() {
    return pos().getPosTabFolder().getItemsAmountWithTax()[0].getText();
  }

  /**
   * + / - は選んだ行の数量 (1 未満にはならない)、Del は行削除、Pause は全クリアと客表示の消去。
   * Del・Pause のあとも、キーボードで打ったバーコードが一覧に届く。
   */
  @Test
  public void quantityDeleteAndClearKeys() {
    // The shell and table need real focus here, because later input is posted as OS key events
    // rather than fired on a widget.
    pos().getShell().forceActive();
    itemList().getTableItemList().setFocus();
    scan(JAN);
    key('+');
    key('+');
    assertEquals("3", cell(0, 10));
    // Three of the 1,050 yen item make 3,150.
    assertEquals("3,150", total());
    key('-');
    key('-');
    // Three presses from 3 would reach 0, but the quantity stops at 1.
    key('-');
    assertEquals("1", cell(0, 10));
    type(MAGAZINE + "\t");
    // Del removes the selected row, here the magazine just added, which leaves only the first item
    // and a total of 1,050.
    post((char) 127, SWT.DEL);
    assertEquals(1, itemList().getTableItemList().getItemCount());
    assertEquals("1,050", total());
    type(JAN + "\t");
    assertEquals(2, itemList().getTableItemList().getItemCount());
    post('\0', SWT.PAUSE);
    assertEquals(0, itemList().getTableItemList().getItemCount());
    // Pause also blanks the customer display.
    assertEquals("", customerDisplay().trim());
    type(JAN + "\t");
    assertEquals(1, itemList().getTableItemList().getItemCount());
  }

  /** '/' 商品値引: 選んだ行の 15% 引き (税込み 1,050 円の 157.5 円は四捨五入で 158 円) と 100 円引きが値引列と税込み合計に出る。 */
  @Test
  public void slashDiscountsSelectedItem() {
    scan(JAN);
    key('/');
    Text percent = (Text) ((DialogDiscount) dialog()).getAllControl()[0];
    percent.setText("15");
    key(percent, '\r', SWT.CR);
    // 15% of 1,050 is 157.5, shown rounded as 158.
    assertEquals("-158", cell(0, 12));
    scan(MAGAZINE);
    key('/');
    Text amount = (Text) ((DialogDiscount) dialog()).getAllControl()[1];
    amount.setText("100");
    key(amount, '\r', SWT.CR);
    assertEquals("-100", cell(1, 12));
    // The total is 1,050 - 158 + 609 - 100 = 1,401.
    assertEquals("1,401", total());
  }

  /**
   * '.' 会計: 預り金を入れて Enter で U0 伝票、ジャーナル (合計・税・預り・釣り) と明細、トリガファイル、
   * レシート、客表示の合計、ドロアが開く。
   */
  @Test
  public void checkoutWritesSlipJournalReceiptAndOpensDrawer() throws Exception {
    File trigger = new File("trigger.txt");
    // The trigger file is deleted first, so its existence afterwards shows that checkout wrote it.
    trigger.delete();
    scan(JAN);
    key('+');
    scan(MAGAZINE);
    key('.');
    // Two of the item plus the magazine make 2,100 + 609 = 2,709, shown to the customer before
    // payment.
    assertTrue(customerDisplay().endsWith("\\2,709"));
    DialogCashier cashier = (DialogCashier) dialog();
    // Index 2 is the received-money field of the cashier dialog.
    Text money = (Text) cashier.getAllControl()[2];
    money.setText("3000");
    key(money, '\r', SWT.CR);

    String slipNo = SlipNoManager.getInstance().getSlipNo();
    assertEquals("U0", new SlipDAO().findBySlip(slipNo).get(0).getKindMst().getKindCd());
    JournalHead head = new JournalHeadDAO().findBySlip(slipNo).get(0);
    // Expected values: quantity 3, sale 2,580 (2,000 + 580), tax 129 (100 + 29), total 2,709,
    // received 3,000, change 291, 2 details, credit kind 0.
    assertEquals("3 2580 129 2709 3000 291 2 0", head.getTotalItemQuantity() + " " + head.getTotalSaleAmount() + " "
        + head.getTotalSaleTax() + " " + head.getTotalAmount() + " " + head.getSaleReceiveAmount() + " "
        + head.getSaleBackAmount() + " " + head.getDetailsCount() + " " + head.getCreditKind());
    assertEquals("4901234567894 2 1000 2000 100 2100 A", detail(slipNo, 1));
    assertEquals("4912345678904 1 580 580 29 609 A", detail(slipNo, 2));
    assertTrue(trigger.exists());
    String receipt = receipt(slipNo);
    assertTrue(receipt, receipt.contains("\\2,709") && receipt.contains("\\3,000") && receipt.contains("\\291"));
    assertTrue(customerDisplay().endsWith("\\291"));
    assertTrue(OposController.getInstance().getCashDrawer().isOpen());
    assertTrue(itemList().getFinished());
  }

  /**
   * Joins one journal detail's fields into a space-separated line, so a whole line is compared in
   * one assertion.
   */
  private static String detail(String slipNo, int seq) {
    JournalDetail d = new JournalDetailDAO().findBySlip(slipNo, seq).get(0);
    return d.getItemCd() + " " + d.getItemQuantity() + " " + d.getPrice() + " " + d.getSaleAmount() + " "
        + d.getTax() + " " + d.getAmount() + " " + d.getRankCd();
  }
}
