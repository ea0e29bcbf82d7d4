/*
 * Turns Java values into SQL literal text for the statements that SQLDefine builds.
 * getSQLValueString maps null to NULL and passes Date and String values to addSingleQuotes, which
 * wraps them in quotes after doubling any quote inside a string. Any other type is written as its
 * toString() text. arrayToInClause joins list entries into an in (...) clause exactly as given.
 */
package britelin.historyimporttool.dbaccess;

import java.util.ArrayList;
import java.util.Date;

/**
 * SQL文ユーティリティクラス
 * 
 * ＜概要＞<br>
 * SQL文作成などのユーティリティクラス。<br>
 * <br>
 */
public final class SQLUtil{
	/**
	 * SQL文内でのパラメータ指定
	 */
	public final static String SQL_PARAMETER = "?";

	/** NULLの場合文字列 */
	private final static String SQL_DB_NULL = "NULL";

	/** シングルクォーテーション */
	private final static String SINGLE_QUOTES = "'";

	/** エスケープシングルクォーテーション */
	private final static String ESCAPE_SINGLE_QUOTES = "''";

	/**
	 * 対象の値がDate型,String型の場合はSQL文に変換時に''で括ります。<br>
	 * その他の値では''で括らずにそのまま返します。<br>
	 * 対象がNULLの場合はNULLを返却します。<br>
	 * @param target 対象
	 * @return String型で変換した値。
	 */
	public static String getSQLValueString(Object target){
		/* 対象がNULLの場合はNULLを返却 */
		if(target == null){
			// The bare keyword, not the quoted text 'NULL', so the column receives an SQL null.
			return SQL_DB_NULL;
		}

		/* 何れかの対象がある場合の処理 */
		if(target instanceof Date){
			/* SQL文のDate型整形処理 */
			return addSingleQuotes(target);
		}else if(target instanceof String){
			/* SQL文のString型整形処理 */
			return addSingleQuotes(target);
		}
		// Numbers and other types go in unquoted; for example, Short 3 becomes 3.
		return target.toString();
	}

	/**
	 * リスト内部をSQL文のIn 句用の文字列に変換して返却します。
	 * 
	 * @param targetList 対象のリスト
	 * @return in句文字列（in (1,2,3)）
	 */
	public static String arrayToInClause(ArrayList<String> targetList){
		StringBuilder valueBuilder = new StringBuilder();

		/* in句文字列 */
		valueBuilder.append("in (");

		// A comma goes between entries but not after the last, so ["1","2","3"] gives in (1,2,3)
		// and an empty list gives in (). Entries are neither quoted nor escaped.
		for(int i = 0; i < targetList.size(); i++){
			valueBuilder.append(targetList.get(i));
			if(i != (targetList.size() - 1))
				valueBuilder.append(",");
		}
		/* in句文字列 */
		valueBuilder.append(")");

		return valueBuilder.toString();
	}

	/**
	 * 対象の値を''で括ります。String型の場合はシングルクォーテーションをエスケープします。
	 * 
	 * @param target 対象の値
	 * @return 文字列で返却
	 */
	public static String addSingleQuotes(Object target){
		/* １つのシングルクォーテーション表現を２つのシングルクォーテーションに変換 */
		if(target instanceof String){
			String value = target.toString();
			// Doubling the quote keeps the string one literal: O'Neil becomes 'O''Neil'. Only
			// String values are escaped; a Date is just wrapped.
			target = value.replace(SINGLE_QUOTES, ESCAPE_SINGLE_QUOTES);
		}
		/* ''で括る */
		StringBuilder sb = new StringBuilder();
		sb.append(SINGLE_QUOTES).append(target).append(SINGLE_QUOTES);
		return sb.toString();
	}
}
