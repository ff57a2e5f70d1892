/*
 * Builds a read-only detail window for one shipper item and fills it from a ShipperItemVO. The
 * constructor lays out the components once through init, and setVO then copies the item's
 * identifiers, part, quantities, cost, price, tax, unit, ship date and notes into display fields.
 * The general section is a two-column grid of label and field panes, with comments and private
 * notes on tabs below it. The item passed to setVO is kept, and btnPart_actionPerformed needs it
 * to open the part.
 */
package bb.app.lite2.ware.shipping;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.common.ShipperItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ShipperItemUI extends ClientUI {
	BorderLayout layout = new BorderLayout();
	JPanel mainPane = new JPanel();
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");
	JLabel jLabel1 = new JLabel();
	JTextField txtShipperNumber = new DisplayTextField();
	JLabel lbDoc = new JLabel();
	JTextField txtDocument = new DisplayTextField();
	JLabel jLabel5 = new JLabel();
	StatusTextField txtStatus = new StatusTextField();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel7 = new JLabel();
	JTextField txtItem = new DisplayTextField();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BrowserButton btnDocument = new BrowserButton();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel9 = new JLabel();
	PartPKPane partPkPane = new PartPKPane();
	
	JLabel jLabel10 = new JLabel();
	JTextField txtSOQuantity = new DisplayTextField();
	JLabel jLabel11 = new JLabel();
	JTextField txtQuantityShip = new DisplayTextField();
	JTextArea txtComment = new JTextArea();
	JTextArea txtPrivateNote = new JTextArea();
	JScrollPane jScrollPane4 = new JScrollPane();
	JScrollPane jScrollPane3 = new JScrollPane();
	JTabbedPane tab = new JTabbedPane();

	/**
	 * Holds the item last given to setVO; it is null until then, and btnPart_actionPerformed reads
	 * its part number and type.
	 */
	ShipperItemVO vo = null;

	JPanel rightPane = new JPanel();
	JPanel leftPane = new JPanel();
	/**
	 * Both side panes use the same TableLayout settings; components go into each as alternating
	 * label and field, in the order init adds them.
	 */
	TableLayout leftLayout = new TableLayout(10, 5);
	TableLayout rightLayout = new TableLayout(10, 5);
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel pane = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel descPane = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea txtPartDescription = new JTextArea();
	JLabel lbCost = new JLabel(WareHouseUtil.getString("WorkOrderIssueItemPane.Cost"));
	JTextField txtCost = new DisplayTextField();
	JLabel lbShipDate = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.ShipDate"));
	JTextField txtShipDate = new DisplayTextField();
	JLabel lbPrice = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.PriceUnit"));
	JTextField txtPrice = new DisplayTextField();
	JLabel lbTaxRate = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Tax"));
	JTextField txttaxRate = new DisplayTextField();
	JLabel lbUnit = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Unit"));
	JTextField txtUnit = new DisplayTextField();

	public ShipperItemUI() {
		try {
			// Layout errors are printed and the window is still set up, so a failure leaves a
			// partly built form rather than no window.
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(WareHouseUtil.getString("ShipperItemUI.Title"));
		setLayout(layout);
		mainPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ShipperItemUI.GeneralInformation"), new Insets(3, 10, 10, 10)));
		mainPane.setLayout(borderLayout3);
		jLabel1.setText(WareHouseUtil.getString("ShipperItemUI.Shipper"));
		lbDoc.setText(WareHouseUtil.getString("ShipperItemUI.RefDoc"));
		jLabel5.setText(WareHouseUtil.getString("ShipperItemUI.Status"));
		jPanel1.setLayout(borderLayout1);
		jPanel1.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		jLabel7.setText(WareHouseUtil.getString("ShipperItemUI.Item"));
		jPanel2.setLayout(borderLayout2);
		jLabel4.setText(WareHouseUtil.getString("ShipperItemUI.Part"));
		jLabel9.setText(WareHouseUtil.getString("ReceiverItemUI.Description"));
		
		jLabel10.setText(WareHouseUtil.getString("ShipperItemUI.SOQty"));
		jLabel11.setText(WareHouseUtil.getString("ShipperItemUI.QtyShip"));

		// Comments and private notes are read-only, word-wrapping text areas four rows tall, left
		// empty until setVO fills them.
		txtComment.setWrapStyleWord(true);
		txtComment.setRows(4);
		txtComment.setLineWrap(true);
		txtComment.setText("");
		txtComment.setEditable(false);
		txtPrivateNote.setWrapStyleWord(true);
		txtPrivateNote.setRows(4);
		txtPrivateNote.setLineWrap(true);
		txtPrivateNote.setText("");
		txtPrivateNote.setEditable(false);
		leftPane.setLayout(leftLayout);
		rightPane.setLayout(rightLayout);

		pane.setLayout(gridLayout1);
		// Two columns with a 10-pixel gap: leftPane fills the first and rightPane the second,
		// following the order they are added.
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(10);

		descPane.setLayout(new BorderLayout());
		txtPartDescription.setEditable(false);
		txtPartDescription.setLineWrap(true);
		txtPartDescription.setRows(2);
		txtPartDescription.setWrapStyleWord(true);
		borderLayout3.setVgap(5);

		// The left column lists shipper, item, status, part, description and ship date; the right
		// column lists quantity shipped, ordered quantity, cost, price, tax rate and unit.
		pane.add(leftPane);
		leftPane.add(jLabel1);
		leftPane.add(txtShipperNumber);
		leftPane.add(jLabel7);
		leftPane.add(txtItem);
		leftPane.add(jLabel5);
		leftPane.add(txtStatus);

		leftPane.add(jLabel4);
		leftPane.add(partPkPane);
		leftPane.add(jLabel9);
		leftPane.add(descPane);
		leftPane.add(lbShipDate);
		leftPane.add(txtShipDate);

		pane.add(rightPane);
		rightPane.add(jLabel11);
		rightPane.add(txtQuantityShip);
		rightPane.add(jLabel10);
		rightPane.add(txtSOQuantity);
		rightPane.add(lbCost);
		rightPane.add(txtCost);
		rightPane.add(lbPrice);
		rightPane.add(txtPrice);

		rightPane.add(lbTaxRate);
		rightPane.add(txttaxRate);
		rightPane.add(lbUnit);
		rightPane.add(txtUnit);

		jPanel2.add(txtDocument, java.awt.BorderLayout.CENTER);
		jPanel2.add(btnDocument, java.awt.BorderLayout.EAST);
		add(windowButtonPane, java.awt.BorderLayout.SOUTH);
		add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(mainPane, java.awt.BorderLayout.NORTH);
		jPanel1.add(tab, java.awt.BorderLayout.CENTER);
		// Tab titles come from WareHouseUtil; each text area is placed in its scroll pane's
		// viewport so long text scrolls instead of stretching the window.
		tab.add(jScrollPane3, WareHouseUtil.getString("ShipperItemUI.Comments"));
		tab.add(jScrollPane4, WareHouseUtil.getString("ShipperItemUI.PrivateNote"));
		jScrollPane4.getViewport().add(txtPrivateNote, null);
		jScrollPane3.getViewport().add(txtComment, null);
		jScrollPane1.getViewport().add(txtPartDescription);
		descPane.add(jScrollPane1);

		mainPane.add(pane, java.awt.BorderLayout.CENTER);
	}

	public void setVO(ShipperItemVO vo) {
		this.vo = vo;
		// A null item only stores null and leaves every field as it was.
		if (vo != null) {
			txtShipperNumber.setText(vo.getPk().getShipperNumber());
			txtItem.setText(vo.getPk().getShipperItemNumber());
			txtStatus.setText(vo.getStatus());
			// Part number, type and origin are combined into one BB2Part for the part pane.
			BB2Part part = new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
			partPkPane.setBB2Part(part);
			txtPartDescription.setText(vo.getDescription());
			// toString is called directly on the quantities and the ship date, so these must be
			// non-null whenever vo is.
			txtSOQuantity.setText(vo.getSoQuantity().toString());
			txtQuantityShip.setText(vo.getQuantityShip().toString());
			txtDocument.setText(vo.getReferenceDoc1());
			// Cost and price go through the controlled-decimal formatter, and the tax rate through
			// the plain number formatter.
			txtCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getAverageCost()));
			txtShipDate.setText(vo.getDateShipped().toString());
			txtPrice.setText(ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
			txttaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
			txtUnit.setText(vo.getUnit());
			// Disables the document button when there is no reference document to open.
			if (ClientUtil.stringIsEmpty(vo.getReferenceDoc1())) {
				btnDocument.setEnabled(false);
			}
			txtComment.setText(vo.getShipperItemComments());
			txtPrivateNote.setText(vo.getShipperItemPrivateNotes());
		}
	}

	void btnPart_actionPerformed(ActionEvent e) {
		// Only part number and type go into the key, and partFrom is not used; vo must have been
		// set through setVO before this runs.
		PartPK pk = new PartPK();
		pk.setPartNumber(vo.getPartNumber());
		pk.setPartType(vo.getPartType());
		PartActionManager.showPart(this, pk);
	}
}
