/*
 * Shows one shipping line as a single-tab pane: part, revision, unit, ordered quantity, quantity
 * to ship, description, comments and private notes above an editable ShippingLocationsPane.
 * setUIData fills the display fields from a ShippingItemResult and passes the same result to the
 * locations pane. getItemFromUI later turns the location details the user entered into a
 * ShipperItemAgent. The item field is set only by setUIData and is read by getItemFromUI,
 * getPartNumber and getItemNumber, so those calls need setUIData to have run with a non-null item
 * first.
 */
package bb.gui.ware.shipping.nonproductivepickingshipper;

import bb.common.BB2Part;
import bb.common.ShipperItemAgent;
import bb.common.ShippingItemResult;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.SearchPart;
import bb.gui.swing.TableLayoutEx;
import bb.gui.ware.ShippingLocationsPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NonproductivePickingShipItemPane extends JTabbedPane implements SearchPart {
	
  private PartPKPane txtPart = new PartPKPane();
  private JTextField txtQty = new DisplayTextField();
  private JLabel lbQtyShip = new JLabel(WareHouseUtil.getString("OnLoanShipItemPane.QtyShip"));
  private JTextField txtQtyShip = new DisplayTextField();
  private JTextField txtUnit = new DisplayTextField();
  private JTextField txtRev = new DisplayTextField();
  private JTextField txtDescription = new DisplayTextField();
  /**
   * Result last passed to setUIData; stays null until then, and a null argument to setUIData
   * leaves it unchanged.
   */
  private ShippingItemResult item = null;
  private JTextArea txtItemComments = new JTextArea();
  private JTextArea txtItemNotes = new JTextArea();
  private ShippingLocationsPane locationsPane = new ShippingLocationsPane(true,true);

  public NonproductivePickingShipItemPane() {
    init();
    // Runs after init so the window setup sees the fully built component tree.
    ClientUtil.setupWindow(this);
  }

  private void init() {
    JPanel notesPane = new JPanel(new TableLayoutEx(1, 4, 5, 5));
    txtItemComments.setLineWrap(true);
    txtItemComments.setWrapStyleWord(true);
    txtItemNotes.setLineWrap(true);
    txtItemNotes.setWrapStyleWord(true);
    notesPane.add(new JLabel(GeneralUtil.getString("General.CommentsColon")),
                  "0,0");
    notesPane.add(new JScrollPane(txtItemComments), "0,1");
    notesPane.add(new JLabel(GeneralUtil.getString("General.PrivateNotesColon")),
                  "0,2");
    notesPane.add(new JScrollPane(txtItemNotes), "0,3");

    // The label and value for the quantity to ship are drawn in red to set them apart from the
    // ordered quantity.
    lbQtyShip.setForeground(Color.red);
    txtQtyShip.setForeground(Color.red);

    txtQtyShip.setHorizontalAlignment(JTextField.RIGHT);
    txtQty.setHorizontalAlignment(JTextField.RIGHT);
    txtDescription.setPreferredSize(new Dimension(100, 22));

    JPanel generalInfoPane = new JPanel(new TableLayoutEx(5, 2, 4, 5));
    generalInfoPane.add(new JLabel(WareHouseUtil.getString("OnLoanShipItemPane.Part")),"0,0");
    generalInfoPane.add(txtPart, "1,0");

    generalInfoPane.add(new JLabel(WareHouseUtil.getString("WorkOrderIssueItemPane.Revision")),"2,0");
    generalInfoPane.add(txtRev,"3,0" );

    generalInfoPane.add(new JLabel(WareHouseUtil.getString("OnLoanShipItemPane.Unit")),"4,0");
    generalInfoPane.add(txtUnit,"5,0" );

    generalInfoPane.add(new JLabel(WareHouseUtil.getString(
        "UpdateNonproductivePickingItemUI.Quantity")), "6,0");
    generalInfoPane.add(txtQty, "7,0");

    generalInfoPane.add(lbQtyShip ,"8,0");
    generalInfoPane.add(txtQtyShip ,"9,0");


    generalInfoPane.add(new JLabel(WareHouseUtil.getString("OnLoanShipItemPane.Description")),"0,1" );
    generalInfoPane.add(txtDescription, "1,1,7,1");

    JPanel mainPane = new JPanel(new BorderLayout(5, 5));
    mainPane.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
    mainPane.add(generalInfoPane, BorderLayout.NORTH);
    mainPane.add(notesPane, BorderLayout.EAST);
    mainPane.add(locationsPane, BorderLayout.CENTER);

    // This is the only tab added, so setUIData can retitle it at index 0.
    add(mainPane, WareHouseUtil.getString("OnLoanShipItemPane.Title"));
  }

  /**
   * Fills the fields from the given result; a null argument is ignored and keeps whatever was
   * shown before.
   */
  public void setUIData(ShippingItemResult item) {
    if (item == null) {
      return;
    }
    this.item = item;
    // Swing renders the HTML, so the tab shows the item number in bold.
    setTitleAt(0, "<html><b>" + item.getItemNumber() + "</b></html>");
    txtDescription.setText(item.getDescription());
    txtPart.setBB2Part(new BB2Part(item.getPartPk(), item.getPartFrom()));
    // A null ship quantity is shown as "0.000" before number formatting instead of failing on
    // toString.
    txtQtyShip.setText(ClientUtil.getStringNumber(item.getQuantityShip() == null ? "0.000" : item.getQuantityShip().toString()));
    txtItemComments.setText(item.getComments());
    txtItemNotes.setText(item.getPrivateNotes());
    txtQty.setText(ClientUtil.getStringNumber(item.getQuantity() == null ? "0.000" : item.getQuantity().toString()));
    txtUnit.setText(item.getUnit());
    txtRev.setText(item.getRevision());
    locationsPane.setShippingData(item);
    // The location table is made editable here, so the location rows can be changed only after an
    // item has been loaded.
    locationsPane.getTable().setEditable(true);

  }

  /**
   * Builds the agent for this line from the item number and whatever the locations pane now holds;
   * the calling dialog later drops agents with no details or a zero total.
   */
  public ShipperItemAgent getItemFromUI() {
    // Trims text fields first so surrounding whitespace does not reach the agent.
    ClientUtil.trimWindowTextFields(this);
    ShipperItemAgent itemAgent = new ShipperItemAgent();
    itemAgent.setItemNumber(item.getItemNumber());
    Collection collect = locationsPane.getShipperItemDetails();
    // The details are copied into a HashSet, so entries that are equal under equals collapse into
    // one.
    itemAgent.setShipperItemDetails(new HashSet(collect));
    itemAgent.refresh();
    return itemAgent;
  }

  public java.lang.String getPartNumber() {
    return item.getPartPk().getPartNumber();
  }
  public java.lang.String getItemNumber(){
    item.getItemNumber();
    return item.getItemNumber();
  }
}
