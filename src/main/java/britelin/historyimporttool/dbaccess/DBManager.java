/*
 * Opens one connection from ConnectionManager for the given SQLite file and creates the history
 * table and then the history detail table on it. The connection is closed in the finally block
 * even when a statement throws.
 */
package britelin.historyimporttool.dbaccess;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>バックアップ用のSQLite3データベースを作成するクラス。</p>
 */
public class DBManager {
	/** 作成するデータベースファイル */
	private final File filePath;

	/**
	 * コンストラクタ
	 * 
	 * @param path 作成するデータベースファイル
	 */
	public DBManager(File path) {
		this.filePath = path;
	}

	/**
	 * 履歴テーブルと履歴詳細テーブルを作成する。
	 * 
	 * @throws SQLException SQL実行時に例外スロー
	 * @throws ClassNotFoundException JDBCクラス（SQLite3用Driverクラス）が取得できない際に例外スロー
	 */
	public void createDatabase() throws SQLException, ClassNotFoundException {
		Connection connection = ConnectionManager.getConnection(filePath);
		try {
			Statement statement = connection.createStatement();
			// If this statement throws, the detail table is not created and the exception reaches
			// the caller once the connection is closed.
			statement.executeUpdate(SQLDefine.createHistory());
			statement.executeUpdate(SQLDefine.createHistoryDetail());
			statement.close();
		} finally {
			connection.close();
		}
	}
}
