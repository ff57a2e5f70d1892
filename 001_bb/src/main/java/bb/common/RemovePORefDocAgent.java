/*
 * Serializable holder pairing a PartPK with the strings poNumber, poiNumber, woNumber, woiNumber,
 * partFrom and action; it has no logic of its own, so each value is read and written only through
 * its getter and setter.
 */
package bb.common;

import java.io.Serializable;

public class RemovePORefDocAgent implements Serializable {
	/**
	 * No constructor is declared, so the implicit one leaves every field null and readers must
	 * handle null for any value never set.
	 */
	private PartPK partPK;
	private String poNumber;
	private String poiNumber;
	private String woNumber;
	private String woiNumber;
	private String partFrom;
	private String action;
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getPoNumber() {
		return poNumber;
	}
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	public PartPK getPartPK() {
		return partPK;
	}
	public void setPartPK(PartPK partPK) {
		this.partPK = partPK;
	}
	public String getPoiNumber() {
		return poiNumber;
	}
	public void setPoiNumber(String poiNumber) {
		this.poiNumber = poiNumber;
	}
	public String getWoNumber() {
		return woNumber;
	}
	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}
	public String getWoiNumber() {
		return woiNumber;
	}
	public void setWoiNumber(String woiNumber) {
		this.woiNumber = woiNumber;
	}
}
