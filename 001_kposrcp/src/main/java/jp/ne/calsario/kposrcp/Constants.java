/*
 * Holds application-wide constants: platform separators, the tax kind enum, clock settings, and
 * lookup keys together with their resources. IMAGES pairs each image key with a file name that
 * Activator registers from the images folder. Each COLORS row holds a key followed by red, green
 * and blue as decimal strings, which ApplicationWorkbenchAdvisor parses into the color registry.
 * The four font keys are registered by ApplicationWorkbenchAdvisor, all with the same face.
 */
package jp.ne.calsario.kposrcp;

/**
 * 共通定数を定義するクラス．
 */
public class Constants {

  /** 行区切り */
  public static final String EOL = System.getProperty("line.separator");
  /** ファイルパス区切り */
  public static final String SEP = System.getProperty("file.separator");

  /** 消費税区分（内税／外税） */
  public enum Tax {
    /**
     * Each constant carries the short label shown for the tax kind: IN for tax included in the
     * price, OUT for tax added on top of it.
     */
    IN("内"),
    OUT("外");

    /**
     * The label is stored in a field called name, but Enum.name() still returns IN or OUT. valueOf
     * expects those constant names, not the labels.
     */
    private String name;

    /**
     * The label is fixed per constant when the enum class is initialized.
     */
    private Tax(String name) {
      this.name = name;
    }

    /**
     * toString returns the label, so string concatenation and default rendering show 内 or 外 rather
     * than the constant name.
     */
    @Override
    public String toString() {
      return name;
    }
  };

  /** 時計更新間隔（ミリ秒） */
  public static final int CLOCK_INTERVAL = 1000;

  /** 時計の日付フォーマット */
  public static final String CLOCK_DATE_FORMAT = "yyyy年MM月dd日 E曜日 HH:mm";

  /** 時計のフォーマット */
  public static final String CLOCK_FORMAT = "%s";

  /** キー: イメージアイコンタイトル */
  public static final String KEY_IMG_ICON_TITLE = "icontitle";

  /** キー: イメージアイコンステータスエラー */
  public static final String KEY_IMG_ICON_STATUS_ERR = "iconstatuserr";

  /** キー: イメージアイコンステータス警告 */
  public static final String KEY_IMG_ICON_STATUS_WARN = "iconstatuswarn";

  /** キー: イメージアイコンステータス情報 */
  public static final String KEY_IMG_ICON_STATUS_INFO = "iconstatusinfo";

  /** キー: イメージボタントップクローズ */
  public static final String KEY_IMG_BUTTON_TOP_CLOSE = "buttontopclose";

  /** キー: イメージボタントップ再起動 */
  public static final String KEY_IMG_BUTTON_TOP_RESTART = "buttontoprestart";

  /** キー: イメージラベルバックグラウンド */
  public static final String KEY_IMG_LABEL_BG = "labelbg";

  /** キー: イメージラベルトップタイトル */
  public static final String KEY_IMG_LABEL_TOP_TITLE = "labeltoptitle";

  /** キー: イメージ背景ステータスストライプ */
  public static final String KEY_IMG_BG_STATUS = "bgstripestatus";

  /** イメージリソース */
  public static final String[][] IMAGES = {
    { KEY_IMG_ICON_TITLE, "icon_app.gif" },
    { KEY_IMG_ICON_STATUS_ERR, "icon_status_err.png" },
    { KEY_IMG_ICON_STATUS_WARN, "icon_status_warn.png" },
    { KEY_IMG_ICON_STATUS_INFO, "icon_status_info.png" },
    { KEY_IMG_LABEL_TOP_TITLE, "label_top_title.png" },
    { KEY_IMG_LABEL_BG, "label_bg.png" },
    { KEY_IMG_BUTTON_TOP_CLOSE, "button_top_close.png" },
    { KEY_IMG_BUTTON_TOP_RESTART, "button_top_restart.png" },
    { KEY_IMG_BG_STATUS, "bg_stripe_dark.png" }
  };

  /** キー: フォント（スモール／ノーマル） */
  public static final String KEY_FONT_SMALL_N = "mspgo9n";

  /** キー: フォント（ミドル／ノーマル） */
  public static final String KEY_FONT_NOMAL_N = "mspgo12n";

  /** キー: フォント（ラージ／ノーマル） */
  public static final String KEY_FONT_LARGE_N = "mspgo20n";

  /** キー: フォント（エクスラージ／ノーマル） */
  public static final String KEY_FONT_EXLARGE_N = "mspgo32n";

  /** フォント名（ノーマル） */
  public static final String FONT_NAME_NOMAL = "MS Pゴシック";

  /** キー: カラー（白）  */
  public static final String KEY_COLOR_WHITE = "white";

  /** キー: カラー（黒）  */
  public static final String KEY_COLOR_BLACK = "black";

  /** キー: カラー（あお）  */
  public static final String KEY_COLOR_ALICEBLUE = "aliceblue";

  /** キー: カラー（みどり）  */
  public static final String KEY_COLOR_LIME = "lime";

  /** キー: カラー（オレンジ）  */
  public static final String KEY_COLOR_DARKORANGE = "darkorange";

  /** キー: カラー（シアン）  */
  public static final String KEY_COLOR_CYAN = "aqua";
  
  /** キー: カラー（黄）  */
  public static final String KEY_COLOR_YELLOW = "yellow";

  /** キー: カラー（明るいグレー）  */
  public static final String KEY_COLOR_BRIGHTGRAY = "brightgray";
  
  /** カラー  */
  public static final String[][] COLORS = {
    { KEY_COLOR_WHITE, "255", "255", "255" },
    { KEY_COLOR_ALICEBLUE, "240", "248", "255" },
    { KEY_COLOR_LIME, "0", "255", "0" },
    { KEY_COLOR_CYAN, "0", "255", "255" },
    { KEY_COLOR_YELLOW, "255", "255", "0" },
    { KEY_COLOR_DARKORANGE, "255", "140", "0" },
    { KEY_COLOR_BLACK, "0", "0", "0" },
    { KEY_COLOR_BRIGHTGRAY, "243", "243", "242" }
  };

  /** エラーメッセージ */
  public static final String MESSAGE_ERROR = "例外が発生しました．";

}
