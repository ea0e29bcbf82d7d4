/*
 * Holds the ID name of a named query and its bind values by name as one ITedoriTransaction entry
 * for DbAccess.executeTransaction. Both are fixed in the constructor, and getQueryParams returns
 * null when null was passed for no parameters.
 */
package britelin.historyimporttool.dbaccess;

import java.util.Map;

/**
 * <p>名前付きクエリのID名とそのバインド変数を保持するトランザクション情報。</p>
 */
public class TransactionalQueryNameInfo implements ITedoriTransaction {

	private final String queryName;
	private final Map<String, Object> queryParams;

	/**
	 * コンストラクタ
	 * 
	 * @param queryName 名前付きクエリのID名
	 * @param queryParams クエリパラメータにセットする情報を格納したMap（なければnull）
	 */
	public TransactionalQueryNameInfo(String queryName, Map<String, Object> queryParams) {
		this.queryName = queryName;
		this.queryParams = queryParams;
	}

	public String getQueryName() {
		return queryName;
	}

	public Map<String, Object> getQueryParams() {
		return queryParams;
	}
}
