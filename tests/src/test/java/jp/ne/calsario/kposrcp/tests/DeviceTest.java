/*
 * Tests the OPOS device controller in emulate mode and in real mode. setUp saves four device
 * preferences, points the commander at a stub script and the exchange folders at paths taken from
 * environment variables, and empties the printer folder. tearDown restores the saved values and
 * switches every device back to emulation before reinitializing, so later tests find the usual
 * setup. The emulate test prints a sales receipt and compares its page files with the running log;
 * the real-mode test checks that an error file is reported and that a drawer-open request takes
 * effect.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.device.Activator;
import jp.ne.calsario.kposrcp.device.opos.OposCashDrawer;
import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.util.FileUtil;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptSales;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * OPOS 機器 (OposController) のテスト。交換フォルダは tests/pom.xml が OposCommander 代替に渡すものと同じ。
 */
public class DeviceTest {

  /**
   * The order matters: setUp and the tests use indexes 0–3, and saved is indexed the same way.
   */
  private static final String[] KEYS = {"OPOS_COMMANDER", "OPOS_CASHDRAWER_EXCHANGEDIR",
      "OPOS_RECEIPTPRINTER_EXCHANGEDIR", "OPOS_RECEIPTPRINTER_LINEMAX"};

  private final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
  private final OposController opos = OposController.getInstance();
  private final String[] saved = new String[KEYS.length];
  /**
   * OPOS_RECEIPTPRINTER_DIR and OPOS_CASHDRAWER_DIR must be set in the environment, because setUp
   * builds File objects from them.
   */
  private final String printerDir = System.getenv("OPOS_RECEIPTPRINTER_DIR");

  @Before
  public void setUp() {
    for (int i = 0; i < KEYS.length; i++) {
      // Each value is saved before being overwritten, so tearDown can put it back.
      saved[i] = store.getString(KEYS[i]);
    }
    store.setValue(KEYS[0], "../stubs/OposCommander/OposCommander");
    store.setValue(KEYS[1], System.getenv("OPOS_CASHDRAWER_DIR"));
    store.setValue(KEYS[2], printerDir);
    // The folder is deleted and recreated so page files from earlier runs cannot satisfy the
    // assertions.
    FileUtils.deleteQuietly(new File(printerDir));
    new File(printerDir).mkdirs();
    new File(System.getenv("OPOS_CASHDRAWER_DIR")).mkdirs();
  }

  /** 元のプリファレンスとエミュレートモードに戻す。 */
  @After
  public void tearDown() {
    for (int i = 0; i < KEYS.length; i++) {
      store.setValue(KEYS[i], saved[i]);
    }
    // Emulation is switched back on before reinitializing, so the controller starts again in
    // emulate mode.
    setEmulate(true);
    opos.initialize(true);
  }

  private void setEmulate(boolean emulate) {
    opos.getCashDrawer().setEmulate(emulate);
    opos.getCustomerDisplay().setEmulate(emulate);
    opos.getReceiptPrinter().setEmulate(emulate);
  }

  /** エミュレートモード: 販売レシートのページと repert.txt、ドロアのエミュレータが開く。 */
  @Test
  public void emulateSalesReceiptAndDrawer() throws Exception {
    // A line maximum of 10 makes the receipt break into a new page every 10 lines. The controller
    // is reinitialized right after the change.
    store.setValue(KEYS[3], 10);
    opos.initialize(true);
    PosMain posMain = PosMain.getInstance();
    // The POS employee is swapped for one with code 0001 only while printing and restored in
    // finally, even if printing throws.
    EmpMst oldEmp = posMain.getPosEmpMst();
    EmpMst emp = new EmpMst();
    emp.setEmpCd("0001");
    JournalHead head = new JournalHead();
    head.setTotalItemQuantity(1);
    head.setTotalSaleTax(50L);
    head.setTotalAmount(1050L);
    head.setSaleReceiveAmount(2000L);
    head.setSaleBackAmount(950L);
    head.setCreditKind("0");
    JournalDetail detail = new JournalDetail();
    detail.setItemName("テスト商品");
    detail.setPrice(1000L);
    detail.setPriceTaxKind("1");
    detail.setItemQuantity(1);
    List<JournalDetail> details = new ArrayList<JournalDetail>();
    details.add(detail);
    ReceiptSales receipt = new ReceiptSales();
    receipt.setJournalHead(head);
    receipt.setJournalDetail(details);
    posMain.setPosEmpMst(emp);
    try {
      // This slip number yields the page base name 0100042 (characters 9–15).
      receipt.executePrint(posMain, "2612100010100042");
    } finally {
      posMain.setPosEmpMst(oldEmp);
    }
    // 10 行ごとのページ 0100042.txt, 0100042-1.txt (続きのヘッダ 6 行付き) と repert.txt に同じ行 (空白も)
    List<String> repert = FileUtil.readFileToArrayList(printerDir + "/repert.txt");
    List<String> page1 = FileUtil.readFileToArrayList(printerDir + "/0100042.txt");
    List<String> page2 = FileUtil.readFileToArrayList(printerDir + "/0100042-1.txt");
    // The first page holds the first 10 log lines. The second page starts with six
    // continuation-header lines and then matches the rest of the log.
    assertEquals(repert.subList(0, 10), page1);
    assertEquals(repert.subList(10, repert.size()), page2.subList(6, page2.size()));
    assertTrue(repert.contains("|Nテスト商品"));
    // The trailing spaces are part of the expected line, because contains compares whole lines
    // exactly.
    assertTrue(repert.contains("|uC                              "));

    OposCashDrawer drawer = opos.getCashDrawer();
    drawer.open();
    assertTrue(drawer.isOpen());
    drawer.close();
    assertFalse(drawer.isOpen());
  }

  /** 実機モード: ERROR ファイルを sense() が報告し、D OPEN で OposCommander 代替がドロアを開ける。 */
  @Test
  public void realModeErrorAndDrawerOpen() throws Exception {
    // Puts all three devices in real mode; the printer then reads its status from files in the
    // printer folder.
    setEmulate(false);
    OposReceiptPrinter printer = opos.getReceiptPrinter();
    printer.initialize();
    // The printer reports the error file's content as its message and turns its condition to
    // CONDITION_ERROR.
    FileUtils.writeStringToFile(new File(printerDir, "ReceiptPrinter.ERROR"), "ERROR paper end\n");
    assertEquals("ERROR paper end\n", printer.getMessage());
    assertEquals(OposReceiptPrinter.CONDITION_ERROR, printer.getCondition());

    opos.initialize(true);
    OposCashDrawer drawer = opos.getCashDrawer();
    drawer.open();
    // Polls up to 50 × 100 ms = 5 s, because the stub opens the drawer some time after the call
    // returns.
    for (int i = 0; i < 50 && !drawer.isOpen(); i++) {
      Thread.sleep(100);
    }
    assertTrue(drawer.isOpen());
  }
}
