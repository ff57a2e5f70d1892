/*
 * Control panel for the AR aging report. It collects the customer IDs to include and exclude, one
 * of three detail levels, and an optional as-of date. doDetail picks a report from the selected
 * radio button. Each report is an anonymous list UI whose count and page queries call the
 * accounting server with the same criteria, and the chosen report is shown as a new main-window
 * tab. Only the summary report also copies the criteria into its own header pane and closes the
 * window that holds this control panel.
 */
package bb.app.lite2.acc.ar;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * 报表的控制界面。
 * 
 */
public class ARAgingControlPane extends JPanel
{
	private CustomerVendorIDsPane			txtExcludeIDS		= new CustomerVendorIDsPane();

	private CustomerVendorIDsPane			txtIncludeIDS		= new CustomerVendorIDsPane();

	private JRadioButton					txtNone				= new JRadioButton(AccountingUtil.getString("ARAgingControlPane.None"), true);

	private JRadioButton					txtInvoice			= new JRadioButton(AccountingUtil.getString("ARAgingControlPane.Invoice"));

	private JRadioButton					txtLineItem			= new JRadioButton(AccountingUtil.getString("ARAgingControlPane.LineItem"));

	private BB2UIButton						btnDetail			= new BB2UIButton(AccountingUtil.getString("ARAgingControlPane.Detail"));

	private JCheckBox						txtASof				= new JCheckBox(AccountingUtil.getString("ARAgingControlPane.ASOF"));

	private JDatePicker						txtDate				= new JDatePicker();

	public ARAgingControlPane()
	{
		// Four columns and two rows. Constraint strings give column,row or col1,row1,col2,row2
		// with optional alignment, so "0,1,1,1,l,t" spans columns 0–1 of row 1, aligned left and
		// top.
		setLayout(new TableLayoutEx(new double[] { -2, -1, -2, -1 }, new double[] { -2, -2 }, 5, 5));
		setBorder(new EmptyBorder(10, 10, 0, 10));
		add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Include")), "0,0");
		add(txtIncludeIDS, "1,0");
		add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Exclude")), "2,0");
		add(txtExcludeIDS, "3,0");

		add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Note")), "0,1,1,1,l,t");
		JPanel asPane = new JPanel(new TableLayoutEx(new double[] { -2, -2, -2, -1 }, new double[] { -2, -2 }, 5, 0));
		add(asPane, "2,1,3,1");

		asPane.add(btnDetail, "0,0");
		asPane.add(txtNone, "1,0");
		asPane.add(txtInvoice, "2,0");
		asPane.add(txtLineItem, "3,0");
		asPane.add(txtASof, "0,1");
		asPane.add(txtDate, "1,1,3,1");

		// Makes the three detail levels mutually exclusive. "None" starts selected, so doDetail
		// falls through to the summary report unless the user picks another level.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(txtNone);
		buttonGroup.add(txtInvoice);
		buttonGroup.add(txtLineItem);

		btnDetail.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doDetail();
			}
		});
		// Passes btnDetail to ClientUtil.setupEnterKey for this panel.
		ClientUtil.setupEnterKey(this, btnDetail);
	}

	/**
	 * Invoice takes priority, then line item, and anything else produces the summary.
	 */
	protected void doDetail()
	{
		if (txtInvoice.isSelected())
		{
			doInvoice();
		} else if (txtLineItem.isSelected())
		{
			doLine();
		} else
		{
			doNone();
		}
	}

	/**
	 * The include and exclude IDs are captured once, when the user clicks. The count, page and
	 * totals queries read the as-of checkbox and the date each time they run.
	 */
	private void doNone()
	{
		final String[] includeIds = txtIncludeIDS.getIDs();
		final String[] excludeIds = txtExcludeIDS.getIDs();
		ARAgingListUI ui = new ARAgingListUI()
		{
			public int getTotalCount() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().getAgingARsCount(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate());
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findAgingARs(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate(), firstIndex, length);
			}
			
			public Object getInfoPaneData() throws ServerActionException
			{
				// Supplies the totals for the info pane using the same five criteria as the count
				// and page queries, so the totals match the listed rows.
				return AccountingServerActionManager.getInstance().findAccountAgingTotalResult(includeIds, excludeIds, false,
						txtASof.isSelected(), txtDate.getSelectedDate());
			}
		};
		// If loading fails, the error is shown but the report tab still opens, with whatever data
		// initData managed to load.
		try
		{
			ui.initData();
		} catch (Exception e)
		{
			ClientUtil.showException(this, e);
		}
		ARAgingReportUI agingUI = new ARAgingReportUI(ui);
		// Copies the current criteria into the report's own control pane, so the user can see and
		// rerun the same selection from the report tab.
		agingUI.getUpPane().getTxtExcludeIDS().setText(txtExcludeIDS.getText());
		agingUI.getUpPane().getTxtIncludeIDS().setText(txtIncludeIDS.getText());
		agingUI.getUpPane().getTxtASof().setSelected(txtASof.isSelected());
		agingUI.getUpPane().getTxtDate().setSelectedDate(txtDate.getSelectedDate());
		agingUI.getMainPane().add(ui.getMainPaneWithoutTitle());
		agingUI.setTitle(AccountingUtil.getString("ARAgingControlPane.AccountsReceivableSummaryAgingReport"));
		AbstractMainUI.getInstance().showTab(agingUI);

		// Closes the window that hosts this panel once the summary tab is open. Nothing is closed
		// when the panel has no enclosing ClientUI.
		ClientUI parent = ClientUtil.getClientUIForComponent(this);
		if (parent != null)
		{
			parent.dispose();
		}
	}

	/**
	 * Line-item report. It does not close the hosting window, unlike the summary.
	 */
	private void doLine()
	{
		final String[] includeIds = txtIncludeIDS.getIDs();
		final String[] excludeIds = txtExcludeIDS.getIDs();
		ARAgingInvoiceItemListResultUI ui = new ARAgingInvoiceItemListResultUI()
		{
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{

				// The as-of flag and the false flag are passed in the same order here as in
				// the count call below, so the page and the total are queried with the same
				// settings.
				return AccountingServerActionManager.getInstance().findAgingARItems(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate(), firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException
			{

				return AccountingServerActionManager.getInstance().getAgingARItemsCount(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate());
			}

		};
		// Sets the same resource string as both the tab title and the header title.
		ui.setTitle(AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportLineItemDetails"));
		ui.setHeaderTitle(AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportLineItemDetails"));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Invoice-level report. Its count and page queries both use the address-ID-set lookups with
	 * the same criteria.
	 */
	private void doInvoice()
	{
		final String[] includeIds = txtIncludeIDS.getIDs();
		final String[] excludeIds = txtExcludeIDS.getIDs();
		ARAgingInvoiceByIdListUI ui = new ARAgingInvoiceByIdListUI()
		{
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findARbyAddressIdSet(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate(), firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().getARCountByAddressIdSet(includeIds, excludeIds, false, txtASof.isSelected(), txtDate.getSelectedDate());
			}
		};
		ui.setTitle(AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportDetails"));
		ui.setHeaderTitle(AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportDetails"));
		AbstractMainUI.getInstance().showTab(ui);

	}

	/**
	 * @return Returns the txtExcludeIDS.
	 */
	public CustomerVendorIDsPane getTxtExcludeIDS()
	{
		return txtExcludeIDS;
	}

	/**
	 * @return Returns the txtIncludeIDS.
	 */
	public CustomerVendorIDsPane getTxtIncludeIDS()
	{
		return txtIncludeIDS;
	}

	/**
	 * @return Returns the txtASof.
	 */
	public JCheckBox getTxtASof()
	{
		return txtASof;
	}

	/**
	 * @return Returns the txtDate.
	 */
	public JDatePicker getTxtDate()
	{
		return txtDate;
	}

	/**
	 * @return Returns the txtInvoice.
	 */
	public JRadioButton getTxtInvoice()
	{
		return txtInvoice;
	}

	/**
	 * @return Returns the txtLineItem.
	 */
	public JRadioButton getTxtLineItem()
	{
		return txtLineItem;
	}

	/**
	 * @return Returns the txtNone.
	 */
	public JRadioButton getTxtNone()
	{
		return txtNone;
	}
}
