package jp.ne.calsario.kposrcp.device.opos.exception;

/**
 * OPOS共通基準例外クラス(OPOS内で発生した例外はこのクラスを継承させる)
 */
public class OposException extends Exception {

	/** シリアルバージョンID */
	private static final long serialVersionUID = -1357975945552452975L;


	public OposException() {
        super();
    }


    /**
     * 文字列を受け取り、呼び出し先のコンストラクターに渡す
     * @param message String
     */
    public OposException(String message) {
        super(message);
    }

    /**
     * 例外を受け取り呼び出し先のコンストラクターに渡す.
     * @param cause Throwable
     */
    public OposException(Throwable cause) {
        // Passes the cause on unchanged, so the message becomes the cause's toString(), or null
        // when the cause is null.
        super(cause);
    }

    /**
     * 文字列と例外を受け取り、呼び出し先のコンストラクターに渡す
     * @param message String
     * @param cause Throwable
     */
    public OposException(String message, Throwable cause) {
        super(message, cause);
    }
}
