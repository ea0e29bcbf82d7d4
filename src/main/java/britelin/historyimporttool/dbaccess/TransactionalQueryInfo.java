/*
 * Holds one HQL statement and its bind values by name as one ITedoriTransaction entry for
 * DbAccess.executeTransaction. Both are fixed in the constructor, and getQueryParams returns null
 * when null was passed for no parameters.
 */
package britelin.historyimporttool.dbaccess;

import java.util.Map;

/**
 * <p>実行するHQLとそのバインド変数を保持するトランザクション情報。</p>
 */
public class TransactionalQueryInfo implements ITedoriTransaction {

	private final String hql;
	private final Map<String, Object> queryParams;

	/**
	 * コンストラクタ
	 * 
	 * @param hql 実行するHQL
	 * @param queryParams クエリパラメータにセットする情報を格納したMap（なければnull）
	 */
	public TransactionalQueryInfo(String hql, Map<String, Object> queryParams) {
		this.hql = hql;
		this.queryParams = queryParams;
	}

	public String getHql() {
		return hql;
	}

	public Map<String, Object> getQueryParams() {
		return queryParams;
	}
}
