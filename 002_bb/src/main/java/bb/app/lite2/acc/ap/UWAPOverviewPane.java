/*
 * Shows and edits the header fields of a payable as one step of an update UI. The constructor
 * fills the read-only and editable fields from the payable, and beforeLeave checks the editable
 * ones and writes them back into the same object. The vendor is looked up on the address server
 * only when its ID differs from the last accepted one, kept in vendorId; that lookup also replaces
 * the vendor name shown. setCallbackObject stores the sibling general and item steps so that other
 * code can reach them through the getters. With no payable the fields stay empty, and leaving the
 * step writes nothing.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * First step of the update UI of a payable or debit memo: number, status, vendor and the vendor's
 * invoice (for a debit memo: the vendor's credit memo) with its date, total and shipper number. The
 * PO and receiver the payable was made from are shown only.
 */
public class UWAPOverviewPane extends JPanel implements UpdateStep {
	private static final long serialVersionUID = 1L;

	private final JTextField txtAPNumber = new DisplayTextField();
	/**
	 * Only OPEN and CLOSED can be chosen; the constructor swaps in a CANCELLED-only model for a
	 * payable that is already cancelled.
	 */
	private final GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED" });
	private final AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(1, Constant.CVAddressType.VENDOR);
	private final JTextField txtVendorName = new DisplayTextField();
	private final JTextField txtPONumber = new DisplayTextField();
	private final JTextField txtReceiverNumber = new DisplayTextField();
	private final JTextField txtVendorInvoice = new JTextField();
	private final JDatePicker txtVendorInvoiceDate = new JDatePicker();
	private final NumberTextField txtVendorTotal = new NumberTextField();
	private final JTextField txtVendorShipper = new JTextField();
	private final JTextField txtBatch = new JTextField();

	private final AccountsPayableVO vo;
	private final boolean isDM;
	/**
	 * The vendor ID last accepted, starting with the payable's own. beforeLeave compares the typed
	 * ID with it so that the vendor is looked up only after the ID is changed.
	 */
	private String vendorId;

	/**
	 * The general and item steps of the same update UI, set by setCallbackObject.
	 */
	private UWAPGeneralPane generalPane;
	private UWAPItemPane itemPane;

	public UWAPOverviewPane(AccountsPayableVO vo, boolean isDM) {
		this.vo = vo;
		this.isDM = isDM;
		init();
		if (vo != null) {
			txtAPNumber.setText(vo.getApNumber());
			// A cancelled payable can only keep its status.
			if ("CANCELLED".equalsIgnoreCase(vo.getStatus()))
				txtStatus.setModel(new DefaultComboBoxModel(new String[] { "CANCELLED" }));
			txtStatus.setSelectedItem(vo.getStatus());
			vendorId = vo.getVendorId();
			txtVendorID.setText(vo.getVendorId());
			// The payable may carry no vendor address; the name field then stays empty.
			if (vo.getCustomerAddressInfo() != null)
				txtVendorName.setText(vo.getCustomerAddressInfo().getName());
			txtPONumber.setText(vo.getPoNumber());
			txtReceiverNumber.setText(vo.getReceiverNumber());
			txtVendorInvoice.setText(vo.getVendorInvoice());
			txtVendorInvoiceDate.setSelectedDate(vo.getVendorInvoiceDate());
			txtVendorTotal.setText(vo.getVendorTotal());
			txtVendorShipper.setText(vo.getVendorPackage());
			txtBatch.setText(vo.getBatch());
		}
	}

	private void init() {
		setLayout(new GridLayout(1, 2, 10, 0));
		// Each half of the 1x2 grid holds a column of label and field pairs.
		JPanel leftPane = new JPanel(new TableLayout(5, 0));
		JPanel rightPane = new JPanel(new TableLayout(5, 0));
		add(leftPane);
		add(rightPane);
		add(leftPane, "APDetailUIGeneralPane.apNumber", txtAPNumber);
		add(leftPane, "APDetailUIGeneralPane.Status", txtStatus);
		add(leftPane, "APDetailUIGeneralPane.poNumber", txtPONumber);
		add(leftPane, "APDetailUIGeneralPane.receiverNumber", txtReceiverNumber);
		add(leftPane, "APDetailUIGeneralPane.batch", txtBatch);
		add(rightPane, "APDetailUIGeneralPane.vendorId", txtVendorID);
		add(rightPane, "APDetailUIGeneralPane.customerAddressInfo.name", txtVendorName);
		// The same field takes the vendor's credit memo number for a debit memo, so only its label
		// changes.
		add(rightPane, isDM ? "UWAPOverviewPane.CM" : "APDetailUIGeneralPane.vendorInvoice", txtVendorInvoice);
		add(rightPane, "APDetailUIGeneralPane.vendorInvoiceDate", txtVendorInvoiceDate);
		add(rightPane, "APDetailUIGeneralPane.vendorTotal", txtVendorTotal);
		add(rightPane, "UWAPOverviewPane.VendorShipper", txtVendorShipper);
	}

	/**
	 * Adds a localized label and then its field, so that each row of the TableLayout is one pair.
	 */
	private static void add(JPanel pane, String key, java.awt.Component field) {
		pane.add(new JLabel(AccountingUtil.getString(key)));
		pane.add(field);
	}

	/**
	 * Tells the overview the general and item steps of the same update UI; they can be read back
	 * with getGeneralPane and getItemPane.
	 */
	public void setCallbackObject(UWAPGeneralPane generalPane, UWAPItemPane itemPane) {
		this.generalPane = generalPane;
		this.itemPane = itemPane;
	}

	public UWAPGeneralPane getGeneralPane() {
		return generalPane;
	}

	public UWAPItemPane getItemPane() {
		return itemPane;
	}

	public void afterActive() {
	}

	public boolean beforeCancel() {
		// Cancelling goes ahead only when the user answers yes to the warning.
		return CommonUI.showCancelWarningMessage(this) == JOptionPane.YES_OPTION;
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		// With no payable the description is built with an empty number.
		return AccountingUtil.getString("UWAPOverviewPane.Description", vo == null ? "" : vo.getApNumber());
	}

	public String getTitle() {
		return AccountingUtil.getString("UWAPOverviewPane.Title");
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
	 * Writes the fields into the payable. A vendor ID that changed also changes the vendor name
	 * shown; the vendor must exist.
	 */
	public boolean beforeLeave() {
		// Trimming first keeps spaces around the vendor ID or the total from failing the checks or
		// being stored.
		ClientUtil.trimWindowTextFields(this);
		if (vo == null)
			return true;
		// A vendor total that is not a number keeps the user on this step, and nothing is written
		// to the payable.
		if (!ClientUtil.isDoubleDigit(AccountingUtil.getString("APDetailUIGeneralPane.vendorTotal"),
				txtVendorTotal.getText(), this, true))
			return false;
		// The ID is stored upper-cased, so "v100" is saved as "V100". The comparison ignores case,
		// so typing "v100" for vendor "V100" triggers no lookup.
		String id = txtVendorID.getText().toUpperCase();
		if (!id.equalsIgnoreCase(vendorId)) {
			CustomerVendorAddressInfoVO vendor = CVAddressActionManager.getCustomerVendorAddressInfoVO(id);
			// An unknown vendor keeps the user on this step before any field is written, so the
			// payable is left unchanged.
			if (vendor == null) {
				CommonUI.showMessage(this, AccountingUtil.getString("UWAPOverviewPane.VendorNotFound", id));
				return false;
			}
			vendorId = id;
			vo.setVendorId(id);
			vo.setCustomerAddressInfo(vendor);
			txtVendorName.setText(vendor.getName());
		}
		// Fields are copied only after every check has passed, so a failed check writes nothing.
		vo.setStatus(txtStatus.getSelectedItem().toString());
		vo.setVendorInvoice(txtVendorInvoice.getText());
		vo.setVendorInvoiceDate(txtVendorInvoiceDate.getSelectedDate());
		vo.setVendorTotal(txtVendorTotal.getTextNumberZero());
		vo.setVendorPackage(txtVendorShipper.getText());
		vo.setBatch(txtBatch.getText());
		return true;
	}
}
