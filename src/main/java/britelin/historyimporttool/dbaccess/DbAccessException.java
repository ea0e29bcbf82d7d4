package britelin.historyimporttool.dbaccess;

/**
 * <p>データベースアクセス時に発生した例外。</p>
 * Unchecked, so callers of DbAccess need not declare it.
 */
public class DbAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * 
	 * @param message エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public DbAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
