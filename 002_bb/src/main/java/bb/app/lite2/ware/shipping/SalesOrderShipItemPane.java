/*
 * Builds a single-tab Swing form that shows one sales-order line being shipped and turns the
 * user's shipping input into a ShipperItemAgent. The constructor lays out every widget once,
 * through init and createDesPane. setUIData then fills the read-only fields and the locations pane
 * from a ShippingItemResult and keeps that result. getItemFromUI reads the editable fields and the
 * location details back out. setUIData must have stored a non-null item before getItemFromUI runs,
 * because the agent's item number comes from that stored item.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.ware.ShippingLocationsPane;
import bb.common.BB2Part;
import bb.common.ShipperItemAgent;
import bb.common.ShippingItemResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.RevisionBrowserPane;
import bb.gui.swing.browserpane.ShipperBrowserPane;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 销售单出货界面
 */
public class SalesOrderShipItemPane extends JTabbedPane {
    /**
     * Location grid used in both directions: setUIData pushes the item into it, and getItemFromUI
     * pulls the shipper item details out of it.
     */
    ShippingLocationsPane locationsPane = new ShippingLocationsPane(false);

    JPanel mainPane = new JPanel(new BorderLayout(10, 10));
    JPanel centerPane = new JPanel(new BorderLayout());
    JPanel desPane = new JPanel();

    JPanel leftPane = new JPanel(new TableLayout(3, 0, true));
    JPanel rightPane = new JPanel(new TableLayout(3, 0, true));

    JLabel lbComments = new JLabel();
    JTextArea txtComments = new JTextArea();
    JLabel lbSoPrivateNotes = new JLabel();
    DisplayTextField txtSONotes = new DisplayTextField();
    JLabel lbPartNumber = new JLabel();
    PartPKPane partPKPane = new PartPKPane();
    JLabel lbPartRevision = new JLabel();
    RevisionBrowserPane partRevisionPane = new RevisionBrowserPane();
    JLabel lbPartDescription = new JLabel();
    DisplayTextField txtDescription = new DisplayTextField();
    JLabel lbSoQty = new JLabel();
    DisplayTextField txtSoQty = new DisplayTextField();
    JLabel lbSoUnit = new JLabel();
    DisplayTextField txtSoUnit = new DisplayTextField();
    JLabel lbQtyShip = new JLabel();
    DisplayTextField txtQtyShip = new DisplayTextField();
    JLabel lbStatus = new JLabel();
    StatusTextField txtStatus = new StatusTextField();

    JLabel lbSerial = new JLabel();
    JTextField txtSerial = new JTextField();

    JLabel lbShipperNumber = new JLabel(WareHouseUtil.getString("SalesOrderShipItemPane.Shipper"));
    ShipperBrowserPane txtShipperNumber = new ShipperBrowserPane(true);
    JLabel lbShipDate = new JLabel(WareHouseUtil.getString("SalesOrderShipItemPane.ShipDate"));
    JTextField txtShipDate = new DisplayTextField();

    /**
     * Only setUIData sets this field, and only with a non-null value, so it stays null until the
     * first successful setUIData call.
     */
    private ShippingItemResult item = null;
    String orderNumber;

    public SalesOrderShipItemPane() {
        init();
        ClientUtil.setupWindow(this);
    }

    /**
     * Disables the shipper browser after filling it, so the user cannot change the number;
     * getItemFromUI still copies this text into the agent.
     */
    public void setShipperNumber(String shipperNumber) {
        txtShipperNumber.setText(shipperNumber);
        txtShipperNumber.setEnable(false);
    }

    public void setUIData(ShippingItemResult item, String orderNumber) {
        // A null item returns at once and leaves every field and the stored item as they were.
        if (item == null) return;
        this.item = item;
        this.orderNumber = orderNumber;
        // Tab index 0 is the only tab, added by init, so it always exists here.
        setTitleAt(0, item.getItemNumber());
        txtDescription.setText(item.getDescription());
        partPKPane.setPK(item.getPartPk());
        // The revision browser takes the part key and its source combined into a BB2Part, plus the
        // line's current revision.
        partRevisionPane.setBB2Part(new BB2Part(item.getPartPk(), item.getPartFrom()), item.getRevision());
        txtQtyShip.setText(ClientUtil.getNumberString(item.getQuantityShip()));
        txtShipDate.setText(ClientUtil.getDateLocalString(item.getShipDate()));
        txtSONotes.setText(item.getPrivateNotes());

        txtSoQty.setText(ClientUtil.getNumberString(item.getQuantity()));
        txtSoUnit.setText(item.getUnit());
        txtStatus.setText(item.getStatus());
        txtComments.setText(item.getComments());
        locationsPane.setShippingData(item);
    }

    public ShipperItemAgent getItemFromUI() {
        // Runs before any field is read, so whatever it changes in the text fields is what goes
        // into the agent.
        ClientUtil.trimWindowTextFields(this);
        ShipperItemAgent itemAgent = new ShipperItemAgent();
        itemAgent.setComment(txtComments.getText());

        itemAgent.setItemNumber(item.getItemNumber());

        itemAgent.setShipperNumber(txtShipperNumber.getText());
        Collection collect = locationsPane.getShipperItemDetails();
        // Copying into a new HashSet collapses details that are equal to each other into one entry
        // and drops their order.
        itemAgent.setShipperItemDetails(new HashSet<>(collect));
        itemAgent.setSerial(txtSerial.getText());
        // Called only after every field is set, so whatever refresh derives sees the complete
        // agent.
        itemAgent.refresh();
        return itemAgent;
    }

    private void init() {
        partRevisionPane.getTextField().setHorizontalAlignment(SwingConstants.CENTER);
        txtComments.setRows(4);
        txtSerial.setColumns(10);
        txtSoQty.setHorizontalAlignment(SwingConstants.RIGHT);
        txtSoUnit.setHorizontalAlignment(SwingConstants.RIGHT);
        txtQtyShip.setHorizontalAlignment(SwingConstants.RIGHT);
        Font bigFont = FontStyle.getInstance().getLargeFont();
        txtSoUnit.setFont(bigFont);
        txtSoQty.setFont(bigFont);
        txtQtyShip.setFont(bigFont);

        // Exactly the three fields given the large font get this property, and it is set before
        // the constructor calls ClientUtil.setupWindow, which runs after init.
        txtSoUnit.putClientProperty("NotSetup", true);
        txtSoQty.putClientProperty("NotSetup", true);
        txtQtyShip.putClientProperty("NotSetup", true);
        Font pnFont = new Font(FontStyle.getInstance().getEnglishFontName(), Font.BOLD, 14);
        partPKPane.getPartNumberTextField().setFont(pnFont);
        txtSoQty.setForeground(Color.red);
        txtSoUnit.setForeground(Color.red);
        txtQtyShip.setForeground(Color.red);
        lbSoPrivateNotes.setForeground(Color.red);

        txtComments.setLineWrap(true);
        lbComments.setText(WareHouseUtil.getString("SalesOrderShipItemPane.SOComments"));
        lbSerial.setText(WareHouseUtil.getString("SalesOrderShipItemPane.Serial"));
        // Seven label and field pairs are added in alternating label, field order; a new row has
        // to add both of its components in that same order.
        rightPane.add(lbSoQty);
        rightPane.add(txtSoQty);
        rightPane.add(lbSoUnit);
        rightPane.add(txtSoUnit);
        rightPane.add(lbQtyShip);
        rightPane.add(txtQtyShip);
        rightPane.add(lbShipDate);
        rightPane.add(txtShipDate);
        rightPane.add(lbStatus);
        rightPane.add(txtStatus);
        rightPane.add(lbSerial);
        rightPane.add(txtSerial);
        rightPane.add(lbComments);
        rightPane.add(new JScrollPane(txtComments));

        mainPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The tab gets the title "Title" here, and setUIData overwrites it with the item number
        // through setTitleAt(0, ...).
        add(mainPane, "Title");

        centerPane.add(locationsPane, BorderLayout.CENTER);
        centerPane.add(createDesPane(), BorderLayout.NORTH);
        // The shipper row sits at the south of the center area, with its label to the west and the
        // browser taking the remaining width.
        JPanel shipperNumberPane = new JPanel(new BorderLayout(5, 0));
        shipperNumberPane.add(txtShipperNumber);
        shipperNumberPane.add(lbShipperNumber, BorderLayout.WEST);
        centerPane.add(shipperNumberPane, BorderLayout.SOUTH);
        mainPane.add(centerPane, BorderLayout.CENTER);
        mainPane.add(rightPane, BorderLayout.EAST);
    }

    /**
     * Fills the shared desPane field and returns it, so it is meant to run once, from init.
     */
    private JPanel createDesPane() {
        // -2.0 = preferred size, -1.0 = fill remaining space
        JPanel topPane = new JPanel(new TableLayoutEx(new double[]{
                -2.0, -2.0, -2.0, -2.0,
                -2.0, -2.0, -2.0, -1.0},
                new double[]{-2.0}, 5, 5));
        lbSoPrivateNotes.setText(WareHouseUtil.getString("SalesOrderShipItemPane.SOPrivateNotes"));
        lbPartNumber.setText(WareHouseUtil.getString("SalesOrderShipItemPane.Part"));
        lbPartRevision.setText(WareHouseUtil.getString("SalesOrderShipItemPane.PartRevision"));
        lbPartDescription.setText(WareHouseUtil.getString("SalesOrderShipItemPane.PartDescription"));
        lbSoQty.setText(WareHouseUtil.getString("SalesOrderShipItemPane.SOQty"));
        lbSoUnit.setText(WareHouseUtil.getString("SalesOrderShipItemPane.SOUnit"));
        lbQtyShip.setText(WareHouseUtil.getString("SalesOrderShipItemPane.QtyShip"));
        lbStatus.setText(WareHouseUtil.getString("SalesOrderShipItemPane.Status"));
        partRevisionPane.setPreferredSize(new Dimension(35, 10));
        final BrowserPane descriptionPane = new BrowserPane();
        descriptionPane.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog reads txtDescription, which setUIData fills, not the browser pane's
                // own text.
                CommonUI.showTextArea(SalesOrderShipItemPane.this,
                        WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDescription"), txtDescription.getText());
            }
        });
        // invokeLater defers the copy until the current event-queue task has finished;
        // descriptionPane gets one snapshot of txtDescription's text and does not follow later
        // changes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                descriptionPane.setText(txtDescription.getText());
            }
        });


        // Of the eight columns only 0, 1, 6 and 7 are used, so columns 2 to 5 are empty and column
        // 7 (-1.0) gives the description all the spare width.
        topPane.add(lbPartNumber, "0,0");
        topPane.add(partPKPane, "1,0");
        topPane.add(lbPartDescription, "6,0");
        topPane.add(descriptionPane, "7,0");

        // Of the two rows, only row 1 is used: the notes pane spans columns 1 through 3
        // ("1,1,3,1"), so it takes both fill columns.
        JPanel bottomPane = new JPanel(new TableLayoutEx(new double[]{
                -2.0, -1.0, -2.0, -1.0},
                new double[]{-2.0, -2.0}, 5, 5));
        final BrowserPane soNotesPane = new BrowserPane();
        soNotesPane.setTextFieldForeground(Color.RED);
        soNotesPane.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CommonUI.showTextArea(SalesOrderShipItemPane.this,
                        WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POPrivateNotes"), txtSONotes.getText());
            }
        });
        // Same deferred one-time copy as the description: soNotesPane shows whatever txtSONotes
        // holds when this task runs.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                soNotesPane.setText(txtSONotes.getText());
            }
        });
        bottomPane.add(lbSoPrivateNotes, "0,1");
        bottomPane.add(soNotesPane, "1,1,3,1");

        desPane.setLayout(new BorderLayout(5, 5));
        desPane.add(topPane, BorderLayout.NORTH);
        desPane.add(bottomPane, BorderLayout.CENTER);
        return desPane;
    }

    @Override
    public Dimension getPreferredSize() {
        // Keeps the computed height but reports a width of 10; for example, content that prefers
        // 800x400 is reported as 10x400.
        Dimension size = super.getPreferredSize();
        return new Dimension(10, size.height);
    }
}
