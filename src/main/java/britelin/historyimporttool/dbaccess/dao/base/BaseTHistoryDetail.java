/*
 * Holds the state of one t_history_detail row: a composite THistoryDetailPK key plus the
 * detail_data and sensor_log byte arrays. Identity rests only on the key. equals compares keys,
 * and hashCode derives a value from the class name and the key's hash. That hash is cached in the
 * hashCode field until setId clears it. An object whose key is null never equals anything, not
 * even itself, and uses identity hashing.
 */
package britelin.historyimporttool.dbaccess.dao.base;

import java.io.Serializable;

public abstract class BaseTHistoryDetail  implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static String REF = "THistoryDetail";
	public static String PROP_SENSOR_LOG = "SensorLog";
	public static String PROP_DETAIL_DATA = "DetailData";
	public static String PROP_ID = "Id";

	// constructors
	public BaseTHistoryDetail (){
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseTHistoryDetail (
		britelin.historyimporttool.dbaccess.dao.THistoryDetailPK id){

		this.setId(id);
		initialize();
	}

	protected void initialize (){
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. If a computed hash happens to equal
	 * it, the value is simply recomputed on each call.
	 */
	private int hashCode = Integer.MIN_VALUE;

	/** primary key */
	private britelin.historyimporttool.dbaccess.dao.THistoryDetailPK id;

	
	/** detail_data */
	private byte[] detailData;

	/** sensor_log */
	private byte[] sensorLog;

	/**
	 * Return the unique identifier of this class
	 */
	public britelin.historyimporttool.dbaccess.dao.THistoryDetailPK getId(){
		return id;
	}

	/**
	 * Set the unique identifier of this class
	 * 
	 * @param id
	 *                the new ID
	 */
	public void setId(britelin.historyimporttool.dbaccess.dao.THistoryDetailPK id){
		this.id = id;
		// Clearing the cache makes the next hashCode call use the new key.
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Return detail_data
	 */
	public byte[] getDetailData(){
		return detailData;
	}

	/**
	 * Set detail_data
	 * 
	 * @param detailData
	 *                the detail_data
	 */
	public void setDetailData(byte[] detailData){
		this.detailData = detailData;
	}

	/**
	 * Return sensor_log
	 */
	public byte[] getSensorLog(){
		return sensorLog;
	}

	/**
	 * Set sensor_log
	 * 
	 * @param sensorLog
	 *                the sensor_log
	 */
	public void setSensorLog(byte[] sensorLog){
		this.sensorLog = sensorLog;
	}

	@Override
	public boolean equals(Object obj){
		if(null == obj){
			return false;
		}
		if(!(obj instanceof britelin.historyimporttool.dbaccess.dao.THistoryDetail)){
			return false;
		}
		else{
			britelin.historyimporttool.dbaccess.dao.THistoryDetail tHistoryDetail = (britelin.historyimporttool.dbaccess.dao.THistoryDetail)obj;
			// A missing key on either side means not equal, even when both keys are null.
			if(null == this.getId() || null == tHistoryDetail.getId()){
				return false;
			}
			else{
				return (this.getId().equals(tHistoryDetail.getId()));
			}
		}
	}

	@Override
	public int hashCode(){
		// The cache is filled only when a key exists. With a key hash of 42, the result is the
		// hash of the runtime class name plus ":42", for example
		// "britelin.historyimporttool.dbaccess.dao.THistoryDetail:42".
		if(Integer.MIN_VALUE == this.hashCode){
			if(null == this.getId()){
				// Without a key the identity hash is returned and not cached, so setting a key
				// later changes the hash.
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
