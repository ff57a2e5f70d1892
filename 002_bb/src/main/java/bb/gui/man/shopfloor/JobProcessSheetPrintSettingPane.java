package bb.gui.man.shopfloor;

import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.wo.WorkOrderUtil;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Print options of a job process sheet (a JobProcessSheetResult): barcodes of the work order item
 * and of the sequences, and whether the part drawing is fetched too.
 */
public class JobProcessSheetPrintSettingPane extends PrintSettingPane {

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
        add(new JLabel(""));
        add(cbDrawing);
        addPrintOption("PrintWOItemBarcode", cbPrintWOItemBarcode);
        addPrintOption("PrintSeqBarcode", cbPrintSeqBarcode);
        addPrintOption("Drawing", cbDrawing);
    }

    protected String getID() {
        return "JOBPROCESSSHEET";
    }

    public boolean checkInputAndGetData() throws Exception {
        return data != null;
    }

    public String getPrintDialogTitle() {
        return WorkOrderUtil.getString("JobProcessSheetPrintGenerator.Title");
    }
}
