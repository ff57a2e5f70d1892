/*
 * Sets up a check run of payables. Search copies the criteria of the search pane (vendors to
 * include and exclude, date range, currency, company unit) into a new ApCheckRunItemAgent and
 * companyUnitId, retrieveVO queries the server with them, and setVO fills the table and the total
 * due. A listener on each row's "isSelect" keeps a running total of the ticked rows. The OK button
 * puts the ticked payable numbers into the agent, has the server set up the run, opens it in
 * MakeCheckRunTreeUI and closes this window. The table and search pane come from abstract methods
 * called in this constructor, which runs before the subclass's own field initializers.
 */
package bb.gui.acc.apcashier;

import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.ApCheckRunItemAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberDisplayTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A check run of payables: the open payables of the vendors and due dates searched for, of which
 * the ticked ones ("isSelect") are set up as the run, which then opens to make the checks.
 */
public abstract class AddCheckRunListUI extends ClientUI implements DetailUI {

	private HyperElementTable table;

	private AddWireListUIUpPane searchPane;

	/**
	 * Sum of the due amounts of every row found, set by setVO.
	 */
	private NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();

	private NumberDisplayTextField txtUserTotal = new NumberDisplayTextField();

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh|okWithoutClose,addCancel");

	/**
	 * Running sum of the due amounts of the ticked rows; the listener only adds or subtracts
	 * changes, so setVO must reset it when rows are replaced.
	 */
	private BigDecimal userTotalDue = BigDecimal.ZERO;

	/**
	 * Criteria of the last search, read again by retrieveVO; addAction also puts the chosen
	 * payable numbers into it before it is sent.
	 */
	private ApCheckRunItemAgent agent = new ApCheckRunItemAgent();

	/**
	 * Kept beside the agent and passed to the server query by retrieveVO; null when no company
	 * unit is chosen.
	 */
	private String companyUnitId = null;

	public AddCheckRunListUI() {
		table = getAddCheckRunListUITable();
		// Editable so the check box column can be ticked.
		table.setEditable(true);
		searchPane = getAddWireListUIUpPane();
		BB2UIButton btnSearch = new BB2UIButton(AccountingUtil.getString("AddCheckRunListUI.Search"));
		searchPane.setSearchButton(btnSearch);
		setTitle(AccountingUtil.getString("AddCheckRunListUI.SetUpCheckRun"));
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		tablePanel.add(searchPane, BorderLayout.NORTH);
		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel totalPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		totalPane.add(new JLabel(AccountingUtil.getString("AddCheckRunListUI.TotalDue")));
		txtTotalDue.setColumns(15);
		totalPane.add(txtTotalDue);
		totalPane.add(new JLabel("   " + AccountingUtil.getString("AddCheckRunListUI.SelectedTotal")));
		txtUserTotal.setColumns(15);
		totalPane.add(txtUserTotal);
		tablePanel.add(totalPane, BorderLayout.SOUTH);
		add(tablePanel, BorderLayout.CENTER);
		BB2UIButton btnSelectAll = new BB2UIButton(AccountingUtil.getString("AddCheckRunListUI.SelectAll"));
		BB2UIButton btnSelectNone = new BB2UIButton(AccountingUtil.getString("AddCheckRunListUI.SelectNone"));
		windowButtonPane.getLeftButtonPane().add(btnSelectAll);
		windowButtonPane.getLeftButtonPane().add(btnSelectNone);
		windowButtonPane.getOkButton().setText(AccountingUtil.getString("AddCheckRunListUI.SetUpCheckRun"));
		windowButtonPane.setDetailUI(this);
		add(windowButtonPane, BorderLayout.SOUTH);
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSearch();
			}
		});
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAllSelected(true);
			}
		});
		btnSelectNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAllSelected(false);
			}
		});
		windowButtonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addAction();
			}
		});
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Only changes of the check box count; the name arrives as "CP:isSelect" and is
				// compared ignoring case.
				if (!"CP:isSelect".equalsIgnoreCase(evt.getPropertyName())) {
					return;
				}
				// Null and false both count as unticked, so an event that leaves the ticked state
				// the same (null to false, or true to true) changes nothing. With dues of 100 and
				// 50, ticking both gives 150, unticking the first gives 50.
				if (Boolean.TRUE.equals(evt.getOldValue()) == Boolean.TRUE.equals(evt.getNewValue())) {
					return;
				}
				// The amount is read from the row's "bb2.due" client property; a row without one
				// leaves the total as it was, though the field is still redrawn.
				BigDecimal due = (BigDecimal) ((BB2Node) evt.getSource()).getClientProperty("bb2.due");
				if (due != null) {
					userTotalDue = Boolean.TRUE.equals(evt.getNewValue()) ? userTotalDue.add(due) : userTotalDue.subtract(due);
				}
				txtUserTotal.setText(userTotalDue);
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * The table of the payables (AccountPayableInfoWithPrepayResult rows), with the check box
	 * column "isSelect".
	 */
	public abstract HyperElementTable getAddCheckRunListUITable();

	protected abstract AddWireListUIUpPane getAddWireListUIUpPane();

	private void doSearch() {
		// Fields are trimmed before the criteria are read, so spaces do not reach the query.
		ClientUtil.trimWindowTextFields(this);
		// A new agent each time drops the payable numbers a previous setup put in it.
		agent = new ApCheckRunItemAgent();
		agent.setIncludeVendorId(searchPane.getTxtInclude().getIDs());
		agent.setExcludeVendorId(searchPane.getTxtExclude().getIDs());
		agent.setFromDate(searchPane.getTxtFromDate().getSelectedDate());
		agent.setToDate(searchPane.getTxtToDate().getSelectedDate());
		// With no currency chosen, null goes to the query.
		agent.setCurrency(searchPane.getTxtCurrency().getSelectedItem() == null ? null
				: searchPane.getTxtCurrency().getSelectedItem().toString());
		companyUnitId = searchPane.getTxtCoUnit().getSelectedCompanyUnitVO() == null ? null
				: searchPane.getTxtCoUnit().getSelectedCompanyUnitVO().getId();
		try {
			// The key is not used; retrieveVO works from the agent and companyUnitId just set.
			setVO(retrieveVO(null));
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Shows the payables found, none of them ticked.
	 */
	public void setVO(Object rows) {
		// The search pane is filled back from the agent that the rows were found with.
		searchPane.setVO(agent);
		table.installTableData(rows);
		BigDecimal total = BigDecimal.ZERO;
		// Rows must be AccountPayableInfoWithPrepayResult objects; rows with a null due are left
		// out of the total.
		for (Object o : (Collection) rows) {
			BigDecimal due = ((AccountPayableInfoWithPrepayResult) o).getDue();
			if (due != null) {
				total = total.add(due);
			}
		}
		txtTotalDue.setText(total);
		// The old selected total belongs to the rows just replaced, so it starts again at zero.
		userTotalDue = BigDecimal.ZERO;
		txtUserTotal.setText(userTotalDue);
	}

	private void setAllSelected(boolean selected) {
		for (int i = 0; i < table.getRowCount(); i++) {
			// Each change goes through the isSelect listener, so the selected total follows row by
			// row.
			table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(selected));
		}
	}

	private void addAction() {
		List<String> apNumbers = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Only a value of exactly TRUE counts as ticked, the same rule the listener uses.
			if (Boolean.TRUE.equals(table.getElementByRowIndex(i).getClientProperty("isSelect"))) {
				apNumbers.add(((AccountPayableInfoWithPrepayResult) table.getElementByRowIndex(i).getUserObject()).getApNumber());
			}
		}
		// With nothing ticked, a warning is shown and no request is sent.
		if (apNumbers.isEmpty()) {
			CommonUI.showWarning(this, AccountingUtil.getString("AddCheckRunListUI.NoSelectedItem"));
			return;
		}
		agent.setApNumber(apNumbers.toArray(new String[apNumbers.size()]));
		try {
			// The server returns the new run's number, and the saved run is then read back by that
			// number to be shown.
			String checkRunNumber = AccountingServerActionManager.getInstance().setupCheckRunPayment(agent);
			AccountPayableCheckRunVO vo = AccountingServerActionManager.getInstance().getAccountPayableCheckRunByPk(checkRunNumber);
			// true opens the tree as a run of payables rather than of prepayments.
			MakeCheckRunTreeUI ui = new MakeCheckRunTreeUI(true);
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
			// The window closes only after the run is shown; on a server error it stays open with
			// its rows and ticks.
			dispose();
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * There is no lookup by typed text here.
	 */
	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * Searches again with the last criteria.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		// Repeats the last search: before any search the agent is a new, empty one, so its
		// criteria are whatever ApCheckRunItemAgent starts with.
		Date from = agent.getFromDate();
		Date to = agent.getToDate();
		return AccountingServerActionManager.getInstance().findAPToBatchPaymentbyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), companyUnitId, agent.getCurrency(), from, to);
	}
}
