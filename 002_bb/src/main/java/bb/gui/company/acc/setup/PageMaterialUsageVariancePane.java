/*
 * Ties the base variance pane to the direct material usage variance account of
 * AccountingSettingsVO. checkError reports to the parent page the first problem it meets: not set,
 * unknown, or not a debit account.
 */
package bb.gui.company.acc.setup;

import bb.common.AccountingSettingsVO;
import bb.common.AccountsChartVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;

import calralia.AlarmSeverity;

/**
 * The material usage variance account of standard costing: it must exist and be
 * a debit account.
 */
public class PageMaterialUsageVariancePane extends AbstractMaterialVariancePagePane
{
	private static final long serialVersionUID = 1L;

	public PageMaterialUsageVariancePane(PageInventoryCostMethodPane parentPane)
	{
		super(parentPane);
	}

	public String getAccountLabelString()
	{
		return CompanySettingsUtil.getString("PageMaterialUsageVariancePane.Account");
	}

	public String getAccountNumber(AccountingSettingsVO vo)
	{
		return vo.getDirectMaterialUsageVarianceAccount();
	}

	public void setAccountNumber(AccountingSettingsVO vo, String accountNumber)
	{
		vo.setDirectMaterialUsageVarianceAccount(accountNumber);
	}

	public String getTitle()
	{
		return CompanySettingsUtil.getString("PageMaterialUsageVariancePane.Title");
	}

	public void checkError(AccountingSettingsVO vo) throws ServerActionException
	{
		// Skipped unless inventory is valued at standard cost, matched ignoring case.
		if (!"STANDARD".equalsIgnoreCase(vo.getInventoryValuation()))
			return;
		String account = getAccountNumber(vo);
		if (account == null || account.trim().length() == 0)
		{
			parentPane.addAlarm(getTitle() + " " + CompanySettingsUtil.getString("AccountStepPane.didnotnotset"), AlarmSeverity.CRITICAL);
			return;
		}
		// The server lookup by key returns null when the account does not exist in the chart.
		AccountsChartVO acctVO = AccountingServerActionManager.getInstance().getAccountsChartByPk(account);
		if (acctVO == null)
		{
			parentPane.addAlarm(CompanySettingsUtil.getString("AccountStepPane.Accountdoesnotexist", account), AlarmSeverity.CRITICAL);
			return;
		}
		// The check passes only when the debit or credit marker begins with D after upper-casing.
		if (!acctVO.getDebitOrCredit().toUpperCase().startsWith("D"))
			parentPane.addAlarm(getTitle() + " " + CompanySettingsUtil.getString("AccountStepPane.mustbeaccount", "debit"), AlarmSeverity.CRITICAL);
	}
}
