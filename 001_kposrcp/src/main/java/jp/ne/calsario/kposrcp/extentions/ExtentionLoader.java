/*
 * Finds the top-menu contributions registered under the extension point, creates each one's class
 * and keeps the instances of AbstractTopMenuPoint in a sorted list. Call loadExtentions before
 * getPointList. Until then, or when the point is not registered, the list stays empty.
 */
package jp.ne.calsario.kposrcp.extentions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.extentions.point.AbstractTopMenuPoint;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class ExtentionLoader {

	private static Log log = LogFactory.getLog(ExtentionLoader.class);

	public static final String EXTENSION_POINT_ID = "zPosRCP.topMenuPoint";

	private List<AbstractTopMenuPoint> pointList = new ArrayList<AbstractTopMenuPoint>();

	public void loadExtentions() {

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_POINT_ID);
		if (point == null) {
			return;
		}
		IExtension[] extensions = point.getExtensions();

		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] cfgElements;
			cfgElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < cfgElements.length; j++) {

				IConfigurationElement cfgElement = cfgElements[j];
				if ("topmenu".equals(cfgElement.getName())) {

					// コンポーネント登録クラス呼び出し
					Object obj = null;
					try {
						// If creating the class fails, the catch below logs it and skips only this
						// element. Objects of any other type are dropped without a message.
						obj = cfgElement.createExecutableExtension("class");
						AbstractTopMenuPoint topMenuPoint = null;
						if (obj instanceof AbstractTopMenuPoint) {
							topMenuPoint = (AbstractTopMenuPoint) obj;
							// NumberUtils.toInt yields 0 for a missing or non-numeric attribute,
							// so order="3" gives 3 and no order attribute gives 0.
							topMenuPoint.setOrder(NumberUtils.toInt(cfgElement
									.getAttribute("order")));
							topMenuPoint.setId(cfgElement.getAttribute("id"));

							log.debug("topMenuPoint.id="
									+ topMenuPoint.getId());
							log.debug("topMenuPoint.order="
									+ topMenuPoint.getOrder());

							pointList.add(topMenuPoint);
						}
					} catch (CoreException e) {
						log.error(Constants.MESSAGE_ERROR, e);
					}

				}

			}
		}
		// Sorting relies on AbstractTopMenuPoint's own compareTo, so that class decides the final
		// order.
		Collections.sort(pointList);
	}

	public List<AbstractTopMenuPoint> getPointList() {
		return pointList;
	}

}
