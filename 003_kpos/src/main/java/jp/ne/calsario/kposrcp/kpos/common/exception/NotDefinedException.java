/*
 * Raised when a required setting is not defined. Its only constructor takes a message, which goes
 * to PosRuntimeException.
 */
package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * 必要な設定値が定義されていない場合に発生する例外
 */
public class NotDefinedException extends PosRuntimeException {
    private static final long serialVersionUID = 7541436562993640800L;

    /**
     * .ctor
     * @param message     message
     */
    public NotDefinedException(String message) {
        super(message);
    }
}
