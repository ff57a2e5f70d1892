package bb.gui.sales.ccp;

import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.SalesServerActionManager;

import java.awt.Component;

/**
 * Actions of the customer contract price lists: edit a contract (its general edit window) or
 * delete it. Rows may be contracts or contract customers.
 */
public class ContractPriceActionManager extends AbstractActionManager {

	public ContractPriceActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		// Contract rows and contract customer rows both carry the contract number, so either kind
		// opens the same contract's edit window.
		return createUpdateUI(getListUI(), getContractNumber(vo));
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		// Only contract rows are deleted here; any other row type passes through with no server
		// call.
		if (vo instanceof ContractPriceVO) {
			SalesServerActionManager.getInstance().deleteContractPrice((ContractPriceVO) vo);
		}
	}

	protected boolean isDeletable() {
		return true;
	}

	protected static String getContractNumber(Object vo) {
		if (vo instanceof ContractPriceVO) {
			return ((ContractPriceVO) vo).getContractNumber();
		}
		if (vo instanceof ContractPriceCustomerVO) {
			return ((ContractPriceCustomerVO) vo).getPk().getContractNumber();
		}
		// Any other row type gives null, and that null is what is passed on as the contract
		// number.
		return null;
	}

	/**
	 * The general edit window of the contract, or null (after a message) when it cannot be read.
	 */
	public static ClientUI createUpdateUI(Component parent, String cpNumber) {
		try {
			ContractPriceVO vo = SalesServerActionManager.getInstance().getContractPriceById(cpNumber);
			ContractPriceGeneralEditUI ui = new ContractPriceGeneralEditUI();
			ui.setVO(vo);
			return ui;
		} catch (ServerActionException ex) {
			// The caller gets null after the message and must open nothing.
			ClientUtil.showException(parent, ex);
			return null;
		}
	}
}
