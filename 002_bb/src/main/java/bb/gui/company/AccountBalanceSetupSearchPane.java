/*
 * Loads every account balance from the accounting server and shows the balances in an editable
 * table whose debit and credit columns the user changes. BalanceUI keeps the loaded amounts per
 * company unit and account as the original balances. On save it reads the edited amounts, asks the
 * user to confirm the chosen month, and sends the new and original amounts together in an
 * AccountBalanceAgent. After a successful save the entered amounts become the new originals, so a
 * later save compares against them.
 */
package bb.gui.company;

import bb.common.AccountBalanceAgent;
import bb.common.AccountBalanceListResult;
import bb.common.CompanyUnitAccountPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Sets the opening balances of the balance-sheet accounts: the debit and credit of each account
 * (and company unit) are edited, and saving posts one journal entry for the month chosen that
 * moves each account from its present balance to the one entered.
 */
public class AccountBalanceSetupSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AccountBalanceSetupSearchPane()
	{
		super(CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// The whole balance list is fetched, with no filter, each time a result screen is built.
		Collection balances = AccountingServerActionManager.getInstance().findAllAccountBalances();
		return new BalanceUI(balances);
	}

	static class BalanceUI extends ClientUI
	{
		private static final long serialVersionUID = 1L;

		private HyperElementTable table = new HyperElementTable();

		private GLMonthComboBox cbMonth = new GLMonthComboBox();

		/**
		 * Balances as loaded, keyed by company unit and account, with null read as zero; they go
		 * to the server as the starting point of the change.
		 */
		private Map<CompanyUnitAccountPK, BigDecimal> orgDebit = new HashMap<CompanyUnitAccountPK, BigDecimal>();

		private Map<CompanyUnitAccountPK, BigDecimal> orgCredit = new HashMap<CompanyUnitAccountPK, BigDecimal>();

		/**
		 * Rows handed to the table, in the order the server returned them.
		 */
		private List rows = new ArrayList();

		BalanceUI(Collection balances)
		{
			setLayout(new BorderLayout());
			setTitle(CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Title"));
			if (balances != null)
			{
				for (Iterator it = balances.iterator(); it.hasNext();)
				{
					AccountBalanceListResult r = (AccountBalanceListResult) it.next();
					CompanyUnitAccountPK pk = new CompanyUnitAccountPK(r.getCompanyUnitId(), r.getAccountNumber());
					// A null debit or credit is stored as zero, so every loaded account has a
					// number in the originals.
					orgDebit.put(pk, r.getDebit() == null ? BigDecimal.ZERO : r.getDebit());
					orgCredit.put(pk, r.getCredit() == null ? BigDecimal.ZERO : r.getCredit());
					rows.add(r);
				}
			}
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
			// The three identifying columns are passed false and the debit and credit columns
			// true; debit and credit are the two columns that save reads back.
			attributes.add(HyperElementTable.createClientProperty("bb2.companyUnitId", CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.CompanyUnit"),
					false));
			attributes.add(HyperElementTable.createClientProperty("bb2.accountNumber", CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Account"),
					false));
			ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.accountDescription",
					CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Description"), false);
			// The description column takes any extra width.
			attribute.setExtraWidthAssignable(true);
			attributes.add(attribute);
			attributes.add(HyperElementTable.createClientProperty("bb2.debit", CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Debit"), true,
					BigDecimal.class, new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.credit", CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Credit"), true,
					BigDecimal.class, new RightRenderer()));
			table.registerElementClassAttributes(BB2Node.class, attributes);
			table.initExtendColumn();
			table.setEditable(true);
			table.installTableData(rows);
			JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
			top.add(new JLabel(CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Month")));
			top.add(cbMonth);
			BB2UIButton btnSave = new BB2UIButton(CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Save"));
			JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			bottom.add(btnSave);
			add(top, BorderLayout.NORTH);
			add(new JScrollPane(table), BorderLayout.CENTER);
			add(bottom, BorderLayout.SOUTH);
			btnSave.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					save();
				}
			});
			ClientUtil.setupWindow(this);
		}

		/**
		 * A missing or blank cell reads as zero; commas are removed first, so "1,234.50" parses as
		 * 1234.50. Any other non-number throws NumberFormatException, which save catches.
		 */
		private BigDecimal getNumber(Element element, String key)
		{
			Object value = element.getClientProperty(key);
			if (value == null || value.toString().trim().length() == 0)
				return BigDecimal.ZERO;
			return new BigDecimal(value.toString().trim().replaceAll(",", ""));
		}

		void save()
		{
			// Commits a cell that is still being edited, so the last typed amount is in its
			// element before the rows are read.
			if (table.getCellEditor() != null)
				table.getCellEditor().stopCellEditing();
			Map<CompanyUnitAccountPK, BigDecimal> debit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
			Map<CompanyUnitAccountPK, BigDecimal> credit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
			try
			{
				// Every row is read, changed or not, so the maps hold the full entered set. Each
				// key comes from the row's own result object and so matches the keys of the
				// original maps.
				for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
				{
					Element element = (Element) it.next();
					AccountBalanceListResult r = (AccountBalanceListResult) element.getUserObject();
					CompanyUnitAccountPK pk = new CompanyUnitAccountPK(r.getCompanyUnitId(), r.getAccountNumber());
					debit.put(pk, getNumber(element, "bb2.debit"));
					credit.put(pk, getNumber(element, "bb2.credit"));
				}
			}
			catch (NumberFormatException e)
			{
				// One bad cell stops the whole save before anything is sent.
				CommonUI.showMessage(this, CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.InvalidNumber"));
				return;
			}
			// The confirmation names the selected month; answering no sends nothing.
			if (!CommonUI.showYesNoConfirm(this, CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Confirm", String.valueOf(cbMonth.getSelectedItem()))))
				return;
			AccountBalanceAgent agent = new AccountBalanceAgent();
			agent.setMonthYear(String.valueOf(cbMonth.getSelectedItem()));
			agent.setGlSummary(CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Title"));
			agent.setDebitAccountBalance(debit);
			agent.setCreditAccountBalance(credit);
			// The original balances go with the new ones, so the entry can move each account from
			// its present balance to the one entered.
			agent.setOrgDebitAccountBalance(orgDebit);
			agent.setOrgCreditAccountBalance(orgCredit);
			try
			{
				AccountingServerActionManager.getInstance().addAccountBalanceGL(agent);
				// The entered amounts become the originals only after success; a failed save keeps
				// the old originals.
				orgDebit = debit;
				orgCredit = credit;
				CommonUI.showMessage(this, CompanySettingsUtil.getString("AccountBalanceSetupSearchPane.Saved"));
			}
			catch (ServerActionException e)
			{
				// A server error is shown, and the table keeps the user's entries for another try.
				ClientUtil.showException(this, e);
			}
		}
	}
}
