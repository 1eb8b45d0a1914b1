/*
 * Signals that a looked-up item was not found. It carries no message, only an optional cause
 * passed to PosException.
 */
package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * 商品が見つからないのを伝える
 */
public class ItemNotFoundException extends PosException {
    private static final long serialVersionUID = -6040021733797922778L;

    /** .ctor */
    public ItemNotFoundException() {
        super();
    }

    /**
     * .ctor
     * @param cause       cause
     */
    public ItemNotFoundException(Throwable cause) {
        super(cause);
    }
}
