/*
 * Runs an inventory search built from the home-page form, then shows, totals and prints the
 * results. Each filter is read back from the owning form by component position. The same filter
 * set is sent to the server for the row count, for each page of rows and for the cost totals shown
 * in the info pane. checkInput toggles the date columns and the link button by part source. For
 * output, getPageEvent installs a PDF footer that draws the totals on each page, and printTotalXLS
 * writes the same totals below the sheet rows.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.common.InventoryTotalCostResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

import jxl.write.WritableSheet;

import calralia.table.TTable;
import calralia.table.TTableColumn;

final class InventoryHomePageSearchListUI extends InventoryListListUI {

    /**
     * The search form that supplies the filter values and the getShow* flags for every query.
     */
    private final InventoryHomePageSearchInventoryPane outer;

    InventoryHomePageSearchListUI(InventoryHomePageSearchInventoryPane outer,
            boolean isLite2) {
        super(isLite2);
        this.outer = outer;
        // 移除快速搜索面板
        getOperationPane().deleteQuickSearchPane();
    }

    public boolean checkInput() throws ServerActionException {
        // The date columns and the link button are shown only for parts whose source is
        // "INVENTORY". Any other source, null included, hides them. Returning true means this
        // check never blocks the search.
        boolean part = "INVENTORY".equals(getPartComeFrom());
        ((TTableColumn) getAllTableColumns().get(11)).setVisible(part);
        ((TTableColumn) getAllTableColumns().get(12)).setVisible(part);
        // btnLink may be null, so it is only toggled when present.
        if (btnLink != null)
            btnLink.setVisible(part);
        return true;
    }

    /**
     * Each getter reads one form component by position, matching the constructor order in
     * InventoryHomePageSearchInventoryPane. The casts require each component's value to be a
     * String.
     */
    private String getPartFrom() {
        return (String) getValue(0);
    }

    private String getPartTo() {
        return (String) getValue(1);
    }

    private String getIncludePart() {
        return (String) getValue(2);
    }

    private String getPartType() {
        return (String) getValue(3);
    }

    public String getPartComeFrom() {
        return (String) getValue(4);
    }

    private String getDescription() {
        return (String) getValue(5);
    }

    private String getCommodityCode() {
        return (String) getValue(6);
    }
    
    private String getModelNumber() {
        return (String) getValue(7);
    }
    
    private String getProductCode() {
        return (String) getValue(8);
    }

    /**
     * Fetches one page of rows starting at startIndex. Its argument list must stay in step with
     * getTotalCount, or the paging total will not match the rows returned.
     */
    public Collection queryFromServer(int startIndex, int count)
            throws ServerActionException {
        return WarehouseServerActionManager.getInstance()
                .findInventoryListResults(
                        outer.getShowOnhand(),
                        outer.getShowInWIP(),
                        outer.getShowInSIP(),
                        outer.getShowInQA(),
                        getDescription(), getPartFrom(),
                        getPartTo(), getIncludePart(),
                        getPartType(), getPartComeFrom(),
                        getCommodityCode(), ClientContext.getLanguageCode(),
                        getModelNumber(), getProductCode(),
                        startIndex, count);
    }

    /**
     * Uses the same filters, in the same order, as queryFromServer, without the paging arguments.
     */
    public int getTotalCount() throws ServerActionException {
        return WarehouseServerActionManager.getInstance()
                .getInventoryListResultsCount(
                        outer.getShowOnhand(),
                        outer.getShowInWIP(),
                        outer.getShowInSIP(),
                        outer.getShowInQA(),
                        getDescription(), getPartFrom(),
                        getPartTo(), getIncludePart(),
                        getPartType(), getPartComeFrom(),
                        getCommodityCode(), ClientContext.getLanguageCode(),
                        getModelNumber(), getProductCode());
    }

    public ListUIInfoPane getInfoPane() {
        return new InventoryTotalTablePane(this);
    }

    /**
     * The totals query uses the same filters but passes no language code. It also places model
     * number and product code straight after commodity code.
     */
    public Object getInfoPaneData() throws ServerActionException {
        return WarehouseServerActionManager.getInstance()
                .getInventoryListResultsCost(
                        outer.getShowOnhand(),
                        outer.getShowInWIP(),
                        outer.getShowInSIP(),
                        outer.getShowInQA(),
                        getDescription(), getPartFrom(),
                        getPartTo(), getIncludePart(),
                        getPartType(), getPartComeFrom(),
                        getCommodityCode(), getModelNumber(),
                        getProductCode());
    }

    protected boolean hasInfoPane() {
        return true;
    }

    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // false selects the part renderer for the part column rather than the centred one.
        table.registerElementClassAttributes(BB2Node.class,
                InventoryHomePageSearchInventoryPane
                        .initInventoryListListUITableAttribute(false));
        table.initExtendColumn();

        return table;
    }

    /**
     * The footer reads its totals back from this list UI and uses the same header title as the
     * printout.
     */
    public PrintPageEvents getPageEvent() throws Exception {
        return new InventoryHomePagePrintEvents(this, getHeaderTitle(),
                true);
    }

    public int getTopMargin() {
        return 150;
    }

    /**
     * Writes two rows under the data and returns the next free row. With row 20, the titles go to
     * columns 10 and 11 of row 20. Row 21 gets the on-hand label merged across columns 8 and 9,
     * with cost and list price at 10 and 11. The method then returns 22.
     */
    public int printTotalXLS(int row, WritableSheet sheet, Object obj,
            PrintJobSwingWorker worker) throws Exception {
        InventoryTotalCostResult result = (InventoryTotalCostResult) obj;

        // title
        int column = 10;
        worker
                .addXLSCell(
                        StringUtil
                                .removeLastColon(WareHouseUtil
                                        .getString("InventoryTotalTablePane.TotalCost")),
                        row, column, sheet);
        column++;
        worker
                .addXLSCell(
                        StringUtil
                                .removeLastColon(WareHouseUtil
                                        .getString("InventoryTotalTablePane.TotalListPrice")),
                        row, column, sheet);

        // onhand
        row++;
        column = 8;
        worker.addXLSCell(WareHouseUtil
                .getString("InventoryTotalTablePane.OnHandTotal"), row, column,
                sheet);
        sheet.mergeCells(8, row, 9, row);
        column += 2;
        // Values are written with toString, not with the two-decimal format used by the PDF
        // footer.
        worker.addXLSCell(PermissionPanel.getCost(result
                .getTotalOnhandAvgCost().toString()), row, column, sheet);
        column++;
        worker.addXLSCell(PermissionPanel.getPrice(result
                .getTotalOnhandListPrice().toString()), row, column, sheet);

        row++;
        return row;
    }

    /**
     * Builds the print title from the base text plus each non-empty filter among part from, part
     * to, part type and commodity code, in that order. With part from "A100" and the others empty,
     * the result is the base text, a space, the part-from label, a space and A100.
     */
    public String getHeaderTitle() {
        String headerTitle = WareHouseUtil
                .getString("InventoryHomePageSearchInventoryPane.OnHandInventoryList");
        if (!ClientUtil.isNullObject(getPartFrom())) {
            headerTitle += " "
                    + WareHouseUtil
                            .getString("InventoryHomePageSearchInventoryPane.PartFrom")
                    + " " + getPartFrom();
        }
        if (!ClientUtil.isNullObject(getPartTo())) {
            headerTitle += " "
                    + WareHouseUtil
                            .getString("InventoryHomePageSearchInventoryPane.PartTo")
                    + " " + getPartTo();
        }
        if (!ClientUtil.isNullObject(getPartType())) {
            headerTitle += " "
                    + WareHouseUtil
                            .getString("InventoryHomePageSearchInventoryPane.PartType")
                    + " " + getPartType();
        }
        if (!ClientUtil.isNullObject(getCommodityCode())) {
            headerTitle += " "
                    + WareHouseUtil
                            .getString("InventoryHomePageSearchInventoryPane.CommodityCode")
                    + " " + getCommodityCode();
        }
        return headerTitle;
    }
}
