/*
 * Reads a request number, a status from the combo box and an optional disposal text, loads that
 * request from the server, applies the changes and saves it back. Nothing opens afterwards; the
 * pane only shows success or a message.
 */
package bb.gui.sales.so;

import bb.common.SGCustomerServiceRequestVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Home page entry that answers a customer service request of the SG portal: sets its status and
 * the disposal (what was done), by the current user.
 */
public class SGCustomerServiceRequestHomePageUpdatePane extends HomePageMultiRowSearchPane {

	/**
	 * Choices of the status combo box; the selected string is written to the request as is.
	 */
	private static final String[] STATUS = new String[] { "OPEN", "PENDING", "CLOSED" };

	public SGCustomerServiceRequestHomePageUpdatePane() {
		super(new String[] { SalesUtil.getString("SGCustomerServiceRequest.CSRNumber"), SalesUtil.getString("SGCustomerServiceRequest.Status"),
				SalesUtil.getString("SGCustomerServiceRequest.Disposal") },
				new JComponent[] { new JTextField(), new JComboBox(STATUS), new JTextField() },
				SalesUtil.getString("SGCustomerServiceRequestHomePageUpdatePane.2Update"));
	}

	/**
	 * Saves the request; no screen opens.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// Upper-cased, so "csr1" is looked up as "CSR1".
		String csrNumber = ((JTextField) getInputComponent(0)).getText().trim().toUpperCase();
		if (csrNumber.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SGCustomerServiceRequest.CSRNumberIsRequired"));
			return null;
		}
		SGCustomerServiceRequestVO vo = SalesServerActionManager.getInstance().getSGCustomerServiceRequest(csrNumber);
		if (vo == null) {
			CommonUI.showMessage(this, SalesUtil.getString("SGCustomerServiceRequest.NotExist", csrNumber));
			return null;
		}
		// The status is overwritten by the combo selection every time, even when the disposal is
		// blank.
		vo.setStatus((String) ((JComboBox) getInputComponent(1)).getSelectedItem());
		String disposal = ((JTextField) getInputComponent(2)).getText().trim();
		// A blank disposal leaves the stored disposal and its user as loaded; otherwise the
		// current user is recorded with it.
		if (disposal.length() > 0) {
			vo.setDisposalDescription(disposal);
			vo.setDisposalBy(ClientContext.getUserName());
		}
		SalesServerActionManager.getInstance().updateSGCustomerServiceRequest(vo);
		CommonUI.showSuccess(this);
		return null;
	}
}
