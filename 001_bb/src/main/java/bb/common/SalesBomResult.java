/*
 * Holds a bill's header in a Serializable bean: its BillPK, part source, saleable flag, revision,
 * unit and text fields, with the same defaults as SalesBomItemResult. It also carries a raw Set of
 * items.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SalesBomResult implements Serializable {

	/**
	 * Has no default and stays null until it is set.
	 */
	private BillPK billPk;
	private String billPartFrom = "INVENTORY";
	private String saleable = "NO";
	private String revision = "";
	private String unit = "EA";
	private String description = "";
	private String hold = "";
	private String drawing = "";
	/**
	 * A raw Set that starts empty. getItems returns the live set, so adding to it changes this
	 * object, and setItems replaces it outright, even with null.
	 */
	private Set items = new HashSet();

	public BillPK getBillPk() {
		return billPk;
	}

	public String getBillPartFrom() {
		return billPartFrom;
	}

	public String getSaleable() {
		return saleable;
	}

	public String getRevision() {
		return revision;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return description;
	}

	public String getHold() {
		return hold;
	}

	public String getDrawing() {
		return drawing;
	}


	public Set getItems() {
		return items;
	}

	public void setBillPk(BillPK billPk) {
		this.billPk = billPk;
	}

	public void setBillPartFrom(String billPartFrom) {
		this.billPartFrom = billPartFrom;
	}

	public void setSaleable(String saleable) {
		this.saleable = saleable;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}


	public void setItems(Set items) {
		this.items = items;
	}

}
