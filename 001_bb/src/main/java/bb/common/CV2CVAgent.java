/*
 * Holds four text values and one flag behind plain getters and setters, with no checks and no
 * logic of its own; the text values start empty and the flag starts false.
 */
package bb.common;

import java.io.Serializable;

/**
 * Copies the address oldId to a new address id with the given name and type.
 */
public class CV2CVAgent implements Serializable {

	private String oldId = "";
	private String id = "";
	private String name = "";
	private String type = "";
	/**
	 * The accessor names repeat this spelling, so bean-style lookups by property name must use
	 * slaesAddress exactly.
	 */
	private boolean slaesAddress = false;

	public CV2CVAgent() {
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSlaesAddress() {
		return slaesAddress;
	}

	public void setSlaesAddress(boolean slaesAddress) {
		this.slaesAddress = slaesAddress;
	}
}
