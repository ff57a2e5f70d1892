package bb.common;

import java.io.Serializable;

/**
 * A condition (e.g. " and x.status = 'OPEN'") that the client adds to the next query of a
 * search; BaseDao inserts it into the query's where clause.
 */
public class DynamicSearchFilter implements Serializable {

	private String filter = "";

	public DynamicSearchFilter() {
	}

	/**
	 * The given value is stored as is, so a null here replaces the empty-string default.
	 */
	public DynamicSearchFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
