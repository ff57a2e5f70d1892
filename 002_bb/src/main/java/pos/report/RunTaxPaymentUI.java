/*
 * Shows a tax payment report window: the user picks a state and a date range, and a search pulls
 * seven result sets from the server into one array. That array feeds the tree table and the tax
 * exemption tab and is kept for printing. A show-type combo limits the tree to zip codes, zip
 * codes plus customers, or every level, through a visible filter that reads each node's ID prefix.
 * A tree renderer turns zip code, customer and order rows into links that open matching detail
 * views. Printing picks its generator by which tab is on screen and fetches fresh data from the
 * server.
 */
package pos.report;

import bb.common.PosZipCodeTaxVO;
import bb.common.RunningAccountOrderVO;
import bb.common.ZipcodeTotalsResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultTreeHyperRenderer;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import pos.PosUtil;
import pos.receipt.ro.ReceiptOrderDetailUI;
import pos.swing.StateComboBox;

import calralia.Element;
import calralia.VisibleFilter;

public class RunTaxPaymentUI extends ClientUI implements TemplatePrintableDetailUI {
	public static final String SHOW_ZIP = "zipcode";
	public static final String SHOW_CUSTOMER = "customer";
	public static final String SHOW_ORDER = "order";

	/**
	 * The layout string names the print and close buttons shown below the table.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("print|close,");
	private RunTaxPaymentTreeTable table = new RunTaxPaymentTreeTable();

	protected JDatePicker txtDateFrom = new JDatePicker();
	protected JDatePicker txtDateTo = new JDatePicker();
	private BB2UIButton btnSearch = new BB2UIButton(BB2Translator.getString("ListOperationPane.Search"),
			IconStore.SEARCH_ICON);
	/**
	 * Items are the raw show-type constants; the renderer below only changes how they are
	 * displayed.
	 */
	private JComboBox cbShowType = new JComboBox(new String[] { SHOW_ZIP, SHOW_CUSTOMER, SHOW_ORDER });
	private RunTaxPaymentSettingPane settingPane;
	/**
	 * The last array passed to setVO, in the slot layout built by queryFromServer.
	 */
	private Object[] vo = null;
	private TaxExemptionPane taxExemptionPane = new TaxExemptionPane(this);
	private StateComboBox cbState = new StateComboBox();

	/**
	 * Inputs are filled after init so the widgets already exist; no search runs here.
	 */
	public RunTaxPaymentUI(String state, Date from, Date to) {
		init();
		cbState.setSelectedItem(state);
		txtDateFrom.setSelectedDate(from);
		txtDateTo.setSelectedDate(to);
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(CompanySettingsUtil.getString("RunTaxPaymentUI.Title"));
		JPanel centerPane = new JPanel(new BorderLayout());

		JPanel tablePane = new JPanel(new BorderLayout());
		tablePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
		centerPane.add(tablePane, BorderLayout.CENTER);
		centerPane.add(buttonPane, BorderLayout.SOUTH);

		JPanel topPane = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));

		topPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.StateTax")));
		topPane.add(cbState);
		topPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentPane.From")));
		topPane.add(txtDateFrom);
		topPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentPane.To")));
		topPane.add(txtDateTo);
		topPane.add(btnSearch);
		add(topPane, BorderLayout.NORTH);
		JTabbedPane tab = new JTabbedPane();
		tab.addTab(CompanySettingsUtil.getString("RunTaxPaymentUI.Title"), centerPane);
		tab.addTab(CompanySettingsUtil.getString("RunTaxPaymentUI.SalesTaxExemptionSchedule"), taxExemptionPane);
		add(tab, BorderLayout.CENTER);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));
		panel.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentUI.Show")));
		panel.add(cbShowType);
		buttonPane.getLeftButtonPane().add(panel);

		// visibleFilter is declared at the end of the class but is a field initializer, so it is
		// already set before the constructor calls init.
		table.addVisibleFilter(visibleFilter);

		btnSearch.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		cbShowType.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				showTypeChange();
			}
		});

		// Shows a translated label such as the text for "GeneralStatusComboBox.CUSTOMER", while
		// the selected item stays the raw constant that the filter compares.
		cbShowType.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				JLabel label = (JLabel) c;
				String displayName = GeneralUtil.getString("GeneralStatusComboBox." + value.toString().toUpperCase());
				label.setText(displayName);
				return c;
			}
		});
		table.setTreeCellRenderer(new TaxPaymentTreeRenderer());
	}

	/**
	 * Handles clicks on tree links and decides which rows get a link from the prefix of the node
	 * ID.
	 */
	public static class TaxPaymentTreeRenderer extends DefaultTreeHyperRenderer implements ActionRenderer {
		@Override
		public void actionPerformed(Component parent, Object value) {
			if (value instanceof BB2Node) {
				BB2Node node = (BB2Node) value;
				showDetail(parent, node);
			}

		}

		@Override
		public boolean isTreeHyperLinkable(Element element) {

			if (element != null) {
				String id = element.getID().toString();

				boolean isOrder = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ORDERPREFIX);
				boolean isCustomer = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.CUSTOMERPREFIX);
				boolean isZipcode = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX);

				//不是显示这三种数据,就不显示hyperlink
				if (isOrder || isCustomer || isZipcode) {

					// A zip node built from an empty zip code has exactly the prefix as its ID and
					// has no detail to open.
					if (isZipcode && id.equals(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX)) {
						return false;
					}
				} else {
					// Nodes without one of the three prefixes, such as the grand total, never get
					// a link.
					return false;
				}
			}
			return super.isTreeHyperLinkable(element);
		}

		@Override
		public boolean isHyperLinkable(JTable table, int row, int column) {
			if (table instanceof HyperTTreeTable) {
				HyperTTreeTable ttable = (HyperTTreeTable) table;

				// Assumes every row in the table holds a BB2Node.
				BB2Node node = (BB2Node) ttable.getElementByRowIndex(row);

				String id = node.getID().toString();

				boolean isOrder = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ORDERPREFIX);
				boolean isCustomer = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.CUSTOMERPREFIX);
				boolean isZipcode = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX);
				if (isOrder || isCustomer || isZipcode) {
					if (isZipcode && id.equals(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX)) {
						return false;
					}
				} else {
					return false;
				}

			}
			return super.isHyperLinkable(table, row, column);

		}

		private void showDetail(Component parent, BB2Node node) {
			if (node == null) {
				return;
			}
			String id = node.getID().toString();

			boolean isOrder = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ORDERPREFIX);
			boolean isCustomer = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.CUSTOMERPREFIX);
			boolean isZipcode = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX);

			if (isOrder) {

				// Removes the prefix to recover the running account number, e.g. "|*order*|RT100"
				// gives "RT100"; only numbers starting with "RT" are fetched and opened.
				String raoNumber = id.substring(RunTaxPaymentTreeTable.DataPrefix.ORDERPREFIX.length());

				if (raoNumber.startsWith("RT")) {
					try {
						RunningAccountOrderVO vo = CompanySettingServerActionManager.getInstance()
								.getRunningAccountOrderById(raoNumber);
						ReceiptOrderDetailUI ui = new ReceiptOrderDetailUI();
						ui.setVO(vo);
						AbstractMainUI.getInstance().showTab(ui);
					} catch (ServerActionException e1) {
						ClientUtil.showException(e1);
					}
				}

			}

			if (isCustomer) {
				String customerID = id.substring(RunTaxPaymentTreeTable.DataPrefix.CUSTOMERPREFIX.length());

				// Switches to the main screen before opening the customer address view.
				PosUtil.switchMainUI();

				// open customer detail
				CVAddressActionManager.showCustomerVendorAddress(parent, customerID, false);
			}

			if (isZipcode) {
				String zipCode = id.substring(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX.length());
				// The empty zip code node has no detail to show.
				if (zipCode.equals("")) {
					return;
				}

				ZipCodeTaxUI detailUI = new ZipCodeTaxUI();
				Collection<PosZipCodeTaxVO> data = null;
				try {
					// Loads the full list of zip code tax records, not only the clicked zip code.
					data = CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList();
				} catch (ServerActionException e1) {
					ClientUtil.showException(e1);
				}

				// On a server failure the error is shown and the detail tab still opens with an
				// empty list.
				if (data == null) {
					data = new ArrayList<PosZipCodeTaxVO>();
				}
				detailUI.setVO(data);

				AbstractMainUI.getInstance().showTab(detailUI);
			}
		}

	}

	/**
	 * Errors are reported to the user and leave the current tree unchanged.
	 */
	private void search() {

		try {
			setVO(queryFromServer());
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Repainting, expanding and refreshing the view make the tree apply the visible filter again
	 * for the new show type; only the order view passes true to showColumn.
	 */
	private void showTypeChange() {
		table.repaint();
		table.getTree().expandAll();
		table.updateTViewUI();
		if (getSelectedShowType().equalsIgnoreCase(SHOW_ORDER)) {
			table.showColumn(true);
		} else {
			table.showColumn(false);
		}

		table.initExtendColumn();

	}

	public Object queryFromServer() throws ServerActionException {
		String state = cbState.getSelectedItem().toString();
		Date from = txtDateFrom.getSelectedDate();
		Date to = txtDateTo.getSelectedDate();
		return queryFromServer(state, from, to);

	}

	/**
	 * Slots are 0 orders, 1 customer totals, 2 zip code totals, 3 the grand total, 4 empty, 5
	 * exemptions by customer and 6 exemptions by tax type; the two exemption queries also use the
	 * state while the others use only the dates.
	 */
	public static Object queryFromServer(String state, Date from, Date to) throws ServerActionException {

		CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
		Collection<ZipcodeTotalsResult> orders = server.findReceiptByCustomer(from, to);
		Collection<ZipcodeTotalsResult> customerTotals = server.findTaxTotalByCustomerId(from, to);
		Collection<ZipcodeTotalsResult> zipcodeTotals = server.findTaxTotalByZipCode(from, to);
		ZipcodeTotalsResult result = server.getTaxTotal(from, to);
		Collection<ZipcodeTotalsResult> taxExemptTotals = server.findTaxExemptTotalByCustomerId(state, from, to);
		Collection<ZipcodeTotalsResult> taxTypeExemptTotals = server.findTaxExemptTotalByTaxType(state, from, to);
		return new Object[] { orders, customerTotals, zipcodeTotals, result, null, taxExemptTotals, taxTypeExemptTotals };
	}

	/**
	 * The same array goes to both the tree and the exemption tab, and is kept for getVo.
	 */
	public void setVO(Object vo) {
		Object[] data = (Object[]) vo;
		this.vo = data;
		table.setData(vo, false);

		taxExemptionPane.setVO(vo);

	}

	@Override
	public String getTemplatePrintType() {
		return null;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		
		// The exemption generator is used only while the exemption tab is on screen; both
		// generators get settingPane, which is set only after getConcretSettingPane has run.
		if(taxExemptionPane.isShowing())
		{
			return new TaxExemptionPrintGenerator(settingPane);
		}else
		{
		return new RunTaxPaymentGenerator(settingPane);
		}
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// A new setting pane is built on each call and kept so the generators and getSettingPane
		// use the same one.
		settingPane = new RunTaxPaymentSettingPane(this);
		return settingPane;
	}

	@Override
	public Object[] getTemplatePrintData() {
		Object[] obj = null;
		try {
			// Printing queries the server again with the current inputs instead of reusing the
			// stored array; on failure the error is shown and null is returned.
			obj = (Object[]) this.queryFromServer();
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
		return obj;
	}

	public String getSelectedShowType() {
		return cbShowType.getSelectedItem().toString();
	}
	
	public RunTaxPaymentSettingPane getSettingPane() {
		return settingPane;
	}

	public VisibleFilter getVisibleFilter() {
		return visibleFilter;
	}

	public Object[] getVo() {
		return vo;
	}

	public void setVisibleFilter(VisibleFilter visibleFilter) {
		this.visibleFilter = visibleFilter;
	}

	public RunTaxPaymentTreeTable getTable() {
		return table;
	}

	/**
	 * Nodes without one of the three prefixes, such as the grand total, stay visible in every
	 * mode.
	 */
	private VisibleFilter visibleFilter = new VisibleFilter() {
		// return true means visible
		public boolean isVisible(Element node) {

			String id = node.getID().toString();

			boolean isOrder = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ORDERPREFIX);
			boolean isCustomer = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.CUSTOMERPREFIX);
			boolean isZipcode = id.startsWith(RunTaxPaymentTreeTable.DataPrefix.ZIPCODEPREFIX);

			if (isOrder || isCustomer || isZipcode) {

				String selectedShowType = getSelectedShowType();
				// Order mode shows every level, customer mode shows zip and customer nodes, and
				// zip mode shows only zip nodes.
				if (selectedShowType.equalsIgnoreCase(SHOW_ORDER)) {

					return true;
				} else if (selectedShowType.equals(SHOW_CUSTOMER)) {

					return isZipcode || isCustomer;
				} else if (selectedShowType.equals(SHOW_ZIP)) {
					return isZipcode;
				}
			}

			return true;

		}
	};
}
