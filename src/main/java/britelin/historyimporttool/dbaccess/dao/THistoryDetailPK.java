package britelin.historyimporttool.dbaccess.dao;

import britelin.historyimporttool.dbaccess.dao.base.BaseTHistoryDetailPK;

/**
 * This composite key combines a detail type with its owning THistory. The id of that THistory
 * supplies history_seq.
 */
public class THistoryDetailPK extends BaseTHistoryDetailPK{
	private static final long serialVersionUID = 1L;
	/**
	 * Default constructor
	 */
	public THistoryDetailPK(){
		super();
	}

	/**
	 * Constructor with detailType and historySeq
	 * 
	 * @param detailType タスク別固有項目種類
	 * @param historySeq 履歴シーケンス
	 */
	public THistoryDetailPK(Short detailType, britelin.historyimporttool.dbaccess.dao.THistory historySeq){
		super(detailType, historySeq);
	}
}
