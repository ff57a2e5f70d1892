package bb.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sort of a list query: the keys are the sort expressions in order, the values "asc" or
 * "desc". BaseDao writes it into the query's order by clause.
 */
public class OrderBy implements Serializable {

	/**
	 * LinkedHashMap keeps insertion order, so the first key put sorts first. A map passed to
	 * setOrderBy keeps its own order instead.
	 */
	private Map<String, String> orderBy = new LinkedHashMap<String, String>();

	public OrderBy() {
	}

	public Map<String, String> getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Map<String, String> orderBy) {
		this.orderBy = orderBy;
	}
}
