/*
 * Wraps a single GridData and sets its alignment and grab flags from four booleans. Each call
 * changes and returns that same GridData object.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import org.eclipse.swt.layout.GridData;

/**
 * 格子表示のコンポーネントデータクラス
 * 
 */
public class ExGridData {

    /** gridData */
    private GridData gridData = null;

    /**
     * コンストラクタ
     */
    public ExGridData() {
        gridData = new GridData();
    }

    /**
     *
     * @param isHorizontalFill
     * @param isVerticalFill
     * @param isHorizontalSpace
     * @param isVerticalSpace
     * @return
     */
    public GridData getGridData(boolean isHorizontalFill, boolean isVerticalFill, boolean isHorizontalSpace,
            boolean isVerticalSpace) {

        // When a fill flag is false, the alignment is not touched and keeps its existing value,
        // which is GridData's default for a fresh instance.
        if (isHorizontalFill) {
            gridData.horizontalAlignment = GridData.FILL;
        }
        if (isVerticalFill) {
            gridData.verticalAlignment = GridData.FILL;
        }
        // The grab flags are always assigned, so false values overwrite anything set earlier.
        gridData.grabExcessHorizontalSpace = isHorizontalSpace;
        gridData.grabExcessVerticalSpace = isVerticalSpace;

        return gridData;
    }
}
