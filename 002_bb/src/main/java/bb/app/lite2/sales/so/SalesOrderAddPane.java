/*
 * Collects a customer ID, customer PO and contact for a new sales order, checks the customer with
 * the server, and creates the order. add() first asks the server whether the customer is on hold
 * or over its credit limit, and the user must confirm each warning. It then rejects an empty or
 * unknown customer ID and sends a SalesOrderVO that uses the entered ID for customer, bill-to and
 * ship-to. The order the server returns is kept, so getFollowingUI can open its update screen only
 * after add has returned true.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.common.CustomerCLimitResult;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressDynamicBrowserPane;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class SalesOrderAddPane extends AddActionPane {

	/**
	 * ADD_TITLE.
	 */
	public static final String ADD_TITLE = SalesUtil.getString("SalesOrderActionManager.AddNewSalesOrder");
	
	/**
	 * layout.
	 */
	private TableLayout	layout = new TableLayout(5, 10);
	
	/**
	 * jLabel1.
	 */
	private JLabel jLabel1 = new JLabel();
	
	/**
	 * txtCustomerPO.
	 */
	private JTextField txtCustomerPO = new JTextField();
	
	/**
	 * jLabel2.
	 */
	private JLabel jLabel2 = new JLabel();
	
	/**
	 * txtCustomerContact.
	 */
	private JTextField txtCustomerContact = new JTextField();
	
	/**
	 * jLabel5.
	 */
	private JLabel jLabel5 = new JLabel();
	
	/**
	 * txtCustomerID.
	 */
	private AddressDynamicBrowserPane txtCustomerID = new AddressDynamicBrowserPane();
	
	/**
	 * vo.
	 */
	private SalesOrderVO vo = null;
	
	/**
	 * Constructor Method.
	 */
	public SalesOrderAddPane() {
		super();
		init();
	}

	/**
	 * init method.
	 */
	private void init() {
		jLabel1.setText(SalesUtil.getString("SalesOrderAddPane.CustomerID"));
		this.setLayout(layout);
		txtCustomerPO.setText("");
		jLabel2.setText(SalesUtil.getString("SalesOrderAddPane.CustomerPO"));
		txtCustomerContact.setText("");
		jLabel5.setText(SalesUtil.getString("SalesOrderAddPane.CustomerContact"));
		txtCustomerID.setText("");
		// Each label is added right before the input it names, so the layout receives label and
		// field pairs in that order.
		add(jLabel1, null);
		add(txtCustomerID, null);
		add(jLabel2, null);
		add(txtCustomerPO, null);
		add(jLabel5, null);
		add(txtCustomerContact, null);

		// Marks the customer ID label as required, which matches the empty-ID check in add.
		ClientUtil.setRequisiteLabel(jLabel1);
	}

	/**
	 * add.
	 * return true if added OK
	 * return false if have error
	 * @return boolean
	 * @throws Exception e
	 */
	public boolean add() throws Exception {
		// Both strings hold the same trimmed customer ID text; BillId goes to the hold check and
		// id is used for the order.
		String id = txtCustomerID.getText().trim();
		String BillId = txtCustomerID.getText().trim();
		boolean isTotalDue = false;
		boolean isHold = false;
		// A server failure is shown but does not stop the add: both flags stay false and both
		// warnings are skipped, as they are when the result is null.
		try {
			CustomerCLimitResult result = AddressServerActionManager.getInstance().isCustomerHold(BillId);
			if (result != null) {
				isTotalDue = result.isCclimit();
				isHold = result.isCHold();
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		// Each warning needs a YES to go on; any other answer ends add with false. A held customer
		// who is declined never reaches the credit-limit question.
		if (isHold) {
			int option = CommonUI.showWarningConfirm(this, SalesUtil
					.getString("SalesOrderUI.CustomerIsHold")
					+ "," + SalesUtil.getString("SalesOrderAddPane.Continue"),
					JOptionPane.YES_NO_OPTION);
			if (option != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		if (isTotalDue) {
			int option = CommonUI.showWarningConfirm(this, SalesUtil
					.getString("SalesOrderUI.Customerovercreditlimit")
					+ ","
					+ SalesUtil.getString("SalesOrderAddPane.Continue"),
					JOptionPane.YES_NO_OPTION);
			if (option != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		// This check comes after the server hold check, so an empty ID has already been sent to
		// isCustomerHold when this message appears.
		if (id.equals("")) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesOrderAddPane.MissingcustomerIDMessage"));
			txtCustomerID.requestFocus();
			return false;
		}
		
		// A false result from the address check ends add with false; this pane shows no message of
		// its own for that case.
		if (!CVAddressActionManager.isAddressExistent(this, txtCustomerID.getTextField(), Constant.CVAddressType.CUSTOMER)) {
			return false;
		}
		
        // This local vo hides the field; the field is set only from the order that the server
        // returns.
        SalesOrderVO vo = new SalesOrderVO();
        vo.setCustomerId(id);
        vo.setBillToId(id);
        vo.setShipToId(id);
        vo.setCustomerPo(txtCustomerPO.getText().trim());
        
        vo.setContact(txtCustomerContact.getText().trim());
        SalesOrderVO so = SalesServerActionManager.getInstance()
            .addSalesOrder(vo);
        // If addSalesOrder throws, this line is not reached, so the field keeps its earlier value
        // and the exception leaves add.
        this.vo = so;
		return true;
	}

	/**
	 * after add operation will exec.
	 * @return: if need exec after add, return new ClientUI, otherwise null.
	 * @throws Exception e
	 */
	public ClientUI getFollowingUI() throws Exception {
		// Reads the number from the order stored by add, so it needs a successful add first.
		return 
			SalesOrderActionManager.createUpdateUI(this, vo.getSalesOrderNumber()); 
	}	
	
}
