/*
 * Plugs the POS sales screen into the top menu: createComposite initializes the PosMain singleton
 * on the given parent and returns its base composite, and createTopMenuButton adds a sales button
 * that opens that screen. createComposite must run before the button is pressed, since the handler
 * uses the posMain it stores.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.controls.creators.ButtonCreator;
import jp.ne.calsario.kposrcp.extentions.point.AbstractTopMenuPoint;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.panes.BasePane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class PosTopMenuPoint extends AbstractTopMenuPoint {

	private static Log log = LogFactory.getLog(PosTopMenuPoint.class);
	private PosMain posMain;

	public Composite createComposite(Composite parent) {
		PosMain.init(parent);
		posMain = PosMain.getInstance();
		return posMain.getBase();
	}

	public Button createTopMenuButton(final Composite parent) {

		log.debug("createTopMenuButton()");

		ButtonCreator buttonCreator = new ButtonCreator(parent, SWT.PUSH);
		buttonCreator.setImageRegistry(Activator.getDefault()
				.getImageRegistry());

		Button button = buttonCreator.create(Constants.KEY_IMG_BUTTON_TOP_SALES);

		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				log.debug("called widgetSelected()[販売]");
				String storeCd = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD);
				// A store code of "999" blocks entry with a warning; any other value, including an
				// unset one, opens the employee-change dialog, raises the POS base pane and
				// selects the sales tab.
				if("999".equals(storeCd)){
					MessageDialog.openWarning(parent.getShell(), "警告", "店舗コードが正しく設定されていません．");
				} else {
					final DialogAbstract dialogEmpChange = new DialogEmpChange();
					dialogEmpChange.create(posMain, Display.getCurrent(), 0);
					posMain.getKeyEventHandler().setDialog(dialogEmpChange);

					// The tab selection that follows is programmatic, which in SWT does not fire
					// the tab folder's selection listener, so only the dialog made here opens.
					BasePane.setTopControl(posMain.getBase());
					// タブフォルダの初期選択
					posMain.getPosTabFolder().getTabFolder().setSelection(0);
				}
			}
		});

		return button;

	}

	@Override
	public void postWindowCreate() {
		super.postWindowCreate();

	}

}
