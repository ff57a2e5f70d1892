/*
 * A wizard step panel that shows and edits the inventory record of the part passed to its
 * constructor, and writes the results into that part object in place. The constructor records
 * whether the part arrived without inventory, builds the layout in init, and fills the fields from
 * the part's inventory in initData. A checkbox listener attaches a fresh inventory record or drops
 * it. beforeLeave validates the numeric fields and the min/max rule before copying the five codes
 * and four numbers back onto the inventory object. Computed quantities and costs are display only;
 * only nine fields ever become editable.
 */
package bb.app.lite2.eng.part;

import bb.common.AccountingSettingsVO;
import bb.common.BB2Util;
import bb.common.PartInventoryVO;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextFieldInputVerifier;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.POBrowserPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This side only for inventory
 * 
 */
public class UWPartInventoryPane extends JPanel implements UpdateStep {
    private JTextField txtQuarterUsage = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JPanel paneTwo = new JPanel();
    private JTextField txtPOCost = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextField txtYearUsage = new JTextField();
    private JTextField txtEditListPrice = new JTextField();
    private JLabel jLabel8 = new JLabel();
    /**
     * Shared by the quantity column (paneTwo1) and the price/cost column (paneTwo); both columns
     * add label/field pairs in alternating order.
     */
    private TableLayout paneTwoLayout = new TableLayout(10, 2);
    private JTextField txtEditLeadTime = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField txtAvgCost = new JTextField();
    private JTextField txtOnDemand = new JTextField();
    private JTextField txtOnOrder = new JTextField();
    private JTextField txtWip = new JTextField();
    private JPanel paneTwo1 = new JPanel();
    private JTextField txtInQA = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JTextField txtEditMaxQty = new JTextField();
    private JTextField txtOnHand = new JTextField();
    private JLabel jLabel21 = new JLabel();
    private JTextField txtEditMinQty = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JLabel jLabel27 = new JLabel();
    private TableLayout paneTwoLayout1 = new TableLayout(10, 2);
    private JLabel jLabel28 = new JLabel();
    private JTextField txtOnLoan = new JTextField();
    private JLabel jLabel122 = new JLabel();
    private JPanel jPanel11 = new JPanel();
    private GridLayout gridLayout4 = new GridLayout();
    private BorderLayout borderLayout11 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel jLabel113 = new JLabel();
    private JLabel jLabel116 = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private JTextField txtEditECode = new JTextField();
    private JLabel jLabel115 = new JLabel();
    /**
     * Despite its type, this is a panel: it holds the five one-letter code columns in a
     * five-column grid, ordered P, C, O, D, E.
     */
    private JPanel jTextField26 = new JPanel();
    private JLabel jLabel1110 = new JLabel();
    private JPanel jPanel7 = new JPanel();
    private JLabel jLabel119 = new JLabel();
    private JTextField txtEditPCode = new JTextField();
    private JPanel jPanel10 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JTextField txtEditCCode = new JTextField();
    private GridLayout gridLayout2 = new GridLayout();
    private JTextField txtEditDCode = new JTextField();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private JTextField txtEditOCode = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Offers setting up inventory for a part that has none; its visibility always follows its
     * enabled state, and initData decides both.
     */
    private JCheckBox cbSetupInventory = new JCheckBox();
    private JPanel leadTimePane = new JPanel(new BorderLayout());
    private JLabel lbDays = new JLabel();
    private JLabel lbLastPurchaseCost = new JLabel();
    private JTextField txtLastPurchaseCost = new DisplayTextField();
    private JLabel lbLastPO = new JLabel();
    /**
     * Shows the last purchase order as "order.item", set only when both parts are non-empty.
     */
    private POBrowserPane txtLastPO = new POBrowserPane();
    /**
     * The part being edited; the listener and beforeLeave change its inventory directly, so the
     * caller sees every change without a copy step.
     */
    private PartVO vo = null;
    private AccountingSettingsVO accountingSettingVo = null;

    /**
     * Cost and vendor fields are wrapped together with a permission key; these two wrappers are
     * kept as fields, while the other price fields are wrapped inline in init.
     */
    private PermissionPanel lastPurchaseCostPane=new PermissionPanel("VIEW_INVENTORY_COST",txtLastPurchaseCost);
    private PermissionPanel lastPurchasePane=new PermissionPanel("VIEW_PART_VENDOR",txtLastPO);
    /**
     * Fixed at construction: true only when the part had no inventory then. It gates both the
     * checkbox's enabled state in initData and the removal branch of the listener.
     */
    private boolean changeable = false;

    /**
     * The part must be non-null, because its inventory is read before any check.
     */
    public UWPartInventoryPane(PartVO vo) {
        this.vo = vo;
        // inventory can only be set up or removed here when the part has none yet
        if (vo.getPartInventory() == null) {
            changeable = true;
        }
        accountingSettingVo = CompanySettingConst.getAccountingSettings();
        // init must run first: initData writes into components that init configures, and
        // initData's checkbox settings override the hidden, disabled default set in init.
        init();
        initData();
    }

    /**
     * Builds the component tree and the static settings; every value field starts read-only, and
     * setInputTextsEditable later unlocks the nine editable ones.
     */
    private void init() {
        paneTwo.setLayout(paneTwoLayout);
        jLabel14.setText(EngineeringUtil
                .getString("UWPartInventoryPane.List_Price"));

        this.setLayout(borderLayout11);

        // Purchase cost, work-in-process and the on-hand style quantities are computed values, so
        // they are never made editable anywhere in this class.
        txtPOCost.setEditable(false);
        txtPOCost.setText("");
        txtPOCost.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText(EngineeringUtil
                .getString("UWPartInventoryPane.Avg_Cost"));
        jLabel8.setText(EngineeringUtil
                .getString("UWPartInventoryPane.PO_Cost"));
        jLabel11.setText(EngineeringUtil
                .getString("UWPartInventoryPane.Lead_Time"));
        lbDays.setText(EngineeringUtil.getString("UWPartInventoryPane.Days"));
        txtWip.setEditable(false);
        txtWip.setText("");
        txtWip.setHorizontalAlignment(SwingConstants.RIGHT);

        paneTwo1.setLayout(paneTwoLayout1);
        jLabel20.setText(EngineeringUtil
                .getString("UWPartInventoryPane.Min_Qty"));
        jLabel21.setRequestFocusEnabled(true);
        jLabel21.setText(EngineeringUtil
                .getString("UWPartInventoryPane.OnDemand"));
        jLabel27.setText(EngineeringUtil
                .getString("UWPartInventoryPane.OnHand"));
        jLabel28.setText(EngineeringUtil
                .getString("UWPartInventoryPane.OnOrder"));
        jLabel122.setText(EngineeringUtil
                .getString("UWPartInventoryPane.Max_Qty"));
        
        lbLastPurchaseCost.setText(EngineeringUtil.getString("PartInventoryPane.Last_Purchase_Cost"));
        txtLastPurchaseCost.setHorizontalAlignment(JTextField.RIGHT);
        
        lbLastPO.setText(EngineeringUtil.getString("PartInventoryPane.Last_PO"));
        jPanel11.setLayout(gridLayout4);
        gridLayout4.setColumns(2);
        gridLayout4.setHgap(10);
        gridLayout4.setVgap(0);
        borderLayout11.setHgap(10);
        borderLayout11.setVgap(10);

        txtOnHand.setEditable(false);
        txtOnHand.setHorizontalAlignment(SwingConstants.RIGHT);
        txtOnLoan.setEditable(false);
        txtOnLoan.setHorizontalAlignment(SwingConstants.RIGHT);
        txtInQA.setEditable(false);
        txtInQA.setHorizontalAlignment(SwingConstants.RIGHT);
        txtOnDemand.setEditable(false);
        txtOnDemand.setHorizontalAlignment(SwingConstants.RIGHT);
        txtOnOrder.setEditable(false);
        txtOnOrder.setHorizontalAlignment(SwingConstants.RIGHT);
        // The editable inputs start locked as well; they are unlocked only when the part has an
        // inventory record, through initData or the checkbox.
        txtEditMinQty.setEditable(false);
        txtEditMinQty.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEditMaxQty.setEditable(false);
        txtEditMaxQty.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEditLeadTime.setEditable(false);
        txtEditLeadTime.setHorizontalAlignment(SwingConstants.RIGHT);
        txtQuarterUsage.setEditable(false);
        txtQuarterUsage.setHorizontalAlignment(SwingConstants.RIGHT);
        txtYearUsage.setEditable(false);
        txtYearUsage.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEditListPrice.setEditable(false);
        txtEditListPrice.setHorizontalAlignment(SwingConstants.RIGHT);
        txtAvgCost.setEditable(false);
        txtAvgCost.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.setLayout(borderLayout1);
        jLabel113.setText(EngineeringUtil
                .getString("UWPartInventoryPane.C_Code"));
        jLabel116.setText(EngineeringUtil
                .getString("UWPartInventoryPane.P_Code"));

        jPanel8.setLayout(borderLayout9);
        txtEditECode.setEditable(false);
        txtEditECode.setText("");
        // The code fields are one column wide, which matches the single-character pattern their
        // verifiers enforce.
        txtEditECode.setColumns(1);
        jLabel115.setText(EngineeringUtil
                .getString("UWPartInventoryPane.E_Code"));


        jTextField26.setLayout(gridLayout2);
        jLabel1110.setText(EngineeringUtil
                .getString("UWPartInventoryPane.O_Code"));

        jPanel7.setLayout(borderLayout7);
        jLabel119.setText(EngineeringUtil
                .getString("UWPartInventoryPane.D_Code"));

        txtEditPCode.setEditable(false);
        txtEditPCode.setText("");
        txtEditPCode.setColumns(1);
        jPanel10.setLayout(borderLayout10);
        jPanel6.setLayout(borderLayout6);

        txtEditCCode.setEditable(false);
        txtEditCCode.setText("");
        txtEditCCode.setColumns(1);
        gridLayout2.setColumns(5);
        gridLayout2.setHgap(5);
        txtEditDCode.setEditable(false);
        txtEditDCode.setText("");
        txtEditDCode.setColumns(1);
        jPanel9.setLayout(borderLayout8);
        txtEditOCode.setEditable(false);
        txtEditOCode.setText("");
        txtEditOCode.setColumns(1);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        cbSetupInventory.setText(EngineeringUtil
                .getString("UWPartInventoryPane.SetupInventory"));
        // Hidden and disabled until initData runs. If initData returns early because the part has
        // no pk, the checkbox stays hidden and inventory cannot be set up on this pane.
        cbSetupInventory.setEnabled(false); 
        cbSetupInventory.setVisible(cbSetupInventory.isEnabled()); 
        cbSetupInventory.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 2));
        cbSetupInventory.setForeground(Color.red);
        cbSetupInventory.setSelected(false);

        // Right column: list price, average cost, PO cost, last purchase cost and last PO, each
        // value field wrapped with a permission key.
        paneTwo.add(jLabel14, null);
        paneTwo.add(new PermissionPanel("VIEW_SALES_PRICE",txtEditListPrice), null);
        paneTwo.add(jLabel16, null);
        paneTwo.add(new PermissionPanel("VIEW_INVENTORY_COST",txtAvgCost), null);
        paneTwo.add(jLabel8, null);
        paneTwo.add(new PermissionPanel("VIEW_INVENTORY_COST",txtPOCost), null);
        
        paneTwo.add(lbLastPurchaseCost, null);
        paneTwo.add(lastPurchaseCostPane,null);
        
        
        paneTwo.add(lbLastPO, null);
        paneTwo.add(lastPurchasePane,null);
        this.add(jPanel1, BorderLayout.NORTH);
        // P code column; its text field is added further down, after the quantity column is built.
        jPanel6.add(jLabel116, BorderLayout.NORTH);
        jTextField26.add(jPanel6, null);
        jTextField26.add(jPanel10, null);
        jPanel10.add(jLabel113, java.awt.BorderLayout.NORTH);
        jPanel10.add(txtEditCCode, java.awt.BorderLayout.CENTER);

        jTextField26.add(jPanel7, null);
        jPanel7.add(jLabel1110, BorderLayout.NORTH);
        jPanel7.add(txtEditOCode, BorderLayout.CENTER);

        jTextField26.add(jPanel8, null);
        jPanel8.add(jLabel119, BorderLayout.NORTH);
        jPanel8.add(txtEditDCode, BorderLayout.CENTER);

        jTextField26.add(jPanel9, null);
        jPanel9.add(jLabel115, BorderLayout.NORTH);
        jPanel9.add(txtEditECode, BorderLayout.CENTER);

        // The checkbox row sits above the code grid in the north area; the center holds two
        // columns, with quantities on the left (added first) and prices on the right.
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jTextField26, BorderLayout.CENTER);
        jPanel11.add(paneTwo1, null);
        this.add(jPanel11, BorderLayout.CENTER);
        jPanel11.add(paneTwo, null);
        paneTwo1.add(jLabel27, null);
        paneTwo1.add(txtOnHand, null);

        paneTwo1.add(jLabel21, null);
        paneTwo1.add(txtOnDemand, null);
        paneTwo1.add(jLabel28, null);
        paneTwo1.add(txtOnOrder, null);
        paneTwo1.add(jLabel20, null);
        paneTwo1.add(txtEditMinQty, null);
        paneTwo1.add(jLabel122, null);
        paneTwo1.add(txtEditMaxQty, null);
        
        // Lead time field in the center with the days label to its east, so the unit stays beside
        // the number.
        leadTimePane.add(txtEditLeadTime);
        leadTimePane.add(lbDays, BorderLayout.EAST);
        paneTwo1.add(jLabel11, null);
        paneTwo1.add(leadTimePane, null);
        jPanel2.add(cbSetupInventory, null);

        jPanel6.add(txtEditPCode, BorderLayout.CENTER);
        // Each code field accepts a single letter or digit.
        txtEditPCode
                .setInputVerifier(new JTextFieldInputVerifier("^[a-zA-Z0-9]$",
                        true, true));
        txtEditCCode
                .setInputVerifier(new JTextFieldInputVerifier("^[a-zA-Z0-9]$",
                        true, true));
        txtEditOCode
                .setInputVerifier(new JTextFieldInputVerifier("^[a-zA-Z0-9]$",
                        true, true));
        txtEditDCode
                .setInputVerifier(new JTextFieldInputVerifier("^[a-zA-Z0-9]$",
                        true, true));
        txtEditECode
                .setInputVerifier(new JTextFieldInputVerifier("^[a-zA-Z0-9]$",
                        true, true));

        // Checking creates an empty inventory record keyed by the part's pk, attaches it, and
        // reruns initData to unlock and fill the fields. Unchecking detaches the record, blanks
        // the inputs and relocks them, but only when changeable; otherwise the click has no effect
        // on the part. Checking again after unchecking attaches a new empty record, so any values
        // typed earlier are not kept.
        cbSetupInventory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (cbSetupInventory.isSelected()) {
                    PartInventoryVO inventory = new PartInventoryVO();
                    inventory.setPk(vo.getPk());
                    vo.setPartInventory(inventory);
                    initData();
                } else if (changeable) {
                    vo.setPartInventory(null);
                    clearInputText();
                    setInputTextsEditable(false);
                }
            }
        });
        ClientUtil.setupWindow(this);
    }

    /**
     * Nothing is shown for a null part or a part without pk, and the checkbox keeps init's hidden
     * state.
     */
    private void initData() {
        if (vo == null || vo.getPk() == null) {
            return;
        }

        if (vo.getPartInventory() != null) {
            // A part that arrived with inventory gets a disabled, hidden checkbox, so its
            // inventory cannot be removed here; a record added through the checkbox keeps the box
            // enabled because changeable is true.
            cbSetupInventory.setEnabled(changeable);
            cbSetupInventory.setVisible(cbSetupInventory.isEnabled());
    
            cbSetupInventory.setSelected(true);
            setInputTextsEditable(true);
    
            PartInventoryVO inventory = vo.getPartInventory();
            txtEditDCode.setText(inventory.getDCode());
            txtEditOCode.setText(inventory.getOCode());
            txtEditCCode.setText(inventory.getCCode());
            txtEditPCode.setText(inventory.getPCode());
            txtEditECode.setText(inventory.getECode());
    
            String maxQty = inventory.getMaxQty() + "";
            String minQty = inventory.getMinQty() + "";
            // Missing numeric values are shown as "0". Quantities go through getStringNumber,
            // while prices and costs go through getNumberStringControlledDecimal for their decimal
            // formatting.
            String leadtime = inventory.getLeadTime() != null ? inventory
                    .getLeadTime().toString() : "0";
            String listPrice = inventory.getListPrice() != null ? ClientUtil
                    .getNumberStringControlledDecimal(inventory.getListPrice()) : "0";
            String stdcost = inventory.getStandardCost() != null ? ClientUtil
                    .getNumberStringControlledDecimal(inventory.getStandardCost()) : "0";
            txtEditMaxQty.setText(ClientUtil.getStringNumber(maxQty));
            txtEditMinQty.setText(ClientUtil.getStringNumber(minQty));
            txtEditLeadTime.setText(ClientUtil.getStringNumber(leadtime));
            txtEditListPrice.setText(listPrice);
    
            String onhand = inventory.getOnhand() != null ? inventory.getOnhand()
                    .toString() : "0";
    
            String wip = inventory.getWorkInProcessQty() != null ? inventory
                    .getWorkInProcessQty().toString() : "0";
            String onLoan = inventory.getOnloanQty() != null ? inventory
                    .getOnloanQty().toString() : "0";
            String inQA = inventory.getInQualityCheckingQty() != null ? inventory
                    .getInQualityCheckingQty().toString() : "0";
            String ondemand = inventory.getOnDemandQty() != null ? inventory
                    .getOnDemandQty().toString() : "0";
            String onorder = inventory.getOnOrderQty() != null ? inventory
                    .getOnOrderQty().toString() : "0";
            String quarUsage = inventory.getQuarterUsage() != null ? inventory
                    .getQuarterUsage().toString() : "0";
            String yUsage = inventory.getYearUsage() != null ? inventory
                    .getYearUsage().toString() : "0";
            String avgcost = inventory.getAverageCost() != null ? ClientUtil.getNumberStringControlledDecimal(inventory
                    .getAverageCost()) : "0";
            String pocost = inventory.getPurchaseCost() != null ? ClientUtil
                    .getNumberStringControlledDecimal(inventory.getPurchaseCost()) : "0";
            String lastPoCost = inventory.getLastPurchaseCost()!=null?ClientUtil.getNumberStringControlledDecimal(inventory.getLastPurchaseCost()):"0";
    
            txtOnHand.setText(ClientUtil.getStringNumber(onhand));
            txtWip.setText(ClientUtil.getStringNumber(wip));
            txtOnLoan.setText(ClientUtil.getStringNumber(onLoan));
            txtInQA.setText(ClientUtil.getStringNumber(inQA));
            txtOnDemand.setText(ClientUtil.getStringNumber(ondemand));
            txtOnOrder.setText(ClientUtil.getStringNumber(onorder));
    
            txtQuarterUsage.setText(ClientUtil.getStringNumber(quarUsage));
            txtYearUsage.setText(ClientUtil.getStringNumber(yUsage));
    
            txtAvgCost.setText(avgcost);
            txtPOCost.setText(pocost);
            
            txtLastPurchaseCost.setText(lastPoCost);
            // Both the order number and the item number must be non-empty; otherwise the PO field
            // is left as it was.
            if(BB2Util.isNotEmptyString(inventory.getLastPurchaseOrderNumber())&&BB2Util.isNotEmptyString(inventory.getLastPurchaseOrderItemNumber()))
                txtLastPO.setText(inventory.getLastPurchaseOrderNumber()+"."+
                            inventory.getLastPurchaseOrderItemNumber());
        } else {
            // No inventory yet: the checkbox is offered unchecked and the inputs stay locked from
            // init until the user checks it.
            cbSetupInventory.setEnabled(true); 
            cbSetupInventory.setVisible(cbSetupInventory.isEnabled());
            cbSetupInventory.setSelected(false);
        }
    }

    /**
     * @param editable
     * Disable input when setupinventory check box is unchecked. Set to enable;
     */
    private void setInputTextsEditable(boolean editable) {
        txtEditPCode.setEditable(editable);
        txtEditCCode.setEditable(editable);
        txtEditOCode.setEditable(editable);
        txtEditDCode.setEditable(editable);
        txtEditECode.setEditable(editable);

        txtEditMaxQty.setEditable(editable);
        txtEditMinQty.setEditable(editable);
        txtEditLeadTime.setEditable(editable);
        txtEditListPrice.setEditable(editable);

        ClientUtil.setTextFieldBorder(this);
    }

    /**
     * Clear input texts.
     */
    public void clearInputText() {

        txtEditPCode.setText("");
        txtEditCCode.setText("");
        txtEditOCode.setText("");
        txtEditDCode.setText("");
        txtEditECode.setText("");

        txtEditMaxQty.setText("0");
        txtEditMinQty.setText("0");
        txtEditLeadTime.setText("0");
        txtEditListPrice.setText("0");
    }

    @Override
    public void afterActive() {
    }

    @Override
    public boolean beforeFinish() {
        return true;
    }

    /**
     * Requires a part with a pk, since the part number is inserted into the localized description.
     */
    public String getDescription() {
        return EngineeringUtil.getString(
                "UWPartInventoryPane.Inventory_Information",
                new String[] { vo.getPk().getPartNumber() });
    }

    public String getTitle() {
        return EngineeringUtil.getString("UWPartInventoryPane.Title");
    }

    @Override
    public void doHelp() {
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isFinishable() {
        return true;
    }

    @Override
    public boolean beforeLeave() {
        if (vo == null || vo.getPk() == null) {
            return false;
        }

        if (cbSetupInventory.isSelected() && vo.getPartInventory() != null) {
            PartInventoryVO inventory = vo.getPartInventory();

            // Trimming every text field first means the number checks and the reads below see
            // values without surrounding spaces.
            ClientUtil.trimWindowTextFields(this);
            // The four number checks run in the order lead time, list price, min, max, and stop at
            // the first failure. Each is given a localized field label, the field and this pane as
            // parent. Nothing is written to the inventory until all checks pass.
            if (!ClientUtil.isDoubleDigit(EngineeringUtil
                    .getString("UWPartInventoryPane.LeadTime"), txtEditLeadTime, this))
                return false;
                        
            if (!ClientUtil.isDoubleDigit(EngineeringUtil
                    .getString("UWPartInventoryPane.ListPrice"),
                    txtEditListPrice, this))
                return false;

            if (!ClientUtil.isDoubleDigit(EngineeringUtil
                    .getString("UWPartInventoryPane.MinQty"), txtEditMinQty,
                    this))
                return false;
            if (!ClientUtil.isDoubleDigit(EngineeringUtil
                    .getString("UWPartInventoryPane.MaxQty"), txtEditMaxQty,
                    this))
                return false;

            String p = txtEditPCode.getText().trim();
            String c = txtEditCCode.getText().trim();
            String o = txtEditOCode.getText().trim();
            String d = txtEditDCode.getText().trim();
            String e = txtEditECode.getText().trim();
            // Text is passed through getStringNumber, the same helper used for display, before it
            // is turned into a BigDecimal.
            BigDecimal min = new BigDecimal(ClientUtil
                    .getStringNumber(txtEditMinQty.getText().trim()));
            BigDecimal max = new BigDecimal(ClientUtil
                    .getStringNumber(txtEditMaxQty.getText().trim()));
            // A zero on either side skips the rule; otherwise max must exceed min. For example,
            // min 5 and max 5 is rejected, while min 5 and max 0, or min 0 and max 3, passes. The
            // message includes the formatted min, and focus goes to the max field.
            if (max.compareTo(BigDecimal.ZERO) != 0
                    && min.compareTo(BigDecimal.ZERO) != 0
                    && max.compareTo(min) <= 0) {
                CommonUI.showMessage(this, EngineeringUtil
                        .getString("UWPartInventoryPane.MaxQtyshouldbebiggerthanMin",
                        ClientUtil.getNumberString(min)));
                txtEditMaxQty.requestFocus();
                return false;
            }
            BigDecimal leadTime = new BigDecimal(ClientUtil
                    .getStringNumber(txtEditLeadTime.getText().trim()));
            BigDecimal listPirce = new BigDecimal(ClientUtil
                    .getStringNumber(txtEditListPrice.getText().trim()));

            // Values are written onto the record already attached to the part, so the set call
            // below attaches the same instance again.
            inventory.setPCode(p);
            inventory.setCCode(c);
            inventory.setOCode(o);
            inventory.setDCode(d);
            inventory.setECode(e);
            inventory.setMinQty(min);
            inventory.setMaxQty(max);
            inventory.setLeadTime(leadTime);
            inventory.setListPrice(listPirce);

            vo.setPartInventory(inventory);
        }
        return true;
    }
}
