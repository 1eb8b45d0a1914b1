/*
 * Verify listener that cancels the edit when the typed character is '#', '$' or a single quote.
 */
package jp.ne.calsario.kposrcp.listeners;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class ForbiddenVerifyListener implements VerifyListener {

	public void verifyText(VerifyEvent e) {

		char c = e.character;

		if (c == '#' || c == '$' || c =='\'') {
			e.doit = false;
		}
	}

}
