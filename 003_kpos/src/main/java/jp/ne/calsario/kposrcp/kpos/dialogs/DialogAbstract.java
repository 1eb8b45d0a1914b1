/*
 * Base class for the POS's custom SWT dialogs. A subclass builds its widgets in createDialog and
 * may assign buttonOk, buttonCancel, buttonBack and headerArea; this class then hands those to the
 * key, traversal and focus handlers, positions the shell over the main window and opens it. create
 * shows the dialog and returns at once, while open also runs an event loop until the shell is
 * disposed and then returns result, which subclasses set through resultYES or resultNO. A static
 * name slot lets only one such dialog be open at a time; it is claimed before the shell is built
 * and released when the shell closes.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.math.BigDecimal;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.PosTraverseHandler;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class DialogAbstract {

    private static Log log = LogFactory.getLog(DialogAbstract.class);

    protected PosMain posMain = null;

    /**
     * Set to this by the constructor so anonymous listeners and the key handler can be given the
     * dialog object itself.
     */
    protected DialogAbstract instance = null;
    protected Shell shell = null;

    /**
     * 開かれているダイアログのクラス名
     */
    private static String nowName = "";

    protected Button buttonOk = null;

    protected Button buttonCancel = null;

    protected Button buttonBack = null;

    /**
     * Only create passes this to PosTraverseHandler; open always passes true whatever the field
     * holds.
     */
    protected boolean ignoreTab = true;                                                                                //FocusTraversal無視フラグ

    /**
     * Starts as SWT.NO and is not reset by open, so a second open on the same instance starts from
     * the last value. It is also returned unchanged when another dialog already holds the slot.
     */
    protected int result = SWT.NO;

    /**
     * Used only when a subclass assigns this field itself in createDialog; when it is set, focus
     * arriving on it is redirected to the control at initialFocus.
     */
    protected Composite headerArea;

    //-------------------------------------------------------------------------------------------------
    //		メソッド群
    //-------------------------------------------------------------------------------------------------

    protected abstract Composite createDialog(Display display, Shell shell);

    /**
     * Controls in traversal order; initialFocus is an index into this array. A null return makes
     * the header focus redirect do nothing.
     */
    protected abstract Control[] getAllControl();

    public DialogAbstract() {
        instance = this;
    }

    public void setIgnoreTab(boolean ignoreTab) {
        this.ignoreTab = ignoreTab;
    }

    public Button getButtonCancel() {
        return buttonCancel;
    }

    public Button getButtonOk() {
        return buttonOk;
    }

    public Button getButtonBack() {
        return buttonBack;
    }

    //---------------------------------------
    // 表示のみ（閉じるのを待たない）
    //---------------------------------------
    public synchronized void create(PosMain posMain, Display display, final int initialFocus) {
        this.posMain = posMain;

        // Claims the slot with the concrete class name; if any dialog already holds it, nothing is
        // built and the call returns.
        if (!setNowName(this.getClass().getName())) {
            log.debug(nowName + " is already opend!!");
            return;
        }

        // Title bar without SWT.CLOSE, so this non-blocking dialog has no close box, unlike the
        // default style in open.
        int style = SWT.APPLICATION_MODAL | SWT.TITLE;
        shell = new Shell(display, style);
        // Closing the shell frees the slot so that the next dialog can open.
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent e) {
                setNowName(null);
                log.debug("ダイアログを破棄");
            }
        });

        // createDialog must give the shell its size, because the positioning below reads
        // shell.getSize().
        Composite base = createDialog(display, shell);

        // Dialogs whose class name ends in DialogReceive are centred horizontally and aligned with
        // the main window's top edge; all others are centred both ways. Example: a main window at
        // x=0 that is 1024 wide and a dialog 450 wide give x = 0 + 512 - 225 = 287.
        if (getNowName().endsWith("DialogReceive")) {
            shell.setLocation(posMain.getShell().getLocation().x + (posMain.getShell().getBounds().width / 2) - (shell.getSize().x / 2), posMain.getShell().getLocation().y);
        } else {
            shell.setLocation(posMain.getShell().getLocation().x + (posMain.getShell().getBounds().width / 2) - (shell.getSize().x / 2), posMain.getShell().getLocation().y + (posMain.getShell().getBounds().height / 2) - (shell.getSize().y / 2));
        }

        //キーリスナ登録
        DialogKeyEventHandler keyEventHandler = new DialogKeyEventHandler(posMain, shell, instance);
        // The buttons are read after createDialog has run; any it left null are passed on as null.
        keyEventHandler.setButtonOk(getButtonOk());
        keyEventHandler.setButtonCancel(getButtonCancel());
        keyEventHandler.setButtonBack(getButtonBack());
        PosCommon.addKeyListener(base, keyEventHandler);

        //トラバースリスナ登録
        PosTraverseHandler traverseHandler = new PosTraverseHandler(getAllControl(), ignoreTab, initialFocus);
        // Traversal uses the subclass's control array, the ignoreTab field and initialFocus.
        PosCommon.addTraverseListener(base, traverseHandler);

        //Focus取得、解放リスナ登録
        DialogFocusEventHandler focusEventHandler = new DialogFocusEventHandler(traverseHandler);
        // The focus handler shares the traversal handler; only create registers it, open does not.
        PosCommon.addFocusListener(base, focusEventHandler);

        //ヘッダー領域にフォーカスが来た場合に呼び出される
        if (headerArea != null) {
            headerArea.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    Control[] controls = getAllControl();
                    if (controls != null) {
                        // initialFocus must be a valid index into the array, or this throws
                        // ArrayIndexOutOfBoundsException when the header gains focus.
                        controls[initialFocus].setFocus();
                    }
                }
            });
        }

        Image image = Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_ICON_SYSTEM);
        shell.setImage(image);

        // Returns without waiting; the caller's own event loop keeps the dialog running.
        shell.open();

    }

    //---------------------------------------
    // モーダル
    //---------------------------------------
    public synchronized int open(PosMain posMain, Display display, final int initialFocus) {
        this.posMain = posMain;

        // Same slot check as create, but here the current result is returned instead of nothing.
        if (!setNowName(this.getClass().getName())) {
            log.debug("Dialog!!" + nowName);
            return result;
        }

        // Closable by default. Login and money dialogs use a border-only shell with no SWT.CLOSE,
        // so they have no close box.
        int style = SWT.APPLICATION_MODAL | SWT.CLOSE;

        if (getNowName().endsWith("DialogLogin") || getNowName().endsWith("DialogMoney")) {
            style = SWT.APPLICATION_MODAL | SWT.BORDER;
        }

        shell = new Shell(display, style);
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent e) {
                setNowName(null);
                log.debug("ダイアログを破棄");
            }
        });

        Composite base = createDialog(display, shell);

        // Always centred in both directions over the main window; open has no DialogReceive
        // special case.
        shell.setLocation(posMain.getShell().getLocation().x + (posMain.getShell().getBounds().width / 2) - (shell.getSize().x / 2), posMain.getShell().getLocation().y + (posMain.getShell().getBounds().height / 2) - (shell.getSize().y / 2));

        //キーリスナ登録
        DialogKeyEventHandler keyEventHandler = new DialogKeyEventHandler(posMain, shell, instance);
        keyEventHandler.setButtonOk(getButtonOk());
        keyEventHandler.setButtonCancel(getButtonCancel());
        keyEventHandler.setButtonBack(getButtonBack());
        PosCommon.addKeyListener(base, keyEventHandler);

        //トラバースリスナ登録
        PosTraverseHandler traverseHandler = new PosTraverseHandler(getAllControl(), true, initialFocus);
        // Traversal here always passes true for the ignore flag, regardless of the ignoreTab
        // field.
        PosCommon.addTraverseListener(base, traverseHandler);

        //ヘッダー領域にフォーカスが来た場合に呼び出される
        if (headerArea != null) {
            headerArea.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    Control[] controls = getAllControl();
                    if (controls != null) {
                        controls[initialFocus].setFocus();
                    }
                }
            });
        }

        /*---------------------------*
         *          表示開始         *
         *---------------------------*/
        Image image = Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_ICON_SYSTEM);
        shell.setImage(image);

        shell.open();
        // Nested event loop: it blocks until the shell is disposed while still dispatching events,
        // so the dialog's own listeners can run and set result.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }

        return result;

    }

    //---------------------------------------
    // 開かれているフォームの取得
    //---------------------------------------
    public String getNowName() {
        return nowName;
    }

    //---------------------------------------
    // 開かれているフォームの設定
    //---------------------------------------
    public boolean setNowName(String screenID) {
        // A null or empty name releases the slot unconditionally and reports success.
        if (screenID == null || screenID.equals("")) {
            nowName = "";
            return true;
        }
        // While the slot is held every claim is refused, even by the same class. Example: with
        // DialogAssessment open, a second open of it returns false here.
        if (nowName.length() > 0) {
            return false;
        } else {
            nowName = screenID;
            return true;
        }
    }

    //---------------------------------------
    // YesNoの結果を手動でセット
    //---------------------------------------
    public void resultYES() {
        this.result = SWT.YES;
    }

    public void resultNO() {
        this.result = SWT.NO;
    }

    public long discount(long itemPrice, double discountRate) {
        // Multiplies the price by the rate in BigDecimal and rounds to whole units, using the
        // BigDecimal rounding-mode int stored in the preferences under ROUNDING_MODE_DISCOUNT.
        // Example: 1000 at 0.15 gives 150, while 999 at 0.15 gives 149.85, which becomes 150 with
        // ROUND_HALF_UP (4) or 149 with ROUND_DOWN (1). An int that is not a valid mode makes
        // setScale throw IllegalArgumentException.
        return new BigDecimal(itemPrice).multiply(BigDecimal.valueOf(discountRate)).setScale(0, Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.ROUNDING_MODE_DISCOUNT)).longValue();
    }
}
