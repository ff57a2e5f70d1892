package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.DebitsCreditsResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.ap.ARAPDebitCreditTable;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Shows the ledger debits of an invoice (or credit memo) on the left and its credits on the
 * right, split evenly.
 */
public class ARInvoiceDebCrePane extends JPanel {

	/**
	 * The constructor flag tells the two tables apart: true for debits, false for credits.
	 */
	private HyperElementTable creditsTable = new ARAPDebitCreditTable(false);

	private HyperElementTable debitsTable = new ARAPDebitCreditTable(true);

	private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(debitsTable),
			new JScrollPane(creditsTable));

	public ARInvoiceDebCrePane() {
		super(new BorderLayout());
		splitPane.setContinuousLayout(true);
		splitPane.setDividerSize(5);
		splitPane.setBorder(null);
		add(splitPane);
		// The divider is put back at half the width on every resize. A position the user dragged
		// lasts only until the next resize.
		splitPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				splitPane.setDividerLocation(splitPane.getWidth() / 2);
			}
		});
	}

	/**
	 * Loads the debits and credits of the invoice's ledger; a server failure is shown and the
	 * tables keep their earlier data.
	 */
	public void setVO(AccountsReceivableVO vo) {
		try {
			DebitsCreditsResult result = AccountingServerActionManager.getInstance().getDebitsCreditsResultForInvoice(
					vo.getInvoiceNumber(), ClientContext.getLanguageCode());
			// A null result leaves both tables with what they showed before.
			if (result != null) {
				debitsTable.installTableData(result.getDebits());
				creditsTable.installTableData(result.getCredits());
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
}
