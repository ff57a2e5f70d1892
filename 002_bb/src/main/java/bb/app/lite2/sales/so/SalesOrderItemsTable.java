/*
 * Builds the editable grid of sales order items. Its columns and their behaviour depend on the
 * mode passed in: NORMAL adds a margin column, ONHAND adds on-hand, on-order and on-demand
 * figures, and PICKLIST adds per-location stock text. The constructor sets the mode and the
 * editable flag, then calls init, which builds the column attributes and attaches data box
 * listeners that fill the extra client properties as each element is added. In ONHAND mode,
 * installTableData loads inventory figures into onhandMap before the rows are installed, and the
 * elementAdded listener then reads them. When an order is supplied, a property change listener
 * checks ordered quantity edits and sets each item's status from them.
 */
package bb.app.lite2.sales.so;

import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.BB2PartTotalOnhandDetailResult;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.base.BB2Node;
import bb.gui.base.QtyAndQty;
import bb.gui.base.ReflectUtil;
import bb.gui.base.StrikethroughFilter;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.app.lite2.security.user.UserActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.editor.QtyAndQtyEditor;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.CostRenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.app.lite2.ware.warehouse.WarehouseHomePageSearchInventoryLogPane;

import java.awt.Component;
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
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;
import calralia.table.renderer.TextAreaRenderer;

/**
 * Three mode constants select the extra columns built in init; any other value gets only the
 * common columns.
 */
public class SalesOrderItemsTable extends HyperElementWithDescriptionTable {
    public static final int NORMAL = 1;
    public static final int ONHAND = 2;
    public static final int PICKLIST = 3;

    private int type;

    private boolean isEditable;

    /**
     * Holds inventory figures per part for ONHAND mode. installTableData clears and refills it,
     * and the elementAdded listener reads it. Parts are matched by HashMap key equality.
     */
    private HashMap<BB2Part, BB2PartInventoryResult> onhandMap = new HashMap<BB2Part, BB2PartInventoryResult>();

    /**
     * Guards against re-entry: while the listener writes the old ordered quantity back, its own
     * change events are ignored.
     */
    private boolean isUpdating = false;

    public SalesOrderItemsTable(int type, boolean isEditable) {
        this(type, isEditable, null);
    }

    public SalesOrderItemsTable(int type, boolean isEditable, final SalesOrderVO soVo) {
        // Both fields must be set before init, because init reads them to choose columns and
        // editability.
        this.type = type;
        this.isEditable = isEditable;
        init();
        setEditable(true);
        if (isEditable && soVo != null) {
            // Validates edited ordered quantities and derives the item status from them
            getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // The event name carries a "CP:" prefix in front of the client property key,
                    // so edits are matched against "CP:bb2.quantityOrdered".
                    if (isUpdating == false)
                        if ("CP:bb2.quantityOrdered".equals(evt.getPropertyName())) {
                            BigDecimal qtyOrdered = (BigDecimal) evt.getNewValue();
                            BB2Node node = (BB2Node) evt.getSource();
                            SalesOrderItemVO vo = (SalesOrderItemVO) (node.getUserObject());
                            String status = null;
                            // The lower bound is quantity shipped plus the SIP quantity. For
                            // example, with 5 shipped and 3 in SIP, an entry of 7 is rejected and
                            // reverted, an entry of 8 asks whether to close the item, and an entry
                            // of 10 takes its status from the order.
                            if (qtyOrdered.compareTo(vo.getQuantityShipped().add(vo.getSipQty())) < 0) {
                                CommonUI.showMessage(SalesOrderItemsTable.this, SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyLTOrderedPSIP"));
                                isUpdating = true;
                                node.putClientProperty("bb2.quantityOrdered", evt.getOldValue());
                                isUpdating = false;
                            } else if (qtyOrdered.compareTo(vo.getQuantityShipped().add(vo.getSipQty())) == 0) {
                                // Answering no reverts
                                // the edit, and the status stays unchanged because status remains
                                // null.
                                if (JOptionPane.YES_OPTION == CommonUI.showWarningConfirm(SalesOrderItemsTable.this, SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Suretoclose"), JOptionPane.YES_NO_OPTION))
                                    status = "CLOSED";
                                else {
                                    isUpdating = true;
                                    node.putClientProperty("bb2.quantityOrdered", evt.getOldValue());
                                    isUpdating = false;
                                }
                            } else if (soVo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
                                status = "NOT REVIEWED";
                            } else if (soVo.getStatus().equalsIgnoreCase("OPEN")) {
                                status = "OPEN";
                            } else if (ClientUtil.isNullObject(soVo.getReviewedDate())) {
                                status = "NOT REVIEWED";
                            } else {
                                status = "OPEN";
                            }
                            // Status stays null after a rejected or declined edit, so the item's
                            // status is only written, and the row redrawn, when a new one was
                            // chosen.
                            if (status != null) {
                                node.putClientProperty("bb2.status", status);
                                node.updateUI();
                            }
                        }
                }
            });
        }

    }


    /**
     * Column attributes are collected in one list and registered together near the end.
     * Mode-specific columns and listeners are added in between, based on type.
     */
    private void init() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.salesOrderItemNumber", SalesUtil.getString("SalesOrderItemsTable.Item"), false, new SalesOrderItemDetailRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", SalesUtil.getString("SalesOrderItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType", SalesUtil.getString("SalesOrderItemsTable.Type"), false, new CenteredRenderer()));

        // Ordered quantity is the only quantity column that follows isEditable; the shipped
        // quantity column stays read-only.
        attributes.add(HyperElementTable.createClientProperty("bb2.quantityOrdered", SalesUtil.getString("SalesOrderItemsTable.QtyOrdered"), isEditable, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.quantityShipped", SalesUtil.getString("SalesOrderItemsTable.QtyShipped"), false, new RightRenderer()));
        if (type == ONHAND) {
            attributes.add(HyperElementTable.createClientProperty("onHand", BB2Translator.getString("OnHand"), false, new OnHandRenderer()));
            attributes.add(HyperElementTable.createClientProperty("onOrder", BB2Translator.getString("OnOrder"), false, new OnOrderRenderer()));
            attributes.add(HyperElementTable.createClientProperty("onDemand", BB2Translator.getString("OnDemand"), false, new OnDemandRenderer()));
            // As each item element is added, a BB2Part is built from its part number, type and
            // source and looked up in onhandMap. If no figures are found, the three columns stay
            // empty for that row.
            getDataBox().addDataBoxListener(new DataBoxAdapter() {
                public void elementAdded(DataBoxEvent event) {
                    SalesOrderItemVO item = (SalesOrderItemVO) event.getElement().getUserObject();
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    BB2PartInventoryResult result = onhandMap.get(part);
                    if (result != null) {
                        event.getElement().putClientProperty("onHand", result.getOnhand());
                        event.getElement().putClientProperty("onOrder", result.getOnOrderQty());
                        event.getElement().putClientProperty("onDemand", result.getOnDemandQty());
                    }
                }
            });

        }
        attributes.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil.getString("SalesOrderItemsTable.Unit"), false, new CenteredRenderer()));
        // Price and discount are editable only if the table is editable and the current user has
        // price permission.
        boolean priceEditable = isEditable;
        if (!PermissionPanel.havePricePermission())
            priceEditable = false;
        // The editor is given as a class name followed by its arguments after "@", with the
        // company's decimal length as one of them.
        ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.pricePerUnit", SalesUtil.getString("SalesOrderItemsTable.PriceUnit"), priceEditable, BigDecimal.class, new PriceControlledDecimalRenderer(), BB2BigDecimalEditor.class.getName() + "@true|" + CompanySettingsUtil.getDecimalLength());
        attributes.add(attribute);
        // This column edits a composite of discount and tax rate through QtyAndQtyEditor, whose
        // argument string names those two properties.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate", SalesUtil.getString("SalesOrderItemsTable.Disc"), PermissionPanel.havePricePermission() ? isEditable : false, QtyAndQty.class,
                new PriceControlledDecimalRenderer(),
                QtyAndQtyEditor.class.getName() + "@" + "discount" + "|" + "taxRate"));
        attributes.add(HyperElementTable.createClientProperty("bb2.extendPrice", SalesUtil.getString("SalesOrderItemsTable.ExtbrPrice"), false, new PriceNumberwithTwoRenderer()));
        attribute = HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryAndOriginalDate(java.util.Date,java.lang.Integer,java.util.Date):deliveryDate+delayDays+original", SalesUtil.getString("SalesOrderItemsTable.Delivery"), false);
        // The delivery column combines delivery date, delay days and original date into one value,
        // and it is marked to take part in row packing.
        attribute.setRowPackParticipable(true);
        attributes.add(attribute);
        attributes.add(HyperElementTable.createClientProperty("bb2.arriveDate", PurchasingUtil.getString("PurchaseOrderItemsTable.ArrivalDate"), false, new DateRenderer()));

        if (type == ONHAND)
            attribute.setExtraWidthAssignable(true);
        attributes.add(attribute);
        // The reference document column is declared editable whatever isEditable says. Its
        // renderer and editor are given as class names with "@false" arguments.
        attribute = HyperElementTable.createClientProperty("bb2.refDoc1:refDocOnes", SalesUtil.getString("SalesOrderItemsTable.RefDoc"), true, Vector.class, BB2RefdocRenderer.class.getName() + "@false", BB2RefDocEditor.class.getName() + "@false");
        attributes.add(attribute);
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.sales.so.SalesOrderItemsTable$SalesOrderItemTableStatus(java.lang.String,java.lang.String):status+shipVia", SalesUtil.getString("SalesOrderItemsTable.Status"), false, null, false, false, true));
        // Only NORMAL mode shows margin and margin percent; the label includes the company
        // currency from the company settings.
        if (type == NORMAL) {
            attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent", SalesUtil.getString("SalesOrderItemsTable.Margin", CompanySettingServerActionManager.getInstance().getCompanyCurrency()), false, new CostRenderer(), false, false, true));
        }
        if (type == PICKLIST) {
            attributes.add(HyperElementTable.createClientProperty("OnHandLocation", SalesUtil.getString("SalesOrderItemsTable.OnHandLocation"), false, new TextAreaRenderer(), true, false, true));
            // For each added element in PICKLIST mode, a separate server call fetches that part's
            // on-hand detail. If the call fails, the stack trace is printed and the cell is left
            // as an empty string.
            getDataBox().addDataBoxListener(new DataBoxAdapter() {
                public void elementAdded(DataBoxEvent event) {
                    event.getElement().putClientProperty("MRP", "MRP");
                    SalesOrderItemVO item = (SalesOrderItemVO) event.getElement().getUserObject();
                    BB2Part pk = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    BB2PartTotalOnhandDetailResult result = null;
                    try {
                        result = WarehouseServerActionManager.getInstance().getTotalOnhandDetail(pk);
                    } catch (ServerActionException ex) {
                        ex.printStackTrace();
                    }
                    String onHandLocation = "";
                    if (result != null) {

                        // The text starts with the total on-hand quantity, then gives one
                        // "location : quantity" line per detail record, read by reflection from
                        // its pk.location and onHandQuantity. Lines are joined with newlines and
                        // there is no trailing newline.
                        onHandLocation = onHandLocation + ClientUtil.getNumberString(result.getTotalOnhand()) + "\n";
                        Collection partLocation = result.getDetails();
                        if (partLocation != null && partLocation.size() > 0) {
                            Iterator itt = partLocation.iterator();
                            while (itt.hasNext()) {
                                Object o = itt.next();
                                try {
                                    Object p = ReflectUtil.getObjectBeanValue(o, "pk");
                                    onHandLocation = onHandLocation + "" + ReflectUtil.getObjectBeanValue(p, "location") + " : " + ReflectUtil.getObjectBeanValue(o, "onHandQuantity");
                                } catch (Exception e) {
                                    // A detail that cannot be read adds no text, but the line
                                    // break after it is still added if more details follow.
                                    e.printStackTrace();
                                }
                                if (itt.hasNext())
                                    onHandLocation = onHandLocation + "\n";
                            }

                        }
                    }
                    event.getElement().putClientProperty("OnHandLocation", onHandLocation);
                }
            });
        }
        registerElementClassAttributes(attributes);
        initExtendColumn();
        // Rows whose item status is exactly "CANCELLED" are drawn struck through; each row object
        // is cast to SalesOrderItemVO.
        setStrikethroughFilter(new StrikethroughFilter() {
            public boolean needStrikethrough(Object obj) {
                SalesOrderItemVO vo = (SalesOrderItemVO) obj;
                if (vo.getStatus().equals("CANCELLED")) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The description entry is always present. Comments and private notes are added only when
     * ClientUtil does not treat them as null, under the inherited comments and notes keys.
     */
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        SalesOrderItemVO itemVo = (SalesOrderItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        result.put(description, itemVo.getSalesItemDescription());
        if (!ClientUtil.isNullObject(itemVo.getSalesOrderItemComments()))
            result.put(comments, itemVo.getSalesOrderItemComments());
        if (!ClientUtil.isNullObject(itemVo.getSalesOrderItemPrivateNotes()))
            result.put(notes, itemVo.getSalesOrderItemPrivateNotes());
        return result;
    }

    /**
     * Clicking the item number opens a SalesOrderItemDetailUI tab for that item in the main
     * window.
     */
    public static class SalesOrderItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
        public void actionPerformed(Component parent, Object value) {
            SalesOrderItemVO item = (SalesOrderItemVO) value;
            SalesOrderItemDetailUI ui = new SalesOrderItemDetailUI();
            ui.setVO(item);
            AbstractMainUI.getInstance().showTab(ui);
        }
    }

    public static class SalesOrderItemTableStatus {
        private String status;
        private String ShipVia;

        public SalesOrderItemTableStatus(String status, String ShipVia) {
            this.status = status;
            this.ShipVia = ShipVia;
        }

        public String getShipVia() {
            return ShipVia;
        }

        public void setShipVia(String shipVia) {
            ShipVia = shipVia;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * A null status renders as an empty cell. Otherwise the cell shows centered HTML: the
         * status display text, a line break, the ship-via label, and the ship-via value on a
         * further line when one is set.
         */
        public String toString() {
            if (status == null)
                return "";
            String text = "<html><center>" + StatusTextField.getShowingText(getStatus()) + "<br>" + PurchasingUtil.getString("PurchaseOrderItemsTable.ShipVia");
            if (!ClientUtil.isNullObject(getShipVia()))
                text += "<br>" + getShipVia();
            return text + "</center></html>";
        }
    }

    /**
     * The right-click menu is the inherited log menu, whose log action is handled by logAction
     * below.
     */
    public JPopupMenu getPopupMenu() {
        return getLogPopupMenu();
    }

    /**
     * Opens the inventory log for the selected item's part number, part type and source.
     */
    protected void logAction() {
        SalesOrderItemVO vo = (SalesOrderItemVO) getSelectedObject();
        WarehouseHomePageSearchInventoryLogPane.showInventoryLog(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
    }

    public void installTableData(Object data) {
        // Every distinct part in the incoming set is queried in one server call, and duplicates
        // collapse in the HashSet. The map is filled before the super call so that the
        // elementAdded listener can find each part's figures. If the call fails, the error is
        // shown and the map stays empty, so the rows still load without those figures.
        if (type == ONHAND) {
            onhandMap.clear();
            if (!ClientUtil.isNullObject(data)) {
                HashSet<BB2Part> list = new HashSet<BB2Part>();
                for (Object o : (Set) data) {
                    SalesOrderItemVO item = (SalesOrderItemVO) o;
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    list.add(part);
                }
                try {
                    Collection result = WarehouseServerActionManager.getInstance().findBB2PartInventoryResults(list);
                    if (!ClientUtil.isNullObject(result)) {
                        for (Object o : result) {
                            BB2PartInventoryResult item = (BB2PartInventoryResult) o;
                            onhandMap.put(item.getPart(), item);
                        }
                    }
                } catch (ServerActionException e) {
                    ClientUtil.showException(this, e);
                }

            }
        }
        super.installTableData(data);
    }

    /**
     * Users allowed to update anything can edit every row; other users can edit only rows whose
     * status is not "CLOSED".
     */
    protected boolean hasEditPermission(BB2Node node) {
        if (UserActionManager.canUpdateAnything())
            return true;
        SalesOrderItemVO vo = (SalesOrderItemVO) node.getUserObject();
        return !vo.getStatus().equals("CLOSED");
    }

    public boolean isCellEditable(int row, int column) {
        boolean editable = super.isCellEditable(row, column);

        // The reference document column is always editable
        boolean specialCol = false;
        String columnName = getTableModel().getPublishedColumn(column).getName();
        // Everything after the first colon is kept. For example, "x:bb2.refDoc1:refDocOnes"
        // becomes "bb2.refDoc1:refDocOnes", which matches. A name with no colon is kept whole,
        // since indexOf returns -1.
        columnName = columnName.substring(columnName.indexOf(":") + 1, columnName.length());
        specialCol = columnName.equals("bb2.refDoc1:refDocOnes");

        return editable || specialCol;
    }
}
