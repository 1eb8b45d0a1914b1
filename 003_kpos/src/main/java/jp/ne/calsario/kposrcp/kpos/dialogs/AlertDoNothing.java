/*
 * An alert whose OK action only writes a debug log entry, so closing the warning has no further
 * effect.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AlertDoNothing extends AlertAbstract {
  
  private static Log log = LogFactory.getLog(AlertDoNothing.class);

  @Override
  protected void ok() {
    log.debug("OK!");
  }

}
