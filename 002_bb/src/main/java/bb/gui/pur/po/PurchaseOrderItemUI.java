/*
 * Shows one purchase order line in read-only form. The constructor builds the layout once,
 * creating the vendor table according to isTool. setVO copies a line's values into the text
 * fields, the comment pane, the manufacturer table and the vendor table, and it can be called
 * again to show another line. hiddenVendorAndVersion removes the vendor tab and hides the revision
 * pair after construction.
 */
package bb.gui.pur.po;

import bb.common.BB2Part;
import bb.common.PurchaseOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartVendorTable;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.MfrTable;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Detail window of one purchase order line: its fields, comments and notes, its manufacturers and
 * the vendors of its part.
 */
@SuppressWarnings("serial")
public class PurchaseOrderItemUI extends ClientUI {

	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");

	JPanel mainPane = new JPanel(new BorderLayout());

	/**
	 * Two equal columns side by side: identity and shipping fields on the left, quantities and
	 * prices on the right.
	 */
	JPanel generalPane = new JPanel(new GridLayout(1, 2, 10, 0));

	JPanel leftPane = new JPanel(new TableLayout(10, 3));

	JPanel rightPane = new JPanel(new TableLayout(10, 3));

	JTextField txtPO = new DisplayTextField();

	JTextField txtItem = new DisplayTextField();

	JTextField txtPart = new DisplayTextField();

	JTextField txtPartType = new DisplayTextField();

	/**
	 * Kept as a field, unlike the other labels, so hiddenVendorAndVersion can hide it.
	 */
	JLabel lbRevision = new JLabel(PurchasingUtil.getString("PurchaseOrderItemUI.Revision"));

	JTextField txtRevision = new DisplayTextField();

	JTextField txtDescription = new DisplayTextField();

	JTextField txtUnit = new DisplayTextField();

	JTextField txtQtyOrdered = new DisplayTextField();

	JTextField txtQtyReceived = new DisplayTextField();

	JTextField txtCostPerUnit = new DisplayTextField();

	JTextField txtDiscount = new DisplayTextField();

	JTextField txtTaxRate = new DisplayTextField();

	JTextField txtExtPrice = new DisplayTextField();

	JTextField txtShipDate = new DisplayTextField();

	JTextField txtShipVia = new DisplayTextField();

	JTextField txtStatus = new StatusTextField();

	CommentNotePane commentPane = new CommentNotePane(false);

	JTabbedPane tab = new JTabbedPane();

	MfrTable mfrTable = new MfrTable();

	PartVendorTable vendorTable;

	/**
	 * Kept as a field so hiddenVendorAndVersion can remove exactly this tab.
	 */
	JScrollPane vendorScroll = new JScrollPane();

	/**
	 * The line last shown. It stays null until setVO gets a non-null line.
	 */
	PurchaseOrderItemVO vo = null;

	/**
	 * isTool: the line is a tool, whose vendors are the tool's.
	 */
	public PurchaseOrderItemUI(boolean isTool) {
		// The vendor table must exist before init, which places it in the vendor tab.
		vendorTable = new PartVendorTable(false, false, false, isTool);
		init();
		// Runs after init so the window is set up with all components in place.
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(PurchasingUtil.getString("PurchaseOrderItemUI.Title"));
		setLayout(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		addField(leftPane, "PurchaseOrderItemUI.PO", txtPO);
		addField(leftPane, "PurchaseOrderItemUI.Item", txtItem);
		addField(leftPane, "PurchaseOrderItemUI.Part", txtPart);
		addField(leftPane, "PurchaseOrderItemUI.PartType", txtPartType);
		// Added directly instead of through addField, because the label is a field that may be
		// hidden later.
		leftPane.add(lbRevision);
		leftPane.add(txtRevision);
		addField(leftPane, "PurchaseOrderItemUI.Description", txtDescription);
		addField(leftPane, "PurchaseOrderItemUI.ShipDate", txtShipDate);
		addField(leftPane, "PurchaseOrderItemUI.ShipVia", txtShipVia);
		addField(rightPane, "PurchaseOrderItemUI.QtyOrdered", txtQtyOrdered);
		addField(rightPane, "PurchaseOrderItemUI.QtyReceived", txtQtyReceived);
		addField(rightPane, "PurchaseOrderItemUI.Unit", txtUnit);
		addField(rightPane, "PurchaseOrderItemUI.CostPerUnit", txtCostPerUnit);
		addField(rightPane, "PurchaseOrderItemUI.Discount", txtDiscount);
		addField(rightPane, "PurchaseOrderItemUI.TaxRate", txtTaxRate);
		addField(rightPane, "PurchaseOrderItemUI.ExtPrice", txtExtPrice);
		addField(rightPane, "PurchaseOrderItemUI.Status", txtStatus);
		generalPane.add(leftPane);
		generalPane.add(rightPane);
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.add(commentPane, BorderLayout.NORTH);
		centerPane.add(tab, BorderLayout.CENTER);
		mainPane.add(generalPane, BorderLayout.NORTH);
		mainPane.add(centerPane, BorderLayout.CENTER);
		tab.add(new JScrollPane(mfrTable), PurchasingUtil.getString("PurchaseOrderItemUI.Manufacturer"));
		// The table is set as the view of the scroll pane's viewport.
		vendorScroll.getViewport().add(vendorTable);
		tab.add(vendorScroll, PurchasingUtil.getString("PurchaseOrderItemUI.Vendors"));
	}

	private void addField(JPanel pane, String key, JTextField field) {
		pane.add(new JLabel(PurchasingUtil.getString(key)));
		pane.add(field);
	}

	/**
	 * A null line leaves the window as it is.
	 */
	public void setVO(PurchaseOrderItemVO vo) {
		if (vo == null) {
			return;
		}
		this.vo = vo;
		// The title is the order number, a dot and the item number, then the properties text; for
		// example, order 1001, item 3 gives "1001.3 " followed by that text.
		setTitle(vo.getPk().getPurchaseOrderNumber() + "." + vo.getPk().getPurchaseOrderItemNumber() + " "
				+ PurchasingUtil.getString("PurchaseOrderUI.Properties"));
		txtPO.setText(vo.getPk().getPurchaseOrderNumber());
		txtItem.setText(vo.getPk().getPurchaseOrderItemNumber());
		txtPart.setText(vo.getPartNumber());
		txtPartType.setText(vo.getPartType());
		txtRevision.setText(vo.getRevision());
		txtDescription.setText(vo.getDescription());
		// The line's required date is what the ship date field shows.
		txtShipDate.setText(ClientUtil.getDateLocalString(vo.getDateRequired()));
		txtShipVia.setText(vo.getShipVia());
		txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuantityOrdered()));
		txtQtyReceived.setText(ClientUtil.getNumberString(vo.getQuantityReceived()));
		txtUnit.setText(vo.getUnit());
		txtCostPerUnit.setText(ClientUtil.getNumberString(vo.getCostPerUnit()));
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
		// The extended price shows apNet with two digits, while the other numbers use the plain
		// number format.
		txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApNet()));
		txtStatus.setText(vo.getStatus());
		commentPane.setComments(vo.getItemComments());
		commentPane.setPrivateNote(vo.getItemPrivateNotes());
		mfrTable.installTableData(vo.getPurchaseOrderItemManufacturer());
		// Vendors are looked up from the part's number, type and origin, not from the order line
		// itself.
		vendorTable.installTableData(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()));
	}

	/**
	 * Leaves out the vendors tab and the revision, for editions that do not keep them.
	 */
	public void hiddenVendorAndVersion() {
		// Removes the tab by component, so it goes wherever it sits among the tabs.
		tab.remove(vendorScroll);
		lbRevision.setVisible(false);
		txtRevision.setVisible(false);
	}
}
