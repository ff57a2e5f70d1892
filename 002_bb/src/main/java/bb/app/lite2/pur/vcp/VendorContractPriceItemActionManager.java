/*
 * Action manager for the contract item list: it builds the add, detail and edit UIs for items,
 * deletes items on the server, and provides a listener that opens the part of the selected row.
 * The add, detail and edit UIs reach the enclosing detail window through the list UI's ui field.
 */
package bb.app.lite2.pur.vcp;

import bb.common.ContractPriceItemVO;
import bb.common.PartPK;
import bb.common.VendorContractPriceItemVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class VendorContractPriceItemActionManager
	extends AbstractActionManager {

	private ActionListener partAction = null;

	public VendorContractPriceItemActionManager(VendorContractPriceItemListUI ui) {
		super(ui);
		// Acts only when exactly one row is selected. The row's last column holds the item VO,
		// which is cast to ContractPriceItemVO, and its PK supplies the part number and type.
		partAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AbstractListUI ui = getListUI();
				if (ui.getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o=currentRow.get(currentRow.size() - 1);
					ContractPriceItemVO vo= (ContractPriceItemVO) o;
					PartActionManager.showPart(ui, new PartPK(vo.getPk().getPartNumber(),vo.getPk().getPartType()));
				}
			}
		};
	}

	/**
	 * The contract number and name come from the parent detail window's vo, so its setVO must
	 * already have run with a non-null VO.
	 */
	protected ClientUI getAddUI() {
		VendorContractPriceDetailUI parent = ( (
				VendorContractPriceItemListUI) getListUI()).ui;
		return AddUI.createAddDialog(
				new VendorContractPriceItemAddPane(
				(VendorContractPriceItemListUI) getListUI(),
				parent.vo.getContractNumber(), parent.vo.getContractName()),
				SalesUtil.getString(
				"ContractPriceItemActionManager.AddItem")); //$NON-NLS-1$
	}

	/**
	 * The object is cast to VendorContractPriceItemVO and deleted on the purchasing server.
	 */
	protected void deleteVO(Object o) throws ServerActionException {
		PurchasingServerActionManager.
			getInstance().
			deleteVendorContractPriceItem((VendorContractPriceItemVO) o);
	}

	protected ClientUI getDetailUI(Object o) {
		VendorContractPriceItemUI ui = new VendorContractPriceItemUI( ( (
				VendorContractPriceItemListUI) getListUI()).ui);
		ui.setVO((VendorContractPriceItemVO) o);
		return ui;
	}

	/**
	 * Each call builds a new edit UI for the given item, tied to the parent detail window.
	 */
	protected ClientUI getEditUI(Object vo) {
		return new VendorContractPriceItemEditUI( ( (
				VendorContractPriceItemListUI) getListUI()).ui,
				(VendorContractPriceItemVO) vo);
	}

	public ActionListener getPartAction() {
		return partAction;
	}

	/**
	 * Deleting is always allowed for this list.
	 */
	protected boolean isDeletable() {
		return true;
	}
}
