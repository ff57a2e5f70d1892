/*
 * Item list for a contract price that builds its own table and supplies the panes and action
 * manager the shared list asks for. createTable registers five columns from element attributes:
 * part, description, price, discount and comments, in that order. The add-from-quote pane gets the
 * contract name, and the add-BOM dialog gets the contract number and name from the given contract
 * screen.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.ccp.ContractPriceUI;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ContractPriceItemListUI extends bb.gui.sales.ccp.ContractPriceItemListUI
{

	public ContractPriceItemListUI(ContractPriceUI ui) {
		super(ui);
	}

	@Override
	public TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(getTableAttribute());
		table.initExtendColumn();
		return table;
	}
	
	private ArrayList<ElementAttribute> getTableAttribute(){
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		// Each attribute string starts with the inherited prefix; the part column builds a PartPK
		// from pk.partNumber and pk.partType through its two-String constructor and shows it with
		// PartRenderer.
		att.add(HyperElementTable.createClientProperty(prefix+"Object:bb.common.PartPK(java.lang.String,java.lang.String):pk.partNumber+pk.partType", 
				SalesUtil.getString("ContractPriceItemVO.Part"), false, new PartRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"description",
				SalesUtil.getString("ContractPriceItemVO.PartDescription")));
		att.add(HyperElementTable.createClientProperty(prefix+"listPrice",
				SalesUtil.getString("ContractPriceItemVO.Price"), false, new ControlledDecimalRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"discount",
				SalesUtil.getString("ContractPriceItemVO.Discount"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"comments",
				SalesUtil.getString("ContractPriceItemVO.Comments")));
		return att;
	}

	@Override
	public ContractPriceAddFromQuotePane getContractPriceAddFromQuotePane(
			ContractPriceUI ui) {
		return new ContractPriceAddFromQuotePane(
				this, ui.getContractPriceVO().getContractName());
	}

	@Override
	public ClientUI getAddBomUI(ContractPriceUI ui) {
		return AddUI.createAddDialog(new ContractPriceAddBomPane(
				this, ui.getContractPriceVO().getContractNumber(),
				ui.getContractPriceVO().getContractName()),
				SalesUtil.getString("ContractPriceItemListUI.2AddBOM"));
	}

    @Override
    public AbstractActionManager getActionManager() {
    	// A new action manager is built on each call, with this list passed in as its list.
    	return new ContractPriceItemActionManager(this);
    }
}
