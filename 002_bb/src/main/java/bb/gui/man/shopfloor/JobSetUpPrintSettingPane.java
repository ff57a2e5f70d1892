/*
 * Lets the user choose what a job set-up printout holds. Three check boxes, all on at start,
 * select the process sheet, the work instruction and the pick list, and a yes/no box, off at
 * start, selects barcodes. Each control is registered as a print option under its own key. The row
 * given to the constructor is the print data and is handed on as a one-element array;
 * JobSetUpPrintGenerator is built with this pane.
 */
package bb.gui.man.shopfloor;

import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.wo.WorkOrderUtil;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Print options of a job set-up (a JobProcessSheetListResult or WorkOrderItemListResult): which of
 * the process sheet, the work instruction and the pick list are printed, and barcodes.
 */
public class JobSetUpPrintSettingPane extends PrintSettingPane implements PrintableDetailUI {

    JCheckBox cbProcess = new JCheckBox(WorkOrderUtil.getString("JobSetUpPrintSettingPane.Process"), true);

    JCheckBox cbWI = new JCheckBox(WorkOrderUtil.getString("JobSetUpPrintSettingPane.WI"), true);

    JCheckBox cbPickList = new JCheckBox(WorkOrderUtil.getString("JobSetUpPrintSettingPane.PickList"), true);

    YesNoComboBox cbPrintBarcode = new YesNoComboBox(false);

    public JobSetUpPrintSettingPane(Object row) {
        super(true);
        data = row;
        // The check boxes carry their own text, so an empty label fills the label slot before each
        // one and the components keep alternating between label and control.
        setLayout(new TableLayout(5, 0));
        add(new JLabel(""));
        add(cbProcess);
        add(new JLabel(""));
        add(cbWI);
        add(new JLabel(""));
        add(cbPickList);
        add(new JLabel(WorkOrderUtil.getString("JobSetUpPrintSettingPane.PrintBarcode")));
        add(cbPrintBarcode);
        addPrintOption("Process", cbProcess);
        addPrintOption("WI", cbWI);
        addPrintOption("PickList", cbPickList);
        addPrintOption("PrintBarcode", cbPrintBarcode);
    }

    protected String getID() {
        return "JOBSETUP";
    }

    /**
     * Only a null row stops the print; nothing inside the row is checked here.
     */
    public boolean checkInputAndGetData() throws Exception {
        return data != null;
    }

    public String getPrintDialogTitle() {
        return WorkOrderUtil.getString("JobSetUpPrintSettingPane.Title");
    }

    public TemplateGenerator getConcretGenerator() {
        return new JobSetUpPrintGenerator(this);
    }

    public PrintSettingPane getConcretSettingPane() {
        return this;
    }

    public Object[] getTemplatePrintData() {
        return new Object[] {data};
    }
}
