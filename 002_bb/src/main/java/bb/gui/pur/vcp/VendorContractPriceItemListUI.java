/*
 * Column layout for the items of one vendor contract price: createTable registers four columns
 * read from each row by property path, namely part key, list price, discount and comments, and
 * lets comments take spare width. The owning contract window is passed in at construction and kept
 * in contractUI, so subclasses can ask it for the current contract.
 */
package bb.gui.pur.vcp;

import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The items of a vendor contract price, shown in its window; subclasses read the items.
 */
@SuppressWarnings("serial")
public abstract class VendorContractPriceItemListUI extends AbstractListUI {

	/**
	 * Window of the contract whose items are listed; set once in the constructor.
	 */
	protected VendorContractPriceUIInterface contractUI = null;

	public VendorContractPriceItemListUI(VendorContractPriceUIInterface ui) {
		super(false);
		this.contractUI = ui;
	}

	public VendorContractPriceUIInterface getContractUI() {
		return contractUI;
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("ContractPriceUI.ContractItems");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The path names a PartPK built from the row's pk.partNumber and pk.partType, shown by
		// PartRenderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK(java.lang.String,java.lang.String):pk.partNumber+pk.partType",
				SalesUtil.getString("ContractPriceItemVO.Part"), false, new PartRenderer()));
		// prefix comes from the list base class and is put before every property path.
		attributes.add(HyperElementTable.createClientProperty(prefix + "listPrice", SalesUtil.getString("ContractPriceItemVO.Price"), false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "discount", SalesUtil.getString("ContractPriceItemVO.Discount"), false, new RightRenderer()));
		ElementAttribute comments = HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("ContractPriceItemVO.Comments"));
		// Comments is the one column given spare width.
		comments.setExtraWidthAssignable(true);
		attributes.add(comments);
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		// Called after the attributes are registered, the same order the contract list uses.
		table.initExtendColumn();
		return table;
	}
}
