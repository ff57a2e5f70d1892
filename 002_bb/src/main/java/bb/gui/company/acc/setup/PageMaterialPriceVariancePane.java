/*
 * Ties the base variance pane to the direct material price variance account of
 * AccountingSettingsVO. The base save writes the picked number through setAccountNumber, and
 * checkError then adds at most one critical alarm to the parent page.
 */
package bb.gui.company.acc.setup;

import bb.common.AccountingSettingsVO;
import bb.common.AccountsChartVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;

import calralia.AlarmSeverity;

/**
 * The material price variance account of standard costing: it must exist and be
 * a debit account.
 */
public class PageMaterialPriceVariancePane extends AbstractMaterialVariancePagePane
{
	private static final long serialVersionUID = 1L;

	public PageMaterialPriceVariancePane(PageInventoryCostMethodPane parentPane)
	{
		super(parentPane);
	}

	public String getAccountLabelString()
	{
		return CompanySettingsUtil.getString("PageMaterialPriceVariancePane.Account");
	}

	public String getAccountNumber(AccountingSettingsVO vo)
	{
		return vo.getDirectMaterialPriceVarianceAccount();
	}

	public void setAccountNumber(AccountingSettingsVO vo, String accountNumber)
	{
		vo.setDirectMaterialPriceVarianceAccount(accountNumber);
	}

	public String getTitle()
	{
		return CompanySettingsUtil.getString("PageMaterialPriceVariancePane.Title");
	}

	public void checkError(AccountingSettingsVO vo) throws ServerActionException
	{
		// Only standard costing needs this account. "STANDARD" is matched ignoring case, and under
		// any other valuation no finding is added.
		if (!"STANDARD".equalsIgnoreCase(vo.getInventoryValuation()))
			return;
		String account = getAccountNumber(vo);
		if (account == null || account.trim().length() == 0)
		{
			parentPane.addAlarm(getTitle() + " " + CompanySettingsUtil.getString("AccountStepPane.didnotnotset"), AlarmSeverity.CRITICAL);
			return;
		}
		// The account number is looked up as the key of the chart of accounts; null means there is
		// no such account.
		AccountsChartVO acctVO = AccountingServerActionManager.getInstance().getAccountsChartByPk(account);
		if (acctVO == null)
		{
			parentPane.addAlarm(CompanySettingsUtil.getString("AccountStepPane.Accountdoesnotexist", account), AlarmSeverity.CRITICAL);
			return;
		}
		// A type starting with D in any case, such as "Debit", passes; anything else raises a
		// critical alarm.
		if (!acctVO.getDebitOrCredit().toUpperCase().startsWith("D"))
			parentPane.addAlarm(getTitle() + " " + CompanySettingsUtil.getString("AccountStepPane.mustbeaccount", "debit"), AlarmSeverity.CRITICAL);
	}
}
