package bb.gui.base;

import java.io.Serializable;

/**
 * A bill (BOM) of a table row: its number and type, shown as one column.
 */
public class BB2BillPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billNumber;

	private String billType;

	public BB2BillPK(String billNumber, String billType) {
		this.billNumber = billNumber;
		this.billType = billType;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public String getBillType() {
		return billType;
	}

	public String toString() {
		// A missing bill number shows as an empty cell, not "null"; the type is never shown.
		return billNumber == null ? "" : billNumber;
	}
}
