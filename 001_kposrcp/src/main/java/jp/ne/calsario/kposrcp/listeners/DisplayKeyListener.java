/*
 * Key listener that, on press and on release alike, turns the SHIFT, CTRL and ALT bits of the
 * state mask into a comma-separated list of names. It also has a helper that compares shells.
 */
package jp.ne.calsario.kposrcp.listeners;

import jp.ne.calsario.kposrcp.Activator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Display;

/**
 * キーイベントのリスナクラス
 */
public class DisplayKeyListener implements KeyListener {

	private static Log log = LogFactory.getLog(DisplayKeyListener.class);

	public void keyPressed(KeyEvent e) {

		StringBuffer bf = new StringBuffer();

		if ((e.stateMask & SWT.SHIFT) != 0) {
			bf.append("SHIFT");
		}
		if ((e.stateMask & SWT.CTRL) != 0) {
			// The comma goes in only when a name is already there, so SHIFT with ALT gives
			// "SHIFT,ALT" and CTRL alone gives "CTRL".
			if (bf.length() != 0) {
				bf.append(",");
			}
			bf.append("CTRL");
		}
		if ((e.stateMask & SWT.ALT) != 0) {
			if (bf.length() != 0) {
				bf.append(",");
			}
			bf.append("ALT");
		}
	}

	public void keyReleased(KeyEvent e) {
		StringBuffer bf = new StringBuffer();

		if ((e.stateMask & SWT.SHIFT) != 0) {
			bf.append("SHIFT");
		}
		if ((e.stateMask & SWT.CTRL) != 0) {
			if (bf.length() != 0) {
				bf.append(",");
			}
			bf.append("CTRL");
		}
		if ((e.stateMask & SWT.ALT) != 0) {
			if (bf.length() != 0) {
				bf.append(",");
			}
			bf.append("ALT");
		}
	}

	private boolean isMainWindow() {

		// Compares by identity the active workbench window's shell with the display's active
		// shell, so a dialog in front yields false.
		if(Activator.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell() ==  Display.getCurrent().getActiveShell()){
			return true;
		}

		return false;

	}

}
