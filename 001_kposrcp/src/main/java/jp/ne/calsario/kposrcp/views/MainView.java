/*
 * Hosts the application's main view. createPartControl places a StackLayout composite under the
 * parent, lets TopPane build its content inside it, and shows TopPane's instance as the top
 * control.
 */
package jp.ne.calsario.kposrcp.views;

import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class MainView extends ViewPart {

  private static Log log = LogFactory.getLog(MainView.class);

  /** メインビューID. */
  public static final String VIEW_ID_MAIN = "jp.ne.calsario.kposrcp.views.MainView";

  private Composite rootComposite;

  public MainView() {
  }
  
  public void createPartControl(Composite parent) {
    log.debug("start createPartControl()");
    rootComposite = new Composite(parent, SWT.NONE);

    // A StackLayout shows one child at a time, so other children of rootComposite stay hidden
    // until one is made topControl.
    StackLayout stackLayout = new StackLayout();
    rootComposite.setLayout(stackLayout);

    // トップ画面を初期化する
    TopPane.init(rootComposite);

    // 表示したい画面をtopControlに設定する
    stackLayout.topControl = TopPane.getInstance();

    log.debug("end createPartControl()");
  }
  
  public void setFocus() {
    // Focus goes to the root composite, so createPartControl must have run first, or rootComposite
    // is still null.
    rootComposite.setFocus();
  }

  public Composite getRootComposite() {
    return rootComposite;
  }

}
