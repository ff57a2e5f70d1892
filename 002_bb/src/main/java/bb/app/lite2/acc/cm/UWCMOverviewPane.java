/*
 * Overview step of the credit memo editor. It shows the memo number, status, memo date, sales
 * order number and customer in three side-by-side panels. The constructor builds the layout and
 * then fills the fields from the AccountsReceivableVO. beforeLeave trims the fields and passes the
 * customer id field, the name field and the VO to CVAddressActionManager.checkName. Only if that
 * check succeeds does it store the chosen status into the VO. beforeCancel asks for confirmation
 * before the wizard may cancel.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWCMOverviewPane extends JPanel implements UpdateStep {

	GridLayout layout = new GridLayout();
	JPanel leftPane = new JPanel();
	JPanel centerPane = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(10, 5);
	JPanel rightPane = new JPanel();
	TableLayout rightPaneLayout = new TableLayout(10, 5);
	JLabel jLabel1 = new JLabel();
	/**
	 * Status choice is limited to OPEN and CLOSED, and the VO's status is selected from these in
	 * the constructor.
	 */
	JComboBox txtStatus = new GeneralStatusComboBox(new String[]{"OPEN","CLOSED"});
	JLabel jLabel2 = new JLabel();
	JTextField txtARDate = new DisplayTextField();
	JLabel jLabel4 = new JLabel();
	JTextField txtSONumber = new DisplayTextField();
	JLabel jLabel6 = new JLabel();
	AddressBrowserAndPickPane txtCustomerID = new AddressBrowserAndPickPane(true,Constant.CVAddressType.CUSTOMER);
	JTextField txtCustomerName = new JTextField();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JTextField txtARNumber=new JTextField("");
	/**
	 * Shared between the constructor and beforeLeave. When it is null, fields stay empty and
	 * beforeLeave returns true without checks.
	 */
	AccountsReceivableVO vo=null;

	public UWCMOverviewPane(AccountsReceivableVO vo) {

		init();
		this.vo=vo;
		if(vo!=null){
			txtCustomerID.setText(vo.getCustomerId());
			// Customer address info may be missing. The name field is then left empty, while the
			// id is still shown.
			if(vo.getCustomerAddressInfo()!=null){
				txtCustomerName.setText(vo.getCustomerAddressInfo().getName());
			}
			txtSONumber.setText(vo.getSalesOrderNumber());
			txtARNumber.setText(vo.getInvoiceNumber());
			// The memo date uses getDateLocalString, a date-only format, unlike the time string
			// used for the invoiced field in the general pane.
			txtARDate.setText(ClientUtil.getDateLocalString(vo.getDateInvoiced()));
			txtStatus.setSelectedItem(vo.getStatus());
		}
	}

	private void init() {
		// GridLayout() defaults to one row. With a nonzero row count the column setting does not
		// decide the grid, so the three panels added below end up side by side at equal widths.
		layout.setColumns(3);
		layout.setHgap(10);
		this.setLayout(layout);
		leftPane.setLayout(leftPaneLayout);
		rightPane.setLayout(rightPaneLayout);
		jLabel1.setText(AccountingUtil.getString("ARInvoiceUIGeneralPane.CM"));
		txtARNumber.setEditable(false);
		jLabel2.setText(AccountingUtil.getString("UWAROverviewPane.ARStatus"));
		jLabel4.setText(AccountingUtil.getString("CMInvoiceUIGeneralPane.CMDate"));

		jLabel6.setText(AccountingUtil.getString("UWAROverviewPane.SONumber"));

		txtCustomerName.setEditable(false);
		jLabel7.setText(AccountingUtil.getString("UWAROverviewPane.CustomerName"));

		jLabel9.setText(AccountingUtil.getString("UWAROverviewPane.CustomerID"));
		centerPane.setLayout(leftPaneLayout);
		this.add(leftPane, null);
		leftPane.add(jLabel1, null);
		leftPane.add(txtARNumber, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtStatus, null);
		this.add(centerPane, null);
		centerPane.add(jLabel4, null);
		centerPane.add(txtARDate, null);
		centerPane.add(jLabel6, null);
		centerPane.add(txtSONumber, null);
		this.add(rightPane, null);
		rightPane.add(jLabel9, null);
		rightPane.add(txtCustomerID, null);
		rightPane.add(jLabel7, null);
		rightPane.add(txtCustomerName, null);
		// Only the customer id label is marked required; checkName in beforeLeave enforces it.
		ClientUtil.setRequisiteLabel(jLabel9);
	}

	public void afterActive() {
	}

	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		// Only answer 0 from the cancel warning allows cancelling; any other answer returns false.
		return (answer == 0 ? true : false);
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public void doHelp() {

	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if(vo!=null){
			// If checkName fails, the method returns false before the status is stored, so vo
			// keeps its previous status.
			if(!CVAddressActionManager.checkName(this, AccountingUtil.getString("UWAROverviewPane.CustomerID"), txtCustomerID.getTxtTextField(), false, vo, "customerId", txtCustomerName)){
				return false;
			}
			vo.setStatus(txtStatus.getSelectedItem().toString());
		}
		return true;
	}

}
