package britelin.historyimporttool.business;

/**
 * 履歴バックアップ処理で発生した例外
 */
public class BackupException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * 
	 * @param message エラーメッセージ
	 */
	public BackupException(String message) {
		super(message);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param message エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public BackupException(String message, Throwable cause) {
		super(message, cause);
	}
}
