/*
 * A one-tab Swing pane that shows a single return-material receiving item and collects what the
 * user enters for it. The constructor builds the part summary, the receive-to location pane, the
 * quantity column and the comment fields. setUIData then fills them from a ReceivingItemResult and
 * keeps that item. getItemFromUI reads the editable fields back into a new ReceiverItemAgent. Both
 * getItemFromUI and the drawing button read the stored item, so setUIData must first be called
 * with a non-null item.
 */
package bb.app.lite2.ware.receiving;

import bb.common.BB2Part;
import bb.common.ReceiverItemAgent;
import bb.common.ReceivingItemResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.eng.part.PartActionManager;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.ReceiveConditonComboBox;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;
import bb.gui.swing.browserpane.ReceiverBrowserPane;
import bb.gui.swing.browserpane.RevisionBrowserPane;
import bb.gui.ware.ReceivingToPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calralia.table.TElementTable;

/**
 * The tab body is mainPane: the description grid and location pane on the left, with the quantity
 * and comment column on the right.
 */
public class RmaReceiveItemPane extends JTabbedPane {
	//GUI FIELDS
	JPanel partDescriptionPane = new JPanel(new BorderLayout());
	JPanel centerPane = new JPanel(new BorderLayout());

	//top
	JPanel mainPane = new JPanel();
	BorderLayout mainPaneLayout = new BorderLayout();

	// main
	TableLayout generalInfoPaneLayout = new TableLayout(0, 0, true);
	JPanel desPane = new JPanel();
	ReceivingToPane receivingToPane = new ReceivingToPane(false,false);

	JPanel rightPane = new JPanel();
	TableLayout commentPaneLayout = new TableLayout(0, 0, true);
	JLabel lbPartNumber = new JLabel();
	PartPKPane partPKPane = new PartPKPane();
	JLabel lbPartDescription = new JLabel();
	JLabel lbPartDrawing = new JLabel();
	BrowserPane partDrawingPane = new BrowserPane();
	JLabel lbPartRevision = new JLabel();
	RevisionBrowserPane partRevisionPane = new RevisionBrowserPane();

	JLabel lbMfrMpn = new JLabel();
	DisplayTextField txtMfrMpn = new DisplayTextField();
	JLabel lbRefDoc = new JLabel();
	DisplayTextField txtRefDoc = new DisplayTextField();
	JLabel lbStatus = new JLabel();
	StatusTextField txtStatus = new StatusTextField();
	JLabel lbQty = new JLabel();
	DisplayTextField txtQty = new DisplayTextField();
	JLabel lbUnit = new JLabel();
	DisplayTextField txtUnit = new DisplayTextField();
	JLabel lbRec = new JLabel();
	DisplayTextField txtRec = new DisplayTextField();
	JTextAreaLabel txtPartDescription = new JTextAreaLabel();


	JLabel jLabel2 = new JLabel();
	ReceiveConditonComboBox txtCondition = new ReceiveConditonComboBox();
	JLabel lbComments = new JLabel();
	JTextArea txtComments = new JTextArea();
	JLabel lbRmaComments = new JLabel();
	JTextAreaLabel txtRmaComments = new JTextAreaLabel();
	JLabel lbPrivateNote = new JLabel();
	JTextAreaLabel txtPrivateNotes = new JTextAreaLabel();

	/**
	 * Set only by setUIData and null until then; it supplies the order item number in
	 * getItemFromUI and the part source in the drawing listener.
	 */
	private ReceivingItemResult item=null;
	ReceiverBrowserPane txtReceiverNumber = new ReceiverBrowserPane(true);
	private JTextField txtSerial = new JTextField();

	boolean isUpdate=false;

	/**
	 * Taken from the location pane in setUIData and returned by getRmaTable, so it stays null
	 * until an item has been shown.
	 */
	TElementTable rmaTable=null;


	/**
	 * The ClientUtil helpers run after init, so they act on a pane whose child components are
	 * already in place.
	 */
	public RmaReceiveItemPane() {
		init();
		ClientUtil.setTextFieldBorder(this);
		ClientUtil.setTextAreaAction(this);

	}

	public void setUIData(ReceivingItemResult item) {
		// A null item is ignored, leaving the fields and the stored item as they were.
		if (item == null) {
			return;
		}

		this.item=item;
		// Tab 0 is the only tab, added in init with the placeholder title "Title", which this bold
		// order item number replaces.
		this.setTitleAt(0, "<html><b>"+item.getOrderItemNumber()+"</b></html>");
		txtPartDescription.setText(item.getDescription());
		txtPrivateNotes.setText(item.getPrivateNotes());
		// Manufacturer and part number are joined with a slash. With mfg "ACME" and mpn "123" it
		// shows "ACME/123". If both are empty the result is just "/", and the next check clears
		// it. If only one is empty, the slash stays, as in "ACME/".
		txtMfrMpn.setText(item.getMfg()+"/"+item.getMpn());
		if(txtMfrMpn.getText().trim().equals("/")){
			txtMfrMpn.setText("");
		}
		partPKPane.setPK(item.getPartPk());
		partDrawingPane.setValue(item.getDrawing());
		// The revision pane gets a BB2Part built from the part key and its source, together with
		// the item's revision.
		partRevisionPane.setBB2Part(new BB2Part(item.getPartPk(), item.getPartFrom()), item.getRevision());
		// Same slash join and empty check as manufacturer/part number, here for the two reference
		// documents.
		txtRefDoc.setText(item.getRefDoc1()+"/"+item.getRefDoc2());
		if(txtRefDoc.getText().trim().equals("/")){
			txtRefDoc.setText("");
		}

		txtComments.setText(item.getComments());
		txtStatus.setText(item.getStatus());
		txtQty.setText(item.getQuantity());
		txtUnit.setText(item.getUnit());
		txtRec.setText(item.getQuantityReceived());


		// The table reference is taken from the location pane before that pane is filled with this
		// item.
		rmaTable= receivingToPane.getLocationTable();
		receivingToPane.setUIData(item);
		txtPartDescription.setText(item.getDescription());
		txtPrivateNotes.setText(item.getPrivateNotes());

	}
	/**
	 * The receiver number is shown and then disabled, so the user cannot change it on this pane.
	 */
	public void setReceiverNumber(String receiverNumber){
		txtReceiverNumber.setText(receiverNumber);
		txtReceiverNumber.setEnable(false);
	}

	/**
	 * Text fields are trimmed first, so the agent receives trimmed values. The condition is the
	 * toString of the selected combo entry. The location details are copied into a HashSet, so
	 * entries that are equal collapse into one. refresh is called only after every field has been
	 * set.
	 */
	public ReceiverItemAgent getItemFromUI() {
		ClientUtil.trimWindowTextFields(this);
		ReceiverItemAgent itemAgent = new ReceiverItemAgent();
		itemAgent.setComments(txtComments.getText());
		itemAgent.setCondition(txtCondition.getSelectedItem().toString());
		itemAgent.setOrderItemNumber(item.getOrderItemNumber());
		itemAgent.setReceiverNumber(txtReceiverNumber.getText());
		Collection details = receivingToPane.getReceiverItemDetails();
		itemAgent.setSerial(txtSerial.getText());
		itemAgent.setReceivedToDetails(new HashSet(details));
		itemAgent.refresh();
		return itemAgent;
	}

	private void init() {
		txtMfrMpn.setColumns(6);
		txtRefDoc.setColumns(6);
		txtUnit.setHorizontalAlignment(JTextField.RIGHT);
		partRevisionPane.getTextField().setHorizontalAlignment(JTextField.CENTER);
		partDrawingPane.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Parts whose source is "TOOL ROOM", in any letter case, open through the tool
				// room drawing viewer; all others open through the part drawing viewer.
				if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
					ToolActionManager.showToolDrawing(partDrawingPane,item.getPartPk());
				}else{
					PartActionManager.showPartDrawing(item.getPartPk());
				}
			}
		});


		// Quantity, unit, received and private notes are shown in red; the three quantity fields
		// also use the large font.
		txtQty.setForeground(Color.RED);
		txtUnit.setForeground(Color.RED);
		txtRec.setForeground(Color.RED);
		lbPrivateNote.setForeground(Color.red);
		txtPrivateNotes.setForeground(Color.red);

		Font pnFont = new Font(FontStyle.getInstance().getEnglishFontName(), Font.BOLD, 14);
		partPKPane.getPartNumberTextField().setFont(pnFont);
		Font bigFont = FontStyle.getInstance().getLargeFont();
		txtQty.setFont(bigFont);
		txtUnit.setFont(bigFont);
		txtRec.setFont(bigFont);
		// Each quantity field is tagged with a "NotSetup" flag and with the large font as client
		// properties, in addition to having that font set directly.
		txtQty.putClientProperty("NotSetup", true);
		txtUnit.putClientProperty("NotSetup", true);
		txtRec.putClientProperty("NotSetup", true);
		txtQty.putClientProperty("Font", bigFont);
		txtUnit.putClientProperty("Font", bigFont);
		txtRec.putClientProperty("Font", bigFont);




		txtRmaComments.setRows(3);
		txtPrivateNotes.setRows(3);


		txtPartDescription.setBorder(UnderlineBorder.INSTANCE);

		mainPane.setLayout(mainPaneLayout);
		mainPaneLayout.setHgap(5);
		mainPaneLayout.setVgap(5);

		rightPane.setLayout(commentPaneLayout);
		lbPartNumber.setText(WareHouseUtil.getString("RmaReceiveItemPane.Part"));
		lbPartDescription.setText(WareHouseUtil.getString("RmaReceiveItemPane.PartDescription"));
		lbMfrMpn.setText(WareHouseUtil.getString("RmaReceiveItemPane.MfrMpn"));
		lbRefDoc.setText(WareHouseUtil.getString("RmaReceiveItemPane.RefDoc"));
		lbStatus.setText(WareHouseUtil.getString("RmaReceiveItemPane.Status"));
		lbUnit.setText(WareHouseUtil.getString("RmaReceiveItemPane.RMAUnit"));
		lbQty.setText(WareHouseUtil.getString("RmaReceiveItemPane.RMAQty"));
		lbRec.setText(WareHouseUtil.getString("RmaReceiveItemPane.RMARec"));
		lbPartRevision.setText(WareHouseUtil.getString("RmaReceiveItemPane.PartRevision"));
		lbPartDrawing.setText(WareHouseUtil.getString("RmaReceiveItemPane.PartDrawing"));
		jLabel2.setText(WareHouseUtil.getString("RmaReceiveItemPane.Condition"));
		lbComments.setText(WareHouseUtil.getString("RmaReceiveItemPane.Comments"));
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		lbRmaComments.setText(WareHouseUtil.getString("RmaReceiveItemPane.Comments"));
		lbPrivateNote.setForeground(Color.red);
		lbPrivateNote.setText(WareHouseUtil.getString("RmaReceiveItemPane.PrivateNotes"));

		mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		this.setBackground(Color.lightGray);



		// The tab is added before its content is assembled; the content panels are filled in
		// below.
		this.add(mainPane, "Title");  //Tab title


		// centerPane holds the description grid at the top and the location pane in the middle;
		// the receiver row is added at the bottom further down.
		centerPane.add(createDesPane(), BorderLayout.NORTH);
		centerPane.add(receivingToPane, BorderLayout.CENTER);

		// The location table is made editable so the user can enter where the returned quantity
		// goes; getItemFromUI collects those rows.
		receivingToPane.getLocationTable().setEditable(true);

		mainPane.add(centerPane, BorderLayout.CENTER);
		mainPane.add(rightPane, BorderLayout.EAST);



		// Label and field pairs in top-to-bottom order: RMA quantity, unit, received, serial, then
		// the scrollable comments.
		rightPane.add(lbQty, null);
		rightPane.add(txtQty, null);
		rightPane.add(lbUnit, null);
		rightPane.add(txtUnit, null);
		rightPane.add(lbRec, null);
		rightPane.add(txtRec, null);
		rightPane.add(new JLabel(WareHouseUtil.getString("RmaReceiveItemPane.Serial")), null);
		rightPane.add(txtSerial, null);
		rightPane.add(lbComments, null);
		rightPane.add(new JScrollPane(txtComments), null);

		// The receiver label sits on the west, and the receiver field takes the rest of the row.
		JPanel receiverPane=new JPanel(new BorderLayout());
		receiverPane.add(new JLabel(WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMAReceiver")),BorderLayout.WEST);
		receiverPane.add(txtReceiverNumber);

		centerPane.add(receiverPane, BorderLayout.SOUTH);


	}

	/**
	 * Fills and returns the shared desPane field rather than a new panel.
	 */
	private JPanel createDesPane() {



		final BrowserPane descriptionPane = new BrowserPane();
		descriptionPane.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommonUI.showTextArea(RmaReceiveItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDescription"), txtPartDescription.getText());
			}
		});
		// The copy runs once on the event thread after pending events and reads whatever the
		// description text holds at that moment.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				descriptionPane.setText( txtPartDescription.getText());
			}
		});


		// The grid has six columns and two rows with 5-pixel gaps; cells are addressed as
		// "column,row".
		JPanel bottomPane = new JPanel(new TableLayoutEx(new double[] { -2.0, -2.0,
				-2.0, -1.0, -2.0, -1.0 }, new double[] {
				-2.0, -2.0 }, 5, 5));

		final BrowserPane notesPane = new BrowserPane();
		notesPane.setTextFieldForeground(Color.RED);
		notesPane.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommonUI.showTextArea(RmaReceiveItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POPrivateNotes"), txtPrivateNotes.getText());
			}
		});
		// As with the description, the private notes are copied once on the event thread, with
		// whatever text they hold when it runs.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				notesPane.setText( txtPrivateNotes.getText());
			}
		});

		bottomPane.add(lbPartNumber, "0,0");
		bottomPane.add(partPKPane, "1,0");
		bottomPane.add(lbStatus, "2,0");
		bottomPane.add(txtStatus, "3,0");
		bottomPane.add(lbPartDescription, "4,0");
		bottomPane.add(descriptionPane, "5,0");
		bottomPane.add(lbPrivateNote, "0,1");
		// The notes viewer stretches across columns 1 through 5 of the second row.
		bottomPane.add(notesPane, "1,1,5,1");



		desPane.setLayout(new BorderLayout(5, 5));
		desPane.add(bottomPane, BorderLayout.CENTER);

		return desPane;
	}

	/**
	 * Keeps the computed height but always reports a width of 10. For example, a natural size of
	 * 800x300 becomes 10x300, so the enclosing layout decides the width.
	 */
	public Dimension getPreferredSize(){
		Dimension size=super.getPreferredSize();
		return new Dimension(10, size.height);
	}
	/**
	 * Null until setUIData has run.
	 */
	public TElementTable getRmaTable() {
		return rmaTable;
	}
}
