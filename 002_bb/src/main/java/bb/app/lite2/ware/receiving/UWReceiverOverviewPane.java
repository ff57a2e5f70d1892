/*
 * Shows and edits a receiver's header: receiver number, PO, date, status, vendor, vendor invoice
 * and shipping fields, laid out as label and field pairs in two columns. The constructor loads
 * these from the ReceiverVO after init has built the form, and beforeLeave checks the vendor ID,
 * then copies the editable values back into the same vo. The item pane's addAction calls this
 * beforeLeave before it saves the receiver.
 */
package bb.app.lite2.ware.receiving;

import bb.common.Constant;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWReceiverOverviewPane extends JPanel implements UpdateStep {
	BorderLayout layout = new BorderLayout();
	JPanel mainPane = new JPanel();
	BorderLayout leftPaneLayout = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	DisplayTextField txtReceiverNumber = new DisplayTextField(true);
	/**
	 * Choices are limited to RECEIVED and CLOSED; the constructor selects the vo's status and
	 * beforeLeave writes the selection back as text.
	 */
	GeneralStatusComboBox txtReceiverStatus = new GeneralStatusComboBox(new String[] { "RECEIVED", "CLOSED" });
	JLabel jLabel2 = new JLabel();
	JDatePicker txtDate = new JDatePicker();
	JLabel jLabel4 = new JLabel();
	POBrowserPane txtPONumber = new POBrowserPane();
	JLabel jLabel6 = new JLabel();

	/**
	 * Picker for vendor addresses; its label is marked as required and beforeLeave validates its
	 * value.
	 */
	AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.VENDOR);
	JTextField txtVendorName = new JTextField();
	NumberTextField txtVendorInvoiceTotal = new NumberTextField();
	JLabel jLabel7 = new JLabel();
	JTextField txtVendorInvoiceNumber = new JTextField();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel();

	JLabel lbVendorShipDate = new JLabel(WareHouseUtil.getString("UWReceiverOverviewPane.VendorShipDate"));
	JDatePicker txtVendorShipDate = new JDatePicker();
	JDatePicker txtVendorInvoiceDate = new JDatePicker();
	/**
	 * When null, the fields keep what init left and beforeLeave copies nothing.
	 */
	ReceiverVO vo = null;
	JLabel jLabel5 = new JLabel();
	JTextField txtVendorShipperNumber = new JTextField();

	JLabel jLabel13 = new JLabel();
	JTextField txtReceivedBy = new JTextField();

	JLabel jLabel14 = new JLabel();

	JPanel panel2 = new JPanel();
	JPanel leftPane = new JPanel();
	JPanel rightPane = new JPanel();

	/**
	 * Two columns, given a 10 px gap in init.
	 */
	GridLayout lanyou2 = new GridLayout(1, 2);
	TableLayout layout3;

	public UWReceiverOverviewPane(ReceiverVO vo) {
		// layout3 must exist before init, which sets it on both column panels, so the two panels
		// share this single TableLayout.
		layout3 = new TableLayout(10,0);
		init();
		this.vo = vo;
		if (vo != null) {
			// Vendor name is filled only when address info is present; otherwise it stays empty.
			if (vo.getVendorAddressInfo() != null)
				txtVendorName.setText(vo.getVendorAddressInfo().getName());
			txtVendorInvoiceNumber.setText(vo.getVendorInvoice());
			txtVendorID.setText(vo.getVendorId());
			txtPONumber.setText(vo.getPurchaseOrderNumber());
			txtVendorInvoiceTotal.setText(vo.getVendorTotal());
			txtVendorInvoiceDate.setSelectedDate(vo.getVendorInvoiceDate());

			txtReceiverNumber.setText(vo.getReceiverNumber());
			txtDate.setSelectedDate(vo.getDateReceived());
			txtReceiverStatus.setSelectedItem(vo.getStatus());

			txtVendorShipperNumber.setText(vo.getVendorPackage());
			txtReceivedBy.setText(vo.getReceivedBy());
			txtVendorShipDate.setSelectedDate(vo.getVendorShipDate());
		}

	}

	private void init() {
		panel2.setLayout(lanyou2);
		lanyou2.setHgap(10);
		leftPane.setLayout(layout3);
		rightPane.setLayout(layout3);
		// The invoice date starts empty; the constructor sets it again only when a vo is given.
		txtVendorInvoiceDate.setSelectedDate(null);

        this.setLayout(layout);
		mainPane.setLayout(leftPaneLayout);
		jLabel1.setText( WareHouseUtil.getString("UWReceiverOverviewPane.Receiver"));
		jLabel2.setText( WareHouseUtil.getString("UWReceiverOverviewPane.ReceiverStatus"));
		jLabel4.setText( WareHouseUtil.getString("UWReceiverOverviewPane.Date"));
		jLabel6.setText( WareHouseUtil.getString("UWReceiverOverviewPane.PONumber"));
		// Vendor name and received by are read-only, and beforeLeave never copies them back, nor
		// the receiver number or PO number.
		txtVendorName.setEditable(false);
		jLabel7.setText( WareHouseUtil.getString("UWReceiverOverviewPane.CustomerName"));
		txtVendorInvoiceNumber.setEditable(true);
		jLabel8.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorName"));
		jLabel9.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorID"));
		jLabel10.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceTotal"));
		jLabel11.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoice"));
		jLabel12.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceDate"));

		jLabel5.setText( WareHouseUtil.getString("UWReceiverOverviewPane.VendorShipper"));

		jLabel13.setText( WareHouseUtil.getString("UWReceiverGeneralPane.DateReceived"));
		txtReceivedBy.setEditable(false);

		jLabel14.setText( WareHouseUtil.getString("UWReceiverGeneralPane.ReceivedBy"));

		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(panel2, BorderLayout.CENTER);
		panel2.add(leftPane);
		panel2.add(rightPane);
		// Components go in as label then field pairs, so each label sits beside its field.
		leftPane.add(jLabel1, null);
		leftPane.add(txtReceiverNumber, null);
		leftPane.add(jLabel6, null);
		leftPane.add(txtPONumber, null);
		leftPane.add(jLabel4, null);
		leftPane.add(txtDate, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtReceiverStatus, null);
		leftPane.add(jLabel9, null);
		leftPane.add(txtVendorID, null);
		leftPane.add(jLabel8, null);
		leftPane.add(txtVendorName, null);
		rightPane.add(jLabel11, null);
		rightPane.add(txtVendorInvoiceNumber, null);
		rightPane.add(jLabel10, null);
		rightPane.add(txtVendorInvoiceTotal, null);
		rightPane.add(jLabel12, null);
		rightPane.add(txtVendorInvoiceDate, null);
		rightPane.add(jLabel5, null);
		rightPane.add(txtVendorShipperNumber, null);
		rightPane.add(lbVendorShipDate, null);
		rightPane.add(txtVendorShipDate, null);
		rightPane.add(jLabel14, null);
		rightPane.add(txtReceivedBy, null);

		// jLabel9 is the vendor ID label, matching the vendor check in beforeLeave.
		ClientUtil.setRequisiteLabel(jLabel9);
	}

	public void afterActive() {
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		// Inserts the receiver number, so this needs a non-null vo.
		return  WareHouseUtil.getString("UWReceiverOverviewPane.Description", vo.getReceiverNumber());
	}

	public String getTitle() {
		return  WareHouseUtil.getString("UWReceiverOverviewPane.ReturnText");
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
		if (vo != null) {
            // The vendor ID is checked first, with the vo, the vendorId property name and the
            // vendor name field; if the check fails nothing is copied and the step is not left.
            if (! CVAddressActionManager.checkName(this,WareHouseUtil.getString("UWReceiverOverviewPane.VendorID"),
					txtVendorID.getTxtTextField(), Constant.CVAddressType.VENDOR,vo,"vendorId",txtVendorName))
                return false;
            vo.setDateReceived(txtDate.getSelectedDate());
			vo.setVendorInvoice(txtVendorInvoiceNumber.getText());
			vo.setVendorInvoiceDate(txtVendorInvoiceDate.getSelectedDate());
            vo.setVendorTotal(txtVendorInvoiceTotal.getTextNumberZero());
            vo.setVendorShipDate(txtVendorShipDate.getSelectedDate());
            vo.setVendorPackage(txtVendorShipperNumber.getText());
            // Concatenation stores the selected status as its text.
            vo.setStatus(txtReceiverStatus.getSelectedItem() + "");
            vo.setVendorId(txtVendorID.getText());
		}

		return true;

	}
}
