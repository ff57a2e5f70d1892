/*
 * Lays out and fills the general fields of one quote line. The left column holds number, line,
 * part, ship date, status, description and comments. The right column holds quantity, unit,
 * prices, cost, discount, tax, totals, ship-via and notes. The constructor picks the status
 * choices from the line passed in, calls init to build both columns, appends the revision, second
 * reference document and standard cost rows, and applies the price-editing flag. setVO then copies
 * a line into the fields, ClientUtil.setupPriceInteraction links the price fields, and checkDate
 * tests that a ship date was typed.
 */
package bb.gui.sales.quote;

import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.DiscountTextField;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BB2RefDocListPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class UpdateQuoteItemGeneralPane extends JPanel
{
  GridLayout layout = new GridLayout();
  JPanel leftPane = new JPanel();
  JPanel rightPane = new JPanel();
  TableLayout leftPaneLayout = new TableLayout(10,0,true);
  TableLayout rightPaneLayout = new TableLayout(10,0,true);
  JLabel lbQuoteNumber = new JLabel();
  DisplayTextField txtQuoteNumber = new DisplayTextField();
  JLabel lbItemNumber = new JLabel();
  JTextField txtItemNumber = new JTextField();
  JLabel lbPart = new JLabel();
  PartEditBrowersPane txtPart = new PartEditBrowersPane();
  JLabel lbDescription = new JLabel();
  JTextArea txtDescription = new JTextArea();
  JLabel lbShipDate = new JLabel();
  JPanel jPanel2 = new JPanel();
  JLabel lbStatus = new JLabel();
  /**
   * These are the default status choices. The constructor may replace the box before init adds
   * txtStatus to the left column, so the replacement is the one shown.
   */
  JComboBox txtStatus = new GeneralStatusComboBox(new String[] {"OPEN","CLOSED"});
  JLabel lbComments = new JLabel();
  JTextArea txtComments = new JTextArea();
  JLabel lbQtyOrdered = new JLabel();
  JTextField txtQtyOrdered = new JTextField();
  JLabel lbUnit = new JLabel();
  JTextField txtUnit = new JTextField();
  JLabel lbPriceUnit = new JLabel();
  JPanel discountPane = new JPanel();
  JLabel lbExtPrice = new JLabel();
  JPanel taxPane = new JPanel();
  JLabel lbPrivateNotes = new JLabel();
  JTextArea txtPrivateNotes = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JTextField txtShipDate = new JTextField();
  BorderLayout borderLayout5 = new BorderLayout();
  JTextField txtPricePerUnit = new JTextField();
  JTextField txtCost=new JTextField();
  /**
   * The cost field is shown only through this panel, which carries the VIEW_INVENTORY_COST
   * permission name.
   */
  PermissionPanel avgCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST",txtCost);
  JPanel discountTotalPane = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel20 = new JLabel();
  DiscountTextField  txtDiscount = new DiscountTextField();
  JTextField txtDiscountTotal=new DisplayTextField();
  BorderLayout borderLayout7 = new BorderLayout();
  DisplayTextField txtExtPrice = new DisplayTextField();
  JPanel taxTotalPane = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JTextField txtTaxRate = new JTextField();
  JTextField txtTaxTotal=new DisplayTextField();
  JLabel		 lbItemShipVia			= new JLabel(SalesUtil.getString("QuoteUIGeneralPane.ShipVia"));
  JTextField   txtItemShipVia	= new JTextField();
  
  /**
   * setVO never sets the net price. It starts as 0.0000 and is one of the fields passed to
   * setupPriceInteraction; the line grand total below is handled the same way.
   */
  JTextField   txtNetPrice    = new DisplayTextField("0.0000");
  JTextField   txtItemGrandTotal = new DisplayTextField();
  
  JTextField txtStdCost = new JTextField();
  JTextField txtRevision = new JTextField();
  BB2RefDocListPane txtRefDoc2 = new BB2RefDocListPane(false);

  /**
   * isPriceDicTaxEditable: whether the price, discount and tax may be changed (the licence may
   * forbid it).
   */
  public UpdateQuoteItemGeneralPane(QuoteItemVO vo, boolean isPriceDicTaxEditable)
  {
    // the status choices depend on the item's current status
    if (vo.getStatus().equalsIgnoreCase("NOT REVIEWED"))
    	txtStatus = new GeneralStatusComboBox(new String[] {"NOT REVIEWED","CLOSED"});
    // Matching ignores case. A status other than NOT REVIEWED, OPEN or CLOSED keeps the
    // OPEN/CLOSED default. A NOT REVIEWED line is offered only NOT REVIEWED and CLOSED.
    if (vo.getStatus().equalsIgnoreCase("OPEN"))
        txtStatus = new GeneralStatusComboBox(new String[] {"OPEN","CLOSED"});
    if (vo.getStatus().equalsIgnoreCase("CLOSED"))
        txtStatus = new GeneralStatusComboBox(new String[] {"OPEN","CLOSED"});
    
    
	 // init must run first, because the rows added next come after its rows. Standard cost ends
	 // the right column after private notes, and revision and the reference document follow
	 // comments on the left.
	 init();
	 rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.StdCost")));
	 rightPane.add(txtStdCost);
	 leftPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Revision")));
	 leftPane.add(txtRevision);
	 leftPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.RefDoc2")));
	 leftPane.add(txtRefDoc2);
	 // The flag is applied after init and covers the price, discount and tax rate fields. The
	 // totals beside them are display fields in either case.
	 txtPricePerUnit.setEditable(isPriceDicTaxEditable);
	 txtDiscount.setEditable(isPriceDicTaxEditable);
	 txtTaxRate.setEditable(isPriceDicTaxEditable);
	 ClientUtil.setHighlightComponent(txtItemNumber);
  }

  /**
   * The ship date (after receipt of order) must be filled in.
   */
  boolean checkDate()
  {
	  // A ship date made only of spaces counts as missing; focus goes back to the field and false
	  // is returned.
	  if (txtShipDate.getText().trim().length() == 0)
	  {
		  CommonUI.showMessage(this, SalesUtil.getString("UpdateQuoteItemGeneralPane.MissingShipDate"));
		  txtShipDate.requestFocus();
		  return false;
	  }
	  return true;
  }
  private void init()
  {
	  // The part selector gets the description, price per unit and cost fields, with null in its
	  // other slots.
	  txtPart.bindParentComponent(txtDescription, null, null, txtPricePerUnit, txtCost, null);
	  
	  // GridLayout starts with one row. With two columns and the two panes added, left and right
	  // sit side by side 10 pixels apart.
	  layout.setColumns(2);
	  layout.setHgap(10);
	  this.setLayout(layout);
	  leftPane.setLayout(leftPaneLayout);
	  rightPane.setLayout(rightPaneLayout);
	  lbQuoteNumber.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.QTNumber"));
	  lbItemNumber.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.ItemNumber"));
	  lbPart.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Part"));
	  lbDescription.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Description"));
	  lbShipDate.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.ShipDate"));
	  lbStatus.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Status"));
	  lbComments.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Comments"));
	  lbQtyOrdered.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.QtyOrdered"));
	  lbUnit.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Unit"));
	  lbPriceUnit.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.PriceUnit"));
	  lbExtPrice.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.ExtPrice"));
	  lbPrivateNotes.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.PrivateNotes"));
	  txtComments.setLineWrap(true);
	  txtComments.setRows(3);
	  txtComments.setWrapStyleWord(true);
	  txtPrivateNotes.setLineWrap(true);
	  txtPrivateNotes.setRows(3);
	  txtPrivateNotes.setWrapStyleWord(true);
	  txtDescription.setLineWrap(true);
	  txtDescription.setRows(3);
	  txtDescription.setWrapStyleWord(true);
	  borderLayout1.setHgap(5);
	  borderLayout2.setHgap(5);
	  jPanel2.setLayout(borderLayout3);
	  borderLayout3.setHgap(3);
	  discountPane.setLayout(borderLayout5);
	  discountTotalPane.setLayout(borderLayout6);
	  jLabel20.setText(SalesUtil.getString("UpdateQuoteItemGeneralPane.Disc"));
	  txtDiscount.setPreferredSize(new Dimension(60, 22));
	  txtDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
	  borderLayout6.setHgap(5);
	  borderLayout5.setHgap(5);
	  taxPane.setLayout(borderLayout7);
	  taxTotalPane.setLayout(borderLayout8);
	  txtTaxRate.setPreferredSize(new Dimension(60, 22));
	  txtTaxRate.setHorizontalAlignment(SwingConstants.RIGHT);
	  borderLayout8.setHgap(5);
	  borderLayout7.setHgap(5);
	  // A titled border with 3 pixels on top and 10 on the other sides.
	  this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("UpdateQuoteItemGeneralPane.GeneralInformation"),new Insets(3, 10, 10, 10)));
	  this.add(leftPane, null);
	  leftPane.add(lbQuoteNumber, null);
	  leftPane.add(txtQuoteNumber, null);
	  leftPane.add(lbItemNumber, null);
	  leftPane.add(txtItemNumber, null);
	  leftPane.add(lbPart, null);
	  leftPane.add(txtPart, null);
	  leftPane.add(lbShipDate, null);
	  leftPane.add(jPanel2, null);
	  // The ship date field sits in its own panel between the ship date label and the status row.
	  jPanel2.add(txtShipDate, BorderLayout.CENTER);
	  leftPane.add(lbStatus, null);
	  leftPane.add(txtStatus, null);
	  leftPane.add(lbDescription, null);
	  leftPane.add(new JScrollPane(txtDescription), null);
	  leftPane.add(lbComments, null);
	  leftPane.add(new JScrollPane(txtComments), null);
	  this.add(rightPane, null);
	  rightPane.add(lbQtyOrdered, null);
	  rightPane.add(txtQtyOrdered, null);
	  rightPane.add(lbUnit, null);
	  rightPane.add(txtUnit, null);
	  
	  // Passes the nine price fields to the helper in this order: quantity, price, discount,
	  // discount total, net price, extended price, tax rate, tax total and line grand total.
	  ClientUtil.setupPriceInteraction(txtQtyOrdered, txtPricePerUnit, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);
	  
	  rightPane.add(lbPriceUnit, null);
	  // Price fields go in as price panels from PermissionPanel, not directly.
	  rightPane.add(PermissionPanel.getPricePanel(txtPricePerUnit), null);
	  rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Cost")), null);
	  rightPane.add(avgCostPerPane,null);
	  rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Discount")),null);
	  // The discount row puts the discount field in the centre and, to its east, a total with its
	  // label set to 120 pixels wide. The tax row below is built the same way.
	  rightPane.add(discountPane, null);
	  rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
      rightPane.add(PermissionPanel.getPricePanel(txtNetPrice));
	  discountPane.add(PermissionPanel.getPricePanel(txtDiscount), BorderLayout.CENTER);
	  discountPane.add(discountTotalPane, BorderLayout.EAST);
	  discountTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalDisc")), BorderLayout.WEST);
	  discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);
	  ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
	  rightPane.add(lbExtPrice, null);
	  rightPane.add(PermissionPanel.getPricePanel(txtExtPrice), null);
	  rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Taxnuber")), null);
	  rightPane.add(taxPane, null);
	  taxPane.add(PermissionPanel.getPricePanel(txtTaxRate), BorderLayout.CENTER);
	  taxPane.add(taxTotalPane, BorderLayout.EAST);
	  taxTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalTax")), BorderLayout.WEST);
	  taxTotalPane.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);
	  ClientUtil.setPreferredWidth(txtTaxTotal, 120);
	  
	  rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.ItemGrandTotal")), null);
	  rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal), null);
	  rightPane.add(lbItemShipVia, null);
	  rightPane.add(txtItemShipVia, null);
	  rightPane.add(lbPrivateNotes, null);
	  rightPane.add(new JScrollPane(txtPrivateNotes), null);
  }
  public void setVO(QuoteItemVO vo)
  {
	  txtStdCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getStdCost()));
	  txtRevision.setText(vo.getRevision());
	  // The reference document pane is keyed by the line's quote number and line number before its
	  // documents are set.
	  txtRefDoc2.setOrderNumber(vo.getPk().getQuoteNumber(), vo.getPk().getQuoteItemNumber());
	  txtRefDoc2.setRefDoc(vo.getRefDocTwoes());
	  if (vo==null)
		  return;
	  txtComments.setText(vo.getQuoteItemComments());
	  txtDescription.setText(vo.getDescription());
	  // Discount and quantity use the plain number format, price and cost the controlled-decimal
	  // format, and the extended price two digits.
	  txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
	  txtCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCost()));
	  txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getExtendPrice()));
	  txtItemNumber.setText(vo.getPk().getQuoteItemNumber());
	  txtPart.setBB2Part(vo.getPartNumber(), vo.getPartType(),vo.getPartFrom());
	  txtPricePerUnit.setText(ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
	  txtPrivateNotes.setText(vo.getQuoteItemPrivateNotes());
	  txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuoteQuantity()));
	  txtItemShipVia.setText(vo.getShipVia());
	  txtShipDate.setText(vo.getDelivery());
	  txtQuoteNumber.setText(vo.getPk().getQuoteNumber());
	  // The status is picked from the choices the constructor built from a line's status. When
	  // setVO gets that same line, its status is among them.
	  txtStatus.setSelectedItem(vo.getStatus());
	  // A missing tax rate is shown as 0.0000; otherwise the rate's own string goes through
	  // getStringNumber.
	  txtTaxRate.setText(ClientUtil.getStringNumber(vo.getTaxRate()==null?"0.0000":vo.getTaxRate().toString()));
	  txtUnit.setText(vo.getUnit());
  }
}
