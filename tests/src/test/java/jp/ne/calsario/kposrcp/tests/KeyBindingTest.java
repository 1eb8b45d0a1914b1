/*
 * Checks F12 on the POS item table, where the workbench binding (activate editor by default) runs
 * DoNothingCommandHandler, which only logs, while the POS key handler still gets the key and asks
 * to exit. A java.util.logging handler collects that handler's messages, and TopPaneTest.answer
 * cancels the exit prompt and captures its text. The logger, the preference and the visible pane
 * are all restored in finally.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertTrue;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jp.ne.calsario.kposrcp.handlers.DoNothingCommandHandler;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

/**
 * ワークベンチの既定のキー割り当てと重なる POS のキー（DoNothingCommandHandler）のテスト。
 */
public class KeyBindingTest {

  /**
   * 商品一覧で F12（既定では org.eclipse.ui.window.activateEditor）を押すと、ワークベンチ側では
   * DoNothingCommandHandler が何もせず、POS のキー処理（PosKeyEventHandler）が POS 終了（終了の確認）を行うこと。
   */
  @Test
  public void f12ReachesPosKeyHandler() {
    final StringBuffer log = new StringBuffer();
    Logger logger = Logger.getLogger(DoNothingCommandHandler.class.getName());
    Level level = logger.getLevel();
    // Collects only the message text of each record into the shared buffer.
    Handler handler = new Handler() {
      public void publish(LogRecord record) {
        log.append(record.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
    };
    // Level ALL ensures the handler's message is recorded whatever level is configured. The
    // original level is restored afterwards.
    logger.setLevel(Level.ALL);
    logger.addHandler(handler);
    IPreferenceStore store = jp.ne.calsario.kposrcp.Activator.getDefault().getPreferenceStore();
    // Enables the exit prompt so the exit path shows the confirmation dialog this test answers.
    store.setValue("EXIT_PROMPT_ON_CLOSE_LAST_WINDOW", true);
    PosMain posMain = PosMain.getInstance();
    // 販売ボタンと同じく POS 画面を出して販売タブを選ぶ
    BasePane.setTopControl(posMain.getBase());
    posMain.getPosTabFolder().getTabFolder().setSelection(0);
    Control table = posMain.getPosTabFolder().getPosAbstract()[0].getItemList().getTableItemList();
    table.setFocus();
    String[] seen = new String[1];
    try {
      TopPaneTest.answer(MessageDialogWithToggle.class, IDialogConstants.CANCEL_ID, seen);
      Event event = new Event();
      event.keyCode = SWT.F12;
      // KeyDown and KeyUp are sent as two separate new Event objects with only keyCode set.
      table.notifyListeners(SWT.KeyDown, event);
      event = new Event();
      event.keyCode = SWT.F12;
      table.notifyListeners(SWT.KeyUp, event);
      // Drains the queued events so work posted by the key handling runs before the assertions.
      // The loop ends when the queue is empty.
      while (Display.getCurrent().readAndDispatch()) {
        // 残りのイベントを処理する
      }
    } finally {
      logger.removeHandler(handler);
      logger.setLevel(level);
      store.setToDefault("EXIT_PROMPT_ON_CLOSE_LAST_WINDOW");
      BasePane.setTopControl(TopPane.getInstance());
    }
    assertTrue(log.toString(), log.toString().contains("this command do nothing.[org.eclipse.ui.window.activateEditor]"));
    assertTrue(seen[0], String.valueOf(seen[0]).contains("を終了しますか ?"));
  }
}
