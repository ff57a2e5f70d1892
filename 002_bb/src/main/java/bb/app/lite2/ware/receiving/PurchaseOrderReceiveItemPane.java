/*
 * Shows one purchase order item being received as a single tab and turns what the user enters into
 * a ReceiverItemAgent. The constructor runs init, which builds the fixed layout: a right column of
 * quantity, status and serial fields; a description strip, the ReceivingToPane and a
 * receiver-number row in the centre. setUIData then fills the fields from a ReceivingItemResult
 * and appends the optional IR rows and the comments row to the right column. getItemFromUI,
 * setReceiverShipAgent, getPartNumber, getItemNumber and the drawing button all read the item
 * field, so they need setUIData to have run first.
 */
package bb.app.lite2.ware.receiving;

import bb.common.BB2Part;
import bb.common.CompanyVO;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceivingItemResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.quality.QualityUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.NoMouseWheelScrollPane;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.ReceiveConditonComboBox;
import bb.gui.swing.SearchPart;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.IRBrowserPane;
import bb.gui.swing.browserpane.ReceiverBrowserPane;
import bb.gui.swing.browserpane.RefDocBrowserPane;
import bb.gui.swing.browserpane.RevisionBrowserPane;
import bb.gui.ware.ReceivingToPane;
import bb.gui.ware.TrackingNumberDialog;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.table.TTableColumn;

public class PurchaseOrderReceiveItemPane extends JTabbedPane implements SearchPart
{
	JPanel mainPane = new JPanel(new BorderLayout(10,10));
	/**
	 * Labels and their fields are added to this column in pairs, first by init and then by
	 * setUIData.
	 */
	JPanel leftPane = new JPanel(new TableLayout(3, 0, true));
	JPanel rightPane = new JPanel(new TableLayout(3, 0, true));
	JPanel centerPane = new JPanel(new BorderLayout(0, 0));
	JPanel desPane = new JPanel(new BorderLayout(10, 0));
	
	/**
	 * setUIData passes the item to this pane, and getItemFromUI reads the chosen destinations and
	 * details back from it.
	 */
	ReceivingToPane receivingToPane = new ReceivingToPane(false);
	
	JLabel lbPart = new JLabel();
	PartPKPane partPKPane = new PartPKPane();
	
	JLabel lbPartDrawing = new JLabel();
    BrowserPane partDrawingPane = new BrowserPane();

    JLabel lbPartRevision = new JLabel();
    RevisionBrowserPane partRevisionPane = new RevisionBrowserPane();

    BrowserPane mfrMpnPane = new BrowserPane();
    
	JLabel lbRefDoc = new JLabel();
	RefDocBrowserPane txtRefDoc = new RefDocBrowserPane();

	JLabel lbStatus = new JLabel();
	StatusTextField txtStatus = new StatusTextField();

	JLabel lbPartDescription = new JLabel();
	DisplayTextField txtPrivateNotes = new DisplayTextField();
	DisplayTextField txtDescription = new DisplayTextField();
	JLabel lbSerial = new JLabel();
	JTextField txtSerial =new JTextField();

	JLabel lbCondition = new JLabel();
	ReceiveConditonComboBox txtCondition = new ReceiveConditonComboBox();

	JLabel lbComments = new JLabel();
	JTextArea txtComments = new JTextArea();
	
	JLabel lbPOComments=new JLabel();
	JTextAreaLabel txtPOComments=new JTextAreaLabel();
    

	JLabel lbPrivateNotes=new JLabel();

	JLabel lbPoQty=new JLabel();
	DisplayTextField txtPoQty=new DisplayTextField();
	
	JLabel lbPurchaseUnit=new JLabel();
	DisplayTextField txtPurchaseUnit=new DisplayTextField();
	
	JLabel lbQtyRec=new JLabel();
	DisplayTextField txtQtyRec=new DisplayTextField();
	/**
	 * Stays null until setUIData receives a non-null item; several methods and listeners
	 * dereference it without a check.
	 */
	protected ReceivingItemResult item = null;
	
	JLabel lbPOItemShipDate=new JLabel();
	DisplayTextField txtPOItemShipDate=new DisplayTextField();
	JLabel lbIrNumber = new JLabel(QualityUtil.getString("IcrDetailUI.IcrNumber"));
	private JLabel lbQtyQualified = new JLabel(QualityUtil.getString("IcrDetailUI.QtyQualified"));
	/**
	 * Only used to build the default tracking value, written as order number, a dot, then item
	 * number.
	 */
	String orderNumber;
	/**
	 * setReceiverNumber fills and locks this field, and getItemFromUI copies its text into the
	 * agent.
	 */
	ReceiverBrowserPane txtReceiverNumber= new ReceiverBrowserPane(true);
	/**
	 * Shows the IR number joined to the item number with a dot; getItemFromUI keeps only the part
	 * before the first dot.
	 */
	IRBrowserPane txtIrNumber = new IRBrowserPane();
	DisplayTextField txtQtyQualified = new DisplayTextField();
	NumberTextField txtCost = new NumberTextField();
	/**
	 * Copied from receivingToPane in setUIData, so it is null before that call.
	 */
	protected HyperElementTable receiveTable=null;
	/** The receiving window that holds this pane, when it was given one. */
	protected PurchaseOrderReceiveUI parent;
    public PurchaseOrderReceiveItemPane()
    {
        // init must build every component before ClientUtil.setupWindow is applied to this pane.
        init();
        ClientUtil.setupWindow(this);
    }

    public PurchaseOrderReceiveItemPane(PurchaseOrderReceiveUI parent)
    {
        // Chaining to this() builds the whole layout first, then records the owning window.
        this();
        this.parent = parent;
    }
    
    
    @Override
    public Dimension getPreferredSize()
    {
    	// A fixed width of 10 means the pane asks for almost no width and lets its container
    	// decide; the height still follows the content.
    	return new Dimension(10, super.getPreferredSize().height);
    }
    
    
    public void setUIData(ReceivingItemResult item, String orderNumber)
    {
    	// A null item leaves whatever the pane already shows.
    	if(item == null)
    		return;
    	this.orderNumber = orderNumber;
    	this.item = item;
		// Replaces the "Title" placeholder that init gave the only tab with the item number in
		// bold HTML.
		setTitleAt(0, "<html><b>" + item.getOrderItemNumber() + "</b></html>");

		txtDescription.setText(item.getDescription());
		txtPrivateNotes.setText(item.getPrivateNotes());
		txtPOComments.setText(item.getComments());
		partPKPane.setBB2Part(new BB2Part(item.getPartPk(), item.getPartFrom()));
		partDrawingPane.setValue(item.getDrawing());
		partRevisionPane.setBB2Part(new BB2Part(item.getPartPk(), item.getPartFrom()), item.getRevision());
		txtRefDoc.setText(item.getRefDoc2().toString());
		txtComments.setText(item.getComments());
		txtStatus.setText(item.getStatus());
		txtPOItemShipDate.setText(item.getPoItemShipDate());
		// On-hand figures are shown with the item's stock unit, while the purchase unit line uses
		// the PO unit quantity and PO unit.
		txtQtyRec.setText(item.getQuantityReceived() + " " + item.getUnit());
		txtPoQty.setText(ClientUtil.getNumberString(item.getQuantity()) + " " + item.getUnit());
		txtPurchaseUnit.setText(ClientUtil.getNumberString(item.getPoUnitQty()) + " " + item.getPoUnit());
		txtCost.setText(item.getCostPerUnit(), CompanySettingsUtil.getDecimalLength());
		receivingToPane.setUIData(item);
		receiveTable=receivingToPane.getLocationTable();
		// The last column of the location table gets the unit appended, so a header "Qty" with
		// unit "EA" becomes "Qty(EA)"; every call appends it again.
		TTableColumn receiveQtyColumn=receiveTable.getColumnByIndex(receiveTable.getColumnCount()-1);
		String displayName=receiveQtyColumn.getDisplayName()+"("+item.getUnit()+")";
		receiveQtyColumn.setDisplayName(displayName);
		try
		{
			// Company settings are fetched from the server on each call; if that fails the error
			// is shown and the IR rows are skipped, but the comments row is still added.
			CompanyVO co = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if(co.isReceiveNeedIr())
			{
				rightPane.add(lbIrNumber);
				rightPane.add(txtIrNumber);
				rightPane.add(lbQtyQualified);
				rightPane.add(txtQtyQualified);
				if(!ClientUtil.isNullObject(item.getIrNumber()))
				{
					// An IR number "R100" on item "3" shows as "R100.3", the form that
					// getItemFromUI splits apart again.
					txtIrNumber.setText(item.getIrNumber() + "." + item.getOrderItemNumber());
				}
				txtQtyQualified.setText(item.getQtyQualified());
				ClientUtil.setRequisiteLabel(lbIrNumber);
			}
						
		}catch (ServerActionException e1)
		{
			ClientUtil.showException(e1);
		}
		
		// The comments row is added after the optional IR rows, so it always ends up last in the
		// right column.
		rightPane.add(lbComments);
		rightPane.add(new NoMouseWheelScrollPane(txtComments));
		// Stores "order.item", for example "PO7.2", under the TrackingNumberDialog.DefaultTracking
		// key on this pane.
		putClientProperty(TrackingNumberDialog.DefaultTracking, this.orderNumber + "." + this.item.getOrderItemNumber());
    }
    public void setReceiverNumber(String receiverNumber)
    {
    	txtReceiverNumber.setText(receiverNumber);
    	// The receiver number is locked once it is set from outside, so the user cannot change it.
    	txtReceiverNumber.setEnable(false);
    }
	public ReceiverItemAgent getItemFromUI()
	{
		// Trimming first means every text value below is stored without leading or trailing
		// spaces.
		ClientUtil.trimWindowTextFields(this);
		ReceiverItemAgent itemAgent = new ReceiverItemAgent();
		itemAgent.setNaRecTo(receivingToPane.getReceivingToOrdersPane().getNaRecTo());
		itemAgent.setComments(txtComments.getText());
		itemAgent.setCondition(txtCondition.getSelectedItem().toString());
		itemAgent.setOrderItemNumber(item.getOrderItemNumber());
		Collection details=receivingToPane.getReceiverItemDetails();
		// Copying into a HashSet collapses details that are equal to each other.
		itemAgent.setReceivedToDetails(new HashSet<>(details));
		itemAgent.setReceiverNumber(txtReceiverNumber.getText());
		String irNumber = "";
		String irItemNumber = txtIrNumber.getText();
		// An empty or null IR field leaves irNumber as ""; "R100.3" gives "R100".
		if(irItemNumber != null && !"".equals(irItemNumber))
		{
			irNumber = irItemNumber.split("\\.")[0];
		}
		itemAgent.setIrNumber(irNumber);
		itemAgent.setCost(txtCost.getTextNumberZero());
		itemAgent.setSerial(txtSerial.getText());//入库时输入的序列号
		itemAgent.refresh();
		return itemAgent;
	}
	
	public void setReceiverShipAgent(ReceiverShipAgent agent)
	{
		// The serial is keyed by this item's order item number, so the item must already be set.
		agent.setSerial(item.getOrderItemNumber(), txtSerial.getText());
		receivingToPane.setReceiverShipAgent(agent);
	}
    private void init()
    {
    	partRevisionPane.getTextField().setHorizontalAlignment(SwingConstants.CENTER);
        partDrawingPane.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Parts whose source is "TOOL ROOM", in any case, open a tool drawing; every other
                // part opens a part drawing. The item is read when the button is clicked.
                if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
                	ToolActionManager.showToolDrawing(partDrawingPane, item.getPartPk());
                else
                	PartActionManager.showPartDrawing(item.getPartPk());
            }
            
        });
        
        
        Font pnFont = new Font(FontStyle.getInstance().getEnglishFontName(),
				Font.BOLD, 14);
		partPKPane.getPartNumberTextField().setFont(pnFont);

		txtPoQty.setForeground(Color.RED);
		txtQtyRec.setForeground(Color.RED);
		
		Font bigFont = FontStyle.getInstance().getLargeFont();
		txtPoQty.setFont(bigFont);
		txtPurchaseUnit.setFont(bigFont);
		txtQtyRec.setFont(bigFont);
		
		// These three fields are flagged here, in init, before the constructor calls
		// ClientUtil.setupWindow.
		txtPoQty.putClientProperty("NotSetup", true);
		txtPurchaseUnit.putClientProperty("NotSetup", true);
		txtQtyRec.putClientProperty("NotSetup", true);
		
        lbPrivateNotes.setForeground(Color.red);
        txtPrivateNotes.setForeground(Color.red);
        
		txtPoQty.setHorizontalAlignment(SwingConstants.RIGHT);
		txtQtyRec.setHorizontalAlignment(SwingConstants.RIGHT);
		txtPurchaseUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		
		lbPart.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Part"));
        lbPartRevision.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartRevision"));
		lbPartDrawing.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDrawing"));
		lbPartDescription.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDescription"));
		lbRefDoc.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.RefDoc2"));
		lbStatus.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Status"));
		lbPoQty.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POQty"));
		lbPurchaseUnit.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POUnit"));
		lbQtyRec.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.QtyRec"));
		lbCondition.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Condition"));
		lbComments.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Comments"));
		lbPOComments.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POComments"));
		lbPrivateNotes.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POPrivateNotes"));
		lbPOItemShipDate.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.ShipDate"));
		lbSerial.setText(WareHouseUtil.getString("PurchaseOrderReceiveItemPane.Serial"));
		
		// The order of these label and field pairs sets the top-to-bottom order of the right
		// column; setUIData adds more rows after them.
		rightPane.add(lbPoQty);
		rightPane.add(txtPoQty);
		
		rightPane.add(lbPurchaseUnit);
		rightPane.add(txtPurchaseUnit);
		
		rightPane.add(lbQtyRec);
		rightPane.add(txtQtyRec);
		
		rightPane.add(lbPOItemShipDate);
		rightPane.add(txtPOItemShipDate);
		
		rightPane.add(lbStatus);
		rightPane.add(txtStatus);
		rightPane.add(lbSerial);
		rightPane.add(txtSerial);
		// The centre holds the description strip at the top, the receiving-to pane in the middle
		// and the receiver row at the bottom (added further down); the right column sits to the
		// east.
		mainPane.add(centerPane, BorderLayout.CENTER);
		centerPane.add(receivingToPane, BorderLayout.CENTER);
		centerPane.add(createDesPane(),BorderLayout.NORTH);
		mainPane.add(rightPane, BorderLayout.EAST);
		
		
		mainPane.setBorder(BorderFactory.createEmptyBorder(5 ,5 , 5, 5));

		setBackground(Color.lightGray);
		// "Title" is a placeholder that setUIData replaces with the item number.
		add(mainPane, "Title");
		JPanel receiverPane=new JPanel(new BorderLayout());
		receiverPane.add(new JLabel(WareHouseUtil.getString("ReceiverUIGeneralPane.Receiver")), BorderLayout.WEST);
		receiverPane.add(txtReceiverNumber);
		centerPane.add(receiverPane, BorderLayout.SOUTH);
    }
	/**
	 * Only columns 0, 1, 6 and 7 of the eight-column grid are filled; the empty preferred-size
	 * columns between them take no width, and column 7 stretches.
	 */
	private JPanel createDesPane(){
		// -2.0 = preferred size, -1.0 = fill remaining space
		JPanel topPane=new JPanel(new TableLayoutEx(new double[]{-2.0,-2.0,-2.0,-2.0,-2.0,-2.0,-2.0,-1.0},
    			new double[]{-2.0},5,5));
		partRevisionPane.setPreferredSize(new Dimension(35, 10));
		partDrawingPane.setPreferredSize(new Dimension(35,10));
		final BrowserPane descriptionPane=new BrowserPane();
		descriptionPane.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog reads txtDescription when the button is clicked, so it shows the full
				// current text.
				CommonUI.showTextArea(PurchaseOrderReceiveItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDescription"), txtDescription.getText());
			}
		});
		// The copy runs on a later event-queue turn, so it picks up a description that setUIData
		// set in the same event that built this pane; text set after the task has run is not
		// copied.
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				descriptionPane.setText(txtDescription.getText());
			}
		});
		topPane.add(lbPart, "0,0");
		topPane.add(partPKPane, "1,0");

		topPane.add(lbPartDescription, "6,0");
		topPane.add(descriptionPane, "7,0");
		
		JPanel bottomPane=new JPanel(new TableLayoutEx(new double[]{-2.0,-1.0},
		new double[]{-2.0},5,5));
		BrowserPane privateNotesPane=new BrowserPane();
		privateNotesPane.setTextFieldForeground(Color.RED);
		privateNotesPane.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CommonUI.showTextArea(PurchaseOrderReceiveItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POPrivateNotes"), txtPrivateNotes.getText());
			}
		});
		// Works like the description copy above: private notes set after this task has run do not
		// reach the browser pane.
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				privateNotesPane.setText(txtPrivateNotes.getText());
			}
		});
		bottomPane.add(lbPrivateNotes, "0,0");
		bottomPane.add(privateNotesPane,"1,0");
		
		// Replaces the BorderLayout(10, 0) that the field was created with, so the gaps here are 5
		// by 5.
		desPane.setLayout(new BorderLayout(5, 5));
		desPane.add(topPane,BorderLayout.NORTH);
		desPane.add(bottomPane, BorderLayout.CENTER);
	    return desPane;
	}

	public String getPartNumber()
	{
		// Fails while item is still null, that is, before setUIData.
		return item.getPartPk().getPartNumber();
	}

	public String getItemNumber()
	{
		return item.getOrderItemNumber();
	}
	/**
	 * @return the receiveTable
	 */
	public HyperElementTable getReceiveTable()
	{
		// Null until setUIData has run.
		return receiveTable;
	}

	public ReceivingItemResult getReceivingItemResult()
	{
		return item;
	}
}
