/*
 * Read-only detail panel for one receiver item. The constructor builds the nested layout through
 * init. setVO then fills the fields from a ReceiverItemVO, turns off the receiver and PO browse
 * buttons when their numbers are blank, and removes the comment pane when it holds nothing. The
 * browse buttons read the shown receiver and PO numbers back from their text fields and open the
 * receiver tab or the purchase order. setVO also calls ClientUtil.setupWindow, so it is the step
 * that readies the panel for display.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.swing.CommentNotePane;
import bb.common.PartPK;
import bb.common.ReceiverItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ReceiverItemDetailUI extends ClientUI {
	/**
	 * The "help|close" spec asks the factory for a help button and a close button; the pane sits
	 * at the bottom of the panel.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help|close");

	private JPanel leftPane = new JPanel();

	private TableLayout leftLayout = new TableLayout(10, 5);

	private JLabel lbRn = new JLabel();

	private JPanel rnPane = new JPanel();

	private JLabel lbPo = new JLabel();

	private JPanel poPane = new JPanel();

	private JLabel lbItem = new JLabel();

	private JTextField txtItem = new JTextField();

	private JLabel lbStatus = new JLabel();

	private StatusPane txtStatus = new StatusPane();

	private JLabel lbPart = new JLabel();

	/**
	 * Shows the part number and type as a PartPK built in setVO.
	 */
	private PartPKPane partPkPane = new PartPKPane();

	private JLabel lbPartDesc = new JLabel();

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTextArea txtPartDesc = new JTextArea();

	private JLabel lbPOQty = new JLabel();

	private JTextField txtPoQty = new JTextField();

	private JLabel lbRecQty = new JLabel();

	private JTextField txtRecQty = new JTextField();

	private JLabel lbCost = new JLabel();

	private JTextField txtCost = new JTextField();

	private JLabel lbDisc = new JLabel();

	private JTextField txtDiscount = new JTextField();

	private JLabel lbExtPrice = new JLabel();

	private JTextField txtExtPrice = new JTextField();

	private JLabel lbTraceQty = new JLabel();

	private JTextField txtTraceQty = new JTextField();

	private BorderLayout borderLayout2 = new BorderLayout();

	private JTextField txtPo = new JTextField();

	private BrowserButton btnPo = new BrowserButton();

	private JTextField txtRn = new JTextField();

	private BrowserButton btnRn = new BrowserButton();

	private BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Holds the item most recently passed to setVO, null included.
	 */
	private ReceiverItemVO vo = null;

	private BorderLayout layout = new BorderLayout();

	/**
	 * Central container with topPane at NORTH and commentNotePane at CENTER. setVO rebuilds it
	 * when there are no comments.
	 */
	private JPanel pane = new JPanel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel twoPane = new JPanel();

	private GridLayout gridLayout1 = new GridLayout();

	private JPanel rightPane = new JPanel();

	private TableLayout rightLayout = new TableLayout(10, 5);

	private JPanel topPane = new JPanel();

	private BorderLayout topLayout = new BorderLayout();

	private JPanel partDescPane = new JPanel();

	private TableLayout descLayout = new TableLayout(10, 5, true);

	/**
	 * Shows the item's comments and private notes; its emptiness decides the final layout in
	 * setVO.
	 */
	private CommentNotePane commentNotePane = new CommentNotePane();

	public ReceiverItemDetailUI() {
		// An exception from init is printed and swallowed, so construction still succeeds with
		// whatever layout init built before the failure.
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null vo or a null primary key skips every field, but the window setup and the background
	 * color below still run.
	 */
	public void setVO(ReceiverItemVO vo) {
		this.vo=vo;
		if(vo!=null&&vo.getPk()!=null){
			// The title joins the receiver and item numbers with a dot. For example, receiver "R1"
			// and item "2" give "R1.2 " followed by the localized receiver-item label.
			setTitle(vo.getPk().getReceiverNumber() + "."
					+ vo.getPk().getReceiverItemNumber()+" "+WareHouseUtil.getString("ReceiverItemUI.ReceiverItem"));
			txtRn.setText(vo.getPk().getReceiverNumber());
			// A number made only of spaces counts as blank after trim. The button is only disabled
			// here and never enabled again by a later call.
			if (vo.getPk().getReceiverNumber() == null
					|| vo.getPk().getReceiverNumber().trim().equals("")) {
				btnRn.setEnabled(false);
			}
			txtItem.setText(vo.getPk().getReceiverItemNumber());
			txtPo.setText(vo.getPurchaseOrderNumber());
			if (vo.getPurchaseOrderNumber() == null
					|| vo.getPurchaseOrderNumber().trim().equals("")) {
				btnPo.setEnabled(false);
			}
			txtStatus.setText(vo.getStatus());
			partPkPane.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
			txtPartDesc.setText(vo.getDescription());
			txtPoQty.setText(vo.getQuantity().toString());
			txtRecQty.setText(vo.getQuantityReceived().toString());
			// Cost goes through ClientUtil's controlled-decimal formatting, while the other
			// numbers use their toString form.
			txtCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnit()));
			txtDiscount.setText(vo.getDiscount().toString());
			txtExtPrice.setText(vo.getExtendPrice().toString());
			txtTraceQty.setText(vo.getQuantityTraced().toString());
			commentNotePane.setComments(vo.getComments());
			commentNotePane.setPrivateNote(vo.getPrivateNotes());
			// With no comments or notes, only topPane stays, moved to CENTER so the general
			// information takes the whole area. revalidate makes Swing lay out the container again
			// after the change.
			if (commentNotePane.isEmpty()) {
				pane.removeAll();
				pane.add(topPane, BorderLayout.CENTER);
				pane.revalidate();
			}
		}
		ClientUtil.setupWindow(this);
		ClientUtil.setBgColor(commentNotePane, FreeUtil.ALL_UI_BACKGROUD_COLOR);
	}

	/**
	 * Sets the localized labels and makes every text field non-editable. It then builds the tree:
	 * this panel has pane at CENTER and the buttons at SOUTH; pane has topPane and the comments;
	 * topPane has twoPane at NORTH and the part description at CENTER; twoPane holds left and
	 * right columns.
	 */
	private void init() {
		setLayout(layout);
		leftPane.setLayout(leftLayout);
		lbRn.setText(WareHouseUtil.getString("ReceiverItemUI.Receiver"));
		lbPo.setText(WareHouseUtil.getString("ReceiverItemUI.PO"));

		lbItem.setText(WareHouseUtil.getString("ReceiverItemUI.Item"));
		txtItem.setEditable(false);
		txtItem.setText("");
		
		lbStatus.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Status"));
		txtStatus.setText("");
		lbPart.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Part"));
		
		lbPartDesc.setText(WareHouseUtil.getString("ReceiverItemUI.Description"));
		txtPartDesc.setEditable(false);
		txtPartDesc.setText("");
		// Word wrapping over two rows lets long descriptions wrap inside the scroll pane instead
		// of widening it.
		txtPartDesc.setLineWrap(true);
		txtPartDesc.setRows(2);
		txtPartDesc.setWrapStyleWord(true);
		
		lbPOQty.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POQty"));
		txtPoQty.setEditable(false);
		txtPoQty.setText("");
		
		lbRecQty.setText(WareHouseUtil.getString("ReceiverItemUI.RecQty"));
		txtRecQty.setEditable(false);
		txtRecQty.setText("");
		
		lbCost.setText(WareHouseUtil.getString("ReceiverItemUI.Cost"));
		txtCost.setEditable(false);
		txtCost.setText("");
		
		
		lbDisc.setText(WareHouseUtil.getString("ReceiverItemUI.Discount"));
		txtDiscount.setEditable(false);
		txtDiscount.setText("");
		
		lbExtPrice.setText(WareHouseUtil.getString("ReceiverItemUI.ExtPrice"));
		txtExtPrice.setEditable(false);
		txtExtPrice.setText("");
		
		lbTraceQty.setText(WareHouseUtil.getString("ReceiverItemUI.QtyTraced"));
		txtTraceQty.setEditable(false);
		txtTraceQty.setText("");

		poPane.setLayout(borderLayout2);
		txtPo.setEditable(false);
		txtPo.setText("");
		btnPo.setText("");

		txtRn.setEditable(false);
		txtRn.setText("");
		btnRn.setText("");
		// Both listeners forward to public handlers, so the handlers can also be called directly.
		btnRn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnRn_actionPerformed(e);
			}
		});
		btnPo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnPo_actionPerformed(e);
			}
		});
		rnPane.setLayout(borderLayout3);
		pane.setLayout(borderLayout1);
		twoPane.setLayout(gridLayout1);
		// A two-column grid with a 10-pixel gap splits the identifying fields on the left from the
		// quantities and prices on the right.
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(10);
		rightPane.setLayout(rightLayout);
		leftPane.setBorder(null);
		// The empty border pads the content 5 pixels at the top and 10 at the left and right, with
		// none at the bottom above the buttons.
		pane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		borderLayout1.setVgap(10);
		setTitle(WareHouseUtil.getString("ReceiverItemUI.ReceiverItem"));
		twoPane.setBorder(null);
		topPane.setLayout(topLayout);
		partDescPane.setLayout(descLayout);
		topPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ReceiverItemUI.GeneralInformation"),
				new Insets(5, 10, 10, 10)));
		topLayout.setVgap(10);
		add(buttonPane, BorderLayout.SOUTH);
		// The leftPane column is filled in alternating label and field order: receiver, item,
		// status, PO, part. Changing the add order changes how labels and fields pair up on
		// screen.
		leftPane.add(lbRn);
		leftPane.add(rnPane);
		twoPane.add(leftPane);
		// The right column has PO quantity, received quantity, cost, discount and extended price.
		rightPane.add(lbPOQty);
		rightPane.add(txtPoQty);
		rightPane.add(lbRecQty);
		rightPane.add(txtRecQty);
		rightPane.add(lbCost);
		rightPane.add(txtCost);
		rightPane.add(lbDisc);
		rightPane.add(txtDiscount);
		rightPane.add(lbExtPrice);
		rightPane.add(txtExtPrice);
		// The text field takes CENTER and the browse button EAST, so the field stretches and the
		// button keeps its own width; poPane uses the same arrangement.
		rnPane.add(txtRn, BorderLayout.CENTER);
		rnPane.add(btnRn, BorderLayout.EAST);
		leftPane.add(lbItem);
		leftPane.add(txtItem);
		leftPane.add(lbStatus);
		leftPane.add(txtStatus);
		leftPane.add(lbPo);
		leftPane.add(poPane);
		poPane.add(btnPo, BorderLayout.EAST);
		poPane.add(txtPo, BorderLayout.CENTER);
		leftPane.add(lbPart);
		leftPane.add(partPkPane);
		twoPane.add(rightPane);
		add(pane, BorderLayout.CENTER);
		topPane.add(twoPane, BorderLayout.NORTH);
		topPane.add(partDescPane, BorderLayout.CENTER);
		partDescPane.add(lbPartDesc);
		partDescPane.add(jScrollPane1);
		// The description area goes into the scroll pane's viewport so long text scrolls.
		jScrollPane1.getViewport().add(txtPartDesc);
		pane.add(topPane, BorderLayout.NORTH);
		pane.add(commentNotePane, BorderLayout.CENTER);
	}

	public void btnPo_actionPerformed(ActionEvent e) {
		// The PO number comes from the displayed text, trimmed, not from vo; this panel is passed
		// along as the parent component.
		String poNumber = txtPo.getText().trim();
		PurchaseOrderActionManager.showPurchaseOrder(this, poNumber);
	}

	public void btnRn_actionPerformed(ActionEvent e) {
		// The receiver number is read from the text field; the receiver UI from
		// ReceiverActionManager opens as a new main-window tab.
		String rnNumber = txtRn.getText().trim();
		AbstractMainUI.getInstance().showTab(
				ReceiverActionManager.createReceiver(this, rnNumber));
	}
}
