/*
 * Modify listener that puts a fallback value, "0" by default, back into a Text whose non-empty
 * content is not a non-negative long. A null fallback turns it off.
 */
package jp.ne.calsario.kposrcp.listeners;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

public class NumberModifyListener implements ModifyListener {

	private String value = null;

	public NumberModifyListener() {
		value = "0";
	}

	public NumberModifyListener(String value) {
		this.value = value;
	}

	public void modifyText(ModifyEvent e) {

		if (value == null) {
			return;
		}

		Text text = (Text) e.getSource();

		if (StringUtils.isNotEmpty(text.getText())) {
			// toLong returns -1 for unparseable text, so "12a" and "-5" both reset. The fallback
			// must parse itself, because setText fires this listener again.
			if (NumberUtils.toLong(text.getText(), -1) < 0) {
				text.setText(value);
			}
		}

	}

}
