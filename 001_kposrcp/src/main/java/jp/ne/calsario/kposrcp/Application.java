/*
 * Guards against a second running instance with an exclusive OS file lock, then starts the
 * database and runs the workbench until it exits or asks to restart. start takes the lock before
 * anything else, and returns EXIT_OK without touching the database or UI when the lock is held
 * elsewhere or cannot be obtained. The stream, channel and lock are kept in fields so that both
 * the shutdown hook and stop can release them. Each of them checks lock.isValid first, so a lock
 * that is already released is not released twice.
 */
package jp.ne.calsario.kposrcp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import jp.ne.calsario.kposrcp.db.DbController;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * アプリケーション主処理
 */
public class Application implements IApplication {

  /** Logger */
  private static Log log = LogFactory.getLog(Application.class);
  
  /** lockのファイル名 */
  private static final String LOCK_FILE_NAME = "pos.lock";
  
  /** Lock用出力ストリーム */
  private FileOutputStream fos = null;
  
  /** Lock用ファイルチャンネル */
  private FileChannel fc = null;

  /** Lock */
  private FileLock lock = null;
  
  /* (非 Javadoc)
   * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
   */
  public Object start(IApplicationContext context) throws Exception {
    // 多重起動チェック
    log.info("多重起動をチェックを開始します．");
    try {
      // The file name is relative, so the lock file is created in the process working directory.
      // Instances started from different directories therefore lock different files.
      fos = new FileOutputStream(new File(LOCK_FILE_NAME));
      fc = fos.getChannel();
      // tryLock returns null instead of blocking when another process already holds the lock, and
      // that null is the multiple-launch signal.
      lock = fc.tryLock();
      if (lock == null) {
        log.info("多重起動を検出しました．起動を中止します．");
        IOUtils.closeQuietly(fos);
        return IApplication.EXIT_OK;
      }
      log.info("ロックを取得しました．");
      // シャットダウンフック登録
      Runtime.getRuntime().addShutdownHook(new Thread() {
        public void run() {
          // DB停止
          log.info("DBを停止します．");
          DbController.getInstance().shutdown();
          // ロック開放
          if (lock != null && lock.isValid()) {
            try {
              lock.release();
              log.info("ロックを開放しました．");
            } catch (IOException e) {
              log.error("ロック開放に失敗しました．", e);
            } finally {
              if (fc != null) {
                try {
                  fc.close();
                } catch (IOException e) {
                  log.error("ロックファイルチャンネル開放に失敗しました．", e);
                }
              }
              IOUtils.closeQuietly(fos);
            }
          }
        }
      });
    } catch (FileNotFoundException e) {
      log.error("ロックファイル作成に失敗しました．起動を中止します．", e);
      return IApplication.EXIT_OK;
    } catch (IOException e) {
      log.error("ロック取得に失敗しました．起動を中止します．", e);
      IOUtils.closeQuietly(fos);
      return IApplication.EXIT_OK;
    }
    log.info("多重起動をチェックを終了します．");
    
    // DB起動
    log.info("DBを起動します．");
    // The database starts only after the lock is held, so a rejected second instance never opens
    // it.
    DbController.getInstance().start();

    Display display = PlatformUI.createDisplay();
    try {
      int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
      // RETURN_RESTART is mapped to EXIT_RESTART so the launcher runs the application again; every
      // other return code becomes EXIT_OK.
      if(returnCode == PlatformUI.RETURN_RESTART) {
        return IApplication.EXIT_RESTART;
      } else {
        return IApplication.EXIT_OK;
      }
    } catch(Exception e) {
      log.error(Constants.MESSAGE_ERROR, e);
      throw e;
    } finally {
      display.dispose();
    }
  }

  /* (非 Javadoc)
   * @see org.eclipse.equinox.app.IApplication#stop()
   */
  public void stop() {
    // ロック開放
    if (lock != null && lock.isValid()) {
      try {
        lock.release();
        log.info("ロックを開放しました．");
      } catch (IOException e) {
        log.error("ロック開放に失敗しました．", e);
      } finally {
        if (fc != null) {
          try {
            fc.close();
          } catch (IOException e) {
            log.error("ロックファイルチャンネル開放に失敗しました．", e);
          }
        }
        IOUtils.closeQuietly(fos);
      }
    }
    
    final IWorkbench workbench = PlatformUI.getWorkbench();
    if (workbench == null) {
      return;
    }
    final Display display = workbench.getDisplay();
    // workbench.close must run on the UI thread, so it is posted with syncExec. It is skipped if
    // the display has already been disposed by the finally block in start.
    display.syncExec(new Runnable() {
      public void run() {
        if(!display.isDisposed()) {
          workbench.close();
        }
      }
    });
  }
}
