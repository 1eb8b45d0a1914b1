/*
 * Checks what the POS view loads at start: the header store label, master lookups and the slip
 * number prefix, all filled from the test database. The second test builds the view directly with
 * a store code that has no row and expects startup to stop with ExitException. The shared
 * preference store key is reset after each test.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * POS 画面の開始 (データベースのマスタ、伝票番号) と販売ボタン。
 */
public class PosStartTest extends AbstractPosTest {

  /**
   * This is the POS bundle's preference store, shared with the code under test, so a value set
   * here reaches PosMain.
   */
  private IPreferenceStore store = Activator.getDefault().getPreferenceStore();

  @After
  public void restoreStore() {
    store.setToDefault("STORE_CD");
  }

  /** 販売ボタンで POS 画面 (ヘッダーに自店舗) と担当設定が開く。マスタと伝票番号は SQL で入れたデータから。 */
  @Test
  public void salesButtonOpensPosWithMastersFromDatabase() throws Exception {
    BasePane.setTopControl(TopPane.getInstance());
    salesButton().notifyListeners(SWT.Selection, new Event());
    assertTrue(BasePane.isTopControl(pos().getBase()));
    assertTrue(dialog() instanceof DialogEmpChange);
    Composite header = (Composite) pos().getBase().getChildren()[0];
    // Child 2 of the header shows store 001, register 01 and the store name.
    assertEquals("【001［01］：テスト書店 本店】", ((Label) header.getChildren()[2]).getText());

    MstManager mst = MstManager.getInstance();
    assertEquals("雑誌", mst.findClassNameByCD("0002"));
    assertEquals("不明", mst.findLabelNameByCD("000000"));
    assertEquals("新品", mst.findRank("0003", null, "A").getRankName());
    assertEquals("山田太郎", mst.findEmpMstByCD("0001").getEmpName());
    // The prefix is the yyMMdd business date, store 001 and register 01, and the sequence follows
    // these 11 characters.
    assertEquals(PosDateUtils.getBizDate4SlipNo() + "00101", SlipNoManager.getInstance().getPrefix());

    // Closes the staff dialog so it does not stay open into the next test.
    key(((DialogEmpChange) dialog()).getLabelMessage(), (char) SWT.ESC, SWT.ESC);
  }

  /** 自店舗の行がなければ、POS 画面の開始はコードの ExitException で終わる。 */
  @Test
  public void missingOwnStoreEndsInExitException() throws Exception {
    store.setValue("STORE_CD", "002");
    Shell shell = new Shell();
    // The constructor is found by its parameter types and made accessible, so the view can be
    // built without the sales button.
    Constructor<PosMain> start = PosMain.class.getDeclaredConstructor(Composite.class, int.class);
    start.setAccessible(true);
    try {
      start.newInstance(shell, 0);
      fail();
    } catch (InvocationTargetException e) {
      assertTrue(e.getCause() instanceof ExitException);
      assertEquals("自店舗情報を取得できません．", e.getCause().getMessage());
    } finally {
      shell.dispose();
    }
  }
}
