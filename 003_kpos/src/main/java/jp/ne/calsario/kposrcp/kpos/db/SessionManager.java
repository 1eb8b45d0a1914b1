/*
 * Builds one Hibernate SessionFactory per process from hibernate.cfg.xml, with the connection,
 * dialect and SQL-logging settings replaced by values from the plugin preference store, and hands
 * out new sessions from it. initialize() must run before getInstance(), which throws
 * NotInitializedException until then. Every BaseDAO calls getInstance() in its constructor, so no
 * DAO can be created earlier. The factory is built only once, so preference changes made after
 * initialize() never reach it.
 */
package jp.ne.calsario.kposrcp.kpos.db;

import java.util.Properties;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.exception.NotInitializedException;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * セッションを制御するマネージャクラス<br/>
 * シングルトンで実装する<br/>
 */
public class SessionManager {

    // シングルトンインスタンス
    private static SessionManager instance = null;

    // セッションを生成するためのファクトリーインスタンス
    private SessionFactory sessionFactory = null;


    /**
     * コンストラクタ<br/>
     * 外部からのインスタンス生成を抑制<br/>
     */
    private SessionManager() {
        // Hibernateの設定（接続情報はプリファレンスから上書き）
        Configuration config = new Configuration();
        config.configure("hibernate.cfg.xml");
        Properties props = config.getProperties();
        // Each preference value overwrites whatever the XML file set for the same key; integer and
        // boolean preferences are turned into their string form first, e.g. a pool size of 5
        // becomes "5".
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        props.setProperty("hibernate.connection.driver_class", store.getString(PreferenceConstants.DB_DRIVER_CLASS));
        props.setProperty("hibernate.connection.pool_size", Integer.toString(store.getInt(PreferenceConstants.DB_POOL_SIZE)));
        props.setProperty("hibernate.connection.url", store.getString(PreferenceConstants.DB_URL));
        props.setProperty("hibernate.connection.username", store.getString(PreferenceConstants.DB_USERNAME));
        props.setProperty("hibernate.connection.password", store.getString(PreferenceConstants.DB_PASSWORD));
        props.setProperty("hibernate.dialect", store.getString(PreferenceConstants.DB_DIALECT));
        props.setProperty("hibernate.show_sql", Boolean.toString(store.getBoolean(PreferenceConstants.DB_SHOW_SQL)));
        config.addProperties(props);
        sessionFactory = config.buildSessionFactory();
    }

    /**
     * シングルトンインスタンスを取得する<br/>
     * @return シングルトンインスタンス
     */
    public synchronized static SessionManager getInstance() {
        if (instance == null) {
            throw new NotInitializedException();
        }
        return instance;
    }

    /**
     * シングルトンインスタンスを生成して設定<br/>
     */
    public synchronized static void initialize() {
        // A second call keeps the existing instance and its factory, so repeated initialization
        // does not reconnect.
        if (instance == null) {
            instance = new SessionManager();
        }
    }

    /**
     * セッション生成
     * @return セッション
     */
    public Session getSession() {
        // Each call opens a separate session that the caller owns and must close.
        return sessionFactory.openSession();
    }
}
