package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertNotNull;

import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * 起動したワークベンチのトップ画面のテスト。
 */
public class TopPaneTest {

  /** ワークベンチが起動しウィンドウがあること。 */
  @Test
  public void workbenchStarts() {
    assertNotNull(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
  }
}
