/*
 * Provides the shared screen used by every run and wire transfer list in this package. Subclasses
 * supply the table, the property holding each row's amount due, the title, the kind of run and the
 * server call that sets it up. setData shows the rows and their full due total. A listener on the
 * table's data keeps a second total of the ticked rows. Confirming gathers the ticked rows'
 * records, calls setUp, reloads the run by the number returned, opens it in a tree screen and
 * closes this one.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TabPaneHeader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The open receivables (or receivable prepayments) found for a payment run or a wire transfer:
 * the user ticks those to receive ("isSelect"), sees the total due of the ticked ones, and sets
 * up the run, which then opens to be accepted.
 */
public abstract class AbstractARRunAddListUI extends ClientUI {

	/**
	 * Made once by createRunTable in the constructor; every total and the selection are read from
	 * its rows.
	 */
	private HyperElementTable table;

	private TabPaneHeader headPane = new TabPaneHeader();

	/**
	 * Sum of the amount due over all rows, set by setData.
	 */
	private NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();

	/**
	 * Shows userTotalDue, the sum over the ticked rows.
	 */
	private NumberDisplayTextField txtUserTotal = new NumberDisplayTextField();

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");

	/**
	 * Running sum of the ticked rows' amount due. It is reset to zero in setData and changed only
	 * by the data box listener.
	 */
	private BigDecimal userTotalDue = BigDecimal.ZERO;

	public AbstractARRunAddListUI() {
		// createRunTable and getTitleText are called here, during construction, so subclass
		// versions must not depend on their own fields, which are not yet set; the agent fields
		// are filled later by setVO.
		table = createRunTable();
		table.setEditable(true);
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		tablePanel.add(headPane, BorderLayout.NORTH);
		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel totalPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		totalPane.add(new JLabel(AccountingUtil.getString("AddCheckRunListUI.TotalDue")));
		txtTotalDue.setColumns(15);
		totalPane.add(txtTotalDue);
		totalPane.add(new JLabel("   " + AccountingUtil.getString("AbstractARRunAddListUI.SelectedTotal")));
		txtUserTotal.setColumns(15);
		totalPane.add(txtUserTotal);
		tablePanel.add(totalPane, BorderLayout.SOUTH);
		add(tablePanel, BorderLayout.CENTER);
		BB2UIButton btnSelectAll = new BB2UIButton(AccountingUtil.getString("AddCheckRunListUI.SelectAll"));
		BB2UIButton btnSelectNone = new BB2UIButton(AccountingUtil.getString("AddCheckRunListUI.SelectNone"));
		windowButtonPane.getLeftButtonPane().add(btnSelectAll);
		windowButtonPane.getLeftButtonPane().add(btnSelectNone);
		windowButtonPane.getOkButton().setText(getTitleText());
		add(windowButtonPane, BorderLayout.SOUTH);
		setTitle(getTitleText());
		headPane.setTitle(getTitleText());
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
		// The OK button carries the title text and only sets up the run; the window stays open if
		// the setup fails or nothing is ticked.
		windowButtonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSetUp();
			}
		});
		// The total of the ticked rows follows each tick and untick.
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Only changes to the isSelect client property reach the total, and the name is
				// matched ignoring case.
				if (!"CP:isSelect".equalsIgnoreCase(evt.getPropertyName())) {
					return;
				}
				Boolean oldValue = (Boolean) evt.getOldValue();
				Boolean newValue = (Boolean) evt.getNewValue();
				// A null value counts as unticked, and a change that does not move a row between
				// ticked and unticked is ignored, so nothing is counted twice.
				if (Boolean.TRUE.equals(oldValue) == Boolean.TRUE.equals(newValue)) {
					return;
				}
				BigDecimal due = (BigDecimal) ((BB2Node) evt.getSource()).getClientProperty(getDueProperty());
				if (due != null) {
					// For example, ticking rows due 100.00 and 50.00 gives 150.00, and unticking
					// the first gives 50.00. A row with no amount due leaves the sum unchanged.
					userTotalDue = Boolean.TRUE.equals(newValue) ? userTotalDue.add(due) : userTotalDue.subtract(due);
				}
				txtUserTotal.setText(userTotalDue);
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * The table of the rows, with the check box column "isSelect".
	 */
	protected abstract HyperElementTable createRunTable();

	/**
	 * The property of a row that holds its amount due.
	 */
	protected abstract String getDueProperty();

	protected abstract String getTitleText();

	/**
	 * Sets up the run of the ticked rows' records and gives its number.
	 */
	protected abstract String setUp(List selected) throws ServerActionException;

	/**
	 * Whether the run receives receivables rather than prepayments.
	 */
	protected abstract boolean isAR();

	public HyperElementTable getTable() {
		return table;
	}

	/**
	 * Shows the rows found, none of them ticked.
	 */
	public void setData(Collection rows) {
		// Assumes the rows come in unticked, which is why the ticked total is reset to zero below
		// rather than recounted.
		table.installTableData(rows);
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < table.getRowCount(); i++) {
			BigDecimal due = (BigDecimal) table.getElementByRowIndex(i).getClientProperty(getDueProperty());
			if (due != null) {
				total = total.add(due);
			}
		}
		txtTotalDue.setText(total);
		userTotalDue = BigDecimal.ZERO;
		txtUserTotal.setText(userTotalDue);
	}

	/**
	 * No total is computed here; the ticked total is left to the data box listener, which skips
	 * rows whose state does not change.
	 */
	private void setAllSelected(boolean selected) {
		for (int i = 0; i < table.getRowCount(); i++) {
			table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(selected));
		}
	}

	private void doSetUp() {
		List selected = new ArrayList();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Only rows whose isSelect is exactly Boolean.TRUE count; a null or false value is
			// skipped.
			if (Boolean.TRUE.equals(table.getElementByRowIndex(i).getClientProperty("isSelect"))) {
				selected.add(table.getElementByRowIndex(i).getUserObject());
			}
		}
		// With nothing ticked, a warning is shown and no server call is made.
		if (selected.isEmpty()) {
			CommonUI.showWarning(this, AccountingUtil.getString("AddCheckRunListUI.NoSelectedItem"));
			return;
		}
		try {
			String runNumber = setUp(selected);
			// The run is fetched again by the returned number, so the tree shows the items as the
			// server stored them.
			ARPaymentRunVO run = AccountingServerActionManager.getInstance().getARPaymentRunByPk(runNumber);
			ARAddPaymentRunTreeUI ui = new ARAddPaymentRunTreeUI(isAR());
			ui.setVO(run);
			AbstractMainUI.getInstance().showTab(ui);
			// This screen closes only after the run screen has been shown.
			dispose();
		} catch (ServerActionException ex) {
			// Only server action failures are caught; the window stays open so the user can try
			// again.
			ClientUtil.showException(this, ex);
		}
	}
}
