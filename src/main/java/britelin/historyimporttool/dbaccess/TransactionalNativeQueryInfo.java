/*
 * Holds one SQL statement and its bind values by name as one ITedoriTransaction entry for
 * DbAccess.executeTransaction. Both are fixed in the constructor, and getQueryParams returns null
 * when null was passed for no parameters.
 */
package britelin.historyimporttool.dbaccess;

import java.util.Map;

/**
 * <p>実行するSQLとそのバインド変数を保持するトランザクション情報。</p>
 */
public class TransactionalNativeQueryInfo implements ITedoriTransaction {

	private final String sql;
	private final Map<String, Object> queryParams;

	/**
	 * コンストラクタ
	 * 
	 * @param sql 実行するSQL
	 * @param queryParams クエリパラメータにセットする情報を格納したMap（なければnull）
	 */
	public TransactionalNativeQueryInfo(String sql, Map<String, Object> queryParams) {
		this.sql = sql;
		this.queryParams = queryParams;
	}

	public String getSql() {
		return sql;
	}

	public Map<String, Object> getQueryParams() {
		return queryParams;
	}
}
