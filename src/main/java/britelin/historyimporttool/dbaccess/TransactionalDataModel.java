/*
 * Pairs a data model with the kind of write to apply to it, as one ITedoriTransaction entry for
 * DbAccess.executeTransaction. Both values are fixed in the constructor, are not checked for null,
 * and are only read through the getters.
 */
package britelin.historyimporttool.dbaccess;

/**
 * <p>データモデルとその登録・更新・削除の種別を保持するトランザクション情報。</p>
 */
public class TransactionalDataModel implements ITedoriTransaction {

	/** トランザクション種別 */
	public enum TransactionType {
		INSERT, UPDATE, INSERT_OR_UPDATE, DELETE
	}

	private final ITedoriDbAccess dataModel;
	private final TransactionType transactionType;

	/**
	 * コンストラクタ
	 * 
	 * @param dataModel 対象のデータモデル
	 * @param transactionType トランザクション種別
	 */
	public TransactionalDataModel(ITedoriDbAccess dataModel, TransactionType transactionType) {
		this.dataModel = dataModel;
		this.transactionType = transactionType;
	}

	public ITedoriDbAccess getDataModel() {
		return dataModel;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}
}
