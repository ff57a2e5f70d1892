/*
 * Handles the receipts-not-vouchered account on the inventory cost method page, supplying its
 * label, its title and accessors that read and write that account number in the accounting
 * settings. checkError does its work only when the valuation method is STANDARD, in any letter
 * case. It reports problems as critical alarms on the owning page instead of throwing: a blank
 * account number, an account the server cannot find, an account type not starting with LC, or a
 * balance side not starting with C.
 */
package bb.gui.company.acc.setup;

import bb.common.AccountingSettingsVO;
import bb.common.AccountsChartVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;

import calralia.AlarmSeverity;

/**
 * <p>Title: receipts not vouchered account setting pane</p>
 *
 */
public class PageReceiptsNotVoucheredPane extends AbstractMaterialVariancePagePane{

    /**
     * The owning page, on which checkError raises its alarms.
     */
    private PageInventoryCostMethodPane inventoryCostMethodPane = null;

    public PageReceiptsNotVoucheredPane(PageInventoryCostMethodPane inventoryCostMethodPane){
        super(inventoryCostMethodPane);
        this.inventoryCostMethodPane = inventoryCostMethodPane;
    }

    @Override
    public String getAccountLabelString() {
        return CompanySettingsUtil.getString("PageReceiptsNotVoucheredPane.Account");
    }

    @Override
    public String getAccountNumber(AccountingSettingsVO vo) {
        return vo.getReceiptsNotVouchereAccount();
    }

    @Override
    public void setAccountNumber(AccountingSettingsVO vo, String accountNumber) {
        vo.setReceiptsNotVouchereAccount(accountNumber);
    }

    @Override
    public String getTitle() {
        return CompanySettingsUtil.getString("PageReceiptsNotVoucheredPane.Title");
    }

    @Override
    public void checkError(AccountingSettingsVO vo) throws ServerActionException{
        // The comparison ignores case, so "standard" also triggers the checks; any other method
        // adds no alarm.
        if ("STANDARD".equalsIgnoreCase(vo.getInventoryValuation())){
            String account = getAccountNumber(vo);
            // A blank or whitespace-only number gets one alarm and returns at once, so no server
            // lookup is made.
            if (account == null || account.trim().length() == 0){
                inventoryCostMethodPane.addAlarm(getTitle()
                                                          + " " + CompanySettingsUtil.getString("AccountStepPane.didnotnotset")
                                                          , AlarmSeverity.CRITICAL);
                return;
            }

            // A null result means no account exists under that number, which ends the checks after
            // one alarm.
            AccountsChartVO acctVO = AccountingServerActionManager.getInstance().getAccountsChartByPk(account);
            if (acctVO== null){
                inventoryCostMethodPane.addAlarm(CompanySettingsUtil.getString("AccountStepPane.Accountdoesnotexist", account), AlarmSeverity.CRITICAL);
                return;
            }else{
                // The type is trimmed and upper-cased before the prefix test, so " lcx " passes
                // while "AP" fails. This check and the balance-side check are independent, so one
                // account can raise two alarms.
                if (!acctVO.getAccountType().trim().toUpperCase().startsWith("LC")){
                    inventoryCostMethodPane.addAlarm(CompanySettingsUtil.getString("AccountStepPane.TheTypeofAccount",
                        new String[]{account, acctVO.getAccountType(), "LC", getTitle()}
                        )
                    , AlarmSeverity.CRITICAL);
                }

                // the account must have a credit balance
                if (! acctVO.getDebitOrCredit().toUpperCase().startsWith("C"))
                    inventoryCostMethodPane.addAlarm(getTitle() + " " + CompanySettingsUtil.getString("AccountStepPane.mustbeaccount", "credit")
                                        , AlarmSeverity.CRITICAL );

            }
        }
    }
}
