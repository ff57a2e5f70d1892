/*
 * Renders a parts-shortage report for a bill, either as a PDF through iText or as a spreadsheet
 * through jxl, from the choices in a BomShortagePrintSettingPane. The constructor does all the
 * preparation and reads data, quantity, leaf switch and depth from the pane, so the pane's
 * checkInputAndGetData must already have succeeded. It builds a tree table with the same shortage
 * filter as the screen and expands it to the chosen depth. addItemTable and addXLSData then write
 * a title, the tree, and, when leaf printing is on, a flat leaf list fetched from the server on
 * each call.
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
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.math.BigDecimal;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class BomShortagePrintGenerator extends TemplateGenerator {
    
    BillOnHandWithPartInfoResult vo;
    
    BigDecimal qty;
    
    int level;
    
    BomShortagePrintSettingPane settingPane;
    
    BomWithInventoryTreeTable table;
    
    private boolean printLeaf;
    
    /**
     * Built on every run but filled only when leaf printing is selected.
     */
    private BomOnHandLeafTable listTable = 
        new BomOnHandLeafTable(BomOnHandLeafTable.getColumnDefination(),true);
    
    public BomShortagePrintGenerator( BomShortagePrintSettingPane settingPane){
        this.settingPane = settingPane;
        vo = (BillOnHandWithPartInfoResult)settingPane.getData();
        qty = settingPane.getQty();
        printLeaf = settingPane.getCbPrintLeaf().isSelected();
        if(this.printLeaf){
            // The printed leaf list drops the weight column and takes the sort order of the
            // on-screen list, so the printout follows the user's sorting.
            listTable.getColumnByName("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit").setVisible(false);
            listTable.copyOrderBy(settingPane.getBomShortageUI().listTable);
        }
        level = settingPane.getBomLevel();
        // The tree is bound to the pane's quantity field rather than the screen's, with the same
        // flags the screen uses.
        table = new BomWithInventoryTreeTable(settingPane.getTxtQty(),false,true);
        table.getColumnByName("bb2.bill").setVisible(false);
        // Applies the shared shortage filter, so the printed tree shows the same rows the screen
        // would.
        BomShortageUI.initTable(table);
        table.setRoot(vo, true);
        // Expands from the first root element down to the chosen depth, with BomFilter limiting
        // which nodes are opened.
        ExpandTreeTableUtil.expandChild(table,
                (BB2Node) table.getDataBox().getRootElements().iterator().next(),
                level, new BomFilter());
    }

    protected boolean shouldRotate() {
        return true;
    }

    protected void addItemTable(Document document) throws Exception {
        // Without a loaded bill, nothing is written to the document.
        if(vo == null || vo.getBillPk() == null){
            return;
        }
        Paragraph p = new Paragraph();
        // The title carries the upper-cased company name, the bill number and the formatted build
        // quantity, centred above the description line.
        p.add(getPhraseFromText(
                ClientContext.getCompany().toUpperCase() + " "
                        + EngineeringUtil
                                .getString("BomShortageUI.PartsShortagefor")
                        + " " + vo.getBillPk().getBillNumber() + " "
                        + EngineeringUtil.getString("AddBomItemUI.Qty") + " "
                        + ClientUtil.getNumberString(qty),
                PrintConstant.COLUMN_FONT));
        p.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(p);
        
        p = new Paragraph();
        p.add(getPhraseFromText(
                EngineeringUtil.getString("BomOEMPrintGenerator.Description") + " : "
                        + vo.getDescription(),
                PrintConstant.COLUMN_FONT));
        p.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(p);
        
        ItextTableBuilder builder = new ItextTableBuilder(document, table);
        PdfPTable pdfTable = builder.getItextTable(); 
        // Twelve relative widths, one per visible tree column; iText's setWidths rejects an array
        // whose length differs from the table's column count.
        pdfTable.setWidths(new float[]{2.0f,0.6f,0.6f,0.6f,0.8f,1.0f,3.0f, 0.9f,1.0f,1.0f,1.0f,0.55f});
        document.add(pdfTable);
        
        if(printLeaf){
            // Leaf usage rows are fetched from the server at print time and installed with the
            // validated quantity.
            listTable.installTableData(EngServerActionManager.getInstance()
                    .getBillItemOnHandUsageResults(vo.getBillPk()),qty);
            // This builder overrides only the fonts, switching to the 8-point value and title
            // fonts for a denser list.
            ItextTableBuilder listBbuilder = new ItextTableBuilder(
                    document, listTable) {
                public Font getValueFont(){
                    return PrintConstant.VALUE_FONT_8;
                }
                public Font getColumnFont(){
                    return PrintConstant.TITLE_FONT_8;
                }
            };
            listBbuilder.setPrintBorder(true);
            PdfPTable listPdfTable = listBbuilder.getItextTable();
            // Ten widths for the leaf columns, with the last column given most of the room.
            listPdfTable.setWidths(new float[]{8.0f,5.0f,5.0f,4.0f,6.0f,
                    5.0f,6.0f,6.0f,5.0f,30.0f});
            listPdfTable.setSpacingBefore(10.0f);
            document.add(listPdfTable);
        }
    }
    
    public void addXLSData(WritableWorkbook workbook) throws Exception {
        // The sheet is named after the part number and inserted at index 0; the PDF title uses the
        // bill number instead.
        WritableSheet sheet = workbook.createSheet(vo.getPartPk().getPartNumber(), 0);
        // jxl labels take column then row, so the print date sits in column 6 of the first row and
        // the title in column 3 of the second.
        Label lbDate = new Label(6, 0, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.PrintDate") +" "+ClientUtil.getDateLocalString(BB2TimeFactory.getBB2Time()),this.getFont8());
        sheet.addCell(lbDate);
        Label lbTitle = new Label(3, 1, ClientContext.getCompany().toUpperCase() + " " + EngineeringUtil.getString("BomShortageUI.PartsShortagefor") + " " + vo.getPartPk().getPartNumber(),this.getFont8());
        sheet.addCell(lbTitle);
	    // jxl column widths are in characters, one per tree column in order.
	    int[] width = {20,5,5,6,5,7,30,8,4,5,5,8};
		for (int i = 0; i < width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}
        // The tree starts at row 3, and the returned next row is used to place the leaf list two
        // rows below it.
        int row = XlsPrintUtil.addTreeTableToSheet(sheet,3, table, false);
        
        if(printLeaf){
            row += 2;
            listTable.installTableData(EngServerActionManager.getInstance()
                    .getBillItemOnHandUsageResults(vo.getBillPk()),qty);
            XlsPrintUtil.addTableToSheet(
                    sheet,row, listTable, this);
        }
    }

}
