/*
 * Configures the workbench: it names the initial perspective, creates the window advisor,
 * registers shared fonts and colors in the JFace registries during initialization, and can veto
 * shutdown with an exit confirmation. The window configurer captured when a window advisor is
 * created is reused by preShutdown as the parent shell of the dialog. Shutdown prompting therefore
 * relies on at least one window having been created. A preference decides whether the prompt
 * appears, and the dialog itself can switch that preference off.
 */
package jp.ne.calsario.kposrcp;

import jp.ne.calsario.kposrcp.preferences.PreferenceConstants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * ワークベンチアドバイザ
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
  
  /** Logger */
  private static Log log = LogFactory.getLog(ApplicationWorkbenchAdvisor.class);
  
  /** Perspective ID */
  private static final String PERSPECTIVE_ID = "jp.ne.calsario.kposrcp.perspective";
  
  /** ワークベンチ設定 */
  private IWorkbenchWindowConfigurer configurer;

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
   */
  public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
      IWorkbenchWindowConfigurer configurer) {
    // Only the configurer passed in last is kept, so with several windows this field refers to the
    // newest one.
    this.configurer = configurer;
    return new ApplicationWorkbenchWindowAdvisor(configurer);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
   */
  public String getInitialWindowPerspectiveId() {
    return PERSPECTIVE_ID;
  }
  
  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchAdvisor#initialize(org.eclipse.ui.application.IWorkbenchConfigurer)
   */
  @Override
  public void initialize(IWorkbenchConfigurer configurer) {
    log.debug("initialize() was called.");
    
    super.initialize(configurer);
    FontRegistry fontRegistry = JFaceResources.getFontRegistry();
    // All four fonts share one face and differ only in point size: 9, 12, 20 and 32.
    fontRegistry.put(Constants.KEY_FONT_SMALL_N, new FontData[] { new FontData(Constants.FONT_NAME_NOMAL, 9, SWT.NORMAL) });
    fontRegistry.put(Constants.KEY_FONT_NOMAL_N, new FontData[] { new FontData(Constants.FONT_NAME_NOMAL, 12, SWT.NORMAL) });
    fontRegistry.put(Constants.KEY_FONT_LARGE_N, new FontData[] { new FontData(Constants.FONT_NAME_NOMAL, 20, SWT.NORMAL) });
    fontRegistry.put(Constants.KEY_FONT_EXLARGE_N, new FontData[] { new FontData(Constants.FONT_NAME_NOMAL, 32, SWT.NORMAL) });
    
    ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
    for (int i = 0; i < Constants.COLORS.length; i++) {
      // Each COLORS row holds a key followed by red, green and blue as strings; the darkorange
      // row, for example, yields RGB(255, 140, 0). NumberUtils.toInt turns a non-numeric string
      // into 0 instead of throwing.
      colorRegistry.put(Constants.COLORS[i][0], new RGB(NumberUtils.toInt(Constants.COLORS[i][1]), NumberUtils.toInt(Constants.COLORS[i][2]), NumberUtils.toInt(Constants.COLORS[i][3])));
    }
  }
  
  /* (非 Javadoc)
   * @see org.eclipse.ui.application.WorkbenchAdvisor#preShutdown()
   */
  @Override
  public boolean preShutdown() {
    log.debug("preShutdown()");
    
    // When more than one window is open, the prompt is skipped and the default decision from the
    // superclass is used.
    if(this.getWorkbench().getWorkbenchWindowCount() > 1) {
      return super.preShutdown();
    }
    
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    boolean promptOnExit = store.getBoolean(PreferenceConstants.EXIT_PROMPT_ON_CLOSE_LAST_WINDOW);
    if (promptOnExit) {
      String productName = null;
      IProduct product = Platform.getProduct();
      if(product != null) {
        productName = product.getName();
      }
      String message;
      // Falls back to a generic question when no product is defined or when the product name is
      // empty.
      if(StringUtils.isEmpty(productName)) {
        message = "アプリケーションを終了しますか ?";
      } else {
        message = NLS.bind("『{0}』を終了しますか ?", productName);
      }
      MessageDialogWithToggle dialog = MessageDialogWithToggle.openOkCancelConfirm(
        configurer.getWindow().getShell(), 
        "終了の確認", 
        message,
        "常にプロンプトなしで終了(&A)", 
        false, 
        null, 
        null);
      // Returning false vetoes the shutdown, so cancelling the dialog or closing it keeps the
      // application running.
      if(dialog.getReturnCode() != IDialogConstants.OK_ID) {
        return false;
      }
      // Ticking the toggle turns the prompt off for later exits: it writes false to the preference
      // and saves the preferences immediately.
      if(dialog.getToggleState()) {
        store.setValue(PreferenceConstants.EXIT_PROMPT_ON_CLOSE_LAST_WINDOW, false);
        Activator.getDefault().savePluginPreferences();
      }
    }
    
    return super.preShutdown();
  }
  
  /**
   * ワークベンチの取得
   * @return ワークベンチ
   */
  private IWorkbench getWorkbench() {
    return this.getWorkbenchConfigurer().getWorkbench();
  }
}
