/*
 * Shows the total on-demand quantity of one part with its sales-order demand rows, and flags a
 * mismatch between the stored total and the summed demand lines. retrieveVO fetches a
 * BB2PartTotalOndemandDetailResult from the warehouse server and keeps it in info. setVO then
 * fills the header fields, swaps the sales-order table for a no-data label when there are no rows,
 * and decides whether the audit button appears. The audit button asks the server to audit the
 * current part and then clicks the refresh button. The print methods hand info to
 * PartOnDemandUIPrintGenerator, which also reads the on-screen table's sort order.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2Part;
import bb.common.BB2PartTotalOndemandDetailResult;
import bb.common.SalesOrderOnDemandResult;
import bb.common.WorkOrderOnDemandResult;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartOnDemandSalesOrderTable;
import bb.gui.print.DefaultPrintSettingPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.MRPButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class PartOnDemandDetailUI
    extends ClientUI
    implements DetailUI, PrintableDetailUI {

    /**
     * Last detail loaded or set. retrieveVO with a null key, getLookUpPK, the audit action and
     * printing all read the part from it, so they expect a detail to have been shown already.
     */
    BB2PartTotalOndemandDetailResult info = null;

    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    /**
     * Detail button pane without add and edit buttons. setVO fills its lookup pane, and the audit
     * action clicks its refresh button.
     */
    ButtonPane buttonPane =
        ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);
    BorderLayout mainPaneLayout = new BorderLayout();
    JTabbedPane tab = new JTabbedPane();
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    JPanel tablePane = new JPanel();
    /**
     * Header grid of three columns by three rows. Labels sit in column 0 and values from column 1
     * on; column 2 of the last row holds the audit button, which setVO removes or adds again.
     */
    JPanel generalPane =
        new JPanel(new TableLayoutEx(new double[] {
                                     -2, -1, -2}, new double[] {
                                     -2, -2, -2}, 5, 0));
    JLabel jLabel1 = new JLabel();
    DisplayTextField txtTotal = new DisplayTextField();
    JLabel jLabel2 = new JLabel();
    JTextAreaLabel txtDescription = new JTextAreaLabel();
    JLabel jLabel3 = new JLabel();
    PartPKPane txtPart = new PartPKPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Sales-order demand table on screen; the print generator copies its sort order so the
     * printout matches.
     */
    PartOnDemandSalesOrderTable soTable =
        new PartOnDemandSalesOrderTable(
            false);
    JScrollPane scroll = new JScrollPane();
    GridLayout gridLayout1 = new GridLayout();
    JLabel lbSOTableTitle = new JLabel();
    MRPButton btnMrp = new MRPButton();
    BB2UIButton btnAudit = new BB2UIButton(EngineeringUtil.getString(
        "PartOnOrderUI.Audit"), null);

    public PartOnDemandDetailUI() {
        init();
        this.setTitle(EngineeringUtil.getString("PartOnDemandUI.Title"));
        ClientUtil.setupWindow(this);
    }

    /**
     * Builds the layout once: the tab holds pane, with the header grid on top and tablePane below.
     * The audit button is placed here at first, and each setVO decides whether it stays.
     */
    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(mainPaneLayout);
        pane.setLayout(paneLayout);
        mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

        jLabel1.setText(EngineeringUtil.getString("PartOnDemandUI.Part"));
        jLabel2.setText(EngineeringUtil.getString("PartOnDemandUI.Total"));
        jLabel3.setToolTipText("");
        jLabel3.setText(EngineeringUtil.getString("PartOnDemandUI.Description"));
        pane.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
        tablePane.setLayout(gridLayout1);
        paneLayout.setVgap(5);
        jPanel2.setLayout(borderLayout1);
        gridLayout1.setColumns(1);
        // With two rows and one column but only the sales-order panel added, that panel fills the
        // upper half of tablePane.
        gridLayout1.setRows(2);
        gridLayout1.setVgap(5);
        txtTotal.setEditable(false);
        txtDescription.setEditable(false);
        lbSOTableTitle.setHorizontalAlignment(SwingConstants.LEFT);
        lbSOTableTitle.setText(EngineeringUtil.getString(
                           "PartOnDemandUI.SODemand"));

        this.add(mainPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);
        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(pane, EngineeringUtil.getString("PartOnDemandUI.General"));
        pane.add(tablePane, BorderLayout.CENTER);

        tablePane.add(jPanel2, null);
        jPanel2.add(scroll, BorderLayout.CENTER);
        jPanel2.add(lbSOTableTitle, BorderLayout.NORTH);
        scroll.getViewport().add(soTable, null);

        pane.add(generalPane, BorderLayout.NORTH);
        generalPane.add(jLabel1, "0,0");
        generalPane.add(txtPart, "1,0,2,0");
        generalPane.add(jLabel3, "0,1");
        generalPane.add(txtDescription, "1,1,2,1");
        generalPane.add(jLabel2, "0,2");
        generalPane.add(txtTotal, "1,2");
        generalPane.add(btnAudit, "2,2");
        btnAudit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Audits the on-demand total of the part in info through the warehouse server,
                // then clicks the button pane's refresh button. queryFromServer returns null since
                // there is nothing to display from the audit itself.
                new AbstractDetailThread(PartOnDemandDetailUI.this) {
                    @Override
                    public void actionPerformed(Object vo) throws Exception {
                        buttonPane.getRefreshButton().doClick();
                    }

                    @Override
                    public Object queryFromServer() throws ServerActionException {
                        WarehouseServerActionManager.getInstance().auditOnDemand(
                                info.getPart());
                        return null;
                    }
                }.execute();
            }
        });
    }

    @Override
    public Object retrieveVO(Object key) throws ServerActionException {
        BB2Part pk = null;
        // A null key reloads the part already held in info; any other key must be a BB2Part.
        if (key == null) {
            pk = info.getPart();
        } else {
            pk = (BB2Part) key;
        }

        BB2PartTotalOndemandDetailResult tempvo =
            WarehouseServerActionManager.
            getInstance().getTotalOndemandDetail(pk);
        // When the server returns null, info keeps the previous detail and null is returned.
        if (tempvo != null) {
            info = tempvo;
            return info;
        }
        return null;
    }

    /**
     * Builds a part key from the typed part number, borrowing the part type and the getPartFrom
     * value of the part in info.
     */
    @Override
    public Object getLookUpPK(String text) {
        return new BB2Part(text,
                           info.getPart().getPartPk().getPartType(),
                           info.getPart().getPartFrom());
    }

    public void setVO(BB2PartTotalOndemandDetailResult info) {
        // A null detail leaves both the screen and info unchanged.
        if (info == null) {
            return;
        }
        this.info = info;
        buttonPane.getLookUpPane().setLookupText(info.getPart().getPartPk().
                                                 getPartNumber());

        String partNumber = info.getPart().getPartPk().getPartNumber();
        this.setTitle(EngineeringUtil.getString(
            "PartOnDemandUI.PartOnDemandTitle", partNumber));

        txtDescription.setText(info.getDescription());
        txtPart.setBB2Part(info.getPart());
        boolean hasSO = true;
        // Without rows, the else branch clears tablePane's layout manager and shows a bold no-data
        // label in place of the table panel.
        if (info.getSoDetails() != null && info.getSoDetails().size() != 0) {
            // A no-data label of an earlier part gives way to the table again.
            tablePane.removeAll();
            tablePane.setLayout(gridLayout1);
            tablePane.add(jPanel2, null);
            tablePane.revalidate();
            soTable.installTableData(info.getSoDetails());
        } else {
            hasSO = false;
            tablePane.removeAll();
            tablePane.setLayout(null);
            JLabel lb = new JLabel(GeneralUtil.getString("HyperTable.NoData"),SwingConstants.CENTER);
            ClientUtil.setBoldFont(lb);
            tablePane.add(lb);
        }

        txtTotal.setText(info.getTotalOndemand());
        btnMrp.setBB2Part(info.getPart());
        // Sums quantity on demand over the work-order and sales-order lines; a null list adds
        // nothing. Example: work orders of 2 and 3 plus a sales order of 5 give 10.
        BigDecimal total = BigDecimal.ZERO;

        if (info.getWoDetails() != null) {
            for (Object o : info.getWoDetails()) {
                WorkOrderOnDemandResult item = (WorkOrderOnDemandResult) o;
                total = total.add(item.getQuantityOnDemand());
            }
        }
        if (info.getSoDetails() != null) {
            for (Object o : info.getSoDetails()) {
                SalesOrderOnDemandResult item = (SalesOrderOnDemandResult) o;
                total = total.add(item.getQuantityOnDemand());
            }
        }

        // Show the audit button only when the detail sum differs from the stored total
        generalPane.remove(txtTotal);
        // Both components are taken out first so each is added back once with the span chosen
        // below.
        generalPane.remove(btnAudit);
        // compareTo ignores scale, so 10 and 10.00 count as equal. If the stored total is also 10,
        // the total field spans columns 1 to 2 and no audit button shows. If it is 12, the field
        // shrinks to column 1, gets the warning background, and the audit button takes column 2.
        if (total.compareTo(info.getTotalOndemand()) == 0) {
            generalPane.add(txtTotal, "1,2,2,2");
        } else {
            generalPane.add(txtTotal, "1,2");
            txtTotal.setBackground(ColorStore.BACKGROUND_WARNING_FIELD);
            generalPane.add(btnAudit, "2,2");
        }
    }

    @Override
    public TemplateGenerator getConcretGenerator() {
        // Each print builds a new generator, which captures info as it is at that moment.
        return new PartOnDemandUIPrintGenerator(this);
    }

    @Override
    public PrintSettingPane getConcretSettingPane() {
        return new DefaultPrintSettingPane(this);
    }

    /**
     * The print data is the single current detail.
     */
    @Override
    public Object[] getTemplatePrintData() {
        return new Object[] {info};
    }
}
