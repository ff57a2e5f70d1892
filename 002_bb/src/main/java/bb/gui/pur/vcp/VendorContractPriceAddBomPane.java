/*
 * First step of a two-step add: the pane asks for a BOM number and part type, add() looks the bill
 * up on the engineering server in the client's language, and getFollowingUI hands the found bill
 * to the subclass's getAddBOMToVendorContractPriceUI. The bom field carries the result between the
 * two calls, so add() must succeed before getFollowingUI returns a window. The item list, contract
 * number and name are only stored here, for subclasses building that window.
 */
package bb.gui.pur.vcp;

import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Picks a BOM whose parts are then added to a vendor contract price, in the window that
 * getAddBOMToVendorContractPriceUI gives.
 */
@SuppressWarnings("serial")
public abstract class VendorContractPriceAddBomPane extends AddActionPane {

	protected VendorContractPriceItemListUI listUI;

	protected String contractNumber;

	protected String contractName;

	BillNumberBrowsePane txtBomNumber = new BillNumberBrowsePane();

	PartTypeComboBox txtPartType = new PartTypeComboBox();

	/**
	 * Set by add() once a number is given; null when the lookup found no bill.
	 */
	private BillWithPartInfoResult bom = null;

	public VendorContractPriceAddBomPane(VendorContractPriceItemListUI listUI, String contractNumber, String contractName) {
		this.listUI = listUI;
		this.contractNumber = contractNumber;
		this.contractName = contractName;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("AddBomItemPane.BomNumber"))));
		add(txtBomNumber);
		add(new JLabel(SalesUtil.getString("QuoteItemUIGeneralPane.PartType")));
		add(txtPartType);
	}

	public boolean add() throws Exception {
		// Trimming first, with trim() below as well, means a number of only spaces counts as
		// missing.
		ClientUtil.trimWindowTextFields(this);
		String number = txtBomNumber.getText().trim();
		if (number.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("AddBomItemPane.MissingBOMnumberpleaseinputit"));
			txtBomNumber.requestFocus();
			return false;
		}
		// The part type is the second half of the bill key, next to the number.
		String type = (String) txtPartType.getSelectedItem();
		bom = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(new BillPK(number, type), ClientContext.getLanguageCode());
		if (bom == null) {
			// The message names the key tried, e.g. number B100 with type X gives "B100,X".
			CommonUI.showMessage(this, SalesUtil.getString("AddBomItemPane.BOM0doesnotexist", number + "," + type));
			txtBomNumber.requestFocus();
			return false;
		}
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		// Null until add() has found a bill.
		return bom == null ? null : getAddBOMToVendorContractPriceUI(bom);
	}

	/**
	 * The window where the BOM's parts are priced and added.
	 */
	public abstract ClientUI getAddBOMToVendorContractPriceUI(BillWithPartInfoResult bom);
}
