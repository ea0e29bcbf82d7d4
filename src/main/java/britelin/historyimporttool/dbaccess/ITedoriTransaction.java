package britelin.historyimporttool.dbaccess;

/**
 * <p>{@link DbAccess#executeTransaction(java.util.List)}に渡すトランザクション情報の共通インターフェイス。</p>
 */
public interface ITedoriTransaction {
}
