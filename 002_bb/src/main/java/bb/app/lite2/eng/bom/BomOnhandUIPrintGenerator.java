/*
 * Builds the PDF and Excel output for a bill of materials with on-hand inventory, using the print
 * settings chosen in BomOnhandUIPrintSettingPane. The constructor reads the loaded bill, the
 * leaf-list checkbox and the quantity once, so later changes to those settings do not affect an
 * existing generator. addCustomInfo (PDF) and addXLSData (Excel) each build a fresh tree table
 * expanded to the chosen level. When leaf printing is on, each then fetches the bill's on-hand
 * usage rows from the server and appends a flat leaf list sized by the same quantity.
 */
package bb.app.lite2.eng.bom;

import bb.common.BB2TimeFactory;
import bb.common.BillOnHandWithPartInfoResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.ExpandTreeTableUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BomFilter;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * <p>Title: BomOnhandUIPrintGenerator </p>
 *
 * <p>Description: Bom with inventory print function</p>
 */
public class BomOnhandUIPrintGenerator extends TemplateGenerator {

    /**
     * Settings pane this generator was created from; its own parent field is the on-screen BOM
     * inventory view, which supplies the quantity field and the leaf table's sort order.
     */
    private BomOnhandUIPrintSettingPane parent;

    private BillOnHandWithPartInfoResult vo;

    private boolean printLeaf;

    /**
     * Built once per generator and filled only when printLeaf is set, either in addCustomInfo or
     * in addXLSData.
     */
    private BomOnHandLeafTable listTable = new BomOnHandLeafTable(BomOnHandLeafTable.
            getColumnDefination(), false);

    private BigDecimal qty; 

    public BomOnhandUIPrintGenerator(BomOnhandUIPrintSettingPane parent) {
        this.parent = parent;
        vo = (BillOnHandWithPartInfoResult) parent.getData();
        printLeaf = parent.cbPrintLeaf.isSelected();
        // Commas are stripped before parsing, so a quantity typed as "1,250" becomes 1250; text
        // that still is not numeric makes BigDecimal throw NumberFormatException and the generator
        // is not created.
        qty = new BigDecimal(parent.parent.getTxtQty().getText().replaceAll(",",""));
        if (printLeaf) {
        	listTable.getColumnByName("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit").setVisible(false);
            // Applies the on-screen leaf table's sort order, so the printed list is ordered the
            // way the user sees it.
            listTable.copyOrderBy(parent.parent.listTable);
        }
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
    	BomWithInventoryTreeTable table = new BomWithInventoryTreeTable(parent.parent.getTxtQty(),false,true);
    	table.getColumnByName("bb2.bill").setVisible(false);
        table.setRoot(vo, true);
        // The level combo only holds Integer items (1 to 10), so the cast is safe for those
        // values.
        int level = (Integer) parent.cbLevel.getSelectedItem();
        // Expands from the single root node down to the chosen number of levels, filtering nodes
        // through BomFilter.
        ExpandTreeTableUtil.expandChild(table, (BB2Node)table.getDataBox().getRootElements().
                                        iterator().next(), level, new BomFilter());
        ItextTableBuilder builder = new ItextTableBuilder(document, table);
        PdfPTable pdfTable = builder.getItextTable();
        // Twelve widths: iText rejects a widths array whose length differs from the table's column
        // count, so hiding or adding a column here requires changing this array.
        pdfTable.setWidths(new float[] {2.5f,0.7f,0.8f,0.8f,1f,4.5f,1f,1.3f,1f,1f,1f,0.8f});
        document.add(pdfTable);

        if (printLeaf) {
        	// Usage rows are fetched from the server on every print, and the parsed quantity is
        	// passed in along with them.
        	listTable.installTableData(EngServerActionManager.getInstance().getBillItemOnHandUsageResults(vo.getBillPk()),qty);
            
            ItextTableBuilder listBbuilder = new ItextTableBuilder(document,
                    listTable) {
                @Override
                public Font getValueFont() {
                    return PrintConstant.VALUE_FONT_8;
                }

                @Override
                public Font getColumnFont() {
                    return PrintConstant.TITLE_FONT_8;
                }
            };

            listBbuilder.setPrintBorder(true);
            PdfPTable listPdfTable = listBbuilder.getItextTable();
            // Ten relative widths for the leaf list's visible columns; the weight column was
            // hidden in the constructor.
            listPdfTable.setWidths(new float[]{8.0f,5f,5f,4.0f,6f,5.0f,6.0f,5.0f,5f,30f});
            listPdfTable.setSpacingBefore(10);
            document.add(listPdfTable);
        }
    }

    @Override
    protected boolean shouldRotate() {
        // The on-hand report always uses the rotated page layout, unlike BomPrintGenerator, which
        // rotates only when all columns are printed.
        return true;
    }

    @Override
    public void addXLSData(WritableWorkbook workbook) throws Exception {

        // The sheet is named after the part number and inserted at index 0.
        WritableSheet sheet = workbook.createSheet(vo.getPartPk().getPartNumber(),
                                                    0);
        // Rows 0 and 1 hold the print date and the upper-cased company title, so the tree table
        // starts at row 3.
        Label lbDate = new Label(6, 0,EngineeringUtil.getString("BOMWhereUsedPrintGenerator.PrintDate")+" "+ClientUtil.getDateLocalString(BB2TimeFactory.getBB2Time()), getFont8());
        sheet.addCell(lbDate);
        Label lbTitle = new Label(3, 1,
                                  ClientContext.getCompany().toUpperCase()+" "+EngineeringUtil.getString("BomOnhandUI.Title"),
                                  getFont8());
        sheet.addCell(lbTitle);

        // Unlike the PDF path, the bill column is not hidden here and expansion is left to
        // addTreeTableToSheet through the level argument.
        BomWithInventoryTreeTable table = new BomWithInventoryTreeTable(parent.parent.getTxtQty(),false,true);
        table.setRoot(vo, true);

        int[] width = {20, 5, 5, 6, 7, 30, 8, 8, 8, 8, 8, 8, 4, 5,  5, 8};
        for (int i = 0; i < width.length; i++) {
            sheet.setColumnView(i, width[i]);
        }
        // The returned row index positions the leaf list two rows further down.
        int row = XlsPrintUtil.addTreeTableToSheet(sheet, 3, table,
                                                   ( (Integer) parent.cbLevel.
                                                    getSelectedItem()).
                                                   intValue());
        if (printLeaf) {
        	row += 2;
        	listTable.installTableData(EngServerActionManager.getInstance().getBillItemOnHandUsageResults(vo.getBillPk()),qty);
            XlsPrintUtil.addTableToSheet(sheet, row, listTable,this);
        }

    }


}
