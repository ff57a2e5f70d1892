/*
 * Links a quote line to the manufacturers of its part through MfgTable, typed by the line and its
 * manufacturer records. The base table supplies the rows and the current line. This class reads
 * the line's stored manufacturers and turns a table row into a new record keyed to that line.
 */
package bb.gui.sales.quote;

import bb.common.QuoteItemManufacturerPK;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemVO;
import bb.gui.swing.MfgTable;

import java.util.Collection;

/**
 * The manufacturers of the part of a quote line; the checked ones are the line's.
 */
@SuppressWarnings("serial")
public class QuoteItemMfgTable extends MfgTable<QuoteItemVO, QuoteItemManufacturerVO> {

	public QuoteItemMfgTable() {
		super(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<QuoteItemManufacturerVO> getItemMfgs() {
		return getItemVo().getQuoteItemManufacturer();
	}

	public Short getItemMfgII(QuoteItemManufacturerVO itemMfg) {
		return itemMfg.getPk().getIi();
	}

	protected QuoteItemManufacturerVO convertPartMfgToItemMfg(int row) {
		QuoteItemManufacturerPK pk = new QuoteItemManufacturerPK();
		pk.setQuoteNumber(getItemVo().getPk().getQuoteNumber());
		pk.setQuoteItemNumber(getItemVo().getPk().getQuoteItemNumber());
		pk.setIi(getRowPropertyII(row));
		QuoteItemManufacturerVO itemMfg = new QuoteItemManufacturerVO();
		itemMfg.setPk(pk);
		itemMfg.setManufacturerName(getRowPropertyMfg(row));
		itemMfg.setManufacturerPartNumber(getRowPropertyMpn(row));
		return itemMfg;
	}
}
