package britelin.historyimporttool.dbaccess;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.derby.drda.NetworkServerControl;

import britelin.historyimporttool.commonlogger.CommonLogger;

/**
 * <p>Derbyデータベースのデーモンを起動／終了させるクラス。</p>
 *
 */
public final class DbServerController {
	/** エラーメッセージ(DBサーバ起動／終了失敗時) */
	private static final String ERROR_MESSAGE_DB_STARTUP = "Failed to start up the database server.";
	private static final String ERROR_MESSAGE_DB_SHUTDOWN = "Failed to shut down the database server.";

	/** DBサーバを制御するクラス */
	private static NetworkServerControl dbServer = null;

	/** JDBCドライバクラス名 */
	private static final String JDBC_CLASS_NAME_OF_DERBY_CLIENTDRIVER = "org.apache.derby.jdbc.ClientDriver";
	
	/**
	 * データベースサーバを起動する。
	 * 既に起動している場合は起動せず、ログ出力のみ行う。
	 * @param portNumber データベースサーバのポート
	 * @throws DbAccessException データベースの起動に例外スロー
	 * @return 本メソッドでデータベースサーバを起動した場合はtrue
	 */
	public static boolean starupDBServer(int portNumber) throws DbAccessException {
		try {
			// Each call replaces dbServer, so shutdownDBServer acts on the port given in the most
			// recent call.
			dbServer = new NetworkServerControl(InetAddress.getByName("localhost"), portNumber);
			
			// データーベースが起動してあるかチェックする
			boolean hasOpenedHere = false;
			// A server already answering on this port makes this return false. shutdownDBServer
			// does not look at this flag; it stops any server that answers ping.
			if (hasDBServerStarted(dbServer)) {
				// 起動済みの場合ログ出力
				CommonLogger.getInstance().writeInfoLog("RadiCSDB server has already been running(port: " + 
					portNumber + ").");
				
			} else {
				// start may return before the server accepts connections. checkConnection is the
				// way to wait until it does.
				dbServer.start(null);
				
				CommonLogger.getInstance().writeInfoLog("RadiCSDB server is running(port: " +
					portNumber + ").");
				hasOpenedHere = true;
			} 
			return hasOpenedHere;

		} catch (Exception e) {
			throw new DbAccessException(ERROR_MESSAGE_DB_STARTUP, e);
		}
	}
	
	/**
	 * データベースサーバを終了する。
	 * @throws DbAccessException データベースサーバの終了に例外スロー
	 */
	public static void shutdownDBServer() throws DbAccessException {
		// ネットワークサーバのインスタンスが設定されていない場合正常終了させる。
		if (dbServer == null) {
			// 何もせず、正常終了させる。
			return;
		}
	
		try {
			// データーベースサーバが起動しているかチェック
			if (hasDBServerStarted(dbServer)) {
				// A server that does not answer ping is treated as already stopped, and this
				// returns normally.
				dbServer.shutdown();
			}
		} catch (Exception e) {
			throw new DbAccessException(ERROR_MESSAGE_DB_SHUTDOWN, e);
		}
	}

	/**
	 * Checks whether a connection to the database server can be obtained.<br>
	 * Retries once per second, up to 60 times.
	 * @param connectionString connection string of the database
	 * @return true if able to connect to local BRITELIN DB.
	 */
	public static boolean checkConnection(String connectionString) {
		Connection conn = null;

		// Up to 60 attempts, with a 1-second wait after each failure, so the wait is about one
		// minute plus connect time.
		for (int i = 0; i < 60; i++) {
			try {
				try {
					// If the driver cannot be loaded, the error is logged and getConnection then
					// fails with SQLException, which is retried like any other failure.
					Class.forName(JDBC_CLASS_NAME_OF_DERBY_CLIENTDRIVER);
				} catch (ClassNotFoundException e) {
					CommonLogger.getInstance().writeErrorLog(e);
				}
				conn = DriverManager.getConnection(connectionString);
				CommonLogger.getInstance().writeInfoLog("It can get connection to RadiCSDB server.");
	    	} catch(SQLException e) {
				try {
					// An interrupt only cuts the current wait short. It is not rethrown, and the
					// loop goes on.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
				continue;
			} finally {
				// This also runs on success, so the test connection is closed before true is
				// returned.
				if(conn != null) {
					try {
						conn.close();
					} catch(SQLException e) {
					}
				}
			}
			// Reached only when getConnection succeeded.
			return true;
		}

		return false;
	}
	
	/**
	 * データベースの起動状態をチェックする。
	 * @param server データベースサーバ起動のための情報
	 * @return データベースが起動している場合はtrue
	 */
	private static boolean hasDBServerStarted(NetworkServerControl server) {
		boolean hasStarted = false;
		
		try {
			/*
			 * 本メソッドはサーバと通信ができるかどうかで判断する。
			 */
			server.ping();
			
			// pingに成功した場合は、起動済みとする。
			hasStarted = true;
		} catch (Exception e) {
			// ping失敗の場合は、実行していないと判断する。
			hasStarted = false;
		}
		
		return hasStarted;
	}
}
