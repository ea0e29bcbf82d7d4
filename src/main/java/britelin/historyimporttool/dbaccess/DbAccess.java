/*
 * Wraps one Hibernate SessionFactory, built once when the class is first used, for reads and
 * writes against a Derby database reached over the network on localhost. Each public method opens
 * its own Session and closes it in finally, so returned entities are detached. Read methods use
 * criteria, named HQL, ad-hoc HQL, native SQL or a primary key, and bind a map of named parameters
 * and an optional row limit. Write methods run a list of operations in one transaction that
 * commits only if every item succeeds and rolls back otherwise. Hibernate failures, and for writes
 * any exception, are rethrown as DbAccessException with a message that names a frame taken from
 * the stack.
 */
package britelin.historyimporttool.dbaccess;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

import britelin.historyimporttool.dbaccess.TransactionalDataModel.TransactionType;
import britelin.historyimporttool.dbaccess.dao.TSequence;
import britelin.historyimporttool.define.GeneralDefine;

/**
 * <p>データベースアクセス用に共通化したクラス。</p>
 * Hibernateライブラリを利用し、データベースアクセスを行う。
 *
 * <ul>
 * <li>Hibernateにより、ORマッピングによるデータアクセスを行う</li>
 * <li>データベースに接続するには、DBサーバプロセスが起動している必要がある</li>
 * </ul>
 */
public class DbAccess {
	/** Hibernate設定ファイル名 */
	private static final String HIBERNATE_SETTING_FILE = "/Hibernate/hibernate.cfg.xml";

	/** 想定エラー表示メッセージ */
	private static final String ERROR_MESSAGE_SEARCH = "An error occurred while searching data.";
	/**
	 * Used by every transaction method, while ERROR_MESSAGE_SEARCH is used by every read method.
	 */
	private static final String ERROR_MESSAGE_TRUNSACTION = "An error occurred while operating transaction.";
	
	/** 自身のインスタンス */
	private static DbAccess instance = new DbAccess();

	/**
	 * Set once in the constructor and closed by terminateDBAccess. Nothing rebuilds it, so after
	 * termination the shared instance can no longer open sessions.
	 */
	private SessionFactory sessionFactory = null;

	/**
	 * <p>コンストラクタ。</p>
	 * 設定ファイルオブジェクトの生成を行う。<br>
	 * 設定ファイル経由でセッション情報を読み込み、セッションファクトリーのインスタンスを<br>
	 * 生成する。
	 */
	private DbAccess() {
		// The setting file is read from the tool's external directory plus
		// /Hibernate/hibernate.cfg.xml. Because this constructor runs from the static initializer,
		// a failure here surfaces as ExceptionInInitializerError on first use of DbAccess.
		File configFile = new File(GeneralDefine.FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL_HISTORYIMPORTTOOL + HIBERNATE_SETTING_FILE);
		Configuration configuration = new Configuration().configure(configFile);

		// データベース接続を動的に設定
		final String url = "jdbc:derby://localhost:13050/" + GeneralDefine.FILE_PATH_TEDORI_DATABASE;
		// Replaces any URL in the setting file. A Derby network server must be listening on
		// localhost:13050, and the database path is FILE_PATH_TEDORI_DATABASE.
		configuration.setProperty("hibernate.connection.url", url);
		
		// Must come after setProperty so that the overridden connection URL is the one the factory
		// uses.
		sessionFactory = configuration.buildSessionFactory();
	}
	
	/**
	 * <p>自身のインスタンスを取得する。</p>
	 * @return 自身のインスタンス
	 */
	public static DbAccess getInstance() {
		// The instance is created eagerly in a static field, and the JVM's class initialization
		// already makes this lookup thread-safe without locking.
		return instance;
	}
	
	/**
	 * データベースアクセスを終了する。
	 */
	public void terminateDBAccess() {
		// Hibernateのsession終了
		if ((sessionFactory != null) && (!sessionFactory.isClosed()))
			sessionFactory.close();
	}

	/**
	 * 引数に渡されたデータモデルに対応するテーブルに格納されている情報を全て抽出する。<br>
	 * 
	 * @param dataModel データモデル
	 * @return テーブルに格納されている情報を全て格納したリスト
	 * @throws DbAccessException SQLの実行時に例外スロー 
	 */
	public List<?> selectAll(ITedoriDbAccess dataModel) throws DbAccessException {
		// createCriteria経由でデータを検索する
		List<?> resultList = Collections.emptyList();
		// Kept outside the try so the finally block can close whatever session was opened, and
		// skip closing when openSession itself failed.
		Session session = null;

		try {
			session = sessionFactory.openSession();
			// A Criteria with no restrictions returns every row mapped to the model's class; the
			// dataModel argument is used only for its getClass().
			resultList = session.createCriteria(dataModel.getClass()).list();
		} catch (HibernateException he) {
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_SEARCH), he);
		} finally {
			// Closing before returning detaches every loaded entity, so callers must not rely on
			// lazy associations that were not loaded inside this session.
			if ((session != null) && (session.isOpen()))
				session.close();
		}
		return resultList;
	}

	/**
	 * HQLのセレクトクエリをIDを指定して実行する。
	 * 
	 * @param queryName HQLのセレクトクエリのID名 
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByQueryName(final String queryName) 
		throws DbAccessException {
		// A null map means no parameters are bound, and the overload chain ends with a limit of 0,
		// meaning no row limit.
		return selectByQueryName(queryName, null);
	}

	/**
	 * HQLのselect文をIDを指定して実行する。
	 * 
	 * @param queryName HQLのセレクトクエリのID名
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public List<?> selectByQueryName(final String queryName, 
		final Map<String, Object> queryParams) throws DbAccessException {
		// 0 means unlimited, because only a strictly positive maxResults reaches setMaxResults.
		return selectByQueryName(queryName, queryParams, 0);
	}

	/**
	 * HQLのselect文をIDを指定して実行する。
	 * 
	 * @param queryName HQLのセレクトクエリのID名
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @param maxResults 最大取得件数。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public List<?> selectByQueryName(final String queryName, 
		final Map<String, Object> queryParams, final int maxResults) 
		throws DbAccessException {
		
		// Placeholder only: any HibernateException is rethrown, so an empty result returned to
		// callers comes from the query itself.
		List<?> resultList = Collections.emptyList();
		Session session = null;

		try {
			session = sessionFactory.openSession();
			
			// IDからクエリを取得する
			Query query = session.getNamedQuery(queryName);
			
			// クエリパラメータがある場合
			if (queryParams != null) {
				// Mapで渡された情報に従い、バインド変数を設定していく
				for (Entry<String, Object> paramInfo : queryParams.entrySet()) {
					// バインド変数に値を設定
					query.setParameter(paramInfo.getKey(), paramInfo.getValue());
				}
			}
			
			// 最大取得件数が指定されている場合
			if (maxResults > 0) {
				// For example, maxResults 10 caps the result at 10 rows, while 0 or a negative
				// value leaves the query unlimited.
				query.setMaxResults(maxResults);
			}
			
			// クエリを実行
			resultList = query.list();
		} catch (HibernateException he) {
			// The message is built here, so its frame is whatever called this three-argument
			// method, which may be a shorter overload.
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_SEARCH), he);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
		return resultList;
		
	}
	
	/**
	 * HQLのselect文を実行する。
	 * 
	 * @param hql 実行するHQL
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByQuery(final String hql) 
		throws DbAccessException {
		// Runs the HQL text with no parameters and no row limit.
		return selectByQuery(hql, null);
	}

	/**
	 * HQLのselect文を実行する。
	 * 
	 * @param hql 実行するHQL
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public List<?> selectByQuery(final String hql, 
		final Map<String, Object> queryParams) throws DbAccessException {
		return selectByQuery(hql, queryParams, 0);
	}

	/**
	 * HQLのselect文を実行する。
	 * 
	 * @param hql 実行するHQL
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @param maxResults 最大取得件数。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public List<?> selectByQuery(final String hql, 
		final Map<String, Object> queryParams, final int maxResults) 
		throws DbAccessException {
		
		List<?> resultList = Collections.emptyList();
		Session session = null;

		try {
			session = sessionFactory.openSession();
			
			// HQLからクエリを生成する
			Query query = session.createQuery(hql);
			
			// クエリパラメータがある場合
			if (queryParams != null) {
				// Mapで渡された情報に従い、バインド変数を設定していく
				for (Entry<String, Object> paramInfo : queryParams.entrySet()) {
					// バインド変数に値を設定
					query.setParameter(paramInfo.getKey(), paramInfo.getValue());
				}
			}
			
			// 最大取得件数が指定されている場合
			if (maxResults > 0) {
				query.setMaxResults(maxResults);
			}
			
			// クエリを実行
			resultList = query.list();
		} catch (HibernateException he) {
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_SEARCH), he);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
		return resultList;
		
	}
	
	
	/**
	 * 引数に渡されたデータモデルの主キーでデータを抽出する。
	 * 
	 * @param dataModel データモデル
	 * @param primaryKey 抽出に使用する主キー情報
	 * @return 取得した結果のデータ
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public Object selectByPrimaryKey(ITedoriDbAccess dataModel, Serializable primaryKey)
		throws DbAccessException {
		
		Session session = null;
		Object result = null;

		try {
			session = sessionFactory.openSession();
			// session.get returns null when no row has this key, so callers must handle a null
			// result; dataModel supplies only the entity class.
			result = session.get(dataModel.getClass(), primaryKey);
		} catch (HibernateException he) {
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_SEARCH), he);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
		return result;
	}


	/**
	 * Native Queryで指定のSELECT文を実行する。
	 * 
	 * @param sql 実行するSELECT文
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByNativeSql(final String sql) 
		throws DbAccessException {
		// All native-SQL overloads delegate to the four-argument form, filling absent arguments
		// with null and a limit of 0.
		return selectByNativeSql(sql, null, null);
	}

	/**
	 * Native Queryで指定のSELECT文を実行する。
	 * 実行結果は指定のデータモデルに割り当てる。<br>
	 * 
	 * @param sql 実行するSELECT文
	 * @param dataModel 実行結果を割り当てるデータモデル
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByNativeSql(final String sql, 
		ITedoriDbAccess dataModel)
		throws DbAccessException {
		return selectByNativeSql(sql, null, dataModel);
	}

	/**
	 * Native Queryで指定のSELECT文を実行する。
	 * 
	 * @param sql 実行するSELECT文
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByNativeSql(final String sql,
		final Map<String, Object> queryParams)
		throws DbAccessException {
		return selectByNativeSql(sql, queryParams, null);
	}

	/**
	 * Native Queryで指定のSELECT文を実行する。
	 * データモデルが指定された場合、実行結果をそのデータモデルに割り当てる。<br>
	 * 
	 * @param sql 実行するSELECT文
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @param dataModel 実行結果を割り当てるデータモデル
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public List<?> selectByNativeSql(final String sql, 
		final Map<String, Object> queryParams, ITedoriDbAccess dataModel)
		throws DbAccessException {
		return selectByNativeSql(sql, queryParams, dataModel, 0);
	}
	
	/**
	 * Native Queryで指定のSELECT文を実行する。
	 * データモデルが指定された場合、実行結果をそのデータモデルに割り当てる。<br>
	 * 
	 * @param sql 実行するSELECT文
	 * @param queryParams クエリパラメータにセットする情報を格納したMap。
	 * @param dataModel 実行結果を割り当てるデータモデル
	 * @param maxResults 最大取得件数。
	 * @return クエリ実行結果
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public List<?> selectByNativeSql(final String sql, 
		final Map<String, Object> queryParams, ITedoriDbAccess dataModel,
		final int maxResults) throws DbAccessException {
		
		Session session = null;
		List<?> result = Collections.emptyList();
		
		try {
			session = sessionFactory.openSession();
			// The SQL is passed to Derby unchanged; only the named parameters from the map are
			// bound.
			SQLQuery query = session.createSQLQuery(sql);
			
			if (queryParams != null) {
				// Mapで渡された情報に従い、バインド変数を設定していく
				for (Entry<String, Object> paramInfo : queryParams.entrySet()) {
					// バインド変数に値を設定
					query.setParameter(paramInfo.getKey(), paramInfo.getValue());
				}
			}
			
			if (dataModel != null) {
				// Maps each row onto the model's entity class. Without it, Hibernate returns raw
				// column values, one Object[] per row when several columns are selected.
				query.addEntity(dataModel.getClass());
			}
			
			// 最大取得件数が指定されている場合
			if (maxResults > 0) {
				query.setMaxResults(maxResults);
			}
			
			// クエリを実行
			result = query.list();
		} catch (HibernateException he) {
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_SEARCH), he);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
		return result;
	}
	
	
	

	/**
	 * データモデル単位でトランザクションを処理する。<br>
	 * リスト内のデータモデルを一つのトランザクションで登録・更新・削除し、<br>
	 * 失敗した場合はロールバックする。<br>
	 * 
	 * @param targetDataModelList トランザクション情報リスト
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public void executeTransactionByModel(List<TransactionalDataModel> targetDataModelList)
		throws DbAccessException {
		Session session = null;
		Transaction transaction = null;

		try {
			session = sessionFactory.openSession();
			// One transaction covers the whole list, so the models are applied in list order and
			// become visible together at commit.
			transaction = session.beginTransaction();
			
			for (TransactionalDataModel targetDataModel: targetDataModelList) {
				executeDataModel(targetDataModel, session);
			}
				
			// Reached only after every item ran without throwing; an empty list simply commits
			// nothing.
			transaction.commit();
		} catch (Exception e) {
			// transaction stays null when openSession or beginTransaction failed, so there is
			// nothing to roll back in that case.
			if (transaction != null)
				transaction.rollback();
			// Catching Exception and not only HibernateException means runtime errors from the
			// model objects also cause rollback and are wrapped.
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_TRUNSACTION), e);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
	}
	
	/**
	 * トランザクションを処理する。（名前付きクエリのみ実行のケース）<br>
	 * 名前を指定して取得したクエリを一つのトランザクションで実行し、<br>
	 * 失敗した場合はロールバックする。<br>
	 * 
	 * @param targetQueryNameList トランザクション情報リスト
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	public void executeTransactionByQueryName(List<TransactionalQueryNameInfo> targetQueryNameList)
		throws DbAccessException {
		Session session = null;
		Transaction transaction = null;

		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			
			for (TransactionalQueryNameInfo queryInfo: targetQueryNameList) {
				// Each named query runs as an update or delete through executeUpdate, and the
				// affected row counts are discarded.
				executeNamedQuery(queryInfo, session);
			}
				
			transaction.commit();
		} catch (Exception e) {
			if (transaction != null)
				transaction.rollback();
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_TRUNSACTION), e);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
	}

	/**
	 * トランザクションを処理する。（HQLの利用のケース）<br>
	 * 指定されたHQLを一つのトランザクションで実行し、<br>
	 * 失敗した場合はロールバックする。<br>
	 * 
	 * @param targetQueryList トランザクション情報リスト
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public void executeTransactionByQuery(List<TransactionalQueryInfo> targetQueryList)
		throws DbAccessException {
		Session session = null;
		Transaction transaction = null;

		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			
			for (TransactionalQueryInfo queryInfo: targetQueryList) {
				// Items are HQL update or delete statements; a select statement here would fail in
				// executeUpdate and roll back the batch.
				executeQuery(queryInfo, session);
			}
				
			transaction.commit();
		} catch (Exception e) {
			if (transaction != null)
				transaction.rollback();
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_TRUNSACTION), e);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
	}

	/**
	 * トランザクションを処理する。<br>
	 * リスト内の各トランザクション情報を種類に応じて一つのトランザクションで実行する。<br>
	 * <ul>
	 * <li>{@link TransactionalDataModel}：データモデルの登録・更新・削除</li>
	 * <li>{@link TransactionalQueryInfo}：HQLの実行</li>
	 * <li>それ以外：名前付きクエリの実行</li>
	 * </ul>
	 * 
	 * @param targetTransactionList トランザクション情報リスト
	 * @throws DbAccessException SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public void executeTransaction(List<ITedoriTransaction> targetTransactionList)
		throws DbAccessException {
		Session session = null;
		Transaction transaction = null;

		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			
			for (ITedoriTransaction targetTransaction: targetTransactionList) {
				
				// Dispatch is by runtime type and keeps list order, so data-model changes and
				// queries can be mixed in one transaction.
				if (targetTransaction instanceof TransactionalDataModel) {
					executeDataModel((TransactionalDataModel)targetTransaction, session);
				} else if (targetTransaction instanceof TransactionalQueryInfo) {
					executeQuery((TransactionalQueryInfo)targetTransaction, session);	
				} else {
					// Any item that is neither of the two types above is cast to
					// TransactionalQueryNameInfo. Another implementer throws ClassCastException,
					// which the catch turns into a rollback and a DbAccessException.
					executeNamedQuery((TransactionalQueryNameInfo)targetTransaction, session);
				}
			}
				
			transaction.commit();
		} catch (Exception e) {
			if (transaction != null)
				transaction.rollback();
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_TRUNSACTION), e);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}
	}

	/**
	 * トランザクションを実行する。（単一のトランザクションの場合）
	 * @param dataModel 対象のデータモデル
	 * @param transactionType トランザクション種別
	 */
	public void executeTransaction(ITedoriDbAccess dataModel, 
			TransactionType transactionType) {
		
		// Wraps the single model in a one-element list, so it gets the same one-transaction and
		// rollback behaviour as executeTransactionByModel.
		TransactionalDataModel transactionModel = 
			new TransactionalDataModel(dataModel, transactionType);
		
		List<TransactionalDataModel> transactionModelList = 
			new ArrayList<TransactionalDataModel>();
		transactionModelList.add(transactionModel);
		
		executeTransactionByModel(transactionModelList);
	}
	
	/**
	 * SQLを使用したクエリの実行を行う。
	 * @param targetQueryList トランザクション情報リスト
	 * @throws DbAccessException Native SQL実行時に例外スロー
	 */
	@SuppressWarnings("unchecked")
	public void executeTransactonByNativeSql(List<TransactionalNativeQueryInfo> targetQueryList)
		throws DbAccessException {
		
		Session session = null;
		Transaction transaction = null;

		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			
			for (TransactionalNativeQueryInfo queryInfo: targetQueryList) {
				// One SQLQuery is built per list item, and all of them share the session and
				// transaction opened above.
				SQLQuery query = session.createSQLQuery(queryInfo.getSql());
		
				// クエリパラメータがある場合
				if (queryInfo.getQueryParams() != null) {
					// Mapで渡された情報に従い、バインド変数を設定していく
					for (Entry<String, Object> paramInfo : queryInfo.getQueryParams().entrySet()) {
						// バインド変数に値を設定
						query.setParameter(paramInfo.getKey(), paramInfo.getValue());
					}
				}
				
				// Each statement executes immediately, but its effect is committed only when the
				// loop finishes without an exception.
				query.executeUpdate();
			}
				
			transaction.commit();
		} catch (Exception e) {
			if (transaction != null)
				transaction.rollback();
			throw new DbAccessException(getErrorMessage(ERROR_MESSAGE_TRUNSACTION), e);
		} finally {
			if ((session != null) && (session.isOpen()))
				session.close();
		}		
	}
	
	/*
	 * Sequence表連番値を更新する
	 * ※本メソッドを実行するときは注意が必要。このメソッドはトランザクションを
	 * 使用しているので、本メソッドの使用前にトランザクションを使用している
	 * 場合は、注意しなければいけない。
	 */
	public synchronized Integer getSequenceValue(String sequenceName) {
		// 現在のシーケンス値を取得
		TSequence sequenceModel = new TSequence(sequenceName);
		// Reads the current row in its own short session; sequenceName must name an existing row
		// in the sequence table.
		TSequence sequenceCurrent = 
			(TSequence)selectByPrimaryKey(sequenceModel, sequenceModel.getId());
		
		// 連番値をインクリメントする
		sequenceCurrent.setSequenceCount(sequenceCurrent.getSequenceCount() + 1);

		// シーケンス表を更新する
		TransactionalDataModel transactionModel = 
			new TransactionalDataModel(sequenceCurrent, TransactionType.UPDATE);
		
		List<TransactionalDataModel> transactionModelList = 
			new ArrayList<TransactionalDataModel>();
		transactionModelList.add(transactionModel);
		
		// The read above and this update use separate sessions; synchronized only keeps other
		// callers on this DbAccess instance from interleaving between them.
		executeTransactionByModel(transactionModelList);
		
		// 最新の連番値を返す
		return sequenceCurrent.getSequenceCount();
	}
	
	/**
	 * 受信したトランザクションモデルの実行を行う。<br>
	 * 
	 * @param dataModelInfo トランザクションモデル
	 * @param session 使用するセッション
	 */
	private void executeDataModel(TransactionalDataModel dataModelInfo, 
		Session session) {
		
		ITedoriDbAccess dataModel = dataModelInfo.getDataModel();
		// Loads the persistent copy for every transaction type. INSERT ignores it, while UPDATE
		// and DELETE require a row with this id to exist.
		Object result = session.get(dataModel.getClass(), dataModel.getIdData());
		
		switch (dataModelInfo.getTransactionType()) {
		case INSERT:
			// Saves the caller's object itself, which becomes attached to this session.
			session.save(dataModel);
			break;
		case UPDATE:
			((ITedoriDbAccess)result).copyValueExceptId(dataModel);
			// update is requested only when Hibernate detects a change in the session.
			if (session.isDirty())
				session.update(result);
			break;
		case INSERT_OR_UPDATE:
			// Chooses the path by existence: no row with this id means insert, and an existing row
			// is updated in place.
			if (result == null) {
				/*
				 * 登録データがない場合は、新規登録を行う。
				 */
				session.save(dataModel);
			} else {
				/*
				 * 登録データがある場合は、データの更新を行うのみ
				 */
				((ITedoriDbAccess)result).copyValueExceptId(dataModel);
				if (session.isDirty())
					session.update(result);
			}
			break;
		case DELETE:
			// Deletes the loaded instance, not the caller's object, so only the id of the passed
			// model matters.
			session.delete(result);
			break;
		default:
			// Any other transaction type leaves the database unchanged.
			break;
		}
	}

	/**
	 * Runs a named query declared in the mapping as an update or delete inside the caller's
	 * session and transaction; committing and rolling back are left to the caller.
	 */
	private void executeNamedQuery(TransactionalQueryNameInfo queryNameInfo, Session session) {
		
		Query query = session.getNamedQuery(queryNameInfo.getQueryName());
		
		// クエリパラメータがある場合
		if (queryNameInfo.getQueryParams() != null) {
			// Mapで渡された情報に従い、バインド変数を設定していく
			for (Entry<String, Object> paramInfo : queryNameInfo.getQueryParams().entrySet()) {
				// バインド変数に値を設定
				query.setParameter(paramInfo.getKey(), paramInfo.getValue());
			}
		}
		
		query.executeUpdate();
	}
	
	/**
	 * Same as executeNamedQuery, except that the HQL text is carried in the info object and parsed
	 * here.
	 */
	private void executeQuery(TransactionalQueryInfo queryInfo, Session session) {
		
		Query query = session.createQuery(queryInfo.getHql());
		
		// クエリパラメータがある場合
		if (queryInfo.getQueryParams() != null) {
			// Mapで渡された情報に従い、バインド変数を設定していく
			for (Entry<String, Object> paramInfo : queryInfo.getQueryParams().entrySet()) {
				// バインド変数に値を設定
				query.setParameter(paramInfo.getKey(), paramInfo.getValue());
			}
		}
		
		query.executeUpdate();
	}
	
	/**
	 * 呼び出し元関数の関数名を取得する。
	 * @return 呼び出し元関数の関数名を取得する
	 */
	private String getCallerName() {
		// A new Throwable captures the current call stack without being thrown.
		StackTraceElement[] trace = 
			new Throwable().getStackTrace();
		// Frame 0 is this method, 1 is getErrorMessage and 2 is the DbAccess method that caught
		// the exception, so frame 3 is whatever called that method.
		String className = trace[3].getClassName();
		String methodName = trace[3].getMethodName();
		// For example, britelin.historyimporttool.dbaccess.DbAccess#selectByQuery() when the
		// three-argument selectByQuery was reached through a shorter overload.
		return className + "#" + methodName + "()";
	}
	

	/**
	 * 例外がスローされた時のエラーメッセージを生成する。
	 * @param message　基メッセージ
	 * @return　実際にスローされたエラーメッセージ
	 */
	private String getErrorMessage(String message) {
		String callerName = getCallerName();
		// For example: "An error occurred while searching data. at
		// britelin.historyimporttool.dbaccess.DbAccess#selectByQuery()".
		String errorMessage = message + " at " + callerName;
		return errorMessage;
	}
	

}
