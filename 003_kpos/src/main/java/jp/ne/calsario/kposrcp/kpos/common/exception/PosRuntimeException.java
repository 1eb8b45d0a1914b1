package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * POSの例外の親、RUNTIME EXCEPTION
 */
public abstract class PosRuntimeException extends RuntimeException {
    /** .ctor */
    public PosRuntimeException() {
        // Abstract base for unchecked POS errors; subclasses such as InappropriateUsageException
        // need no throws clause.
        super();
    }

    /**
     * .ctor
     * @param message     message
     */
    public PosRuntimeException(String message) {
        super(message);
    }

    /**
     * .ctor
     * @param cause       cause
     */
    public PosRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * .ctor
     * @param message     message
     * @param cause       cause
     */
    public PosRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
