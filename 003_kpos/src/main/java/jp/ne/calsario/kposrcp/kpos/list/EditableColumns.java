package jp.ne.calsario.kposrcp.kpos.list;

import java.util.Vector;

/**
 * <pre>
 * 編集可能なTable（Excelのような表）の列情報（列（カラム）名：ラベル名ではない）を持つ
 * 各列情報をVectorとして持ち、それらの検索、操作を可能とするエンティティクラス
 * </pre>
 */
public class EditableColumns {

	/** 列情報を格納するVector **/
	private Vector<String> vector = null;

	/**
	 *
	 * コンストラクタ
	 *
	 */
	public EditableColumns() {

		//VectorをnewInstanceし、ワークメンバに値をセットする
		vector = new Vector<String>();
	}

	/**
	 *
	 * 列情報の格納数を取得する。
	 *
	 * @return 列情報の格納数
	 *
	 */
	public int count() {

		//対象Vectorの格納数を取得
		int result = 0;
		result = vector.size();

		return result;
	}

	/**
	 *
	 * 編集可能Table列情報を取得する。
	 *
	 * @return 編集可能Table情報
	 *
	 */
	public Vector<String> getVector() {
		// Returns the live Vector, not a copy, so changes made through it also change count() and
		// findAll().
		return vector;
	}

	/**
	 *
	 * 指定された列情報をVectorにAddする。
	 *
	 * @param columnName 列情報（カラム名）
	 *
	 */
	public void add(String columnName) {
		vector.add(columnName);
	}

	/**
	 *
	 * Vector内の列情報をすべて削除する
	 *
	 */
	public void terminate() {
		// Keeps the same Vector instance, so a reference taken earlier from getVector() sees the
		// list become empty.
		vector.removeAllElements();
	}

	/**
	 *
	 * 指定された区切り文字を含めて列情報を連結した文字列を返却する。
	 *
	 * @param token 区切り文字
	 * @return 区切り文字を含んで連結された列情報
	 *
	 */
	public String findAll(String token) {

		//連結結果格納用
		String result = "";

		//Vector内の格納要素数分ループ
		for (int i = 0; i < count(); i++) {

			//1Columnの列情報を取得する
			String rec = getVector().get(i);

			//ループ回数が1回目でない場合
			if (i > 0) {

				//区切り文字を連結結果に追加する
				result += token;
			}

			//列情報を連結結果に追加する
			result += rec;
		}

		// Example: columns a, b, c with token "," give "a,b,c". One column gives just that column.
		// An empty list gives the empty string.
		return result;
	}

	/**
	 *
	 * Columnの編集可・不可状態を返却する。
	 *
	 * @param columnName データ（列）のColumns文字列
	 * @return 常にfalse
	 *
	 */
	public boolean isEditable(String columnName) {

		//常にfalseを返す
		boolean result = false;

		return result;
	}
}
