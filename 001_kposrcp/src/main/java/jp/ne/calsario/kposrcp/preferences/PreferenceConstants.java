package jp.ne.calsario.kposrcp.preferences;

/**
 * ユーザー設定情報の定数クラス.
 */
public class PreferenceConstants {
  /** アプリケーション終了時にプロンプトを表示するかどうか. */
  public static final String EXIT_PROMPT_ON_CLOSE_LAST_WINDOW = "EXIT_PROMPT_ON_CLOSE_LAST_WINDOW";

  /** ウィンドウの初期座標(X). */
  public static final String WINDOW_LOCATION_X = "WINDOW_LOCATION_X";

  /** ウィンドウの初期座標(Y). */
  public static final String WINDOW_LOCATION_Y = "WINDOW_LOCATION_Y";

  /** ウィンドウの初期サイズ(X). */
  public static final String WINDOW_SIZE_X = "WINDOW_SIZE_X";

  /** ウィンドウの初期サイズ(Y). */
  public static final String WINDOW_SIZE_Y = "WINDOW_SIZE_Y";
}
