/*
 * Draws a 13-digit JAN (EAN-13) barcode onto an SWT GC as vertical lines. printBarcode checks the
 * code, resets the shared cursor posion, then passes guard patterns and per-digit module strings
 * to printBar. printBar draws a line for each '1' module and moves the cursor by barcodeInterval
 * for every module. The first digit picks, through the parity table, whether each of the six left
 * digits uses the odd or even pattern, while the right six always use rightBar.
 */
package jp.ne.calsario.kposrcp.kpos.print.label.barcode;

import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.swt.graphics.GC;

/**
 * JANバーコードのビットパターンから印字
 *
 */
public class Barcode {

	/**
	 * Horizontal offset of the next module from leftMargin+barcodePlaceX. printBar advances it and
	 * printBarcode resets it to 0, so each barcode starts at the same x.
	 */
	private int posion=0;

	// 奇数パターン/偶数パターンテーブル
	private static final String[] oddEven4EAN = { "OOOOOO", "OOXOXX", "OOXXOX", "OOXXXO",
			"OXOOXX", "OXXOOX", "OXXXOO", "OXOXOX", "OXOXXO", "OXXOXO", };
	// 左バーコード奇数パターン
	private static final String[] leftOddBar = { "0001101", "0011001", "0010011",
			"0111101", "0100011", "0110001", "0101111", "0111011", "0110111",
			"0001011", };
	// 左バーコード偶数パターン
	private static final String[] leftEvenBar = { "0100111", "0110011", "0011011",
			"0100001", "0011101", "0111001", "0000101", "0010001", "0001001",
			"0010111", };
	// 右バーコードパターン
	private static final String[] rightBar = { "1110010", "1100110", "1101100",
			"1000010", "1011100", "1001110", "1010000", "1000100", "1001000",
			"1110100", };


	// バーコード印字依存データ
	// バーコードの左余白
	public int leftMargin=0;
	// 印字開始位置X
	public int barcodePlaceX=1;
	// 印字開始位置Y
	public int barcodePlaceY=73;
	// バーコードの高さ
	public int barcodeHeight=318;
	// バーコードを構成するドットの間隔
	public int barcodeInterval=2;
	// バーコードの線の太さ
	public int barcodeWidth=2;

	public void printBarcode(GC gc,String code) {
		int x=barcodePlaceX;
		int y=barcodePlaceY;
		int height=barcodeHeight;

  		// The line width is set before validation, so a rejected code still changes the GC's line
  		// width.
  		gc.setLineWidth(barcodeWidth);
		// 13桁のJANバーコードのみ対象
		if ( code == null || code.length()!= 13){
			return;
		}
		// After the length and digit checks every ch-'0' is 0 to 9, a valid index into each
		// 10-entry table.
		if ( !NumberUtils.isDigits(code)){
			return;
		}

		posion=0;
		// 先頭を印字
		printBar(gc,"101", x,y,height);
		// Example: leading digit 4 selects "OXOOXX", so digits 1, 3 and 4 use leftOddBar and
		// digits 2, 5 and 6 use leftEvenBar.
		String oddEven=oddEven4EAN[code.charAt(0)-'0'];
		// 左側を印字
		for (int i=1;i<7;i++) {
			char ch=code.charAt(i);
			if (oddEven.charAt(i-1)=='O') {
				// 奇数パターンの場合
				printBar(gc,leftOddBar[ch-'0'], x,y,height);
			}
			else {
				// 偶数パターンの場合
				printBar(gc,leftEvenBar[ch-'0'], x,y,height);
			}
		}
		// 中央を印字
		printBar(gc,"01010", x,y,height);
		// 右側を印字
		for (int i=7;i<13;i++) {
			char ch=code.charAt(i);
			printBar(gc,rightBar[ch-'0'], x,y,height);
		}
		// 末尾を印字
		printBar(gc,"101", x,y,height);
	}

	private void printBar(GC gc,String bar,int x,int y,int height) {
		for (int i=0;i<bar.length();i++) {
			if (bar.charAt(i)=='1') {
				// drawLine's fourth argument is an end y coordinate, so with the defaults each bar
				// runs from y=73 down to y=318 rather than being 318 tall.
				gc.drawLine(leftMargin+x+posion, y, leftMargin+x+posion, height);
			}
			// The cursor advances for '0' modules too. A full code is 3+42+5+42+3 = 95 modules,
			// which is 190 pixels at interval 2.
			posion +=barcodeInterval;
		}
	}
}
