/*
 * Summary panel for a past-due AR list: three column headings (total paid, total due, grand total)
 * over one row of read-only fields per currency. init builds the heading strip and an empty totals
 * panel once. Each setData call rebuilds the totals panel's layout and contents from a collection
 * of AccountingTotalMoneyResult. getLayoutLocation places the pane at the south edge of the host
 * list.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ARPastDueListUIInfoPane extends JPanel implements ListUIInfoPane
{
	GridLayout layout = new GridLayout();

	JPanel totalPane = new JPanel();
	JPanel titlePane = new JPanel();

	/**
	 *  create the UI
	 */
	public ARPastDueListUIInfoPane()
	{
		init();
	}

	/**
	 *  set the Data
	 *
	 *@param  data  - a collection of AccountingTotalMoneyResult, one row per currency
	 */
	public void setData(Object data)
	{
		// Input that is not a collection, or a collection that is empty, leaves the previous
		// totals on screen unchanged.
		if (data instanceof Collection)
		{
			if (data instanceof Collection)
			{
				if (((Collection) data).isEmpty())
				{
					return;
				}
			}
		}
		else
		{
			return;
		}
		Collection items = (Collection) data;
		if (items == null || items.isEmpty())
		{
			return;
		}
		// -1.0 fills the remaining space, -2.0 uses the preferred size
		double[] columns =
		{-1.0, -1.0, -1.0};
		// One row per result, each at its preferred height; two currencies, for example, give rows
		// {-2.0, -2.0}.
		int size = items.size();
		double[] rows = new double[size];
		for (int i = 0; i < size; i++)
		{
			rows[i] = -2.0;
		}
		TableLayoutEx tablelayout = new TableLayoutEx(columns, rows, 5, 5);

		// The old fields are removed before the new layout is set, so repeated calls replace the
		// rows instead of appending to them.
		totalPane.removeAll();
		totalPane.setLayout(tablelayout);

		JTextField txtTotalPaid, txtTotalDue, txtGrandTotal;
		int i = 0;

		for (Iterator it = items.iterator(); it.hasNext();)
		{
			AccountingTotalMoneyResult item = (AccountingTotalMoneyResult) it.next();
			txtTotalPaid = new DisplayTextField();
			txtTotalDue = new DisplayTextField();
			txtGrandTotal = new DisplayTextField();

			txtTotalPaid.setHorizontalAlignment(JTextField.CENTER);
			txtTotalDue.setHorizontalAlignment(JTextField.CENTER);
			txtGrandTotal.setHorizontalAlignment(JTextField.CENTER);

			// Each amount is formatted with two decimals and followed by its currency code, for
			// example 12.5 in USD reads "12.50 USD".
			txtTotalPaid.setText(ClientUtil.getNumberStringWithTwoDigits(item.getTotalPaid()) + " " + item.getCurrency());
			txtTotalDue.setText(ClientUtil.getNumberStringWithTwoDigits(item.getAmountDue()) + " " + item.getCurrency());
			txtGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(item.getGrandTotal()) + " " + item.getCurrency());

			// Constraints read "column,row", so row i gets its three fields in columns 0, 1 and 2.
			totalPane.add(txtTotalPaid, "0," + i);
			totalPane.add(txtTotalDue, "1," + i);
			totalPane.add(txtGrandTotal, "2," + i);
			i++;
		}
		ClientUtil.setupWindow(this);
	}

	private void init()
	{
		layout.setColumns(5);
		layout.setHgap(10);
		setLayout(new BorderLayout());

		titlePane.setLayout(new BorderLayout());

		JPanel leftPane = new JPanel();
		// The heading grid has five equal cells, but only the first three get labels.
		JPanel rightPane = new JPanel(new GridLayout(1, 5));

		rightPane.add(new JLabel(AccountingUtil.getString("ARPastDueListUIInfoPane.TotalPaid"), null, JLabel.CENTER));
		rightPane.add(new JLabel(AccountingUtil.getString("ARPastDueListUIInfoPane.TotalDue"), null, JLabel.CENTER));
		rightPane.add(new JLabel(AccountingUtil.getString("ARPastDueListUIInfoPane.GrandTotal"), null, JLabel.CENTER));

		titlePane.add(leftPane, BorderLayout.WEST);
		titlePane.add(rightPane, BorderLayout.CENTER);

		add(titlePane, BorderLayout.NORTH);

		add(totalPane, BorderLayout.CENTER);
	}

	/**
	 * Puts the pane in the south region of a BorderLayout.
	 */
	public String getLayoutLocation()
	{
		return BorderLayout.SOUTH;
	}
}
