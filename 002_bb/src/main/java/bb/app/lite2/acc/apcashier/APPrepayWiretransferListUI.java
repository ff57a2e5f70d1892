/*
 * Shows open prepayment items in a tickable table so the user can pick which ones to pay by wire,
 * and keeps two running sums: the due of every listed row and the due of the ticked rows. A search
 * reads vendor include and exclude IDs and a date range from the search pane, queries the server,
 * and hands the rows to setVO, which refills the table, the search fields and the overall total. A
 * property listener on the rows changes the ticked sum whenever a row's isSelect flag changes, and
 * the select-all and select-none buttons work only by setting that flag. The add button sends the
 * ticked items' keys through the agent to the server, loads the new payment run and opens it in a
 * tab.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.APPrepayInfoResult;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountingSettingsVO;
import bb.common.ApPrepayItemPK;
import bb.common.PrepaymentWireTransferAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apcashier.APSetupWirePaymentTreeUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingConst;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.NumberDisplayTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class APPrepayWiretransferListUI extends bb.gui.acc.apcashier.APPrepayWiretransferListUI {

	ButtonPane windowButtonPane = ButtonPaneFactory.createStandardAddUIButtonPane();
	/**
	 * Rows carry the found APPrepayInfoResult objects as user objects; each row's isSelect client
	 * property is the tick that addAction and the listener read.
	 */
	private AddPrepaymentCheckRunListUITable table;

	/**
	 * Displays totalDue, the sum over all rows from the last setVO.
	 */
	NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();

	/**
	 * Displays userTotalDue, the sum over the ticked rows only.
	 */
	NumberDisplayTextField txtUserToatl = new NumberDisplayTextField();

	BB2UIButton btn = new BB2UIButton();// 搜索按钮

	AddWireListUIUpPane searchPane;

	/**
	 * Carries accounts, transaction date and search criteria into the server calls; the
	 * constructor seeds its accounts and setVO replaces it with the agent of each search.
	 */
	PrepaymentWireTransferAgent agent = new PrepaymentWireTransferAgent();

	/**
	 * setVO adds onto this rather than starting over; doSearch zeros it first, so after a search
	 * it holds only the new rows' sum.
	 */
	BigDecimal totalDue = BigDecimal.ZERO;

	/**
	 * Changed only by adding or subtracting one row's due in the listener, or zeroed by doSearch;
	 * for example, ticking rows of 30 and 20 gives 50, and unticking the 20 leaves 30.
	 */
	BigDecimal userTotalDue = BigDecimal.ZERO;

	JPanel bottomPane = new JPanel();

	JPanel totalPane = new JPanel();

	/**
	 * Set only through setVO and passed unchanged to the server query in doSearch, since this
	 * search pane supplies no company unit.
	 */
	private String companyUnitId = null;

	public APPrepayWiretransferListUI() {

		this.setTitle(AccountingUtil.getString("APPrepayWiretransferListUI.SetUpPrepaymentsforAPPrepay"));
		AccountingSettingsVO settings = CompanySettingConst.getAccountingSettings();
		// doSearch copies these accounts into every new agent, so they carry over from search to
		// search.
		agent.setDebitAccount(settings.getPurchaseOrderPrepay());
		agent.setCreditAccount(settings.getGaChecking());
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		panel.add(scrollPane);

		JPanel upPane = new JPanel();
		upPane.setLayout(new BorderLayout());
		upPane.setBorder(new EmptyBorder(0, 0, 10, 0));

		searchPane = new AddWireListUIUpPane();

		upPane.add(searchPane);

		searchPane.setSearchButton(btn);

		btn.setText(AccountingUtil.getString("AddCheckRunListUI.Search"));

		// A click re-runs the query with whatever the search fields hold at that moment.
		btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// 查询
				doSearch();
			}
		});

		panel.add(upPane, BorderLayout.NORTH);

		bottomPane.setLayout(new BorderLayout());

		bottomPane.add(totalPane, BorderLayout.SOUTH);

		totalPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		JLabel lb1 = new JLabel(AccountingUtil.getString("APWiretransferListUI.TotalDue"));
		totalPane.add(lb1);

		txtTotalDue.setColumns(20);

		totalPane.add(txtTotalDue);

		JLabel lb2 = new JLabel("    "
				+ AccountingUtil.getString("AddPrepaymentCheckRunListUI.PrepaymentListTotalDue"));

		totalPane.add(lb2);

		txtUserToatl.setColumns(20);
		totalPane.add(txtUserToatl);

		panel.add(bottomPane, BorderLayout.SOUTH);

		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		table = new AddPrepaymentCheckRunListUITable();
		table.setEditable(true);
		scrollPane.setViewportView(table);

		this.add(windowButtonPane, BorderLayout.SOUTH);

		windowButtonPane.getAddButton().setText(
				AccountingUtil.getString("APPrepayWiretransferListUI.SetUpPrepaymentWireTransfer"));
		windowButtonPane.getAddButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addAction();
			}
		});
		BB2UIButton btnSelectAll = new BB2UIButton();
		BB2UIButton btnSelectNull = new BB2UIButton();
		btnSelectAll.setText(AccountingUtil.getString("AddCheckRunListUI.SelectAll"));
		btnSelectNull.setText(AccountingUtil.getString("AddCheckRunListUI.SelectNone"));
		windowButtonPane.getLeftButtonPane().add(btnSelectAll);
		windowButtonPane.getLeftButtonPane().add(btnSelectNull);
		btnSelectAll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				selectAllAction();
			}
		});
		btnSelectNull.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				selectNoneAction();
			}
		});

		// 总数变化侦听器
		table.getDataBox().addElementPropertyChangeListener(
		        new PropertyChangeListener() {
			        public void propertyChange(PropertyChangeEvent evt) {
				        // Changes to other element properties are ignored.
				        if (!evt.getPropertyName().equalsIgnoreCase("CP:isSelect")) {
					        return;
				        }
				        // A flag set to false for the first time (old value null) was never
				        // counted, so subtracting its due would push the sum below the true total;
				        // a first setting to true still adds.
				        if (evt.getOldValue() == null && !((Boolean) evt.getNewValue()).booleanValue()) {
					        return;
				        }
				        BB2Node bb2Node = (BB2Node) evt.getSource();
				        Boolean isSelect = (Boolean) bb2Node.getClientProperty("isSelect");
				        BigDecimal due = (BigDecimal) bb2Node.getClientProperty("bb2.appiPrepayDue");

				        // Example: with nothing ticked, ticking a row due 120.50 gives 120.50, and
				        // unticking it brings the sum back to 0.
				        if (isSelect.booleanValue()) {
					        userTotalDue = userTotalDue.add(due);
				        } else {
					        userTotalDue = userTotalDue.subtract(due);
				        }

				        txtUserToatl.setText(userTotalDue);
			        }
		        });

		ClientUtil.setupWindow(this);

	}

	@Override
	protected void doSearch() {
		// Builds a fresh agent from the search fields, but the debit account, credit account and
		// transaction date come from the screen's agent: the company's prepayment and checking
		// accounts at first, then the agent set by the last setVO call.
		String[] exIds = this.searchPane.getTxtExclude().getIDs();
		String[] inIds = this.searchPane.getTxtInclude().getIDs();
		Date fromDate = this.searchPane.getTxtFromDate().getSelectedDate();
		Date toDate = this.searchPane.getTxtToDate().getSelectedDate();

		PrepaymentWireTransferAgent agent2 = new PrepaymentWireTransferAgent();
		agent2.setIncludeVendorId(inIds);
		agent2.setExcludeVendorId(exIds);
		agent2.setFromDate(fromDate);
		agent2.setToDate(toDate);
		agent2.setDebitAccount(this.agent.getDebitAccount());
		agent2.setCreditAccount(this.agent.getCreditAccount());
		agent2.setTransactionDate(this.agent.getTransactionDate());

		// Both displays are cleared before the call, so a failed query shows zeros while the table
		// keeps its old rows.
		txtTotalDue.setText(BigDecimal.ZERO);
		txtUserToatl.setText(BigDecimal.ZERO);

		try {
			Collection result = AccountingServerActionManager.getInstance()
			        .findAPPrepayToBatchPaymentbyAddressIdSet(inIds, exIds, companyUnitId, fromDate,
			                toDate);

			// Zeroed here because setVO accumulates into totalDue.
			this.totalDue = BigDecimal.ZERO;
			this.userTotalDue = BigDecimal.ZERO;
			setVO(result, agent2, companyUnitId);
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	@Override
	protected void selectNoneAction() {
		// Clearing each flag goes through the property path the listener watches; the display is
		// then set to zero directly.
		for (int i = 0; i < table.getRowCount(); i++) {
			table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(false));
		}
		txtUserToatl.setText(BigDecimal.ZERO);
	}

	@Override
	protected void selectAllAction() {
		// This method leaves the display alone; the isSelect listener adds the due of each row as
		// its flag turns true.
		for (int i = 0; i < table.getRowCount(); i++) {
			table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(true));
		}
	}

	@Override
	public void setVO(Collection data, PrepaymentWireTransferAgent agent, String companyUnitId) {
		// The given agent becomes the screen's agent, so its accounts and transaction date feed
		// the next search and addAction.
		this.agent = agent;
		this.companyUnitId = companyUnitId;
		table.installTableData(data);
		txtUserToatl.setText(BigDecimal.ZERO);

		// 初始化面板
		searchPane.getTxtExclude().setText(agent.getExcludeVendorId());
		searchPane.getTxtInclude().setText(agent.getIncludeVendorId());
		searchPane.getTxtFromDate().setSelectedDate(agent.getFromDate());
		searchPane.getTxtToDate().setSelectedDate(agent.getToDate());

		// Each element must be an APPrepayInfoResult or the cast fails; an empty collection leaves
		// totalDue unchanged.
		for (Iterator it = data.iterator(); it.hasNext();) {
			APPrepayInfoResult result = (APPrepayInfoResult) it.next();
			this.totalDue = this.totalDue.add(result.getAppiPrepayDue());
		}

		txtTotalDue.setText(this.totalDue);

		this.setTitle(AccountingUtil
		        .getString("APPrepayWiretransferListUI.SetUpPrepaymentsforAPPrepay"));

	}

    @Override
    protected void addAction() {
        Vector selectedRow = new Vector();
        // Rows whose isSelect was never set (null) count as unticked.
        for (int i = 0; i < table.getRowCount(); i++) {

            Boolean isSelect = (Boolean) table.getElementByRowIndex(i).getClientProperty("isSelect");
            if (isSelect != null && isSelect.booleanValue()) {
                selectedRow.add(table.getElementByRowIndex(i)
                        .getUserObject());
            }
        }

        if (selectedRow == null || selectedRow.size() == 0) {
            CommonUI.showWarning(this, AccountingUtil
                    .getString("APWiretransferListUI.NoSelectedItem"));

            return;
        }

        // Keys are filled in table row order, the order the rows were collected above.
        ApPrepayItemPK[] appiPk = new ApPrepayItemPK[selectedRow.size()];

        Iterator it = selectedRow.iterator();

        for (int i = 0; i < selectedRow.size(); i++) {
            APPrepayInfoResult result = (APPrepayInfoResult) it.next();
            appiPk[i] = result.getPk();
        }

        // Replaces any keys an earlier add put on the same agent.
        this.agent.setAppiPk(appiPk);
        String paymentRunPk = null;
        try {
            // On failure the error is shown, and no run is loaded or opened.
            paymentRunPk = AccountingServerActionManager.getInstance().setupAPPrepayWireTransfer(this.agent);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return;
        }

        AccountPayableCheckRunVO paymentRun = null;
        try {
            // If this lookup fails, the server has already set up the run from the call above;
            // only the tab is not shown.
            paymentRun = AccountingServerActionManager.getInstance()
                    .getAccountPayableCheckRunByPk(paymentRunPk);
        } catch (ServerActionException e1) {
            ClientUtil.showException(e1);
            return;
        }

        APSetupWirePaymentTreeUI ui = new APSetupWirePaymentTreeUI(false);
        ui.setVO(paymentRun);
        AbstractMainUI.getInstance().showTab(ui);
    }

}
