/*
 * Bundles a part's description with two lists that callers fill and read in place.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The part's description with what of it is in QA and on hand.
 */
public class PartInQAResult implements Serializable {

	private String partDescription = "";
	/**
	 * Raw Lists start empty rather than null, so a result with no QA items or stock loops zero
	 * times. The element types are not fixed here, and a setter can replace either list with null.
	 */
	private List partInqaItems = new ArrayList();
	private List partOnhand = new ArrayList();

	public PartInQAResult() {
	}

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public List getPartInqaItems() {
		return partInqaItems;
	}

	public void setPartInqaItems(List partInqaItems) {
		this.partInqaItems = partInqaItems;
	}

	public List getPartOnhand() {
		return partOnhand;
	}

	public void setPartOnhand(List partOnhand) {
		this.partOnhand = partOnhand;
	}
}
