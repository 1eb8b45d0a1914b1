/*
 * Builds the product-search dialog, where the operator types a keyword and picks a search target
 * from a combo box. The dialog is laid out as four stacked areas inside one base composite:
 * header, bordered input area, key help footer, and buttons. Pressing the search button passes
 * this dialog instance to PosItemSearch.enterDialog. The getters and validate are the public way
 * to read and check what was entered, and validate reports the first failing rule on the main
 * window's status bar instead of throwing. setKeyword and setKeyKindName refill the widgets and
 * need createDialog to have built them first.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.ItemSearchKeyKindCombo;
import jp.ne.calsario.kposrcp.kpos.gui.component.StringText;
import jp.ne.calsario.kposrcp.kpos.logic.PosItemSearch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

// ---------------------------------------------------------------------
// 商品検索画面
//
//  --------------------------------------------------------------
//               商品検索
//
//    検索したいキーワードを入力して、検索対象を選択して下さい。
//    [Enter]キーで検索します。
//
//      検索キーワード [                       ]
//
//      　　　　検索対象 [                    ▼]
//
//  --------------------------------------------------------------
//   [ENTER]検索　　[ESC]取消し　　[Tab]フォーカス移動
//  --------------------------------------------------------------
//                                [　　検　索　　] [　　取消し　　]
// ---------------------------------------------------------------------
public class DialogItemSearch extends DialogAbstract {
  private static Log log = LogFactory.getLog(DialogItemSearch.class);

  /**
   * Keyword input field, null until createDialog builds it, so getKeyword and setKeyword throw
   * NullPointerException if called earlier.
   */
  private Text keyword = null;

  /**
   * Search-target combo; its selection index is the kind code that validate branches on.
   */
  private Combo keyKindList = null;

  public DialogItemSearch() {

  }

  /**
   * コントロールを作ります
   */
  @Override
  public Composite createDialog(Display display, Shell shell) {
    log.debug("検索ダイアログ生成開始");

    // ----------------
    // Composite
    // ----------------
    // [メインエリア]
    Composite base = null; // MainBase

    // ----------------
    // Controls
    // ----------------
    // [ヘッダーエリア]
    Label labelTopTitle = null; // タイトル
    Label labelMessage = null; // 説明
    // [ミドルエリア]
    Label labelKeyword = null; // キーワード
    Label labelKeyKind = null; // 検索対象名

    // [フッターエリア]
    Label labelFooter = null; // 操作説明

    Label work1 = null; // Label(検索とキャンセルの間隔)

    // ---------------------------------------------------------------------
    // コンポジットを作ります
    // ---------------------------------------------------------------------
    shell.setText("商品検索"); // タイトル
    // The size is fixed at 660 by 268 pixels, unlike the result dialog, which takes its size from
    // the workbench window.
    shell.setSize(new Point(660, 268)); // サイズ
    shell.setLayout(new GridLayout(1, true)); // レイアウト

    // 基底
    base = new Composite(shell, SWT.NONE);
    base.setLayout(new GridLayout(1, true));
    base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    // ヘッダー
    headerArea = new Composite(base, SWT.NONE);
    headerArea.setLayout(new GridLayout(1, false));

    // ミドル
    Composite middleArea = new Composite(base, SWT.BORDER);
    // Four columns, so the keyword label, keyword field, target label and combo all sit on one
    // row.
    middleArea.setLayout(new GridLayout(4, false));
    middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    // フッター
    Composite footerArea = new Composite(base, SWT.NONE);
    footerArea.setLayout(new GridLayout(1, false));

    // ボタン類
    Composite buttonArea = new Composite(base, SWT.NONE);
    // Ten columns keep the search button, spacer label and cancel button on a single row, using
    // only three of the cells.
    buttonArea.setLayout(new GridLayout(10, false));

    // ---------------------------------------------------------------------
    // コントロールを作ります
    // ---------------------------------------------------------------------
    // [ヘッダーエリア]
    labelTopTitle = new Label(headerArea, SWT.NONE);
    // The heading repeats the shell title, so the title must be set before this label is filled.
    labelTopTitle.setText(shell.getText());
    labelTopTitle.setFont(posMain.getLargeFont());

    labelMessage = new Label(headerArea, SWT.NONE);
    labelMessage.setText("検索したいキーワードを入力して、検索対象を選択して下さい。\n［Enter］キーで検索します。");
    labelMessage.setFont(posMain.getNormalFont());

    // ミドルエリア
    // 検索キーワード
    labelKeyword = new Label(middleArea, SWT.NONE);
    labelKeyword.setText("検索キーワード");
    labelKeyword.setFont(posMain.getNormalFont());

    keyword = new StringText(posMain, middleArea, 28).getText(true);
    keyword.setLayoutData(new ExGridData().getGridData(true, false, true, true));

    // 検索対象名称
    labelKeyKind = new Label(middleArea, SWT.NONE);
    labelKeyKind.setText("　　　　検索対象");
    labelKeyKind.setFont(posMain.getNormalFont());

    // 検索対象リスト
    keyKindList = new ItemSearchKeyKindCombo(posMain, middleArea).getCombo();

    // フッター
    labelFooter = new Label(footerArea, SWT.NONE);
    labelFooter.setText("[ENTER]検索　[ESC]取消し　[Tab]フォーカス移動");
    setIgnoreTab(false); // tabキーでフォーカスを移動
    labelFooter.setFont(posMain.getNormalFont());

    // [ボタンエリア]
    // 検索
    buttonOk = new Button(buttonArea, SWT.NONE);
    buttonOk.setText("　　検　索　　");
    buttonOk.setFont(posMain.getLargeFont());
    buttonOk.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Focus returns to the keyword field before the search runs, so it is there whatever the
        // search does with the dialog.
        keyword.setFocus();
        PosItemSearch posItemSearch = new PosItemSearch(posMain, shell);
        // The base-class instance reference is passed instead of this, because inside the
        // anonymous listener this is the SelectionAdapter.
        posItemSearch.enterDialog(instance);
      }
    });

    work1 = new Label(buttonArea, SWT.NONE); // ボタンの間隔用
    work1.setText("    ");
    work1.setFont(posMain.getNormalFont());

    buttonCancel = new Button(buttonArea, SWT.NONE);
    buttonCancel.setText("　　取消し　　");
    buttonCancel.setFont(posMain.getLargeFont());
    buttonCancel.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        shell.close(); // ダイアログをクローズ
      }
    });

    log.debug("検索ダイアログ生成終了");

    return base;
  }

  /**
   * このコントロールは入力コントロールの全てを配列返しやす。
   */
  @Override
  public Control[] getAllControl() {
    Control[] objects = null;
    // The order is fixed: index 0 is the keyword field and index 1 is the target combo.
    objects = new Control[2];
    objects[0] = keyword;
    objects[1] = keyKindList;
    return objects;
  }

  /**
   * validate.&nbsp;
   * <p>
   * (1) この機能は中身のバリデーションです。データベースでの業務チェックはありません。 <br>
   * (2) エラーがありましたらステータスバーにメッセージを表示します。 <br>
   * <p>
   *
   * @return boolean true(正しい) false(エラー)
   */
  public boolean validate() {
    boolean check = false;
    // The empty check runs first, so an empty entry always gets this message whatever target is
    // chosen.
    if (PosStringUtils.isEmpty(getKeyword())) {
      posMain.getStatusBar().setText("検索するキーワードを入力して下さい");
    } else if (getKeyKindCd() != 0 && getKeyKindCd() != 2 && getKeyword().length() < 3) {
      posMain.getStatusBar().setText("キーワードは3文字以上を入力してください");
    } else if ((getKeyKindCd() == 0 || getKeyKindCd() == 2) && getKeyword().length() > 13) {
      posMain.getStatusBar().setText("バーコード検索では13桁以内の数字を入力してください");
    } else {
      check = true;
    }
    return check;
  }

  public int getKeyKindCd() {
    // The kind code is just the combo position, so reordering the combo items changes which
    // targets get the 13-character rule.
    return keyKindList.getSelectionIndex();
  }

  public String getKeyKindName() {
    return keyKindList.getText();
  }

  public String getKeyword() {
    return keyword.getText();
  }

  public void setKeyword(String keyword) {
    this.keyword.setText(keyword);
    // Selecting all text means the next typed character replaces the restored keyword.
    this.keyword.selectAll();
  }

  public void setKeyKindName(String kindName) {
    // Selects the first item whose text equals kindName exactly; if none matches, or kindName is
    // null, the current selection stays as it is.
    for (int i = 0; i < keyKindList.getItemCount(); i++) {
      if (keyKindList.getItem(i).equals(kindName)) {
        keyKindList.select(i);
        break;
      }
    }
  }
}
