/*
 * Shows one bill of materials in a client window: a general-info pane on top, a tabbed area with a
 * tree view and a list view loaded on demand, and a button bar with copy, on-hand and shortage
 * actions. setVO takes a BomUIData wrapper and rebuilds both tabs from the BillWithPartInfoResult
 * it holds. retrieveVO fetches that result again from the server and returns a new wrapper. The
 * field vo is the state shared by every button handler and by the lookup, print and update
 * methods, and those handlers dereference it, so setVO or retrieveVO must have supplied data
 * before any button is used.
 */
package bb.app.lite2.eng.bom;

import bb.app.lite2.eng.part.PartActionManager;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.Constant;
import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.UpdateableUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;
import bb.gui.swing.PartNumberBrowsePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is responsible for show BOM detail information
 */
public class BomDetailUI extends ClientUI implements UpdateableUI, TemplatePrintableDetailUI {

    private BorderLayout borderLayout1 = new BorderLayout();

    private JPanel mainPane = new JPanel();

    // bom general info
    private PartGeneralInfoPane generalPane = new PartGeneralInfoPane(true);

    // window's button pane
    protected ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);

    // bom component display table
    private BomTTreeTable treeTable;

    // bom component display table
    private BomLeafTable listTable;

    private JPanel listPane = new JPanel();

    private BorderLayout listPaneLayout = new BorderLayout(5, 0);

    private JButton btnOnHand = new BB2UIButton();

    private JButton btnShortages = new BB2UIButton();

    private JButton btnSalesPartList = new BB2UIButton();

    private JButton btnBomCost = new BB2UIButton();

    private CopyButton btnCopy = new CopyButton();

    /**
     * Set by getConcretSettingPane and read by getConcretGenerator, so the setting pane must be
     * requested before the generator is built.
     */
    private BomPrintSettingPane settingPane;

    // current bom summary info
    private BillWithPartInfoResult vo = null;

    /**
     * Index 0 holds the tree view and index 1 the list view; the change listener relies on index 1
     * being the list tab and keeps its load flag in the client property leafInited.
     */
    protected JTabbedPane tab = new JTabbedPane();

    /**
     * init builds the layout and registers the button listeners before ClientUtil.setupWindow runs
     * on the finished window.
     */
    public BomDetailUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    /**
     * Null data leaves the window unchanged. Otherwise each call creates new tree and list tables
     * and replaces all tabs, so table references obtained earlier from getTreeTable or
     * getListTable no longer match what is on screen.
     */
    public void setVO(BomUIData data) {
        if (data == null)
            return;
        vo = data.getVo();

        treeTable = new BomTTreeTable();

        //update lookup text.
        windowButtonPane.getLookUpPane().setLookupText(vo.getBillPk().getBillNumber());

        setTitle("[" + vo.getPartPk().getPartNumber() + "," + vo.getPartPk().getPartType() + "] "
                + EngineeringUtil.getString("BomUI.BOM_Properties"));

        generalPane.setVO(vo);

        treeTable.setRoot(vo, false);
        // removeAll drops the tabs from any earlier call, so the two tabs added next always sit at
        // indices 0 and 1.
        tab.removeAll();
        tab.addTab(EngineeringUtil.getString("BomUI.TreeView"), new JScrollPane(treeTable));
        listTable = new BomLeafTable(BomLeafTable.getColumnDefination());
        tab.addTab(EngineeringUtil.getString("BomUI.ListView"), new JScrollPane(listTable));

        // here only when the user click the this dialog tab
        // then will go to server to load the data.
        boolean listenerAdded = tab.getClientProperty("leafInited") != null;
        // Whether the property already existed tells if the single change listener is registered,
        // so repeated setVO calls do not stack listeners; resetting it to false makes the new list
        // table load again the next time its tab is selected.
        tab.putClientProperty("leafInited", false);
        if (!listenerAdded)
        tab.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Only selecting the list tab triggers a load; the flag becomes true only after
                // data arrives, so selecting the tab again before then starts another query.
                if (tab.getSelectedIndex() == 1) {
                    Object flag = tab.getClientProperty("leafInited");
                    // A missing flag is skipped; false means the current list table has no data
                    // yet.
                    if (flag != null && !((Boolean) flag).booleanValue()) {
                        AbstractDetailThread thread = new AbstractDetailThread(BomDetailUI.this) {
                            @Override
                            public Object queryFromServer() throws ServerActionException {
                                // Reads the enclosing window's vo when the query runs, so it uses
                                // the bill from the latest setVO or retrieveVO.
                                return EngServerActionManager.getInstance().getBillItemUsageResults(BomDetailUI.this.vo.getBillPk());
                            }

                            @Override
                            public void actionPerformed(Object vo) throws Exception {
                                // Fills whichever list table is current when the result arrives,
                                // then sets the flag so later selections of the tab skip the
                                // server.
                                listTable.installTableData(vo);
                                tab.putClientProperty("leafInited", true);
                            }
                        };
                        thread.execute();
                    }
                }
            }
        });
    }

    private void init() {

        this.setLayout(borderLayout1);
        mainPane.setLayout(new BorderLayout(10, 10));
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        listPane.setLayout(listPaneLayout);
        // The horizontal gap of 2 replaces the 5 given when the layout was constructed.
        listPaneLayout.setHgap(2);

        this.add(mainPane, BorderLayout.CENTER);

        mainPane.add(generalPane, BorderLayout.NORTH);

        mainPane.add(listPane, BorderLayout.CENTER);

        listPane.add(tab, BorderLayout.CENTER);

        this.add(windowButtonPane, BorderLayout.SOUTH);

        btnOnHand.setText(EngineeringUtil.getString("BomUI.OnHand"));
        btnShortages.setText(EngineeringUtil.getString("BomUI.Shortages"));
        btnSalesPartList.setText(EngineeringUtil.getString("BomUI.Sales_Part_List"));

        windowButtonPane.getLeftButtonPane().add(btnCopy);
        windowButtonPane.getLeftButtonPane().add(btnOnHand);
        windowButtonPane.getLeftButtonPane().add(btnShortages);

        btnBomCost.setText(EngineeringUtil.getString("BomUI.BOMCOST"));

        // register button listener
        // when click on hand button, display a bom on hand dialog
        btnOnHand.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BomActionManager.showBomOnHand(BomDetailUI.this, vo.getBillPk());
            }
        });

        // when click on shortage button, display a bom shortage dialog
        btnShortages.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BomActionManager.showBomShortage(BomDetailUI.this, vo.getBillPk());
            }
        });

        btnBomCost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BomActionManager.showBOMbyCost(BomDetailUI.this, vo.getBillPk());
            }
        });

        btnCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                copy_action();
            }
        });
    }

    /**
     * Asks for a new BOM number, then requires that a part with this number and the current part
     * type exists and that no BOM with the same key exists yet. Only then does it copy the current
     * bill on the server and open an update tab for the copy. For example, copying to number N
     * needs part (N, current type) present and bill (N, current type) absent.
     */
    private void copy_action() {

        String bomNumber = CommonUI.getInputText(new PartNumberBrowsePane(), this,
                EngineeringUtil.getString("BomActionManager.NewBOMNumber"));

        // When ClientUtil.isNullObject reports no input, the method does nothing.
        if (!ClientUtil.isNullObject(bomNumber)) {
            // check the bom number
            PartPK pk = new PartPK(bomNumber, vo.getPartPk().getPartType());
            if (!PartActionManager.isPartExistent(pk)) {
                EngineeringUtil.showPartNotExist(this, pk);
                return;
            }
            BillPK billPk = new BillPK(bomNumber, vo.getPartPk().getPartType());
            if (BomActionManager.isBomExistent(billPk)) {
                CommonUI.showMessage(this, EngineeringUtil.getString("BomUI.BOMalreadyexist", bomNumber));
                return;
            }
            try {
                EngServerActionManager manager = EngServerActionManager.getInstance();
                // copyBill returns the key of the new bill, which is used to open its update UI as
                // a tab in the main window.
                BillPK newPk = manager.copyBill(vo.getBillPk(), billPk);
                AbstractMainUI.getInstance().showTab(BomActionManager.createUpdateUI(null, newPk));
            } catch (ServerActionException e1) {
                // Server failures are shown in a dialog instead of being thrown to the caller.
                ClientUtil.showException(this, e1);
            }
        }
    }

    /**
     * Builds a new setting pane on each call and keeps it, so that getConcretGenerator creates its
     * generator from this same pane.
     */
    public PrintSettingPane getConcretSettingPane() {
        settingPane = new BomPrintSettingPane(this);
        return settingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        return new BomPrintGenerator(settingPane);
    }

    /**
     * A null key reloads the bill currently shown; any other key must be a BillPK or the cast
     * fails. Only a non-null server result replaces vo and is wrapped in a new BomUIData. A null
     * result leaves vo unchanged and returns null.
     */
    @Override
    public Object retrieveVO(Object key) throws ServerActionException {

        BillPK pk = null;
        if (key == null) {
            pk = vo.getBillPk();
        } else {
            pk = (BillPK) key;
        }

        BillWithPartInfoResult tempvo = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk,
                ClientContext.getLanguageCode());

        // refresh from server successfully
        if (tempvo != null) {
            vo = tempvo;
            return new BomUIData(vo);
        }
        return null;
    }

    @Override
    public Object getLookUpPK(String text) {
        // Keeps the bill type of the bill on screen, so looked-up text is always paired with that
        // type.
        return new BillPK(text, vo.getBillPk().getBillType());
    }

    /**
     * Holder passed from retrieveVO to setVO; setVO reads only its vo and does nothing when the
     * holder itself is null.
     */
    public static class BomUIData {
        private BillWithPartInfoResult vo;

        public BomUIData(BillWithPartInfoResult vo) {
            this.vo = vo;
        }

        /**
         * @return Returns the vo.
         */
        public BillWithPartInfoResult getVo() {
            return vo;
        }

        /**
         * @param vo The vo to set.
         */
        public void setVo(BillWithPartInfoResult vo) {
            this.vo = vo;
        }
    }

    @Override
    public ClientUI getAddUI() {
        return AddUI.createAddDialog(new AddBomPane(), EngineeringUtil.getString("BomActionManager.AddNewBOM"));
    }

    @Override
    public ClientUI getUpdateUI() {
        // Passes this window as owner together with the key of the bill shown.
        return BomActionManager.createUpdateUI(this, vo.getBillPk());
    }

    @Override
    public Object[] getTemplatePrintData() {
        // Print data is a one-element array holding the current bill summary.
        return new Object[] { vo };
    }

    @Override
    public String getTemplatePrintType() {
        return Constant.PrintTemplateType.BOM;
    }

    /**
     * @return Returns the current bom summary info.
     */
    public BillWithPartInfoResult getVo() {
        return vo;
    }

    /**
     * @return Returns the treeTable.
     */
    public BomTTreeTable getTreeTable() {
        return treeTable;
    }

    /**
     * @return Returns the listTable.
     */
    public BomLeafTable getListTable() {
        return listTable;
    }
}
