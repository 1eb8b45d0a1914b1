/*
 * Exception for errors in program logic; it is unchecked, so unlike the checked PosException
 * family it needs no throws clause, and each constructor passes straight to PosRuntimeException.
 */
package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * プログラム上の不具合で発生する例外
 */
public class InappropriateUsageException extends PosRuntimeException {
    private static final long serialVersionUID = -5841513576637355319L;

    /** .ctor */
    public InappropriateUsageException() {
        super();
    }

    /** .ctor */
    public InappropriateUsageException(String message) {
        super(message);
    }

    /** .ctor */
    public InappropriateUsageException(Throwable cause) {
        super(cause);
    }

    /** .ctor */
    public InappropriateUsageException(String message, Throwable cause) {
        super(message, cause);
    }
}
