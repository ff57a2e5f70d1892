/*
 * Fits the generic manufacturer table to sales order lines. The line's manufacturers come from its
 * SalesOrderItemManufacturer collection, each keyed by a Short ii, and a table row is turned into
 * a new item-manufacturer record on demand.
 */
package bb.gui.sales.so;

import bb.common.SalesOrderItemManufacturerPK;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.gui.swing.MfgTable;

import java.util.Collection;

/**
 * The manufacturers of the part of a sales order line; the checked ones are the line's.
 */
@SuppressWarnings("serial")
public class SOItemMfgTable extends MfgTable<SalesOrderItemVO, SalesOrderItemManufacturerVO> {

	public SOItemMfgTable() {
		super(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<SalesOrderItemManufacturerVO> getItemMfgs() {
		return getItemVo().getSalesOrderItemManufacturer();
	}

	public Short getItemMfgII(SalesOrderItemManufacturerVO itemMfg) {
		return itemMfg.getPk().getIi();
	}

	/**
	 * Builds a new record for the given row. The key reuses the current line's order and item
	 * numbers plus the row's ii, and name and part number come from the row. getItemVo() must
	 * already be set.
	 */
	protected SalesOrderItemManufacturerVO convertPartMfgToItemMfg(int row) {
		SalesOrderItemManufacturerPK pk = new SalesOrderItemManufacturerPK();
		pk.setSalesOrderNumber(getItemVo().getPk().getSalesOrderNumber());
		pk.setSalesOrderItemNumber(getItemVo().getPk().getSalesOrderItemNumber());
		pk.setIi(getRowPropertyII(row));
		SalesOrderItemManufacturerVO itemMfg = new SalesOrderItemManufacturerVO();
		itemMfg.setPk(pk);
		itemMfg.setManufacturerName(getRowPropertyMfg(row));
		itemMfg.setManufacturerPartNumber(getRowPropertyMpn(row));
		return itemMfg;
	}
}
