/*
 * Static helpers shared by the POS UI tests, which drive the PosMain singleton the way a user
 * would: the top pane's sales button, key events on the item table, and barcode-like key sequences
 * ending in TAB. login() prepares the receipt folder, closes leftover shells and the drawer,
 * presses the sales button, scans the employee barcode, confirms the change-fund dialog when it
 * appears and empties the item list. There are two input paths: key and scan notify one control's
 * listeners directly, while type and post put events into the display queue, where they reach the
 * focused control.
 */
package jp.ne.calsario.kposrcp.tests;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.extentions.point.AbstractTopMenuPoint;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.PosTopMenuPoint;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoney;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * POS のテストの共通部品 (それ自体はテストではない)。
 * ワークベンチ起動時に TopPane が作った PosMain を、利用者と同じ経路
 * (トップ画面の販売ボタン、キー、バーコード) で動かす。
 */
public abstract class AbstractPosTest {

  /** テスト用の社員証バーコード (tests/testdata.sql) */
  public static final String EMP_BARCODE = "11111";

  /** テスト用の商品 JAN (tests/testdata.sql) */
  public static final String JAN = "4901234567894";

  /** 販売画面 */
  public static PosMain pos() {
    return PosMain.getInstance();
  }

  /** 販売ボタン (PosTopMenuPoint が作ったもの) */
  public static Button salesButton() {
    // Finds the sales button by position. The PosTopMenuPoint's index in the menu point list is
    // reused as the child index inside the top pane's second child, which relies on the buttons
    // being created in list order. Returns null when no PosTopMenuPoint is registered.
    List<AbstractTopMenuPoint> points = TopPane.getInstance().getTopMenuPointList();
    for (int i = 0; i < points.size(); i++) {
      if (points.get(i) instanceof PosTopMenuPoint) {
        return (Button) ((Composite) TopPane.getInstance().getChildren()[1]).getChildren()[i];
      }
    }
    return null;
  }

  /** いま開いている (最後に開いた) ダイアログ */
  public static DialogAbstract dialog() {
    // The key event handler keeps the last dialog it opened, so this can return a dialog that has
    // already closed.
    return pos().getKeyEventHandler().getDialog();
  }

  /** 題名で、開いているダイアログのシェルを探す */
  public static Shell shell(String title) {
    // Matches the shell text exactly and returns the first match, or null.
    for (Shell shell : Display.getCurrent().getShells()) {
      if (title.equals(shell.getText())) {
        return shell;
      }
    }
    return null;
  }

  /** 販売タブの商品一覧 */
  public static ItemList itemList() {
    return pos().getPosTabFolder().getPosAbstract()[0].getItemList();
  }

  /** キーを押して離す。キーボードやスキャナと同じく、コントロールのキーリスナに届く。 */
  public static void key(Control control, char character, int keyCode) {
    // Each press sends KeyDown and then KeyUp with the same character and code. It stops early if
    // a KeyDown listener disposed the control, for example a dialog that closes on Enter.
    int[] types = { SWT.KeyDown, SWT.KeyUp };
    for (int type : types) {
      if (control.isDisposed()) {
        return;
      }
      Event e = new Event();
      e.character = character;
      e.keyCode = keyCode;
      control.notifyListeners(type, e);
    }
  }

  /** 文字を打ち、終端コード (TAB) で終える。バーコードスキャナと同じ。 */
  public static void scan(Control control, String barcode) {
    for (char c : barcode.toCharArray()) {
      // The key code is the lower-cased character, which is SWT's convention for letter keys. For
      // the digits of "11111", each event is ('1', '1').
      key(control, c, Character.toLowerCase(c));
    }
    // TAB ends the code, in the same way a scanner's suffix does.
    key(control, '\t', SWT.TAB);
  }

  /** 販売画面でバーコードを読む */
  public static void scan(String barcode) {
    scan(itemList().getTableItemList(), barcode);
  }

  /** 販売画面でキーを押す */
  public static void key(char character) {
    key(itemList().getTableItemList(), character, character);
  }

  /** 販売画面でファンクションキーなどを押す */
  public static void key(int keyCode) {
    // The character is '\0', so handlers see only the key code, as they would for F1–F12 or Pause.
    key(itemList().getTableItemList(), '\0', keyCode);
  }

  /**
   * レシートの交換フォルダを作り、前のテストが残したダイアログとドロアを閉め (開いているとログインできない)、
   * 販売ボタンを押し、社員証 11111 でログインする。その日最初のログインなら
   * 釣銭準備金を既定額 (店舗マスタ) のまま登録する。商品一覧は空にする。
   */
  public static PosMain login() {
    receiptDir();
    for (Shell shell : Display.getCurrent().getShells()) {
      // Every visible shell except the POS window is closed. Per the method comment, a leftover
      // dialog would block the login.
      if (shell.isVisible() && shell != pos().getShell()) {
        shell.close();
      }
    }
    // Per the method comment, an open drawer would prevent logging in.
    OposController.getInstance().getCashDrawer().close();
    salesButton().notifyListeners(SWT.Selection, new Event());
    scan(((DialogEmpChange) dialog()).getLabelMessage(), EMP_BARCODE);
    // The change-fund dialog appears only on the first login of the day. Enter on its field
    // accepts the default amount.
    if (dialog() instanceof DialogMoney) {
      key(((DialogMoney) dialog()).getAllControl()[0], '\r', SWT.CR);
    }
    clear();
    return pos();
  }

  /** X のキー入力として打つ。フォーカスのあるウィンドウのコントロールに届く。 */
  public static void type(String keys) {
    for (char c : keys.toCharArray()) {
      post(c, c);
    }
  }

  /** X のキー入力としてキーを押して離し、イベントを処理する。 */
  public static void post(char character, int keyCode) {
    Display display = Display.getCurrent();
    Event e = new Event();
    e.type = SWT.KeyDown;
    e.character = character;
    e.keyCode = keyCode;
    // display.post queues the events at the OS level, unlike notifyListeners, so they go to
    // whatever control has focus.
    display.post(e);
    e.type = SWT.KeyUp;
    display.post(e);
    // Pumps the event loop for 300 ms so the posted keys are dispatched before returning. type()
    // therefore spends about 0.3 s per character.
    long end = System.currentTimeMillis() + 300;
    while (System.currentTimeMillis() < end) {
      display.readAndDispatch();
    }
  }

  /** 客表示 (エミュレータの画面) の文字 */
  public static String customerDisplay() {
    for (Frame f : Frame.getFrames()) {
      if ("CustomerDisplay".equals(f.getTitle())) {
        // Walks the emulator frame titled "CustomerDisplay" down to a text area: the content
        // pane's first component, then that component's first child. Returns null when no such
        // frame exists.
        Container panel = (Container) ((JFrame) f).getContentPane().getComponent(0);
        return ((JTextArea) panel.getComponent(0)).getText();
      }
    }
    return null;
  }

  /** ドロアを閉め (開いているとスキャンできない)、商品一覧を空にする ([Pause]全クリア)。 */
  public static void clear() {
    OposController.getInstance().getCashDrawer().close();
    // Pause is the POS full-clear key, which empties the item list.
    key(SWT.PAUSE);
  }

  /** 伝票番号のレシートファイルの内容 */
  public static String receipt(String slipNo) throws Exception {
    // The file name is characters 9 to 15 of the slip number plus ".txt". For example,
    // "2612100010100042" gives "0100042.txt". Slip numbers shorter than 16 characters throw
    // StringIndexOutOfBoundsException.
    return FileUtils.readFileToString(new File(receiptDir(), slipNo.substring(9, 16) + ".txt"), "UTF-8");
  }

  /** レシートの交換フォルダ (エミュレートモードでも印字の前に要る) */
  public static File receiptDir() {
    // The path comes from the device plug-in's preference. mkdirs does nothing when the folder
    // already exists.
    File dir = new File(jp.ne.calsario.kposrcp.device.Activator.getDefault().getPreferenceStore()
        .getString("OPOS_RECEIPTPRINTER_EXCHANGEDIR"));
    dir.mkdirs();
    return dir;
  }
}
