/*
 * A wizard step that shows an RMA's header: number, date, status, invoice, sales order, approval
 * details and customer. The constructor picks the status choices from the RMA's current status,
 * builds the form and fills it from the value object. Most fields are display-only; beforeLeave
 * validates the customer ID and then writes back just status, contact, invoice number and sales
 * order number. The remaining UpdateStep callbacks accept finishing and cancelling
 * unconditionally.
 */
package bb.app.lite2.sales.rma;

import bb.common.Constant;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.InvoiceBrowserPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An RMA prompt panel.
 */
public class UWRmaOverviewPane extends JPanel implements UpdateStep {
	private BorderLayout layout = new BorderLayout();
	private JPanel mainPane = new JPanel();
	private BorderLayout leftPaneLayout = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtRmaNumber = new DisplayTextField(true);
	/**
	 * Default choices, kept only when the status is none of the three values the constructor
	 * tests.
	 */
	private JComboBox txtStatus = new JComboBox(new String[]{"OPEN", "CLOSED"});
	private JLabel jLabel2 = new JLabel();
	private JTextField txtRmaDate = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField txtContact = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private InvoiceBrowserPane txtInvoiceNumber = new InvoiceBrowserPane(true);
	private JLabel jLabel6 = new JLabel();
	private AddressBrowserAndPickPane txtCustomerID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.CUSTOMER);
	private JTextField txtCustomerName = new JTextField();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	/**
	 * Read by the constructor, getDescription and beforeLeave; beforeLeave skips all writes when
	 * it is null.
	 */
	private ReturnMaterialAuthorizationVO vo = null;
	private JTextField txtApproved = new JTextField();
	private JLabel jLabel11 = new JLabel();
	private JTextField txtApprovedBy = new JTextField();
	private JLabel jLabel13 = new JLabel();
	private JPanel panel1 = new JPanel();
	private JPanel leftPane = new JPanel();
	private JPanel rightPane = new JPanel();
	private GridLayout layout2 = new GridLayout(1,2);
	private TableLayout layou3 = new TableLayout(10,1);
	/**
	 * This label's text comes from a key under RmaUIGeneralPane, unlike the other labels, whose
	 * keys are set in init.
	 */
	private JLabel lbSO = new JLabel(SalesUtil.getString("RmaUIGeneralPane.SalesOrder"));
	private JTextField txtSO = new JTextField();
	
	
	public UWRmaOverviewPane(ReturnMaterialAuthorizationVO vo) {
		// The status combo must be replaced before init, because init adds whichever instance
		// txtStatus holds to leftPane. A "NOT APPROVED" RMA gets the choices "NOT APPROVED" and
		// "CLOSED"; an "OPEN" or a "CLOSED" one gets "OPEN" and "CLOSED".
		if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"NOT APPROVED", "CLOSED"});	
		}
		if (vo.getStatus().equalsIgnoreCase("OPEN")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED"});	
		}
		if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED"});	
		}
		// The status checks above read vo.getStatus() before this point, so they run before the
		// null check further down.
		this.init();
		this.vo = vo;
		if (vo != null) {
			this.txtCustomerID.setText(vo.getCustomerId());
			// The name field stays blank when the RMA carries no customer address info.
			if (vo.getCustomerAddressInfo() != null) {
				txtCustomerName.setText(vo.getCustomerAddressInfo().getName());
			}
			txtContact.setText(vo.getContact());
			txtInvoiceNumber.setText(vo.getInvoiceNumber());
			txtRmaNumber.setText(vo.getRmaNumber());
			// Date and approval time are shown as local-format strings in fields that init makes
			// read-only, and beforeLeave never reads them back.
			txtRmaDate.setText(ClientUtil.getDateLocalString(vo.getRmaDate()));
			txtStatus.setSelectedItem(vo.getStatus());
			txtApproved.setText(ClientUtil.getTimeLocalString(vo.getApprovedTime()));
			txtApprovedBy.setText(vo.getApprovedBy());
			txtSO.setText(vo.getSalesOrderNumber());
		}
	}

	/**
	 * Lays out two side-by-side columns in a one-row, two-column grid; both columns share one
	 * TableLayout instance and alternate label and field rows.
	 */
	private void init() {
		panel1.setLayout(layout2);
		layout2.setHgap(10);
		leftPane.setLayout(layou3);
		rightPane.setLayout(layou3);
		this.setLayout(layout);
		mainPane.setLayout(leftPaneLayout);
		jLabel1.setText(SalesUtil.getString("UWRmaOverviewPane.RMANumber"));
		// RMA number, customer name, approval time, approver and RMA date are made read-only here;
		// status, contact, invoice number, customer ID and sales order stay editable.
		txtRmaNumber.setEditable(false);
		jLabel2.setText(SalesUtil.getString("UWRmaOverviewPane.Status"));
		jLabel4.setText(SalesUtil.getString("UWRmaOverviewPane.RMADate"));
		jLabel5.setText(SalesUtil.getString("UWRmaOverviewPane.Contact"));
		jLabel6.setText(SalesUtil.getString("UWRmaOverviewPane.InvoiceNumber"));
		txtCustomerName.setEditable(false);
		jLabel7.setText(SalesUtil.getString("UWRmaOverviewPane.CustomerName"));
		jLabel9.setText(SalesUtil.getString("UWRmaOverviewPane.CustomerID"));
		txtApproved.setEditable(false);
		jLabel11.setText(SalesUtil.getString("UWRmaGeneralPane.Approved"));
		txtApprovedBy.setEditable(false);
		jLabel13.setText(SalesUtil.getString("UWRmaGeneralPane.ApprovedBy"));
		txtRmaDate.setEditable(false);
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(panel1);
		panel1.add(leftPane);
		panel1.add(rightPane);
		leftPane.add(jLabel1, null);
		leftPane.add(txtRmaNumber, null);
		leftPane.add(jLabel4, null);
		leftPane.add(txtRmaDate, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtStatus, null);
		leftPane.add(jLabel6, null);
		leftPane.add(txtInvoiceNumber, null);
		leftPane.add(lbSO, null);
		leftPane.add(txtSO, null);
		rightPane.add(jLabel11, null);
		rightPane.add(txtApproved, null);
		rightPane.add(jLabel13, null);
		rightPane.add(txtApprovedBy, null);
		rightPane.add(jLabel5, null);
		rightPane.add(txtContact, null);
		rightPane.add(jLabel9, null);
		rightPane.add(txtCustomerID, null);
		rightPane.add(jLabel7, null);
		rightPane.add(txtCustomerName, null);
        // Marks the customer ID label as required, matching the customer check in beforeLeave.
        ClientUtil.setRequisiteLabel(jLabel9);
	}

	@Override
	public void afterActive() {
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return SalesUtil.getString("UWRmaOverviewPane.HeaderDescription", vo.getRmaNumber());
	}

	public String getTitle() {
		return SalesUtil.getString("UWRmaOverviewPane.ReturnText");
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

	/**
	 * Returns false with vo unchanged when the customer check fails; otherwise writes the four
	 * editable header values and returns true.
	 */
	@Override
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// Given the customer ID field, the name field, vo and the "customerId" property, this
			// check runs before any setter, so a rejection leaves status, contact, invoice and
			// sales order in vo as they were.
			if(!CVAddressActionManager.checkName(this, SalesUtil.getString("UWRmaOverviewPane.CustomerID"), txtCustomerID.getTxtTextField(), Constant.CVAddressType.CUSTOMER,vo,"customerId",txtCustomerName)){
				return false;
			}
			// Stores whatever the combo currently shows, limited to the choices picked in the
			// constructor.
			vo.setStatus(txtStatus.getSelectedItem().toString());
			vo.setContact(txtContact.getText());
			vo.setInvoiceNumber(txtInvoiceNumber.getText());
			vo.setSalesOrderNumber(txtSO.getText());
		}
		return true;
	}

}
