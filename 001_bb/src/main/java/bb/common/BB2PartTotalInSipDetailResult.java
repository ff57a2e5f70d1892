package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The quantity of a part in ship in process, with the items that make it up.
 */
public class BB2PartTotalInSipDetailResult extends BB2PartBasicInfo implements Serializable {

	private BigDecimal totalInSip = BigDecimal.ZERO;
	/**
	 * A raw list that starts empty. setDetails replaces it and may store null, and nothing here
	 * checks the element type.
	 */
	private ArrayList details = new ArrayList();

	public BB2PartTotalInSipDetailResult() {
	}

	public BigDecimal getTotalInSip() {
		return totalInSip;
	}

	public void setTotalInSip(BigDecimal totalInSip) {
		this.totalInSip = totalInSip;
	}

	public ArrayList getDetails() {
		return details;
	}

	public void setDetails(ArrayList details) {
		this.details = details;
	}
}
