/*
 * Builds the SQL text for the two history tables: CREATE TABLE statements for t_history and
 * t_history_detail, and INSERT statements filled from a THistory or THistoryDetail. Scalar values
 * become SQL literals through SQLUtil.getSQLValueString, so strings and dates arrive quoted and
 * nulls arrive as NULL. The binary columns are written as the SQLUtil.SQL_PARAMETER placeholder
 * instead. The caller must therefore run the INSERT text as a prepared statement and bind the byte
 * arrays to those placeholders in column order. The column lists in the DDL, the INSERT column
 * lists and the VALUES lists must stay aligned with each other.
 */
package britelin.historyimporttool.dbaccess;

import britelin.historyimporttool.dbaccess.dao.THistory;
import britelin.historyimporttool.dbaccess.dao.THistoryDetail;

/**
 * SQL文定義クラス
 * 
 * ＜概要＞<br>
 * DDL、DMLについて、テーブルごとに内部メソッドで生成SQL文その物を返却をします。<br>
 * 命名規則は以下の通りです。<br>
 * ＜命名規則＞<br>
 * DDLは"createXXXX"のフォーマットにします。<br>
 * DMLは"createSQLXXXX"のフォーマットにします。<br>
 * <br>
 */
public class SQLDefine{
	/**
	 * 検査履歴の検査履歴テーブル作成文字列
	 * @return テーブル作成文字列
	 */
	public static String createHistory(){
		// The column order here matches the column list in createSQLInsertHistory, and history_seq
		// is the single-column key. common_detail_data is the only binary column, so it is the
		// only value later bound as a parameter rather than written into the text.
		String sql = "CREATE TABLE t_history("
				+ "history_seq int PRIMARY KEY, "
				+ "execute_date timestamp, "
				+ "task_type smallint, "
				+ "task_seq int, "
				+ "test_name varchar(60), "
				+ "judgment smallint, "
				+ "qc_guideline_id int, "
				+ "tester varchar(31), "
				+ "monitor_maker varchar(16), "
				+ "monitor_model varchar(16), "
				+ "monitor_serial_no varchar(16), "
				+ "cal_no int, "
				+ "cal_name varchar(10), "
				+ "delete_flg char(1), "
				+ "judgment_exception_flg char(1),"
				+ "common_detail_data blob(0), "
				+ "error_code varchar(50), "
				+ "error_info varchar(50), "
				+ "qc_guideline_short_name varchar(256))";
		return sql;
	}

	/**
	 * 検査履歴詳細テーブル作成文字列
	 * @return テーブル作成文字列
	 */
	public static String createHistoryDetail(){
		// The key is the pair (history_seq, detail_type), so one history row can own several
		// detail rows, one per detail_type. Inserting the same pair twice is rejected by the key.
		String sql = "CREATE TABLE t_history_detail("
				+ "history_seq int, "
				+ "detail_type smallint, "
				+ "detail_data blob(0), "
				+ "sensor_log blob(0), "
				+ "primary key(history_seq, detail_type))";
		return sql;
	}
	
	/**
	 * 検査履歴テーブルを登録するSQLを生成します。
	 * @param targetHistoryData THistory
	 * @return SQL文
	 */
	public static String createSQLInsertHistory(THistory targetHistoryData){
		StringBuilder sqlBuilder = new StringBuilder();

		// The 19 names in this column list must appear in the same order as the 19 values appended
		// after VALUES; moving one without the other shifts every later value into the wrong
		// column.
		sqlBuilder.append("INSERT into t_history (");
		sqlBuilder.append("history_seq, ");
		sqlBuilder.append("execute_date, ");
		sqlBuilder.append("task_type, ");
		sqlBuilder.append("task_seq, ");
		sqlBuilder.append("test_name, ");
		sqlBuilder.append("judgment, ");
		sqlBuilder.append("qc_guideline_id, ");
		sqlBuilder.append("tester, ");
		sqlBuilder.append("monitor_maker, ");
		sqlBuilder.append("monitor_model, ");
		sqlBuilder.append("monitor_serial_no, ");
		sqlBuilder.append("cal_no, ");
		sqlBuilder.append("cal_name, ");
		sqlBuilder.append("delete_flg, ");
		sqlBuilder.append("judgment_exception_flg, ");
		sqlBuilder.append("common_detail_data, ");
		sqlBuilder.append("error_code, ");
		sqlBuilder.append("error_info, ");
		sqlBuilder.append("qc_guideline_short_name ) ");
		sqlBuilder.append("VALUES (");
		// history_seq takes the Integer id; a null id becomes the unquoted NULL keyword.
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getId()) + ", ");
		// A Date goes through addSingleQuotes, so the literal is the Date's toString() text
		// wrapped in single quotes.
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getExecuteDate()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getTaskType()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getTaskSeq()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getTestName()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getJudgment()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getQcGuidelineId()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getTester()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getMonitorMaker()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getMonitorModel()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getMonitorSerialNo()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getCalNo()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getCalName()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getDeleteFlg()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getJudgmentExceptionFlg()) + ", ");
		// This is the only placeholder in the statement, so the caller binds common_detail_data as
		// parameter index 1.
		sqlBuilder.append(SQLUtil.SQL_PARAMETER + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getErrorCode()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getErrorInfo()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryData.getQcGuidelineShortName()) + ")");
		return sqlBuilder.toString();
	}

	/**
	 * 検査履歴詳細テーブルを登録するSQLを生成します。
	 * @param targetHistoryDetailData THistoryDetail
	 * @return SQL文
	 */
	public static String createSQLInsertHistoryDetail(THistoryDetail targetHistoryDetailData){
		StringBuilder sqlBuilder = new StringBuilder();

		sqlBuilder.append("INSERT into t_history_detail (");
		sqlBuilder.append("history_seq, ");
		sqlBuilder.append("detail_type, ");
		sqlBuilder.append("detail_data, ");
		sqlBuilder.append("sensor_log ) ");
		sqlBuilder.append("VALUES (");
		// history_seq is read through the key's THistory, so a null key or a null historySeq
		// throws NullPointerException here.
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryDetailData.getId().getHistorySeq().getId()) + ", ");
		sqlBuilder.append(SQLUtil.getSQLValueString(targetHistoryDetailData.getId().getDetailType()) + ", ");
		// Two placeholders follow: parameter index 1 is detail_data and index 2 is sensor_log.
		sqlBuilder.append(SQLUtil.SQL_PARAMETER + ", ");
		sqlBuilder.append(SQLUtil.SQL_PARAMETER + ") ");
		return sqlBuilder.toString();
	}
}
