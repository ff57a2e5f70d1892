/*
 * A panel that shows the ledger payments made against one payable, its total due and total paid,
 * and an Add Payment button. setVO loads the entries from the server, picking the AP or DM lookup
 * by the number's prefix, drops voided entries, and fills the table and totals. Both the button
 * and the row-removal listener read vo, so setVO must be called first. After a row is removed, the
 * payable is fetched again by its AP number and the totals are taken from that server copy.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.common.GeneralLedgerVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AccountingInfoTotalNumbersPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;

public class APPaymentTablePane extends JPanel {
	/**
	 * Built with type "AP" for screen use, so it includes the void column.
	 */
	APPaymentTable table = new APPaymentTable("AP"); //$NON-NLS-1$
	JScrollPane tablePane = new JScrollPane();
	AccountingInfoTotalNumbersPane accountingInfoPane = new AccountingInfoTotalNumbersPane();
	BB2UIButton btnAdd = new BB2UIButton(IconStore.NEW_ICON);
	/**
	 * Set by setVO, and replaced by the server copy after each row removal.
	 */
	AccountsPayableVO vo;


	public APPaymentTablePane() {
		init();
	}


	/**
	 * The field's table is replaced before init, because init puts the table in the viewport and
	 * attaches the data-box listener. Swapping it later would leave those wired to the old table.
	 */
	public APPaymentTablePane(boolean show) {
		table = new APPaymentTable("AP") { //$NON-NLS-1$
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				return super.prepareRenderer(renderer, row, col);
			}
		};
		init();
	}


	private void init() {

		setLayout(new BorderLayout());
		btnAdd.setText(AccountingUtil.getString("APPaymentTablePane.2AddPayment")); //$NON-NLS-1$
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addAPPayment(e);
			}
		});
		add(tablePane, BorderLayout.CENTER);
		JPanel downPane = new JPanel();
		downPane.setLayout(new BorderLayout(5, 0));
		downPane.add(accountingInfoPane);
		downPane.add(btnAdd, BorderLayout.EAST);
		add(downPane, BorderLayout.SOUTH);

		tablePane.getViewport().add(table);
		table.getDataBox().addDataBoxListener(new DataBoxAdapter() {
			@Override
			public void elementRemoved(DataBoxEvent event) {
				try {
					// The payable is fetched again so the totals reflect the server after the
					// removal. If the fetch fails, the exception is shown and vo and the totals
					// stay as they were.
					AccountsPayableVO tempVO = AccountingServerActionManager.getInstance().findAPByPk(vo.getApNumber());
					vo = tempVO;
					accountingInfoPane.setTotalDue(tempVO.getDue());
					accountingInfoPane.setTotalPaid(tempVO.getPaid());
				} catch (ServerActionException e) {
					ClientUtil.showException(e);
				}

			}
		});
	}


	public void setVO(AccountsPayableVO vo) {
		this.vo = vo;
		try {
			Collection result = null;
			// The prefix test is case-sensitive: "AP…" and "PA…" numbers use the AP lookup, and
			// any other number uses the DM lookup. Paging from 0 to Integer.MAX_VALUE asks for
			// every entry.
			if (vo.getApNumber().startsWith("AP") || vo.getApNumber().startsWith("PA")) { //$NON-NLS-1$ //$NON-NLS-2$
				result = AccountingServerActionManager.getInstance().findAPAccountInfo(vo.getApNumber(), 0, Integer.MAX_VALUE);
			} else {
				result = AccountingServerActionManager.getInstance().findDMAccountInfo(vo.getApNumber(), 0, Integer.MAX_VALUE);
			}
			// Voided entries are removed through the iterator, which edits the returned collection
			// in place before it reaches the table. Only comments that begin with the exact
			// uppercase text VOID are removed.
			for (Iterator it = result.iterator(); it.hasNext();) {
				GeneralLedgerVO glVO = (GeneralLedgerVO) it.next();
				boolean commentsVoid = glVO.getComments().startsWith("VOID"); //$NON-NLS-1$
				if (commentsVoid) {
					it.remove();
				}
			}
			table.installTableData(result);
			accountingInfoPane.setTotalDue(vo.getDue());
			accountingInfoPane.setTotalPaid(vo.getPaid());
			// Once disabled for a CLOSED payable, the button is not enabled again anywhere in this
			// class.
			if ("CLOSED".equalsIgnoreCase(vo.getStatus())) { //$NON-NLS-1$
				btnAdd.setEnabled(false);
			}

		} catch (ServerActionException ex) {
			// The table keeps its earlier content, although vo has already been replaced.
			ClientUtil.showException(ex);
		}
	}


	/**
	 * compareTo is used rather than equals, so costs of 0 and 0.00 both count as zero. For
	 * example, items 1 (cost 0.00) and 2 (cost 5.00) give the list "1 ".
	 */
	void addAPPayment(ActionEvent e) {
		String itemNumbers = ""; //$NON-NLS-1$
		for (Iterator iter = vo.getAccountsPayableItems().iterator(); iter.hasNext();) {
			AccountsPayableItemVO itemVO = (AccountsPayableItemVO) iter.next();
			if (itemVO.getCost().compareTo(BigDecimal.ZERO) == 0) {
				itemNumbers = itemNumbers + itemVO.getPk().getApItemNumber() + " "; //$NON-NLS-1$
			}
		}
		if (!itemNumbers.equalsIgnoreCase("")) { //$NON-NLS-1$
			int check = CommonUI.showWarningConfirm(this, WareHouseUtil.getString("UWMakePayableItemPane.TheCostisZero", itemNumbers), //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION);
			if (JOptionPane.YES_OPTION != check) { // 如果是不添加，则返回
				return;
			}
		}
		// The dialog is given this pane and the current payable.
		APPaymentAddUI addUI = new APPaymentAddUI(this, vo);
		addUI.setTitle(AccountingUtil.getString("APPaymentTablePane.2AddPayment")); //$NON-NLS-1$
		addUI.setVisible(true);

	}

}
