package bb.gui.man.shopfloor;

import bb.common.JobProcessSheetResult;
import bb.common.WorkOrderItemListResult;
import bb.gui.ServerActionException;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.wo.WorkOrderUtil;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Print options of a job process sheet (a JobProcessSheetResult): barcodes of the work order item
 * and of the sequences, and whether the part drawing is fetched too.
 */
public class JobProcessSheetPrintSettingPane extends PrintSettingPane implements PrintableDetailUI {

    YesNoComboBox cbPrintWOItemBarcode = new YesNoComboBox(false);

    YesNoComboBox cbPrintSeqBarcode = new YesNoComboBox(false);

    JCheckBox cbDrawing = new JCheckBox(WorkOrderUtil.getString("JobProcessSheetPrintSettingPane.Drawing"));

    public JobProcessSheetPrintSettingPane(Object sheet) {
        super(true);
        data = sheet;
        setLayout(new TableLayout(5, 0));
        add(new JLabel(WorkOrderUtil.getString("JobProcessSheetPrintSettingPane.PrintWOItemBarcode")));
        add(cbPrintWOItemBarcode);
        add(new JLabel(WorkOrderUtil.getString("JobProcessSheetPrintSettingPane.PrintSeqBarcode")));
        add(cbPrintSeqBarcode);
        // The empty label keeps the drawing checkbox in the value column, in line with the two
        // combo boxes above it.
        add(new JLabel(""));
        add(cbDrawing);
        // The options are registered under these names. A generator that reads an option by name
        // must use the same name.
        addPrintOption("PrintWOItemBarcode", cbPrintWOItemBarcode);
        addPrintOption("PrintSeqBarcode", cbPrintSeqBarcode);
        addPrintOption("Drawing", cbDrawing);
    }

    protected String getID() {
        return "JOBPROCESSSHEET";
    }

    public boolean checkInputAndGetData() throws Exception {
        // Only the presence of a sheet is checked, because the options themselves cannot hold a
        // wrong value.
        return data != null;
    }

    public String getPrintDialogTitle() {
        return WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Title");
    }

    public TemplateGenerator getConcretGenerator() {
        return new JobProcessSheetPrintGenerator(this);
    }

    public PrintSettingPane getConcretSettingPane() {
        return this;
    }

    public Object[] getTemplatePrintData() {
        return new Object[] {data};
    }

    /**
     * The settings of the process sheet of a work order item: its part's sequences of set "01",
     * as JobSetUpPrintGenerator reads them for an item, under the item's order, quantity and date.
     */
    public static JobProcessSheetPrintSettingPane forItem(WorkOrderItemListResult item) throws ServerActionException {
        // A server failure is thrown to the caller before any pane is created.
        JobProcessSheetResult sheet = ManServerActionManager.getInstance().getJobProcessSheetResult(item.getPartPk(), false, "01");
        // The item's order, quantity, dates and comments replace those the fetched sheet came
        // with.
        sheet.setWoNumber(item.getWoItemPk().getWorkOrderNumber());
        sheet.setWoItemNumber(item.getWoItemPk().getWorkOrderItemNumber());
        sheet.setQty(item.getQty());
        sheet.setDueDate(item.getDueDate());
        sheet.setWoComments(item.getWoComments());
        sheet.setItemComments(item.getComments());
        return new JobProcessSheetPrintSettingPane(sheet);
    }
}
