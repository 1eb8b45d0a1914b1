package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * マスタが存在しないのを伝える
 */
public class AbsentMstException extends PosException {
    /**
     * Checked, since it extends PosException, so callers must catch or declare it when a master
     * record is absent.
     */
    private static final long serialVersionUID = -8574844784055678321L;

    /** .ctor */
    public AbsentMstException() {
        super();
    }

    /**
     * .ctor
     * @param message     message
     * @param cause       cause
     */
    public AbsentMstException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * .ctor
     * @param message     message
     */
    public AbsentMstException(String message) {
        super(message);
    }

    /**
     * .ctor
     * @param cause       cause
     */
    public AbsentMstException(Throwable cause) {
        super(cause);
    }
}
