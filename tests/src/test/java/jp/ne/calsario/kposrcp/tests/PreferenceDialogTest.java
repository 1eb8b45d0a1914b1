/*
 * Opens the workbench preference dialog on every page contributed by bundles named zPosRCP. Then,
 * for one field on each of four plugins' pages, it runs the full edit cycle. The field must show
 * the store value, an invalid entry must make the page invalid and a valid one valid again, and OK
 * must write the value to that plugin's store. Dialogs open without blocking so the test can drive
 * them, and each saved key is put back to its default.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

/**
 * 設定ダイアログ（ウィンドウ &gt; 設定）のテスト。
 */
public class PreferenceDialogTest {

  /**
   * 001〜004 の設定ページがすべて開き、各プラグインのページで、表示された値がストアの値であること、
   * フィールドエディタの検証どおり不正な値を受け付けないこと、OK で保存した値がそのプラグインのストアに入ること。
   */
  @Test
  public void pagesOpenValidateAndSaveToTheirStores() {
    IConfigurationElement[] pages = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.preferencePages");
    int count = 0;
    for (int i = 0; i < pages.length; i++) {
      // Only pages whose contributing bundle name starts with zPosRCP are counted, and 15 is the
      // expected number of such pages.
      if (pages[i].getNamespaceIdentifier().startsWith("zPosRCP")) {
        PreferenceDialog dialog = open(pages[i].getAttribute("id"));
        // A page whose contents failed to build has no control; the page id serves as the failure
        // message.
        assertNotNull(pages[i].getAttribute("id"), ((PreferencePage) dialog.getSelectedPage()).getControl());
        dialog.close();
        count++;
      }
    }
    assertEquals(15, count);

    save("jp.ne.calsario.kposrcp.preferences.WindowPreferencePage",
        jp.ne.calsario.kposrcp.Activator.getDefault().getPreferenceStore(), "WINDOW_LOCATION_X", 0, "900", "10");
    save("jp.ne.calsario.kposrcp.device.preferences.CashDrawerPreferencePage",
        jp.ne.calsario.kposrcp.device.Activator.getDefault().getPreferenceStore(), "OPOS_CASHDRAWER_EXCHANGEDIR", 0, "", System.getProperty("java.io.tmpdir"));
    save("jp.ne.calsario.kposrcp.kpos.preferences.DBLinkPreferencePage",
        jp.ne.calsario.kposrcp.kpos.Activator.getDefault().getPreferenceStore(), "DBLINK_TRIGGER", 0, "", "trigger-test.txt");
    save("jp.ne.calsario.kposrcp.update.preferences.UpdateSitePreferencePage",
        jp.ne.calsario.kposrcp.update.Activator.getDefault().getPreferenceStore(), "UPDATE_SITE_NAME", 0, "", "site-test");
  }

  /** ページを開き、index 番目の入力欄に不正な値と正しい値を入れて OK を押し、ストアに入ったことを確かめて元に戻す。 */
  private void save(String pageId, IPreferenceStore store, String key, int index, String invalid, String valid) {
    PreferenceDialog dialog = open(pageId);
    PreferencePage page = (PreferencePage) dialog.getSelectedPage();
    Text text = texts(page.getControl()).get(index);
    // The key is the failure message, so a mismatch names the page that failed.
    assertEquals(key, store.getString(key), text.getText());
    type(text, invalid);
    assertFalse(key, page.isValid());
    type(text, valid);
    assertTrue(key, page.isValid());
    // The default button is OK, and firing its Selection applies the page and stores the value.
    dialog.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
    try {
      assertEquals(valid, store.getString(key));
    } finally {
      // Putting the default back keeps the test value out of the stores that other tests read.
      store.setToDefault(key);
    }
  }

  /** 入力欄に打ち込んで離れたことにする（フィールドエディタはキーを離したとき、またはフォーカスを失ったときに検証する）。 */
  private void type(Text text, String value) {
    text.setText(value);
    // Both events are fired so that the editor sees each trigger it validates on, and isValid then
    // reflects the new text.
    text.notifyListeners(SWT.KeyUp, new Event());
    text.notifyListeners(SWT.FocusOut, new Event());
  }

  /** ウィンドウ &gt; 設定 のダイアログをページ pageId で開く（ブロックしない）。 */
  private PreferenceDialog open(String pageId) {
    // The dialog is parented on the active workbench window's shell; null displayed ids shows all
    // pages, and null data passes nothing to the page.
    PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), pageId, null, null);
    dialog.setBlockOnOpen(false);
    dialog.open();
    return dialog;
  }

  /** control 以下の入力欄（並び順）。 */
  private List<Text> texts(Control control) {
    List<Text> list = new ArrayList<Text>();
    if (control instanceof Text) {
      list.add((Text) control);
    } else if (control instanceof Composite) {
      Control[] children = ((Composite) control).getChildren();
      // Collects depth-first in child order, so index 0 is the first field on the page.
      for (int i = 0; i < children.length; i++) {
        list.addAll(texts(children[i]));
      }
    }
    return list;
  }
}
