/*
 * Composite key for a t_history_detail row, pairing a detail type with the owning THistory. equals
 * requires both parts to be non-null on both sides and equal. The THistory part compares by
 * history id through BaseTHistory.equals. hashCode joins the two parts' hashes into text and
 * caches the result, and the setters do not clear that cached value.
 */
package britelin.historyimporttool.dbaccess.dao.base;

import java.io.Serializable;

public abstract class BaseTHistoryDetailPK implements Serializable {

	private static final long serialVersionUID = 1L;

	// fields
	private Short detailType;
	private britelin.historyimporttool.dbaccess.dao.THistory historySeq;

	// constructors
	public BaseTHistoryDetailPK(){}

	public BaseTHistoryDetailPK(Short detailType, britelin.historyimporttool.dbaccess.dao.THistory historySeq){
		this.setDetailType(detailType);
		this.setHistorySeq(historySeq);}

	// primary key methods
	public Short getDetailType(){
		return detailType;
	}
	public void setDetailType(Short detailType){
		this.detailType = detailType;
	}

	public britelin.historyimporttool.dbaccess.dao.THistory getHistorySeq(){
		return historySeq;
	}

	public void setHistorySeq(britelin.historyimporttool.dbaccess.dao.THistory historySeq){
		this.historySeq = historySeq;
	}

	@Override
	public boolean equals(Object obj){
		if (null == obj)  { return false; }
		if (!(obj instanceof britelin.historyimporttool.dbaccess.dao.THistoryDetailPK)) {
			return false;
		}
		else {
			britelin.historyimporttool.dbaccess.dao.THistoryDetailPK mObj = (britelin.historyimporttool.dbaccess.dao.THistoryDetailPK) obj;
			// A null detail type on either side makes the keys unequal, even when both are null.
			if (null == this.getDetailType() || null == mObj.getDetailType()) {
				return false;
			}
			else{
				if(!this.getDetailType().equals(mObj.getDetailType())){
					return false;
				}
			}
			if (null == this.getHistorySeq() || null == mObj.getHistorySeq()) {
				return false;
			}
			else{
				// THistory equality compares history ids, so the histories must both have non-null
				// ids to match.
				if(!this.getHistorySeq().equals(mObj.getHistorySeq())){
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Integer.MIN_VALUE marks the cache as empty; unlike the row classes, no setter resets it.
	 */
	protected int hashCode = Integer.MIN_VALUE;

	@Override
	public int hashCode(){
		if(Integer.MIN_VALUE == this.hashCode){
			// For detail type 2 and a history whose hash is H, the cached value is the hash of the
			// text "2:H:".
			StringBuilder sb = new StringBuilder();
			if(null == this.getDetailType()){
				// If either part is null, the identity hash is returned and nothing is cached.
				return super.hashCode();
			}
			else {
				sb.append(this.getDetailType().hashCode());
				sb.append(":");
			}
			if(null == this.getHistorySeq()){
				return super.hashCode();
			}
			else {
				sb.append(this.getHistorySeq().hashCode());
				sb.append(":");
			}
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}
}
