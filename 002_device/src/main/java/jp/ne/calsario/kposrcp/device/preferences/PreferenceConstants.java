/*
 * Holds the key strings shared by the preference pages and PreferenceInitializer, so a page and
 * the initializer address the same store entry.
 */
package jp.ne.calsario.kposrcp.device.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

    public static final String OPOS_ISEMULATE = "OPOS_ISEMULATE";
    public static final String OPOS_COMMANDER = "OPOS_COMMANDER";

    public static final String OPOS_RECEIPTPRINTER_EXCHANGEDIR = "OPOS_RECEIPTPRINTER_EXCHANGEDIR";
    /**
     * Integer key; the receipt page limits its value to the range 10 through 10000.
     */
    public static final String OPOS_RECEIPTPRINTER_LINEMAX = "OPOS_RECEIPTPRINTER_LINEMAX";

    public static final String OPOS_CASHDRAWER_EXCHANGEDIR = "OPOS_CASHDRAWER_EXCHANGEDIR";

    public static final String OPOS_CUSTOMERDISPLAY_EXCHANGEDIR = "OPOS_CUSTOMERDISPLAY_EXCHANGEDIR";

}
