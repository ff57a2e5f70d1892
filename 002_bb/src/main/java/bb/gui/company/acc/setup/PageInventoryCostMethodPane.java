package bb.gui.company.acc.setup;

import bb.common.AccountingSettingsVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ExceptionWorker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import calralia.AlarmSeverity;

/**
 *
 * <p>Title: Set Up Inventory Cost Method Panel</p>
 *
 */
public class PageInventoryCostMethodPane extends SetupPane{

    private InventoryCostMothedComboBox txtMethod = new InventoryCostMothedComboBox();
    // if the valuation method is "STANDARD", a variance pane appear.
    private JPanel variancePane = new JPanel(new TableLayout(5,5));
    // the standard variance sub pane will be there
    // those varirance have diff Validate method will be over write in the derived class
    private PageMaterialPriceVariancePane materialPriceVariancePane = new PageMaterialPriceVariancePane(this);
    private PageMaterialUsageVariancePane materialUsageVariancePane = new PageMaterialUsageVariancePane(this);
    private PageReceiptsNotVoucheredPane receiptsNotVoucheredPane = new PageReceiptsNotVoucheredPane(this);

    // last saved valuation method, restored when a change is declined
    private String inventoryValuationMethod = "";

    // true while the combo box is being rolled back to the saved method
    private boolean rollingBack = false;

    // true means in setup process, else means it is a update page through set up menu
    private boolean isInit = false;

    public PageInventoryCostMethodPane(SetupUI setupUI){
        this(setupUI, false);
    }

    public PageInventoryCostMethodPane(SetupUI setupUI, boolean isInit){
        super(setupUI);
        this.isInit = isInit;
        initComponent();
        initData();
    }

    private void initData(){
        try {
            AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();

            // With no method saved, an empty first item lets the combo box show "no selection"
            // instead of pre-selecting a real method.
            if (vo.getInventoryValuation() == null || "".equals(vo.getInventoryValuation())){
                txtMethod.insertItemAt("", 0);
                variancePane.setVisible(false);
            }else{
                if ("STANDARD".equals(
                    vo.getInventoryValuation())){
                    variancePane.setVisible(true);
                    materialPriceVariancePane.initData(vo);
                    materialUsageVariancePane.initData(vo);
                    receiptsNotVoucheredPane.initData(vo);
                }else{
                    variancePane.setVisible(false);
                }
            }

            revalidate();
            // The selection is set before the listener is added, so this first setSelectedItem
            // does not trigger the confirm dialog or an update.
            txtMethod.setSelectedItem(vo.getInventoryValuation());

            txtMethod.addActionListener( new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    // update db;
                    // show standard account setting pane is require;
                    // refresh
                    updateInventoryCostMothed();
                }
            });

            // Remembered so that a declined change can roll the combo box back to it.
            this.inventoryValuationMethod = vo.getInventoryValuation();

            checkError(vo);
        } catch(ServerActionException ex){
            ExceptionWorker worker = new ExceptionWorker(ex);
            addAlarm(worker.getMessage(), AlarmSeverity.CRITICAL);
        }

    }

    private void updateInventoryCostMothed(){
        // Getting here also covers the rollback below, because setSelectedItem fires the listener
        // again; that call returns at once.
        if (rollingBack)
            return;
        String newMethod = txtMethod.getSelectedItem().toString();
        // make sure this change
        if (CommonUI.showWarningConfirm(this, CompanySettingsUtil.getString("PageInventoryCostMethodPane.Confirm", newMethod),
            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION){
            rollingBack = true;
            try{
                txtMethod.setSelectedItem(inventoryValuationMethod);
            } finally {
                rollingBack = false;
            }
        }else{
            try{
               // The settings are fetched again instead of reusing the copy from initData, so only
               // the valuation field changes on top of what the server holds now.
               AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
               vo.setInventoryValuation(newMethod);
               CompanySettingServerActionManager.getInstance().updateAccoutingSettings(vo);

               this.inventoryValuationMethod = vo.getInventoryValuation();

               // Only STANDARD needs the three variance accounts; any other method hides them, and
               // checkError then skips their checks.
               if ("STANDARD".equals(newMethod)){
                   variancePane.setVisible(true);
                   materialPriceVariancePane.initData(vo);
                   materialUsageVariancePane.initData(vo);
                   receiptsNotVoucheredPane.initData(vo);

                   // if the current step is set up, don't forbid the user to update
                   if (! isInit)
                       txtMethod.setEnabled(false);

                   revalidate();
               }else{
                   variancePane.setVisible(false);
               }

               checkError(vo);
           } catch(ServerActionException ex1){
               ClientUtil.showException(this, ex1);
           }
        }
    }

    /**
     * check error
     * @throws ServerActionException
     */
    public void checkError(AccountingSettingsVO vo) throws ServerActionException{
        // Alarms are rebuilt from scratch on each check, so errors that were fixed do not remain.
        clearAlarm();

        // check Inventory Valuation Method
        String method = vo.getInventoryValuation();
        if (method == null || method.trim().length() == 0){
            addAlarm(CompanySettingsUtil.getString("PageInventoryCostMethodPane.InventoryCostValuationMethoddidnotset")
                , AlarmSeverity.CRITICAL
                );
            txtMethod.setEnabled(true); // user must make a choice
        }else{
            // as soon as a choice was made, we should frozen it
            // if the current step is set up, don't forbid the user to update
            if (! isInit)
                txtMethod.setEnabled(false);
        }

        // check three Variance Account Also
        if (variancePane.isVisible()){

            materialPriceVariancePane.checkError(vo);
            materialUsageVariancePane.checkError(vo);
            receiptsNotVoucheredPane.checkError(vo);

        }

        // The "no error" message is added only when no check above raised an alarm.
        if (! hasAlarm())
            addAlarm(CompanySettingsUtil.getString("PageCurrencyPane.Oknoerrorfound"), null );
    }

    private void initComponent(){

        // -2.0 is preferred size, -1.0 fills the remaining space
        centerPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL}
            , new double[] {TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED}
            , 5, 5));

        centerPane.add(
            new JLabel(CompanySettingsUtil.getString("PageInventoryCostMethodPane.InventoryCostValuationMethod"))
            , "0,0");
        centerPane.add(txtMethod, "1,0");

        // the variance accounts go into a sub panel
        variancePane.add(new JLabel(materialPriceVariancePane.getAccountLabelString()));
        variancePane.add(materialPriceVariancePane);

        variancePane.add(new JLabel(materialUsageVariancePane.getAccountLabelString()));
        variancePane.add(materialUsageVariancePane);

        variancePane.add(new JLabel(receiptsNotVoucheredPane.getAccountLabelString()));
        variancePane.add(receiptsNotVoucheredPane);

        // "0,1,1,1" spans both columns of row 1, from column 0 to column 1.
        centerPane.add(variancePane, "0,1,1,1");

        // add explain label here
        JLabel lbWac = new JLabel(CompanySettingsUtil.getString("PageInventoryCostMethodPane.WAC"));
        centerPane.add(lbWac, "0,2,1,2");

        JLabel lbStandard = new JLabel(CompanySettingsUtil.getString("PageInventoryCostMethodPane.STANDARD"));
        centerPane.add(lbStandard, "0,3,1,3");

        JLabel lbNote = new JLabel(CompanySettingsUtil.getString("PageInventoryCostMethodPane.NOTE"));
        centerPane.add(lbNote, "0,4,1,4");
    }

    @Override
    public String getTitle() {
        return StringUtil.removeLastColon(CompanySettingsUtil.getString("PageInventoryCostMethodPane.InventoryCostValuationMethod"));
    }

    @Override
    public String getDescription() {
       return CompanySettingsUtil.getString("PageInventoryCostMethodPane.SetupInventoryCostValuationMethodforthecompany");
    }

    @Override
    public boolean commit() throws Exception {
        // nothing to commit
        return true;
    }

}
