/*
 * Shows one sales order's number, date, status, review details, customer PO and customer as a
 * three-column step of a wizard. The constructor picks the status choices from the order's current
 * status, builds the layout through init, then fills the fields from the SalesOrderVO. For orders
 * that are not reviewed or open, it also asks the server for the bill-to customer's credit hold
 * and credit limit. When the wizard leaves the step, beforeLeave validates the customer ID and
 * writes the customer, status and PO back into that same VO, which is how the edits reach the
 * caller. Of the other step hooks, only cancel asks the user anything.
 */
package bb.app.lite2.sales.so;

import bb.common.Constant;
import bb.common.CustomerCLimitResult;
import bb.common.CustomerVendorAddressVO;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWSalesOrderOverviewPane extends JPanel implements UpdateStep {
	private GridLayout layout = new GridLayout();
	private TableLayout leftPaneLayout = new TableLayout(10, 0);
	private JPanel leftPane = new JPanel();
	private TableLayout rightPaneLayout = new TableLayout(10, 0);
	private JPanel rightPane = new JPanel();
	private TableLayout middlePaneLayout = new TableLayout(10, 0);
	private JPanel middlePane = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtSONumber = new DisplayTextField(true);
	/**
	 * The constructor replaces this default combo before init adds it to the panel, so this list
	 * is never shown.
	 */
	private JComboBox txtStatus = new JComboBox<String>(new String[] { "OPEN", "CLOSED" });
	private JLabel jLabel2 = new JLabel();

	private JTextField txtSODate = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField txtCustomerPO = new JTextField();
	private JLabel jLabel5 = new JLabel();

	private JLabel lbCustomerID = new JLabel(SalesUtil.getString("UWSalesOrderOverviewPane.CustomerID"));
	private AddressBrowserAndPickPane txtCustomerID = new AddressBrowserAndPickPane(true,
			Constant.CVAddressType.CUSTOMER);

	private DisplayTextField txtCustomerName = new DisplayTextField();
	private JLabel jLabel7 = new JLabel();
	private SalesOrderVO vo = null; 
	private CustomerVendorAddressVO cv=null;
	private JTextField txtReviewed = new JTextField();
	private JLabel jLabel13 = new JLabel();
	private JTextField txtReviewedBy = new JTextField();
	private JLabel jLabel14 = new JLabel();

	public UWSalesOrderOverviewPane(SalesOrderVO vo) {
		this.vo = vo;
		// set Status
		if (vo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
			txtStatus = new GeneralStatusComboBox(new String[] { "NOT REVIEWED", "CANCELLED" });
		} else if (vo.getStatus().equalsIgnoreCase("CANCELLED")) {
			txtStatus = new GeneralStatusComboBox(new String[] { "CANCELLED", "NOT REVIEWED" });
		} else if (vo.getStatus().equalsIgnoreCase("OPEN")) {
			txtStatus = new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED" });
		} else {
			// This branch covers CLOSED and any other status. An order with no review date can
			// only reopen to NOT REVIEWED, while a reviewed order goes back to OPEN.
			if (ClientUtil.isNullObject(vo.getReviewedDate()))
				txtStatus = new GeneralStatusComboBox(new String[] { "CLOSED", "NOT REVIEWED" });
			else
				txtStatus = new GeneralStatusComboBox(new String[] { "CLOSED", "OPEN" });

		}

		// init must run after txtStatus is chosen, because it adds whatever combo txtStatus holds
		// at that moment to the left pane.
		init();
		if (vo != null) {

			txtCustomerID.setText(this.vo.getCustomerId());
			if (vo.getCustomerAddressInfo() != null) {
				txtCustomerName.setText(vo.getCustomerAddressInfo().getName());
			}
			if (vo.getStatus().equalsIgnoreCase("NOT REVIEWED")
					|| vo.getStatus().equalsIgnoreCase("OPEN")) {
				boolean isTotalDue = false;
				boolean isHold = false;
				// If the credit lookup fails, the exception is shown to the user and the pane
				// still finishes loading the remaining fields.
				try {
					// check credit hold and credit limit
					CustomerCLimitResult result = AddressServerActionManager.getInstance()
							.isCustomerHold(this.vo.getBillToId());
					if (result != null) {
						isTotalDue = result.isCclimit();
						isHold = result.isCHold();
					}
				} catch (ServerActionException e) {
					ClientUtil.showException(e);
				}
			} 
			
			// This selects the current status, which is the first entry of whichever list was
			// built above.
			txtStatus.setSelectedItem(vo.getStatus());
			txtCustomerPO.setText(vo.getCustomerPo());
			txtSONumber.setText(vo.getSalesOrderNumber());
			// The review date is shown with its time, while the order date below is shown as a
			// date only.
			txtReviewed.setText(ClientUtil.getTimeLocalString(vo.getReviewedDate()));
			txtReviewedBy.setText(vo.getReviewedBy());
			txtSODate.setText(ClientUtil.getDateLocalString(vo.getSalesOrderDate()));
		}
	}

	private void init() {
		// The default GridLayout has one row, so the column count is ignored and the three panes
		// added below share the width equally.
		layout.setColumns(4);
		layout.setHgap(10);
		this.setLayout(layout);
		leftPane.setLayout(leftPaneLayout);
		rightPane.setLayout(rightPaneLayout);
		middlePane.setLayout(middlePaneLayout);
		jLabel1.setText(SalesUtil.getString("UWSalesOrderOverviewPane.SONumber"));

		txtSONumber.setEditable(false);
		jLabel2.setText(SalesUtil.getString("UWSalesOrderOverviewPane.SOStatus"));

		jLabel4.setText(SalesUtil.getString("UWSalesOrderOverviewPane.SODate"));
		jLabel5.setText(SalesUtil.getString("UWSalesOrderOverviewPane.CustomerPO"));

		jLabel7.setText(SalesUtil.getString("UWSalesOrderOverviewPane.CustomerName"));

		txtReviewed.setEditable(false);
		jLabel13.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewDate"));
		txtReviewedBy.setEditable(false);
		jLabel14.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewedBy"));

		txtSODate.setEditable(false);

		this.add(leftPane, null);
		this.add(middlePane, null);
		this.add(rightPane, null);

		leftPane.add(jLabel1, null);
		leftPane.add(txtSONumber, null);
		leftPane.add(jLabel4, null);
		leftPane.add(txtSODate, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtStatus, null);

		middlePane.add(jLabel13, null);
		middlePane.add(txtReviewed, null);
		middlePane.add(jLabel14, null);
		middlePane.add(txtReviewedBy, null);
		middlePane.add(jLabel5, null);
		middlePane.add(txtCustomerPO, null);

		rightPane.add(lbCustomerID, null);
		rightPane.add(txtCustomerID, null);

		rightPane.add(jLabel7, null);
		rightPane.add(txtCustomerName, null);

		// This marks the customer ID label as a required field.
		ClientUtil.setRequisiteLabel(lbCustomerID);
	}

	@Override
	public void afterActive() {
	}

	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		// Cancelling goes ahead only when the user answers Yes to the warning; any other answer
		// keeps the wizard open.
		return (answer == JOptionPane.YES_OPTION);
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return SalesUtil.getString("UWSalesOrderOverviewPane.ReturnTextMessage", vo.getSalesOrderNumber());
	}

	public String getTitle() {
		return SalesUtil.getString("UWSalesOrderOverviewPane.ReturnText");
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	@Override
	public boolean beforeLeave() {
		// Text fields are trimmed first, so the checks and the values saved below carry no leading
		// or trailing spaces.
		ClientUtil.trimWindowTextFields(this);

		if (vo != null) {
			// If the customer name check fails, the wizard stays on this step and nothing is
			// written to vo.
			if (CVAddressActionManager.checkName(this, SalesUtil.getString("UWSalesOrderOverviewPane.CustomerID"),
					txtCustomerID.getTxtTextField(), txtCustomerID.getType(), this.vo, "customerId",
					this.txtCustomerName) == false)
				return false;

			// The one customer ID entered becomes both the ship-to ID and the bill-to ID.
			vo.setShipToId(txtCustomerID.getTxtTextField().getText());
			vo.setBillToId(txtCustomerID.getTxtTextField().getText());
			vo.setStatus(this.txtStatus.getSelectedItem().toString());
			vo.setCustomerPo(txtCustomerPO.getText());
		}
		return true;
	}
}
