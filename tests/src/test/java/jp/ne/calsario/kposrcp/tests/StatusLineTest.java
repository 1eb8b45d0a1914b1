/*
 * Checks that the status line's clock shows the current date and time with a Japanese weekday, and
 * that a message set through StatusLineLabels appears there. Event dispatching is pumped on the UI
 * thread so the clock's one-second updates actually run. The label text is collected through
 * TopPaneTest.texts.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.ne.calsario.kposrcp.controls.StatusLineLabels;

import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * ステータスライン（ApplicationActionBarAdvisor.fillStatusLine）のテスト。
 */
public class StatusLineTest {

  /** ステータスラインの時計が今の日時（曜日は日本語）を表示し、StatusLineLabels のメッセージも表示されること。 */
  @Test
  public void clockShowsTimeAndLabelsShowMessage() throws Exception {
    Display display = Display.getCurrent();
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 E曜日 HH:mm", Locale.JAPAN);
    // The time is formatted both before and after waiting, so a minute rollover during the 1.5 s
    // pump still matches one of the two strings.
    String before = format.format(new Date());
    // 時計は 1 秒ごとに更新される
    long end = System.currentTimeMillis() + 1500;
    while (System.currentTimeMillis() < end) {
      // Queued UI events, including the clock's timer updates, are run here; the loop sleeps only
      // when nothing is pending, to avoid busy spinning.
      if (!display.readAndDispatch()) {
        Thread.sleep(20);
      }
    }
    String after = format.format(new Date());
    StatusLineManager statusLine = (StatusLineManager) StatusLineLabels.getInstance().getStatusLine();
    String texts = TopPaneTest.texts(statusLine.getControl());
    assertTrue(texts, texts.contains(before) || texts.contains(after));

    StatusLineLabels.getInstance().setStatusInfo("ステータスのテスト");
    texts = TopPaneTest.texts(statusLine.getControl());
    // The message is cleared before the assertion, so a failure does not leave it on the status
    // line for later tests.
    StatusLineLabels.getInstance().clearStatus();
    assertTrue(texts, texts.contains("ステータスのテスト"));
  }
}
