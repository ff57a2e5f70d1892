/*
 * Prints a bill of materials as a PDF or an Excel sheet, using options from BomPrintSettingPane:
 * expansion level, leaf list, all columns and item comments. The constructor captures these
 * options, and printing all columns also turns on page rotation and a narrower left margin.
 * addCustomInfo hides tree-table columns to match the options, expands the tree and picks a widths
 * array whose length fits the visible columns. It then optionally appends the flat leaf usage list
 * fetched from the server. getPageEvent draws a company title and a part header table on each
 * page, inside the 80-point top margin.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillWithPartInfoResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.ExpandTreeTableUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BomFilter;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.table.TTableColumn;

/**
 * <p>Title: BomPrintGenerator </p>
 *
 * <p>Description: print generator for bom</p>
 */
public class BomPrintGenerator extends TemplateGenerator {

    private BillWithPartInfoResult vo;

    /**
     * Sub-level depth for tree expansion; the default of 1 is overwritten by the constructor.
     */
    private int level = 1;

    private boolean printLeaf;

    private boolean printAllColumn;

    private boolean printItemComment;

    private BomPrintSettingPane parent;

    private BomLeafTable listTable = new BomLeafTable(BomLeafTable.
            getColumnDefination());

    /**
     * Always equal to printAllColumn once constructed; it drives both shouldRotate and the page
     * event.
     */
    private boolean rotate = false;

    /**
     * The constructor reads all options once, so printing later uses these values even if the pane
     * changes.
     */
    protected BomPrintGenerator(BomPrintSettingPane ui) {
        this.parent = ui;
        vo = (BillWithPartInfoResult) ui.getData();
        printLeaf = ui.getCbPrintLeaf().isSelected();
        printAllColumn = ui.getCbPrintAllColumn().getValue();
        printItemComment = ui.getCbPrintItemComment().isSelected();
        level = ui.getBomLevel();
        rotate = printAllColumn;

        if (printLeaf) {
            // Without all columns, three leaf columns are hidden: commodity code, weight and buyer
            // code. That is why the leaf widths fall from 8 to 5 entries in addCustomInfo.
            if(!printAllColumn){
                listTable.getColumnByName("bb2.commodityCode").setVisible(false);
                listTable.getColumnByName("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit").setVisible(false);
                listTable.getColumnByName("bb2.buyerCode").setVisible(false);
            }
            // Applies the detail screen's leaf-list sort order to the printed list.
            listTable.copyOrderBy(parent.getBomDetailUI().getListTable());
        }
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document) throws
            Exception {
        BomTTreeTable table = new BomTTreeTable();
        // The replacements column may not exist, so it is null-checked before hiding, unlike the
        // other columns looked up by name.
        TTableColumn column = table.getColumnByName("bb2.billItemReplacements");
        if(column != null){
        	column.setVisible(false);
        }
        // Hides four columns, which makes each not-all-columns widths array exactly four entries
        // shorter than its all-columns counterpart.
        if (!printAllColumn) {
            table.getColumnByName("bb2.commodityCode").setVisible(false);
            table.getColumnByName("bb2.bill").setVisible(false);
            table.getColumnByName("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit").setVisible(false);
            table.getColumnByName("bb2.buyerCode").setVisible(false);
        }
        // Hiding comments removes one more column, so the comment variants have one extra width
        // each.
        if (!printItemComment)
            table.getColumnByName("bb2.comments").setVisible(false);
        table.setRoot(vo, true);
        // Expands from the single root down to the chosen level, filtering nodes through
        // BomFilter.
        ExpandTreeTableUtil.expandChild(table, (BB2Node)table.getDataBox().
                                        getRootElements().iterator().next(),
                                        level, new BomFilter());
        // Applies the on-screen tree's sort order after the root is set, so the printed rows
        // follow the detail screen.
        table.copyOrderBy(parent.getBomDetailUI().getTreeTable());
        ItextTableBuilder builder = new ItextTableBuilder(document, table) {
            @Override
            public Font getValueFont() {
                return PrintConstant.VALUE_FONT_8;
            }

            @Override
            public Font getColumnFont() {
                return PrintConstant.TITLE_FONT_8;
            }
        };
        PdfPTable pdfTable = builder.getItextTable();
        // Width count must equal the visible columns or iText rejects it. All columns with
        // comments gives 11, and without comments 10. Hiding four columns leaves 7 and 6.
        float [] widths;
        if(printItemComment){
            if(printAllColumn){
                widths = new float[] {13f,3f,6f,4f,4f,3.5f,3.5f,7f,7f,7f,8f};
            }
            else{
                widths = new float[]{13f,5f,9f,6f,6f,4f,35f};
            }
        }
        else{
            if(printAllColumn){
                widths =  new float[] {13f,3f,6f,4f,4f,3.5f,3.5f,7f,23f,5f};
            }
            else{
                widths = new float[] {18f,5f,6f,6f,5f, 35f};
            }
        }
        pdfTable.setWidths(widths);
        document.add(pdfTable);

        if (printLeaf) {
                // Eight widths for the full leaf list, or five once the three columns hidden in
                // the constructor are gone.
                float [] leafWidths =null;
                if(printAllColumn){
                    leafWidths=new float[] {8.0f,5f,6.5f, 4.0f,5.0f, 6.0f,
                            3.0f, 30f};
                }
                else{
                    leafWidths = new float []{12.0f,10f,8f, 5.0f, 40f};
                }
                // Plain usage rows are used here, with no quantity, unlike the on-hand generator.
                listTable.installTableData(EngServerActionManager.getInstance().getBillItemUsageResults(vo.getBillPk()));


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
            listPdfTable.setWidths(leafWidths);
            // Puts 10 points of space between the tree table and the leaf list.
            listPdfTable.setSpacingBefore(10);
            document.add(listPdfTable);
        }
    }

    @Override
    protected boolean shouldRotate() {
        return rotate;
    }

    @Override
    public void addXLSData(WritableWorkbook workbook) throws Exception {

        WritableSheet sheet = workbook.createSheet(vo.getPartPk().getPartNumber(),
                                                    0);

        // The Excel path hides no columns, so the sheet gets every column of the tree table
        // regardless of the options.
        BomTTreeTable table = new BomTTreeTable();
        table.copyOrderBy(parent.getBomDetailUI().getTreeTable());
        table.setRoot(vo, true);

        int[] width = null;
        // Ten Excel column widths are applied to the first ten columns whatever the options.
        width = new int[] {20, 5, 5, 5, 7, 7, 18, 30, 5, 10};

        for (int i = 0; i < width.length; i++) {
            sheet.setColumnView(i, width[i]);
        }
        // The tree starts at row 0, and the leaf list goes two rows below the returned row index.
        int row = XlsPrintUtil.addTreeTableToSheet(sheet, 0, table, level);
        if (printLeaf) {
            row += 2;
            listTable.installTableData(EngServerActionManager.getInstance().getBillItemUsageResults(vo.getBillPk()));
            XlsPrintUtil.addTableToSheet(sheet, row, listTable,this);
        }

    }

    @Override
    public int getMarinTop() {
        // The 80-point top margin leaves room for the title and part header that the page event
        // draws at the top of each page.
        return 80;
    }

    @Override
    public int getMarinLeft() {
        // Example: the full-column landscape layout uses a left margin of 18, and the narrower
        // layout uses 38.
        if (this.printAllColumn) {
            return 18;
        } else {
            return 38;
        }
    }

    @Override
    protected PdfPageEventHelper getPageEvent() {
        // Rotation is passed to the page event, so the header matches the body's orientation.
        return new PrintPageEvents("", false, rotate, false, false) {
            @Override
            public void addOption(PdfWriter writer, Document document,
                                  float hight) throws Exception {

                // The title is the company name, two spaces, then the localized "Bill of
                // Material".
                String titleStr = EngineeringUtil.getString("BomPrintGenerator.Bill_of_Material");
                titleStr = CompanySettingServerActionManager.getInstance().getCompanyName() + "  " + titleStr;
                // The title is measured at 12 points bold plus 10 points of padding, then capped
                // at the printable width so the template never extends past the margins.
                float len = getWidthPoint(titleStr, true, 12,
                                                  PrintConstant.BLOD_BASE_FONT_EN) + 10;
                float pageWidth = document.right() - document.left();
                float templateWidth = Math.min(len, pageWidth);
                PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15);
                // hight is the running offset from the page top. It grows by the 15-point template
                // height before placement, so the title sits at page height minus (hight + 10). It
                // grows by another 15 afterwards, which sets where the header table goes.
                hight += title.getHeight();
                // The template is placed before its text is written; iText renders template
                // content when the document is closed, so the drawing order is allowed.
                writer.getDirectContent().addTemplate(title, document.left(), document.getPageSize().height() - hight - 10);
                title.beginText();
                // Moves the text baseline 3 points above the template's bottom edge.
                title.setTextMatrix(0, 3);
                showText(title, titleStr, 12);
                title.endText();
                hight += title.getHeight();

                PdfPTable table1 = null;
                if (printAllColumn) {
                    table1 = new PdfPTable(4);
                    // writeSelectedRows needs an absolute total width. Page width minus both
                    // margins makes the header as wide as the body area.
                    table1.setTotalWidth(document.getPageSize().width() -
                                         getMarinLeft() -
                                         getMarinRight());
                    // Four relative widths for part number, unit, description and weight, with
                    // description taking most of the space.
                    table1.setWidths(new int[] {15, 4, 60, 6});
                    addParagraphCell(table1,
                                     new String[] {
                                     StringUtil.
                                      removeLastColon(EngineeringUtil.
                            getString("BomGeneralTabPane.PartNumber")),
                                     StringUtil.removeLastColon(EngineeringUtil.getString(
                            "BomGeneralTabPane.Unit")),
                                     StringUtil.removeLastColon(EngineeringUtil.getString(
                            "BomGeneralTabPane.Description")),
                                     StringUtil.removeLastColon(EngineeringUtil.getString(
  																			 "PartUIGeneralPane.Weight"))},
                                     PrintConstant.COLUMN_FONT, 1);

                    // The part-number value is the bill number and bill type joined by a comma.
                    addParagraphCell(table1,
                                     new String[] {vo.getBillPk().getBillNumber()+","+vo.getBillPk().getBillType(), vo.getPartUnit()},
                                     PrintConstant.VALUE_FONT, 1);

                    PdfPCell cell = new PdfPCell();
                    // A 24-point fixed height keeps the header one size on every page, however
                    // long the description is.
                    cell.setFixedHeight(24);
                    cell.setPhrase(getPhraseFromText(vo.getDescription(),
                                                     PrintConstant.VALUE_FONT));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    table1.addCell(cell);

                    // Weight and its unit are joined with no separator; getStringWithoutNull keeps
                    // a missing unit from adding "null".
                    addParagraphCell(table1, new String[] {"" + vo.getWeight()+ClientUtil.getStringWithoutNull(vo.getWeightUnit())},
                        PrintConstant.VALUE_FONT, 1);
                } else {
                    // The header table has three columns here, one for each of the three labels.
                    table1 = new PdfPTable(3);
                    table1.setTotalWidth(document.getPageSize().width() -
                                         getMarinLeft() -
                                         getMarinRight());
                    table1.setWidths(new int[] {15, 8, 50});
                    addParagraphCell(table1,
                                     new String[] {
                                     StringUtil.
                                      removeLastColon(EngineeringUtil.
                            getString("BomGeneralTabPane.PartNumber")),
                                     StringUtil.removeLastColon(EngineeringUtil.getString(
                            "BomGeneralTabPane.Unit")),
                                     StringUtil.removeLastColon(EngineeringUtil.getString(
                            "BomGeneralTabPane.Description"))},
                                     PrintConstant.COLUMN_FONT, 1);

                    addParagraphCell(table1,
                                     new String[] {vo.getBillPk().getBillNumber()+","+vo.getBillPk().getBillType(), vo.getPartUnit()},
                                     PrintConstant.VALUE_FONT, 1);

                    PdfPCell cell = new PdfPCell();
                    cell.setFixedHeight(24);
                    cell.setPhrase(getPhraseFromText(vo.getDescription(),
                                                     PrintConstant.VALUE_FONT));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    table1.addCell(cell);
                }

                // Rows 0 to -1 write every row, placed at the left margin just below the title,
                // directly on the page content.
                table1.writeSelectedRows(0, -1, getMarinLeft(),
                                         document.getPageSize().height() -
                                         hight,
                                         writer.getDirectContent());
            }
        };
    }


}
