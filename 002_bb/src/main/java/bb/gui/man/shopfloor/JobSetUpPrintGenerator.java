/*
 * Combines up to three printouts for a work order item into one PDF: the job process sheet, the
 * work instruction and the pick list, each chosen by a checkbox on the settings pane. The
 * constructor fetches all three from the server, starting from either a process-sheet list row or
 * a work order item row. A failed fetch is shown to the user and leaves its field null, and
 * addCustomInfo skips any section whose data is null. Sections are separated by page breaks, and
 * when the process sheet prints with barcodes, its title-drawing page event and larger top margin
 * apply only to its own pages.
 */
package bb.gui.man.shopfloor;

import bb.common.BB2Part;
import bb.common.JobProcessSheetListResult;
import bb.common.JobProcessSheetResult;
import bb.common.WoItemPickListResult;
import bb.common.WorkInstructionVO;
import bb.common.WorkOrderItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.man.wi.WorkInstructionPrintGenerator;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.picklist.WorkOrderPickListPrintGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;

/**
 * 描述:setup打印
 */
public class JobSetUpPrintGenerator extends TemplateGenerator {

    /**
     * The pane's data decides which constructor branch runs; if it is neither type, all results
     * stay null and nothing prints.
     */
    JobSetUpPrintSettingPane parent;
    JobProcessSheetListResult vo = null;
    WorkOrderItemListResult woItemVo = null;
    JobProcessSheetResult jobVo = null;
    WorkInstructionVO wiVo = null;
    WoItemPickListResult pickListVo = null;

    JobSetUpPrintGenerator(JobSetUpPrintSettingPane parent) {
        this.parent = parent;
        if (parent.getData() instanceof JobProcessSheetListResult) {
            vo = (JobProcessSheetListResult) parent.getData();
            try {
                // "TOOL ROOM" is matched case-insensitively to select the tool room flag. If this
                // call fails, jobVo stays null and the work instruction is not fetched.
                jobVo =
                        ManServerActionManager.getInstance().getJobProcessSheetResult(
                                vo.getPartPk(),
                                "TOOL ROOM".equalsIgnoreCase(
                                        vo.getPartFrom()),
                                vo.getSetId());
                // The work order and item numbers are copied from the row, because the fetch above
                // is keyed only by part, tool-room flag and set.
                jobVo.setWoNumber(vo.getWoItemItemPk().getWorkOrderNumber());
                jobVo.setWoItemNumber(vo.getWoItemItemPk().getWorkOrderItemNumber());
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
            BB2Part bb2Part = new BB2Part(vo.getPartPk(), vo.getPartFrom());
            if (jobVo != null) {
                try {
                    wiVo = ManServerActionManager.getInstance().getWorkInstructionByPart(bb2Part, jobVo.getSetId());
                } catch (ServerActionException e) {
                    ClientUtil.showException(e);
                }
            }
            try {
                // Fetched independently of jobVo, so the pick list can still print when the
                // process sheet fetch failed.
                pickListVo = WarehouseServerActionManager.getInstance().getWoItemPickListResult(vo.getWoItemItemPk(), BigDecimal.ZERO);
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        } else if (parent.getData() instanceof WorkOrderItemListResult) {
            woItemVo = (WorkOrderItemListResult) parent.getData();
            try {
                jobVo =
                        ManServerActionManager.getInstance().getJobProcessSheetResult(woItemVo.getPartPk(), false, "01");
                jobVo.setWoNumber(woItemVo.getWoItemPk().getWorkOrderNumber());
                jobVo.setWoItemNumber(woItemVo.getWoItemPk().getWorkOrderItemNumber());
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
            BB2Part bb2Part = new BB2Part(woItemVo.getPartPk(), woItemVo.getPartFrom());
            if (jobVo != null) {
                try {
                    wiVo = ManServerActionManager.getInstance().getWorkInstructionByPart(bb2Part, jobVo.getSetId());
                } catch (ServerActionException e) {
                    ClientUtil.showException(e);
                }
            }
            try {
                pickListVo = WarehouseServerActionManager.getInstance().getWoItemPickListResult(woItemVo.getWoItemPk(), BigDecimal.ZERO);
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        boolean needNewPage = false;
        // The current event is kept so that it can be restored once the barcode sheet has replaced
        // it.
        PrintPageEvents pageEvent = (PrintPageEvents) writer.getPageEvent();
        if (parent.cbProcess.isSelected() && jobVo != null) {
            needNewPage = true;
            if (parent.cbPrintBarcode.getValue()) {
                // On the barcode path the sheet installs its own page event. The margins are then
                // reset using the base class's top margin, not this class's larger one, for the
                // pages that follow.
                new JobProcessSheetPrintGenerator(jobVo,false, parent.cbPrintBarcode.getValue()).print(writer, document,pageEvent);
                document.setMargins(getMarinLeft(),getMarinRight(), super.getMarinTop(), getMarinBottom());
            } else {
                new JobProcessSheetPrintGenerator(jobVo, false, parent.cbPrintBarcode.getValue()).print(writer, document);
            }
        }
        // The page break ends the barcode header's pages, and the writer's event is cleared before
        // the original is restored. iText's setPageEvent combines a new event with an existing
        // one, so setting null first makes the original the only event again.
        if (needNewPage && parent.cbPrintBarcode.getValue()) {
            document.newPage();
            writer.setPageEvent(null);
            writer.setPageEvent(pageEvent);
        }
        // A work instruction prints only if its key has a part number, and it starts a new page
        // only when an earlier section was printed.
        if (parent.cbWI.isSelected() && wiVo != null && wiVo.getPk().getPartNumber() != null) {
            if (needNewPage) {
                document.newPage();
            } else {
                needNewPage = true;
            }
            new WorkInstructionPrintGenerator(wiVo).print(writer, document);
        }
        // The pick list likewise starts a new page when the process sheet or the work instruction
        // came before it.
        if (parent.cbPickList.isSelected() && pickListVo != null) {
            if (needNewPage) {
                document.newPage();
            }
            new WorkOrderPickListPrintGenerator(pickListVo, true).print(writer, document);
        }
    }

    /**
     * 设置页面上边空白距离
     */
    @Override
    public int getMarinTop() {

        // Uses the same 150-plus margin as JobProcessSheetPrintGenerator, but only when that sheet
        // will print with its barcode header; otherwise it uses the base template's margin.
        if (parent.cbProcess.isSelected() && jobVo != null && parent.cbPrintBarcode.getValue()) {
            return 150 + PrintConstant.getPrintSizeDiff() * 5;
        } else {
            return super.getMarinTop();
        }
    }
}
