/*
 * Performs one timer tick for the main POS window and then queues the next, so the loop continues
 * only while run reaches scheduleNextTask. A disposed base window ends the loop, because that
 * branch returns before rescheduling. Each tick refreshes the clock label and shows a restart
 * warning when SlipNoManager's business date calls for a reboot. It also registers a drawer
 * warning slip when the cash drawer is found open on two consecutive ticks.
 */
package jp.ne.calsario.kposrcp.kpos.common;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.logic.PosDrawer;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * タイマータスク
 *
 */
public class PosTimerTask implements Runnable {

	private static Log log = LogFactory.getLog(PosTimerTask.class);

	private PosMain posMain = null;
	/**
	 * Static, so the open-drawer state is shared by all instances; it stays true while the drawer
	 * remains open, so a warning slip is registered on every tick after the first.
	 */
	private static boolean checkDrawer = false;

	public PosTimerTask(PosMain posMain) {
		this.posMain = posMain;
	}

	@Override
	public void run() {
		if(posMain.getBase().isDisposed()) {
			log.debug(":::::[ALREADY DISPOSED]:::::");
			log.debug(":::::[TIMER TASK CANCEL]:::::");
			return;
		}

		this.posMain.updateLabelTime();

		// 再起動が必要かを判断
		if(PosDateUtils.isReboot(SlipNoManager.getInstance().getBizDate())) {
			posMain.getStatusBar().setText("POSを再起動して下さい。"+Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.BIZ_DAY_HOUR)+":00以降の連続使用はできません");
		}
		
		//ドロア状態をチェック
		OposController oposCtrl = OposController.getInstance();
		if(oposCtrl.getCashDrawer().isOpen()){
			//有り　→　開放検知（2回連続で開いていれば警告伝票を登録）
			if(checkDrawer){
				PosDrawer posDrawer = new PosDrawer(posMain);
				posDrawer.warning();
				log.debug("ドロア警告伝票登録．");
			}else{
				checkDrawer = true;
				log.debug("ドロア警告伝票準備．");
			}
		}else{
			//無し　→　正常
			checkDrawer = false;
		}


		//次のループへスケジューリング
		posMain.scheduleNextTask();

	}
}
