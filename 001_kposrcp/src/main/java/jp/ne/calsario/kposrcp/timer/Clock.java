/*
 * Shows the current time in a label and refreshes it by re-arming a one-shot display timer every
 * CLOCK_INTERVAL. The constructor arms the timer without calling setClock, so the first text
 * appears only after one interval has passed.
 */
package jp.ne.calsario.kposrcp.timer;

import java.util.Calendar;

import jp.ne.calsario.kposrcp.Constants;

import org.apache.commons.lang.time.DateFormatUtils;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Display;

public class Clock {

  private CLabel clock;

  /**
   * コンストラクタ.
   * @param clock 時計を表示するラベル
   */
  public Clock(CLabel clock) {
    this.clock = clock;
    doTimer();
  }

  private void doTimer() {
    if (Display.getCurrent().isDisposed()
        || clock.isDisposed()) {
      return;
    }
    // timerExec fires once, so ClockThread calls doTimer again after each update, and the chain
    // stops once the display or the label is disposed.
    Display.getCurrent().timerExec(Constants.CLOCK_INTERVAL, new ClockThread());
  }

  /**
   * 時刻表示を実行する.
   */
  public void setClock() {
    if (Display.getCurrent().isDisposed()
        || clock.isDisposed()) {
      return;
    }
    clock.setText(String.format(Constants.CLOCK_FORMAT,
        DateFormatUtils.format(
            Calendar.getInstance().getTime(), Constants.CLOCK_DATE_FORMAT)));
  }

  private class ClockThread implements Runnable {

    @Override
    public void run() {
      if (Display.getCurrent().isDisposed()) {
        return;
      }
      setClock();
      doTimer();
    }
  }
}
