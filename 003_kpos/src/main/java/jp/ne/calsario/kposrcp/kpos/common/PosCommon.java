/*
 * Shared static helpers for the POS screens. Three recursive walkers attach one SWT key, focus or
 * traverse listener to every control nested under a composite. A launcher runs an external
 * command. A set of barcode routines compute a 12-digit JAN check digit and reduce scanned
 * N-prefixed or two-part codes to a plain JAN. convertISBN2JAN builds its result through
 * getCheckdigit, and getBarcodeTop reads the store code from the plugin preference store.
 */
package jp.ne.calsario.kposrcp.kpos.common;

import java.awt.Toolkit;
import java.io.IOException;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 *
 * POS共通クラス
 *
 */
public class PosCommon {
	private static Log log = LogFactory.getLog(PosCommon.class);

	/**
	 * Recurses depth-first, so the children of a nested composite get the listener before the
	 * composite itself; the composite passed in is never registered, only its descendants.
	 */
	public static void addKeyListener(Composite composite, KeyListener keyListener) {
		final Control[] children = composite.getChildren();
		final int n = children.length;
		for (int i = 0; i < n; i++) {
			Control control = children[i];
			if (control instanceof Composite) {
				addKeyListener((Composite) control, keyListener);
			}
			control.addKeyListener(keyListener);
		}
	}

	public static void addFocusListener(Composite composite, FocusListener focusListener) {
		final Control[] children = composite.getChildren();
		final int n = children.length;
		for (int i = 0; i < n; i++) {
			Control control = children[i];
			if (control instanceof Composite) {
				addFocusListener((Composite) control, focusListener);
			}
			control.addFocusListener(focusListener);
		}
	}


	public static void addTraverseListener(Composite composite, TraverseListener traverseListener) {
		final Control[] children = composite.getChildren();
		final int n = children.length;
		for (int i = 0; i < n; i++) {
			Control control = children[i];
			if (control instanceof Composite) {
				addTraverseListener((Composite) control, traverseListener);
			}
			control.addTraverseListener(traverseListener);
		}
	}

	/**
	 * Each element of args is passed to ProcessBuilder as one argument, the first being the
	 * program; the joined cmdline is only printed. inheritIO makes the child share this JVM's
	 * standard streams, and when wait is true the caller blocks until the process exits. IO and
	 * interrupt failures are printed and swallowed, so callers get no indication that the command
	 * failed.
	 */
	public static void shell(String[] args, boolean wait){
		String cmdline = "";
		for (int i = 0; i < args.length; i++) {
			cmdline = cmdline + " " + args[i];
		}
		try {
			System.out.println("cmdline="+cmdline);
			Process proc = new ProcessBuilder(args).inheritIO().start();
			if(wait){
				int exitVal = proc.waitFor();
				log.debug("result="+exitVal);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * POS認証をチェックします。
	 * @return 認証OK：true, NG:false
	 */
	public static boolean authorize() {
		// 設定からレジ番号を取得
		int registerNo = Activator.getDefault().getPreferenceStore().getInt("REGISTER_NO");
		if(registerNo == PosConstants.CASH_REGISTER_PARENT) {
			return true;
		}
		return true;
	}
	
	/**
	 * Returns null unless barcode has exactly 12 characters; a non-digit character makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static String getCheckdigit(String barcode){
		String result = null;

		//JAN（12桁）からチェックデジットを計算
		if(barcode.length() == 12){
			int checkdigitDiv = 0;
			int digit = 0;

			for(int i=0;i<barcode.length();i++){
				digit = Integer.parseInt(barcode.substring(i, i + 1));
				// Digits at odd zero-based positions are weighted 3 and the rest 1; for
				// "978123456789" the weighted sum is 133.
				if(i % 2 == 1){
					digit *= 3;
				}
				checkdigitDiv += digit;
			}

			// 133 % 10 = 3 gives 7; a sum ending in 0 gives 10, which is folded to 0 below so the
			// result is always a single digit.
			int checkdigit = 10 - (checkdigitDiv % 10);
			if(checkdigit > 9){
				checkdigit = 0;
			}
			result = String.valueOf(checkdigit);

		}
		return result;
	}
	
	
	
	public static String convertISBN2JAN(String isbnCode){
	
		String result = null;
	
		// Only an N or n prefix with a total length of 11 is converted: characters 1 to 9 follow
		// "978" and the last character is dropped, so "N123456789X" becomes "9781234567897".
		if(isbnCode.toUpperCase().startsWith("N") && isbnCode.length()==11){
			// 先頭の英字を978に置き換え
			String isbn = isbnCode.substring(1, 1 + 9);
			result = "978" + isbn;
	
			String checkdigit = getCheckdigit("978" + isbn);
			result += checkdigit;

			log.debug( String.format("ISBN[%s]→JAN[%s]",isbn,result));
		} else {
			// 通常バーコードなのでそのまま
			result = isbnCode;
		}
	
		return result;
	}
	
	public static String convertDual2JAN(String dualCode){
		String result = null;

		// A two-part code is recognised only by a total length of 27 and exactly one comma, for
		// example a 13-character JAN, a comma and 13 more characters; any other input is returned
		// unchanged.
		if(dualCode.length()==27){
			// 2次元コードからJANコード部分を抜き取る
			String[] barcodes = dualCode.split(",");
			if (barcodes.length == 2){
				int janTokenIndex = 0;    //JANはカンマ区切りの最初
				String janToken = barcodes[janTokenIndex];
				result = janToken;
				log.debug( String.format("DualCode[%s]→JAN[%s]",dualCode,result));
			} else {
				result = dualCode;
			}
		} else {
			// 2次元コードでない場合はそのまま
			result = dualCode;
		}
		
		return result;
		
	}
	
	public static String getBarcodeTop(){
		StringBuffer top = new StringBuffer();
		
		// The prefix is "7" followed by the store code, so a store code of "0012" yields "70012".
		top.append("7");
		top.append(Activator.getDefault().getPreferenceStore()
				.getString(PreferenceConstants.STORE_CD));
		
		return top.toString();
	}
	
	public static void beep(){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		toolkit.beep();
	}
	
	

}
