/*
 * Shows, for each currency, the open and past-due receivables and payables in four two-column
 * tables (currency and total) laid out in a 2×2 grid, with help and close buttons below. The four
 * tables are built the same way by createTable when the fields are initialized, before the
 * constructor lays them out. setVO fills each table from one set of the result object. A null
 * result leaves every table as it was, and a null set installs an empty list into its table.
 */
package bb.app.lite2.manage;

import bb.common.AccountInfoCenterResult;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.manage.ManagementUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The accounting info box of the management home page: by currency, the open receivables and
 * those past their pay date, and the open payables and those past their pay date.
 */
public class AccountingInfoCenterUI extends ClientUI {
	private static final long serialVersionUID = 1L;

	/**
	 * The tables are separate instances, so each holds its own rows. The constructor adds them in
	 * this order, and the grid fills row by row: receivables on the top row (open, then due) and
	 * payables on the bottom row.
	 */
	private final HyperElementTable arOpenTable = createTable();
	private final HyperElementTable arDueTable = createTable();
	private final HyperElementTable apOpenTable = createTable();
	private final HyperElementTable apDueTable = createTable();

	private final ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");

	public AccountingInfoCenterUI() {
		setLayout(new BorderLayout());
		setTitle(ManagementUtil.getString("AccountingInfoCenterUI.Title"));
		// A 2×2 grid with 10-pixel horizontal and vertical gaps, so the four tables share the
		// window space equally.
		JPanel mainPane = new JPanel(new GridLayout(2, 2, 10, 10));
		// The border is 10 pixels at the top, left and right and 0 at the bottom, so the grid sits
		// directly on the button pane added to the south.
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPane.add(titled("AccountingInfoCenterUI.AROpen", arOpenTable));
		mainPane.add(titled("AccountingInfoCenterUI.ARDue", arDueTable));
		mainPane.add(titled("AccountingInfoCenterUI.APOpen", apOpenTable));
		mainPane.add(titled("AccountingInfoCenterUI.APDue", apDueTable));
		add(mainPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	/**
	 * Builds one table with a centred currency column and a total column shown with two decimals.
	 * The values come from the "bb2.currency" and "bb2.total" client properties of BB2Node rows.
	 * The columns are registered before initExtendColumn is called.
	 */
	private static HyperElementTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.currency",
				ManagementUtil.getString("AccountingInfoCenterUI.Currency"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.total",
				ManagementUtil.getString("AccountingInfoCenterUI.Total"), false, new NumberwithTwoRenderer(), true));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		return table;
	}

	/**
	 * Wraps the table in a scroll pane so that a long list scrolls inside its grid cell. The title
	 * text is looked up by key through ManagementUtil, and the border insets are 3 at the top and
	 * 5 on the other sides.
	 */
	private static JPanel titled(String key, HyperElementTable table) {
		JPanel pane = new JPanel(new BorderLayout());
		pane.setBorder(ClientUtil.createTitleBorder(ManagementUtil.getString(key), new Insets(3, 5, 5, 5)));
		pane.add(new JScrollPane(table), BorderLayout.CENTER);
		return pane;
	}

	/**
	 * A null result returns at once and leaves the data already shown.
	 */
	public void setVO(AccountInfoCenterResult vo) {
		if (vo == null)
			return;
		install(arOpenTable, vo.getArOpenItems());
		install(arDueTable, vo.getArDueItems());
		install(apOpenTable, vo.getApOpenItems());
		install(apDueTable, vo.getApDueItems());
	}

	/**
	 * A null set becomes an empty ArrayList, so its table is emptied instead of being given null.
	 */
	private static void install(HyperElementTable table, Set items) {
		table.installTableData(items == null ? new ArrayList() : items);
	}
}
