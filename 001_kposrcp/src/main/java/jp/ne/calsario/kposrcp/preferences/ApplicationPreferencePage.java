/*
 * Builds the general-settings preference page. The constructor binds the page to the plugin's
 * shared preference store and sets its description. The field-editor framework then calls
 * createFieldEditors, which adds one checkbox that reads and writes the exit-prompt key in that
 * store.
 */
package jp.ne.calsario.kposrcp.preferences;

import jp.ne.calsario.kposrcp.Activator;
import jp.ne.calsario.kposrcp.Constants;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * アプリケーション全般の設定を行う設定画面クラス.
 */
public class ApplicationPreferencePage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * コンストラクタ.
   */
  public ApplicationPreferencePage() {
    super(GRID);
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // Field editors load and save through this store, so the checkbox sees the default that
    // PreferenceInitializer registers there.
    this.setPreferenceStore(store);
    StringBuffer description = new StringBuffer();
    description.append("アプリケーション全般に関する設定");
    description.append(Constants.EOL);
    this.setDescription(description.toString());
  }
  
  @Override
  public void createFieldEditors() {
    BooleanFieldEditor booleanFieldEditor = new BooleanFieldEditor(
        PreferenceConstants.EXIT_PROMPT_ON_CLOSE_LAST_WINDOW,
        "アプリケーション終了時にプロンプトを表示する(&P)",
        getFieldEditorParent()
        );
    addField(booleanFieldEditor);
  }

  @Override
  public void init(IWorkbench workbench) {
    // nothing to do
  }

}
