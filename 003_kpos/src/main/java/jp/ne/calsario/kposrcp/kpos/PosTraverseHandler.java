/*
 * Moves keyboard focus around a fixed, ordered array of controls when SWT reports a traversal key,
 * wrapping at both ends. One mode uses arrow keys, the other Tab and Shift+Tab; the position is
 * kept in focusIndex, which setFocusIndex can change.
 */
package jp.ne.calsario.kposrcp.kpos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Control;

/**
 * 画面のフォーカス移動キーを取り扱うクラス
 */
public class PosTraverseHandler implements TraverseListener {
	/** フォーカスを移動するコントロール */
	private Control[] controls = null;

	/** 現在のフォーカスインデックス */
	private int focusIndex = 0;

	/** true: 矢印キーで移動（タブは無視）、false: タブキーで移動 */
	private boolean ignoreTab = true;

	
	/**
	 * With no controls, keyTraversed only cancels Tab traversal.
	 */
	public PosTraverseHandler() {
	}
	/**
	 * 開始位置のコントロールにフォーカスを設定する
	 */
	public PosTraverseHandler(
		final Control[] controls, final boolean ignoreTab,
		final int start
	) {
		this.controls = controls;
		this.focusIndex = start;
		if(controls != null) {
			// start must be a valid index; that control gets focus at once.
			controls[start].setFocus();
		}
		this.ignoreTab = ignoreTab;
	}
	
	/**
	 * フォーカス移動を処理
	 */
	public void keyTraversed(final TraverseEvent e) {

		if(e.detail == SWT.TRAVERSE_TAB_NEXT
			|| e.detail == SWT.TRAVERSE_TAB_PREVIOUS
		) {
			// Tab traversal is cancelled in both modes, so focus moves only as this handler
			// decides.
			e.doit = false;
		}
		
		if(controls != null
			&& ignoreTab
		) {
			if(e.detail == SWT.TRAVERSE_ARROW_NEXT) {
				// Out-of-range indexes wrap: with 3 controls, next from 2 goes to 0 and previous
				// from 0 goes to 2.
				if(focusIndex >= 0
					&& focusIndex < controls.length - 1
				) {
					focusIndex ++;
				} else {
					focusIndex = 0;
				}
			} else if(e.detail == SWT.TRAVERSE_ARROW_PREVIOUS) {
				if(focusIndex > 0
					&& focusIndex <= controls.length -1
				) {
					focusIndex --;
				} else {
					focusIndex = controls.length - 1;
				}
			}
			// Any other detail leaves the index unchanged but still refocuses that control.
			controls[focusIndex].setFocus();
		} else
		if(controls != null
			&& !ignoreTab
		) {
			if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
				if(focusIndex >= 0
					&& focusIndex < controls.length - 1
				) {
					focusIndex ++;
				} else {
					focusIndex = 0;
				}
			} else if(e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
				if(focusIndex > 0
					&& focusIndex <= controls.length -1
				) {
					focusIndex --;
				} else {
					focusIndex = controls.length - 1;
				}
			}
			controls[focusIndex].setFocus();
		}
	}

	/** Getter */
	public int getFocusIndex() {return focusIndex;}

	/** Setter */
	public void setFocusIndex(final int focusIndex) {this.focusIndex = focusIndex;}

	public Control[] getControls() {
		return controls;
	}

}
