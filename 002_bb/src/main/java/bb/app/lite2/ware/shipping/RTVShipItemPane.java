/*
 * Builds the per-item tab used in the RTV ship window. init lays out a part, description and notes
 * header above a ShippingLocationsPane, with a column of quantity, status, serial and comment
 * fields to the east. setUIData copies one ShippingItemResult into those widgets, and
 * getItemFromUI reads them back into a ShipperItemAgent. The item, order number and NA flag set by
 * setUIData are the state getItemFromUI depends on, so setUIData must run with a non-null item
 * before any read. The header's browser panes copy their text through invokeLater, which relies on
 * setUIData running in the same event as construction.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.ware.ShippingLocationsPane;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShippingItemResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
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

/**
 * 将ShipItemPane 分成上下两个panel
 */
public class RTVShipItemPane extends JTabbedPane
{	
    /**
     * Holds the per-location ship rows; setUIData fills it and getItemFromUI collects its details.
     */
    ShippingLocationsPane locationsPane = new ShippingLocationsPane(false); //定义 Location Pane
    JPanel mainPane = new JPanel(new BorderLayout(10, 10));
    JPanel centerPane = new JPanel(new BorderLayout());
    JPanel desPane = new JPanel();
    JPanel leftPane = new JPanel(new TableLayout(3, -0, true));
    JPanel rightPane = new JPanel(new TableLayout(3, -0, true));
    JLabel lbComments = new JLabel();
    JTextArea txtComments = new JTextArea();
    JLabel lbRtvComments = new JLabel();
    JTextAreaLabel txtRtvComments = new JTextAreaLabel();
    JLabel lbPrivateNotes = new JLabel();
    JTextAreaLabel txtPrivateNotes = new JTextAreaLabel();
    JLabel lbPartNumber = new JLabel();
    PartPKPane partPKPane = new PartPKPane();
    JLabel lbPartDrawing = new JLabel();
    JLabel lbPartDescription = new JLabel();
    JTextAreaLabel txtDescription = new JTextAreaLabel();
    JLabel lbQty = new JLabel();
    DisplayTextField txtQty = new DisplayTextField();
    JLabel lbPoUnitAndQty = new JLabel();
    DisplayTextField txtPoUnitAndQty = new DisplayTextField();
    JLabel lbQtyShip = new JLabel();
    DisplayTextField txtQtyShip = new DisplayTextField();
    JLabel lbStatus = new JLabel();
    StatusTextField txtStatus = new StatusTextField();
    JLabel lbSerial = new JLabel();
    JTextField txtSerial = new JTextField();

    /**
     * Stays null until setUIData receives a non-null item; getItemFromUI reads its item number.
     */
    private ShippingItemResult item = null;
    String orderNumber;
    /**
     * True when the item's part number is NA in any letter case; it makes the location quantity
     * field editable.
     */
    boolean isNA;

    public RTVShipItemPane()
    {
        initQATable();
        init();
        // Runs after init, so the border and text-area setup reach every component init has
        // already added.
        ClientUtil.setTextFieldBorder(this);
        ClientUtil.setTextAreaAction(this);
    }

    public Dimension getPreferredSize()
    {
        // Keeps the height the content asks for but reports a fixed width of 100, so the width
        // this pane requests does not grow with its fields and the parent layout decides the
        // width.
        Dimension size = super.getPreferredSize();
        return new Dimension(100, size.height);
    }

    /**
     * 给UI 设置数据
     * @param item -
     * @param orderNumber -
     */
    public void setUIData(ShippingItemResult item, String orderNumber)
    {
        // A null item leaves the pane and its earlier state unchanged.
        if (item == null)
            return;
        this.item = item;
        this.orderNumber = orderNumber;
        // Tab 0 is the single tab init adds with the placeholder title "Title"; it is renamed to
        // the item number here.
        setTitleAt(0, item.getItemNumber());
        txtDescription.setText(item.getDescription());
        partPKPane.setPK(item.getPartPk());
        txtQtyShip.setText(ClientUtil.getNumberString(item.getQuantityShip()));
        txtRtvComments.setText(item.getComments());
        txtPrivateNotes.setText(item.getPrivateNotes());
        // Each quantity is followed by a space and its unit, so a quantity of 5 in unit EA reads
        // as the formatted 5 followed by " EA".
        txtQty.setText(ClientUtil.getNumberString(item.getQuantity()) + " " + item.getUnit());
        txtPoUnitAndQty.setText(ClientUtil.getNumberString(item.getPoUnitQty()) + " " + item.getPoUnit());
        txtStatus.setText(item.getStatus());
        // Loads the item's locations; their edits come back through getShipperItemDetails in
        // getItemFromUI.
        locationsPane.setShippingData(item);
        // The comparison ignores case, so NA, na and Na all count; getPartPk and its part number
        // must be non-null here.
        isNA = "NA".equalsIgnoreCase(item.getPartPk().getPartNumber().toUpperCase());
        if (isNA)
        {
            // For NA parts the location quantity can be typed in; for other parts it keeps
            // whatever editability ShippingLocationsPane set.
            locationsPane.getQtyTextField().setEditable(true);
        }
        
    }

    /**
     * 从UI 中获取相应的数据
     * @return -
     */
    public ShipperItemAgent getItemFromUI()
    {
        // Trims the text fields first, so the comment and serial are read without surrounding
        // spaces.
        ClientUtil.trimWindowTextFields(this);
        ShipperItemAgent itemAgent = new ShipperItemAgent();
        itemAgent.setComment(txtComments.getText());
        // Requires an earlier setUIData with a non-null item, because item is null before that.
        itemAgent.setItemNumber(item.getItemNumber());
        // The details go into a HashSet, so entries the detail class treats as equal are kept only
        // once.
        HashSet<ShipperItemDetailAgent> set = new HashSet<>();
        Collection collect = locationsPane.getShipperItemDetails();
        set.addAll(collect);
        if(isNA)
        {
        	
        }
        itemAgent.setShipperItemDetails(set);
        itemAgent.setSerial(txtSerial.getText());
        itemAgent.refresh();
        return itemAgent;
    }

    /**
     * called by constructor
     */
    private void init()
    {
        // Row and column counts set preferred sizes: four lines for the editable comment, three
        // for each read-only text and ten columns for the serial.
        txtComments.setRows(4);
        txtRtvComments.setRows(3);
        txtPrivateNotes.setRows(3);
        txtSerial.setColumns(10);
        txtQty.setHorizontalAlignment(RIGHT);
        txtPoUnitAndQty.setHorizontalAlignment(RIGHT);
        txtQtyShip.setHorizontalAlignment(RIGHT);
        // The three quantity fields share the large font and are right-aligned, so their digits
        // line up in the right column.
        Font bigFont = FontStyle.getInstance().getLargeFont();
        txtPoUnitAndQty.setFont(bigFont);
        txtQty.setFont(bigFont);
        txtQtyShip.setFont(bigFont);
        txtQty.putClientProperty("NotSetup", true);
        txtQtyShip.putClientProperty("NotSetup", true);
        // The part number uses a bold 14-point font in the English font family from FontStyle.
        Font pnFont = new Font(FontStyle.getInstance().getEnglishFontName(), Font.BOLD, 14);
        partPKPane.getPartNumberTextField().setFont(pnFont);
        txtQty.setForeground(Color.red);
        txtQtyShip.setForeground(Color.red);
        lbPrivateNotes.setForeground(Color.red);

        txtComments.setLineWrap(true);
        // Label texts come from WareHouseUtil resource keys under the RTVShipItemPane prefix.
        lbComments.setText(WareHouseUtil.getString("RTVShipItemPane.Comments"));
        lbSerial.setText(WareHouseUtil.getString("RTVShipItemPane.Serial"));
        lbRtvComments.setText(WareHouseUtil.getString("RTVShipItemPane.RTVComments"));
        lbPrivateNotes.setText(WareHouseUtil.getString("RTVShipItemPane.RTVPrivateNotes"));
        lbPartNumber.setText(WareHouseUtil.getString("RTVShipItemPane.Part"));
        lbPartDrawing.setText(WareHouseUtil.getString("RTVShipItemPane.PartDrawing"));
        lbPartDescription.setText(WareHouseUtil.getString("RTVShipItemPane.PartDescription"));
        lbQty.setText(WareHouseUtil.getString("RTVShipItemPane.RTVQty"));
        lbPoUnitAndQty.setText(WareHouseUtil.getString("RTVShipItemPane.PoUnitAndQty"));
        lbQtyShip.setText(WareHouseUtil.getString("RTVShipItemPane.QtyShip"));
        lbStatus.setText(WareHouseUtil.getString("RTVShipItemPane.Status"));
        //右边
        rightPane.add(lbQty);
        rightPane.add(txtQty);    
        rightPane.add(lbPoUnitAndQty);
        rightPane.add(txtPoUnitAndQty);
        rightPane.add(lbQtyShip);
        rightPane.add(txtQtyShip);
        rightPane.add(lbStatus);
        rightPane.add(txtStatus);
        rightPane.add(lbSerial);
        rightPane.add(txtSerial);
        rightPane.add(lbComments);
        // The comment area sits in a scroll pane, so text beyond four rows scrolls instead of
        // growing the column.
        rightPane.add(new JScrollPane(txtComments));

        mainPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The pane holds a single tab, which setUIData later renames to the item number.
        add(mainPane, "Title");

        // Locations fill the centre, the description header sits above them, and the field column
        // sits to the east of both.
        centerPane.add(locationsPane, BorderLayout.CENTER);
        centerPane.add(createDesPane(), BorderLayout.NORTH);

        mainPane.add(centerPane, BorderLayout.CENTER);
        mainPane.add(rightPane, BorderLayout.EAST);
    }

    /**
     * 生成Description 的panel
     * @return
     */
    private JPanel createDesPane()
    {
        // -2.0 = preferred size, -1.0 = fill the rest
        JPanel topPane = new JPanel(new TableLayoutEx(new double[]{-2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -1.0},
            new double[]{-2.0}, 5, 5));

        // topPane has eight columns: seven at preferred size and the last filling the rest.
        // Columns 2 to 5 hold nothing, so the description label and browser (columns 6 and 7)
        // follow the part number and the browser takes the leftover width.
        BrowserPane descriptionPane = new BrowserPane();

        // Clicking the browser opens the full description from txtDescription in a text dialog.
        descriptionPane.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    CommonUI.showTextArea(RTVShipItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.PartDescription"), txtDescription.getText());
                }
            });
        // Deferred to the event queue, so it copies txtDescription after setUIData has filled it;
        // RTVShipUI.setVO calls setUIData in the same event, right after construction. Copying now
        // would read the still-empty field, and because this runs only once, a later setUIData
        // does not refresh this pane.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    descriptionPane.setText(txtDescription.getText());
                }
            });

        topPane.add(lbPartNumber, "0,0");
        topPane.add(partPKPane, "1,0");
        topPane.add(lbPartDescription, "6,0");
        topPane.add(descriptionPane, "7,0");

        // Four columns and two rows: label columns at preferred width and field columns filling.
        // Only row 1 is used, with the notes pane spanning columns 1 through 3.
        JPanel bottomPane = new JPanel(new TableLayoutEx(new double[]{-2.0, -1.0, -2.0, -1.0},
            new double[]{-2.0, -2.0}, 5, 5));

        // Private notes are shown in red, matching the red label set in init.
        BrowserPane notesPane = new BrowserPane();
        notesPane.setTextFieldForeground(Color.RED);
        notesPane.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    CommonUI.showTextArea(RTVShipItemPane.this, WareHouseUtil.getString("PurchaseOrderReceiveItemPane.POPrivateNotes"), txtPrivateNotes.getText());
                }
            });

        // Uses the same deferral as the description, so the notes are copied after setUIData has
        // set txtPrivateNotes.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    notesPane.setText(txtPrivateNotes.getText());
                }
            });

        bottomPane.add(lbPrivateNotes, "0,1");
        bottomPane.add(notesPane, "1,1,3,1");

        // Fills the desPane field and returns it; init calls this once.
        desPane.setLayout(new BorderLayout(5, 5));
        desPane.add(topPane, BorderLayout.NORTH);
        desPane.add(bottomPane, BorderLayout.CENTER);
        return desPane;
    }

    private void initQATable()
    {
        
    }
}
