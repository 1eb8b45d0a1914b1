package jp.ne.calsario.kposrcp.extentions.point;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * トップメニュー拡張ポイント（zPosRCP.topMenuPoint）の基底クラス。<br />
 * 拡張はトップ画面にボタンを1つと、ボタンから切り替える画面を1つ追加する。<br />
 * 並び順（order）の昇順で比較する。
 * 
 */
public abstract class AbstractTopMenuPoint implements
		Comparable<AbstractTopMenuPoint> {

	/**
	 * ログ設定。
	 */
	private static Log log = LogFactory.getLog(AbstractTopMenuPoint.class);

	/**
	 * 並び順。
	 */
	private int order;

	/**
	 * 識別子。
	 */
	private String id;

	/**
	 * コンストラクタ。<br />
	 * 拡張レジストリからクラス属性で生成されるため、引数なしで公開する。
	 */
	public AbstractTopMenuPoint() {
		super();
	}

	/**
	 * トップ画面のメニューボタンを作成。
	 * 
	 * @param parent
	 *            ボタンを置く親コントローラ
	 * @return ボタン
	 */
	public abstract Button createTopMenuButton(Composite parent);

	/**
	 * メニューボタンから切り替える画面を作成。
	 * 
	 * @param parent
	 *            親コントローラ（メインビューのルート。StackLayout）
	 * @return 画面
	 */
	public abstract Composite createComposite(Composite parent);

	/**
	 * ワークベンチウィンドウ作成後の処理。<br />
	 * 既定では何もしない。必要な拡張で上書きする。
	 */
	public void postWindowCreate() {
		log.debug("postWindowCreate():" + id);
	}

	/**
	 * 並び順の昇順で比較する。
	 * 
	 * @param o
	 *            比較対象
	 * @return 負数（前）、0（同じ）、正数（後）
	 */
	public int compareTo(AbstractTopMenuPoint o) {
		if (order < o.order) {
			return -1;
		}
		if (order > o.order) {
			return 1;
		}
		return 0;
	}

	/**
	 * 並び順を取得する。
	 * 
	 * @return 並び順
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * 並び順を設定する。
	 * 
	 * @param order
	 *            並び順
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * 識別子を取得する。
	 * 
	 * @return 識別子
	 */
	public String getId() {
		return id;
	}

	/**
	 * 識別子を設定する。
	 * 
	 * @param id
	 *            識別子
	 */
	public void setId(String id) {
		this.id = id;
	}

}
