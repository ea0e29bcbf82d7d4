/*
 * Entity base holding a string id and an Integer sequence count, whose identity is the id alone.
 * equals and hashCode both read getId, and setId clears the cached hash so that the next hashCode
 * call works it out again from the new id.
 */
package britelin.historyimporttool.dbaccess.dao.base;

public abstract class BaseTSequence implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	// constructors
	public BaseTSequence() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseTSequence(java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; hashCode fills it in once an id is
	 * set.
	 */
	private int hashCode = java.lang.Integer.MIN_VALUE;

	// primary key
	private java.lang.String id;

	public static String REF = "TSequence";
	public static String PROP_SEQUENCE_COUNT = "SequenceCount";
	public static String PROP_ID = "Id";

	public java.lang.String getId() {
		return id;
	}

	/**
	 * Set the unique identifier of this class
	 * 
	 * @param id
	 *            the new ID
	 */
	public void setId(java.lang.String id) {
		this.id = id;
		// Dropping the cached hash keeps hashCode in step with equals after the id changes.
		this.hashCode = java.lang.Integer.MIN_VALUE;
	}

	private java.lang.Integer sequenceCount;

	/**
	 * Return the sequence count
	 */
	public java.lang.Integer getSequenceCount() {
		return sequenceCount;
	}

	/**
	 * Set the sequence count
	 * 
	 * @param sequenceCount
	 *            the sequence count value
	 */
	public void setSequenceCount(java.lang.Integer sequenceCount) {
		this.sequenceCount = sequenceCount;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof britelin.historyimporttool.dbaccess.dao.TSequence))
			return false;
		else {
			britelin.historyimporttool.dbaccess.dao.TSequence tSequence = (britelin.historyimporttool.dbaccess.dao.TSequence) obj;
			// An object with a null id equals nothing, not even itself.
			if (null == this.getId() || null == tSequence.getId())
				return false;
			else
				return (this.getId().equals(tSequence.getId()));
		}
	}

	public int hashCode() {
		if (java.lang.Integer.MIN_VALUE == this.hashCode) {
			// Without an id the identity hash is returned and nothing is cached, so later calls
			// recompute until an id is set.
			if (null == this.getId())
				return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}

}
