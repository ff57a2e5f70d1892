/*
 * A serializable header for a work-instruction summary: set id, part, revision and description,
 * plus a list of items. The string fields start empty rather than null, part starts null, and
 * items starts as an empty ArrayList, so callers can add to getItems() at once. getItems returns
 * the stored list itself, not a copy, and setItems replaces it outright, even with null.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkInstructionSummaryResult implements Serializable {

	private String setId = "";
	private BB2Part part;
	private String rev = "";
	private String description = "";
	/**
	 * This is a raw List, so element types are checked neither at compile time nor on add.
	 */
	private List items;
	
	public WorkInstructionSummaryResult() {
		this.items = new ArrayList();
	}
	
	public String getSetId() {
		return setId;
	}

	public BB2Part getPart() {
		return part;
	}

	public String getRev() {
		return rev;
	}

	public String getDescription() {
		return description;
	}

	public List getItems() {
		return items;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Default serialization writes items and part along with the strings. Every list element, and
	 * part when it is non-null, must be Serializable, or writing fails with
	 * NotSerializableException.
	 */
	private void readObject(ObjectInputStream ois)
    	throws IOException, ClassNotFoundException {
    	ois.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
    }
}
