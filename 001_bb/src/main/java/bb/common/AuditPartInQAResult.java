/*
 * Holds one part's audit row for quality inspection: part number, type and source, several
 * quantities and an NCR number and status. It extends VO and adds plain getters and setters only.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class AuditPartInQAResult extends VO implements Serializable{
	private  String partNumber = "";
	/**
	 * Defaults differ from the other strings here: part type starts as "P/A" and source as
	 * "INVENTORY".
	 */
	private  String partType = "P/A";
	private  String partFrom = "INVENTORY";
	/**
	 * quantity, totalQty and inQAQty all start at zero; nothing in this class keeps them
	 * consistent with one another.
	 */
	private  BigDecimal quantity = BigDecimal.ZERO;
	private  BigDecimal totalQty = BigDecimal.ZERO;
	private  BigDecimal inQAQty = BigDecimal.ZERO;
	private String ncrNumber = "";
	private String ncrStatus = "";
	
	
	
	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}



	public String getNcrNumber() {
		return ncrNumber;
	}




	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
	}

	public BigDecimal getInQAQty() {
		return inQAQty;
	}

	public void setInQAQty(BigDecimal inQAQty) {
		this.inQAQty = inQAQty;
	}

	public String getNcrStatus() {
		return ncrStatus;
	}

	public void setNcrStatus(String ncrStatus) {
		this.ncrStatus = ncrStatus;
	}

	public BigDecimal getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(BigDecimal totalQty) {
		this.totalQty = totalQty;
	}

	
	

}
