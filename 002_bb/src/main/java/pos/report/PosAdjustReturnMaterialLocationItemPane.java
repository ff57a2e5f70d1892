/*
 * Lets a user move a part's quantity out of the point-of-sale return-material location into other
 * stock locations of the same part, and turns the entries into new on-hand figures. setVO must run
 * first: it stores the input map that getLocate, getItemMap, addLocation and the edit checks all
 * read, fills the header fields and loads one table row per other location. Each row's entered
 * adjust quantity is kept as the node property newQtyShipped. A data-box listener reverts any
 * negative entry, and any entry that pushes the column total above the return location's on-hand.
 * addLocation creates a location through the server and appends it as a zero row, and getItemMap
 * later folds the entered quantities into per-location on-hand values.
 */
package pos.report;

import bb.app.lite2.ware.shipping.LocationTable;
import bb.common.BB2Part;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.CalraLiaUtil;

public class PosAdjustReturnMaterialLocationItemPane extends JPanel {
    public static String LOCATION = "pk.location";
    public static String ONHAND_QUANTITY = "onHandQuantity";
    public static String AVERAGE_COST = "averageCost";
    public static String NEW_QUANTITY = "newQtyRec";
    private PartPKPane txtPart = new PartPKPane();
    private DisplayTextField txtLocate = new DisplayTextField();
    /**
     * Shows the return location's on-hand quantity taken from the input map.
     */
    private NumberDisplayTextField txtQty = new NumberDisplayTextField();
    private DisplayTextField txtDescripton = new DisplayTextField();
    /**
     * Header grid of four columns (label, field, label, field) and two rows: part and description
     * on row 0, return location and quantity on row 1.
     */
    private JPanel generalPane = new JPanel(new TableLayoutEx(new double[] {
        TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,
        TableLayoutEx.FILL
    }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }));
    private LocationTable table = null;
    private AddButton btnAddLocation = new AddButton();
    /**
     * Input map handed to setVO; it stays null until then, so getLocate, getItemMap, addLocation
     * and the total check in the edit listener all need setVO to have run.
     */
    private Map map = null;
    /**
     * Read once when the pane is built and used only for the per-row lock on the adjust column;
     * addLocation asks the setting again on each call instead.
     */
    private boolean useBranchWarehouse = false;
    /**
     * Re-entry guard for the property listener: a value reverted inside the handler is written
     * while this is true, so any change event raised by that write is ignored.
     */
    private boolean isAdjusting = false;

    public PosAdjustReturnMaterialLocationItemPane() {
        useBranchWarehouse = CompanySettingServerActionManager.getInstance().isUseBranchWarehouse();

        table = new LocationTable(true) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    // With branch warehouses on, only rows whose location starts with the same
                    // letter as the return location accept an adjust quantity; for return location
                    // A12, row B05 is locked while A30 falls through to the table's normal rule.
                    if (getColumnByIndex(column) == getColumnByName("newQtyShipped") &&
                                useBranchWarehouse) {
                        BB2Node node = (BB2Node) getElementByRowIndex(row);
                        PartOnhandVO vo = (PartOnhandVO) node.getUserObject();

                        // the first letter of a location identifies its branch warehouse
                        if (!vo.getPk().getLocation().substring(0, 1)
                                     .equalsIgnoreCase(getLocate().substring(0, 1))) {
                            return false;
                        }
                    }

                    return super.isCellEditable(row, column);
                }

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                    JLabel c = (JLabel) super.prepareRenderer(renderer, row, col);

                    // Same first-letter test as isCellEditable: a locked cell shows a red note
                    // instead of its quantity. Both branches set the alignment because the
                    // renderer's label is shared by many cells and would otherwise keep the last
                    // cell's setting.
                    if (getColumnByIndex(col) == getColumnByName("newQtyShipped") &&
                                useBranchWarehouse) {
                        BB2Node node = (BB2Node) getElementByRowIndex(row);
                        PartOnhandVO vo = (PartOnhandVO) node.getUserObject();

                        if (!vo.getPk().getLocation().substring(0, 1)
                                     .equalsIgnoreCase(getLocate().substring(0, 1))) {
                            c.setHorizontalAlignment(SwingConstants.LEADING);
                            c.setText("<html><font color = red>" +
                                WareHouseUtil.getString(
                                    "PosAdjustLocationItemPane.Differentwarehousecantchange"));
                        } else {
                            c.setHorizontalAlignment(SwingConstants.TRAILING);
                        }
                    }

                    return c;
                }
            };

        // Hides the issue-gap column and relabels newQtyShipped as the adjust quantity; the
        // listeners and getItemMap read entries under that same property name.
        table.getColumnByName("bb2.text:" + WareHouseUtil.getString("QaIssuTable.IssueGap"))
             .setVisible(false);
        table.getColumnByName("newQtyShipped")
             .setDisplayName(CompanySettingsUtil.getString(
                "PosAdjustLocationItemPane.AdjustQty"));
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        add(generalPane, BorderLayout.NORTH);
        generalPane.add(new JLabel(EngineeringUtil.getString(
                    "PartUIGeneralPane.PartNumber")), "0,0");
        generalPane.add(txtPart, "1,0");
        generalPane.add(new JLabel(EngineeringUtil.getString(
                    "PartUIGeneralPane.Part_Description")), "2,0");
        generalPane.add(txtDescripton, "3,0");

        JLabel lbLocate = new JLabel(CompanySettingsUtil.getString(
                    "PointOfSaleUI.LocationForReturnMaterial"));
        generalPane.add(lbLocate, "0,1");
        generalPane.add(txtLocate, "1,1");

        JLabel lbQty = new JLabel(WareHouseUtil.getString("UWShipperItemPane.Qty"));
        lbQty.setFont(FontStyle.getInstance().getLargeFont());
        lbLocate.setFont(FontStyle.getInstance().getLargeFont());
        txtQty.setFont(FontStyle.getInstance().getLargeFont());
        txtLocate.setFont(FontStyle.getInstance().getLargeFont());
        table.setFont(FontStyle.getInstance().getLargeFont());
        txtQty.putClientProperty("NotSetup", true);
        lbQty.putClientProperty("NotSetup", true);
        lbLocate.putClientProperty("NotSetup", true);
        table.putClientProperty("NotSetup", true);

        generalPane.add(lbQty, "2,1");
        generalPane.add(txtQty, "3,1");

        JScrollPane jsp = new JScrollPane() {
                @Override
                public Dimension getPreferredSize() {
                    // Preferred height is the whole table plus its header plus 50 pixels, so the
                    // pane sizes itself to show every row rather than scrolling inside the stacked
                    // item panes.
                    Dimension d = table.getPreferredSize();
                    d.height += (table.getTableHeader().getPreferredSize().height + 50);

                    return d;
                }
            };
        JPanel tableNorthPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        jsp.getViewport().add(table);

        JPanel tablePane = new JPanel(new BorderLayout());
        tablePane.add(tableNorthPane, BorderLayout.NORTH);

        tableNorthPane.add(btnAddLocation);

        JLabel lbNote = new JLabel(CompanySettingsUtil.getString(
                    "PosAdjustReturnMaterialLocationItemPane.Adjusttothefollowinglocations"));
        lbNote.setForeground(Color.red);
        tableNorthPane.add(lbNote);
        btnAddLocation.setText(WareHouseUtil.getString(
                "ReceivingLocationsPane.2AddLocation"));
        btnAddLocation.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addLocation();
                }
            });

        tablePane.add(jsp);
        add(tablePane);
        setBorder(ClientUtil.createEmptyBorder());

        table.getDataBox()
             .addElementPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // Ignores events raised while a revert below is being written.
                    if (isAdjusting) {
                        return;
                    }

                    isAdjusting = true;

                    String propertyName = CalraLiaUtil.getPropertyName(evt);

                    // Only edits to the adjust column are checked; other property changes pass
                    // straight through to the reset at the end.
                    if (propertyName.equalsIgnoreCase("newQtyShipped")) {
                        BigDecimal newQty = (BigDecimal) evt.getNewValue();

                        // A negative entry is rejected with a message and the node gets its
                        // previous value back.
                        if (newQty.compareTo(BigDecimal.ZERO) < 0) {
                            CommonUI.showMessage(PosAdjustReturnMaterialLocationItemPane.this,
                                CompanySettingsUtil.getString(
                                    "ImportPartFromFileUI.Cantbenegative"));

                            BB2Node node = (BB2Node) evt.getSource();
                            node.putClientProperty("newQtyShipped",
                                evt.getOldValue());
                            // The guard must be cleared before this early return, or every later
                            // edit in this pane would be ignored.
                            isAdjusting = false;

                            return;
                        }

                        // The sum is taken after the new value is stored, so it includes the entry
                        // being checked; rows without a value are skipped.
                        Iterator<BB2Node> it = table.getDataBox()
                                                    .getAllElementsReverse()
                                                    .iterator();

                        BigDecimal total = BigDecimal.ZERO;

                        while (it.hasNext()) {
                            BB2Node node = it.next();

                            BigDecimal qty = (BigDecimal) node.getClientProperty(
                                    "newQtyShipped");

                            if (qty != null) {
                                total = total.add(qty);
                            }
                        }

                        BigDecimal returnLocationQty = (BigDecimal) map.get("onhand");

                        // Example: return location on-hand 10, other rows already at 4 and 5, and
                        // the user types 3 in a third row. The total is 12, which is above 10, so
                        // that row reverts to its old value and the rest stay as they were.
                        if (total.compareTo(returnLocationQty) > 0) {
                            CommonUI.showMessage(PosAdjustReturnMaterialLocationItemPane.this,
                                CompanySettingsUtil.getString(
                                    "PosAdjustLocationItemPane.TotalAdjustQtyCantbemorethanreturnlocationqty"));

                            BB2Node node = (BB2Node) evt.getSource();
                            node.putClientProperty("newQtyShipped",
                                evt.getOldValue());
                        }
                    }

                    isAdjusting = false;
                }
            });

        // Every row added to the data box starts with an adjust quantity of zero, so the total and
        // getItemMap find a number on rows nobody edited.
        table.getDataBox().addDataBoxListener(new DataBoxAdapter() {
                public void elementAdded(DataBoxEvent evt) {
                    evt.getElement()
                       .putClientProperty("newQtyShipped", BigDecimal.ZERO);
                }
            });
    }

    /**
     * Returns null when every row's adjust quantity is zero or missing. Otherwise it returns a
     * single-entry map from the part key to the new on-hand records: every row of the table plus
     * one record for the return location.
     */
    public Map<PartPK, HashSet<PartOnhandVO>> getItemMap() {
        Map itemMap = new HashMap();
        String partNumber = (String) map.get("pn");
        String partType = (String) map.get("pa");
        PartPK partPk = new PartPK(partNumber, partType);

        String locate = (String) map.get("locate");

        Iterator<BB2Node> it = table.getDataBox()
                                    .getAllElementsReverse()
                                    .iterator();

        BigDecimal totalAdjust = BigDecimal.ZERO;
        Set<PartOnhandVO> partOnhands = new HashSet<PartOnhandVO>();

        while (it.hasNext()) {
            BB2Node node = it.next();
            PartOnhandVO vo = (PartOnhandVO) node.getUserObject();

            BigDecimal newQty = (BigDecimal) node.getClientProperty("newQtyShipped");

            // Rows with no entry or a zero entry are left as they are but still go into the result
            // set.
            if ((newQty != null) &&
                    (newQty.compareTo(BigDecimal.ZERO) != 0)) {
                totalAdjust = totalAdjust.add(newQty);
                // Writes the new quantity into the row's own VO, the same object the table holds,
                // so the table data itself carries the adjusted figure.
                vo.setOnHandQuantity(vo.getOnHandQuantity().add(newQty));
            }

            partOnhands.add(vo);
        }

        if (totalAdjust.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        // The return location gets a fresh record rather than a table row, since it is not listed
        // among the rows.
        PartOnhandVO vo = new PartOnhandVO();
        PartOnhandPK pk = new PartOnhandPK(partNumber, partType, locate);
        vo.setPk(pk);

        BigDecimal onhand = (BigDecimal) map.get("onhand");
        // Example: return on-hand 10; row A has 2 with adjust 3 and row B has 0 with adjust 4.
        // totalAdjust is 7, A becomes 5, B becomes 4, and the return location becomes 3.
        vo.setOnHandQuantity(onhand.subtract(totalAdjust));
        partOnhands.add(vo);

        itemMap.put(partPk, partOnhands);

        return itemMap;
    }

    /**
     * Reads pn and pa as part number and type, onhand, locate and ed from the map, and keeps the
     * map for later calls. Each entry of otherLocates is a map with its own locate and onhand,
     * built into one row for the same part.
     */
    public void setVO(Map map) {
        this.map = map;

        String partNumber = (String) map.get("pn");
        String partType = (String) map.get("pa");
        txtPart.setPK(new PartPK(partNumber, partType));

        BigDecimal onhand = (BigDecimal) map.get("onhand");
        txtQty.setText(onhand);

        String locate = (String) map.get("locate");
        txtLocate.setText(locate);

        String description = (String) map.get("ed");
        txtDescripton.setText(description);

        ArrayList<PartOnhandVO> otherOnhands = new ArrayList<PartOnhandVO>();
        Collection<Map> otherLocates = (Collection<Map>) map.get("otherLocates");

        // With no otherLocates entry the table is loaded empty and rows can only come from
        // addLocation.
        if (otherLocates != null) {
            Iterator<Map> it = otherLocates.iterator();

            while (it.hasNext()) {
                Map otherMap = it.next();
                String otherLocate = (String) otherMap.get("locate");
                BigDecimal ohterOnhand = (BigDecimal) otherMap.get("onhand");
                PartOnhandVO vo = new PartOnhandVO();
                PartOnhandPK pk = new PartOnhandPK(partNumber, partType, otherLocate);
                vo.setPk(pk);
                vo.setOnHandQuantity(ohterOnhand);
                otherOnhands.add(vo);
            }
        }

        table.installTableData(otherOnhands);
    }

    public String getLocate() {
        // Requires setVO first; returns the return-material location of the current part.
        return (String) map.get("locate");
    }

    /**
     * Prompts for a new location, rejects blanks and duplicates, registers it through the server
     * and appends it as a row with on-hand zero.
     */
    public void addLocation() {
        String location = "";
        String warehouse = "";

        if (CompanySettingServerActionManager.getInstance()
                                             .isUseBranchWarehouse()) {
            JPanel pane = new JPanel(new TableLayoutEx(new double[] {
                        TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                        TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED
                    }, new double[] { TableLayoutEx.PREFERRED }, 5, 5));

            JTextField txtLocation = new JTextField(10);

            pane.add(new JLabel(WareHouseUtil.getString(
                        "ReceivingLocationsPane.Warehouse")), "0,0");
            // The warehouse letter is fixed to the return location's first character; the user
            // types only the rest.
            pane.add(new JLabel(getLocate().substring(0, 1)), "1,0");
            pane.add(new JLabel(WareHouseUtil.getString(
                        "ReceivingLocationsPane.Location")), "2,0");
            pane.add(txtLocation, "3,0");

            // Any dialog result other than 0 leaves without adding.
            if (0 != CommonUI.getInputValue(this,
                        WareHouseUtil.getString(
                            "ShippingLocationsPane.PleaseInputLocation"), pane)) {
                return;
            }

            if ("".equals(txtLocation.getText().trim())) {
                CommonUI.showMessage(this,
                    WareHouseUtil.getString(
                        "ReceivingLocationsPane.LocationRequired"));

                return;
            }

            // Example: return location A12 and typed text " b7 " give location AB7.
            location = getLocate().substring(0, 1) +
                txtLocation.getText().trim().toUpperCase();
        } else {
            location = CommonUI.getInputText(this,
                    WareHouseUtil.getString(
                        "ShippingLocationsPane.PleaseInputLocation"), "");

            // A null result (dialog cancelled) or blank input adds nothing.
            if ((location == null) || "".equals(location.trim())) {
                return;
            }

            location = location.trim().toUpperCase();
        }

        // A location matching an existing row's pk.location, or equal to the return location
        // ignoring case, is refused with a message.
        if (table.isValueExist("pk.location", location, null) ||
                location.equalsIgnoreCase((String) map.get("locate"))) {
            CommonUI.showMessage(this,
                WareHouseUtil.getString(
                    "ShippingLocationsPane.DuplicateLocation") + location);

            return;
        }

        String partNumber = (String) map.get("pn");
        String partType = (String) map.get("pa");

        BB2Part part = new BB2Part(new PartPK(partNumber, partType),
                "INVENTORY");

        try {
            // The row is built from the key the server returns; if the server call fails the
            // exception is shown and no row is added.
            PartOnhandPK pk = WarehouseServerActionManager.getInstance()
                                                          .addNewLocation(part,
                    location, warehouse);

            PartOnhandVO vo = new PartOnhandVO();
            vo.setPk(pk);
            vo.setOnHandQuantity(BigDecimal.ZERO);

            table.addElement(vo);
        } catch (ServerActionException ex) {
            ClientUtil.showException(this, ex);
        }
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Reports a preferred width of 20 whatever the content, with the height left as computed,
        // so the width comes from the surrounding layout.
        d.width = 20;

        return d;
    }
}
