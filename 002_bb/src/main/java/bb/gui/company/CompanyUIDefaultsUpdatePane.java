/*
 * Builds a Swing form of company-wide defaults, arranged as titled sections (purchasing, work
 * order, manufacturing, warehouse, quality, accounting, time card) stacked top to bottom. The
 * constructor places every widget and adds listeners that show, hide, enable or clear dependent
 * controls when the user clicks. setVO then copies a CompanyVO into those widgets and applies the
 * same dependency rules itself, because a programmatic setSelected does not fire ActionListeners.
 * Two parts reach the server: the constructor asks for accounting settings to decide whether one
 * accounting row appears, and setVO ends by counting on-hand rows to decide whether the warehouse
 * split character may still change. Nothing here reads the widget values back into a CompanyVO.
 */
package bb.gui.company;

import bb.common.AccountingSettingsVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PartUnitComboBox;
import bb.gui.base.VendorQualityStatusComboBox;
import bb.gui.base.WorkOrderControlByComboBox;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ExchangeRateTypeComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.WorkCalendarPick;
import bb.gui.ware.warehouse.brwhs.WarehouseHomepageAllWarehousePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import calralia.swing.LabelValueLayout;

/**
 * Widgets are fields so that the constructor, the listeners and setVO all work on the same
 * instances.
 */
public class CompanyUIDefaultsUpdatePane extends JPanel
{
    
    //Purchasing
    JCheckBox cbReceivingPOWithZeroCost = new JCheckBox();
    JCheckBox cbIncludePoTax = new JCheckBox();
    JCheckBox cbUsePOOfNARelating  = new JCheckBox();
    /**
     * Despite the txt prefix this is a combo box, loaded with setSelectedItem from the company's
     * tool unit.
     */
    PartUnitComboBox txtToolUnit = new PartUnitComboBox();
    /**
     * Shows 3 from the constructor until setVO replaces it with the company's work-instruction
     * sequence length.
     */
    JTextField txtWiSeq = new JTextField();
    JCheckBox cbEnableResetAvgHrs = new JCheckBox();
    JCheckBox cbShowAvgCostGrouth = new JCheckBox();

    //Warehouse
    JCheckBox cbUseBranchWarehouse = new JCheckBox();
    JCheckBox cbSeparateCostBetweenBranchWarehouse = new JCheckBox();
    JCheckBox cbWarningWhenTwoPartInOneLocation = new JCheckBox();
    JCheckBox cbDeleteZeroLocation  =new JCheckBox();
    JTextField txtPFPackType = new JTextField();
    JDatePicker txtLastInventory = new JDatePicker();
    
    //Quality
    VendorQualityStatusComboBox txtAddressIdDefaultQaStatus = new VendorQualityStatusComboBox();

    /**
     * Checked only when the stored value equals "Y" ignoring case, so "y" checks it, while "N",
     * null or any other text leaves it clear.
     */
    JCheckBox cbUpcaseWorkInstructionSeq = new JCheckBox();
    
    //wo detail
    WorkCalendarPick txtTimePeriod = new WorkCalendarPick();
   
    JLabel lbWOCostControl = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOCostControl"));
    /**
     * Controls whether txtStartCost and txtOverPercent are enabled, through setWOCostControl,
     * which runs both on a click and at the end of setVO.
     */
    JCheckBox cbWOCostControl = new JCheckBox();
    JLabel lbStartCost = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartCost"));
    NumberTextField txtStartCost = new NumberTextField();
    JLabel lbOverPercent = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.OverPercent"));
    NumberTextField txtOverPercent = new NumberTextField();
    /**
     * Holds txtOverPercent in the centre and a "%" label to its east, so the pair fills the single
     * value cell at column 1, row 3.
     */
    JPanel overPercentPane = new JPanel(new BorderLayout());
    
    JLabel lbControlBy = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ControlBy"));
    WorkOrderControlByComboBox cbControlBy = new WorkOrderControlByComboBox();
    JCheckBox cbApproveSubWO = new JCheckBox();
    JCheckBox cbReceiveNeedIr  = new JCheckBox();
    /**
     * Placed in the layout only when isSeparateCVAddress is true, yet setVO sets it in every case,
     * so it keeps a value even when not shown.
     */
    JCheckBox cbNeedPassForIssuingWO   = new JCheckBox();
    
    
    /**
     * First level of a two-level chain: the use-tax-by-default row shows only while this is
     * checked, and the VCP list-price and SO-tax rows only while this and cbUseTaxbyDefault are
     * both checked.
     */
    JCheckBox cbUseTaxCostforPO = new JCheckBox();
    JCheckBox cbUseTaxbyDefault  = new JCheckBox();
    JLabel lbUseTaxbyDefault = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxbyDefault"));

    /**
     * Visible only while branch warehouses are in use, both after a click on cbUseBranchWarehouse
     * and after setVO.
     */
    BrowserButton btnSetupBranchWarehouse = new BrowserButton();
    
    JCheckBox txtMakeGLWhenIssuingWO  = new JCheckBox();
    /**
     * Added to the accounting section only when inventory valuation is "STANDARD", but setVO loads
     * it in every case.
     */
    JCheckBox txtMakeGLWhenIssuingPO  = new JCheckBox();
    JCheckBox txtAllowEmptyGL  = new JCheckBox();
    /**
     * Picks are limited to department and vendor address types.
     */
    AddressBrowserPickPane txtDefaultWOVendorId = new AddressBrowserPickPane(new String[]{Constant.CVAddressType.DEPARTMENT,Constant.CVAddressType.VENDOR});
    ExchangeRateTypeComboBox txtExchangeRate = new ExchangeRateTypeComboBox(new String[]{"INDIRECTEXCHANGERATE", "DIRECTEXCHANGERATE"});
    /**
     * While cleared, both storage radio buttons are disabled; setVO also forces txtAPRStorage to
     * be the selected one in that case.
     */
    JCheckBox isEnabledAPorPA = new JCheckBox();
    /**
     * txtAPRStorage and txtValuationStorage share one ButtonGroup in the constructor, so selecting
     * one clears the other.
     */
    JRadioButton txtAPRStorage = new JRadioButton();
    JRadioButton txtValuationStorage = new JRadioButton();
    
    PAOffsetTypeComboBox cbPAOffsetType  = new PAOffsetTypeComboBox();
    
    JCheckBox txtUnbilled  = new JCheckBox();

    /**
     * Picks are limited to department addresses.
     */
    AddressBrowserPickPane txtRemitAddress  = new AddressBrowserPickPane(Constant.CVAddressType.DEPARTMENT);
    JCheckBox cbNeedPickerForIssuingWO = new JCheckBox();
    JCheckBox cbUseRecoilConsumable         = new JCheckBox();
    JCheckBox cbAllowNegativeCreditOrDebit = new JCheckBox();

    //initial with these value
    JComboBox cbWarehouseLocationSplitChar = new JComboBox(new String[]{"-","_","@"});
    JLabel lbWarehouseLocationSplitChar = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WarehouseLocationSplitChar"));

    JCheckBox cbUseOperationScrap           = new JCheckBox();
    JCheckBox cbUseMutilQtyforAppling       = new JCheckBox();
    JCheckBox cbOneGLForBatchPayment       = new JCheckBox();
    JCheckBox cbEnableTracking = new JCheckBox();
    JCheckBox cbNcCodeOnlyOneLetterOrTwoNumber  = new JCheckBox();
    private JLabel lbUsePriceWithTaxAsListPriceInVCP = new JLabel(CompanySettingsUtil.getString("CompanyUI.UsePriceWithTaxAsListPriceInVCP"));
    JCheckBox txtUsePriceWithTaxAsListPriceInVCP = new JCheckBox();
    JLabel lbIncludeSoTax = new JLabel(CompanySettingsUtil.getString("CompanyUI.IncludeSoTax"));
    JCheckBox txtIncludeSoTax = new JCheckBox();
    /**
     * Items are keys, not display text: the renderer prefixes "CompanyUI." and looks the result
     * up, so "ComeFromShipToAddress" shows the text for "CompanyUI.ComeFromShipToAddress" while
     * the selected item stays the key that setVO matches against getTaxRateFrom.
     */
    JComboBox txtTaxRateFromCustomerShipto = new JComboBox(new String[]{"ComeFromCustomerAddress","ComeFromShipToAddress"}){
        @Override
        public ListCellRenderer getRenderer() {
            return new DefaultListCellRenderer()
            {
               @Override
               public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
               {
                     // The superclass call sets colours, selection state and a default text first;
                     // only the text is then replaced, and a null value keeps what the superclass
                     // set.
                     super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                     if(value!=null)
                     {
                         String text = value.toString();
                         text ="CompanyUI."+text ;
                         setText(CompanySettingsUtil.getString(text));
                     }
                     return this; 
               }
          
            };
        }
    };
    /**
     * Items are the raw values setVO selects, such as "always Debit"; only their display text is
     * translated, through GeneralUtil rather than CompanySettingsUtil.
     */
    JComboBox cbDirectionExchProfitLossAccount = new JComboBox(new String[]{"always Debit","Debit and Credit"}){
        @Override
        public ListCellRenderer getRenderer() {
            return new DefaultListCellRenderer()
            {
               @Override
               public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
               {
                     super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                     if(value!=null)
                     {
                         // Upper-cases and strips every space before prefixing, so "always Debit"
                         // becomes key "DirectionExchProfitLoss.ALWAYSDEBIT" and "Debit and
                         // Credit" becomes "DirectionExchProfitLoss.DEBITANDCREDIT".
                         String text = value.toString().toUpperCase().replace(" ", "");
                         text ="DirectionExchProfitLoss."+text ;
                         setText(GeneralUtil.getString(text));
                     }
                     return this; 
               }
          
            };
        }
    };

    
    /**
     * Governs calculateJobEqually: clearing it clears, disables and hides that box and its label,
     * and checking it enables and shows them again.
     */
    JCheckBox cbEmpMultiJobAllowed = new JCheckBox();
    JCheckBox calculateJobEqually = new JCheckBox();
    JLabel lbcalculateJobEqually = new JLabel(CompanySettingsUtil.getString("CompanyUI.CalculateJobEqually"));
    /**
     * Loaded from the extended property "useSpecificForWC" rather than a dedicated getter.
     */
    JCheckBox cbUseSpecific = new JCheckBox();
    JCheckBox cbSplitLoginRecord = new JCheckBox();
    

    /**
     * Each add(pane) appends one titled section under the previous one through VerticalLayout, so
     * the order of the blocks below is the order on screen. Construction makes one server call for
     * accounting settings, and a failure there only drops one row.
     */
    public CompanyUIDefaultsUpdatePane()
    {
        // Ten pixels of empty border on every side.
        setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        setLayout(new VerticalLayout());

        //Purchasing (-2.0 = preferred size, -1.0 = fill)
        TableLayoutEx layout0_2 = new TableLayoutEx(
        new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
        new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
        10, 1);
        // Two columns (label at preferred width, control filling the rest) and ten rows
        // alternating preferred and fill; rows 0 to 5 are used below, addressed as "column,row".
        JPanel pane = new JPanel(layout0_2);
        pane.setBorder(ClientUtil.createTitleBorder(CompanySettingsUtil.getString( "CompanyUIGeneralPane.Purchasing"))); 
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ReceivingPOWithZeroCost")), "0,0");
        pane.add(cbReceivingPOWithZeroCost, "1,0");
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.IncludePoTax")), "0,1");
        pane.add(cbIncludePoTax, "1,1");

        // "0,2,1,2" spans column 0 through column 1 on row 2, so the note takes the full width
        // under the tax checkbox.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.IncludePoTaxNote")), "0,2,1,2");
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UsePOOfNARelating")), "0,3");
        pane.add(cbUsePOOfNARelating, "1,3");
        
        // The label sits at column 0 of row 4, and the matching control cell is withTaxPane rather
        // than a single checkbox.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxCostforPO")), "0,4");

        // Seven columns, alternating fill and preferred, hold checkbox, label, checkbox, label,
        // checkbox, label, checkbox in columns 0 to 6 of one row.
        TableLayoutEx layout5 =  new TableLayoutEx(
        new double[]{TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
        new double[]{TableLayoutEx.FILL},
        5, 1);
        
        JPanel withTaxPane = new JPanel(layout5);
        withTaxPane.add(cbUseTaxCostforPO, "0,0");
        withTaxPane.add(lbUseTaxbyDefault, "1,0");
        withTaxPane.add(cbUseTaxbyDefault, "2,0");
        withTaxPane.add(this.lbUsePriceWithTaxAsListPriceInVCP, "3,0");
        withTaxPane.add(this.txtUsePriceWithTaxAsListPriceInVCP, "4,0");
        withTaxPane.add(this.lbIncludeSoTax, "5,0");
        withTaxPane.add(this.txtIncludeSoTax, "6,0");
        pane.add(withTaxPane, "1,4");
        
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowAvgCostGrouth")), "0,5");
        pane.add(cbShowAvgCostGrouth, "1,5");
        // Visibility is not set in the constructor, so all these rows start visible until setVO
        // runs or the user clicks.
        cbUseTaxCostforPO.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                cbUseTaxbyDefault.setVisible(cbUseTaxCostforPO.isSelected());
                lbUseTaxbyDefault.setVisible(cbUseTaxCostforPO.isSelected());
                // Both boxes are tested because cbUseTaxbyDefault keeps its selection while
                // hidden; clearing cbUseTaxCostforPO with cbUseTaxbyDefault still checked must
                // still hide the last four components.
                lbUsePriceWithTaxAsListPriceInVCP.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                txtUsePriceWithTaxAsListPriceInVCP.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                lbIncludeSoTax.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                txtIncludeSoTax.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
            }
        });
        // Touches only the second-level rows; cbUseTaxbyDefault's own visibility depends on
        // cbUseTaxCostforPO alone.
        cbUseTaxbyDefault.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                lbUsePriceWithTaxAsListPriceInVCP.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                txtUsePriceWithTaxAsListPriceInVCP.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                lbIncludeSoTax.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
                txtIncludeSoTax.setVisible(cbUseTaxCostforPO.isSelected() && cbUseTaxbyDefault.isSelected());
            }
        });
        add(pane);

        //Work Order details
        TableLayoutEx layout1 = new TableLayoutEx(
        new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
        new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL,TableLayoutEx.PREFERRED, TableLayoutEx.FILL,TableLayoutEx.PREFERRED, TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED},
        10, 1);
        // Sixteen rows are declared; rows 0 to 13 are filled below, and row 9 stays empty when the
        // separate-address check fails.
        pane = new JPanel(layout1);
        pane.setBorder(ClientUtil.createTitleBorder(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WorkOrder")));
        
        pane.add(lbWOCostControl, "0,0");
        pane.add(cbWOCostControl, "1,0");
        pane.add(lbStartCost, "0,1");
        pane.add(txtStartCost, "1,1");
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsUpdatePane.initCostDescription")), "0,2,1,2");
        pane.add(lbOverPercent, "0,3");
        // With no constraint the field goes to BorderLayout's centre, so it stretches while the
        // "%" label keeps its preferred width.
        overPercentPane.add(txtOverPercent);
        overPercentPane.add(new JLabel("%"),BorderLayout.EAST);
        pane.add(overPercentPane, "1,3");
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsUpdatePane.percentDescription")), "0,4,1,4");
        pane.add(lbControlBy, "0,5");
        pane.add(cbControlBy, "1,5");
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.TimePeriod")), "0,6");
        pane.add(txtTimePeriod, "1,6");
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AutoApproveSubWO")), "0,7");
        pane.add(cbApproveSubWO, "1,7");
        
        
        JLabel lbDefaultWOVendorId = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsUpdatePane.DefaultWOVendorID"));
        pane.add(lbDefaultWOVendorId, "0,8");
        pane.add(txtDefaultWOVendorId, "1,8");
        
        //separate CV address check
        if (CompanySettingsUtil.isSeparateCVAddress(this))
        {
            // Row 9 is filled only in this branch.
            pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.NeedPass")), "0,9");
            pane.add(cbNeedPassForIssuingWO , "1,9");
        }

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOpickerisnotnullwhenship")), "0,10");
        pane.add(cbNeedPickerForIssuingWO, "1,10");

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseRecoilingConsumable")), "0,11");
        pane.add(cbUseRecoilConsumable , "1,11");

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseOperationScrap")), "0,12");
        pane.add(cbUseOperationScrap , "1,12");

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseMutilQtyforAppling")), "0,13");
        pane.add(cbUseMutilQtyforAppling , "1,13");
        
        add(pane);


        //Manufacturing
        pane = createPane(CompanySettingsUtil.getString( "CompanyUIDefaultsPane.Manufacturing")); 
        // Sections from createPane carry no cell coordinates; each label is added immediately
        // before its control, and that order decides where each lands.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.UpcaseWorkInstructionSeq")), null);
        pane.add(cbUpcaseWorkInstructionSeq, null);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ToolUnit")), null);
        pane.add(txtToolUnit, null);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WISeqLength")), null);
        // A starting value that setVO overwrites with the company's own length.
        txtWiSeq.setText(ClientUtil.getNumberString(3));
        pane.add(txtWiSeq);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.enableResetAvgHrs")));
        pane.add(cbEnableResetAvgHrs);

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseSpecificForWC")));
        pane.add(cbUseSpecific);
        add(pane);
        
        //Warehouse
        pane = createPane(CompanySettingsUtil.getString( "CompanyUIDefaultsPane.Warehouse")); 
        // The control paired with this label is the whole branchWarehousePane added below, not a
        // single checkbox.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIGeneralPane.UsingBranchWarehouse")));
        
        // Four columns on one row: the branch checkbox, the setup button, the split-character
        // label and the split-character combo, which takes the remaining width.
        JPanel branchWarehousePane  = new JPanel(new TableLayoutEx( 
            new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.FILL},
            new double[]{TableLayoutEx.PREFERRED},
            5, 5));
        branchWarehousePane.add(cbUseBranchWarehouse,"0,0");
        branchWarehousePane.add(btnSetupBranchWarehouse,"1,0");
        branchWarehousePane.add(lbWarehouseLocationSplitChar,"2,0");
        branchWarehousePane.add(cbWarehouseLocationSplitChar,"3,0");
        
        btnSetupBranchWarehouse.setText(CompanySettingsUtil.getString("CompanyUIDefaultsPane.SetupBranchWarehouse"));
        // doClick fires the new pane's search button as if it were pressed.
        btnSetupBranchWarehouse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WarehouseHomepageAllWarehousePane wp=new WarehouseHomepageAllWarehousePane();
                wp.getSearchButton().doClick();
            }
        });
        // First of two listeners on cbUseBranchWarehouse, and both run on each click: this one
        // shows or hides the split character, and the one added after the time-card section
        // handles separate cost and the setup button.
        cbUseBranchWarehouse.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                lbWarehouseLocationSplitChar.setVisible(cbUseBranchWarehouse.isSelected());
                cbWarehouseLocationSplitChar.setVisible(cbUseBranchWarehouse.isSelected());
            }
        });
        pane.add(branchWarehousePane);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIGeneralPane.SeparateCostBetweenBranchWarehouse")));
        pane.add(cbSeparateCostBetweenBranchWarehouse);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.WarningWhenTwoPartInOneLocation")));
        pane.add(cbWarningWhenTwoPartInOneLocation);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DeleteZeroLocation")));
        pane.add(cbDeleteZeroLocation);



        // A null constraint, here as in the manufacturing section, is paired with the same
        // label-then-control order.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.LastInventory")), null);
        pane.add(txtLastInventory, null);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PFPackingType")));
        pane.add(txtPFPackType);
        add(pane);
        
        //Quality
        pane = createPane(CompanySettingsUtil.getString( "CompanyUIDefaultsPane.Quality")); 
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.AddressIdDefaultQaStatus")));
        pane.add(txtAddressIdDefaultQaStatus);

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ReceiveNeedIR")));
        pane.add(cbReceiveNeedIr);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.EnableTracking")));
        pane.add(cbEnableTracking);
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.NCCodeCanOnlyBeOneLetterOrTwoNumber")));
        pane.add(cbNcCodeOnlyOneLetterOrTwoNumber);
        add(pane);


        //Accounting
        pane = createPane(CompanySettingsUtil.getString( "CompanyUIDefaultsPane.Accounting")); 
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.MakeGLWhenReceiveWO")));
        pane.add(txtMakeGLWhenIssuingWO);
        
        // Only a valuation of exactly "STANDARD" adds the PO GL row; any other value leaves it
        // out, and a ServerActionException is printed while construction goes on without that row.
        try
         {
            AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
            if("STANDARD".equals(vo.getInventoryValuation())){
                pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.MakeGLWhenReceivePO")));
                pane.add(txtMakeGLWhenIssuingPO);
            }
         }
         catch (ServerActionException e) 
         {
           e.printStackTrace();
         }
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.AllowEmptyGL")));
        pane.add(txtAllowEmptyGL);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ExchangeRate")));
        pane.add(txtExchangeRate);
        // Six columns on one row: isEnabledAPorPA at 0, APR label and radio at 1 and 2, valuation
        // label and radio at 3 and 4.
        JPanel pane1= new JPanel(new TableLayoutEx( 
                new double[]{TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED},
                new double[]{TableLayoutEx.PREFERRED},
                5, 0));
        // This label's control is pane1, added to the section after the radio buttons are placed.
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.EnableAPRorPA")));
        pane1.add(this.isEnabledAPorPA, "0,0");
        
        // Makes the two storage radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(txtAPRStorage);
        group.add(txtValuationStorage);
        pane1.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.APRStorageLabel")),"1,0");
        pane1.add(txtAPRStorage,"2,0");
        pane1.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ValuationStorageLabel")), "3,0");
        pane1.add(txtValuationStorage,"4,0");
        pane.add(pane1);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseUnbilled")));
        pane.add(txtUnbilled);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.RemitAddressID")));
        pane.add(txtRemitAddress); 

        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AllowNegativeCreditOrDebit")));
        pane.add(cbAllowNegativeCreditOrDebit);
        // Shown only for China accounts, though setVO sets cbOneGLForBatchPayment in every case.
        if(CompanySettingsUtil.isChinaAccount()){
            pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.OneGLForBatchPayment")));
            pane.add(cbOneGLForBatchPayment);
        }
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DirectionExchProfitLossAccount")));
        pane.add(cbDirectionExchProfitLossAccount);
        
        pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.TaxRateFromCustomerOrShipTo")));
        pane.add(txtTaxRateFromCustomerShipto);
        add(pane);
        
        
        // Built as a table layout of four columns and three rows rather than with createPane; rows
        // 0 and 1 are used, with calculateJobEqually beside cbEmpMultiJobAllowed.
        JPanel TimeCardPane = new JPanel(new TableLayoutEx( 
                new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
                new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED},
                5, 5));
        TimeCardPane.setBorder(ClientUtil.createTitleBorder(CompanySettingsUtil.getString( "CompanyUIDefaultsPane.TimeCard"))); 
        TimeCardPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.EmpMultiJobAllowed")),"0,0");
        TimeCardPane.add(cbEmpMultiJobAllowed,"1,0");
        // Unchecking also clears calculateJobEqually, so checking again brings the box back
        // enabled but unticked; its earlier selection is lost.
        cbEmpMultiJobAllowed.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) 
			{
	            if(!cbEmpMultiJobAllowed.isSelected())
				{
	            	calculateJobEqually.setSelected(false);
	            	calculateJobEqually.setEnabled(false);
	            	calculateJobEqually.setVisible(false);
	            	lbcalculateJobEqually.setVisible(false);
				}
				else
				{
					calculateJobEqually.setEnabled(true);
					calculateJobEqually.setVisible(true);
	            	lbcalculateJobEqually.setVisible(true);
				}
			}
        });
        TimeCardPane.add(lbcalculateJobEqually,"2,0");
        TimeCardPane.add(calculateJobEqually,"3,0");
        TimeCardPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SplitLoginRecord")),"0,1");
        TimeCardPane.add(cbSplitLoginRecord,"1,1");

        add(TimeCardPane);
        // Both number fields take the border of a new JTextField, so they draw with the standard
        // text-field border of the current look and feel.
        txtStartCost.setBorder((new JTextField()).getBorder());
        txtOverPercent.setBorder((new JTextField()).getBorder());

        cbWOCostControl.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e) {
		    	setWOCostControl();
		    }
		});
        //add listener----when cbUseBranchWarehouse is not selected,cbSeparateCostBetweenBranchWarehouse is not selected too
        cbUseBranchWarehouse.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) 
            {
                if(!cbUseBranchWarehouse.isSelected())
                {
                    // Clearing also removes any separate-cost selection; checking again re-enables
                    // it without restoring the earlier value.
                    cbSeparateCostBetweenBranchWarehouse.setSelected(false);
                    cbSeparateCostBetweenBranchWarehouse.setEnabled(false);
                    btnSetupBranchWarehouse.setVisible(false);
                    
                }
                else
                {
                    cbSeparateCostBetweenBranchWarehouse.setEnabled(true);
                    btnSetupBranchWarehouse.setVisible(true);
                }
            }

        });

        // Only enables or disables the two storage radio buttons; which one is selected never
        // changes here.
        this.isEnabledAPorPA.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                if(isEnabledAPorPA.isSelected())
                {
                    txtAPRStorage.setEnabled(true);
                    txtValuationStorage.setEnabled(true);
                }
                else
                {
                    txtAPRStorage.setEnabled(false);
                    txtValuationStorage.setEnabled(false);
                }
            }
        });

    }

    // The split char can no longer be changed once on-hand locations already use it
    private void setSplitCharEditable(CompanyVO vo)
    {
        // Visibility follows the stored branch flag, matching what the cbUseBranchWarehouse
        // listener does on a click.
        lbWarehouseLocationSplitChar.setVisible(vo.isUseBranchWarehouse());
        cbWarehouseLocationSplitChar.setVisible(vo.isUseBranchWarehouse());
        try
        {
            // Backslashes and single quotes are doubled because the character is pasted into the
            // SQL text; a "'" separator becomes "''" inside the literal.
            String split = String.valueOf(vo.getWarehouseLocationSplitChar()).replace("\\", "\\\\").replace("'", "''");
            // Counts on-hand rows whose location begins with their own warehouse code followed by
            // the split character; with "-", whs "W1" and locate "W1-A03" match.
            String sql = "select count(*) from pt_onhand where locate like concat(whs,'" + split + "%') and whs != '' ";
            // The parameter map is empty because the value is already written into the SQL string.
            int count = CompanySettingServerActionManager.getInstance().getAppDataCountBySql(sql, new HashMap<>());
            // Only disables: a count of zero leaves the combo's current enabled state as it is, so
            // once disabled it is not re-enabled here.
            if(count > 0)
            {
                cbWarehouseLocationSplitChar.setEnabled(false);
            }
        }
        catch (ServerActionException e)
        {
            // On failure an exception dialog is shown and the combo keeps whatever enabled state
            // it had.
            ClientUtil.showException(e);
        }
    }
    
    /**
     * Must run after construction. Because setSelected does not fire ActionListeners, the
     * visibility and enabled rules of the listeners are written out again here, and the method
     * ends with a server query through setSplitCharEditable.
     */
    public void setVO(CompanyVO vo)
    {
        cbIncludePoTax.setSelected(vo.isIncludePoTax());
        cbUsePOOfNARelating.setSelected(vo.isRefNAPO());
        cbUpcaseWorkInstructionSeq.setSelected("Y".equalsIgnoreCase(vo.getUpcaseWorkInstructionSeq()));
        cbReceivingPOWithZeroCost.setSelected(vo.isReceivingPOZeroCost());
  
        txtExchangeRate.setSelectedItem(vo.getExchangeRate());
        // Read from the extended property "isEnabledAPorPA"; when set, isValuationStorage picks
        // between the two radio buttons.
        this.isEnabledAPorPA.setSelected(vo.getExtBooleanProperty("isEnabledAPorPA"));
        if(this.isEnabledAPorPA.isSelected())
        {
            if(vo.isValuationStorage())
            {
                txtValuationStorage.setSelected(true);
            }
            else
            {
                txtAPRStorage.setSelected(true);
            }
        }
        else
        {
            // With the feature off, APR storage is chosen and both buttons are disabled, as the
            // listener does on a click.
            txtAPRStorage.setSelected(true);
            txtValuationStorage.setEnabled(false);
            txtAPRStorage.setEnabled(false);
        }
        txtToolUnit.setSelectedItem(vo.getToolUnit());
        
        // Replaces the constructor's starting value of 3.
        txtWiSeq.setText(ClientUtil.getNumberString(vo.getWiSeqLength()));

        cbEnableResetAvgHrs.setSelected(vo.isEnableToResetAvgHrs());
        cbShowAvgCostGrouth.setSelected(vo.getExtBooleanProperty("showAvgCostGrouthInPoi"));
        
        txtAddressIdDefaultQaStatus.setSelectedItem(vo.getAddressIdDefaultQaStatus());
        
        txtTimePeriod.setText(vo.getWorkTimePeriod());
        
        cbWOCostControl.setSelected(vo.isUseWorkOrderCostControl());
        txtStartCost.setText(vo.getWorkOrderCostStart());
        txtOverPercent.setText(vo.getWorkOrderOverPercent());
        cbControlBy.setSelectedItem(vo.getWorkOrderCostControlBy());
        cbReceiveNeedIr.setSelected(vo.isReceiveNeedIr());
        cbApproveSubWO.setSelected(vo.isApproveSubWO());
        cbNeedPassForIssuingWO.setSelected(vo.isNeedPassforIssuingWO());
        
        cbUseTaxCostforPO.setSelected(vo.isUseIncludeTaxCostforPO());
        cbUseTaxbyDefault.setSelected(vo.isUsePriceWithTaxDefault());
        
        // Only the first level of the tax chain is set here; the second-level rows follow further
        // down once both flags are known.
        cbUseTaxbyDefault.setVisible(vo.isUseIncludeTaxCostforPO());
        lbUseTaxbyDefault .setVisible(vo.isUseIncludeTaxCostforPO());
        if(vo.getPartNumberGenerateType()!=null && !vo.getPartNumberGenerateType().trim().isEmpty())
        {
        }
        cbUseBranchWarehouse.setSelected(vo.isUseBranchWarehouse());
        cbSeparateCostBetweenBranchWarehouse.setSelected(vo.isSeparateCostBetweenWarehouse());
        // Enabled state follows the branch flag, but the stored selection is loaded as it is,
        // whereas the click listener would clear it.
        cbSeparateCostBetweenBranchWarehouse.setEnabled(vo.isUseBranchWarehouse());
        
        cbDeleteZeroLocation.setSelected(vo.isDeleteZeroLocation());
        txtLastInventory.setSelectedDate(vo.getLastInventory());
        cbWarningWhenTwoPartInOneLocation.setSelected(vo.isWarningWhenTwoPartInOneLocation());
        
        btnSetupBranchWarehouse.setVisible(vo.isUseBranchWarehouse());        
        
        txtMakeGLWhenIssuingWO.setSelected(vo.isMakeGLWhenReceivingWO());
        txtMakeGLWhenIssuingPO.setSelected(vo.isMakeGLWhenReceivingPO());
        txtAllowEmptyGL.setSelected(vo.isAllowEmptyGL());
        txtDefaultWOVendorId.setText(vo.getDefaultWOVendorID());
        
        cbPAOffsetType.setSelectedItem(vo.getPaOffsetType());
        
        txtUnbilled.setSelected(vo.isUnbilled());
        txtRemitAddress.setText(vo.getRemitAddressId()); 
        
        cbNeedPickerForIssuingWO.setSelected(vo.isNeedPickerforIssuingWO());
        cbUseRecoilConsumable.setSelected(vo.isRecoil());
        cbAllowNegativeCreditOrDebit.setSelected(vo.isAllowNegativeCreditOrDebit());
        // Must come before setSplitCharEditable, which reads the same stored character to decide
        // whether this combo stays enabled.
        cbWarehouseLocationSplitChar.setSelectedItem(vo.getWarehouseLocationSplitChar());
        cbUseOperationScrap.setSelected(vo.isUseOperationScrap());
        cbUseMutilQtyforAppling.setSelected(vo.isUseMultiQtyforApplying());
        // Applied after cbWOCostControl is loaded so both number fields match the stored flag.
        setWOCostControl();
        cbOneGLForBatchPayment.setSelected(vo.isOneGLForBatchPayment());
        cbEnableTracking.setSelected(vo.isEnableTracking());
        cbNcCodeOnlyOneLetterOrTwoNumber.setSelected(vo.isNcCodeOnlyOneLetterOrTwoNumber());
        // Both stored flags must be true, for example use-include-tax on and use-price-with-tax
        // off hides all four components.
        this.lbUsePriceWithTaxAsListPriceInVCP.setVisible(vo.isUsePriceWithTaxDefault() && vo.isUseIncludeTaxCostforPO());
        this.txtUsePriceWithTaxAsListPriceInVCP.setVisible(vo.isUsePriceWithTaxDefault() && vo.isUseIncludeTaxCostforPO());
        this.txtUsePriceWithTaxAsListPriceInVCP.setSelected(vo.isUsePriceWithTaxAsListPriceInVCP());
        this.lbIncludeSoTax.setVisible(vo.isUsePriceWithTaxDefault() && vo.isUseIncludeTaxCostforPO());
        this.txtIncludeSoTax.setVisible(vo.isUsePriceWithTaxDefault() && vo.isUseIncludeTaxCostforPO());
        // Null or empty text leaves the box clear; any other text, even "N", checks it.
        this.txtIncludeSoTax.setSelected(vo.getIncludeSoTax() == null || "".equals(vo.getIncludeSoTax())?false:true);
        // Matches when the stored value equals one of the raw items, "always Debit" or "Debit and
        // Credit".
        this.cbDirectionExchProfitLossAccount.setSelectedItem(vo.getDirectionExchProfitLossAccount());

        cbEmpMultiJobAllowed.setSelected(vo.isEmpMultiJobAllowed());
        // Loaded as stored; the cbEmpMultiJobAllowed listener's enable and visibility rule is not
        // applied here.
        calculateJobEqually.setSelected(vo.isCalculateJobEqually());
        cbUseSpecific.setSelected(vo.getExtBooleanProperty("useSpecificForWC"));
        cbSplitLoginRecord.setSelected(vo.getExtBooleanProperty("splitLoginRecord"));
        // The stored value must equal a key, "ComeFromCustomerAddress" or "ComeFromShipToAddress",
        // for a selection to show.
        txtTaxRateFromCustomerShipto.setSelectedItem(vo.getTaxRateFrom());
        
        txtPFPackType.setText(vo.getpFPackType());
        // Runs last, after the split character and branch flag are loaded, since it sets the split
        // combo's visibility and may disable it.
        setSplitCharEditable(vo);
    }

    /**
     * Shared by the cost-control listener and setVO, so the two number fields are enabled exactly
     * when the checkbox is checked.
     */
    private void setWOCostControl() {
    	boolean b = cbWOCostControl.isSelected();
    	txtStartCost.setEnabled(b);
    	txtOverPercent.setEnabled(b);
    }
    
    /**
     * Gives each plain section a LabelValueLayout with the arguments 10 and 1 and a titled border;
     * the caller adds the label and control pairs, then adds the panel to this form.
     */
    private JPanel createPane(String title)
    {
        JPanel pane = new JPanel(new LabelValueLayout(10, 1));
        pane.setBorder(ClientUtil.createTitleBorder(title));
        return pane;
    }
    
}
