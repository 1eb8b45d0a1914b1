/*
 * Drives employee login through the real UI. The sales button opens the staff dialog, and a
 * scanned or typed card number picks the employee. On a register's first login of the business
 * day, a change-fund dialog follows. Results are read back from the POS view, its header labels
 * and the slip and journal DAOs. The third test switches the register number in the plugin
 * preference store, so it must restore the value and refresh the slip number singleton afterwards,
 * or later tests would number slips for register 2.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalHeadDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoney;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/**
 * 社員証バーコードでのログインと、その日最初のログインの釣銭準備金。
 */
public class PosLoginTest extends AbstractPosTest {

  /** ドロアが開いていると社員証を読まない */
  @Before
  public void setUp() {
    clear();
  }

  /** 知らないバーコードはメッセージ、社員証 + TAB で担当者がヘッダーに出る。ESC でトップ画面へ戻る。 */
  @Test
  public void employeeBarcodeLogsInAndEscReturnsToTop() {
    // Firing Selection straight on the button runs its listeners without a real click, which opens
    // the staff dialog that dialog() then returns.
    salesButton().notifyListeners(SWT.Selection, new Event());
    DialogEmpChange empChange = (DialogEmpChange) dialog();
    scan(empChange.getLabelMessage(), "99999");
    assertEquals("担当者を取得できません。", empChange.getLabelMessage().getText());
    scan(empChange.getLabelMessage(), EMP_BARCODE);
    assertEquals("0001", pos().getPosEmpMst().getEmpCd().trim());
    // The header is the first child of the POS base, and child 4 is the label that shows the
    // logged-in employee as code and name.
    Composite header = (Composite) pos().getBase().getChildren()[0];
    assertEquals("【0001：山田太郎】", ((Label) header.getChildren()[4]).getText());
    // The change-fund dialog opens only on the register's first login of the business day, so
    // Enter accepts its proposed amount only when it is actually showing.
    if (dialog() instanceof DialogMoney) {
      key(((DialogMoney) dialog()).getAllControl()[0], '\r', SWT.CR);
    }

    salesButton().notifyListeners(SWT.Selection, new Event());
    // ESC cancels the staff dialog, and the assertion expects the top pane to be shown again.
    key(((DialogEmpChange) dialog()).getLabelMessage(), (char) SWT.ESC, SWT.ESC);
    assertTrue(BasePane.isTopControl(TopPane.getInstance()));
  }

  /**
   * キーボードで打った社員証は打っている間ずっと担当設定ダイアログに届き (メインウィンドウに取られない)、
   * ログインのあとに打ったバーコードは商品一覧に届く。
   */
  @Test
  public void typedEmployeeBarcodeThenItemBarcode() {
    login();
    // Puts the top pane back first, so that the sales button on it can take focus and the
    // selection.
    BasePane.setTopControl(TopPane.getInstance());
    salesButton().setFocus();
    salesButton().notifyListeners(SWT.Selection, new Event());
    try {
      // Activating the dialog's own shell makes the typed keystrokes land there, and "22222"
      // followed by TAB is read as employee 0002.
      shell("担当設定").forceActive();
      type("22222\t");
      assertEquals("0002", pos().getPosEmpMst().getEmpCd().trim());
      // Reactivating the main window sends the next typed JAN to the item list, which then has one
      // row.
      pos().getShell().forceActive();
      type("4901234567894\t");
      assertEquals(1, itemList().getTableItemList().getItemCount());
    } finally {
      // A successful login may already have closed the dialog, so it is closed only if the title
      // lookup still finds it.
      if (shell("担当設定") != null) {
        shell("担当設定").close();
      }
    }
  }

  /**
   * このレジの営業日最初のログインで釣銭準備金ダイアログ (店舗マスタの金額) が開き、
   * Enter で R0 伝票と金額のジャーナルを書き、recycle_summary.csv を日付の名前に退避する。
   */
  @Test
  public void firstLoginOfDayRegistersChangeFund() throws Exception {
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // Register 2 has no slip yet, and refresh makes the slip manager rebuild its prefix with the
    // new register number.
    store.setValue("REGISTER_NO", 2);
    SlipNoManager.refresh();
    File csv = new File("recycle_summary.csv");
    // The CSV is expected to be renamed to today's calendar date in yyyyMMdd form with a .csv
    // suffix.
    File saved = new File(new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv");
    FileUtils.writeStringToFile(csv, "1000,1\n");
    try {
      salesButton().notifyListeners(SWT.Selection, new Event());
      scan(((DialogEmpChange) dialog()).getLabelMessage(), EMP_BARCODE);
      Text money = (Text) ((DialogMoney) dialog()).getAllControl()[0];
      // 30000 is the amount the store master proposes; replacing it with 25000 proves that the
      // entered value, not the default, is what gets stored.
      assertEquals("30000", money.getText());
      money.setText("25000");
      key(money, '\r', SWT.CR);

      String slipNo = SlipNoManager.getInstance().getSlipNo();
      // The slip number is the business date, then store 001, register 02, and sequence 00001
      // because this is the first slip of register 2.
      assertEquals(PosDateUtils.getBizDate4SlipNo() + "0010200001", slipNo);
      assertEquals("R0", new SlipDAO().findBySlip(slipNo).get(0).getKindMst().getKindCd());
      assertEquals(Long.valueOf(25000), new JournalHeadDAO().findBySlip(slipNo).get(0).getTotalAmount());
      // Once the R0 slip exists the DAO no longer reports a first time, so a second login would
      // skip the dialog.
      assertFalse(new SlipDAO().isFirstTime());
      assertFalse(csv.exists());
      assertEquals("1000,1\n", FileUtils.readFileToString(saved));
    } finally {
      // Restoring the default register and refreshing again keeps the shared singleton from
      // carrying register 2 into other tests.
      store.setToDefault("REGISTER_NO");
      SlipNoManager.refresh();
      csv.delete();
      saved.delete();
    }
  }
}
