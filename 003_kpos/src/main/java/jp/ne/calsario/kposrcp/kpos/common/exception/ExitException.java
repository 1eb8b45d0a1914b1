package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * 処理を継続できない場合に発生する例外
 */
public class ExitException extends PosRuntimeException {
    private static final long serialVersionUID = -7080201631844951642L;

    /**
     * .ctor
     * @param message     message
     */
    public ExitException(String message) {
        super(message);
    }

    /**
     * .ctor
     * @param message     message
     * @param cause       cause
     */
    public ExitException(String message, Throwable cause) {
        super(message, cause);
    }
}
