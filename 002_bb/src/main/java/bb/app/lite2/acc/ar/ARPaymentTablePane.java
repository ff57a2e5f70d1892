/*
 * Panel listing the payments recorded against one AR invoice, with total paid and total due
 * underneath and a button to receive a new payment. setVO stores the invoice and loads its account
 * entries from the accounting server into an ARPaymentTable fixed to the "AR" job type. It then
 * copies the invoice's paid and due amounts into the totals. The button opens ARPaymentAddUI for
 * the stored invoice, so setVO must be called before the button is used.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.NumberwithTwo_ColorDisField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ARPaymentTablePane extends JPanel
{
	/**
	 * Fixed to job type "AR", so the table shows the void column.
	 */
	ARPaymentTable table = new ARPaymentTable("AR");

	JPanel totalPane = new JPanel();
	JScrollPane accountingInfoPane = new JScrollPane();
	GridLayout totalPaneLayout = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	TableLayout tableLayout1 = new TableLayout(5, 0);
	TableLayout tableLayout2 = new TableLayout(5, 0);
	JLabel jLabel1 = new JLabel();
	NumberwithTwo_ColorDisField txtTotalPaid = new NumberwithTwo_ColorDisField(1);
	JLabel jLabel2 = new JLabel();
	NumberwithTwo_ColorDisField txtTotalDue = new NumberwithTwo_ColorDisField(1);
	JButton btnAdd = new BB2UIButton(IconStore.NEW_ICON);
	/**
	 * The invoice last passed to setVO; null until the first call.
	 */
	AccountsReceivableVO vo;

	public ARPaymentTablePane()
	{
		init();
	}

	private void init()
	{
		setLayout(new BorderLayout());
		totalPane.setLayout(totalPaneLayout);
		totalPaneLayout.setHgap(5);
		jPanel1.setLayout(tableLayout1);
		jPanel2.setLayout(tableLayout2);
		jLabel1.setText(AccountingUtil.getString("ARPaymentAddUI.TotalPaid"));
		jLabel2.setText(AccountingUtil.getString("ARPaymentTablePane.TotalDue"));
		btnAdd.setText(AccountingUtil.getString("ARPaymentTablePane.2ReceivePayment"));
		btnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnAdd_actionPerformed(e);
			}
		});

		JPanel downPane = new JPanel();
		downPane.setLayout(new BorderLayout(5, 0));
		downPane.add(totalPane);
		downPane.add(btnAdd, BorderLayout.EAST);
		btnAdd.setBackground(Color.white);
		add(downPane, BorderLayout.SOUTH);

		downPane.setBackground(Color.white);
		totalPane.setBackground(Color.white);
		totalPane.add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(txtTotalPaid, null);
		jPanel1.setBackground(Color.white);
		totalPane.add(jPanel2, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(txtTotalDue, null);
		jPanel2.setBackground(Color.white);
		add(accountingInfoPane, BorderLayout.CENTER);
		// The table sits in the scroll pane's viewport, so long payment lists scroll.
		accountingInfoPane.getViewport().add(table);
	}

	public void setVO(AccountsReceivableVO vo)
	{
		this.vo = vo;
		try
		{
			// Requests every entry for the invoice, starting at 0 with a count of
			// Integer.MAX_VALUE.
			Collection result = AccountingServerActionManager.getInstance().findARAccountInfo(vo.getInvoiceNumber(), 0, Integer.MAX_VALUE, true);

			table.installTableData(result);
			// The totals come from the invoice object, not from the loaded rows.
			txtTotalDue.setText(vo.getAmountDue());
			txtTotalPaid.setText(vo.getPaid());
		}
		catch (ServerActionException ex)
		{
			// On failure the error is shown and the table and totals keep their old content,
			// although vo has already been replaced.
			ClientUtil.showException(ex);
		}
	}

	void btnAdd_actionPerformed(ActionEvent e)
	{
		// The dialog receives this pane and the current invoice.
		ARPaymentAddUI ui = new ARPaymentAddUI(this, vo);
		ui.setTitle(AccountingUtil.getString("ARPaymentTablePane.Receivepayment"));
		ui.setVisible(true);
	}
}
