/*
 * Builds the window preference page. The constructor binds the page to the plugin's shared
 * preference store and sets a description telling the user that settings apply from the next
 * start. createFieldEditors adds two integer editors for the initial window X and Y keys, whose
 * defaults come from PreferenceInitializer.
 */
package jp.ne.calsario.kposrcp.preferences;

import jp.ne.calsario.kposrcp.Activator;
import jp.ne.calsario.kposrcp.Constants;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * ウィンドウ設定を行う設定画面クラス.
 */
public class WindowPreferencePage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * コンストラクタ.
   */
  public WindowPreferencePage() {
    super(GRID);
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    this.setPreferenceStore(store);
    StringBuffer description = new StringBuffer();
    description.append("ウィンドウに関する設定");
    description.append(Constants.EOL);
    description.append("設定が反映されるのは次回起動時からです．");
    description.append(Constants.EOL);
    this.setDescription(description.toString());
  }
  
  @Override
  public void createFieldEditors() {
    IntegerFieldEditor intFieldEditor = new IntegerFieldEditor(
        PreferenceConstants.WINDOW_LOCATION_X,
        "ウィンドウの初期表示位置：X座標(&X):",
        getFieldEditorParent()
        );
    // Input outside 0 to 800, such as 900, is rejected by the editor, and the page cannot be
    // applied until it is corrected.
    intFieldEditor.setValidRange(0, 800);
    addField(intFieldEditor);

    intFieldEditor = new IntegerFieldEditor(
        PreferenceConstants.WINDOW_LOCATION_Y,
        "ウィンドウの初期表示位置：Y座標(&Y):",
        getFieldEditorParent()
        );
    // The Y editor is range-checked the same way, from 0 to 600.
    intFieldEditor.setValidRange(0, 600);
    addField(intFieldEditor);
    
  }

  @Override
  public void init(IWorkbench workbench) {
    // nothing to do
  }

}
