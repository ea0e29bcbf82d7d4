package britelin.historyimporttool.dbaccess;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * <p>バックアップ用のSQLite3データベースへの接続を取得するクラス。<p>
 */
public class ConnectionManager {
	/** SQLite3に接続するためのJDBCドライバクラス名 */
	private static final String JDBC_CLASS_NAME_OF_SQLITE_DATABASE = "org.sqlite.JDBC";
	/** 接続先DBを示すURL設定文字（SQLite3の場合は指定固定） */
	private static final String JDBC_URL_PREFIX_OF_SQLITE_DATABASE = "jdbc:sqlite:";

	/**
	 * 接続情報を取得する。
	 * 
	 * @param filePath データベースファイル情報
	 * @return 取得した接続情報
	 * @throws SQLException SQL実行時に例外スロー
	 * @throws ClassNotFoundException JDBCクラス（SQLite3用Driverクラス）が取得できない際に例外スロー
	 */
	public static Connection getConnection(final File filePath) throws SQLException, ClassNotFoundException {
		// For example, a file /data/backup.db gives the URL "jdbc:sqlite:/data/backup.db". The
		// caller owns the returned connection and must close it.
		// 接続先データベースを示すURLを生成
		final String connectionUrl = JDBC_URL_PREFIX_OF_SQLITE_DATABASE + filePath.toString();
		// JDBCドライバクラスの読み込み
		Class.forName(JDBC_CLASS_NAME_OF_SQLITE_DATABASE);
		// データベースに接続
		return DriverManager.getConnection(connectionUrl);
	}
}
