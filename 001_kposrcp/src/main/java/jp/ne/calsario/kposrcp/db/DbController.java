/*
 * Starts and stops an Apache Derby network server inside this JVM through one shared instance.
 * start first pings the fixed host and port. If a server already answers, it is used as it is and
 * never recorded. Otherwise a new server is started and pinged until it answers or the timeout
 * passes, and only then stored in server. shutdown acts only on that stored server: it stops the
 * network server, then shuts the Derby engine down through the shutdown URL. Both methods are
 * synchronized, so a start and a shutdown cannot interleave.
 */
package jp.ne.calsario.kposrcp.db;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.derby.drda.NetworkServerControl;

/**
 * DB（Apache Derby ネットワークサーバ）の起動・停止を制御するクラス<br/>
 * シングルトンで実装する<br/>
 * サーバはこのJVM内で localhost:1527 に起動する．
 * データベースの場所は derby.system.home（既定は作業フォルダ）から解決される．
 */
public class DbController {

  /** Logger */
  private static Log log = LogFactory.getLog(DbController.class);

  /** 待ち受けホスト */
  private static final String HOST = "localhost";

  /** 待ち受けポート */
  private static final int PORT = 1527;

  /** 起動待ちの上限（ミリ秒） */
  private static final long START_TIMEOUT = 30000L;

  /** 起動確認（ping）の間隔（ミリ秒） */
  private static final long PING_INTERVAL = 200L;

  /** Derbyエンジン停止用URL */
  private static final String ENGINE_SHUTDOWN_URL = "jdbc:derby:;shutdown=true";

  /** Derbyエンジンが正常に停止したときのSQLState */
  private static final String SQLSTATE_ENGINE_SHUTDOWN = "XJ015";

  /** シングルトンインスタンス */
  private static DbController instance = new DbController();

  /** このクラスが起動したネットワークサーバ（未起動・起動失敗時は null） */
  private NetworkServerControl server = null;

  /**
   * コンストラクタ<br/>
   * 外部からのインスタンス生成を抑制<br/>
   */
  private DbController() {
  }

  /**
   * シングルトンインスタンスを取得する
   * @return シングルトンインスタンス
   */
  public static DbController getInstance() {
    return instance;
  }

  /**
   * DBサーバを起動し、応答するまで待つ<br/>
   * 既に別のDBサーバが応答している場合はそれを使い、起動も停止もしない．
   * @throws Exception 起動できなかった場合
   */
  public synchronized void start() throws Exception {
    // server is set only at the end of a successful start, so only a repeated call after success
    // returns here.
    if (server != null) {
      log.warn("DBサーバは既に起動しています．");
      return;
    }

    NetworkServerControl control = new NetworkServerControl(InetAddress.getByName(HOST), PORT);
    try {
      // A ping that answers means another server already holds the port; server stays null, so
      // shutdown will leave that server alone.
      control.ping();
      log.warn(String.format("%s:%d で既にDBサーバが応答しています．このサーバを使用し、終了時も停止しません．", HOST, PORT));
      return;
    } catch (Exception e) {
      // 応答なし：起動する
    }

    log.info(String.format("DBサーバを起動します．[%s:%d]", HOST, PORT));
    // コンソール出力はしない（サーバのメッセージは derby.log に出力される）
    control.start(null);

    // With a 30000 ms limit and 200 ms pauses, about 150 pings are tried. The limit is checked
    // only after a failed ping, so at least one ping follows the start call.
    long limit = System.currentTimeMillis() + START_TIMEOUT;
    while (true) {
      try {
        control.ping();
        break;
      } catch (Exception e) {
        if (System.currentTimeMillis() >= limit) {
          String message = String.format("DBサーバが %d ミリ秒以内に起動しませんでした．[%s:%d] 詳細は derby.log を参照してください．", START_TIMEOUT, HOST, PORT);
          log.error(message, e);
          // On timeout server stays null, so a later start begins from scratch and shutdown
          // returns early.
          throw new Exception(message, e);
        }
      }
      Thread.sleep(PING_INTERVAL);
    }
    server = control;
    log.info("DBサーバを起動しました．");
  }

  /**
   * DBサーバとDerbyエンジンを停止する<br/>
   * このクラスが起動していない場合（未起動・起動失敗・既存サーバ使用）は何もしない．<br/>
   * シャットダウンフックから呼ばれるため例外は投げない．
   */
  public synchronized void shutdown() {
    if (server == null) {
      log.info("このアプリケーションが起動したDBサーバはありません．停止処理を行いません．");
      return;
    }

    // ネットワークサーバ停止（API から起動したサーバはデータベースを閉じない）
    try {
      server.shutdown();
      log.info("DBサーバを停止しました．");
    } catch (Exception e) {
      log.error("DBサーバの停止に失敗しました．", e);
    } finally {
      // This is cleared in finally, so even a failed stop leaves the instance ready for a new
      // start, and a repeated shutdown returns early.
      server = null;
    }

    // Derbyエンジン停止（データベースを閉じる）
    try {
      Connection connection = DriverManager.getConnection(ENGINE_SHUTDOWN_URL);
      // 停止できた場合は必ず例外になるため、ここには来ない
      connection.close();
      log.warn("Derbyエンジンが停止しませんでした．");
    } catch (SQLException e) {
      // Derby reports a successful engine shutdown by throwing an SQLException with state XJ015;
      // any other state is a real failure.
      if (SQLSTATE_ENGINE_SHUTDOWN.equals(e.getSQLState())) {
        log.info("Derbyエンジンを停止しました．");
      } else {
        log.error("Derbyエンジンの停止に失敗しました．", e);
      }
    } catch (Exception e) {
      // Errors of any other kind are logged here as well, so shutdown never passes an exception to
      // its caller.
      log.error("Derbyエンジンの停止に失敗しました．", e);
    }
  }
}
