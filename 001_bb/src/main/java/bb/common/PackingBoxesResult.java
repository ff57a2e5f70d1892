/*
 * Holds one flat row describing a packing box of a proforma invoice: invoice number, box number,
 * customer, an id and name, and status. It defines no equals or hashCode, so two rows with
 * identical values still differ unless they are the same instance.
 */
package bb.common;

import java.io.Serializable;

/**
 * A packing box of a proforma invoice.
 */
public class PackingBoxesResult implements Serializable {

	private String pfInvoiceNumber = "";
	/**
	 * Unlike the string fields, which start empty, the box number starts as null, so check it
	 * before unboxing to int.
	 */
	private Integer packingBoxNumber = null;
	private String customerId = "";
	private String id = "";
	private String name = "";
	private String status = "";

	public PackingBoxesResult() {
	}

	public String getPfInvoiceNumber() {
		return pfInvoiceNumber;
	}

	public void setPfInvoiceNumber(String pfInvoiceNumber) {
		this.pfInvoiceNumber = pfInvoiceNumber;
	}

	public Integer getPackingBoxNumber() {
		return packingBoxNumber;
	}

	public void setPackingBoxNumber(Integer packingBoxNumber) {
		this.packingBoxNumber = packingBoxNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
