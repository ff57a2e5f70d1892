/*
 * Table of one side of a transaction's ledger lines, either debits or credits, with seven bb2
 * property columns, each drawn by its own renderer. The constructor registers the columns for
 * BB2Node elements and sets up the extended column. prepareRenderer marks the account cell red,
 * with the cause as a tooltip, when the row's AccountsCreditDebitListResult reports an alarm, and
 * white otherwise.
 */
package bb.gui.acc.ap;

import bb.common.AccountsCreditDebitListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CompanyUnitRenderer;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class ARAPDebitCreditTable extends HyperElementTable
{
	public ARAPDebitCreditTable(boolean isDebit)
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(createClientProperty("bb2.transactionNo", AccountingUtil.getString("AccountsCreditDebitListResult.Tran"),false,new GeneralLedgerRenderer()));
		attributes.add(createClientProperty("bb2.transactionDate", AccountingUtil.getString("AccountsCreditDebitListResult.Date"), false,new DateRenderer()));
		attributes.add(createClientProperty("bb2.transactionType", AccountingUtil.getString("AccountsCreditDebitListResult.Type"), false ,new GLTypeRenderer()));
		attributes.add(createClientProperty("bb2.companyUnitId", AccountingUtil.getString("AccountCredit.CompanyUnitID"), false ,new CompanyUnitRenderer()));
		attributes.add(createClientProperty("bb2.accountNumber", AccountingUtil.getString("AccountsCreditDebitListResult.Acct"), false ,new ChartOfAccountRenderer()));
		// isDebit changes only the column header; both sides read the same bb2.creditDebit
		// property.
		attributes.add(createClientProperty("bb2.creditDebit", 
				isDebit ? AccountingUtil.getString("AccountsCreditDebitListResult.Debit"): AccountingUtil.getString("ARInvoiceDebCrePane.Credits"), false,new NumberwithTwoRenderer()));
		attributes.add(createClientProperty("bb2.description", AccountingUtil.getString("AccountsCreditDebitListResult.Description"), false,true));
		
		this.registerElementClassAttributes(BB2Node.class, attributes);
		this.initExtendColumn();
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
	{
		Component cpt = super.prepareRenderer(renderer, row, col);
		// Index 4 matches the fifth registered attribute, the account number, so only that cell is
		// colored.
		if(col ==4)
		{
			// The row's user object must be an AccountsCreditDebitListResult, or the cast throws
			// ClassCastException.
			AccountsCreditDebitListResult debitcredit = (AccountsCreditDebitListResult)this.getElementByRowIndex(row).getUserObject(); 
			if(!debitcredit.getAlarmValue())
			{
				// Swing reuses renderer components, so white is set explicitly to stop a red
				// background from an alarm row carrying over to this row.
				cpt.setBackground(Color.white);
				return super.prepareRenderer(renderer, row, col);			
			}
			else
			{
				// The alarm cell turns red and shows the alarm cause as its tooltip.
				cpt.setBackground(Color.red);
				((JComponent)cpt).setToolTipText(debitcredit.getCause());				
			}
		}
		return cpt;
	}

}
