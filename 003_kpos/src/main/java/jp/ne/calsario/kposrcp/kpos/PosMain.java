/*
 * Builds and holds the single main POS screen, created once by init on the UI thread and reached
 * elsewhere through getInstance. The private constructor runs open, which first loads master
 * tables, slip number, check money and label printer through PosInitialize, and only then builds
 * the widgets, because the header reads the store master and slip number while it is built. The
 * base composite stacks four rows in one column: header, middle area (a vertical SashForm filled
 * by PosTabFolder), footer with function bar and help text, and status bar. The instance also
 * keeps the logged-in employee, an authorizing manager and a login flag for other classes, and
 * posts PosTimerTask runs on the display timer.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.PosTimerTask;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PosMain {
	/**
	 * Shared by every PosMain and used only for the start-up debug message in open.
	 */
	private static Log log = LogFactory.getLog ( PosMain.class );
	
	/** 本部品を含むウィンドウ（最上位の親） */
	private Shell shell = null;
	/** 本部品のベース(最上位) */
	private Composite base = null;
	/** 現在日時等を表示する領域：ヘッダー最上部（横長） */
	private Composite headerTop = null;
	/** カテゴリ・商品ボタンや精算ボタンの領域：中心領域（テーブル部＋アイテムボタン部＋テンキー部＋会計ボタン部） */
	private Composite middleArea = null;
	/** ファンクションキーヘルプ表示領域：画面下部（横長） */
	private Composite footerArea = null;
	/** 現在日時（ヘッダーに表示） */
	private Label labelNow = null;
	/**  店舗情報表示ラベル */
	private Label labelStore = null;
	/**  担当者情報表示ラベル */
	private Label labelEmp = null;
	/** 画面拡張ボタン */
	private Button buttonExpand = null;
	/** テーブル部＋アイテムボタン部＋テンキー部 */
	private SashForm verticalForm = null;
	/** 本日の売上表示 */
	private StyledText nowSales = null;
	/** 客数表示 */
	private StyledText nowCustomer = null;
	/** 伝票番号表示 */
	private StyledText nowSlipNo = null;

	/** ステータスバー */
	private CLabel statusBar = null;
	/** ファンクションキーヘルプ表示 */
	private Label messageFunctionkey = null;

	/**
	 * Created in open before createBase, because createVerticalForm calls createTabFolder on it;
	 * building the GUI first would hit a null reference.
	 */
	private PosTabFolder posTabFolder = null;
	/** ファンクションバー部 */
	private PosFunctionBar functionBar = null;
	
	/**
	 * Assigned only after the GUI exists, so it stays null until open has run its widget-building
	 * steps.
	 */
	private PosKeyEventHandler keyEventHandler = null;

	private Display display = null;
	
	/**
	 * Static, so getPrintService returns whatever label printer data the last open loaded, or null
	 * before any open.
	 */
	private static PrinterData printService = null;
	
	/** 担当者マスタ（ログインユーザ） */
	private EmpMst posEmpMst = null;
	/** 担当者マスタ（操作を許可された上位権限管理者） */
	private EmpMst managerEmpMst = null;
	/**
	 * Set true at the very end of open, so it only reports a login once the whole screen has been
	 * built; setLoginFlag may change it later.
	 */
	private boolean loginFlag = false;
	

	// シングルトンパターン
	private static PosMain instance;
	
	public Shell getShell() {
		return shell;
	}
	/**
	 * Synchronized and null-checked, so only the first call builds the screen; later calls with
	 * another parent are ignored.
	 */
	public static synchronized void init(Composite parent) {
		if ( instance == null ) {
			instance	= new PosMain( parent, SWT.NONE );
		}
	}
	/**
	 * Returns null until init has run.
	 */
	public static PosMain getInstance() {
		return instance;
	}
	/**
	 * Builds the whole screen at once, so it must run on the SWT UI thread where
	 * Display.getCurrent is not null.
	 */
	private PosMain(Composite parent, int style) {
		open ( parent, style );
	}
	
	public PosFunctionBar getFunctionBar() {
		return functionBar;
	}
	public CLabel getStatusBar() {
		return statusBar;
	}
	public SashForm getVerticalForm() {
		return verticalForm;
	}
	public PosTabFolder getPosTabFolder() {
		return posTabFolder;
	}
	public Button getButtonExpand() {
		return buttonExpand;
	}
	/**
	 * @return largeFont
	 */
	public Font getLargeFont() {
		// Fonts come from the JFace font registry by key, which owns and disposes them, so callers
		// must not dispose the returned Font.
		return JFaceResources.getFontRegistry().getBold ( Constants.KEY_FONT_POS_LARGE_N );
	}
	/**
	 * @return normalFont
	 */
	public Font getNormalFont() {
		return JFaceResources.getFontRegistry().get ( Constants.KEY_FONT_POS_NOMAL_N );
	}
	/**
	 * @return smallFont
	 */
	public Font getSmallFont() {
		return JFaceResources.getFontRegistry().get ( Constants.KEY_FONT_POS_SMALL_N );
	}
	public Composite getBase() {
		return base;
	}
	public PosKeyEventHandler getKeyEventHandler() {
		return keyEventHandler;
	}
	public Label getMessageFunctionkey() {
		return messageFunctionkey;
	}

	public StyledText getNowCustomer() {
		return nowCustomer;
	}
	public StyledText getNowSales() {
		return nowSales;
	}
	public StyledText getNowSlipNo() {
		return nowSlipNo;
	}
	
	/**
	 * 画面を生成します。
	 * @param parent	本部品を含む ウィンドウのコンテナ
	 * @param style
	 */
	protected void open(Composite parent, int style) {
		log.debug ( "POSスタート" );
		// Kept for scheduleNextTask; Display.getCurrent yields null off the UI thread, which would
		// break timer scheduling.
		this.display = Display.getCurrent();
		
		//all data from db
		PosInitialize initObj = new PosInitialize ( this );
		// Masters and slip number must be loaded before createBase, since createHeaderTop reads
		// the store master and the current slip number.
		initObj.initMstTables();
		initObj.initSlipNo();
		initObj.initCheckMoney();
		// labelPrinter
		printService = initObj.initLabelPrinter();
		
		posTabFolder = new PosTabFolder(this);
		
		// GUI構築
		createBase ( parent, style );
		// Added after createBase, so the status bar becomes the fourth row of the one-column base,
		// below the footer.
		createStatusbar();
		
		// キーイベントのアサイン
		keyEventHandler = new PosKeyEventHandler ( this );
		// Listeners are attached only after createBase and createStatusbar, so the widgets under
		// base already exist when they are registered.
		PosCommon.addKeyListener ( base, keyEventHandler );
		
		PosTraverseHandler traverseHandler = new PosTraverseHandler ();
		PosCommon.addTraverseListener ( base, traverseHandler );
		
		// テーブルの列設定
		initObj.initTableData( 0 );
		// フッター部再描画
		posTabFolder.initTableFooter();
		// Lays out the new children, then resizes the parent to its preferred size.
		parent.layout ();
        parent.pack ();

		// 5秒後にタイマー処理を開始
		scheduleNextTask ( 5 );
        
		// Marked last, so the flag stays false if any earlier step throws.
		loginFlag = true;
	}
	/**
	 * 本部品の最上位ベースを作成します。
	 * @param parent　親コンテナ
	 * @param style
	 */
	private void createBase(Composite parent, int style) {
		// 本部品の最上位を生成
		shell = parent.getShell();
		// One equal-width column; each create call below adds one full-width row in call order.
		base = new Composite(parent, style);
		GridLayout layout = new GridLayout(1,true);
		base.setLayout ( layout );
		base.setLayoutData ( new ExGridData().getGridData(true, true, true, true) );
		// 現在日時等を表示する領域：ヘッダー最上部（横長）を作成
		createHeaderTop ();
		// カテゴリ・商品ボタンや精算ボタンの領域：中心領域（テーブル部＋アイテムボタン部＋テンキー部＋会計ボタン部）を作成
		createMiddleArea ();
		// ファンクションキーヘルプ表示領域：画面下部（横長）を作成
		createFooterArea ();
	}
	// アプリ上部（現在日時、店番、担当者、伝票番号、）の表示を作成
	private void createHeaderTop() {
		headerTop = new Composite ( base, SWT.NONE );
		headerTop.setLayoutData ( new GridData ( GridData.FILL_HORIZONTAL ) );
		// Twenty columns is more than the eight children added below, so the whole header fits on
		// one line.
		GridLayout gridLayout = new GridLayout(20, false);
		headerTop.setLayout ( gridLayout );

		labelNow = new Label ( headerTop, SWT.NONE );
		labelNow.setText(PosDateUtils.format_jp());
		labelNow.setFont ( getNormalFont() );

		// 店舗情報の表示
		Label labelWork1 = new Label ( headerTop, SWT.NONE );

		StoreMst storeMst = null;
		try {
			// A missing store master is fatal: it is rethrown as ExitException and screen building
			// stops.
			storeMst = MstManager.getInstance().findStoreMstByCD ();
		} catch (AbsentMstException e) {
			throw new ExitException ( "自店舗情報を取得できません．", e );
		}
		labelWork1.setText ( " 店舗" );
		labelWork1.setFont ( getNormalFont() );

		labelStore = new Label ( headerTop, SWT.NONE );
		// Example: store code "0012 " trimmed, register number 3 and name "Main" give
		// 【0012［03］：Main】; %02d pads the register number to two digits.
		labelStore.setText ( String.format ( "【%s［%02d］：%s】", 
				storeMst.getStoreCd().trim(),
				Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.REGISTER_NO),
				storeMst.getStoreLongName() )
		);
		labelStore.setFont ( getNormalFont() );
		// :end 店舗情報の表示

		// 担当者情報の表示
		Label labelWork2 = new Label ( headerTop, SWT.NONE );
		labelWork2.setText ( " 担当" );
		labelWork2.setFont ( getNormalFont() );

		labelEmp = new Label ( headerTop, SWT.NONE );
		// Dash placeholder until updateLabelEmp writes the logged-in employee.
		labelEmp.setText ( "【-----：------------------】" );
		labelEmp.setFont ( getNormalFont() );

		Label labelWork3 = new Label ( headerTop, SWT.NONE );
		labelWork3.setText ( " " );

		// 伝票情報の表示
		Label labelWork4 = new Label ( headerTop, SWT.NONE );
		labelWork4.setText ( " 伝票番号" );
		labelWork4.setFont ( getNormalFont() );

		// Read-only StyledText painted with the widget background so it looks like a label.
		nowSlipNo = new StyledText( headerTop, SWT.CENTER );
		nowSlipNo.setBackground ( Display.getCurrent().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );
		nowSlipNo.setEditable( false );
		nowSlipNo.setFont ( getNormalFont() );

		// Needs SlipNoManager already filled by initSlipNo in open.
		updateLabelSlipNo();
	}
	/**
	 * 商品・カテゴリ選択ボタンや決済ボタンの領域：中心領域（テーブル部＋アイテムボタン部＋テンキー部＋会計ボタン部）を作成します。
	 */
	private void createMiddleArea() {
		middleArea = new Composite ( base, SWT.BORDER );
		GridLayout layout = new GridLayout(1, true);
		middleArea.setLayout ( layout );
		middleArea.setLayoutData ( new ExGridData().getGridData(true, true, true, true) );
		createVerticalForm();
	}
	private void createVerticalForm() {
		verticalForm = new SashForm ( middleArea, SWT.NONE );
		verticalForm.setLayout ( new GridLayout(1, false) );
		verticalForm.setOrientation ( SWT.VERTICAL );
		verticalForm.setLayoutData ( new ExGridData().getGridData(true, true, true, true) );
		//ベースとなるタブフォルダを作成
		posTabFolder.createTabFolder();
		// SWT requires the weights array to match the SashForm's child count, so this single entry
		// assumes createTabFolder added exactly one child.
		int[] weights = { 100 };
		verticalForm.setWeights ( weights );
	}
	/**
	 * ファンクションキーヘルプ表示領域：画面下部（横長）を作成します。
	 */
	private void createFooterArea() {
		footerArea = new Composite ( base, SWT.NONE );

		GridLayout layout = new GridLayout(1, false);
		// Zero margin and spacing stack the function bar and help label tightly.
		layout.marginTop		= 0;
		layout.marginLeft		= 0;
		layout.horizontalSpacing	= 0;
		layout.verticalSpacing	= 0;
		footerArea.setLayout ( layout );
		GridData gridData = new GridData ( GridData.FILL_HORIZONTAL );
		footerArea.setLayoutData ( gridData );
		// ファンクションバーを作成
		functionBar = new PosFunctionBar ( this, footerArea );
		functionBar.setup();
		
		messageFunctionkey = new Label ( footerArea, SWT.NONE );
		messageFunctionkey.setText ( "★F13以降はCtrlキー押しながらファンクションキーを押します" );
		messageFunctionkey.setFont ( getSmallFont() );
	}
	private void createStatusbar() {
		// The image registry is set before create so the creator can look up the stripe background
		// by its key.
		CLabelCreator lc = new CLabelCreator ( base, SWT.NONE, Constants.KEY_IMG_BG_STRIPE_LIGHT );
		lc.setImageRegistry ( Activator.getDefault().getImageRegistry() );
		statusBar = lc.create();
		statusBar.setForeground ( Display.getCurrent().getSystemColor ( SWT.COLOR_RED ) );
		// Fills horizontally but not vertically, so the status bar keeps a single line height.
		statusBar.setLayoutData ( new ExGridData().getGridData(true, false, false, false) );
		statusBar.setFont ( getLargeFont() );
	}
	public void updateLabelEmp() {
		// posEmpMst must be set through setPosEmpMst first; the code is trimmed, the name is shown
		// as stored.
		labelEmp.setText ( String.format( "【%s：%s】", posEmpMst.getEmpCd().trim(), posEmpMst.getEmpName() ) );
	}
	
	public void setPosEmpMst ( EmpMst mst ) {
		this.posEmpMst = mst;
	}
	public EmpMst getPosEmpMst() {
		return this.posEmpMst;
	}
	/**
	 * Separate from the logged-in employee, so a higher-authority manager can approve an operation
	 * without replacing the login.
	 */
	public void setManagerEmpMst ( EmpMst mst ) {
		this.managerEmpMst = mst;
	}
	public EmpMst getManagerEmpMst() {
		return this.managerEmpMst;
	}
	public void setLoginFlag ( boolean login ) {
		this.loginFlag = login;
	}
	public boolean isLogin () {
		return this.loginFlag;
	}

	public void updateLabelTime() {
		this.labelNow.setText ( PosDateUtils.format_jp() );
	}
	public void updateLabelTotalAmount() {
	}
	public void updateLabelPurchaser() {
		this.nowCustomer.setText ( String.format("%s人", PosNumberUtils.commaFormat( new SlipDAO().countPurchaser() ) ) );
	}
	public void updateLabelSlipNo() {
		// Example: slip number 123 is shown as 【123】.
		this.nowSlipNo.setText ( "【" + SlipNoManager.getInstance().getSlipNo() + "】" );
	}
	/**
	 * Currently refreshes only the slip number.
	 */
	public void updateHeaderTopLabels() {
		this.updateLabelSlipNo();
	}
	public void scheduleNextTask ( int sleeptime ) {
		// Nothing is posted once the display is disposed; timerExec takes milliseconds, so 5
		// seconds becomes 5000.
		if ( !display.isDisposed () ) {
			PosTimerTask timerTask = new PosTimerTask ( this );
			display.timerExec ( sleeptime * 1000, timerTask );
		}
	}
	public void scheduleNextTask () {
		// Uses the APP_SLEEPTIME preference as the delay in seconds.
		scheduleNextTask ( Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.APP_SLEEPTIME) );
	}
	public PrinterData getPrintService() {
		return printService;
	}

}
