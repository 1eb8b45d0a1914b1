/*
 * Exercises the sales screen's function keys and its timer against the running application. Each
 * test starts from login(), presses keys or scans codes on the item table, and reads results from
 * the last dialog, the status bar, the slip and journal tables via the DAO classes, receipt files
 * and the cash drawer. SlipNoManager holds the latest issued slip number, so tests read it right
 * after the action that writes a slip. Dialogs that stay open during a key press are driven by
 * work queued with asyncExec or timerExec before the key is sent. The helpers sell and
 * searchJournal build the sale and the journal search the cancel tests need.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosFunctionBar;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.PosTimerTask;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalDetailDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalHeadDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dialogs.ConfirmJournalDelete;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCashier;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCheck;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearchResult;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearchResult;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoveConfirm;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Test;

/**
 * 販売画面のファンクション (F1 担当, F7 点検, F9 両替, F10 取消, F11 検索, F12 終了, トップへ戻る) と
 * タイマーのテスト。利用者と同じくキーとバーコードで PosMain を動かす。
 */
public class PosFunctionTest extends AbstractPosTest {

  @Before
  public void setUp() {
    // Every test starts logged in with an empty item list and a closed drawer.
    login();
  }

  /** F1: 社員証を読むと担当者が変わる。 */
  @Test
  public void f1ChangesEmployee() {
    // The employee is cleared first so the assertion shows that F1 set it. Barcode 11111 must
    // resolve to employee code 0001.
    pos().setPosEmpMst(null);
    key(SWT.F1);
    scan(((DialogEmpChange) dialog()).getLabelMessage(), EMP_BARCODE);
    assertEquals("0001", pos().getPosEmpMst().getEmpCd());
    assertEquals("担当変更が正常に完了しました", pos().getStatusBar().getText());
  }

  /** F7: 再認証のあと金種を数えて Enter で K0 伝票 (数えた額と金種) と点検レシート。 */
  @Test
  public void f7ReauthenticatesThenWritesCheckSlipAndReceipt() throws Exception {
    // The F7 key press does not return while the re-authentication dialog is open. The badge scan
    // is therefore queued first and runs from that dialog's event loop.
    Display.getCurrent().asyncExec(new Runnable() {
      public void run() {
        scan(((DialogEmpChange) dialog()).getLabelMessage(), EMP_BARCODE);
      }
    });
    key(SWT.F7);
    Control[] counts = ((DialogCheck) dialog()).getAllControl();
    // Counts for ten denomination fields. 3 in the first and 1 in the fourth match "10000円札3枚 …
    // 1000円札1枚", and with the 1 at index 6 the asserted total is 30000 + 1000 + 50 = 31050.
    String[] n = { "3", "0", "0", "1", "0", "0", "1", "0", "0", "0" };
    for (int i = 0; i < n.length; i++) {
      ((Text) counts[i]).setText(n[i]);
    }
    // Enter on the first count field confirms the check and writes the slip.
    key(counts[0], '\r', SWT.CR);
    String slipNo = SlipNoManager.getInstance().getSlipNo();
    assertEquals("K0", new SlipDAO().findBySlip(slipNo).get(0).getKindMst().getKindCd());
    JournalHead head = new JournalHeadDAO().findBySlip(slipNo).get(0);
    assertEquals(31050L, head.getTotalAmount().longValue());
    assertTrue(head.getInfo(), head.getInfo().startsWith("10000円札3枚 5000円札0枚 2000円札0枚 1000円札1枚"));
    String receipt = receipt(slipNo);
    // (?s) lets the regex span lines. The four backslashes in the Java string match one literal
    // backslash before the amount.
    assertTrue(receipt, receipt.contains("点　 検") && receipt.matches("(?s).*金種毎計 +\\\\31,050.*"));
  }

  /** F7 の再認証を ESC で取り消すと点検へ進まず、トップ画面へ戻る。 */
  @Test
  public void f7EscapeOnReauthenticationDoesNotOpenCheck() {
    Display.getCurrent().asyncExec(new Runnable() {
      public void run() {
        // ESC is sent as both the character and the key code.
        key(((DialogEmpChange) dialog()).getLabelMessage(), (char) SWT.ESC, SWT.ESC);
      }
    });
    key(SWT.F7);
    // dialog() still returns the re-authentication dialog, which shows that the check dialog was
    // never opened.
    assertFalse(dialog() instanceof DialogCheck);
    assertTrue(BasePane.isTopControl(TopPane.getInstance()));
  }

  /** F9: E0 伝票を書き、ドロアが開く。 */
  @Test
  public void f9WritesExchangeSlipAndOpensDrawer() {
    key(SWT.F9);
    String slipNo = SlipNoManager.getInstance().getSlipNo();
    assertEquals("E0", new SlipDAO().findBySlip(slipNo).get(0).getKindMst().getKindCd());
    // F9 opens the drawer without closing it, so isOpen is true right after the key.
    assertTrue(OposController.getInstance().getCashDrawer().isOpen());
  }

  /**
   * F10: 伝票番号で検索して結果一覧に伝票の行が選ばれ、確認に「はい」で取消伝票 (元伝票を指し、数量を負にした明細)、
   * 元伝票に取消伝票番号と負の枝番、取消レシート、ドロアが開く。
   * 確認はネイティブの MessageBox で、ウィンドウマネージャのない X では操作できないため、
   * 「はい」の処理 (ConfirmJournalDelete.yes) を結果一覧の選択行で直接呼ぶ (MessageBox までは手で確認)。
   */
  @Test
  public void f10CancelsSale() throws Exception {
    String sale = sell(JAN);
    Table rows = searchJournal(sale);
    assertEquals(1, rows.getSelectionCount());
    DialogJournalSearchResult result = (DialogJournalSearchResult) dialog();
    // The anonymous subclass replaces execute so no native MessageBox opens. It sets the inherited
    // posMain itself before calling yes(), as the real execute would provide it.
    new ConfirmJournalDelete(result.getSelectedData(), result.getKindCd(), 1050) {
      @Override
      public void execute(PosMain posMain, Shell parent, String message) {
        this.posMain = posMain;
        yes();
      }
    }.execute(pos(), null, null);
    // ESC closes the result list so the next test starts from the sales screen.
    key(rows, (char) SWT.ESC, SWT.ESC);
    String cancel = SlipNoManager.getInstance().getSlipNo();
    Slip slip = new SlipDAO().findBySlip(cancel).get(0);
    // The cancel slip has kind U0 and points at the sale. The next line checks the reverse link.
    assertEquals("U0 " + sale, slip.getKindMst().getKindCd() + " " + slip.getDependSlipNo());
    assertEquals(cancel, new SlipDAO().findBySlip(sale).get(0).getDependSlipNo());
    assertEquals(-1, new JournalDetailDAO().findBySlip(cancel, -1).get(0).getItemQuantity().intValue());
    assertEquals(1, new JournalDetailDAO().findBySlip(sale, -1).size());
    String receipt = receipt(cancel);
    // The receipt must show quantity -1 and amount -\1,000, each followed by spaces.
    assertTrue(receipt, receipt.contains("販 売 キ ャ ン セ ル") && receipt.matches("(?s).* -1 +-\\\\1,000 .*"));
    assertTrue(OposController.getInstance().getCashDrawer().isOpen());
  }

  /** F10: 販売は伝票単位でしか取り消せない (一部の行だけ選ぶと断られ、何も書かない)。 */
  @Test
  public void f10RefusesPartOfSaleSlip() {
    // Scanning once before sell gives the sale two rows, so the search returns two rows and
    // selecting only row 1 is a partial selection.
    scan(JAN);
    String sale = sell(JAN);
    Table rows = searchJournal(sale);
    assertEquals(2, rows.getItemCount());
    rows.setSelection(1);
    key(rows, '\r', SWT.CR);
    assertEquals("販売のジャーナルを取り消す際には、伝票番号単位で選択してください。", pos().getStatusBar().getText());
    // An unchanged slip number shows that no cancel slip was issued.
    assertEquals(sale, SlipNoManager.getInstance().getSlipNo());
    assertNull(new SlipDAO().findBySlip(sale).get(0).getDependSlipNo());
    key(rows, (char) SWT.ESC, SWT.ESC);
  }

  /** F11: JAN・品番・値札ラベル・商品名それぞれで 1 件見つかり ([BS] で検索へ戻る)、Enter で商品一覧に入る。 */
  @Test
  public void f11SearchesByEachKeyAndAddsRow() {
    key(SWT.F11);
    String[][] keys = { { "JANコード(13桁)", "4900000000016" }, { "品番", "F-011" },
        { "値札ラベルコード(13桁)", "2000000000015" }, { "商品名", "ケンサク" } };
    for (int i = 0; i < keys.length; i++) {
      DialogItemSearch search = (DialogItemSearch) dialog();
      search.setKeyKindName(keys[i][0]);
      search.setKeyword(keys[i][1]);
      key(search.getAllControl()[0], '\r', SWT.CR);
      Table rows = (Table) ((DialogItemSearchResult) dialog()).getAllControl()[0];
      assertEquals(keys[i][0], 1, rows.getItemCount());
      // BS returns to the search dialog for the next key kind. The last pass sends CR to add the
      // found item to the list.
      char next = i < keys.length - 1 ? SWT.BS : SWT.CR;
      key(rows, next, next);
    }
    assertEquals(1, itemList().getTableItemList().getItemCount());
    // Column 4 of the item table holds the item name.
    assertEquals("ケンサク商品", itemList().getTableItemList().getItem(0).getText(4));
  }

  /** F10/F11 の検索はキーが足りないと断り、ダイアログはそのまま (ESC で閉じる)。 */
  @Test
  public void searchesRefuseMissingKeys() {
    key(SWT.F10);
    // Enter is pressed with both the slip number and the item code left empty.
    Control slipNo = ((DialogJournalSearch) dialog()).getAllControl()[0];
    key(slipNo, '\r', SWT.CR);
    assertEquals("伝票番号か品番のどちらかを入力して下さい", pos().getStatusBar().getText());
    key(slipNo, (char) SWT.ESC, SWT.ESC);
    key(SWT.F11);
    DialogItemSearch search = (DialogItemSearch) dialog();
    search.setKeyKindName("品番");
    search.setKeyword("F-");
    key(search.getAllControl()[0], '\r', SWT.CR);
    assertEquals("キーワードは3文字以上を入力してください", pos().getStatusBar().getText());
    // assertSame shows the search dialog was neither replaced nor reopened.
    assertSame(search, dialog());
    key(search.getAllControl()[0], (char) SWT.ESC, SWT.ESC);
  }

  /** F12: ワークベンチを閉じに行き、001 の終了確認が出る (ここでは取り消す)。 */
  @Test
  public void f12ClosesWorkbenchWithPrompt() {
    final Display display = Display.getCurrent();
    final String[] prompt = { null, null };
    // Vetoes shutdown so F12 cannot end the workbench running the tests.
    IWorkbenchListener veto = new IWorkbenchListener() {
      public boolean preShutdown(IWorkbench workbench, boolean forced) {
        return false;
      }
      public void postShutdown(IWorkbench workbench) {
      }
    };
    PlatformUI.getWorkbench().addWorkbenchListener(veto);
    jp.ne.calsario.kposrcp.Activator.getDefault().getPreferenceStore().setValue("EXIT_PROMPT_ON_CLOSE_LAST_WINDOW", true);
    // Re-arms itself every 200 ms until the "終了の確認" shell appears, then records its title and
    // closes it. It also stops once prompt[1] is set after the key returns.
    display.timerExec(200, new Runnable() {
      public void run() {
        Shell shell = shell("終了の確認");
        if (shell != null) {
          prompt[0] = shell.getText();
          shell.close();
        }
        if (prompt[0] == null && prompt[1] == null) {
          display.timerExec(200, this);
        }
      }
    });
    try {
      key(SWT.F12);
    } finally {
      // Set in finally so the timer stops re-arming even if the key press throws.
      prompt[1] = "done";
      PlatformUI.getWorkbench().removeWorkbenchListener(veto);
    }
    assertEquals("終了の確認", prompt[0]);
  }

  /** ファンクションバーのトップメニューボタンでトップ画面へ戻る。 */
  @Test
  public void topMenuButtonReturnsToTopPane() {
    Control[] bar = pos().getFunctionBar().getObject(PosFunctionBar.F1).getParent().getChildren();
    // The last child of the function bar's row is the top-menu button.
    bar[bar.length - 1].notifyListeners(SWT.Selection, new Event());
    assertTrue(BasePane.isTopControl(TopPane.getInstance()));
  }

  /** タイマー: ヘッダの時計、BIZ_DAY_HOUR 以降に営業日が変わると再起動の案内、ドロアが 2 回続けて開いていると警告。 */
  @Test
  public void timerTickUpdatesClockAndWarns() {
    // The clock is the first child of the base's first child. It is blanked so the assertion shows
    // the tick wrote it.
    Label clock = (Label) ((Composite) pos().getBase().getChildren()[0]).getChildren()[0];
    clock.setText("");
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    try {
      // With hour 24 the refresh makes the business day yesterday, per the inline comment.
      // Switching to 0 then makes the tick see a changed day.
      store.setValue("BIZ_DAY_HOUR", 24);
      SlipNoManager.refresh(); // 営業日は昨日
      store.setValue("BIZ_DAY_HOUR", 0);
      new PosTimerTask(pos()).run();
      assertEquals(PosDateUtils.format_jp(), clock.getText());
      assertEquals("POSを再起動して下さい。0:00以降の連続使用はできません", pos().getStatusBar().getText());
      OposController.getInstance().getCashDrawer().open();
      // The warning needs two ticks in a row with the drawer open; the first tick alone does not
      // raise it.
      new PosTimerTask(pos()).run();
      new PosTimerTask(pos()).run();
      assertEquals("操作を継続できません。キャッシュドロアを閉めて下さい。", pos().getStatusBar().getText());
    } finally {
      // Restores the hour and the slip manager's day, and closes the drawer, even when an
      // assertion fails.
      store.setToDefault("BIZ_DAY_HOUR");
      SlipNoManager.refresh();
      OposController.getInstance().getCashDrawer().close();
    }
  }

  /** 商品を読み、'.' で預り 5000 円の会計をして伝票番号を返す (ドロアは閉める)。 */
  private static String sell(String barcode) {
    scan(barcode);
    key('.');
    // '.' opens the cashier dialog, whose control index 2 is the received-amount field.
    Text money = (Text) ((DialogCashier) dialog()).getAllControl()[2];
    money.setText("5000");
    key(money, '\r', SWT.CR);
    // Payment opens the drawer, and clear() closes it so the next scan works.
    clear();
    return SlipNoManager.getInstance().getSlipNo();
  }

  /** F10 で伝票番号を検索し、結果一覧の表を返す。 */
  private static Table searchJournal(String slipNo) {
    key(SWT.F10);
    DialogJournalSearch search = (DialogJournalSearch) dialog();
    search.setSlipNo(slipNo);
    key(search.getAllControl()[0], '\r', SWT.CR);
    return ((DialogJournalSearchResult) dialog()).getJournalTable();
  }

  /** 出庫確認の OK: 一覧の商品で店間出庫 (S0) の伝票を登録する。 */
  @Test
  public void moveConfirmOkRegistersMoveOutSlip() {
    scan(JAN);
    String before = SlipNoManager.getInstance().getSlipNo();
    DialogMoveConfirm confirm = new DialogMoveConfirm();
    // Creates the confirm dialog directly, without a key, and presses its OK button by sending a
    // Selection event.
    confirm.create(pos(), Display.getCurrent(), SWT.NONE);
    confirm.getButtonOk().notifyListeners(SWT.Selection, new Event());
    assertEquals("店間出庫処理が正常に完了しました", pos().getStatusBar().getText());
    // Expects the next slip number: the first 11 characters are kept and the rest is incremented
    // and zero-padded to five digits. For example, "2612100010100042" gives "2612100010100043".
    // This assumes 16-character slip numbers.
    String slipNo = before.substring(0, 11) + String.format("%05d", Integer.parseInt(before.substring(11)) + 1);
    assertEquals("S0", new SlipDAO().findBySlip(slipNo).get(0).getKindMst().getKindCd());
  }
}
