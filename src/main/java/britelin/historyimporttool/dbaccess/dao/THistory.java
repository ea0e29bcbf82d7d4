/*
 * Model object for one t_history row, taking its fields and accessors from BaseTHistory and adding
 * the ITedoriDbAccess operations. copyValueExceptId copies every data field from another THistory
 * but leaves the id, so an existing object can take imported values while keeping its key.
 * getIdData exposes the Integer id as that key. Because BaseTHistory's equals and hashCode depend
 * only on the id, copying values does not change equality or the cached hash.
 */
package britelin.historyimporttool.dbaccess.dao;

import java.io.Serializable;

import britelin.historyimporttool.dbaccess.ITedoriDbAccess;
import britelin.historyimporttool.dbaccess.dao.base.BaseTHistory;

public class THistory extends BaseTHistory implements ITedoriDbAccess{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public THistory(){
		super();
	}
	
	/**
	 * Primary key constructor.
	 */
	public THistory(java.lang.Integer id){
		super(id);
	}

	/**
	 * 必須項目を指定するコンストラクタ
	 * @param id 履歴シーケンス
	 * @param executeDate 実行日時
	 * @param taskType 業務種類
	 * @param judgment 判定結果
	 * @param tester 検査者名
	 * @param monitorMaker モニターメーカー
	 * @param monitorModel モニター機種
	 * @param monitorSerialNo モニターシリアル
	 * @param deleteFlg 削除フラグ
	 * @param judgmentExceptionFlg 判定例外フラグ
	 * @param commonDetailData 共通詳細データ
	 */
	public THistory(java.lang.Integer id, java.util.Date executeDate,
		java.lang.Short taskType,java.lang.Short judgment, java.lang.String tester, 
		java.lang.String monitorMaker, java.lang.String monitorModel, java.lang.String monitorSerialNo, 
		java.lang.String deleteFlg, java.lang.String judgmentExceptionFlg, 
		byte[] commonDetailData){
		// Only the fields the base constructor names are set here; taskSeq, testName,
		// qcGuidelineId, calNo, calName, errorCode, errorInfo and qcGuidelineShortName stay null.
		super(id, executeDate, taskType, judgment, tester,
				monitorMaker, monitorModel,
				monitorSerialNo, deleteFlg,
				judgmentExceptionFlg,
				commonDetailData);
	}

	@Override
	public void copyValueExceptId(Object sourceModel) {
		// Each line casts the argument, so anything other than a THistory throws
		// ClassCastException, and a null argument throws NullPointerException.
		this.setExecuteDate(((THistory)sourceModel).getExecuteDate());
		this.setTaskType(((THistory)sourceModel).getTaskType());
		this.setTaskSeq(((THistory)sourceModel).getTaskSeq());
		this.setTestName(((THistory)sourceModel).getTestName());
		this.setJudgment(((THistory)sourceModel).getJudgment());
		this.setQcGuidelineId(((THistory)sourceModel).getQcGuidelineId());
		this.setTester(((THistory)sourceModel).getTester());
		this.setMonitorMaker(((THistory)sourceModel).getMonitorMaker());
		this.setMonitorModel(((THistory)sourceModel).getMonitorModel());
		this.setMonitorSerialNo(((THistory)sourceModel).getMonitorSerialNo());
		this.setCalNo(((THistory)sourceModel).getCalNo());
		this.setCalName(((THistory)sourceModel).getCalName());
		this.setDeleteFlg(((THistory)sourceModel).getDeleteFlg());
		this.setJudgmentExceptionFlg(((THistory)sourceModel).getJudgmentExceptionFlg());
		// The setter stores the array reference as given, so both objects then share the same byte
		// array.
		this.setCommonDetailData(((THistory)sourceModel).getCommonDetailData());
		this.setErrorCode(((THistory)sourceModel).getErrorCode());
		this.setErrorInfo(((THistory)sourceModel).getErrorInfo());
		this.setQcGuidelineShortName(((THistory)sourceModel).getQcGuidelineShortName());
	}

	@Override
	public Serializable getIdData() {
		// The key is the Integer history id, and it is null for an object built without one.
		return this.getId();
	}
}
