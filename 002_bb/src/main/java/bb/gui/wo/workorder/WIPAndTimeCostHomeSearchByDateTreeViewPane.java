/*
 * Swing screen that searches work-order WIP and time-cost figures by work order, item, vendor or
 * department, date range, status and an empty-work-center flag, and shows them in a lazily
 * expanded tree table. A search reads the filter fields, asks the server manager for a totals
 * collection, keeps it in data and hands it to the tree table, which turns it into a single total
 * row. Expanding a row without an item number queries the server again for its children, using the
 * current filter fields. Printing goes through the setting pane, which takes the pane's stored
 * data, and the generator, which rebuilds a fresh tree table from that data, expands it to the
 * chosen level and writes it to PDF or Excel. getConcretSettingPane must run before
 * getConcretGenerator, because the generator reads everything from that setting pane.
 */
package bb.gui.wo.workorder;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.WOCostStatisticsReportListResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.man.ManufacturingUtil;
import bb.gui.print.ExpandTreeTableUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.print.XlsPrintUtil;
import bb.gui.security.SecurityUtil;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.ExpandFilter;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.TimeCartRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.swing.renderer.WIPRenderer;
import bb.gui.swing.renderer.WORenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;
import calralia.tree.LazyLoader;

/**
 * Filter widgets are read again on every search and on every lazy child load, so editing a field
 * after a search changes what later expansions fetch.
 */
public class WIPAndTimeCostHomeSearchByDateTreeViewPane extends ClientUI implements DetailUI, TemplatePrintableDetailUI {
    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");
    private JTextField txtWo = new JTextField(7);
    private JTextField txtWi = new JTextField(7);
    private AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(new String[]{Constant.CVAddressType.VENDOR,
            Constant.CVAddressType.DEPARTMENT});
    /**
     * The from date starts at the value ClientUtil.getMonthFirstDay returns; the to date picker is
     * created without a date.
     */
    private JDatePicker txtDateFrom = new JDatePicker(ClientUtil.getMonthFirstDay());
    private JDatePicker txtDateTo = new JDatePicker();
    /**
     * The selected entry is sent to the server as the "status" key built in getClientMap.
     */
    private GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED", "ALL"});
    /**
     * Its state is passed as the isWcNull argument of every server query on this screen.
     */
    private JCheckBox cbWcIsNull = new JCheckBox();
    private WIPAndTimeCostTreeTable treeTable = new WIPAndTimeCostTreeTable();
    /**
     * Stays null until getConcretSettingPane creates it; getConcretGenerator passes it to the
     * generator unchanged.
     */
    private WIPAndTimeCostTreeViewUISettingPane settingPane = null;
    /**
     * Last search result, set by setVo() and returned by getData() for printing; null until the
     * first successful search.
     */
    private Collection<WOCostStatisticsReportListResult> data = null;

    /**
     * Builds a grid of eight columns and two rows: captions in row 0, the matching inputs in row
     * 1, and the search button in the last column of row 1.
     */
    public WIPAndTimeCostHomeSearchByDateTreeViewPane() {
        setTitle(WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDateTreeViewPane.title"));

        BB2UIButton searchButton = new BB2UIButton(GeneralUtil.getString("General.2Search"));
        BB2UIButton expandAll = new BB2UIButton(SecurityUtil.getString("BaseTTree.ExpandALL"));
        BB2UIButton collapseAll = new BB2UIButton(SecurityUtil.getString("BaseTTree.CollapseALL"));

        this.setLayout(new java.awt.BorderLayout());

        JPanel searchPane = new JPanel();
        double[] colSize = {TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED};
        double[] rowSize = {TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED};
        TableLayoutEx tableLayout = new TableLayoutEx(colSize, rowSize, 5, 5);
        searchPane.setLayout(tableLayout);
        searchPane.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 10));

        // Constraint strings are "column,row" cells of the TableLayoutEx grid defined above.
        searchPane.add(new JLabel(WorkOrderUtil.getString("WorkOrderOrderHomePage2SearchAllOverCostPane.WorkOrder")), "0,0");
        searchPane.add(new JLabel(WorkOrderUtil.getString("WorkOrderIssueHomePageLookupSearchPane.Item")), "1,0");
        searchPane.add(new JLabel(ClientUtil.getAddressDescriptionID(true)), "2,0");
        searchPane.add(new JLabel(WorkOrderUtil.getString("WorkOrderHomePageSearchTopMainWOPane.FromDate")), "3,0");
        searchPane.add(new JLabel(WorkOrderUtil.getString("WorkOrderHomePageSearchTopMainWOPane.ToDate")), "4,0");
        searchPane.add(new JLabel(WorkOrderUtil.getString("WorkOrderHomePageByDateSearchPane.Status")), "5,0");
        searchPane.add(new JLabel(ManufacturingUtil.getString("WorkOrderItemLaborReportTreeViewHomePageByDate.WorkCenterIsNull")), "6,0");

        searchPane.add(txtWo, "0,1");
        searchPane.add(txtWi, "1,1");
        searchPane.add(txtVendorId, "2,1");
        searchPane.add(txtDateFrom, "3,1");
        searchPane.add(txtDateTo, "4,1");
        searchPane.add(txtStatus, "5,1");
        searchPane.add(cbWcIsNull, "6,1");
        searchPane.add(searchButton, "7,1");

        JPanel tablePane = new JPanel(new BorderLayout());
        tablePane.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 10));
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(treeTable);
        tablePane.add(scrollPane);

        this.add(searchPane, BorderLayout.NORTH);
        this.add(tablePane, BorderLayout.CENTER);
        // The note label goes into the bottom button pane, while the expand and collapse buttons
        // go into its left-side pane.
        windowButtonPane.add(new JLabel(WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDatePane.Note")));

        windowButtonPane.getLeftButtonPane().add(expandAll);
        windowButtonPane.getLeftButtonPane().add(collapseAll);
        this.add(windowButtonPane, BorderLayout.SOUTH);

        // Search takes no arguments; it re-reads whatever is currently in the filter fields.
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVo();
            }
        });

        expandAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                treeTable.getTree().expandAll();
                treeTable.getTree().expandAll();
            }
        });

        collapseAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                treeTable.getTree().collapseAll();
            }
        });
    }

    /**
     * Reads all filter fields, fetches the totals collection and stores it in data before handing
     * it to the tree table, so printing later uses the same objects the screen shows. On a server
     * error a dialog is shown and both data and the tree keep their previous contents.
     */
    private void setVo() {
        try {
            Collection<WOCostStatisticsReportListResult> totalList = WorkOrderServerActionManager.getInstance().getWorkOrderItemInWipByDateListTotal(woNumber(), woItem(), vendorId(), dateFrom(), dateTo(), getClientMap(), isWcNull());
            data = totalList;
            treeTable.setData(totalList);
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * Positional entry point: index 0 work order, 1 item, 2 vendor id, 3 from date, 4 to date, 5
     * client map, 6 Boolean work-center flag. Entries 0 to 2 are cast to String without a type
     * check; entries 3 to 6 are ignored when they have the wrong type. For example {"W100", null,
     * null, d} sets the work order and from date, leaves item and vendor fields as they were, and
     * clears the to date. A null or empty array just searches with the current fields.
     */
    public void setVO(Object[] objs) {
        if (objs != null && objs.length > 0) {
            String workOrderNumber = "";
            String woItemNumber = "";
            String vendorId = "";
            java.util.Date dateFrom = null;
            java.util.Date dateTo = null;
            boolean isWcNull = false;
            Map clientMap = new HashMap();
            if (objs.length >= 1) {
                workOrderNumber = (String) objs[0];
            }
            if (objs.length >= 2) {
                woItemNumber = (String) objs[1];
            }
            if (objs.length >= 3) {
                vendorId = (String) objs[2];
            }
            if ((objs.length >= 4) && (objs[3] instanceof java.util.Date)) {
                dateFrom = (java.util.Date) objs[3];
            }
            if ((objs.length >= 5) && (objs[4] instanceof java.util.Date)) {
                dateTo = (java.util.Date) objs[4];
            }
            if ((objs.length >= 6) && (objs[5] instanceof Map)) {
                clientMap = (java.util.Map) objs[5];
            }
            // The flag is only read when a seventh element exists, so arrays built by retrieveVO,
            // which has six elements, always search with the flag off.
            if ((objs.length > 6) && (objs[6] != null) && (objs[6] instanceof Boolean)) {
                isWcNull = (Boolean) objs[6];
            }
            setVo(workOrderNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull);
        } else {
            setVo();
        }
    }

    /**
     * Empty or null strings leave their text field unchanged instead of clearing it, while both
     * dates are always applied, even when null. Status changes only when the map holds a non-null
     * "status" value. The search then runs with the updated fields.
     */
    public void setVo(String workOrderNumber, String woItemNumber, String vendorId, java.util.Date dateFrom, java.util.Date dateTo, Map clientMap, boolean isWcNull) {
        if (BB2Util.isNotEmptyString(workOrderNumber)) {
            txtWo.setText(workOrderNumber);
        }
        if (BB2Util.isNotEmptyString(woItemNumber)) {
            txtWi.setText(woItemNumber);
        }
        if (BB2Util.isNotEmptyString(vendorId)) {
            txtVendorId.setText(vendorId);
        }
        txtDateFrom.setSelectedDate(dateFrom);
        txtDateTo.setSelectedDate(dateTo);
        if ((clientMap != null) && (clientMap.size() > 0) && (clientMap.get("status") != null)) {
            txtStatus.setSelectedItem(clientMap.get("status"));
        }
        cbWcIsNull.setSelected(isWcNull);
        setVo();
    }

    private String woNumber() {
        return txtWo.getText();
    }

    private String woItem() {
        return txtWi.getText();
    }

    private String vendorId() {
        return txtVendorId.getText();
    }

    private java.util.Date dateFrom() {
        return txtDateFrom.getDate();
    }

    private java.util.Date dateTo() {
        return txtDateTo.getDate();
    }

    /**
     * Builds a new map on every call, so the "isOrderByWo" key added in addChildNode never carries
     * over into later searches.
     */
    private Map getClientMap() {
        Map clientMap = new HashMap();
        if (txtStatus.getSelectedItem() != null) {
            String status = txtStatus.getSelectedItem().toString();
            clientMap.put("status", status);
        }
        return clientMap;
    }

    private boolean isWcNull() {
        return cbWcIsNull.isSelected();
    }

    public Collection<WOCostStatisticsReportListResult> getData() {
        return data;
    }

    /**
     * Always returns null; this screen does not resolve lookup text to a key.
     */
    public Object getLookUpPK(String text) {
        return null;
    }

    /**
     * Ignores key and snapshots the current filters into the same positional order setVO reads.
     * The status entry is put in the map even when nothing is selected, and no work-center flag
     * element is added.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        String woNumber = txtWo.getText();
        String woItemNumber = txtWi.getText();
        String vendorId = txtVendorId.getText();
        java.util.Date dateFrom = txtDateFrom.getSelectedDate();
        java.util.Date dateTo = txtDateTo.getSelectedDate();
        Map clientMap = new HashMap();
        clientMap.put("status", txtStatus.getSelectedItem());
        return new Object[]{woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap};
    }

    public String getTemplatePrintType() {
        return null;
    }

    /**
     * Reads its data and level from settingPane, so getConcretSettingPane must have created it
     * first.
     */
    public TemplateGenerator getConcretGenerator() {
        return new WIPAndTimeCostTreeViewUIGenerator(settingPane);
    }

    /**
     * Creates a new setting pane on every call and keeps it in the field for the next generator.
     */
    public PrintSettingPane getConcretSettingPane() {
        return settingPane = new WIPAndTimeCostTreeViewUISettingPane(this);
    }

    public Object[] getTemplatePrintData() {
        return null;
    }

    /**
     * Used only when the tree table loads child rows; passes Integer.MIN_VALUE and
     * Integer.MAX_VALUE as the last two arguments to the server manager.
     */
    private Collection<WOCostStatisticsReportListResult> findWorkOrderItemInWipByDateList(String workOrderNumber, String woItemNumber, String vendorId, java.util.Date dateFrom, java.util.Date dateTo, Map clientMap, boolean isWcNull) throws ServerActionException {
        return WorkOrderServerActionManager.getInstance().findWorkOrderItemInWipByDateList(workOrderNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Tree table whose rows are BB2Node elements carrying a WOCostStatisticsReportListResult as
     * user object. A row that has a work order item number is a leaf; any other row is a group
     * whose children are fetched from the server the first time it is expanded.
     */
    public class WIPAndTimeCostTreeTable extends HyperTTreeTable {
        /**
         * Data box shared by setData, which clears it and adds the root, and addChildNode, which
         * appends the loaded children.
         */
        private TDataBox box;

        public WIPAndTimeCostTreeTable() {
            this.registerElementClassAttributes(BB2Node.class, getAttributes());
            this.setElementClass(BB2Node.class);
            initExtendColumn();
            box = getDataBox();
            // The root is hidden, so the total row built in setData appears as the top-level row.
            getTree().setRootVisible(false);
            getTree().setLazyLoader(new LazyLoader() {
                public boolean isLeaf(Element element) {
                    if (element == null) {
                        return true;
                    }
                    WOCostStatisticsReportListResult result = (WOCostStatisticsReportListResult) element.getUserObject();
                    if ((result != null) && (BB2Util.isNotEmptyString(result.getWorkOrderItemNumber()))) {
                        return true;
                    }
                    return false;
                }

                // A row counts as loaded once its "isLoaded" client property has been set by load
                // or addChildNode.
                public boolean isLoaded(Element element) {
                    if (element == null) {
                        return true;
                    }
                    return element.getClientProperty("isLoaded") != null;
                }

                // Group rows, meaning rows without an item number, fetch their children. Item
                // rows, and rows with no user object, are just marked loaded. If addChildNode gets
                // no rows back, the flag stays unset and the next expansion queries the server
                // again.
                public void load(Element element) {
                    if (element == null) element.putClientProperty("isLoaded", Boolean.TRUE);
                    WOCostStatisticsReportListResult result = (WOCostStatisticsReportListResult) element.getUserObject();
                    if ((result != null) && (!BB2Util.isNotEmptyString(result.getWorkOrderItemNumber()))) {
                        addChildNode(element);
                    } else {
                        element.putClientProperty("isLoaded", Boolean.TRUE);
                    }
                }
            });
        }

        /**
         * Only rows with a non-empty work order number fetch children; the query shape depends on
         * that number's first character.
         */
        private void addChildNode(Element element) {
            if (element == null) {
                return;
            }
            try {
                WOCostStatisticsReportListResult result = (WOCostStatisticsReportListResult) element.getUserObject();
                if (result == null) {
                    return;
                }
                if (BB2Util.isNotEmptyString(result.getWorkOrderNumber())) {
                    Map clientMap = getClientMap();
                    Collection<WOCostStatisticsReportListResult> list = null;
                    // A number that, after trimming, does not start with "W" is treated as a
                    // summary row, such as one whose number holds the total label set in setData.
                    // It reloads every row matching the search fields, ordered by work order. A
                    // "W" number instead replaces the work order filter with that row's own
                    // number, so only its items come back.
                    if (!result.getWorkOrderNumber().trim().startsWith("W")) {  //编号不以W开头时按Wo排序查询
                        clientMap.put("isOrderByWo", true);
                        list = findWorkOrderItemInWipByDateList(woNumber(), woItem(), vendorId(), dateFrom(), dateTo(), clientMap, isWcNull());
                    } else {                      //以W开头时按该工单号查询
                        String workOrderNumber = result.getWorkOrderNumber();
                        clientMap.put("isOrderByWo", false);
                        list = findWorkOrderItemInWipByDateList(workOrderNumber, woItem(), vendorId(), dateFrom(), dateTo(), clientMap, isWcNull());
                    }
                    if ((list != null) && (list.size() > 0)) {
                        for (WOCostStatisticsReportListResult item : list) {
                            if (item == null) continue;
                            BB2Node node = new BB2Node();
                            node.setUserObject(item);
                            // Item rows are named by their item number and work-order rows by
                            // their work order number.
                            String pk = item.getWorkOrderNumber();
                            if (BB2Util.isNotEmptyString(item.getWorkOrderItemNumber())) {
                                pk = item.getWorkOrderItemNumber();
                            }
                            node.setName(pk);
                            element.addChild(node);
                            // Each child is linked under its parent and also added to the box; the
                            // table shows only elements that are in the box.
                            box.addElement(node);
                        }
                        // Marked loaded only when at least one row came back, which matches the
                        // retry behaviour described in load.
                        element.putClientProperty("isLoaded", Boolean.TRUE);
                    }
                }
            } catch (ServerActionException e) {
                ClientUtil.showException(this, e);
            }
        }

        /**
         * Clears the table and then uses only the first result, turning it into the single root
         * total row. Any further results are ignored. The first result object is changed in place,
         * so the caller's collection, including the pane's data field, holds the altered object
         * afterwards.
         */
        public void setData(Collection<WOCostStatisticsReportListResult> results) {
            box.clear();
            if ((results == null) || (results.size() < 1))
                return;
            Iterator iterator = results.iterator();
            if (iterator.hasNext()) {
                WOCostStatisticsReportListResult item = (WOCostStatisticsReportListResult) iterator.next();
                // The node id is taken from the work order number before that value is overwritten
                // with the total label below; the displayed name is left empty.
                BB2Node parent = new BB2Node(item.getWorkOrderNumber());
                parent.setName("");
                item.setWorkOrderNumber(WareHouseUtil.getString("PhysicalInventoryMakeGLUI.Total"));
                item.setStartDate(null);
                item.setDateRequired(null);
                // Falls back to the average cost when the issued total is missing or numerically
                // zero. For example, 0.00 with an average of 125.50 shows 125.50. compareTo is
                // used so that zero at any scale counts.
                if ((item.getIssueTotalAmount() == null) || (item.getIssueTotalAmount().compareTo(BigDecimal.ZERO) == 0))
                    item.setIssueTotalAmount(item.getIssueAvgCost());
                // Vendor, dates and quantities are blanked because they have no meaning on a total
                // row.
                item.setVendorId("");
                item.setQty(null);
                item.setQuantityAsm(null);
                parent.setUserObject(item);
                box.addElement(parent);
            }
        }

        /**
         * Builds the column list in display order. Property names are "bb2." plus the result's
         * property path, each paired with a caption and an optional renderer. The "printWidth"
         * params are attached for the print output.
         */
        private ArrayList<ElementAttribute> getAttributes() {
            ArrayList<ElementAttribute> atts = new ArrayList();
            String prefix = "bb2.";
            atts.add(HyperElementTable.createClientProperty(prefix + "workOrderNumber",
                    AccountingUtil.getString("WOItemInWipListReportListUI.workOrderNumber"),
                    false, new WORenderer()));
            ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", AccountingUtil.getString("WOItemInWipListReportListUI.PartNumber"), false, new BB2PartRenderer());
            atts.add(elementAttribute);

            elementAttribute = HyperElementTable.createClientProperty(prefix + "startDate", WorkOrderUtil.getString("BatchUpdateWOShipDateDialog.StartDate"), false, new DateRenderer());
            Map params = new HashMap();
            params.put("printWidth", 50);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);

            elementAttribute = HyperElementTable.createClientProperty(prefix + "dateRequired", WorkOrderUtil.getString("WorkOrderItemsTable.DateReq"), false, new DateRenderer());
            params.put("printWidth", 50);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);
            atts.add(HyperElementTable.createClientProperty(prefix + "vendorId", ClientUtil.getAddressDescriptionID(false), false, new VendorRenderer()));
            elementAttribute = HyperElementTable.createClientProperty(prefix + "partDesc", AccountingUtil.getString("WOItemInWipListReportListUI.partDesc"), false);
            // The description column is the only one marked to take extra width when the table is
            // wider than its columns.
            elementAttribute.setExtraWidthAssignable(true);
            params = new HashMap();
            params.put("printWidth", 200);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);

            elementAttribute = HyperElementTable.createClientProperty(prefix + "qty", WorkOrderUtil.getString("WOItemPartDetailNotIssue.Qty"), false, new NumberRenderer());
            params = new HashMap();
            params.put("printWidth", 50);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);
            elementAttribute = HyperElementTable.createClientProperty(prefix + "quantityAsm", WorkOrderUtil.getString("WorkOrderItemListResult.QtyAsm"), false, new NumberRenderer());
            params = new HashMap();
            params.put("printWidth", 50);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);
            atts.add(HyperElementTable.createClientProperty(prefix + "totalHours", WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDatePane.TotalMfgTime"), false, new TimeCartRenderer()));
            atts.add(HyperElementTable.createClientProperty(prefix + "totalTimeCost", WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDatePane.totalTimeCost"), false, new TimeCartRenderer()));
            atts.add(HyperElementTable.createClientProperty(prefix + "issueTotalAmount", WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDatePane.TotalPartsIssuedCost"), false, new WIPRenderer()));
            atts.add(HyperElementTable.createClientProperty(prefix + "avgTotalAmount", WorkOrderUtil.getString("WorkOrderCheckListConf.TotalCost"), false, new CostNumberwithTwoRenderer()));
            elementAttribute = HyperElementTable.createClientProperty(prefix + "status", WorkOrderUtil.getString("WorkOrderItemVO.Status"), false, new StatusRenderer());
            params = new HashMap();
            params.put("printWidth", 40);
            elementAttribute.setParams(params);
            atts.add(elementAttribute);
            return atts;
        }
    }     //内部类WIPAndTimeCostTreeTable

    /**
     * Print options: tree depth level (1 to 3) and output language. It also passes the pane's
     * current search result on to the generator.
     */
    public class WIPAndTimeCostTreeViewUISettingPane extends PrintSettingPane {
        private LanguageComboBox cbLanguage = new LanguageComboBox();
        private WIPAndTimeCostHomeSearchByDateTreeViewPane parent = null;
        private TableLayout layout = new TableLayout();
        private JComboBox cbLevel = new JComboBox(new String[]{"1", "2", "3"});

        public WIPAndTimeCostTreeViewUISettingPane(WIPAndTimeCostHomeSearchByDateTreeViewPane parent) {
            super(true);
            this.parent = parent;
            init();
            cbLanguage.setSelectedLocal(ClientContext.getLocale());
        }

        private void init() {
            this.setLayout(layout);
            this.add(new JLabel(AccountingUtil.getString("ChartOfAccountsItemEditUI.Level")));
            this.add(cbLevel);
            this.add(new JLabel(EngineeringUtil.getString("BomActionManager.Language")));
            this.add(cbLanguage);
        }

        /**
         * Any blank or non-digit selection falls back to 1. For example "2" returns 2, which the
         * generator turns into expansion depth 1.
         */
        public int getLevel() {
            String select = cbLevel.getSelectedItem().toString();
            select = (select == null || select.trim().equals("")) ? "1" : select;
            if (!select.matches("[0-9]{1,}")) {
                select = "1";
            }
            return Integer.parseInt(select);
        }

        /**
         * Trims the pane's text fields, then copies the parent screen's last search result into
         * data; it never rejects the input.
         */
        public boolean checkInputAndGetData() throws Exception {
            ClientUtil.trimWindowTextFields(this);
            data = parent.getData();
            return true;
        }

        public String getPrintDialogTitle() {
            return WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDateTreeViewPane.title");
        }

        public String getPrintFileName() {
            return WorkOrderUtil.getString("WIPAndTimeCostHomeSearchByDateTreeViewPane.title");
        }

        public Locale getSelectedLocale() {
            return cbLanguage.getSelectedLocale();
        }

        public WIPAndTimeCostHomeSearchByDateTreeViewPane getParentUI() {
            return this.parent;
        }
    }     //内部类WIPAndTimeCostTreeViewUISettingPane

    /**
     * Rebuilds the screen's tree from the printed data and writes it either as a PDF table or as
     * an Excel sheet, expanded to the depth chosen in the setting pane.
     */
    public class WIPAndTimeCostTreeViewUIGenerator extends TemplateGenerator {
        private WIPAndTimeCostTreeViewUISettingPane parent;
        private ArrayList<WOCostStatisticsReportListResult> list = null;
        Font columnFont = PrintConstant.COLUMN_FONT;
        Font valueFont = PrintConstant.VALUE_FONT;
        /**
         * Default depth; the constructor always replaces it with the setting pane level minus one.
         */
        private int level = 3;

        @SuppressWarnings("unchecked")
        public WIPAndTimeCostTreeViewUIGenerator(WIPAndTimeCostTreeViewUISettingPane settingPane) {
            parent = settingPane;
            Object obj = settingPane.getData();
            // Level 3 gives depth 2 and level 1 gives depth 0; the clamp keeps the depth from
            // going below 0.
            level = settingPane.getLevel() - 1;
            level = (level < 0) ? 0 : level;
            if (obj instanceof Collection) {
                // Only a Collection is used, and it must really be an ArrayList or the cast fails;
                // for an Object[] the list stays null and the printed tree is empty.
                list = (ArrayList<WOCostStatisticsReportListResult>) obj;
            } else if (obj instanceof Object[]) {
                Object[] objs = (Object[]) obj;
            }
        }

        protected boolean shouldRotate() {
            return true;
        }

        protected void addItemTable(Document document) throws Exception {
            Paragraph title = new Paragraph();
            title.add(getPhraseFromText(ManufacturingUtil.getString("WorkOrderItemLaborReportTreeViewHomePageByDate.title"), columnFont));
            title.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            document.add(title);
            title.setSpacingBefore(2f);
            title = new Paragraph();
            title.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            document.add(title);
            title.setSpacingBefore(2f);

            // Created through the owning screen instance because the tree table is an inner class.
            // Lazy loading during expansion therefore queries the server with the screen's current
            // filter fields.
            WIPAndTimeCostTreeTable treeTable = parent.getParentUI().new WIPAndTimeCostTreeTable();
            treeTable.setData(list);
            treeTable.getTree().expandAll();
            treeTable.getTree().collapseAll();
            // Only root elements are walked; expandChild descends from each root to the configured
            // depth, and the filter accepts every element.
            for (Object o : treeTable.getDataBox().getRootElements()) {  //只遍历根结点即可
                BB2Node node = (BB2Node) o;
                ExpandTreeTableUtil.expandChild(treeTable, node, level, new ExpandFilter() {
                    public boolean isExpandable(Element element) {
                        return true;
                    }
                });
            }
            ItextTableBuilder builder = new ItextTableBuilder(document, treeTable);
            PdfPTable itemsTable = builder.getItextTable();
            // Relative column widths for the PDF table; the array length must match the number of
            // columns the builder produces from the tree table.
            int[] width = {50, 40, 50, 50, 40, 40, 95, 55, 45, 45, 50, 50, 50, 30};
            itemsTable.setWidths(width);
            document.add(itemsTable);
        }

        //在Excel报表中增加基于表的数据
        @Override
        public void addXLSData(WritableWorkbook workbook) throws Exception {
            // The sheet is created at index 0. printBasicXlsData writes the header block, using 11
            // as its column argument, and returns the row to continue from.
            WritableSheet sheet = workbook.createSheet(ManufacturingUtil.getString("WOItemLaborRepTreeViewGenerator.Title"), 0);
            int currentRow = printBasicXlsData(sheet, 11);
            int[] width = null;
            // Column widths in Excel character units, set by column index before any data is
            // written.
            width = new int[]{10, 10, 10, 10, 10, 10, 30, 10, 10, 10, 10, 10, 10, 10};
            for (int i = 0; i < width.length; i++)
                sheet.setColumnView(i, width[i]);
            // Builds and expands the same kind of tree as addItemTable, so the PDF and Excel
            // outputs show the same rows at the same depth.
            WIPAndTimeCostTreeTable treeTable = parent.getParentUI().new WIPAndTimeCostTreeTable();
            treeTable.setData(list);
            treeTable.getTree().expandAll();
            treeTable.getTree().collapseAll();
            for (Object o : treeTable.getDataBox().getRootElements()) {  //只遍历根结点即可
                BB2Node node = (BB2Node) o;
                ExpandTreeTableUtil.expandChild(treeTable, node, level, new ExpandFilter() {
                    public boolean isExpandable(Element element) {
                        return true;
                    }
                });
            }
            // Leaves two empty rows between the header block and the table.
            currentRow++;
            currentRow++;
            // Writes the expanded tree through its renderers, starting at currentRow, and returns
            // the next free row.
            currentRow = XlsPrintUtil.addTreeTableToSheetWithRender(sheet, currentRow, treeTable);
        }
    }    //WIPAndTimeCostTreeViewUIGenerator
}
