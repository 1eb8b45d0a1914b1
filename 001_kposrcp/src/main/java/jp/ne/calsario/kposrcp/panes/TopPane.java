/*
 * Builds the start screen as a single pane: a title label, one button per top-menu extension, and
 * a bottom row with restart and close buttons. The constructor loads the extensions itself, and
 * each extension also builds its own composite on the parent, kept in paneMap under the extension
 * id. Only init creates the pane, and getInstance returns null until then.
 */
package jp.ne.calsario.kposrcp.panes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.calsario.kposrcp.Activator;
import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.controls.creators.ButtonCreator;
import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.extentions.ExtentionLoader;
import jp.ne.calsario.kposrcp.extentions.point.AbstractTopMenuPoint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class TopPane extends BasePane {

	private static Log log = LogFactory.getLog(TopPane.class);

	private static TopPane instance;

	/**
	 * Later calls are ignored even with a different parent, so the first parent is kept for the
	 * life of the instance.
	 */
	public static synchronized void init(Composite parent) {
		if (instance == null) {
			instance = new TopPane(parent, SWT.NONE);
		}
	}

	public static TopPane getInstance() {
		return instance;
	}

	private Map<String, Composite> paneMap = new HashMap<String, Composite>();

	private List<AbstractTopMenuPoint> topMenuPointList;

	private TopPane(final Composite parent, int style) {
		super(parent, style);

		ExtentionLoader loader = new ExtentionLoader();
		loader.loadExtentions();

		topMenuPointList = loader.getPointList();

		// One column with no margins or spacing. Top, body and bottom stack vertically, and only
		// the body, with FILL_BOTH, takes spare height.
		GridLayout gridLayout = new GridLayout(1, true);
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		this.setLayout(gridLayout);

		final Composite top = new Composite(this, SWT.NONE);
		RowLayout layout = new RowLayout();
		layout.justify = true;
		layout.spacing = 10;
		layout.marginHeight = 10;
		top.setLayout(layout);
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Composite body = new Composite(this, SWT.NONE);
		layout = new RowLayout();
		layout.justify = true;
		body.setLayout(layout);
		body.setLayoutData(new GridData(GridData.FILL_BOTH));

		CLabelCreator labelCreator = new CLabelCreator(top, SWT.SHADOW_IN);
		labelCreator.setImageRegistry(Activator.getDefault()
				.getImageRegistry());
		labelCreator.create(Constants.KEY_IMG_LABEL_TOP_TITLE);

		// Points arrive in the loader's sorted order, so their buttons appear in the row in that
		// order.
		for (int i = 0; i < topMenuPointList.size(); i++) {

			final AbstractTopMenuPoint point = topMenuPointList.get(i);
			log.debug("createTopMenuButton:" + point.getId());

			// 拡張側の例外で画面構築全体が止まらないよう SafeRunner 経由で呼ぶ
			ISafeRunnable runnable = new ISafeRunnable() {

				public void handleException(Throwable exception) {
					log.error(Constants.MESSAGE_ERROR, exception);
				}

				// If createTopMenuButton throws, createComposite is skipped and nothing is stored
				// for this id. A repeated id replaces the earlier composite in paneMap.
				public void run() throws Exception {
					point.createTopMenuButton(body);
					paneMap.put(point.getId(), point.createComposite(parent));
				}
			};
			// SafeRunner passes any exception from run to handleException, so the loop moves on to
			// the next point.
			SafeRunner.run(runnable);

		}

		Composite bottom = new Composite(this, SWT.NONE);
		// Three columns hold the spacer label and the two buttons. The spacer fills the spare
		// width, which pushes both buttons to the right.
		bottom.setLayout(new GridLayout(3, false));
		bottom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		labelCreator = new CLabelCreator(bottom, SWT.NONE);
		CLabel sp = labelCreator.create();
		sp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		ButtonCreator buttonCreator = new ButtonCreator(bottom, SWT.PUSH);
		buttonCreator.setImageRegistry(Activator.getDefault()
				.getImageRegistry());

		Button button = buttonCreator.create(Constants.KEY_IMG_BUTTON_TOP_RESTART);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// restart and close act on the whole workbench, not just this pane.
				PlatformUI.getWorkbench().restart();
			}
		});
		button = buttonCreator.create(Constants.KEY_IMG_BUTTON_TOP_CLOSE);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				PlatformUI.getWorkbench().close();
			}
		});

	}

	public List<AbstractTopMenuPoint> getTopMenuPointList() {
		return topMenuPointList;
	}

}
