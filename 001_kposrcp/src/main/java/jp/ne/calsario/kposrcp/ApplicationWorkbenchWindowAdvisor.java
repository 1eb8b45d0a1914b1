/*
 * Sets up each workbench window in two phases. Before the window opens, its size, trim and bars
 * are configured from fixed settings and preferences, and a display-wide key filter is installed.
 * After the window is created, the shell is moved to the stored location, and every top menu point
 * from the TopPane singleton gets its postWindowCreate callback. Action bars are delegated to
 * ApplicationActionBarAdvisor.
 */
package jp.ne.calsario.kposrcp;

import java.util.Iterator;
import java.util.List;

import jp.ne.calsario.kposrcp.extentions.point.AbstractTopMenuPoint;
import jp.ne.calsario.kposrcp.listeners.DisplayKeyListener;
import jp.ne.calsario.kposrcp.panes.TopPane;
import jp.ne.calsario.kposrcp.preferences.PreferenceConstants;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * ワークベンチウィンドウアドバイザ
 */
public class ApplicationWorkbenchWindowAdvisor extends
    WorkbenchWindowAdvisor {

  /** Logger */
  private static Log log = LogFactory.getLog(ApplicationWorkbenchWindowAdvisor.class);
  
	/**
	 * コンストラクタ
	 * @param configurer ワークベンチウィンドウ設定
	 */
  public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    super(configurer);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchWindowAdvisor#createActionBarAdvisor(org.eclipse.ui.application.IActionBarConfigurer)
   */
  public ActionBarAdvisor createActionBarAdvisor(
      IActionBarConfigurer configurer) {
    return new ApplicationActionBarAdvisor(configurer);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchWindowAdvisor#preWindowOpen()
   */
  public void preWindowOpen() {
    log.debug("preWindowOpen()");
    
    IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // Width and height come from the preference store; IPreferenceStore.getInt yields 0 for a key
    // that has no value and no default.
    configurer.setInitialSize(new Point(store.getInt(PreferenceConstants.WINDOW_SIZE_X), store.getInt(PreferenceConstants.WINDOW_SIZE_Y)));
    // Only SWT.TITLE is requested, with no resize, minimize, maximize or close style bits.
    configurer.setShellStyle(SWT.TITLE);
    configurer.setShowCoolBar(false);
    configurer.setShowStatusLine(true);
    configurer.setShowProgressIndicator(true);
    
    log.debug(ToStringBuilder.reflectionToString(configurer));
    
    // One listener instance is attached for both KeyDown and KeyUp. Display filters receive key
    // events before the focused widget does, so the listener sees key presses across the whole
    // application. Each window that opens adds another pair of filters.
    Listener listener = new TypedListener(new DisplayKeyListener());
    Display.getCurrent().addFilter(SWT.KeyDown, listener);
    Display.getCurrent().addFilter(SWT.KeyUp, listener);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchWindowAdvisor#postWindowCreate()
   */
  @Override
  public void postWindowCreate() {
    super.postWindowCreate();
    
    // ウィンドウ位置設定
    getWindowConfigurer().getWindow().getShell().setLocation(Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.WINDOW_LOCATION_X), 
      Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.WINDOW_LOCATION_Y));
    
    // Points are notified in list order, after the shell has been placed at its stored location.
    List<AbstractTopMenuPoint> list = TopPane.getInstance().getTopMenuPointList();
    for (Iterator<AbstractTopMenuPoint> iterator = list.iterator(); iterator.hasNext();) {
      AbstractTopMenuPoint point = iterator.next();
      point.postWindowCreate();
    }
  }
}
