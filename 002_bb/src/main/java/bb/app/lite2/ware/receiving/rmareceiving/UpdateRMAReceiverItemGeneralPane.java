/*
 * Builds the two-column general-information form for one RMA receiver item and fills it from an
 * RMAReceiverItemVO. The left column holds identity, date, status and comment fields. The right
 * column holds quantity, cost, price, discount, tax and total fields, and setVO copies the item's
 * values into both columns. Fields without an access modifier are package-private so the update
 * dialog in this package can read them back when the user confirms; making them private would
 * break that dialog. Price-related fields are linked during layout through
 * ClientUtil.setupPriceInteraction, so a value typed into one of them can change the others.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.PartPK;
import bb.common.RMAReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.ReceiveConditonTextField;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UpdateRMAReceiverItemGeneralPane extends JPanel
{

	private GridLayout layout = new GridLayout();
	private JPanel leftPane = new JPanel();
	private JPanel rightPane = new JPanel();
	/**
	 * Both columns use a TableLayout with the same arguments, and init adds components to each
	 * column as a label followed by its field, so new rows should keep that pairing.
	 */
	private TableLayout leftPaneLayout = new TableLayout(10,0,true);
	private TableLayout rightPaneLayout= new TableLayout(10,0,true);
	private JLabel jLabel1 = new JLabel();
	private JTextField txtReceiverNumber = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private DisplayTextField txtItemNumber = new DisplayTextField();
	private JLabel jLabel3 = new JLabel();
	private PartPKPane txtPart = new PartPKPane();
	private JLabel jLabel5 = new JLabel();
	/**
	 * Package-private, like the other unmodified fields, because UpdateRMAReceiverItemUI reads it
	 * directly in its confirm step.
	 */
	JTextAreaLabel txtDescription = new JTextAreaLabel();
	private JLabel jLabel6 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JLabel lbStatus = new JLabel();
	/**
	 * Offers only the two listed statuses; setVO passes the item's status to setSelectedItem, and
	 * the dialog stores whichever entry is selected.
	 */
	GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]{"RECEIVED","CLOSED"});
	private JLabel lbComments = new JLabel();
	JTextArea txtComments = new JTextArea();
	private JLabel jLabel11 = new JLabel();
	JTextField txtUnit = new JTextField();
	private JLabel lbPrice = new JLabel();
	private JPanel discountPane = new JPanel();
	private JLabel lbExtPrice = new JLabel();
	private JPanel taxPane = new JPanel();
	private JLabel jLabel16 = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	JTextArea txtPrivateNotes = new JTextArea();
	private BorderLayout borderLayout1 = new BorderLayout();
	DisplayTextField txtRevision = new DisplayTextField();
	private BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * Date picker placed under the ship-date label; setVO fills it from the item's paid date, and
	 * the dialog writes the selection back to that same date.
	 */
	JDatePicker txtPOReqDate = new JDatePicker();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel18 = new JLabel();
	JTextField txtDays = new JTextField();
	private JLabel jLabel19 = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	NumberTextField txtPricePerUnit = new NumberTextField();
	private JPanel discountTotalPane = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel20 = new JLabel();
	NumberTextField txtDiscount = new NumberTextField();
	NumberTextField txtDiscountTotal = new NumberTextField();
	private BorderLayout borderLayout7 = new BorderLayout();
	NumberTextField txtExtPrice = new NumberTextField();
	private JPanel txtTotalPane = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabel21 = new JLabel();
	NumberTextField txtTaxRate = new NumberTextField();
	NumberDisplayTextField txtTaxTotal = new NumberDisplayTextField();
	NumberTextField txtItemGrandTotal = new NumberTextField();
	private JLabel lbNetPrice = new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.NetPrice"));
	NumberTextField txtNetPrice = new NumberTextField();
	private JLabel lbpoqty = new JLabel();
	/**
	 * Quantity field passed first to setupPriceInteraction; init makes it read-only afterwards, so
	 * its value comes from setVO and the dialog writes the loaded value back.
	 */
	NumberDisplayTextField txtPOQty = new NumberDisplayTextField();
	private JLabel lbrecqty = new JLabel();
	NumberTextField txtQtyRec = new NumberTextField();

	NumberTextField txtCurrentCost = new NumberTextField();
	JTextField txtCostWhenSold = new JTextField();
	ReceiveConditonTextField txtCondition = new ReceiveConditonTextField();


	/**
	 * Any exception thrown while building the layout is printed and swallowed, so the pane is
	 * still constructed, possibly with only some components in place.
	 */
	public UpdateRMAReceiverItemGeneralPane()
	{
		try
		{
			init();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		ClientUtil.setHighlightComponent(txtItemNumber);
	}

	/**
	 * Sets the two-column grid, configures labels, text areas and nested BorderLayouts, then fills
	 * the left and right columns; the order of the add calls within each column is the row order
	 * on screen.
	 */
	private void init()
	{
		txtDescription.setRows(3);
		// Two grid columns, so the first panel added here (leftPane) takes the left half and the
		// second (rightPane) takes the right half.
		layout.setColumns(2);
		layout.setHgap(10);
		this.setLayout(layout);

		leftPane.setLayout(leftPaneLayout);
		rightPane.setLayout(rightPaneLayout);

		//*************left Pane***********/
		lbpoqty.setText(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.POQty"));		
		lbrecqty.setText(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.QTYRec"));
		jLabel1.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Receiver"));
		txtReceiverNumber.setEditable(false);
		txtReceiverNumber.setText("");
		jLabel2.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemNumber"));
		jLabel3.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Part"));
		jLabel5.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Description"));
		jLabel6.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ShipDate"));
		lbStatus.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Status"));
		lbComments.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Comments"));
		jLabel11.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Unit"));
		txtUnit.setText("");
		lbPrice.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PriceUnit"));
		lbExtPrice.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ExtPrice"));
		jLabel16.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PrivateNotes"));
		txtComments.setText("");
		txtComments.setLineWrap(true);
		txtComments.setRows(3);
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setText("");
		txtPrivateNotes.setLineWrap(true);
		txtPrivateNotes.setRows(3);
		txtPrivateNotes.setTabSize(8);
		txtPrivateNotes.setWrapStyleWord(true);

		borderLayout1.setHgap(5);
		jPanel2.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jLabel18.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Days"));
		jLabel19.setText("+");
		txtDays.setHorizontalAlignment(SwingConstants.RIGHT);

		borderLayout4.setHgap(3);
		borderLayout3.setHgap(3);
		discountPane.setLayout(borderLayout5);
		discountTotalPane.setLayout(borderLayout6);
		jLabel20.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Disc"));
		txtDiscount.setHorizontalAlignment(SwingConstants.RIGHT);

		borderLayout6.setHgap(5);
		borderLayout5.setHgap(5);
		taxPane.setLayout(borderLayout7);
		txtTotalPane.setLayout(borderLayout8);
		jLabel21.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax"));
		txtTaxRate.setHorizontalAlignment(SwingConstants.RIGHT);
		borderLayout8.setHgap(5);
		borderLayout7.setHgap(5);

		// The border title comes from SalesUtil's resource strings, while every label comes from
		// WareHouseUtil.
		this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.GeneralInformation"),new Insets(3, 10, 10, 10)));

		add(leftPane, null);

		leftPane.add(jLabel1, null);
		leftPane.add(txtReceiverNumber, null);

		leftPane.add(jLabel2, null);
		leftPane.add(txtItemNumber, null);

		leftPane.add(jLabel3, null);
		leftPane.add(txtPart, null);

		leftPane.add(jLabel5, null);
		// Description and comments are each wrapped in a new scroll pane, so the text areas scroll
		// inside their row instead of stretching it.
		leftPane.add(new JScrollPane(txtDescription), null);

		leftPane.add(jLabel6, null);
		leftPane.add(jPanel2, null);
		jPanel2.add(txtPOReqDate,BorderLayout.CENTER);

		leftPane.add(lbStatus, null);
		leftPane.add(txtStatus, null);
		leftPane.add(lbComments, null);
		leftPane.add(new JScrollPane(txtComments), null);

		//*************right Pane***********/

		add(rightPane, null);

		rightPane.add(lbpoqty, null);
		rightPane.add(txtPOQty, null);
		rightPane.add(lbrecqty, null);
		rightPane.add(txtQtyRec, null);



		rightPane.add(jLabel11, null);
		rightPane.add(txtUnit, null);
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.CurrentCost")), null);
		// Cost and price fields are added through PermissionPanel.getPricePanel rather than
		// directly, so the component placed in the row is the panel it returns.
		rightPane.add(PermissionPanel.getPricePanel(txtCurrentCost), null);
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.CostWhenSold")), null);
		rightPane.add(PermissionPanel.getPricePanel(txtCostWhenSold), null);
		rightPane.add(lbPrice, null);
		rightPane.add(PermissionPanel.getPricePanel(txtPricePerUnit), null);

		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.Discount")), null);
		// The discount row nests panes: the discount field sits in the centre, and a labelled
		// discount-total field with a preferred width of 120 sits to the east.
		rightPane.add(discountPane, null);
		discountPane.add(txtDiscount, BorderLayout.CENTER);
		discountPane.add(discountTotalPane, BorderLayout.EAST);
		discountTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.TotalDisc")), BorderLayout.WEST);
		discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
		
		rightPane.add(lbNetPrice, null);
		rightPane.add(PermissionPanel.getPricePanel(txtNetPrice), null);
		rightPane.add(lbExtPrice, null);
		rightPane.add(PermissionPanel.getPricePanel(txtExtPrice), null);
		
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.Tax")), null);
		// The tax row repeats the discount layout: the rate sits in the centre, and a labelled tax
		// total with a preferred width of 120 sits to the east.
		rightPane.add(taxPane, null);
		taxPane.add(txtTaxRate, BorderLayout.CENTER);

		taxPane.add(txtTotalPane, BorderLayout.EAST);
		txtTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.TotalTax")), BorderLayout.WEST);
		txtTotalPane.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtTaxTotal, 120);
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateRMAReceiverItemGeneralPane.ItemGrandTotal")), null);
		rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal), null);
		rightPane.add(jLabel16, null);
		rightPane.add(jScrollPane2, null);
		// Private notes go into the viewport of a scroll pane held as a field, unlike description
		// and comments, which each get a new JScrollPane.
		jScrollPane2.getViewport().add(txtPrivateNotes, null);

		// keep price, discount, tax and total fields in sync with each other
		ClientUtil.setupPriceInteraction(txtPOQty, txtPricePerUnit, txtDiscount,txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);
		// Made read-only after the interaction is wired up, so the user can edit price, discount
		// and tax but not the quantity passed with them.
		txtPOQty.setEditable(false);
	}
	/**
	 * Copies the item into the form. A null item returns at once and leaves whatever was already
	 * shown; the dialog calls this once from its constructor.
	 */
	public void setVO(RMAReceiverItemVO vo)
	{
        if(vo==null) return;
		txtPOQty.setText(vo.getQuantity());
		txtQtyRec.setText(vo.getQuantityRcv());
		txtCondition.setText(vo.getCondition());
		txtComments.setText(vo.getComments());
		txtPOReqDate.setSelectedDate(vo.getDatePaid());
		txtDescription.setText(vo.getDescription());
		// A null discount or extended price is shown as 0.000. A null unit price also shows 0.000;
		// otherwise the price is formatted by getNumberStringControlledDecimal.
		txtDiscount.setText(vo.getDiscount()==null?"0.000":vo.getDiscount().toString());
		txtExtPrice.setText(vo.getCmNet()==null?"0.000":vo.getCmNet().toString());
		// Item and receiver numbers both come from the item's primary key, so getPk() must return
		// non-null here.
		txtItemNumber.setText(vo.getPk().getItemNumber());
		txtPart.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
		txtPricePerUnit.setText(vo.getPrice()==null?"0.000":ClientUtil.getNumberStringControlledDecimal(vo.getPrice()));
		txtPrivateNotes.setText(vo.getNotes());
		txtRevision.setText(vo.getRevision());
		txtReceiverNumber.setText(vo.getPk().getReceiverNumber());
		txtStatus.setSelectedItem(vo.getStatus());
		// The tax rate and the three money totals below go through getNumberStringWithTwoDigits
		// without a null check here, while both cost fields use getNumberStringControlledDecimal.
		txtTaxRate.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getTaxr()));
		txtUnit.setText(vo.getUnit());

		txtCurrentCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCurrentCost()));
		txtCostWhenSold.setText(ClientUtil.getNumberStringControlledDecimal(vo.getSalesCost()));
		txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getCmTotal()));
		txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getCmDisc()));
		txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getCmTax()));

	}
}
