/*
 * Checks the rules the sales screen relies on, through static utilities and the master and slip
 * number singletons. These cover tax and rounding, JAN check digits and barcode conversions, slip
 * number layout, the business-day cut-over, master lookups, encoding round trips and launching an
 * external command. Most tests call one utility and compare it with a worked value. The slip and
 * business-day tests also depend on shared state: the slip manager singleton and the preference
 * store, whose key is reset in finally.
 */
package jp.ne.calsario.kposrcp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

/**
 * 販売の仕事が拠る決まり: 税と丸め、バーコードの変換とチェックデジット、伝票番号、営業日、
 * 開始時に読むマスタ、文字コード変換、外部コマンドの起動。
 */
public class PosRulesTest {

  /** 外税 (1) は 5% を四捨五入、非課税 (0)・内税 (2) は 0、他の区分は ExitException。 */
  @Test
  public void taxAndRounding() {
    // 5% of 1009 is 50.45, which rounds to 50; 5% of 1010 is 50.5, which rounds up to 51, showing
    // the half-up rule.
    assertEquals(50, PosNumberUtils.tax(1009, "1"));
    assertEquals(51, PosNumberUtils.tax(1010, "1"));
    assertEquals(0, PosNumberUtils.tax(1010, "0"));
    assertEquals(0, PosNumberUtils.tax(1010, "2"));
    // The amount with tax is the price plus the rounded tax, 1010 + 51 = 1061; for kind 2 the tax
    // is already inside, so the amount is unchanged.
    assertEquals(1061, PosNumberUtils.amountWithTax(1010, "1"));
    assertEquals(1010, PosNumberUtils.amountWithTax(1010, "2"));
    try {
      PosNumberUtils.amountWithTax(1000, "9");
      fail();
    } catch (ExitException e) {
      assertEquals("税区分が誤っています．[9]", e.getMessage());
    }
    assertEquals("\\1,234", PosNumberUtils.currencyFormat(1234));
    assertEquals(1234, PosNumberUtils.commaParse("1,234"));
  }

  /** JAN のチェックデジット (10 は 0)、ISBN N+9桁+X は 978 の JAN、27 桁の二段コードは前の JAN。他はそのまま。 */
  @Test
  public void barcodeConversionAndCheckDigit() {
    // JAN weighting: odd positions 4+0+2+4+6+8 = 24, even positions (9+1+3+5+7+9) x 3 = 102, total
    // 126, so the check digit is 10 - 6 = 4.
    assertEquals("4", PosCommon.getCheckdigit("490123456789"));
    // Here the weighted sum is 90, so 10 - 0 gives 10, which is written as 0.
    assertEquals("0", PosCommon.getCheckdigit("978416310005"));
    // N and X are dropped, 978 is put before the nine digits, and the computed check digit 2 is
    // appended.
    assertEquals("9784163100012", PosCommon.convertISBN2JAN("N416310001X"));
    assertEquals("4901234567894", PosCommon.convertISBN2JAN("4901234567894"));
    assertEquals("4901234567894", PosCommon.convertDual2JAN("4901234567894,1920095015002"));
    // Eighteen digits without a comma are not a dual code, so they come back unchanged.
    assertEquals("491234567890400580", PosCommon.convertDual2JAN("491234567890400580"));
  }

  /** 伝票番号は営業日 yyMMdd + 店舗 + レジ 2 桁 + 連番 5 桁。印字する伝票だけが再印字の番号になり、作り直すと DB の最大から続く。 */
  @Test
  public void slipNumbering() {
    SlipNoManager slipNo = SlipNoManager.getInstance();
    String current = slipNo.getSlipNo();
    // The first 11 characters are yyMMdd, store 001 and register 01, so the sequence starts at
    // index 11.
    int seq = Integer.parseInt(current.substring(11));
    assertEquals(PosDateUtils.getBizDate4SlipNo() + "00101" + String.format("%05d", seq), current);
    assertEquals(current.substring(0, 11) + String.format("%05d", seq + 1), slipNo.getNextSlipNo());
    // The argument-less call above returned seq+1; after this call with false, the last printed
    // number is still expected to be register 01 with seq+1.
    slipNo.getNextSlipNo(false);
    assertEquals(String.format("01%05d", seq + 1), slipNo.getLastPrintSlipNo());
    // Nothing was written to the database, so rebuilding from its maximum gives back the original
    // number.
    SlipNoManager.refresh();
    assertEquals(current, SlipNoManager.getInstance().getSlipNo());
  }

  /** 営業日は BIZ_DAY_HOUR 時まで前日。 */
  @Test
  public void businessDayChangesAtBizDayHour() {
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd");
    Calendar day = Calendar.getInstance();
    try {
      // With the cut-over at hour 0, every hour of the day already belongs to today's business
      // day.
      store.setValue("BIZ_DAY_HOUR", 0);
      assertEquals(yyMMdd.format(day.getTime()), PosDateUtils.getBizDate4SlipNo());
      // With 24, every hour falls before the cut-over, so the business date is yesterday.
      store.setValue("BIZ_DAY_HOUR", 24);
      day.add(Calendar.DATE, -1);
      assertEquals(yyMMdd.format(day.getTime()), PosDateUtils.getBizDate4SlipNo());
    } finally {
      store.setToDefault("BIZ_DAY_HOUR");
    }
  }

  /** ポイント価格換算は仕入先などの一致した行、なければ最後の行。動的変更は一致した行、買取UP率は適用期間内の分類だけ、他は 0。 */
  @Test
  public void mastersReadAtStart() {
    MstManager mst = MstManager.getInstance();
    // Supplier 0901 with 0001 matches a row worth 2, while the no-argument lookup falls back to
    // the last row, worth 1.
    assertEquals(2, mst.findPricePerPoint("0901", "0001", null));
    assertEquals(1, mst.findPricePerPoint());
    assertEquals(new BigDecimal("50.00"), mst.findDynamicChange("0901", "0001", null).getRecycleBuy());
    assertNull(mst.findDynamicChange("0001", "0001", null));
    // Only class 0003 has an up rate within its period; classes 0002 and 0001 both give 0.
    assertEquals(10, mst.getUpRateByClassCd("0003"));
    assertEquals(0, mst.getUpRateByClassCd("0002"));
    assertEquals(0, mst.getUpRateByClassCd("0001"));
  }

  /** 既定の文字コード名 (自動判別) でも、変換した文字列は元に戻る。 */
  @Test
  public void defaultEncodingRoundTrips() {
    assertEquals("テスト書店", PosStringUtils.convert(PosStringUtils.defaultEncoding("テスト書店")));
  }

  /** コマンドの引数は空白を含んでもひとつのまま渡る。 */
  @Test
  public void shellPassesArgumentWithSpace() {
    File file = new File("target/kpos shell.txt");
    // The file name contains a space, and deleting the file first makes the existence check prove
    // that this run created it.
    file.delete();
    PosCommon.shell(new String[] { "touch", file.getAbsolutePath() }, true);
    assertTrue(file.exists());
  }
}
