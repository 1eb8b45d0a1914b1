package jp.ne.calsario.kposrcp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

  /** ログ */
  private static Log log = LogFactory.getLog(Activator.class);

  /** プラグインID */
  public static final String PLUGIN_ID = "zPosRCP";

  // The shared instance
  private static Activator plugin;

  /**
   * The constructor
   */
  public Activator() {
    log.debug("java.home=" + System.getProperty("java.home"));
    log.debug("java.version=" + System.getProperty("java.version"));
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    // getDefault() returns null until start() runs and again after stop(). Callers such as
    // preShutdown() and preWindowOpen() dereference it, so they must only run while the bundle is
    // active.
    plugin = this;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    // This is cleared before super.stop() so that no caller picks up an instance that is being
    // torn down.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   * @return the shared instance
   */
  public static Activator getDefault() {
    return plugin;
  }

  /**
   * Returns an image descriptor
   * @param path the image file path
   * @return the image descriptor
   */
  public static ImageDescriptor getImageDescriptor(String path) {
    return imageDescriptorFromPlugin(PLUGIN_ID, path);
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
   */
  @Override
  protected void initializeImageRegistry(ImageRegistry reg) {
    log.debug("initializeImageRegistry() was called.");

    super.initializeImageRegistry(reg);
    // Each IMAGES row is {registry key, file name under images/}. For example, "icontitle" maps to
    // images/icon_app.gif. AbstractUIPlugin calls this once, on the first getImageRegistry().
    for (int i = 0; i < Constants.IMAGES.length; i++) {
      reg.put(Constants.IMAGES[i][0], getImageDescriptor("images/" + Constants.IMAGES[i][1]));
    }
  }
}
