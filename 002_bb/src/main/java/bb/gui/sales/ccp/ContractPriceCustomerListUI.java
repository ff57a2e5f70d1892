/*
 * Lists the customers of one contract price inside that contract's window, with add and delete
 * actions but no update. The contract window passed to the constructor is shared state: the add
 * action reads the contract number and name from it when it opens the add dialog. CustomerAddPane
 * checks the typed ID, sends a new contract customer to the server and reloads the list.
 */
package bb.gui.sales.ccp;

import bb.common.Constant;
import bb.common.ContractPriceCustomerPK;
import bb.common.ContractPriceCustomerVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * The customers a customer contract price applies to, shown in its detail window; customers are
 * added by their address ID and removed. Subclasses read the customers.
 */
@SuppressWarnings("serial")
public abstract class ContractPriceCustomerListUI extends AbstractListUI {

	/**
	 * The contract window that owns this list, the source of the contract number and name.
	 */
	private ContractPriceUI ui = null;

	public ContractPriceCustomerListUI(ContractPriceUI ui) {
		super(false);
		this.ui = ui;
	}

	public ContractPriceUI getContractPriceUI() {
		return ui;
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("ContractPriceUI.Customers");
	}

	protected Class getVOClass() {
		return ContractPriceCustomerVO.class;
	}

	/**
	 * Customers added here are tied to the contract held in ui.
	 */
	protected AbstractActionManager createActionManager() {
		return new CustomerActionManager(this);
	}

	/**
	 * Adds a customer to the contract, or removes one.
	 */
	static class CustomerActionManager extends AbstractActionManager {

		CustomerActionManager(ContractPriceCustomerListUI listUI) {
			super(listUI);
		}

		protected ClientUI getAddUI() throws ServerActionException {
			ContractPriceUI ui = ((ContractPriceCustomerListUI) getListUI()).getContractPriceUI();
			// The contract's number and name are read from the contract window's VO when the
			// dialog is created and handed to the pane.
			return AddUI.createAddDialog(new CustomerAddPane(getListUI(), ui.getContractPriceVO().getContractNumber(), ui.getContractPriceVO().getContractName()),
					SalesUtil.getString("ContractPriceCustomerListUI.AddCustomer"));
		}

		protected void deleteVO(Object vo) throws ServerActionException {
			// Assumes each row is a ContractPriceCustomerVO, the class that getVOClass names.
			SalesServerActionManager.getInstance().deleteContractPriceCustomer((ContractPriceCustomerVO) vo);
		}

		protected boolean isDeletable() {
			return true;
		}

		protected boolean isUpdateable() {
			// Returning false leaves the rows open to deletion but not to update.
			return false;
		}
	}

	static class CustomerAddPane extends AddActionPane {

		AbstractListUI listUI;
		String contractNumber;
		String contractName;
		AddressBrowserPickPane txtCustomerId = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		CustomerAddPane(AbstractListUI listUI, String contractNumber, String contractName) {
			this.listUI = listUI;
			this.contractNumber = contractNumber;
			this.contractName = contractName;
			setLayout(new TableLayout());
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("ContractPriceCustomerListUI.CustomerID"))));
			add(txtCustomerId);
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// The ID is upper-cased before the checks; for example, " c100 " becomes "C100".
			String id = txtCustomerId.getText().toUpperCase().trim();
			if (id.length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("ContractPriceCustomerListUI.MissingCustomerID"));
				txtCustomerId.requestFocus();
				return false;
			}
			// If isCustomer answers false, the add stops before anything is sent to the server.
			if (!CVAddressActionManager.isCustomer(this, id)) {
				txtCustomerId.requestFocus();
				return false;
			}
			ContractPriceCustomerVO vo = new ContractPriceCustomerVO();
			// The key is the contract number plus the customer ID.
			ContractPriceCustomerPK pk = new ContractPriceCustomerPK();
			pk.setContractNumber(contractNumber);
			pk.setId(id);
			vo.setPk(pk);
			vo.setContractName(contractName);
			SalesServerActionManager.getInstance().addContractPriceCustomer(vo);
			// The list reloads only after the server has accepted the customer. An exception from
			// addContractPriceCustomer skips both the refresh and the true result.
			listUI.refresh();
			return true;
		}
	}
}
