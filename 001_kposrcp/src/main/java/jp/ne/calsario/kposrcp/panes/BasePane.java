/*
 * Abstract base for panes stacked in the main view's root composite, with static helpers that show
 * a pane or test whether it is shown. Each helper casts the root's layout to StackLayout, and when
 * no root is found it does nothing or returns false.
 */
package jp.ne.calsario.kposrcp.panes;

import jp.ne.calsario.kposrcp.Activator;
import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.views.MainView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PartInitException;

public abstract class BasePane extends Composite {

	private static Log log = LogFactory.getLog(BasePane.class);

	public BasePane(Composite parent, int style) {
		super(parent, style);
	}

	public static void setTopControl(Composite composite) {

		Composite rootComposit = getRootComposite();
		if (rootComposit == null) {
			return;
		}
		StackLayout layout = (StackLayout) rootComposit.getLayout();
		layout.topControl = composite;
		// Without layout() the StackLayout keeps showing the old top control.
		rootComposit.layout();
	}

	public static boolean isTopControl(Composite composite) {

		Composite rootComposit = getRootComposite();
		if (rootComposit == null) {
			return false;
		}
		StackLayout layout = (StackLayout) rootComposit.getLayout();
		if (layout.topControl == composite) {
			return true;
		}
		return false;

	}

	public static Composite getRootComposite() {
		try {
			// showView opens the main view if needed and brings it forward. A PartInitException is
			// logged and yields null.
			return ((MainView) Activator.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().showView(
							MainView.VIEW_ID_MAIN)).getRootComposite();
		} catch (PartInitException e) {
			log.error(Constants.MESSAGE_ERROR, e);
		}
		return null;
	}

}
