package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.device.opos.OposController;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	static private Log log = LogFactory.getLog(Activator.class);

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault() returns null until this point and again after stop(), so the shared
		// instance is usable only while the plug-in is started.
		plugin = this;
		// OPOS devices are brought up before fonts and colours are registered, and stop() shuts
		// them down before the shared instance is cleared.
		OposController.getInstance().initialize(true);
		initialize();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Reverse of start(): the devices are terminated while getDefault() still returns this
		// plug-in.
		OposController.getInstance().terminate();
		plugin = null;
		super.stop(context);
	}

	// The plug-in ID
	public static final String PLUGIN_ID = "zPosRCP.kpos"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/*
	 * イメージ定義
	 * @param reg イメージレジストリ
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
	 */
	protected void initializeImageRegistry(ImageRegistry reg) {
		log.debug("initializeImageRegistry() was called.");
		super.initializeImageRegistry(reg);

		for (int i = 0; i < Constants.IMAGES.length; i++) {
			// Each IMAGES row is {registry key, file name}, and the file is looked up under the
			// plug-in's images/ folder.
			reg.put(Constants.IMAGES[i][0], getImageDescriptor("images/" + Constants.IMAGES[i][1]));
		}
	}

	/*
	 * フォント及び色の登録
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	private void initialize() {

		FontRegistry fr = JFaceResources.getFontRegistry();
		//font登録
		fr.put(Constants.KEY_FONT_POS_SMALL_N, new FontData[] { new FontData("ＭＳ ゴシック", 9, SWT.NORMAL) });
		// Registering a key that is already in the JFace font registry replaces its font data.
		fr.put(Constants.KEY_FONT_POS_NOMAL_N, new FontData[] { new FontData("Verdana", 10, SWT.NORMAL) });
		fr.put(Constants.KEY_FONT_POS_LARGE_N, new FontData[] { new FontData("Verdana", 16, SWT.NORMAL) });
		fr.put(Constants.KEY_FONT_POS_EXLARGE_N, new FontData[] { new FontData("Verdana", 18, SWT.NORMAL) });

		ColorRegistry cr = JFaceResources.getColorRegistry();
		//色登録
		for (int i=0; i < Constants.COLORS.length; i++) {
			// NumberUtils.toInt yields 0 for a null or non-numeric string, so a malformed
			// component silently becomes 0. RGB rejects values outside 0–255.
			cr.put(Constants.COLORS[i][0], new RGB(NumberUtils.toInt(Constants.COLORS[i][1]),
					   NumberUtils.toInt(Constants.COLORS[i][2]),
					   NumberUtils.toInt(Constants.COLORS[i][3])));
		}
	}
}
