package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The quantity of a part in ship in transit, with the items that make it up.
 */
public class BB2PartTotalInSitDetailResult extends BB2PartBasicInfo implements Serializable {

	private BigDecimal totalInSit = BigDecimal.ZERO;
	/**
	 * A raw list that starts empty. setDetails replaces it and may store null, and nothing here
	 * checks the element type.
	 */
	private ArrayList details = new ArrayList();

	public BB2PartTotalInSitDetailResult() {
	}

	public BigDecimal getTotalInSit() {
		return totalInSit;
	}

	public void setTotalInSit(BigDecimal totalInSit) {
		this.totalInSit = totalInSit;
	}

	public ArrayList getDetails() {
		return details;
	}

	public void setDetails(ArrayList details) {
		this.details = details;
	}
}
