/*
 * Registers default values in the plugin's shared preference store: the exit prompt is on, and the
 * window starts at 0,0 with a size of 1024 by 768.
 */
package jp.ne.calsario.kposrcp.preferences;

import jp.ne.calsario.kposrcp.Activator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {
  
  private static Log log = LogFactory.getLog(PreferenceInitializer.class);

  @Override
  public void initializeDefaultPreferences() {
    log.debug("initializeDefaultPreferences()");
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // setDefault fills only the default layer, so a value the user has already saved still takes
    // priority over these.
    store.setDefault(
        PreferenceConstants.EXIT_PROMPT_ON_CLOSE_LAST_WINDOW, true);
    
    store.setDefault(
        PreferenceConstants.WINDOW_LOCATION_X, 0);

    store.setDefault(
        PreferenceConstants.WINDOW_LOCATION_Y, 0);

    store.setDefault(
        PreferenceConstants.WINDOW_SIZE_X, 1024);

    store.setDefault(
        PreferenceConstants.WINDOW_SIZE_Y, 768);

  }

}
