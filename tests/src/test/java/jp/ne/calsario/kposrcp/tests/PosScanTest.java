/*
 * Scans barcodes on the sales screen after setUp logs in. Each test checks the row added to the
 * item table, the status bar message, the customer display and the ItemMst objects behind the
 * rows. A book is read as a pair of codes in either order, and the status bar asks for whichever
 * half is missing. Magazine codes, duplicate hits and unknown codes each take their own path.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogScan;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Before;
import org.junit.Test;

/**
 * 販売画面での商品スキャン (JAN、ISBN と書籍下段、雑誌、複数該当、該当なし)。
 */
public class PosScanTest extends AbstractPosTest {

  @Before
  public void setUp() {
    login();
  }

  /** 行の列: 品番、分類、商品名、メーカー、数量、単価、値引 */
  private static String row(int index) {
    TableItem item = itemList().getTableItemList().getItem(index);
    // These are the column indexes for item code, class, name, maker, quantity, unit price and
    // discount. Every value is followed by '|', so an empty cell still keeps its place.
    int[] columns = { 2, 3, 4, 7, 10, 11, 12 };
    StringBuffer text = new StringBuffer();
    for (int column : columns) {
      text.append(item.getText(column)).append('|');
    }
    return text.toString();
  }

  /** JAN: 商品マスタの行が一覧に加わり、客表示に品番と金額が出る。 */
  @Test
  public void janScanAddsRowAndShowsItOnCustomerDisplay() {
    scan("4901234567894");
    assertEquals("T-001|書籍|テスト商品|テスト出版|1|1000|0|", row(0));
    String display = customerDisplay();
    // The display puts the item code on the first line and the quantity at the start of the
    // second.
    assertTrue(display, display.startsWith("T-001\n1 ") && display.contains("\\1,000") && display.endsWith("ｿﾄ"));
  }

  /** ISBN (N+9桁+X は 978 の JAN) でマスタに無ければ書籍下段 (192) を待ち、下段の価格で「書籍」の行を作る。下段が先でも同じ。 */
  @Test
  public void isbnThenLowerBookCodeAddsBookRow() {
    // N416310001X converts to 9784163100012, which has no master row, so the screen waits for the
    // lower code.
    scan("N416310001X");
    assertEquals("書籍下段バーコードを読み取ってください。", pos().getStatusBar().getText());
    scan("1920095015002");
    // The class column reads 雑誌 because the row gets class code 0002, which the class master names
    // 雑誌. The name column is 書籍, and the price 1500 comes from the lower code.
    assertEquals("9784163100012|雑誌|書籍|不明|1|1500|0|", row(0));
    ItemMst book = itemList().getBodyList().get(0);
    assertEquals("0002", book.getClassCd());
    assertEquals("1", book.getPriceTaxKind());
    assertTrue(customerDisplay().startsWith("ｼｮｾｷ\n"));
    // Clears the list so the reversed order starts from an empty table.
    clear();
    scan("1920095015002");
    assertEquals("書籍上段バーコードを読み取ってください。", pos().getStatusBar().getText());
    scan("N416310001X");
    assertEquals("9784163100012|雑誌|書籍|不明|1|1500|0|", row(0));
  }

  /** 雑誌: 491 の 18 桁は JAN 13 桁と付加コードの価格 (外税)、11 で始まる 13 桁は 10-12 桁目 x10 円 (非課税)。 */
  @Test
  public void magazineCodesAddMagazineRows() {
    scan("491234567890400580");
    assertTrue(customerDisplay().startsWith("ｻﾞｯｼ\n"));
    // Digits 10 to 12 of 1100000000583 are 058, so the price is 58 x 10 = 580.
    scan("1100000000583");
    assertEquals("4912345678904|コミック|雑誌|不明|1|580|0|", row(0));
    assertEquals("1100000000583|コミック|雑誌|不明|1|580|0|", row(1));
    // Tax kind 0 marks the second row as tax exempt.
    assertEquals("0", itemList().getBodyList().get(1).getPriceTaxKind());
  }

  /** 同じバーコードの商品が複数なら商品選択ダイアログ、Enter で選んだ商品が一覧に加わる。 */
  @Test
  public void severalHitsOpenDialogScan() {
    scan("4909876543214");
    assertTrue(dialog() instanceof DialogScan);
    assertEquals(0, itemList().getTableItemList().getItemCount());
    Composite base = (Composite) shell("商品選択一覧").getChildren()[0];
    // Walks fixed child indexes of the dialog's layout to reach the candidate table, so any layout
    // change breaks this path.
    Table choices = (Table) ((Composite) ((Composite) base.getChildren()[1]).getChildren()[0]).getChildren()[0];
    assertEquals(2, choices.getItemCount());
    // Index 1 selects the second candidate, D-002 at 700 yen.
    choices.setSelection(1);
    key(choices, '\r', SWT.CR);
    assertEquals("D-002|書籍|重複商品2|テスト出版|1|700|0|", row(0));
  }

  /** 該当する商品がないバーコード、桁数の合わないバーコードはそれぞれのメッセージで、行は増えない。 */
  @Test
  public void unknownOrMalformedBarcodeGivesMessage() {
    scan("4900000000001");
    assertEquals("バーコードに該当する商品がありません。[4900000000001]", pos().getStatusBar().getText());
    // Twelve digits cannot be a JAN, so this code is rejected as malformed rather than as not
    // found.
    scan("490000000000");
    assertEquals("バーコードが不正です。[490000000000]", pos().getStatusBar().getText());
    assertEquals(0, itemList().getTableItemList().getItemCount());
  }
}
