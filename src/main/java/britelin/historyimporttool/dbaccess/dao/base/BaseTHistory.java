package britelin.historyimporttool.dbaccess.dao.base;

import java.io.Serializable;

/**
 * This class holds every t_history column. Equality and hashing depend on the id alone.
 */
public abstract class BaseTHistory  implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The PROP_ values match the getter and setter suffixes, for example "TaskSeq" for getTaskSeq.
	 */
	public static String REF = "THistory";
	public static String PROP_TASK_SEQ = "TaskSeq";
	public static String PROP_TEST_NAME = "TestName";
	public static String PROP_COMMON_DETAIL_DATA = "CommonDetailData";
	public static String PROP_EXECUTE_DATE = "ExecuteDate";
	public static String PROP_JUDGMENT_EXCEPTION_FLG = "JudgmentExceptionFlg";
	public static String PROP_ERROR_INFO = "ErrorInfo";
	public static String PROP_JUDGMENT = "Judgment";
	public static String PROP_QC_GUIDELINE_SHORT_NAME = "QcGuidelineShortName";
	public static String PROP_DELETE_FLG = "DeleteFlg";
	public static String PROP_MONITOR_MAKER = "MonitorMaker";
	public static String PROP_QC_GUIDELINE_ID = "QcGuidelineId";
	public static String PROP_CAL_NO = "CalNo";
	public static String PROP_MONITOR_MODEL = "MonitorModel";
	public static String PROP_MONITOR_SERIAL_NO = "MonitorSerialNo";
	public static String PROP_ID = "Id";
	public static String PROP_ERROR_CODE = "ErrorCode";
	public static String PROP_TASK_TYPE = "TaskType";
	public static String PROP_TESTER = "Tester";
	public static String PROP_CAL_NAME = "CalName";


	// constructors
	public BaseTHistory (){
		// initialize() is a hook that runs last in every constructor, so an override already sees
		// the fields set by that constructor.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseTHistory (java.lang.Integer id){
		this.setId(id);
		initialize();
	}

	/**
	 * Constructor for required fields
	 */
	public BaseTHistory (
		java.lang.Integer id,
		java.util.Date executeDate,
		java.lang.Short taskType,
		java.lang.Short judgment,
		java.lang.String tester,
		java.lang.String monitorMaker,
		java.lang.String monitorModel,
		java.lang.String monitorSerialNo,
		java.lang.String deleteFlg,
		java.lang.String judgmentExceptionFlg,
		byte[] commonDetailData){

		this.setId(id);
		this.setExecuteDate(executeDate);
		this.setTaskType(taskType);
		this.setJudgment(judgment);
		this.setTester(tester);
		this.setMonitorMaker(monitorMaker);
		this.setMonitorModel(monitorModel);
		this.setMonitorSerialNo(monitorSerialNo);
		this.setDeleteFlg(deleteFlg);
		this.setJudgmentExceptionFlg(judgmentExceptionFlg);
		this.setCommonDetailData(commonDetailData);
		initialize();
	}

	protected void initialize (){}

	/**
	 * Integer.MIN_VALUE means no hash has been cached yet.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private java.lang.Integer id;

	// fields
	private java.util.Date executeDate;
	/**
	 * These Java types follow the column types: smallint maps to Short, int to Integer, char and
	 * varchar to String, and blob to byte[].
	 */
	private java.lang.Short taskType;
	private java.lang.Integer taskSeq;
	private java.lang.String testName;
	private java.lang.Short judgment;
	private java.lang.Integer qcGuidelineId;
	private java.lang.String tester;
	private java.lang.String monitorMaker;
	private java.lang.String monitorModel;
	private java.lang.String monitorSerialNo;
	private java.lang.Integer calNo;
	private java.lang.String calName;
	private java.lang.String deleteFlg;
	private java.lang.String judgmentExceptionFlg;
	private byte[] commonDetailData;
	private java.lang.String errorCode;
	private java.lang.String errorInfo;
	private java.lang.String qcGuidelineShortName;

	/**
	 * Return the unique identifier of this class
	 */
	public java.lang.Integer getId(){
		return id;
	}

	/**
	 * Set the unique identifier of this class
	 * 
	 * @param id the new ID
	 */
	public void setId(java.lang.Integer id){
		this.id = id;
		// The cache is cleared so the next hashCode() uses the new id. Do not change the id while
		// the object is held in a hash-based collection.
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Return the value associated with the column: execute_date
	 */
	public java.util.Date getExecuteDate(){
		return executeDate;
	}

	/**
	 * Set the value related to the column: execute_date
	 * 
	 * @param executeDate the execute_date value
	 */
	public void setExecuteDate(java.util.Date executeDate){
		this.executeDate = executeDate;
	}

	/**
	 * Return the value associated with the column: task_type
	 */
	public java.lang.Short getTaskType(){
		return taskType;
	}

	/**
	 * Set the value related to the column: task_type
	 * 
	 * @param taskType the task_type value
	 */
	public void setTaskType(java.lang.Short taskType){
		this.taskType = taskType;
	}

	/**
	 * Return the value associated with the column: task_seq
	 */
	public java.lang.Integer getTaskSeq(){
		return taskSeq;
	}

	/**
	 * Set the value related to the column: task_seq
	 * 
	 * @param taskSeq the task_seq value
	 */
	public void setTaskSeq(java.lang.Integer taskSeq){
		this.taskSeq = taskSeq;
	}

	/**
	 * Return the value associated with the column: test_name
	 */
	public java.lang.String getTestName(){
		return testName;
	}

	/**
	 * Set the value related to the column: test_name
	 * 
	 * @param testName the test_name value
	 */
	public void setTestName(java.lang.String testName){
		this.testName = testName;
	}

	/**
	 * Return the value associated with the column: judgment
	 */
	public java.lang.Short getJudgment(){
		return judgment;
	}

	/**
	 * Set the value related to the column: judgment
	 * 
	 * @param judgment the judgment value
	 */
	public void setJudgment(java.lang.Short judgment){
		this.judgment = judgment;
	}

	/**
	 * Return the value associated with the column: qc_guideline_id
	 */
	public java.lang.Integer getQcGuidelineId(){
		return qcGuidelineId;
	}

	/**
	 * Set the value related to the column: qc_guideline_id
	 * 
	 * @param qcGuidelineId the qc_guideline_id value
	 */
	public void setQcGuidelineId(java.lang.Integer qcGuidelineId){
		this.qcGuidelineId = qcGuidelineId;
	}

	/**
	 * Return the value associated with the column: tester
	 */
	public java.lang.String getTester(){
		return tester;
	}

	/**
	 * Set the value related to the column: tester
	 * 
	 * @param tester the tester value
	 */
	public void setTester(java.lang.String tester){
		this.tester = tester;
	}

	/**
	 * Return the value associated with the column: monitor_maker
	 */
	public java.lang.String getMonitorMaker(){
		return monitorMaker;
	}

	/**
	 * Set the value related to the column: monitor_maker
	 * 
	 * @param monitorMaker the monitor_maker value
	 */
	public void setMonitorMaker(java.lang.String monitorMaker){
		this.monitorMaker = monitorMaker;
	}

	/**
	 * Return the value associated with the column: monitor_model
	 */
	public java.lang.String getMonitorModel(){
		return monitorModel;
	}

	/**
	 * Set the value related to the column: monitor_model
	 * 
	 * @param monitorModel the monitor_model value
	 */
	public void setMonitorModel(java.lang.String monitorModel){
		this.monitorModel = monitorModel;
	}

	/**
	 * Return the value associated with the column: monitor_serial_no
	 */
	public java.lang.String getMonitorSerialNo(){
		return monitorSerialNo;
	}

	/**
	 * Set the value related to the column: monitor_serial_no
	 * 
	 * @param monitorSerialNo the monitor_serial_no value
	 */
	public void setMonitorSerialNo(java.lang.String monitorSerialNo){
		this.monitorSerialNo = monitorSerialNo;
	}

	/**
	 * Return the value associated with the column: cal_no
	 */
	public java.lang.Integer getCalNo(){
		return calNo;
	}

	/**
	 * Set the value related to the column: cal_no
	 * 
	 * @param calNo the cal_no value
	 */
	public void setCalNo(java.lang.Integer calNo){
		this.calNo = calNo;
	}

	/**
	 * Return the value associated with the column: cal_name
	 */
	public java.lang.String getCalName(){
		return calName;
	}

	/**
	 * Set the value related to the column: cal_name
	 * 
	 * @param calName the cal_name value
	 */
	public void setCalName(java.lang.String calName){
		this.calName = calName;
	}

	/**
	 * Return the value associated with the column: delete_flg
	 */
	public java.lang.String getDeleteFlg(){
		return deleteFlg;
	}

	/**
	 * Set the value related to the column: delete_flg
	 * 
	 * @param deleteFlg the delete_flg value
	 */
	public void setDeleteFlg(java.lang.String deleteFlg){
		this.deleteFlg = deleteFlg;
	}

	/**
	 * Return the value associated with the column: judgment_exception_flg
	 */
	public java.lang.String getJudgmentExceptionFlg(){
		return judgmentExceptionFlg;
	}

	/**
	 * Set the value related to the column: judgment_exception_flg
	 * 
	 * @param judgmentExceptionFlg the judgment_exception_flg value
	 */
	public void setJudgmentExceptionFlg(java.lang.String judgmentExceptionFlg){
		this.judgmentExceptionFlg = judgmentExceptionFlg;
	}

	/**
	 * Return the value associated with the column: common_detail_data
	 */
	public byte[] getCommonDetailData(){
		return commonDetailData;
	}

	/**
	 * Set the value related to the column: common_detail_data
	 * 
	 * @param commonDetailData the common_detail_data value
	 */
	public void setCommonDetailData(byte[] commonDetailData){
		this.commonDetailData = commonDetailData;
	}

	/**
	 * Return the value associated with the column: error_code
	 */
	public java.lang.String getErrorCode(){
		return errorCode;
	}

	/**
	 * Set the value related to the column: error_code
	 * 
	 * @param errorCode the error_code value
	 */
	public void setErrorCode(java.lang.String errorCode){
		this.errorCode = errorCode;
	}

	/**
	 * Return the value associated with the column: error_info
	 */
	public java.lang.String getErrorInfo(){
		return errorInfo;
	}

	/**
	 * Set the value related to the column: error_info
	 * 
	 * @param errorInfo the error_info value
	 */
	public void setErrorInfo(java.lang.String errorInfo){
		this.errorInfo = errorInfo;
	}

	/**
	 * Return the value associated with the column: qc_guideline_short_name
	 */
	public java.lang.String getQcGuidelineShortName(){
		return qcGuidelineShortName;
	}

	/**
	 * Set the value related to the column: qc_guideline_short_name
	 * 
	 * @param qcGuidelineShortName the qc_guideline_short_name value
	 */
	public void setQcGuidelineShortName(java.lang.String qcGuidelineShortName){
		this.qcGuidelineShortName = qcGuidelineShortName;
	}

	@Override
	public boolean equals(Object obj){
		if(null == obj){
			return false;
		}
		// Only THistory instances can match, so any other subclass of this base is always unequal.
		if(!(obj instanceof britelin.historyimporttool.dbaccess.dao.THistory)){
			return false;
		}
		else{
			britelin.historyimporttool.dbaccess.dao.THistory tHistory = (britelin.historyimporttool.dbaccess.dao.THistory)obj;
			// If either side has a null id, the result is false. An object without an id therefore
			// equals nothing, not even itself.
			if(null == this.getId() || null == tHistory.getId()){
				return false;
			}
			else {
				return (this.getId().equals(tHistory.getId()));
			}
		}
	}

	@Override
	public int hashCode(){
		// The hash is built from the class name and the id hash. For id 5, it is the hash of
		// "britelin.historyimporttool.dbaccess.dao.THistory:5".
		if(Integer.MIN_VALUE == this.hashCode){
			if(null == this.getId()){
				// Without an id, the identity hash is returned and nothing is cached. After setId,
				// the hash will therefore change.
				return super.hashCode();
			}
			else{
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString(){
		return super.toString();
	}
}
