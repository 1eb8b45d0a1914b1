/*
 * Builds a fixed single-view layout: the editor area is hidden, and MainView is added as a
 * standalone view with no title bar and a ratio of 1.0. The view can be neither closed nor moved.
 */
package jp.ne.calsario.kposrcp;

import jp.ne.calsario.kposrcp.views.MainView;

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
		layout.addStandaloneView(MainView.VIEW_ID_MAIN, false, IPageLayout.LEFT, 1.0f, IPageLayout.ID_EDITOR_AREA);
		layout.getViewLayout(MainView.VIEW_ID_MAIN)
				.setCloseable(false);
		layout.getViewLayout(MainView.VIEW_ID_MAIN)
				.setMoveable(false);
		// Marks the whole layout as fixed, not just this one view.
		layout.setFixed(true);
	}
}
