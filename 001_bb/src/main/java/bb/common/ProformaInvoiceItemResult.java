/*
 * Carries one proforma invoice line: its key, part and order references, quantities and prices,
 * and free-text fields. Fields start with non-null defaults, so an unfilled line reads as empty
 * strings and zero amounts rather than null. The full constructor replaces most of them at once,
 * and the setters cover the rest.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No equals or hashCode override, so two lines with the same pk are still different objects in a
 * set or map.
 */
public class ProformaInvoiceItemResult implements Serializable{
	/**
	 * The only field with no default; it stays null after the no-argument constructor.
	 */
	private ProformaInvoiceItemPK pk;
	private String pfInvoiceItemNumber = ""; 
	private String partNumber  = ""; 
	/**
	 * Two text fields default to fixed labels instead of empty strings; the full constructor
	 * overwrites both.
	 */
	private String partType = "P/A"; 
	private String partFrom = "INVENTORY";
	private String description = ""; 
	private String purchaseOrderNumber = ""; 
	/**
	 * Amounts default to BigDecimal.ZERO, so arithmetic on an unfilled line does not meet null.
	 * arNet is stored as given and is not worked out from quantity, listPrice and discount here.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private String unit = ""; 
	private BigDecimal qtyShipped = BigDecimal.ZERO;
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal arNet = BigDecimal.ZERO;
	/**
	 * mfg, mpn, itemComments, itemPrivateNotes and hsCode are not constructor parameters, so they
	 * keep "" unless their setters are called.
	 */
	private String mfg = ""; 
	private String mpn = ""; 
	private String itemComments = ""; 
	private String itemPrivateNotes = ""; 	
	private String hsCode = ""; 
	
	public ProformaInvoiceItemResult() {
		super();
	}
	
	public ProformaInvoiceItemResult(ProformaInvoiceItemPK pk, 
			String pfInvoiceItemNumber, 
			String partNumber, 
			String partType, 
			String partFrom, 
			String description, 
			String purchaseOrderNumber,
			BigDecimal quantity,
			String unit,
			BigDecimal qtyShipped,
			BigDecimal listPrice,
			BigDecimal discount,
			BigDecimal arNet) {
		// Each argument is stored as passed, so a null argument replaces the non-null default; for
		// example, passing null for quantity leaves getQuantity returning null, not zero.
		super();
		this.pk = pk;
		this.pfInvoiceItemNumber = pfInvoiceItemNumber;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.description = description;
		this.purchaseOrderNumber = purchaseOrderNumber;
		this.quantity = quantity;
		this.unit = unit;
		this.qtyShipped = qtyShipped;
		this.listPrice = listPrice;
		this.discount = discount;
		this.arNet = arNet;
	}

	public ProformaInvoiceItemPK getPk() {
		return pk;
	}

	public void setPk(ProformaInvoiceItemPK pk) {
		this.pk = pk;
	}

	public String getPfInvoiceItemNumber() {
		return pfInvoiceItemNumber;
	}

	public void setPfInvoiceItemNumber(String pfInvoiceItemNumber) {
		this.pfInvoiceItemNumber = pfInvoiceItemNumber;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}

	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public String getHsCode() {
		return hsCode;
	}

	public void setHsCode(String hsCode) {
		this.hsCode = hsCode;
	}

	public String getMfg() {
		return mfg;
	}

	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	public String getMpn() {
		return mpn;
	}

	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}

	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
	}
		
}
