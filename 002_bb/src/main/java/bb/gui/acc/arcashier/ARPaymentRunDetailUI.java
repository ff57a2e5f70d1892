/*
 * Shows one AR payment run read-only: its number, its creator, a table of its items, their summed
 * paid amount and an AP pane fed with the wire fee AP number. setVO fills every field from a run
 * object. retrieveVO and getLookUpPK let the detail framework reload the run by its number. The
 * print methods hand the current run to a setting pane and a generator.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.common.ARPaymentRunVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ARPaymentRunDetailUI extends ClientUI implements DetailUI, PrintableDetailUI {

    private ARPaymentRunVO vo = null;

    /**
     * The button bar spec string lists the bar's buttons.
     */
    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");

    JPanel mainPane = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel generalPane = new JPanel();

    JPanel tablePane = new JPanel();

    BorderLayout borderLayout2 = new BorderLayout();

    // -2.0 = preferred size, -1.0 = fill remaining space
    TableLayoutEx tableLayout = new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
            new double[] { TableLayoutEx.PREFERRED });

    JLabel jLabel1 = new JLabel();

    JTextField txtPaymentRunNumber = new DisplayTextField();

    JTextField txtMadeBy = new DisplayTextField();

    /**
     * The table's columns are defined by the XML resource on the classpath.
     */
    HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/ARPaymentRun.xml");

    JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Running sum of item paid amounts, rebuilt from zero on each setVO.
     */
    private BigDecimal total = BigDecimal.ZERO;

    private NumberDisplayTextField txtTotal = new NumberDisplayTextField(10);

    ARPaymentRunDetailUIAPPane apPane = new ARPaymentRunDetailUIAPPane();

    public ARPaymentRunDetailUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        mainPane.setLayout(borderLayout1);
        tablePane.setLayout(borderLayout2);
        generalPane.setLayout(tableLayout);
        jLabel1.setText(AccountingUtil.getString("ARPaymentRunDetailUI.ARPaymentRunnumber"));
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        this.add(mainPane, BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);

        mainPane.add(generalPane, BorderLayout.NORTH);
        generalPane.add(jLabel1, "0,0");
        generalPane.add(txtPaymentRunNumber, "1,0");
        generalPane.add(new JLabel(AccountingUtil.getString("APCheckRunDetailUI.MadeBy")), "2,0");
        generalPane.add(txtMadeBy, "3,0");
        mainPane.add(tablePane, BorderLayout.CENTER);
        mainPane.add(apPane, BorderLayout.SOUTH);
        tablePane.add(jScrollPane1, BorderLayout.CENTER);

        JPanel totalPane = new JPanel();
        FlowLayout flout = new FlowLayout(FlowLayout.RIGHT, 0, 0);
        totalPane.setLayout(flout);
        JLabel lb = new JLabel();
        lb.setText(AccountingUtil.getString("ARPaymentRunDetailUI.PaidTotal"));
        totalPane.add(lb);
        totalPane.add(txtTotal);
        tablePane.add(totalPane, BorderLayout.SOUTH);

        jScrollPane1.getViewport().add(table);
    }

    /**
     * A null run is ignored, so the window keeps showing whatever was set before.
     */
    public void setVO(ARPaymentRunVO vo) {
        if (vo != null) {
            this.vo = vo;
            setTitle(AccountingUtil.getString("ARPaymentRunDetailUI.ARPaymentRun") + " " + vo.getPaymentRunNumber() + " " + AccountingUtil.getString("ARPaymentRunDetailUI.Properties"));
            txtPaymentRunNumber.setText(vo.getPaymentRunNumber());
            txtMadeBy.setText(vo.getMadeBy());
            // Copies the run's transaction date onto every item before the table is filled, so
            // each row can show the date of the run.
            Iterator its = vo.getPaymentRunItems().iterator();
            while (its.hasNext()) {
                ARPaymentRunItemVO item = (ARPaymentRunItemVO) its.next();
                item.setTransactionDate(vo.getTransactionDate());
            }
            table.installTableData(vo.getPaymentRunItems());
            // The total restarts at zero so that calling setVO again does not add on top of the
            // old sum. For example, items paid 100.00 and 50.25 give 150.25.
            total = BigDecimal.ZERO;
            Iterator it = vo.getPaymentRunItems().iterator();
            while (it.hasNext()) {
                ARPaymentRunItemVO item = (ARPaymentRunItemVO) it.next();
                BigDecimal paid = item.getPaid();
                total = total.add(paid);
            }
            txtTotal.setText(total);
            // The AP pane receives only the wire fee AP number, not the whole run.
            apPane.setVO(vo.getWireFeeApNumber());
        }

    }

    /**
     * A null key reloads the run already shown, which needs setVO or an earlier retrieve to have
     * set vo first. Any other key is used through its string form.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        ARPaymentRunVO temp;
        if (key == null) {
            temp = AccountingServerActionManager.getInstance().getARPaymentRunByPk(vo.getPaymentRunNumber());
        } else {
            temp = AccountingServerActionManager.getInstance().getARPaymentRunByPk(key.toString());
        }
        // When the server finds nothing, the run already shown is kept and null is returned.
        if (temp != null) {
            vo = temp;
            return vo;
        } else {
            return null;
        }

    }

    /**
     * The typed text is itself the lookup key, because runs are fetched by their number.
     */
    public Object getLookUpPK(String text) {

        return text;
    }

    /**
     * Uses the printSettingPane field set by getConcretSettingPane, so that method must be called
     * first.
     */
    public TemplateGenerator getConcretGenerator() {
        return new MakeARWireCheckRunPrintGenarator(printSettingPane, false, true);
    }

    public PrintSettingPane getConcretSettingPane() {
        printSettingPane = new ARPaymentRunPrintSettingPane(this);
        return printSettingPane;
    }

    public Object[] getTemplatePrintData() {
        return new Object[] { vo };
    }

    ARPaymentRunPrintSettingPane printSettingPane = null;

    public ARPaymentRunVO getARPaymentRunVO() {
        return vo;
    }

}
