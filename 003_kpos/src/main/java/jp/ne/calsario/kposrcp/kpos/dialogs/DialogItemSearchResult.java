/*
 * Builds the search-result dialog, which lists found products in a table and lets the operator
 * select one or more rows, then confirm, cancel or go back. The caller must pass the result rows,
 * target name and keyword through the setters before createDialog runs, because the table is built
 * from the list and the heading text is composed from the two strings at creation time. Confirming
 * hands this instance to PosItemSearchResult.enterDialog, and getSelectedData turns the selected
 * rows into ItemMst records. Going back rebuilds a DialogItemSearch and refills it with the
 * keyword and target kept here.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.list.ItemSearchResultList;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.ItemSearchTableData;
import jp.ne.calsario.kposrcp.kpos.logic.PosItemSearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

// ---------------------------------------------------------------------
// 商品検索結果一覧画面
//
//  --------------------------------------------------------------
//
//               商品検索結果一覧
//
//    指定の検索対象「*****」のキーワード「******」に合致する検索結
//    果は 83件ありました。
//    商品を選択して下さい。
//    複数選択は［Ctrl］キーを押しながらマウスクリックか［Shift］キー
//    を押しながらマウスクリックします。
//    選択したあとに［Enter］キーで決定します。
//
//    （検索結果一覧）
//
//  --------------------------------------------------------------
//   [ENTER]決定　[ESC]取消し　[↑][↓]行選択　[BACK]戻る
//  --------------------------------------------------------------
//                                   　[ＯＫ]　[取消し]　[　戻る　]
// ---------------------------------------------------------------------
public class DialogItemSearchResult extends DialogAbstract {
  private static Log log = LogFactory.getLog(DialogItemSearchResult.class);

  // 検索した商品マスタのリスト
  private List<ItemSearchTableData> list = null;

  /**
   * Table wrapper created in createDialog; getLabelMessage, getAllControl and getSelectedData all
   * use it, so none of them work before createDialog.
   */
  private ItemSearchResultList itemSearchResultList = null;

  // 検索の種類
  private String kindName = "";

  // 検索のキーワード
  private String keyword = "";

  public DialogItemSearchResult() {
  }

  /**
   * コントロールを作ります
   */
  @Override
  public Composite createDialog(Display display, Shell shell) {

    log.debug("商品検索結果一覧ダイアログ生成開始");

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
    // [フッターエリア]
    Label labelFooter = null; // 操作説明
    // [ボタンエリア]
    Label work1 = null; // Label(決定と取消しの間隔)
    Label work2 = null; // Label(取消しと戻るの間隔)

    // ---------------------------------------------------------------------
    // コンポジットを作ります
    // ---------------------------------------------------------------------
    shell.setText("商品検索結果一覧"); // タイトル

    // The dialog takes the active workbench window's width and is 150 pixels shorter; for example,
    // a 1024 by 768 window gives a 1024 by 618 dialog.
    Point size = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getSize();
    shell.setSize(size.x, size.y - 150); // サイズ

    shell.setLayout(new GridLayout(1, true)); // レイアウト

    // 基底
    base = new Composite(shell, SWT.NONE);
    base.setLayout(new GridLayout(1, true));
    base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    // ヘッダー
    Composite headerArea = new Composite(base, SWT.NONE);
    headerArea.setLayout(new GridLayout(1, false));

    // ミドル
    Composite middleArea = new Composite(base, SWT.NONE);
    middleArea.setLayout(new GridLayout(1, true));
    middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    // フッター
    Composite footerArea = new Composite(base, SWT.NONE);
    footerArea.setLayout(new GridLayout(1, false));

    // ボタン類
    Composite buttonArea = new Composite(base, SWT.NONE);
    buttonArea.setLayout(new GridLayout(10, false));

    // ---------------------------------------------------------------------
    // コントロールを作ります
    // ---------------------------------------------------------------------

    // 検索結果リスト
    itemSearchResultList = new ItemSearchResultList(posMain, list);
    // The table is created before the header labels because getLabelMessage, called for the
    // message label, reads the table's row count.
    itemSearchResultList.createItemSearchResultList(middleArea);

    // [ヘッダーエリア]
    labelTopTitle = new Label(headerArea, SWT.NONE);
    labelTopTitle.setText(shell.getText());
    labelTopTitle.setFont(posMain.getLargeFont());

    labelMessage = new Label(headerArea, SWT.NONE);
    labelMessage.setText(getLabelMessage());
    labelMessage.setFont(posMain.getNormalFont());


    // フッター
    labelFooter = new Label(footerArea, SWT.NONE);
    labelFooter.setText("[ENTER]決定　[ESC]取消し　[↑][↓]行選択　[BACK]戻る");
    labelFooter.setFont(posMain.getNormalFont());

    // ボタンエリア
    // 決定
    buttonOk = new Button(buttonArea, SWT.NONE);
    buttonOk.setText("　　Ｏ　Ｋ　　");
    buttonOk.setFont(posMain.getLargeFont());
    buttonOk.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        PosItemSearchResult posItemSearchResult = new PosItemSearchResult(posMain, shell);
        // instance is passed instead of this, which here would be the listener object.
        posItemSearchResult.enterDialog(instance);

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

    work2 = new Label(buttonArea, SWT.NONE); // ボタンの間隔用
    work2.setText("    ");
    work2.setFont(posMain.getNormalFont());

    buttonBack = new Button(buttonArea, SWT.NONE);
    buttonBack.setText("　　戻る　　");
    buttonBack.setFont(posMain.getLargeFont());
    buttonBack.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // 商品検索画面に戻す
        DialogAbstract dialogAbstract = posMain.getKeyEventHandler().getDialog();

        // The dialog registered with the key event handler is cast to this class, so this handler
        // expects the result dialog to be the current one. The keyword and target are read before
        // the shell is closed.
        String keyword = ((DialogItemSearchResult) dialogAbstract).getKeyword();
        String kindName = ((DialogItemSearchResult) dialogAbstract).getKindName();

        // The disposed check avoids closing a shell that is already disposed, which SWT rejects.
        if (!shell.isDisposed()) {
          shell.close();
        }

        DialogAbstract dialog = new DialogItemSearch();
        dialog.create(posMain, Display.getCurrent(), SWT.NONE);
        // Registering the new dialog sends key handling to the search dialog instead of the closed
        // result dialog. The keyword and target are restored only after create, since
        // DialogItemSearch's setters need the widgets it builds.
        posMain.getKeyEventHandler().setDialog(dialog);

        ((DialogItemSearch) dialog).setKeyword(keyword);
        ((DialogItemSearch) dialog).setKeyKindName(kindName);
      }
    });

    log.debug("商品検索結果一覧ダイアログ生成終了");

    return base;
  }

  /**
   * このコントロールは入力コントロールの全てを配列返しやす。
   */
  @Override
  public Control[] getAllControl() {
    Control[] objects = null;
    objects = new Control[1];
    // Only the result table is returned, as a one-element array.
    objects[0] = itemSearchResultList.getItemSearchResultList();
    return objects;
  }


  /**
   * 検索データリストの設定
   *
   * @param list 　検索データリスト
   */
  public void setSearchTableData(List<ItemSearchTableData> list) {
    // Must be called before createDialog, where the list is handed to the table; assigning a new
    // list afterwards does not reach a table that is already built.
    this.list = list;
  }

  /**
   * 検索の種類名を設定します。
   *
   * @param kindName 検索の種類名
   */
  public void setKindName(String kindName) {
    // Read by getLabelMessage during createDialog and by the back button, so it must be set before
    // the dialog is created.
    this.kindName = kindName;
  }

  /**
   * 検索キーワードを設定します。
   *
   * @param keyword 検索キーワード
   */
  public void setKeyword(String keyword) {
    // Also read during createDialog for the heading and again by the back button to refill the
    // search dialog.
    this.keyword = keyword;
  }

  /**
   * 検索キーワードを取得します。
   *
   * @return 検索キーワード
   */
  public String getKeyword() {
    return keyword;
  }

  /**
   * 検索の種類名を取得します。
   *
   * @return 検索の種類名
   */
  public String getKindName() {
    return kindName;
  }

  /**
   * 画面に表示する上部の文言を取得します。
   *
   * @return 上部の文言
   */
  private String getLabelMessage() {
    String label = "";
    // Template placeholders: <%1> is the target name, <%2> the keyword, <%3> a count and <%4> an
    // optional suffix. The second entry is used only when the result count reaches the limit.
    String[] message = {
        "指定の検索対象「<%1>」のキーワード「<%2>」に合致する検索結果は <%3>件<%4>ありました。\n",
        "（検索件数が規定値を超えたため検索結果一覧には上位<%3>件を表示しています）\n",
        "商品を選択して下さい。\n",
        "複数選択は［Ctrl］キーを押しながらマウスクリックか［Shift］キーを押しながらマウスクリックします。\n",
        "選択したあとに［Enter］キーで決定します。"
    };
    // 検索対象名・キーワードは入力値なのでそのまま置換する
    label = message[0].replace("<%1>", kindName);
    // replace substitutes literally, unlike replaceAll, so a $ or backslash in the typed keyword
    // or target name is inserted as is instead of being read as a group reference.
    label = label.replace("<%2>", keyword);

    // Branches on the table row count. Below SEARCH_MAX_RECORD, the real count is shown; at or
    // above it, the limit is shown with 以上 and the notice is appended. For example, with a limit
    // of 100, 83 rows give "83件ありました", while 100 rows give "100件以上ありました" plus the notice.
    if (PosConstants.SEARCH_MAX_RECORD > itemSearchResultList.getItemSearchResultList().getItemCount()) {
      label = label.replaceAll("<%3>", String.valueOf(itemSearchResultList.getItemSearchResultList().getItemCount()));
      label = label.replaceAll("<%4>", "");
    } else {
      label = label.replaceAll("<%3>", String.valueOf(PosConstants.SEARCH_MAX_RECORD));
      label = label.replaceAll("<%4>", "以上");
      label = label.concat(message[1].replaceAll("<%3>", String.valueOf(PosConstants.SEARCH_MAX_RECORD)));
    }

    // Starting at index 2 skips the template and the notice already handled; the remaining
    // instruction entries are always appended in order.
    for (int i = 2; i < message.length; i++) {
      label = label.concat(message[i]);
    }

    return label;
  }

  /**
   * テーブルで選択された商品マスタリストを返します。
   *
   * @return 選択された商品マスタリスト
   */
  public List<ItemMst> getSelectedData() {

    // Each selected row is mapped to its ItemMst in the order the table's getSelectedData returns
    // them; no selection gives an empty list, never null.
    List<ItemMst> itemList = new ArrayList<ItemMst>();

    for (int i = 0; i < itemSearchResultList.getSelectedData().size(); i++) {
      itemList.add(itemSearchResultList.getSelectedData().get(i).getItemMst());
    }

    return itemList;
  }
}
