/*
 * Preference-store keys for the update site URL and display name, read by the installer action and
 * edited on the preference page.
 */
package jp.ne.calsario.kposrcp.update.preferences;

public class PreferenceConstants {

	public static final String UPDATE_SITE_URL = "UPDATE_SITE_URL"; //$NON-NLS-1$

	public static final String UPDATE_SITE_NAME = "UPDATE_SITE_NAME"; //$NON-NLS-1$

}
