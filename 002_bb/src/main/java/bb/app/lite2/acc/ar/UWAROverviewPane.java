/*
 * Shows and edits the overview of an accounts receivable record as one step of an update flow:
 * read-only invoice number and date, status, customer PO, sales order and customer. The
 * constructor lays out the widgets and fills them from the given AccountsReceivableVO. beforeLeave
 * writes status, customer PO and any changed customer back into it. The customer ID loaded at
 * start is kept in customerId so that a change can be detected when the step is left.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.SOBrowserPane;

import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWAROverviewPane extends JPanel implements UpdateStep {

	GridLayout layout = new GridLayout();

	JPanel leftPane = new JPanel();

	JPanel rightPane = new JPanel();

	TableLayout leftPaneLayout = new TableLayout(5, 0);

	JLabel jLabel1 = new JLabel();
	/**
	 * Only OPEN and CLOSED can be chosen; the constructor swaps in a CANCELLED-only model for
	 * records already cancelled.
	 */
	GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]{"OPEN","CLOSED"});

	JLabel jLabel2 = new JLabel();

	JTextField txtARDate =new DisplayTextField();

	JLabel jLabel4 = new JLabel();

	JTextField txtCustomerPO = new JTextField();

	JLabel jLabel5 = new JLabel();

	SOBrowserPane txtSONumber = new SOBrowserPane();

	JLabel jLabel6 = new JLabel();

	AddressBrowserAndPickPane txtCustomerID = new AddressBrowserAndPickPane(
			1,
			Constant.CVAddressType.CUSTOMER);

	JTextField txtCustomerName = new JTextField();

	JLabel jLabel7 = new JLabel();

	JLabel jLabel9 = new JLabel();

	JTextField txtARNumber = new DisplayTextField();

	AccountsReceivableVO vo = null;
	
	/**
	 * Customer ID last written to the record, used by beforeLeave to tell whether the user changed
	 * it.
	 */
	private String customerId;

	public UWAROverviewPane(AccountsReceivableVO vo) {
		// Any exception while building or filling the pane is printed and swallowed, so the pane
		// may come up partly filled.
		try {
			init();
			this.vo = vo;
			if (vo != null) {
				txtCustomerID.setText(vo.getCustomerId());
				if(vo.getCustomerAddressInfo()!=null){
				txtCustomerName.setText(vo.getCustomerAddressInfo().getName());
				}
				txtCustomerPO.setText(vo.getCustomerPoNumber());
				customerId=vo.getCustomerId();
				txtSONumber.setText(vo.getSalesOrderNumber());
				txtARNumber.setText(vo.getInvoiceNumber());
				txtARDate.setText(ClientUtil.getDateLocalString(vo
						.getDateInvoiced()));
				// The check ignores case; the swap makes CANCELLED the only entry, so it is shown
				// and cannot be changed to OPEN or CLOSED.
				if ("CANCELLED".equalsIgnoreCase(vo.getStatus())) {
					txtStatus.setModel(new DefaultComboBoxModel(new String[]{"CANCELLED"}));
				}
				txtStatus.setSelectedItem(vo.getStatus());
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void init() {
		
		layout.setColumns(2);
		layout.setHgap(10);
		this.setLayout(layout);

		leftPane.setLayout(leftPaneLayout);
		rightPane.setLayout(new TableLayout(5, 0));

		jLabel1.setText(AccountingUtil
				.getString("UWAROverviewPane.ARNumber"));

		txtARNumber.setEditable(false);

		jLabel2.setText(AccountingUtil.getString("UWAROverviewPane.ARStatus"));

		jLabel4.setText(AccountingUtil.getString("UWAROverviewPane.ARDate"));

		jLabel5.setText(AccountingUtil
				.getString("UWAROverviewPane.CustomerPO"));

		jLabel6.setText(AccountingUtil.getString("UWAROverviewPane.SONumber"));

		txtCustomerName.setEditable(false);

		jLabel7.setText(AccountingUtil
				.getString("UWAROverviewPane.CustomerName"));

		jLabel9.setText(AccountingUtil.getString("UWAROverviewPane.CustomerID"));

		this.add(leftPane, null);
		this.add(rightPane, null);

		leftPane.add(jLabel1, null);
		leftPane.add(txtARNumber, null);

		leftPane.add(jLabel2, null);
		leftPane.add(txtStatus, null);

		leftPane.add(jLabel4, null);
		leftPane.add(txtARDate, null);

		rightPane.add(jLabel5, null);
		rightPane.add(txtCustomerPO, null);

		rightPane.add(jLabel6, null);
		rightPane.add(txtSONumber, null);

		rightPane.add(jLabel9, null);
		rightPane.add(txtCustomerID, null);

		rightPane.add(jLabel7, null);
		rightPane.add(txtCustomerName, null);

	}

	/**
	 * Looks up the customer's name by ID, returning an empty string when no address info is found.
	 */
	private String getName(String id) {
		String name = "";
		CustomerVendorAddressInfoVO cv = CVAddressActionManager
				.getCustomerVendorAddressInfoVO(id);
		if (cv != null) {
			name = cv.getName();
		}
		return name;
	}
	public void afterActive() {
	}
	/**
	 * Asks the user to confirm cancelling; only a YES answer lets the cancel go ahead.
	 */
	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		return answer == JOptionPane.YES_OPTION;
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return AccountingUtil.getString("UWAROverviewPane.Description", vo
				.getSalesOrderNumber());
	}

	public String getTitle() {
		return AccountingUtil.getString("UWAROverviewPane.Title");
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	/**
	 * The typed ID is upper-cased and compared with customerId ignoring case. Loading c100 and
	 * leaving C100 counts as no change, while typing c200 stores C200 as customer, bill-to and
	 * ship-to and refreshes the name field from the address lookup. Status and customer PO are
	 * written every time.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			String id="";
			id = txtCustomerID.getText()
					.toUpperCase();
			if (!id.equalsIgnoreCase(customerId)) {
				customerId=id;
				vo.setCustomerId(id);
			
			txtCustomerName.setText(getName(id));
			
			vo.setBillTo(id);
			vo.setShipTo(id);
			}			
			vo.setStatus(txtStatus.getSelectedItem().toString());
			vo.setCustomerPoNumber(txtCustomerPO.getText());
		}

		return true;
	}
}
