/*
 * Connects the shared manufacturer table to one request for quote line. The line's current
 * manufacturers are read from the line value object. A table row is turned into a new
 * line-manufacturer value object keyed to that line.
 */
package bb.gui.pur.rfq;

import bb.common.RequestForQuoteItemManufacturerPK;
import bb.common.RequestForQuoteItemManufacturerVO;
import bb.common.RequestForQuoteItemVO;
import bb.gui.swing.MfgTable;

import java.util.Collection;

/**
 * The manufacturers of the part of a request for quote line; the checked ones are the line's.
 */
@SuppressWarnings("serial")
public class RFQItemMfgTable extends MfgTable<RequestForQuoteItemVO, RequestForQuoteItemManufacturerVO> {

	public RFQItemMfgTable() {
		super(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<RequestForQuoteItemManufacturerVO> getItemMfgs() {
		return getItemVo().getRequestForQuoteItemManufacturer();
	}

	/**
	 * Returns the ii part of the entry's key; a null itemMfg or key throws.
	 */
	public Short getItemMfgII(RequestForQuoteItemManufacturerVO itemMfg) {
		return itemMfg.getPk().getIi();
	}

	/**
	 * The new key takes the quote number and line number from the current line and the ii from the
	 * row. Name and part number also come from the row, so a row from any line is filed under the
	 * line now being edited.
	 */
	protected RequestForQuoteItemManufacturerVO convertPartMfgToItemMfg(int row) {
		RequestForQuoteItemManufacturerPK pk = new RequestForQuoteItemManufacturerPK();
		pk.setRequestForQuoteNumber(getItemVo().getPk().getRequestForQuoteNumber());
		pk.setRequestForQuoteItemNumber(getItemVo().getPk().getRequestForQuoteItemNumber());
		pk.setIi(getRowPropertyII(row));
		RequestForQuoteItemManufacturerVO itemMfg = new RequestForQuoteItemManufacturerVO();
		itemMfg.setPk(pk);
		itemMfg.setManufacturerName(getRowPropertyMfg(row));
		itemMfg.setManufacturerPartNumber(getRowPropertyMpn(row));
		return itemMfg;
	}
}
