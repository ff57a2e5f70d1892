/*
 * A serializable value object for one shopping-cart line, holding part number, type, source,
 * revision, quantity, required date and description, each with a plain getter and setter and no
 * validation.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ShoppingCartItem implements Serializable{
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * These defaults apply to the no-argument constructor: part type "P/A", source "INVENTORY",
	 * empty revision and zero quantity, while part number and description stay null until set.
	 */
	private String partNumber = null;
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String rev = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	/**
	 * Evaluated each time an item is constructed, so every item gets its own date from
	 * BB2Util.getDateAfter(30, 5).
	 */
	private Date dateRequired = BB2Util.getDateAfter(30, 5);
	private String description = null;
		
	public ShoppingCartItem() {
	}
	
	public ShoppingCartItem(String partNumber, String partType, String partFrom, BigDecimal quantity, String description) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.quantity = quantity;
		this.description = description;
		// Repeats the call the field initializer already made, while the other arguments are
		// stored exactly as given, null included.
		dateRequired = BB2Util.getDateAfter(30, 5);
	}
	
	public String getPartNumber() {
		return partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public String getDescription() {
		return description;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getRev() {
		return rev;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
}
