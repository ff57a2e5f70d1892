/*
 * Builds the PDF body of a work instruction printout from one WorkInstructionVO. addCustomInfo
 * writes a centred title with the part number and a blank line. It then adds a general table with
 * a row of eight labels over a row of values, followed by the description. Last comes a
 * seven-column table of the sequences, sorted by sequence number. The phrase and value-cell
 * helpers are inherited from TemplateGenerator.
 */
package bb.gui.man.wi;

import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;
import bb.gui.ClientUtil;
import bb.gui.man.ManufacturingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Prints a work instruction: its part and approval, then its sequences in order.
 */
public class WorkInstructionPrintGenerator extends TemplateGenerator {

    private WorkInstructionVO vo;

    public WorkInstructionPrintGenerator(WorkInstructionVO vo) {
        this.vo = vo;
    }

    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        Paragraph title = new Paragraph(getPhraseFromText(ManufacturingUtil.getString("WorkInstructionPrintGenerator.Title")
                + " " + vo.getPk().getPartNumber(), PrintConstant.TITLE_FONT));
        title.setAlignment(Element.ALIGN_CENTER);
        document.add(title);
        document.add(new Paragraph(" "));
        addGeneralInfo(document);
        addItemTable(document);
    }

    private void addGeneralInfo(Document document) throws Exception {
        String[] labels = {"Part", "Type", "SetId", "Rev", "Status", "Author", "ApprovedBy", "EffectiveDate"};
        // Values match labels by index, so a new field needs an entry at the same position in both
        // arrays; a missing effective date prints as an empty cell instead of being formatted.
        String[] values = {vo.getPk().getPartNumber(), vo.getPk().getPartType(), vo.getPk().getSetId(),
                vo.getWorkInstructionRev(), vo.getStatus(), vo.getAuthor(), vo.getApprovedBy(),
                vo.getEffectiveDate() == null ? "" : ClientUtil.getDateLocalString(vo.getEffectiveDate())};
        // There is one column per label, so the eight headers fill the first row and the eight
        // values the second.
        PdfPTable table = new PdfPTable(labels.length);
        table.setWidthPercentage(100);
        for (int i = 0; i < labels.length; i++) {
            PdfPCell cell = new PdfPCell(getPhraseFromText(ManufacturingUtil.getString("WorkInstructionPrintGenerator." + labels[i]),
                    PrintConstant.COLUMN_FONT));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        for (int i = 0; i < values.length; i++) {
            addValueCell(table, values[i], Element.ALIGN_CENTER);
        }
        document.add(table);
        Paragraph description = new Paragraph(getPhraseFromText(vo.getDescription(), PrintConstant.VALUE_FONT));
        document.add(description);
        document.add(new Paragraph(" "));
    }

    protected void addItemTable(Document document) throws Exception {
        // The sequences are copied into a new list so the sort does not reorder the VO's own
        // collection; a null collection prints only the header row.
        List<WorkInstructionSequenceVO> sequences = new ArrayList<WorkInstructionSequenceVO>();
        if (vo.getSequences() != null) {
            sequences.addAll(vo.getSequences());
        }
        Collections.sort(sequences, new Comparator<WorkInstructionSequenceVO>() {
            public int compare(WorkInstructionSequenceVO a, WorkInstructionSequenceVO b) {
                // A null sequence number on the left of the comparison throws a
                // NullPointerException and stops the whole print.
                return a.getPk().getSequenceNumber().compareTo(b.getPk().getSequenceNumber());
            }
        });
        String[] labels = {"Seq", "SeqRev", "WorkCenter", "ToolNumber", "Description", "EstSetup", "EstHours"};
        PdfPTable table = new PdfPTable(labels.length);
        table.setWidthPercentage(100);
        // The relative widths add up to 120, so the description column gets 52/120 of the table
        // width, about 43 percent, and the set-up and hours columns get 10/120 each.
        table.setWidths(new int[]{10, 8, 15, 15, 52, 10, 10});
        // Marking the label row as the header repeats it at the top of each page the table spans.
        table.setHeaderRows(1);
        for (int i = 0; i < labels.length; i++) {
            PdfPCell cell = new PdfPCell(getPhraseFromText(ManufacturingUtil.getString("WorkInstructionPrintGenerator." + labels[i]),
                    PrintConstant.COLUMN_FONT));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        for (WorkInstructionSequenceVO seq : sequences) {
            addValueCell(table, seq.getPk().getSequenceNumber(), Element.ALIGN_CENTER);
            addValueCell(table, seq.getSequenceRev(), Element.ALIGN_CENTER);
            addValueCell(table, seq.getWorkCenter(), Element.ALIGN_LEFT);
            addValueCell(table, seq.getToolNumber(), Element.ALIGN_LEFT);
            addValueCell(table, seq.getDescription(), Element.ALIGN_LEFT);
            // The estimates go through ClientUtil.getNumberString and are right-aligned, while the
            // work center, tool and description columns are left-aligned.
            addValueCell(table, ClientUtil.getNumberString(seq.getEstSetup()), Element.ALIGN_RIGHT);
            addValueCell(table, ClientUtil.getNumberString(seq.getEstHours()), Element.ALIGN_RIGHT);
        }
        document.add(table);
    }
}
