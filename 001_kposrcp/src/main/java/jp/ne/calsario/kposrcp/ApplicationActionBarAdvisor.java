/*
 * Sets up the workbench window's menu bar and status line. makeActions creates and registers the
 * Preferences action, fillMenuBar puts that action in a Window menu that also holds an additions
 * group for action sets, and fillStatusLine prepares the status-line message labels and appends a
 * clock item. The action field is shared between makeActions and fillMenuBar, so makeActions must
 * run first, as ActionBarAdvisor arranges. The clock item builds its label with CLabelCreator,
 * starts a Clock on it and fixes the label's width from the first time text shown.
 */
package jp.ne.calsario.kposrcp;

import jp.ne.calsario.kposrcp.controls.StatusLineLabels;
import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.timer.Clock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * アクションバーアドバイザ
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

  /** Logger */
  private static Log log = LogFactory.getLog(ApplicationActionBarAdvisor.class);

  /** ウィンドウメニューのラベル */
  private static final String MENU_WINDOW_LABEL = "ウィンドウ";

  /** 時計ラベル幅の余白（ピクセル） */
  private static final int CLOCK_WIDTH_MARGIN = 16;

  /** 設定アクション */
  private IWorkbenchAction preferencesAction;

  /**
   * コンストラクタ
   * @param configurer アクションバー設定
   */
  public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
    super(configurer);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.ActionBarAdvisor#makeActions(org.eclipse.ui.IWorkbenchWindow)
   */
  @Override
  protected void makeActions(IWorkbenchWindow window) {
    log.debug("makeActions()");

    preferencesAction = ActionFactory.PREFERENCES.create(window);
    // Registering the action ties it to the advisor's lifetime, so the advisor disposes of it, and
    // makes its key binding work in this window.
    register(preferencesAction);
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.ActionBarAdvisor#fillMenuBar(org.eclipse.jface.action.IMenuManager)
   */
  @Override
  protected void fillMenuBar(IMenuManager menuBar) {
    log.debug("fillMenuBar()");

    // The M_WINDOW id is what lets action sets with a window/... menubar path find this menu.
    MenuManager windowMenu = new MenuManager(MENU_WINDOW_LABEL, IWorkbenchActionConstants.M_WINDOW);
    menuBar.add(windowMenu);
    windowMenu.add(preferencesAction);
    // アクションセット（menubarPath="window/additions"）の追加位置
    windowMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
  }

  /* (非 Javadoc)
   * @see org.eclipse.ui.application.ActionBarAdvisor#fillStatusLine(org.eclipse.jface.action.IStatusLineManager)
   */
  @Override
  protected void fillStatusLine(IStatusLineManager statusLine) {
    log.debug("fillStatusLine()");

    // ステータスラインのメッセージ表示を初期化
    StatusLineLabels.init(statusLine);
    // 時計
    statusLine.add(new ClockContributionItem());
  }

  /**
   * ステータスラインに時計を表示する項目
   */
  private static class ClockContributionItem extends ContributionItem {

    /* (非 Javadoc)
     * @see org.eclipse.jface.action.ContributionItem#fill(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void fill(Composite parent) {
      CLabelCreator labelCreator = new CLabelCreator(parent, SWT.SHADOW_IN,
          Constants.KEY_IMG_BG_STATUS, Constants.KEY_FONT_SMALL_N, SWT.NORMAL);
      // The image registry is set before create(), which builds the label from the background
      // image and font keys given above.
      labelCreator.setImageRegistry(Activator.getDefault().getImageRegistry());
      CLabel label = labelCreator.create();

      Clock clock = new Clock(label);
      // 最初の更新（1秒後）を待たずに表示し、その文字列で幅を決める
      // （ステータスラインは文字列が変わっても再レイアウトしないため）
      clock.setClock();
      StatusLineLayoutData data = new StatusLineLayoutData();
      // The width comes from the text shown at this moment plus the margin. For example, a label
      // that measures 120 pixels gets a width hint of 136, and the width stays at that value
      // afterwards.
      data.widthHint = label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x + CLOCK_WIDTH_MARGIN;
      label.setLayoutData(data);
    }
  }
}
