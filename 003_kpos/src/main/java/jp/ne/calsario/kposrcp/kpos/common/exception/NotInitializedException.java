/*
 * Raised when something is used before it is initialized; it carries no message and no cause.
 */
package jp.ne.calsario.kposrcp.kpos.common.exception;

/**
 * 初期化前に使用された場合に発生する例外
 */
public class NotInitializedException extends PosRuntimeException {
    private static final long serialVersionUID = -3934892462675706615L;

    /** .ctor */
    public NotInitializedException() {
        super();
    }
}
