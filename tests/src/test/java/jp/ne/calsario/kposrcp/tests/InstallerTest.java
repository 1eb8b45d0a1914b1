/*
 * Tests the update plug-in's installer menu action against a file: update site built on disk. The
 * first test writes a feature jar containing only feature.xml plus a site.xml that lists it,
 * points the update preferences at the site, runs the action found by menu path, and waits for the
 * installer dialog, which TopPaneTest.answer cancels while capturing its text. The second test
 * sets an invalid URL and expects an error message instead. Both tests reset the preferences in
 * finally.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.Test;

/**
 * 更新サイトからのインストーラ（OpenInstallerAction）のテスト。
 */
@SuppressWarnings("restriction")
public class InstallerTest {

  /** ウィンドウ &gt; インストーラを開く... が、設定の更新サイト（テストが作る file: サイト）を検索し、結果のページにフィーチャーを出すこと。 */
  @Test
  public void installerFindsFeatureOnLocalSite() throws Exception {
    File site = new File("target/update-site");
    // The site folder is wiped each run so a feature from an earlier run cannot be found.
    FileUtils.deleteDirectory(site);
    new File(site, "features").mkdirs();
    // The jar path, feature id and version must agree between the jar name, feature.xml and
    // site.xml.
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(site, "features/kposrcp.sample_1.0.0.jar")));
    zip.putNextEntry(new ZipEntry("feature.xml"));
    zip.write("<feature id=\"kposrcp.sample\" label=\"kposrcp sample\" version=\"1.0.0\" provider-name=\"calsario\"/>".getBytes("UTF-8"));
    zip.close();
    FileUtils.writeStringToFile(new File(site, "site.xml"), "<site><feature url=\"features/kposrcp.sample_1.0.0.jar\" id=\"kposrcp.sample\" version=\"1.0.0\">"
        + "<category name=\"kposrcp\"/></feature><category-def name=\"kposrcp\" label=\"kposrcp\"/></site>", "UTF-8");

    IPreferenceStore store = jp.ne.calsario.kposrcp.update.Activator.getDefault().getPreferenceStore();
    store.setValue("UPDATE_SITE_NAME", "kposrcp");
    // toURI().toURL() yields a file: URL with an absolute path.
    store.setValue("UPDATE_SITE_URL", site.toURI().toURL().toString());
    WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    // Looks the action up by its path under the "window" menu. The workbench wraps it, so the item
    // is unwrapped through SubContributionItem to the inner ActionContributionItem.
    SubContributionItem item = (SubContributionItem) window.getMenuManager().findUsingPath("window/zPosRCP.update.actions.OpenInstallerAction");
    // Passed to TopPaneTest.answer with the second element preset to the feature label. The test
    // then waits for seen[0] to be filled.
    String[] seen = new String[] {null, "kposrcp sample"};
    try {
      TopPaneTest.answer(Dialog.class, IDialogConstants.CANCEL_ID, seen);
      ((ActionContributionItem) item.getInnerItem()).getAction().run();
      // 検索はジョブで動き、終わるとインストーラのウィザードが開く
      while (seen[0] == null) {
        // The search runs as a job, so events are pumped, sleeping when none are queued, with no
        // time limit until seen[0] is set.
        if (!Display.getCurrent().readAndDispatch()) {
          Display.getCurrent().sleep();
        }
      }
    } finally {
      store.setToDefault("UPDATE_SITE_NAME");
      store.setToDefault("UPDATE_SITE_URL");
    }
    // String.valueOf keeps the check working if seen[0] is null.
    assertTrue(seen[0], String.valueOf(seen[0]).contains("kposrcp sample"));
  }

  /** 設定の更新サイト URL が正しくなければ、インストーラを開かずにエラーを出すこと。 */
  @Test
  public void malformedSiteUrlShowsError() {
    IPreferenceStore store = jp.ne.calsario.kposrcp.update.Activator.getDefault().getPreferenceStore();
    // This value has a space and no scheme, so it is not a valid URL. The expected error message
    // echoes it in brackets.
    store.setValue("UPDATE_SITE_URL", "kposrcp site");
    WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    SubContributionItem item = (SubContributionItem) window.getMenuManager().findUsingPath("window/zPosRCP.update.actions.OpenInstallerAction");
    String[] seen = new String[1];
    try {
      TopPaneTest.answer(MessageDialog.class, IDialogConstants.OK_ID, seen);
      ((ActionContributionItem) item.getInnerItem()).getAction().run();
    } finally {
      store.setToDefault("UPDATE_SITE_URL");
    }
    assertTrue(seen[0], String.valueOf(seen[0]).contains("更新サイトURLが正しくありません．[kposrcp site]"));
  }
}
