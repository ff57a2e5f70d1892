/*
 * Header step of the quote editor. It shows the quote number, date, status, review data, customer
 * reference, valid-through date and customer. The constructor picks the status choices from the
 * current status, builds the layout in jbInit, then fills the fields from the quote. A change in
 * the days combo sets the valid-through date from the quote date. beforeLeave checks the customer
 * and writes status, reference, valid-through date and ship-to/bill-to ids back to the quote.
 */
package bb.app.lite2.sales.quote;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWQuoteOverviewPane extends JPanel implements UpdateStep {
	private BorderLayout layout = new BorderLayout();
	private JPanel mianPane = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtQuoteNumber = new DisplayTextField(true);
	/**
	 * Default choices for a status that matches none of the constructor's cases; OPEN, the first
	 * entry, is selected.
	 */
	private JComboBox txtStatus = new JComboBox(new String[] {
												"OPEN",
												"CLOSED"
	});
	private JLabel jLabel2 = new JLabel();
	private JTextField txtQuoteDate = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField txtCustomerRef = new JTextField();
	private JLabel jLabel5 = new JLabel();

	private JDatePicker txtValidThru=new JDatePicker();
	/**
	 * Offset in days from the quote date; picking one resets the valid-through date.
	 */
	private JComboBox cbValidThruDays=new JComboBox(new Object[]{30,60,90});

	private AddressBrowserAndPickPane txtCustomerID =
		new AddressBrowserAndPickPane(true, Constant.CVAddressType.CUSTOMER);

	private JTextField txtCustomerName = new JTextField();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	/**
	 * The quote being edited; beforeLeave writes the header fields back into it.
	 */
	private QuoteVO vo = null;

	private JTextField txtReviewed = new JTextField();
	private JLabel jLabel13 = new JLabel();
	private JTextField txtReviewedBy = new JTextField();
	private JLabel jLabel14 = new JLabel();

	private GridLayout layout1 = new GridLayout(1, 2);
	private TableLayout layout2 = new TableLayout(10, 1);
	private JPanel panel1 = new JPanel();
	private JPanel leftPane = new JPanel();
	private JPanel rightPane = new JPanel();

	public UWQuoteOverviewPane(QuoteVO vo) {
		this.vo = vo;

		//对于一些status做处理
		if (vo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
			txtStatus = new GeneralStatusComboBox(new String[] {
				"NOT REVIEWED",
				"CLOSED"});
		}

		if (vo.getStatus().equalsIgnoreCase("OPEN")) {
			txtStatus = new GeneralStatusComboBox(new String[] {
				"OPEN",
				"CLOSED"});
		}

		if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
			txtStatus = new GeneralStatusComboBox(new String[] {
				"OPEN",
				"CLOSED"});
			// CLOSED is the second entry, so index 1 selects the current status.
			txtStatus.setSelectedIndex(1);
		}

		try {
			// Any exception while building or filling the fields is only printed, so the pane is
			// still created, possibly with empty fields.
			jbInit();
			if (vo != null) {

				this.txtCustomerID.setText(vo.getCustomerId());
				if (vo.getCustomerAddressInfo() != null) {
					this.txtCustomerName.setText(vo.getCustomerAddressInfo().
												 getName());
				}
				this.txtCustomerRef.setText(vo.getCustomerRefNumber());
				this.txtValidThru.setSelectedDate(vo.getValidThru());
				this.txtQuoteNumber.setText(vo.getQuoteNumber());
				// Review time and reviewer are shown in read-only fields and are never written
				// back.
				this.txtReviewed.setText(ClientUtil.getTimeLocalString(vo.getReviewed()));
				this.txtReviewedBy.setText(vo.getReviewedBy());
				this.txtQuoteDate.setText(ClientUtil.getDateLocalString( vo.getQuoteDate()));
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		panel1.setLayout(layout1);
		layout1.setHgap(10);
		// Both columns share one TableLayout instance and get label/field pairs in order: five
		// pairs on the left, four on the right.
		leftPane.setLayout(layout2);
		rightPane.setLayout(layout2);

		mianPane.setLayout(new BorderLayout());
		layout.setHgap(10);
		this.setLayout(layout);

		jLabel1.setText(SalesUtil.getString("UWQuoteOverviewPane.QTNumber"));
		txtQuoteNumber.setEditable(false);
		txtQuoteNumber.setText("");
		jLabel2.setText(SalesUtil.getString("UWQuoteOverviewPane.QTStatus"));
		jLabel4.setText(SalesUtil.getString("UWQuoteOverviewPane.QTDate"));
		txtCustomerRef.setText("");
		jLabel5.setText(SalesUtil.getString("UWQuoteOverviewPane.CustomerRef"));
		txtCustomerID.setText("");
		txtCustomerName.setEditable(false);
		txtCustomerName.setText("");
		jLabel7.setText(SalesUtil.getString("UWQuoteOverviewPane.CustomerName"));
		jLabel9.setText(SalesUtil.getString("UWQuoteOverviewPane.CustomerID"));


		txtReviewed.setText("");
		txtReviewed.setEditable(false);
		jLabel13.setText(SalesUtil.getString("UWQuoteGeneralPane.Reviewed"));
		txtReviewedBy.setText("");
		txtReviewedBy.setEditable(false);
		jLabel14.setText(SalesUtil.getString("UWQuoteGeneralPane.ReviewedBy"));
		txtQuoteDate.setEditable(false);
		this.add(mianPane, java.awt.BorderLayout.CENTER);
		mianPane.add(panel1,  java.awt.BorderLayout.CENTER);
		panel1.add(leftPane);
		panel1.add(rightPane);
		leftPane.add(jLabel1, null);
		leftPane.add(txtQuoteNumber, null);
		leftPane.add(jLabel4, null);
		leftPane.add(txtQuoteDate, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtStatus, null);
		leftPane.add(jLabel13, null);
		leftPane.add(txtReviewed, null);
		leftPane.add(jLabel14, null);
		leftPane.add(txtReviewedBy, null);

		rightPane.add(jLabel5, null);
		rightPane.add(txtCustomerRef, null);

		// One row with three columns, placed by the "column,row" strings below: date picker,
		// label, days combo.
		JPanel validThruPane=new JPanel(new TableLayoutEx(new double[]{
				-1.0,
				-2.0,
				-1.0
		},new double[]{-2.0},5,5));
		validThruPane.add(txtValidThru,"0,0");
		validThruPane.add(new JLabel(SalesUtil.getString("UWQuoteOverviewPane.ValidThruDays")),"1,0");
		validThruPane.add(cbValidThruDays,"2,0");
		rightPane.add(new JLabel(SalesUtil.getString("UWQuoteOverviewPane.ValidThru")), null);
		rightPane.add(validThruPane, null);
		rightPane.add(jLabel9, null);
		rightPane.add(txtCustomerID, null);
		rightPane.add(jLabel7, null);
		rightPane.add(txtCustomerName, null);

		// Marks the customer ID label as required, matching the check in beforeLeave.
		ClientUtil.setRequisiteLabel(jLabel9);
		cbValidThruDays.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Example: a quote dated on the 1st with 30 selected gets the date 30 days later.
				// The picker is only set when the selection changes, so a stored valid-through
				// date stays until then.
				txtValidThru.setSelectedDate(
						BB2Util.getDateAfter(vo.getQuoteDate(), Integer.valueOf(cbValidThruDays.getSelectedItem().toString()).intValue()));
			}

		});
	}

	public void afterActive() {

	}

	public boolean beforeCancel() {
		// Only an OK answer lets the cancel go ahead; any other answer, including closing the
		// dialog, keeps the editor open.
		int answer = CommonUI.showCancelWarningMessage(this);
		if (answer == JOptionPane.OK_OPTION) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return SalesUtil.getString("UWQuoteOverviewPane.HeaderDescription",vo.getQuoteNumber());
	}

	public String getTitle() {
		return SalesUtil.getString("UWQuoteOverviewPane.ReturnText");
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
		if (this.vo!= null) {
			// The customer ID is checked against customer addresses; the check is given the ID
			// text field, the quote, the "customerId" property and the name field. A false result
			// keeps the user on this step and nothing is copied.
			if (!CVAddressActionManager.checkName(
					this,
				SalesUtil.getString("UWQuoteOverviewPane.CustomerID"),
				this.txtCustomerID.getTxtTextField(), Constant.CVAddressType.CUSTOMER, vo, "customerId",
				this.txtCustomerName)) {
					return false;
				}

			// The same customer ID is used as both ship-to and bill-to id.
			vo.setShipToId(txtCustomerID.getTxtTextField().getText());
			vo.setBillToId(txtCustomerID.getTxtTextField().getText());
			vo.setStatus(this.txtStatus.getSelectedItem().toString());
			vo.setCustomerRefNumber(this.txtCustomerRef.getText());
			// The picker's date is stored as shown, whether it came from the quote or from the
			// days combo.
			vo.setValidThru(this.txtValidThru.getSelectedDate());
		}

		return true;
	}
}
