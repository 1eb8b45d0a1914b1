/*
 * Tests the top pane and provides helpers that drive modal dialogs for other tests. answer
 * schedules a polling timer before the code that opens a dialog, because the dialog's modal loop
 * blocks the caller. The timer runs inside that loop, finds the dialog through shellOf, records
 * its text with texts and presses a button found by buttons. texts walks a control tree
 * recursively, including table rows and expanded tree rows.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.ne.calsario.kposrcp.extentions.ExtentionLoader;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * 起動したワークベンチのトップ画面（TopPane）のテスト。<br />
 * ダイアログを操作する補助メソッドは他のテストからも使う。
 */
public class TopPaneTest {

  /** トップ画面に、拡張ポイント zPosRCP.topMenuPoint の拡張ごとのボタン（販売は PosTopMenuPoint）と、再起動・終了ボタンがあること。 */
  @Test
  public void topPaneShowsButtonOfEveryTopMenuExtension() {
    // One button and one list entry are expected for each configuration element registered on the
    // extension point.
    int extensions = Platform.getExtensionRegistry().getConfigurationElementsFor(ExtentionLoader.EXTENSION_POINT_ID).length;
    TopPane pane = TopPane.getInstance();
    BasePane.setTopControl(pane);
    assertTrue(BasePane.isTopControl(pane));
    assertEquals(extensions, pane.getTopMenuPointList().size());
    // Child 1 of the pane holds the menu buttons and child 2 holds the spacer, restart and close
    // buttons.
    assertEquals(extensions, ((Composite) pane.getChildren()[1]).getChildren().length);
    assertTrue(AbstractPosTest.salesButton() instanceof Button);
    // 余白, Restart, Close
    assertEquals(3, ((Composite) pane.getChildren()[2]).getChildren().length);
  }

  /** 店舗コードが "999" のまま販売ボタンを押すと、POS 画面ではなく警告が出ること。 */
  @Test
  public void salesButtonWarnsWhileStoreCodeIs999() {
    IPreferenceStore store = jp.ne.calsario.kposrcp.kpos.Activator.getDefault().getPreferenceStore();
    String storeCd = store.getString("STORE_CD");
    // The original store code is saved and restored in finally, so later tests see it even if the
    // click throws.
    store.setValue("STORE_CD", "999");
    String[] seen = new String[1];
    try {
      // The answer must be scheduled before the click, because the click blocks inside the modal
      // dialog until it closes.
      answer(MessageDialog.class, 0, seen);
      AbstractPosTest.salesButton().notifyListeners(SWT.Selection, new Event());
    } finally {
      store.setValue("STORE_CD", storeCd);
    }
    // String.valueOf turns a missing text into "null", so the assertion fails with a message
    // instead of a NullPointerException.
    assertTrue(seen[0], String.valueOf(seen[0]).contains("店舗コードが正しく設定されていません．"));
    assertTrue(BasePane.isTopControl(TopPane.getInstance()));
  }

  /**
   * type のダイアログが開いたら（seen[1] があればその文字列が出たら）、表示された文字列を seen[0] に入れてボタン（id）を押す。<br />
   * モーダルなダイアログの中のイベントループから呼ばれるよう timerExec で待つ（最大 60 秒）。
   */
  static void answer(final Class<?> type, final int id, final String[] seen) {
    final Display display = Display.getCurrent();
    display.timerExec(200, new Runnable() {
      private int count = 0;

      public void run() {
        Shell shell = shellOf(type);
        String text = shell == null ? "" : texts(shell);
        // Polling retries every 200 ms up to 300 times, about 60 s. When seen[1] is given, it also
        // waits for that text. On timeout it goes on with an empty text and a possibly null shell.
        if ((shell == null || (seen.length > 1 && !text.contains(seen[1]))) && count++ < 300) {
          display.timerExec(200, this);
          return;
        }
        seen[0] = text;
        // 先に積まれた asyncExec（ダイアログの後処理）を済ませてから押す
        final Shell dialog = shell;
        // Pressing the button is deferred behind asyncExec work that is already queued, so the
        // dialog finishes its own setup first.
        display.asyncExec(new Runnable() {
          public void run() {
            Control[] buttons = dialog == null || dialog.isDisposed() ? new Control[0] : buttons(dialog);
            for (int i = 0; i < buttons.length; i++) {
              // A button matches when its data equals the id boxed as an Integer.
              if (Integer.valueOf(id).equals(buttons[i].getData())) {
                buttons[i].notifyListeners(SWT.Selection, new Event());
                return;
              }
            }
            // If no button matched, the dialog is closed so the test does not hang in the modal
            // loop.
            if (buttons.length > 0) {
              dialog.close();
            }
          }
        });
      }
    });
  }

  /** 開いているシェルのうち、data が type のもの。 */
  static Shell shellOf(Class<?> type) {
    Shell[] shells = Display.getCurrent().getShells();
    for (int i = 0; i < shells.length; i++) {
      // The dialog is found by the shell's data object, not by the shell's class, so only visible,
      // undisposed shells whose data is an instance of type match.
      if (!shells[i].isDisposed() && shells[i].isVisible() && type.isInstance(shells[i].getData())) {
        return shells[i];
      }
    }
    return null;
  }

  /** control 以下に表示されている文字列（ラベル、テキスト、表の行など）を連結したもの。 */
  static String texts(Control control) {
    StringBuffer buffer = new StringBuffer();
    try {
      // Controls without a public getText throw and are skipped. A null text is appended as
      // "null".
      buffer.append(control.getClass().getMethod("getText").invoke(control)).append('\n');
    } catch (Exception e) {
      // 文字列を持たない部品
    }
    Item[] items = control instanceof Table ? ((Table) control).getItems() : control instanceof Tree ? ((Tree) control).getItems() : new Item[0];
    items(control, items, buffer);
    if (control instanceof Composite) {
      Control[] children = ((Composite) control).getChildren();
      for (int i = 0; i < children.length; i++) {
        buffer.append(texts(children[i]));
      }
    }
    return buffer.toString();
  }

  /** 表・ツリーの行の文字列（ツリーは展開して子の行も）。 */
  private static void items(Control control, Item[] items, StringBuffer buffer) {
    for (int i = 0; i < items.length; i++) {
      buffer.append(items[i].getText()).append('\n');
      if (items[i] instanceof TreeItem) {
        Event event = new Event();
        event.item = items[i];
        // An Expand event is fired first so trees that fill children lazily create them before the
        // recursion reads them.
        control.notifyListeners(SWT.Expand, event);
        items(control, ((TreeItem) items[i]).getItems(), buffer);
      }
    }
  }

  /** control 以下のボタン。 */
  private static Control[] buttons(Control control) {
    // Buttons are collected depth-first, so the order matches the widget tree.
    List<Control> list = new java.util.ArrayList<Control>();
    if (control instanceof Button) {
      list.add(control);
    } else if (control instanceof Composite) {
      Control[] children = ((Composite) control).getChildren();
      for (int i = 0; i < children.length; i++) {
        list.addAll(java.util.Arrays.asList(buttons(children[i])));
      }
    }
    return list.toArray(new Control[list.size()]);
  }
}
