/*
 * Read-only detail view of one sales order item: the constructor lays out display fields, and
 * setVO later fills them from a SalesOrderItemVO. init builds a top area with a general
 * information title, holding two columns of label and value pairs with the part description below,
 * a comment pane in the centre and a help/close button pane at the bottom. setVO only writes text
 * into fields that already exist, so init must run first, which the constructor ensures; passing
 * null leaves whatever the fields showed. The cost field is placed inside a PermissionPanel given
 * the VIEW_INVENTORY_COST permission name.
 */
package bb.app.lite2.sales.so;

import bb.common.BB2Part;
import bb.common.SalesOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SalesOrderItemDetailUI extends ClientUI {
  private BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Last item passed to setVO, stored even when it is null.
   */
  private SalesOrderItemVO vo = null;
  private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");
  private JTextField txtItemNumber = new DisplayTextField();
  private JTextAreaLabel txtPartDescription = new JTextAreaLabel();
  private JTextField txtQtyShipped = new DisplayTextField();
  private JPanel mainPane = new JPanel();
  private JTextField txtSoNumber = new DisplayTextField();
  private JLabel jLabel6 = new JLabel();
  private DisplayTextField txtQtyOrdered = new DisplayTextField();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private TableLayout mainPaneLayout = new TableLayout(10,2);
  private JLabel jLabel7 = new JLabel();
  private JLabel lbSoNumber = new JLabel();
  private PartPKPane txtPartNumber = new PartPKPane();
  private JPanel bigPane = new JPanel();
  private GridLayout bigPaneLayout = new GridLayout();
  private JPanel otherPane = new JPanel();
  private TableLayout otherPaneLayout = new TableLayout(10,2);
  private JPanel tab = new JPanel();
  private JTextField txtExtPrice = new DisplayTextField();
  private JTextField txtDeliveryDate = new DisplayTextField();
  private JLabel lbDeliveryDays = new JLabel();
  private StatusTextField txtStatus = new StatusTextField();
  private JLabel lbDiscount = new JLabel();
  private JLabel lbStatus = new JLabel();
  private JTextField txtUnit = new DisplayTextField();
  private JLabel lbExtPrice = new JLabel();
  private JTextField txtPriceUnit = new DisplayTextField();
  private JTextField txtDeliveryDays = new DisplayTextField();
  private JLabel lbDelivery = new JLabel();
  private JLabel lbUnit = new JLabel();
  private JLabel lbPriceUnit = new JLabel();
  private JTextField txtDiscount = new DisplayTextField();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private BorderLayout borderLayout8 = new BorderLayout(0,5);
  private CommentNotePane commentPane = new CommentNotePane();
  private JTextField txtAvgCost = new DisplayTextField();
  /**
   * The cost field is never added to a panel directly; this wrapper is what the layout places
   * beside the cost label.
   */
  private PermissionPanel avgCostPerPane
      = new PermissionPanel("VIEW_INVENTORY_COST", txtAvgCost);
  private JPanel desPane = new JPanel(new BorderLayout(5,5));
  private JPanel topPane = new JPanel(new BorderLayout());

  /**
   * init runs before ClientUtil.setupWindow, so the window setup is applied to a fully built
   * component tree.
   */
  public SalesOrderItemDetailUI() {
    this.init();
    ClientUtil.setupWindow(this);
  }

  public void setVO(SalesOrderItemVO vo) {
    this.vo = vo;
    if (vo != null) {
      // The part is rebuilt from the VO's number, type and source so the part pane can show it as
      // one value.
      BB2Part part = new BB2Part(vo.getPartNumber(),vo.getPartType(), vo.getPartFrom());

      // The title joins order and item numbers with a dot; order 1001 item 3 gives "1001.3", then
      // two spaces and the properties label text.
      this.setTitle(vo.getPk().getSalesOrderNumber() + "." + vo.getPk().getSalesOrderItemNumber() + "  " +
                    SalesUtil.getString("QuoteItemUI.Properties"));
      
      this.txtSoNumber.setText(vo.getPk().getSalesOrderNumber());
      this.txtItemNumber.setText(vo.getPk().getSalesOrderItemNumber());
      this.txtPartNumber.setBB2Part(part);
          
      this.txtPartDescription.setText(vo.getSalesItemDescription());
      // Quantities, discount and extended price use their own toString, while cost and unit price
      // go through ClientUtil's controlled-decimal number formatting.
      this.txtQtyOrdered.setText(vo.getQuantityOrdered().toString());
      this.txtQtyShipped.setText(vo.getQuantityShipped().toString());
      this.txtAvgCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCost()));
      this.txtUnit.setText(vo.getUnit());
      this.txtPriceUnit.setText(ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
      this.txtDiscount.setText(vo.getDiscount().toString());
      this.txtExtPrice.setText(vo.getExtendPrice().toString());
      this.txtDeliveryDate.setText(ClientUtil.getDateLocalString(vo.getDeliveryDate()));
      // The delay days value is boxed only to turn it into text.
      this.txtDeliveryDays.setText(new Integer(vo.getDelayDays()).toString());
      this.txtStatus.setText(vo.getStatus());
      this.commentPane.setComments(vo.getSalesOrderItemComments());
      this.commentPane.setPrivateNote(vo.getSalesOrderItemPrivateNotes());
      // The BP text is always set empty for an item.
      this.commentPane.setBP("");
    }

  }



  /**
   * Builds the component tree once; it reads no VO data, so it can run before any item is set.
   */
  private void init() {
    topPane.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("SalesOrderUIGeneralPane.GeneralInformation"), new Insets(0,10,0,10)));
    this.setLayout(borderLayout1);
    this.setTitle(SalesUtil.getString("SalesOrderItemUI.Title"));
    this.txtItemNumber.setEnabled(true);
    this.txtItemNumber.setPreferredSize(new Dimension(400, 22));
    this.mainPane.setLayout(mainPaneLayout);
    this.jLabel6.setText(SalesUtil.getString("SalesOrderItemUI.PartDescription"));
    this.jLabel8.setText(SalesUtil.getString("SalesOrderItemUI.QtyOrdered"));
    jLabel1.setText(SalesUtil.getString("SalesOrderItemUI.Item"));
    jLabel2.setText(SalesUtil.getString("SalesOrderItemUI.Part"));
    this.jLabel7.setText(SalesUtil.getString("SalesOrderItemUI.QtyShipped"));
    this.lbSoNumber.setText(SalesUtil.getString("SalesOrderItemUI.SO"));
    // A default GridLayout has one row, so the two panes added to bigPane sit side by side with a
    // 10 pixel gap; the column count only matters when rows is zero.
    this.bigPane.setLayout(bigPaneLayout);
    this.bigPaneLayout.setHgap(10);
    this.bigPaneLayout.setColumns(2);
    this.otherPane.setLayout(otherPaneLayout);
    this.txtExtPrice.setEnabled(true);
    // Label keys pair crosswise with field names: lbDeliveryDays carries the delivery date text
    // and sits beside txtDeliveryDate, while lbDelivery carries the delivery days text beside
    // txtDeliveryDays.
    this.lbDeliveryDays.setText(SalesUtil.getString("SalesOrderItemUI.DeliveryDate"));
    this.lbDiscount.setText(SalesUtil.getString("SalesOrderItemUI.Discount"));
    this.lbStatus.setText(SalesUtil.getString("SalesOrderItemUI.Status"));
    this.lbExtPrice.setText(SalesUtil.getString("SalesOrderItemUI.ExtPrice"));
    this.lbDelivery.setText(SalesUtil.getString("SalesOrderItemUI.DeliveryDays"));
    this.lbUnit.setText(SalesUtil.getString("SalesOrderItemUI.Unit"));
    this.lbPriceUnit.setText(SalesUtil.getString("SalesOrderItemUI.PriceUnit"));
    this.jPanel5.setLayout(borderLayout6);
    this.jPanel5.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    tab.setLayout(borderLayout8);
    tab.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
    this.add(windowButtonPane, BorderLayout.SOUTH);
    // Components go in label then value order, so each label is followed by its value; adding a
    // component without its partner shifts every later pair.
    mainPane.add(lbSoNumber, null);
    mainPane.add(txtSoNumber, null);
    mainPane.add(jLabel1, null);
    mainPane.add(txtItemNumber, null);
    mainPane.add(jLabel2, null);
    mainPane.add(txtPartNumber, null);
    mainPane.add(jLabel8, null);
    mainPane.add(txtQtyOrdered, null);
    mainPane.add(jLabel7, null);
    mainPane.add(txtQtyShipped, null);
    mainPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost")), null);
    mainPane.add(this.avgCostPerPane, null);
    mainPane.add(lbPriceUnit, null);
    mainPane.add(txtPriceUnit, null);
    bigPane.add(mainPane, null);
    bigPane.add(otherPane, null);

    // jPanel5 only adds an outer empty border around topPane at the top of the window.
    this.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(topPane, BorderLayout.CENTER);
    topPane.add(bigPane);
    topPane.add(desPane, BorderLayout.SOUTH);
    // The comment pane sits at the top of the tab panel, so under BorderLayout it gets its
    // preferred height rather than stretching.
    this.add(tab, BorderLayout.CENTER);
    tab.add(commentPane, BorderLayout.NORTH);
    otherPane.add(lbStatus, null);
    otherPane.add(txtStatus, null);
    otherPane.add(lbExtPrice, null);
    otherPane.add(txtExtPrice, null);
    otherPane.add(lbDeliveryDays, null);
    otherPane.add(txtDeliveryDate, null);
    otherPane.add(lbDelivery, null);
    otherPane.add(txtDeliveryDays, null);
    otherPane.add(lbDiscount, null);
    otherPane.add(txtDiscount, null);
    otherPane.add(lbUnit, null);
    otherPane.add(txtUnit, null);
    desPane.add(jLabel6, BorderLayout.NORTH);
    // The description area sits in a scroll pane and asks for three rows of height.
    desPane.add( new JScrollPane(txtPartDescription));
    txtPartDescription.setRows(3);

  }
}
