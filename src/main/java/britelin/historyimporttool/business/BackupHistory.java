/*
 * Copies history rows and their detail rows, in sequence order, from the main database into a
 * series of SQLite backup files under the data-import backup folder. The constructor first empties
 * and removes that folder. executeAllHistoryBackupOperation then reads the highest history id
 * through DbAccess and, when it is non-zero, executeBackup repeatedly creates a new numbered file
 * and fills it through writeBackup with up to 100 histories. The current file's path,
 * BackupHistoryDBAccess and DBManager are fields that createHistoryBackupFile replaces each round,
 * so writeBackup must run after it. Failures reach the caller as BackupException.
 */
package britelin.historyimporttool.business;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import britelin.historyimporttool.commonlogger.CommonLogger;
import britelin.historyimporttool.dbaccess.BackupHistoryDBAccess;
import britelin.historyimporttool.dbaccess.ConnectionManager;
import britelin.historyimporttool.dbaccess.DBManager;
import britelin.historyimporttool.dbaccess.DbAccess;
import britelin.historyimporttool.dbaccess.dao.THistory;
import britelin.historyimporttool.dbaccess.dao.THistoryDetail;
import britelin.historyimporttool.define.GeneralDefine;

/**
 * 履歴インポートツール　履歴対象データバックアップ処理クラス
 */
public class BackupHistory {
	
	/**
	 * Replaced for every new backup file, so it always writes into the file created most recently.
	 */
	private BackupHistoryDBAccess backupHistoryDBAccess = null;
	private DBManager dbManager = null;
	

	/**
	 * Set to backup_N.sqlite, where N is backupFileIncrement at creation time.
	 */
	private String HISTORY_BAKUP_FILE_NAME;
	/**
	 * Incremented before each file is created, so the first file is backup_1.sqlite.
	 */
	private int backupFileIncrement = 0;
	
	private File HISTORY_BAKUP_FILE_PATH;
	
	/**
	 * コンストラクタ
	 */
	public BackupHistory() {
		// Removes files left by an earlier run, so numbering restarts at 1 without mixing in stale
		// backups.
		deleteBackupDir();
	}
	
	/**
	 * 　履歴のバックアップ
	 * 
	 * @throws BackupException	バックアップに失敗した場合
	 */
	public void executeAllHistoryBackupOperation() throws BackupException {
		try {
			//履歴最大ＳＥＱの取得(Hibernate）
			int britelinMaxHisId = getMaxHistorySeq();
			
			CommonLogger.getInstance().writeInfoLog("History max id : " + britelinMaxHisId);

			if (needBackup(britelinMaxHisId)) {
				executeBackup(britelinMaxHisId);
			}

		} catch (SQLException e) {
			throw new BackupException("Failed to execute backup history.", e);
		} catch (ClassNotFoundException e) {
			throw new BackupException("Failed to load library of JDBC driver.", e);
		} catch (BackupException e) {
			// Caught before the generic Exception handler so a BackupException passes through
			// unwrapped rather than becoming "An unexpected error."
			throw e;
		} catch (Exception e) {
			throw new BackupException("An unexpected error.", e);
		}		
	}
	
	/**
	 * バックアップファイルを作成する
	 * 
	 * @throws BackupException バックアップファイルの作成に失敗した場合
	 */
	private void createHistoryBackupFile() throws BackupException {
		try {
			//バックアップファイル名命名
			HISTORY_BAKUP_FILE_NAME = "backup_" + backupFileIncrement + ".sqlite";
			//バックアップファイルパス設定
			HISTORY_BAKUP_FILE_PATH = makeHistoryBackupFilePath();
			
			//バックアップＤＢアクセスオブジェクト生成
			
			backupHistoryDBAccess = new BackupHistoryDBAccess(HISTORY_BAKUP_FILE_PATH);
			//ＤＢマネージャオブジェクト生成
			dbManager = new DBManager(HISTORY_BAKUP_FILE_PATH);
			
			CommonLogger.getInstance().writeDebugLog("Suceed to prepare backup.");
			
			//バックアップフォルダチェック・作成
			makeBackupDir(HISTORY_BAKUP_FILE_PATH);
			
			//バックアップＤＢ作成
			dbManager.createDatabase();
			
			CommonLogger.getInstance().writeDebugLog("Create backup file.");
			
		} catch (SQLException e) {
			throw new BackupException("Failed to prepareHistoryBackup", e);
		} catch (ClassNotFoundException e) {
			throw new BackupException("Failed to prepareHistoryBackup", e);
		} catch (Exception e) {
			throw new BackupException("An unexpected error.", e);
		}	
	}
	
	/**
	 * バックアップファイルのパスを設定
	 * 
	 * @return ファイルパス
	 */
	private File makeHistoryBackupFilePath() {
		// Every backup file sits directly in the backup folder under the data-import path.
		String path = GeneralDefine.FILE_PATH_BRITELIN5_DATA_IMPORT + "/" + "backup" + "/" + HISTORY_BAKUP_FILE_NAME;
		File filePath = new File(path);
		return filePath;
	}
	
	/** 
	 * h履歴バックアップフォルダをチェックし、なければ作成する。
	 * 
	 * @throws BackupException	フォルダが作成できなかった場合
	 */
	private void makeBackupDir(File backupFilePath) throws BackupException {
		File dirBackupFilePath = backupFilePath.getParentFile();
		if (!dirBackupFilePath.exists()) {
			// mkdirs also creates any missing parent folders; a false result with the folder still
			// absent ends the backup.
			if (!dirBackupFilePath.mkdirs()) {
				throw new BackupException("Failed to connect access to backup folder.");
			}
			CommonLogger.getInstance().writeDebugLog("Create backup folder.");
		}
	}
	
	
	private void deleteBackupDir() {
		String path = GeneralDefine.FILE_PATH_BRITELIN5_DATA_IMPORT + "/" + "backup";
		File file = new File(path);
		if (file.exists()) {
			// Only direct entries are deleted; the folder itself is removed afterwards, once it is
			// empty.
			for (File temp : file.listFiles()) {
				temp.delete();
			}			
			file.delete();
		}	
	}
	
	/**
	 * バックアップ処理を実行するかどうかを判断する
	 *
	 * @param  britelinMaxHisId 	Radics５履歴最大SEQ
	 * @return true:実行する false:実行しない
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 * 			処理実行判断に失敗した場合
	 */
	private boolean needBackup(int britelinMaxHisId) throws SQLException, ClassNotFoundException {

		//履歴に対象データがない場合終了
		if (britelinMaxHisId == 0) {
			CommonLogger.getInstance().writeDebugLog("There is no target history. Backup process is finished.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Ver5の履歴テーブルのＳＥＱの最大値を取得する。
	 * 
	 * @return  Ver5の履歴テーブルのＳＥＱの最大値
	 */
	private int getMaxHistorySeq() {
				
		int maxId = 0;

		@SuppressWarnings("unchecked")
		List<Object> resultList = (List<Object>) DbAccess
				.getInstance()
				.selectByQueryName("THistory.getMaxSequenceHistory");

		// If the query returns no row, maxId stays 0 and needBackup skips the backup entirely.
		if (resultList.size() > 0) {
			THistory result = (THistory) resultList.get(0);
			maxId = result.getId();
		}
		
		return maxId;
	}
	
	
	/**
	 * 履歴データのバックアップ処理を実行する。
	 * 
	 * @param britelinMaxHisId 	Ver5履歴最大SEQ
	 * @throws Exception 
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	private void executeBackup(int britelinMaxHisId) 
			throws SQLException, ClassNotFoundException, Exception {
		
		CommonLogger.getInstance().writeDebugLog("Start history backup.");
		
		//バックアップ中の履歴のSEQを退避する
		int sqliteHisSeq = 0;
		
		//Ver5の履歴のSEQがverバックアップ中のSEQより大きい間、処理を繰り返す
		while (sqliteHisSeq < britelinMaxHisId) {
			
			// Each pass of this loop writes one new file, with its own connection, holding at most
			// 100 histories.
			backupFileIncrement++;
			//バックアップファイルを生成する
			createHistoryBackupFile();

			// The returned value is the last sequence actually backed up. With contiguous ids
			// 1..250, the passes end at 100, 200 and 250, giving backup_1, backup_2 and backup_3,
			// and the loop stops because 250 is not less than 250.
			sqliteHisSeq = writeBackup(britelinMaxHisId, sqliteHisSeq, 100);
		}	
	}
	
	private int writeBackup(int britelinMaxHisId, int sqliteHisSeq, int maxCount) throws ClassNotFoundException, SQLException {
		Connection connection = ConnectionManager.getConnection(HISTORY_BAKUP_FILE_PATH);
		Statement sql = connection.createStatement();
		// Auto-commit is off so all inserts for one file are committed together at the end, or
		// rolled back together on failure.
		connection.setAutoCommit(false);
		//1バックアップあたりの履歴のカウント
		int sqliteHisCount = 0;
		try {
			//1バックアップあたりの履歴数がmaxCount未満かつSEQがVer5の最大値以下の間繰り返す
			while (sqliteHisCount < maxCount && britelinMaxHisId >= ++sqliteHisSeq) {
				

				
				//次のSEQの履歴データを取得
				Map<String, Object> hisParamList = new HashMap<String, Object>();
				// The loop condition has already pre-incremented sqliteHisSeq, so each query
				// starts just past the last id written.
				hisParamList.put("hisId", sqliteHisSeq);
				List<Object> resultTargetHistory = (List<Object>) DbAccess
						.getInstance()
						.selectByQueryName("THistory.getHistoryByMinHisSeq", hisParamList);
				// When no row comes back, the sequence has still advanced by one, so the loop
				// keeps moving towards britelinMaxHisId.
				if (resultTargetHistory.size() > 0) {
					THistory targetHistoryData = (THistory) resultTargetHistory.get(0);
					
					
					//履歴SEQを取得
					int targetHistorySeq = targetHistoryData.getId();
					
					//履歴詳細のデータの取得
					Map<String, Object> hisDetailParamList = new HashMap<String, Object>();
					// Details are looked up by the id actually returned, which can differ from the
					// requested sequence number.
					hisDetailParamList.put("historySeq", targetHistorySeq);
					List<Object> resultTargetHistoryDetail = (List<Object>) DbAccess
							.getInstance()
							.selectByQueryName("THistoryDetail.getDetailData", hisDetailParamList);
					List<THistoryDetail> targetHistoryDetailList = new ArrayList<THistoryDetail>();
					
					for (Object historyDetail : resultTargetHistoryDetail) {
						THistoryDetail tHistoryDetail = (THistoryDetail) historyDetail;
						targetHistoryDetailList.add(tHistoryDetail);
					}
					
					//バックアップＤＢへインサート
					backupHistoryDBAccess.backupHistoryData(connection, sql,
							targetHistoryData, targetHistoryDetailList);
					sqliteHisCount++;
					// Jumping to the returned id means the next pre-increment continues after this
					// row, not after the requested number.
					sqliteHisSeq = targetHistorySeq;
				}
			}
			// Reached when 100 histories have been written or the sequence passes the maximum.
			// Because the count test comes first, reaching 100 skips the pre-increment, so the
			// returned sequence equals the last id written.
			connection.commit();
			CommonLogger.getInstance().writeDebugLog("Finish history backup.");
		} catch (SQLException e) {
			connection.rollback();
			throw e;
		} catch (ClassNotFoundException e) {
			connection.rollback();
			throw e;
		} catch (Exception e) {
			connection.rollback();
			throw e;
		} finally {
			// Closed on both success and failure, so each file's connection is released before the
			// next file is created.
			connection.close();
		}
		return sqliteHisSeq;
	}
}
