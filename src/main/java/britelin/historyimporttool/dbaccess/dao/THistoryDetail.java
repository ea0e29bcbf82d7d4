/*
 * Model object for one t_history_detail row, keyed by a THistoryDetailPK. copyValueExceptId takes
 * both byte-array columns from another THistoryDetail by reference and leaves the key alone.
 * getIdData returns the composite key.
 */
package britelin.historyimporttool.dbaccess.dao;

import java.io.Serializable;

import britelin.historyimporttool.dbaccess.ITedoriDbAccess;
import britelin.historyimporttool.dbaccess.dao.base.BaseTHistoryDetail;

public class THistoryDetail extends BaseTHistoryDetail implements ITedoriDbAccess {

	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor
	 */
	public THistoryDetail(){
		super();
	}
	/**
	 * Constructor for primary key
	 */
	public THistoryDetail(britelin.historyimporttool.dbaccess.dao.THistoryDetailPK id){
		super(id);
	}

	@Override
	public void copyValueExceptId(Object sourceModel) {
		this.setSensorLog(((THistoryDetail)sourceModel).getSensorLog());
		this.setDetailData(((THistoryDetail)sourceModel).getDetailData());
	}

	@Override
	public Serializable getIdData() {
		return this.getId();
	}
}
