/*
 * Builds the PDF job process sheet for one work order item. It prints a centred title with the
 * work order number, a general-info table (work order, item, part, description, quantity, due date
 * and two comment rows) and a bordered table of process sequences, with optional barcodes and an
 * approval block. Barcode mode is on when the printBarcode field is set or when the parent pane's
 * checkboxes ask for it: cbPrintWOItemBarcode drives the header barcodes and cbPrintSeqBarcode
 * drives the sequence barcodes. Standalone printing runs addCustomInfo; embedded printing goes
 * through print, which installs a page event that redraws the title and barcode on each page and
 * then adds only the two tables. After generation, generateOver may download the part's drawing.
 */
package bb.gui.man.shopfloor;

import bb.common.JobProcessSheetItemResult;
import bb.common.JobProcessSheetResult;
import bb.common.PartDwfPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.eng.drawing.DwfDrawingActionManager;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.PrintInfoRenderer;
import bb.gui.wo.WorkOrderUtil;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Set;

import javax.swing.table.TableCellRenderer;

import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

/**
 * 描述: 打印Job Process Sheet
 */
public class JobProcessSheetPrintGenerator extends TemplateGenerator {

    /**
     * Settings pane whose checkboxes steer barcodes and the drawing download; it is null when the
     * generator is built directly from a result, and then only the two flags below decide.
     */
    JobProcessSheetPrintSettingPane parent;
    JobProcessSheetResult vo;
    /**
     * Set only by the three-argument constructor; with the pane constructor both flags stay false
     * and the pane's checkboxes take over.
     */
    private boolean printApproval = false;
    private boolean printBarcode = false;

    public JobProcessSheetPrintGenerator(JobProcessSheetPrintSettingPane parent) {
        this.parent = parent;
        // The pane's data must be a JobProcessSheetResult, or this cast throws ClassCastException.
        vo = (JobProcessSheetResult) parent.getData();
    }

    public JobProcessSheetPrintGenerator(JobProcessSheetResult vo) {
        this(vo, false, false);
    }

    public JobProcessSheetPrintGenerator(JobProcessSheetResult vo, boolean printApproval, boolean printBarcode) {
        this.vo = vo;
        this.printApproval = printApproval;
        this.printBarcode = printBarcode;
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document)
            throws Exception {
        // The title paragraph is added before the tables so that it opens the first page.
        addMainTitles(document);
        addGeneralInfo(document);
        addItemTable(document);
    }

    /**
     * 设置页面上边空白距离
     */
    @Override
    public int getMarinTop() {

        // With a print size difference of 0 this is 150, and each unit of difference adds 5;
        // JobSetUpPrintGenerator returns the same value when it embeds this sheet with barcodes.
        return 150 + PrintConstant.getPrintSizeDiff() * 5;

    }

    /**
     * Leaves out addMainTitles because on this path the page event from getPageEventHelper draws
     * the title and work order barcode on every page instead.
     */
    protected void addCustomInfoForEvent(PdfWriter writer, Document document)
            throws Exception {
        addGeneralInfo(document);
        addItemTable(document);
    }

    protected void addGeneralInfo(Document document) throws DocumentException {

        // This local flag shadows the field and also reads the pane's work-order-item checkbox;
        // the sequence table checks a different checkbox.
        boolean printBarcode = this.printBarcode || (parent != null && parent.cbPrintWOItemBarcode.getValue());
        // In barcode mode the WO column is dropped and the item number becomes a barcode, so the
        // widths 100 and 24 go to the item barcode and the part; otherwise there are six columns,
        // with the description widest.
        int columnCount = printBarcode ? 5 : 6;
        PdfPTable table = new PdfPTable(columnCount);
        table.setWidthPercentage(100);

        if (printBarcode) {
            table.setWidths(new int[]{100, 24, 100, 25, 25});
        } else {
            table.setWidths(new int[]{20, 13, 24, 100, 25, 25});
        }
        // row1

        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Columns

        if(!printBarcode){
            cell.setPhrase(getPhraseFromText(
                    WorkOrderUtil.getString("JobProcessSheetPrintGenerator.WO"), PrintConstant.COLUMN_FONT));
            table.addCell(cell);

        }

        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Item"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Part"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Description"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Qty"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.DueDate"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        // row2
        if(!printBarcode){
            // Only the work order number gets its own cell; the item number is added as a bare
            // phrase with the table's default cell.
            PdfPCell tempCell = new PdfPCell(getPhraseFromText(vo.getWoNumber(), PrintConstant.VALUE_FONT));
            tempCell.setHorizontalAlignment(Element.ALIGN_TOP);
            table.addCell(tempCell);

            table.addCell(getPhraseFromText(vo.getWoItemNumber(), PrintConstant.VALUE_FONT));
        }else{
            // The item number is printed as a labelled barcode cell in place of the separate WO
            // and item cells.
            table.addCell(getBarcodeCell(vo.getWoItemNumber(), PrintConstant.VALUE_FONT , true));
        }

        cell.setPhrase(getPhraseFromText(vo.getPartPK().getPartNumber(), PrintConstant.VALUE_FONT));
        table.addCell(cell);

        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(vo.getDescription(), PrintConstant.VALUE_FONT));
        table.addCell(cell);

        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPhrase(getPhraseFromText(ClientUtil.getNumberString(vo.getQty()), PrintConstant.VALUE_FONT));
        table.addCell(cell);

        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPhrase(getPhraseFromText(ClientUtil.getDateLocalString(vo.getDueDate()), PrintConstant.VALUE_FONT));
        table.addCell(cell);

        // Each comment row is a one-column label followed by a five-column value, which together
        // fill one row of the six-column layout.
        cell.setColspan(1);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.WO_Comments"), PrintConstant.TITLE_FONT));
        table.addCell(cell);

        cell.setColspan(5);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(vo.getWoComments(), PrintConstant.TITLE_FONT));
        table.addCell(cell);

        cell.setColspan(1);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Item_Comments"), PrintConstant.TITLE_FONT));
        table.addCell(cell);

        cell.setColspan(5);

        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(vo.getItemComments(), PrintConstant.TITLE_FONT));
        table.addCell(cell);

        document.add(table);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void addItemTable(Document document) throws DocumentException {
        // With no sequences, nothing is added here, not even the approval block.
        if(vo.getSeqs()!=null && !vo.getSeqs().isEmpty()){
            // One renderer is built and shared by every row of column 0.
            final WISeqRenderer renderer = new WISeqRenderer();
            JobProcessSheetSequencesTable seqTable = new JobProcessSheetSequencesTable() {
                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    // Operator precedence groups this as (not sequence-barcode mode) OR (column
                    // other than 0), so only column 0 in sequence-barcode mode gets the barcode
                    // renderer.
                    if (!printBarcode && (parent == null || !parent.cbPrintSeqBarcode.getValue()) || column != 0) {
                        return super.getCellRenderer(row, column);
                    } else {
                        return renderer;
                    }
                }
            };
            // Each item is changed in place, so the shared result keeps the rewritten sequence
            // numbers after printing.
            for (JobProcessSheetItemResult item : (Set<JobProcessSheetItemResult>) vo.getSeqs()) {
                // The blank lines give the inspected-by cell room for a handwritten entry.
                item.setInspectedBy(" \n \n ");
                // In barcode mode a bare number gains the work order and item prefix, e.g. WO
                // "W100", item "2" and sequence "10" give "W100.2.10". A dotted number is cut back
                // to the text after its last dot ("W100.2.10" becomes "10") when printBarcode is
                // set or the pane's sequence checkbox is off. With no pane and printBarcode false,
                // numbers are left unchanged.
                if (!item.getSeqNumber().contains(".") &&
                        (printBarcode || parent != null && parent.cbPrintSeqBarcode.getValue())) {
                    String seqTemp = item.getSeqNumber();
                    item.setSeqNumber(vo.getWoNumber() + "." + vo.getWoItemNumber() + "." + seqTemp);
                } else if (item.getSeqNumber().contains(".") &&
                        (printBarcode || parent != null && !parent.cbPrintSeqBarcode.getValue())) {
                    String seqTemp = item.getSeqNumber();
                    int temp = seqTemp.lastIndexOf(".");
                    temp++;
                    String seq = seqTemp.substring(temp);
                    item.setSeqNumber(seq);
                }
            }
            // The data is installed only after the rewrite, so the table shows the adjusted
            // sequence numbers.
            seqTable.installTableData(vo.getSeqs());

            ItextTableBuilder builder = new ItextTableBuilder(document, seqTable) {

                @Override
                public Font getValueFont() {
                    return PrintConstant.VALUE_FONT;
                }

            };
            builder.setPrintBorder(true);
            PdfPTable pdfTable = builder.getItextTable();

            pdfTable.setWidthPercentage(100);

            // The eight widths must match the table's column count, or setWidths throws
            // DocumentException. In barcode mode the first column gets 145 of 335 units so the
            // barcode fits, against 17 of 262 otherwise.
            if (!printBarcode && (parent == null || !parent.cbPrintSeqBarcode.getValue())) {
                pdfTable.setWidths(new int[]{17, 20, 75, 30, 30, 30, 30, 30});
            } else {
                pdfTable.setWidths(new int[]{145, 25, 58, 16, 20, 23, 24, 24});
            }
            document.add(pdfTable);

            //添加签字 日期
            Paragraph p = new Paragraph();
            p.add("\n");
            // Right-aligned Approval and Date labels, each followed by twenty underlined spaces to
            // sign on; without printApproval the paragraph holds only a line break.
            if(printApproval){
                p.setAlignment(Paragraph.ALIGN_RIGHT);
                p.add(getLabelAndTextUnderline(WorkOrderUtil.getString(
                        "JobProcessSheetPrintGenerator.Approval"), "                    "));
                p.add("\n");
                p.add(getLabelAndTextUnderline(WorkOrderUtil.getString(
                        "JobProcessSheetPrintGenerator.Date"), "                    "));
            }

            document.add(p);
        }

    }

    protected void addMainTitles(Document document) throws DocumentException {

        Paragraph p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_CENTER);
        Phrase titlePhrase = getPhraseFromText(
                WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Title") + " " + vo.getWoNumber(),
                PrintConstant.TITLE_FONT_15);
        p1.add(titlePhrase);
        // Without a header barcode the title is followed by a blank line; with one, a single break
        // keeps the barcode just below the title.
        if (!printBarcode && (parent == null || !parent.cbPrintWOItemBarcode.getValue())) {
            p1.add("\n\n");
        } else {
            p1.add("\n");
        }
        document.add(p1);

        if (printBarcode || (parent != null && parent.cbPrintWOItemBarcode.getValue())) {
            Paragraph p2 = new Paragraph();
            // The barcode encodes the bare work order number, under the same condition as above
            // but inverted.
            Image image = getBarcodeImage(vo.getWoNumber());
            image.setAlignment(Paragraph.ALIGN_CENTER);
            p2.add(image);
            p2.add("\n");
            document.add(p2);
        }
    }

    @Override
    protected PdfPageEventHelper getPageEvent() {

        // Plain page event for standalone printing; the title-drawing variant is used only through
        // print.
        return new PrintPageEvents(false, false);
    }

    protected PdfPageEventHelper getPageEventHelper() {

        return new PrintPageEvents(false, false) {
            @Override
            public void onEndPage(PdfWriter writer, Document document) {
                // Any failure while drawing the header is swallowed so that the page can still
                // end; that page then has no title or barcode.
                try {
                    addOption(writer, document, 100.0f);
                } catch (Exception e) {
                }
            }

            @Override
            public void addOption(PdfWriter writer, Document document, float hight) throws Exception {

                String titleStr = WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Title") +
                        " " + vo.getWoNumber();
                // The template width is the measured title width in 15-point bold plus 10, capped
                // at the content width, so the centred title never spills past the margins.
                float len = getWidthPoint(titleStr, true, 15, PrintConstant.BLOD_BASE_FONT_EN) + 10;
                float pageWidth = document.right() - document.left();
                float templateWidth = Math.min(len, pageWidth);
                PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15);
                // Worked through with hight 100: the 15-point-high title template sits with its
                // bottom 115 points below the top edge. hight then becomes 130, so the barcode is
                // placed 140 points below the top and 30 points right of the title's left edge.
                hight = hight + title.getHeight();
                writer.getDirectContent().addTemplate(title,
                        (document.getPageSize().width() - title.getWidth()) / 2,
                        (document.getPageSize().height() - hight));
                title.beginText();
                // The text baseline sits 3 points up inside the 15-point template.
                title.setTextMatrix(0, 3);
                showText(title, titleStr, 15);
                title.endText();
                //打印barcode
                hight += title.getHeight();
                Image image = getBarcodeImage(vo.getWoNumber());
                image.setAlignment(Paragraph.ALIGN_CENTER);
                image.setAbsolutePosition(
                        (document.getPageSize().width() - title.getWidth()) / 2 + 30,
                        (document.getPageSize().height() - hight - 10));
                writer.getDirectContent().addImage(image);
            }
        };
    }

    public void print(PdfWriter writer, Document document, PrintPageEvents pageEvent) throws Exception {
        // The new helper takes over the caller's tpl object, so both events share one template.
        PdfPageEventHelper event = getPageEventHelper();
        if (event instanceof PrintPageEvents) {
            ((PrintPageEvents) event).tpl = pageEvent.tpl;
        }
        // The event is installed before the tables are added, so the header is drawn on every page
        // they occupy.
        writer.setPageEvent(event);
        addCustomInfoForEvent(writer, document);
    }

      @Override
      public void generateOver() {
          // Runs only when a pane is present and its drawing checkbox is ticked; the key combines
          // the client's language code with the part's source, type and number.
          if (parent!= null && parent.cbDrawing.isSelected()) {
              PartDwfPK dwfPk = new PartDwfPK();
              dwfPk.setLanguage(ClientContext.getLanguageCode());
              dwfPk.setPartFrom(vo.getPartFrom());
              dwfPk.setPartType(vo.getPartPK().getPartType());
              dwfPk.setPartNumber(vo.getPartPK().getPartNumber());
              DwfDrawingActionManager.downLoadDwf(parent, dwfPk);
          }
      }

    /**
     * Prints the sequence column as labelled barcode cells.
     */
    public class WISeqRenderer extends CenteredRenderer implements PrintInfoRenderer {
        @Override
        public PdfPCell getPrintCell(Object obj, Object value, Font font) throws Exception {
            PdfPCell cell = null;
            // The value must be a String, or the cast throws.
            String finalValue = (String) value;
            // A dotted value is already a full code and is both encoded and shown. A bare value
            // such as "10" is encoded as work order, item and sequence joined by dots, but its
            // label shows just "10".
            if (finalValue.contains(".")) {
                cell = getSeqBarcodeCell(finalValue  , font, true, finalValue);
            } else {
                cell = getSeqBarcodeCell(vo.getWoNumber() + "." + vo.getWoItemNumber() + "." + value, font, true, value.toString());
            }
            // The fixed 40-point height keeps every barcode row the same size.
            cell.setFixedHeight(40.0f);
            return cell;
        }
        @Override
        public void addPrintExcelCell(int column, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet) throws Exception {
        }
    }

    /**
     * A null code yields an empty centred cell, and a missing image leaves only the label.
     */
    private static PdfPCell getSeqBarcodeCell(String code, Font font, boolean withLabel, String labelText) {
        PdfPCell cellId = new PdfPCell();
        cellId.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (code != null) {
            if (withLabel) {
                Phrase phrase = getPhraseFromText(labelText, font);
                Paragraph p = new Paragraph();
                p.add(phrase);
                // A leading of 7 keeps the label tight above the barcode.
                p.setLeading(7);
                p.setAlignment(Paragraph.ALIGN_CENTER);
                cellId.addElement(p);
            }
            Image image = getBarcodeImage(code);
            if (null != image) {

                // The 20-point side padding narrows the room the image is fitted into, and the
                // two-space phrase with leading 2 adds a small gap under the label.
                cellId.setPaddingLeft(20);
                cellId.setPaddingRight(20);
                Phrase phrase = getPhraseFromText("  ", font);
                phrase.setLeading(2);
                cellId.addElement(phrase);
                cellId.addElement(image);
            }
        }
        return cellId;
    }
}
