/*
 * Shows the items of one contract price as a table, placed in ContractPriceUI's items tab, with
 * two extra buttons. One opens a dialog that adds items from a quote, the other one that adds them
 * from a BOM. Both buttons read the contract from the owning window when clicked, so they use
 * whatever contract it shows at that moment. Row actions come from ContractPriceItemActionManager;
 * the columns show the part key, description, price, discount and comments.
 */
package bb.gui.sales.ccp;

import bb.gui.AbstractMainUI;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The items of a customer contract price, shown in its detail window; items are added one by one,
 * from a quote or from a BOM. Subclasses read the items.
 */
@SuppressWarnings("serial")
public abstract class ContractPriceItemListUI extends AbstractListUI {

	/**
	 * The owning detail window; its current contract supplies the name and number given to the add
	 * dialogs.
	 */
	private ContractPriceUI ui = null;

	public ContractPriceItemListUI(ContractPriceUI ui) {
		super(false);
		this.ui = ui;
		ListUIOperationButton btnAddFromQuote = new ListUIOperationButton(SalesUtil.getString("ContractPriceItemListUI.2AddFromQuote"));
		btnAddFromQuote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The quote pane is wrapped in an add dialog here and then shown as a tab of the
				// main window.
				AddUI addUI = AddUI.createAddDialog(getContractPriceAddFromQuotePane(ContractPriceItemListUI.this.ui),
						SalesUtil.getString("ContractPriceItemListUI.2AddFromQuote"));
				AbstractMainUI.getInstance().showTab(addUI);
			}
		});
		ListUIOperationButton btnAddBom = new ListUIOperationButton(SalesUtil.getString("ContractPriceItemListUI.2AddBOM"));
		btnAddBom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike the quote path, getAddBomUI already returns the wrapped dialog, so it is
				// shown directly.
				AbstractMainUI.getInstance().showTab(getAddBomUI(ContractPriceItemListUI.this.ui));
			}
		});
		// Both buttons are registered as relation buttons of the list's operation pane.
		getOperationPane().addRelationButton(btnAddFromQuote);
		getOperationPane().addRelationButton(btnAddBom);
	}

	public ContractPriceUI getContractPriceUI() {
		return ui;
	}

	protected AbstractActionManager createActionManager() {
		return new ContractPriceItemActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("ContractPriceUI.ContractItems");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The property path names a PartPK built through its (String,String) constructor from the
		// key's part number and part type, so PartRenderer is handed a part key rather than two
		// separate strings.
		attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK(java.lang.String,java.lang.String):pk.partNumber+pk.partType",
				SalesUtil.getString("ContractPriceItemVO.Part"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("ContractPriceItemVO.PartDescription")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "listPrice", SalesUtil.getString("ContractPriceItemVO.Price"), false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "discount", SalesUtil.getString("ContractPriceItemVO.Discount"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("ContractPriceItemVO.Comments")));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}

	/**
	 * The pane that adds the items of a quote to the contract.
	 */
	public ContractPriceAddFromQuotePane getContractPriceAddFromQuotePane(ContractPriceUI ui) {
		// Only the contract name goes to the quote pane; ui.getContractPriceVO() must already be
		// set, since it is read without a check.
		return new ContractPriceAddFromQuotePane(this, ui.getContractPriceVO().getContractName());
	}

	/**
	 * The dialog that adds the parts of a BOM to the contract.
	 */
	public ClientUI getAddBomUI(ContractPriceUI ui) {
		// The BOM pane receives both the contract number and the name, read from the window's
		// current contract in the same unchecked way.
		return AddUI.createAddDialog(new ContractPriceAddBomPane(this, ui.getContractPriceVO().getContractNumber(), ui.getContractPriceVO().getContractName()),
				SalesUtil.getString("ContractPriceItemListUI.2AddBOM"));
	}
}
