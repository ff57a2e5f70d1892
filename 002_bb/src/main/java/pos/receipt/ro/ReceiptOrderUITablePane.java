/*
 * Shows a running-account order read-only, as a tab set whose items tab holds the item table above
 * a totals strip. The constructor lays the widgets out once. setVO fills item rows, money totals,
 * both margin figures and the comment text from the order, then hands the comment pane to
 * CommentNotePane to place in the tab set.
 */
package pos.receipt.ro;

import bb.common.RunningAccountOrderVO;
import bb.gui.base.TotalNumbersPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CommentNotePane;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ReceiptOrderUITablePane extends JPanel {

	private ReceiptOrderItemTable itemTable = new ReceiptOrderItemTable();
	private JPanel itemPane = new JPanel(new BorderLayout());
	private JTabbedPane tab = new JTabbedPane();
	private TotalNumbersPane totalNumbersPane = new TotalNumbersPane(false, true, true, 2);
	private CommentNotePane commentsPane = new CommentNotePane(false);

	public ReceiptOrderUITablePane() {
		init();
	}

	private void init() {
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		itemPane.add(new JScrollPane(itemTable), BorderLayout.CENTER);
		itemPane.add(totalNumbersPane, BorderLayout.SOUTH);
		tab.add(itemPane, CompanySettingsUtil.getString("ReceiptOrderUITablePane.Items"));

		this.setLayout(new BorderLayout());
		this.add(tab, BorderLayout.CENTER);
	}

	public void setVO(RunningAccountOrderVO vo) {
		itemTable.installTableData(vo.getRunningAccountOrderItems());

		// Each total is passed as its toString text, so these getters must return non-null values
		// or setVO throws a NullPointerException.
		totalNumbersPane.setSubTotal(vo.getSubTotal().toString());
		totalNumbersPane.setTax(vo.getTax().toString());
		totalNumbersPane.setDiscount(vo.getDiscTotal().toString());
		totalNumbersPane.setFreight(vo.getFreight().toString());
		totalNumbersPane.setGrantTotal(vo.getAccountsReceivable().toString());
		totalNumbersPane.setMarginByAvgCost(vo.getProfitTotal(), vo.getProfitPercentTotal());
		totalNumbersPane.setMarginByStdCost(vo.getProfitTotalByStdCost(), vo.getProfitPercentTotalByStdCost());

		commentsPane.setComments(vo.getComments());
		commentsPane.setPrivateNote(vo.getNotes());

		CommentNotePane.addCommentNotePane(tab, commentsPane);

		// Only orders that are not check returns lose the price-when-sold column; for a check
		// return the column keeps whatever visibility it already had.
		if (!vo.isCheckReturn()) {
			itemTable.getColumnByName("bb2.priceWhenSold").setVisible(false);
		}
	}
}
