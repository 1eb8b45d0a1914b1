package jp.ne.calsario.kposrcp.device;

/**
 * 共通定数を定義するクラス．
 */
public class Constants {

	/** ファイルパス区切り */
	public static final String SEP = System.getProperty("file.separator");

}
