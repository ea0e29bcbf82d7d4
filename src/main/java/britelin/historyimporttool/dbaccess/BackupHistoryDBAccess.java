/*
 * Copies one history record and its detail records into an SQLite backup database, over a JDBC
 * connection that the caller opens and closes. backupHistoryData first inserts the history row,
 * binding its common detail bytes as the only BLOB parameter of the INSERT text built by
 * SQLDefine. For each element of the detail list, it then re-reads that detail from the main
 * database through DbAccess and inserts it, with its detail and sensor-log bytes bound as BLOB
 * parameters 1 and 2. Each insert prepares and closes its own PreparedStatement. No transaction is
 * begun or committed here, so commit behaviour follows the connection's own settings.
 */
package britelin.historyimporttool.dbaccess;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import britelin.historyimporttool.dbaccess.dao.THistory;
import britelin.historyimporttool.dbaccess.dao.THistoryDetail;
import britelin.historyimporttool.dbaccess.dao.THistoryDetailPK;

/**
 * <p>バックアップ用の履歴データベース格納クラス。<p>
 * 本アプリケーションでは、バックアップデータベースとしてSQLite3を利用している。<br>
 * SQLite3データベースに接続し、バックアップデータの格納を行う。<br>
 */
public class BackupHistoryDBAccess {
	/** 履歴データ（BLOBデータ）のインデックス（固定） */
	private final int PARAMETER_INDEX_T_HISTORY_HISTORY_DATA = 1;
	/** 履歴詳細データ（BLOBデータ）のインデックス（固定） */
	private final int PARAMETER_INDEX_T_HISTORY_DETAIL_HISTORY_DATA = 1;
	/** センサログデータ（BLOBデータ）のインデックス（固定） */
	private final int PARAMETER_INDEX_T_HISTORY_DETAIL_SENSOR_DATA = 2;
	
	/** バックアップ先のデータベースファイル */
	private final File filePath;

	/**
	 * <p>コンストラクタ。</p>
	 * バックアップ先のデータベースファイルを設定する。
	 * @param path バックアップ先のデータベースファイル
	 */
	public BackupHistoryDBAccess(File path) {
		this.filePath = path;
	}
	
	/**
	 * バックアップデータの格納を行う。
	 * 
	 * @param connection データベース接続情報
	 * @param sql 履歴データ格納の際に使用する<b>Statement</b>
	 * @param targetHistoryData 履歴データ
	 * @param targetHistoryDetailDataList 履歴詳細データのリスト
	 * @throws SQLException SQL実行時に例外スロー
	 * @throws ClassNotFoundException JDBCクラス（SQLite3用Driverクラス）が取得できない際に例外スロー
	 */
	public void backupHistoryData(final Connection connection, 
		final Statement sql, final THistory targetHistoryData, 
		final List<THistoryDetail> targetHistoryDetailDataList) 
		throws SQLException, ClassNotFoundException {

		// The history row is inserted before any detail row, and a failure in any insert stops the
		// loop and propagates, leaving rows already inserted to the connection's commit mode.
		try {
			/*
			 * 履歴情報をSQLite3に設定する。
			 */
			insertHistory(connection, 
				SQLDefine.createSQLInsertHistory(targetHistoryData), 
				targetHistoryData.getCommonDetailData());

			/*
			 * 履歴詳細情報をSQLite3に設定する
			 */
			for (THistoryDetail tHistoryDetail : targetHistoryDetailDataList) {
				// データベースから履歴詳細情報を抽出
				THistoryDetail targetHistoryDetailData = 
					(THistoryDetail)DbAccess.getInstance().selectByPrimaryKey(new THistoryDetail(), 
					new THistoryDetailPK(tHistoryDetail.getId().getDetailType(), targetHistoryData));

				// The row inserted is the copy re-read by primary key, made of this element's
				// detail type plus the parent history. Each list element contributes only its
				// detail type, and the detail and sensor-log byte arrays come from the fresh copy.
				insertHistoryDetail(connection, 
					SQLDefine.createSQLInsertHistoryDetail(targetHistoryDetailData), 
					targetHistoryDetailData.getDetailData(), 
					targetHistoryDetailData.getSensorLog());
				
			}

		} finally {
			// 接続情報は終了処理では閉じない。接続の閉塞は呼び出し元でやること。
			// sqlともにクローズしない
		}
	}

	/**
	 * 履歴データをINSERTする。
	 * 
	 * @param connection データベース接続情報
	 * @param sql 実行するSQL（INSERT文）
	 * @param historyBlobData 履歴ＢＬＯＢデータ
	 * @throws SQLException SQL実行時に例外スロー
	 */
	private void insertHistory(final Connection connection, 
		final String sql, final byte[] historyBlobData) throws SQLException {

		// Starts as null so the finally block closes the statement only when prepareStatement
		// succeeded.
		PreparedStatement sqlForInsert = null;

		// The INSERT text from SQLDefine must carry its single BLOB placeholder at position 1,
		// matching PARAMETER_INDEX_T_HISTORY_HISTORY_DATA.
		try {
			// 履歴データ格納のためのStatementを生成
			sqlForInsert = connection.prepareStatement(sql);
			// 履歴データのBLOB情報を設定
			sqlForInsert.setBytes(PARAMETER_INDEX_T_HISTORY_HISTORY_DATA, historyBlobData);
			// INSERT実行
			sqlForInsert.executeUpdate();
		} finally {
			// 接続情報は終了処理では閉じない。接続の閉塞は呼び出し元でやること。
			if (sqlForInsert != null) {
				// Runs whether or not executeUpdate threw, so each call releases its own statement
				// and the SQLException still reaches the caller.
				sqlForInsert.close();
			}
		}
	}

	/**
	 * 履歴詳細データをINSERTする。
	 * 
	 * @param connection データベース接続情報
	 * @param sql 実行するSQL（INSERT文）
	 * @param historyBlobDetailData 履歴詳細データのBLOB情報
	 * @param sensorBlobData センサーログデータのBLOB情報
	 * @throws SQLException SQL実行時に例外スロー
	 */
	private void insertHistoryDetail(final Connection connection, final String sql, 
		final byte[] historyBlobDetailData, final byte[] sensorBlobData) throws SQLException {

		// Same null-then-close pattern as insertHistory: only a statement that was actually
		// prepared is closed.
		PreparedStatement sqlForInsert = null;

		// The SQL from SQLDefine must place the detail BLOB at placeholder 1 and the sensor-log
		// BLOB at placeholder 2, matching the two index constants.
		try {
			// 履歴詳細情報格納用のstatementを生成
			sqlForInsert = connection.prepareStatement(sql);
			// 履歴データのBLOB情報を設定
			sqlForInsert.setBytes(PARAMETER_INDEX_T_HISTORY_DETAIL_HISTORY_DATA, historyBlobDetailData);
			// センサーログデータのBLOB情報を設定
			sqlForInsert.setBytes(PARAMETER_INDEX_T_HISTORY_DETAIL_SENSOR_DATA, sensorBlobData);

			// INSERT実行
			sqlForInsert.executeUpdate();
		} finally {
			// 接続情報は終了処理では閉じない。接続の閉塞は呼び出し元でやること。
			if (sqlForInsert != null) {
				// Closing here and not the connection lets backupHistoryData reuse the same
				// connection for every detail row in its loop.
				sqlForInsert.close();
			}
		}
	}
}
