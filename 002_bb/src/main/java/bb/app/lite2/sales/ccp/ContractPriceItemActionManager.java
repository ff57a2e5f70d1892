/*
 * Action manager for a contract price item list that adds two actions: one opens the part of the
 * selected item, and the other builds the dialog for adding an item to the owning contract. The
 * part listener is created once in the constructor and returned by getPartAction, so every caller
 * shares that one instance.
 */
package bb.app.lite2.sales.ccp;

import bb.app.lite2.eng.part.PartActionManager;
import bb.common.ContractPriceItemVO;
import bb.common.PartPK;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.ccp.ContractPriceUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ContractPriceItemActionManager extends
		bb.gui.sales.ccp.ContractPriceItemActionManager {
	private ActionListener partAction = null;

	public ContractPriceItemActionManager(bb.gui.sales.ccp.ContractPriceItemListUI ui) {
		super(ui);
		partAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AbstractListUI ui = getListUI();
				// Nothing happens unless exactly one row is selected, so zero or several selected
				// rows are ignored.
				if (ui.getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable()
							.getTableModel().getSelectedRows().get(0);
					// the row's item VO is held in its last column
					Object obj = currentRow.get(currentRow.size() - 1);
					ContractPriceItemVO vo = (ContractPriceItemVO) obj;
					PartActionManager.showPart(ui, new PartPK(vo.getPk()
							.getPartNumber(), vo.getPk().getPartType()));
				}
			}
		};
	}

	@Override
	protected ClientUI getAddUI() {
		// Contract number and name come from the contract screen that owns the list, tying the new
		// item to that contract.
		ContractPriceUI parent = ((bb.gui.sales.ccp.ContractPriceItemListUI) getListUI())
				.getContractPriceUI();
		return AddUI.createAddDialog(new ContractPriceItemAddPane(
				(ContractPriceItemListUI) getListUI(), parent
						.getContractPriceVO().getContractNumber(), parent
						.getContractPriceVO().getContractName()),
				SalesUtil.getString("ContractPriceItemActionManager.AddItem"));
	}

	@Override
	public ActionListener getPartAction() {
		return this.partAction;
	}
}
