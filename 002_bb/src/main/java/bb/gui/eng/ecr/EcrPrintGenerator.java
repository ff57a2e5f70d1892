/*
 * Renders one engineering change request as a PDF through TemplateGenerator, adding its own
 * content in addCustomInfo. The constructor takes the request VO from the print-setting pane and
 * looks up the part's basic info once, which later supplies the revision and description.
 * addCustomInfo writes, in this order, a header table, a part-information table, description and
 * disposition paragraphs and a close-out table. It builds each label/value pair with
 * addTableValueEcn, and getPageEvent returns the page event helper.
 */
package bb.gui.eng.ecr;

import bb.common.BB2Part;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartBasicInfo;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.StatusTextField;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class EcrPrintGenerator extends TemplateGenerator
{
    /**
     * Set once in the constructor; every printed request value comes from it.
     */
    EngineeringChangeRequestVO vo;
    /**
     * Checked for null below; when it is null, the revision and description cells print empty
     * text.
     */
    PartBasicInfo part;

    public EcrPrintGenerator(EcrPrintSettingPane parent)
    {
        // The pane's data must be an EngineeringChangeRequestVO or this cast throws. Its part
        // number, part type and part-from value form the key for the part lookup.
        this.vo = (EngineeringChangeRequestVO) parent.getData();
        this.part = PartActionManager.getPartBasicInfo(new BB2Part(vo.getPartNumber(), vo
                .getPartType(), vo.getPartFrom()));
    }

    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
    {

        // write the ECR header table
        Paragraph title = new Paragraph();
        title.setAlignment(Element.ALIGN_CENTER);
        // The request number is appended directly after the localized label, with no separator.
        title.add(getPhraseFromText(EngineeringUtil.getString("EcrUI.EngineeringChangeRequest")
                + vo.getEngineeringChangeRequestNumber(), PrintConstant.TITLE_FONT));
        // Four columns hold two label/value pairs per row, so the six pairs below fill three rows.
        PdfPTable table1 = new PdfPTable(4);
        table1.setWidthPercentage(100);
        table1.setSpacingBefore(10f);
        table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        addTableValueEcn(table1, EngineeringUtil.getString("EcrUI.EcrDate"), ClientUtil
                .getDateLocalString(vo.getEcrDate()));
        addTableValueEcn(table1, EngineeringUtil.getString("EcrUI.DueDate"), ClientUtil
                .getDateLocalString(vo.getDueDate()));
        addTableValueEcn(table1, EngineeringUtil.getString("EcrUI.Originator"), vo.getOriginator());
        addTableValueEcn(table1, EngineeringUtil.getString("EcrUI.Status"), StatusTextField
                .getShowingText(vo.getStatus()));
        addTableValueEcn(table1, EngineeringUtil.getString("EcrUI.EcnEdcNumber"), StatusTextField
                .getShowingText(vo.getEngineeringChangeNoticeNumber()));
        addTableValueEcn(table1, EngineeringUtil.getString("EcrPrintPane.DispositionStatus"),
                StatusTextField.getShowingText(vo.getDispositionStatus()));
        // Each section is added only after its table is filled, and the order of the document.add
        // calls sets the printed order.
        document.add(title);
        document.add(table1);

        Paragraph titlePartInfo = new Paragraph();
        titlePartInfo.setAlignment(Element.ALIGN_CENTER);
        titlePartInfo.add(getPhraseFromText(EngineeringUtil.getString("EcrUI.PartInfo"),
                PrintConstant.TITLE_FONT));
        // Two pairs fill the first row; the description label plus its value spanning three
        // columns fill the second.
        PdfPTable tablePartInfo = new PdfPTable(4);
        tablePartInfo.setWidthPercentage(100);
        tablePartInfo.setSpacingBefore(10f);
        tablePartInfo.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        addTableValueEcn(tablePartInfo, EngineeringUtil.getString("EcnUIGeneralPane.Part"), vo
                .getPartNumber());
        addTableValueEcn(tablePartInfo, EngineeringUtil.getString("EcrPrintGenerator.Rev"),
                part == null ? "" : part.getRevision());
        // One cell object serves the description label and value and is used again in the
        // close-out table, so each use sets its alignment, span and phrase first.
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPhrase(getPhraseFromText(EngineeringUtil
                .getString("EcnUIGeneralPane.PartDescription"), PrintConstant.TITLE_FONT_8));
        tablePartInfo.addCell(cell);

        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setPhrase(getPhraseFromText(part == null ? "" : part.getDescription(),
                PrintConstant.VALUE_FONT_8));
        tablePartInfo.addCell(cell);
        document.add(titlePartInfo);
        document.add(tablePartInfo);

        Paragraph des = new Paragraph();
        des.add(getPhraseFromText(EngineeringUtil.getString("EcrUI.DescriptionofChangeRequest"),
                PrintConstant.TITLE_FONT_8));
        des.add(getPhraseFromText(vo.getDescription(), PrintConstant.VALUE_FONT_8));
        document.add(des);

        Paragraph dis = new Paragraph();
        dis.add(getPhraseFromText(EngineeringUtil.getString("EcrUI.Disposition"),
                PrintConstant.TITLE_FONT_8));
        dis.add(getPhraseFromText(vo.getDispositionOfChange(), PrintConstant.VALUE_FONT_8));
        document.add(dis);

        Paragraph titleCloseOut = new Paragraph();
        titleCloseOut.setAlignment(Element.ALIGN_CENTER);
        titleCloseOut.add(getPhraseFromText(EngineeringUtil.getString("EcrUI.CloseOut"),
                PrintConstant.TITLE_FONT));
        // Six columns: three pairs fill the first row, and the notes label plus a five-column
        // value fill the second.
        PdfPTable tableCloseOut = new PdfPTable(6);
        tableCloseOut.setWidthPercentage(100);
        tableCloseOut.setSpacingBefore(10f);
        tableCloseOut.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        addTableValueEcn(tableCloseOut, EngineeringUtil.getString("EcrUI.Approved"),
                vo.getApproved());
        addTableValueEcn(tableCloseOut, EngineeringUtil.getString("EcrUI.ECREngineer"), vo
                .getChangedByEngineer());
        addTableValueEcn(tableCloseOut, EngineeringUtil.getString("EcrUI.Date"), ClientUtil
                .getDateLocalString(vo.getClosedOutDate()));

        // The reused cell still holds span 3 and left alignment from the part description value,
        // so both are reset before the notes label.
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        cell.setPhrase(getPhraseFromText(EngineeringUtil.getString("EcrUI.Notes"),
                PrintConstant.TITLE_FONT_8));
        tableCloseOut.addCell(cell);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        cell.setPhrase(getPhraseFromText(vo.getClosedOutPrivateNotes(), PrintConstant.VALUE_FONT_8));
        tableCloseOut.addCell(cell);
        document.add(titleCloseOut);
        document.add(tableCloseOut);
    }

    /**
     * Adds two cells, the label in TITLE_FONT_8 and the value in VALUE_FONT_8, so each call uses
     * two columns of the current row.
     */
    private void addTableValueEcn(PdfPTable table, String label, String value)
    {
        table.addCell(getPhraseFromText(label, PrintConstant.TITLE_FONT_8));
        table.addCell(getPhraseFromText(value, PrintConstant.VALUE_FONT_8));
    }

    protected PdfPageEventHelper getPageEvent()
    {
        // Returns a new PrintPageEvents with both flags false on every call.
        return new PrintPageEvents(false, false);
    }
}
