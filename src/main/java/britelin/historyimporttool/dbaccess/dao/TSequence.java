/*
 * Model object for a sequence row keyed by a String id, built on BaseTSequence. copyValueExceptId
 * copies only the sequence count from another TSequence, and getIdData returns the String id as
 * its key.
 */
package britelin.historyimporttool.dbaccess.dao;

import java.io.Serializable;

import britelin.historyimporttool.dbaccess.ITedoriDbAccess;
import britelin.historyimporttool.dbaccess.dao.base.BaseTSequence;

public class TSequence extends BaseTSequence implements ITedoriDbAccess {
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public TSequence(){
		super();
	}
	
	/**
	 * Primary key constructor.
	 */
	public TSequence(java.lang.String id){
		super(id);
	}

	@Override
	public void copyValueExceptId(Object sourceModel) {
		this.setSequenceCount(((TSequence)sourceModel).getSequenceCount());
	}

	@Override
	public Serializable getIdData() {
		return this.getId();
	}
}
