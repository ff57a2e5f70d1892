/*
 * Shows which parts of a bill are short for a given build quantity, with a tree tab and a
 * leaf-list tab, and serves as a PrintableDetailUI for the shortage report. setVO loads a bill and
 * quantity into the header, the lookup fields and the tree. The lookup bar validates the typed
 * number and quantity, checks that the bill exists, and reloads through setVO. The leaf tab is
 * filled from the server the first time it is selected, tracked by the "leafInited" client
 * property on the tab pane; once set, setVO refreshes the list directly. getConcretSettingPane
 * creates and stores the settings pane that getConcretGenerator passes to
 * BomShortagePrintGenerator, so it must be called first.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.GeneralLookUpPane;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.Element;
import calralia.VisibleFilter;

public class BomShortageUI extends ClientUI implements PrintableDetailUI {

    private JPanel mainPane = new JPanel(new BorderLayout(0, 10));

    /**
     * Null until setVO runs; the lookup, the leaf fetch and printing all read it.
     */
    private BillOnHandWithPartInfoResult vo = null;

    private PartGeneralInfoPane generalPane = new PartGeneralInfoPane();

    private ButtonPane windowButtonPane = ButtonPaneFactory
            .createButtonPane("help,print|close");

    private JTextField txtBomNumber = new JTextField(10);

    private JTextField txtQty = new JTextField(10);

    /**
     * Routes the lookup pane's action to btnLookup_Action.
     */
    private GeneralLookUpPane lookupPane = new GeneralLookUpPane(
            new String[] { EngineeringUtil
                    .getString("BomOEMPrintGenerator.Bom"),
                    EngineeringUtil.getString("AddBomItemUI.Qty") },
            new JComponent[] { txtBomNumber, txtQty }) {
        protected void lookup() {
            btnLookup_Action();
        }
    };

    /**
     * The tree reads its quantity from txtQty, so editing that field feeds the displayed tree.
     */
    private BomWithInventoryTreeTable treeTable = 
        new BomWithInventoryTreeTable(this.txtQty,false,true);

    
    /**
     * Set by getConcretSettingPane; getConcretGenerator relies on it being assigned first.
     */
    BomShortagePrintSettingPane settingPane;
    
    JTabbedPane tab = new JTabbedPane();
    
    BomOnHandLeafTable listTable = 
        new BomOnHandLeafTable(BomOnHandLeafTable.getColumnDefination(),true);

    public BomShortageUI() {
        super();
        init();
        ClientUtil.setupWindow(this);
    }

    public void setVO(BomShortageUIData data) {
        vo = data.getVo();
        setTitle(EngineeringUtil.getString("BomShortageUI.PartsShortagefor")+" "
                +vo.getPartPk().getPartNumber());
        generalPane.setVO(vo);
        txtBomNumber.setText(vo.getBillPk().getBillNumber());
        txtQty.setText(data.getQty().toString());
        treeTable.setRoot(vo);
        
        // The leaf list is refreshed here only once the tab has been loaded; before that, the
        // change listener fetches it on first selection, so an unseen tab costs no server call.
        Object flag = tab.getClientProperty("leafInited");
        if(flag != null && ((Boolean)flag).booleanValue()) {
            try {
                Collection result = EngServerActionManager.getInstance().getBillItemOnHandUsageResults(vo.getBillPk());
                listTable.installTableData(result, data.getQty());
            } catch (ServerActionException e) {
                ClientUtil.showException(this, e);
            }
        }
    }

    private void init() {
        this.add(mainPane);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(generalPane, BorderLayout.NORTH);
        mainPane.add(tab, BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getLeftButtonPane().add(lookupPane);
        initTable(treeTable);
        tab.addTab(EngineeringUtil.getString("BomUI.TreeView"),
                new JScrollPane(treeTable));
        tab.addTab(EngineeringUtil.getString("BomUI.ListView"),
                new JScrollPane(listTable));
        
        // The listener loads only when this flag is explicitly false, so it must be set before any
        // tab change fires.
        tab.putClientProperty("leafInited", Boolean.valueOf(false));
        
        tab.addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent e) {
                // Index 1 is the leaf tab, going by the order the tabs are added above.
                if(tab.getSelectedIndex() == 1){
                    Object flag = tab.getClientProperty("leafInited");
                    if(flag != null && ((Boolean)flag).booleanValue() == false){
                        // queryFromServer fetches the leaf usage rows for the current bill, and
                        // actionPerformed installs the returned object into the list.
                        AbstractDetailThread thread = new AbstractDetailThread(BomShortageUI.this){
                            public Object queryFromServer() throws ServerActionException {
                                return EngServerActionManager.getInstance().getBillItemOnHandUsageResults(vo.getBillPk());
                            }
                            public void actionPerformed(Object o) throws Exception {
                            	// Commas are stripped before parsing, so "1,200" gives a quantity
                            	// of 1200.
                            	listTable.installTableData(o, new BigDecimal(txtQty.getText().replaceAll(",", "")));
                                // Marking the tab as loaded after the install means later
                                // selections skip the fetch, while setVO keeps the list current.
                                tab.putClientProperty("leafInited", Boolean.valueOf(true));
                            }
                        };
                        thread.execute();
                    }
                }
            }
        });
    }

    private void btnLookup_Action() {
        if (!ClientUtil
                .isDoubleDigit(
                        EngineeringUtil.getString("AddBomItemUI.Qty"),
                        txtQty, this)) {
            return;
        } else {
            BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
            // Zero or negative quantities become 1, so typing "0" looks up the bill for a build of
            // one.
            if(qty.compareTo(BigDecimal.ZERO) <=0)
                qty = BigDecimal.ONE;
            // An empty BOM field stops the lookup; the label passed for the message has its
            // trailing colon removed.
            if (ClientUtil.isNullString(StringUtil
                    .removeLastColon(EngineeringUtil.getString("BomOEMPrintGenerator.Bom")),
                    txtBomNumber, this)) {
                return;
            } else {
                // The number is upper-cased and combined with the current bill's type, so a bill
                // must already be loaded before the lookup is used.
                BillPK pk = new BillPK(txtBomNumber.getText().toUpperCase(),
                        vo.getBillPk().getBillType());
                // Checking existence first lets a bad number refocus and select the field for
                // retyping instead of reaching the fetch.
                if(!BomActionManager.isBomExistent(pk)){
                    EngineeringUtil.showBomNotExist(this,pk);
                    txtBomNumber.requestFocus();
                    txtBomNumber.selectAll();
                    return;
                }
                try {
                    BillOnHandWithPartInfoResult temp = EngServerActionManager.getInstance()
                            .getBillOnHandWithPartInfoResultByBillPk(pk, ClientContext.getLanguageCode(),"");
                    // Passes the clamped quantity, so the fields, tree and any loaded leaf list
                    // all reflect it.
                    setVO(new BomShortageUIData(temp,qty));
                } catch (ServerActionException e) {
                    ClientUtil.showException(this, e);
                    return;
                }
            }
        }
    }
    
    public TemplateGenerator getConcretGenerator() {
        return new BomShortagePrintGenerator(settingPane);
    }

    public PrintSettingPane getConcretSettingPane() {
        settingPane = new BomShortagePrintSettingPane(this);
        return settingPane;
    }
    
    /**
     * Installs the shortage filter on a tree; it is static so the print generator can apply the
     * same one. A row with no required quantity stays visible, and a required quantity of zero or
     * less hides it. Otherwise the row stays visible if on-hand, on-order or on-demand is missing.
     * When all three are present, available is on-hand plus on-order minus on-demand, and the row
     * hides when that covers the requirement. For example, on-hand 5, on-order 2 and on-demand 4
     * give 3 available: a required 3 is hidden and a required 4 is shown.
     */
    public static void initTable(BomWithInventoryTreeTable table){
        table.addVisibleFilter(new VisibleFilter(){

            public boolean isVisible(Element element) {
                BillItemOnHandWithPartInfoResult result = 
                    (BillItemOnHandWithPartInfoResult)element.getUserObject();
                if(result.getPartQuantity() == null)
                    return true;
                if(BigDecimal.ZERO.compareTo(result.getPartQuantity()) < 0){
                    if(result.getOnhand() != null && result.getOndemand() != null && result.getOnorder() != null){
                        if(result.getOnhand().add(result.getOnorder()).subtract(result.getOndemand())
                                .compareTo(result.getPartQuantity())>=0)
                            return false;
                        else
                            return true;
                    }else
                        return true;
                }else
                    return false;
            }
            
        });
    }
    
    /**
     * Pairs a bill with the build quantity that setVO loads; the one-argument constructor uses a
     * quantity of 1.
     */
    public static class BomShortageUIData {

        private BillOnHandWithPartInfoResult vo;

        private BigDecimal qty;

        public BomShortageUIData(BillOnHandWithPartInfoResult vo) {
            this(vo, BigDecimal.ONE);
        }

        public BomShortageUIData(BillOnHandWithPartInfoResult vo, BigDecimal qty) {
            this.vo = vo;
            this.qty = qty;
        }

        /**
         * @return the qty
         */
        public BigDecimal getQty() {
            return qty;
        }

        /**
         * @param qty
         *            the qty to set
         */
        public void setQty(BigDecimal qty) {
            this.qty = qty;
        }

        /**
         * @return the vo
         */
        public BillOnHandWithPartInfoResult getVo() {
            return vo;
        }

        /**
         * @param vo
         *            the vo to set
         */
        public void setVo(BillOnHandWithPartInfoResult vo) {
            this.vo = vo;
        }
    }

    /**
     * Template printing receives only the loaded bill, not the quantity.
     */
    public Object[] getTemplatePrintData() {
        return new Object[] { this.vo };
    }

    /**
     * @return the txtQty
     */
    public JTextField getTxtQty() {
        return txtQty;
    }

    /**
     * @return the vo
     */
    public BillOnHandWithPartInfoResult getBillOnHandVo() {
        return vo;
    }
}
