/*
 * Registers default values in the device plug-in's preference store for every key in
 * PreferenceConstants, so the pages and other readers get a value before the user saves anything.
 * Defaults sit in a separate layer, so a value the user stores overrides them, and restoring
 * defaults on a page brings these values back. Paths are built from a "C:" prefix joined by
 * Constants.SEP from the device package.
 */
package jp.ne.calsario.kposrcp.device.preferences;

import jp.ne.calsario.kposrcp.device.Activator;
import jp.ne.calsario.kposrcp.device.Constants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
     * ()
     */
    public void initializeDefaultPreferences() {
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        store.setDefault(PreferenceConstants.OPOS_ISEMULATE, true);

        // Joins C:, OposCommander and OposCommander.exe with the separator between each part; the
        // device page rejects an empty value for this key.
        store.setDefault(PreferenceConstants.OPOS_COMMANDER,
                new StringBuilder("C:")
                        .append(Constants.SEP).append("OposCommander")
                        .append(Constants.SEP).append("OposCommander.exe")
                        .toString());

        store.setDefault(PreferenceConstants.OPOS_RECEIPTPRINTER_EXCHANGEDIR,
                new StringBuilder("C:")
                        .append(Constants.SEP).append("OposCommander")
                        .append(Constants.SEP).append("Exchange")
                        .append(Constants.SEP).append("ReceiptPrinter").toString());

        // The value 200 lies inside the 10 to 10000 range that the receipt page enforces, so the
        // page accepts this default.
        store.setDefault(PreferenceConstants.OPOS_RECEIPTPRINTER_LINEMAX, 200);

        store.setDefault(PreferenceConstants.OPOS_CASHDRAWER_EXCHANGEDIR,
                new StringBuilder("C:")
                        .append(Constants.SEP).append("OposCommander")
                        .append(Constants.SEP).append("Exchange")
                        .append(Constants.SEP).append("CashDrawer").toString());

        store.setDefault(PreferenceConstants.OPOS_CUSTOMERDISPLAY_EXCHANGEDIR,
                new StringBuilder("C:")
                        .append(Constants.SEP).append("OposCommander")
                        .append(Constants.SEP).append("Exchange")
                        .append(Constants.SEP).append("CustomerDisplay").toString());

    }
}
