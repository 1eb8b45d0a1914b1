package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * POSの例外の基底、CHECKED EXCEPTION
 */
public abstract class PosException extends Exception {
    /** .ctor */
    public PosException() {
        // The class is abstract, so only subclasses such as AbsentMstException are thrown, and
        // being checked they must be caught or declared.
        super();
    }

    /**
     * .ctor
     * @param message     message
     */
    public PosException(String message) {
        super(message);
    }

    /**
     * .ctor
     * @param cause       cause
     */
    public PosException(Throwable cause) {
        super(cause);
    }

    /**
     * .ctor
     * @param message     message
     * @param cause       cause
     */
    public PosException(String message, Throwable cause) {
        super(message, cause);
    }
}
