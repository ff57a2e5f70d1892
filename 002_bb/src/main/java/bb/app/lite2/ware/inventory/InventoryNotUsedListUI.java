/*
 * Sets up a list of parts not used, with one InventoryNotUsedInMonthsResult per row. The columns
 * cover the part, rev, drawing, BOM, description, on-hand quantity, location, unit and extended
 * costs, and the last in, out and used dates. The totals appear in an
 * InventortyNotUsedTotalTablePane info pane. They are printed as a single total row of average and
 * standard cost, both above each PDF page and in the spreadsheet export. The class is abstract, so
 * a subclass supplies the queries and data.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryNotUsedInMonthsResult;
import bb.common.InventoryNotUsedTotal;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;

import jxl.write.WritableSheet;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class InventoryNotUsedListUI extends AbstractListUI {

    public InventoryNotUsedListUI() {
    	super(false);
    }

    protected Class getVOClass() {
    	return InventoryNotUsedInMonthsResult.class;
    }

    /**
     * A new total pane is made on each call and given this list UI.
     */
    public ListUIInfoPane getInfoPane() {
        return new InventortyNotUsedTotalTablePane(this);
    }

    protected boolean hasInfoPane(){
    	return true;
    }

    /**
     * Static, so the column set can be built without an instance. Each call returns a fresh list,
     * and its order is the order in which columns are registered.
     */
    public static ArrayList<ElementAttribute> initAPAgingTableAttributes() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

        // The ids here write out "bb2." directly and follow it with a row property name.
        String id = "bb2.part";
        // The resource keys must stay exactly as spelled here to match their bundle entries.
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.Part"), false, new BB2PartRenderer()));

        id = "bb2.rev";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.Rev"), false,  new RevRenderer()));

        id = "bb2.dwg";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.DWG"), false, new DwgRenderer()));

        id = "bb2.bill";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.BOM"), false, new BOMRenderer()));

        // Description uses the overload with no renderer and a trailing true argument.
        id = "bb2.description";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.EngineeringDescription"), false,  true));

        id = "bb2.onhand";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.OnHand"), false,  new OnHandRenderer()));

        id = "bb2.locate";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.Location"), false, new CenteredRenderer()));

        // The cost labels come from WareHouseUtil, while the other labels come from
        // PurchasingUtil.
        id = "bb2.avgCost";
        attributes.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryNotUsedInMonthsResult.AvgCost"), false,  new ControlledDecimalRenderer()));

        id = "bb2.stdCost";
        attributes.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryNotUsedInMonthsResult.StdCost"), false, new ControlledDecimalRenderer()));

        // Extended costs use NumberwithTwoRenderer, while the unit costs above use
        // ControlledDecimalRenderer.
        id = "bb2.extAvgCost";
        attributes.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryNotUsedInMonthsResult.ExtdAvgCost"), false, new NumberwithTwoRenderer()));

        id = "bb2.extStdCost";
        attributes.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryNotUsedInMonthsResult.ExtdStdCost"), false, new NumberwithTwoRenderer()));


        id = "bb2.lastInDate";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.LastIn"), false, new DateRenderer()));

        id = "bb2.lastOutDate";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.LastOut"), false, new DateRenderer()));

        id = "bb2.lastUsedDate";
        attributes.add(HyperElementTable.createClientProperty(id, PurchasingUtil.getString("InventoryNotUsedInMonthsResul.LastUsed"), false,  new DateRenderer()));
        return attributes;
    }


    protected TTable createTable() {
    	HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(BB2Node.class, initAPAgingTableAttributes());
    	table.initExtendColumn();
    	return table;
    }


    public PrintPageEvents getPageEvent() throws Exception {
        return new PrintPageEvents(getHeaderTitle(), true) {

            public void onEndPage(PdfWriter writer, Document document) {
                super.onEndPage(writer, document);
                // Three right-aligned cells: the total label, the total average cost and the total
                // standard cost.
                PdfPTable table = new PdfPTable(3);
                table.setTotalWidth(document.right() - document.left());
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

                table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("InventortyNotUsedTotalTablePane.Total")), PrintConstant.TITLE_FONT_8));
                // getPrintTotalData must return an InventoryNotUsedTotal here, because it is cast
                // and read with no check.
                InventoryNotUsedTotal result = (InventoryNotUsedTotal) InventoryNotUsedListUI.this.getPrintTotalData();
                table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringControlledDecimal(result.getTotalAvgCost()), PrintConstant.VALUE_FONT_8));
                table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringControlledDecimal(result.getTotalStdCost()), PrintConstant.VALUE_FONT_8));
                // This uses the same placement as the month report: the table's bottom sits 4
                // points above the page's top edge, inside the reserved margin.
                table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 4, writer.getDirectContent());
            }
        };
    }

    /**
     * The row count is fixed at 1 because there is always one total row. So move is 12 * 2 = 24,
     * and the margin is super.getTopMargin() + 28.
     */
    public int getTopMargin() {
        int row = 1;
        int move = 0;
        if (row != 0) {
            move += 12 * (row + 1);
        }
        return super.getTopMargin() + move + 4;
    }


    /**
     * Writes one row: the label in column 6, the average total as formatted text in column 9, and
     * the standard total as a raw value in column 10. For example, with currentRow 8 it writes row
     * 8 and returns 9.
     */
    public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
        InventoryNotUsedTotal result = (InventoryNotUsedTotal) data;
        int i = 6;
        worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("InventortyNotUsedTotalTablePane.Total")), currentRow, i, sheet);
        i += 3;
        worker.addXLSCell(ClientUtil.getNumberStringControlledDecimal(result.getTotalAvgCost()), currentRow, i, sheet);
        i += 1;
        worker.addXLSCell(result.getTotalStdCost(), currentRow, i, sheet);
        currentRow += 1;
        return currentRow;

    }

}
