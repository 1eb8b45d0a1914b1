package jp.ne.calsario.kposrcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * 本アプリで使用する唯一のパースペクティブ
 */
public class Perspective implements IPerspectiveFactory {

	/* (非 Javadoc)
	 * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
	 */
  public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		// パースペクティブの左に「MainView」を配置
		layout.addStandaloneView("jp.ne.calsario.kposrcp.views.MainView", false, IPageLayout.LEFT, 1.0f, "org.eclipse.ui.editorss");
		layout.getViewLayout("jp.ne.calsario.kposrcp.views.MainView")
				.setCloseable(false);
		layout.getViewLayout("jp.ne.calsario.kposrcp.views.MainView")
				.setMoveable(false);
		layout.setFixed(true);
	}
}
