/*
 * Focus listener that selects all of a Text's content when it gains focus, so typing replaces it.
 * The event source must be a Text.
 */
package jp.ne.calsario.kposrcp.listeners;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

public class SelectedFocusListener implements FocusListener {

	public void focusGained(FocusEvent e) {
		Text text = (Text) e.getSource();
		if (text == null) {
			return;
		}

		text.selectAll();
	}

	public void focusLost(FocusEvent e) {

	}

}
