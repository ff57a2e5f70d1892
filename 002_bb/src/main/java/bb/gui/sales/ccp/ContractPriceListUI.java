/*
 * Defines the table shared by the contract price lists: seven columns from contract number to
 * status. Rows whose status is CLOSED are drawn struck through. Row actions go to
 * ContractPriceActionManager, and which rows to load is left to subclasses.
 */
package bb.gui.sales.ccp;

import bb.common.ContractPriceVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of customer contract prices (ContractPriceVO rows); subclasses say which to read.
 */
@SuppressWarnings("serial")
public abstract class ContractPriceListUI extends AbstractListUI {

	protected AbstractActionManager createActionManager() {
		return new ContractPriceActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("ContractPriceListUI.ReturnText");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column reads the named property of the row through the inherited prefix; the
		// renderer chosen sets alignment or date display.
		attributes.add(HyperElementTable.createClientProperty(prefix + "contractNumber", SalesUtil.getString("ContractPriceVO.ContractNumber"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "contractName", SalesUtil.getString("ContractPriceVO.ContractName")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "currency", SalesUtil.getString("ContractPriceVO.Currency"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "startDate", SalesUtil.getString("ContractPriceVO.StartDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "expireDate", SalesUtil.getString("ContractPriceVO.ExpireDate"), false, new DateRenderer()));
		ElementAttribute description = HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("ContractPriceVO.Description"));
		// The description column is the only one marked to take the table's spare width.
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("ContractPriceVO.Status"), false, new StatusRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		// The filter is asked once per row. The comparison is exact: a status of "closed" in lower
		// case, a null status, or an object that is not a ContractPriceVO is drawn normally.
		table.setStrikethroughFilter(new StrikethroughFilter() {
			public boolean needStrikethrough(Object obj) {
				return obj instanceof ContractPriceVO && "CLOSED".equals(((ContractPriceVO) obj).getStatus());
			}
		});
		return table;
	}
}
