package britelin.historyimporttool.dbaccess;

import java.io.Serializable;

/**
 * <p>データアクセスを行う上で使用する共通インターフェイス。<br>
 * データ操作の目的で@see DbAccessが利用する。<br>
 */
public interface ITedoriDbAccess {
	/**
	 * ID以外の値をコピーする。<br>
	 * @param value コピー元の値
	 */
	public abstract void copyValueExceptId(Object value);
	

	/**
	 * 各オブジェクトの主キーを取得する。<br>
	 * 
	 * @return 主キー
	 */
	public abstract Serializable getIdData();
}
