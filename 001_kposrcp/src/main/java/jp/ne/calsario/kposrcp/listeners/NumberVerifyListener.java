/*
 * Verify listener that rejects printable characters other than the digits 0 to 9. Control
 * characters below SWT.SPACE, such as backspace, pass.
 */
package jp.ne.calsario.kposrcp.listeners;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class NumberVerifyListener implements VerifyListener {

	public void verifyText(VerifyEvent e) {

		char c = e.character;

		if (c >= SWT.SPACE) {
			if (c < '0' || c > '9') {
				e.doit = false;
			}
		}
	}

}
