/*
 * Pairs one head SGBOMItemResult with a list of item results; bom starts null while items starts
 * as an empty list.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SGBOMResult implements Serializable{
	
	private SGBOMItemResult bom;
	
	private List<SGBOMItemResult> items = new ArrayList<SGBOMItemResult>();

	public SGBOMItemResult getBom() {
		return bom;
	}

	public void setBom(SGBOMItemResult bom) {
		this.bom = bom;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this result.
	 */
	public List<SGBOMItemResult> getItems() {
		return items;
	}

	public void setItems(List<SGBOMItemResult> items) {
		this.items = items;
	}

}
