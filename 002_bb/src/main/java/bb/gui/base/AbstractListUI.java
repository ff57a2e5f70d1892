package bb.gui.base;

import bb.common.BB2TimeFactory;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintListSettingUI;
import bb.gui.print.PrintPageEvents;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PagingNavigatorPane;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calralia.table.TTable;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

import jxl.write.WritableSheet;

/**
 * A screen that lists records a page at a time: a title, the operation buttons (handled by the
 * list's action manager), the table, the page navigator and an optional totals pane. A subclass
 * says how to read a page (queryFromServer) and how many records there are (getTotalCount); a list
 * with quick search reads by the typed text instead (getDataOnQuickSearch, getCountOnQuickSearch).
 * The first page is read when the list is first shown, or by initData.
 */
public abstract class AbstractListUI extends ClientUI {

	/**
	 * Prefix of the table's client properties: "bb2.name" shows the property "name" of the row's
	 * record.
	 */
	protected String prefix = ClientConst.BB2_CLIENT_PROPERTY_PREFIX;

	protected JTextArea titleArea = new JTextArea();

	private JPanel titlePane = new JPanel(new BorderLayout());

	private JPanel mainPaneWithoutTitle = new JPanel(new BorderLayout(0, 3));

	private ListUIOperationPane operationPane = new ListUIOperationPane();

	private PagingNavigatorPane pagingPane = new PagingNavigatorPane();

	private TTable table = null;

	private JScrollPane scrollPane = null;

	/** The table's scroll pane in the middle; info panes add their strips above and below it. */
	private JPanel scrollPaneHolder = new JPanel(new BorderLayout());

	private ListUIInfoPane infoPane = null;

	private AbstractActionManager actionManager = null;

	private boolean quickSearchable = true;

	private boolean loaded = false;

	protected String searchText = null;

	/** The title the list had before a quick search named it by its text. */
	private String listTitle = null;

	private JComponent[] cacheComponents = new JComponent[0];

	private Object printTotalData = null;

	private int currentPage = 0;

	private Object[] values = null;

	public AbstractListUI() {
		this(true);
	}

	/**
	 * quickSearchable: whether the list offers the quick search field.
	 */
	public AbstractListUI(boolean quickSearchable) {
		this.quickSearchable = quickSearchable;
		init();
	}

	private void init() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titleArea.setEditable(false);
		titleArea.setOpaque(false);
		titleArea.setLineWrap(true);
		titleArea.setWrapStyleWord(true);
		titleArea.setFont(FreeUtil.getFont14Plain().deriveFont(java.awt.Font.BOLD));
		titlePane.setOpaque(false);
		titlePane.add(titleArea, BorderLayout.CENTER);
		titlePane.add(operationPane, BorderLayout.SOUTH);
		if (!quickSearchable) {
			operationPane.deleteQuickSearchPane();
		}

		table = createTable();
		scrollPane = new JScrollPane(table);
		scrollPaneHolder.add(scrollPane, BorderLayout.CENTER);
		mainPaneWithoutTitle.add(scrollPaneHolder, BorderLayout.CENTER);
		mainPaneWithoutTitle.add(pagingPane, BorderLayout.SOUTH);
		add(mainPaneWithoutTitle, BorderLayout.CENTER);
		if (hasTitlePane()) {
			add(titlePane, BorderLayout.NORTH);
		} else {
			mainPaneWithoutTitle.add(operationPane, BorderLayout.NORTH);
		}
		if (hasInfoPane()) {
			infoPane = getInfoPane();
			if (infoPane instanceof Component) {
				String location = infoPane.getLayoutLocation() == null ? BorderLayout.SOUTH : infoPane.getLayoutLocation();
				add((Component) infoPane, location);
			}
		}
		initPaging();
		initOperations();
		ClientUtil.setupWindow(this);
	}

	private void initPaging() {
		pagingPane.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(0);
			}
		}, PagingNavigatorPane.FIRST);
		pagingPane.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(Math.max(0, pagingPane.getPageCount() - 1));
			}
		}, PagingNavigatorPane.LAST);
		pagingPane.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(Math.min(currentPage + 1, Math.max(0, pagingPane.getPageCount() - 1)));
			}
		}, PagingNavigatorPane.NEXT);
		pagingPane.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(Math.max(0, currentPage - 1));
			}
		}, PagingNavigatorPane.PRIOR);
		pagingPane.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = pagingPane.getGotoTextField().getText().trim();
				if (ClientUtil.isInteger(text, false) && text.length() > 0) {
					int page = Integer.parseInt(text) - 1;
					showPage(Math.max(0, Math.min(page, pagingPane.getPageCount() - 1)));
				}
			}
		}, PagingNavigatorPane.GOTO);
	}

	private void initOperations() {
		final AbstractActionManager manager = getActionManager();
		operationPane.getAddButton().addActionListener(manager.getAddAction());
		operationPane.getEditButton().addActionListener(manager.getEditAction());
		operationPane.getDeleteButton().addActionListener(manager.getDeleteAction());
		operationPane.getRefreshButton().addActionListener(manager.getRefreshAction());
		operationPane.getPrintButton().addActionListener(manager.getPrintAction());
		operationPane.getCustomizeButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				customizeColumns();
			}
		});
		operationPane.addSearchListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchText = operationPane.getSearchText();
				try {
					if (checkInput()) {
						showPage(0);
					}
				} catch (ServerActionException ex) {
					ClientUtil.showException(AbstractListUI.this, ex);
				}
			}
		});
		operationPane.setSearchText(getQuickSearchText());
		operationPane.getAddButton().setVisible(manager.isAddable());
		operationPane.getEditButton().setVisible(manager.isUpdateable());
		operationPane.getDeleteButton().setVisible(manager.isDeletable());
		operationPane.getRefreshButton().setVisible(manager.isRefreshable());
		operationPane.getPrintButton().setVisible(manager.isPrintable());
		if (!manager.isSeatchable()) {
			operationPane.deleteQuickSearchPane();
		}
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && table.getSelectedRow() >= 0 && !e.isConsumed()) {
					manager.getDetailAction().actionPerformed(null);
				}
			}
		});
	}

	/**
	 * Shows or hides columns of the table as the user picks them.
	 */
	private void customizeColumns() {
		List columns = getAllTableColumns();
		JPanel pane = new JPanel(new java.awt.GridLayout(0, 2));
		List<javax.swing.JCheckBox> boxes = new ArrayList<javax.swing.JCheckBox>();
		for (int i = 0; i < columns.size(); i++) {
			calralia.table.TTableColumn column = (calralia.table.TTableColumn) columns.get(i);
			javax.swing.JCheckBox box = new javax.swing.JCheckBox(ClientUtil.getStringFromHtml(column.getDisplayName()), column.isVisible());
			boxes.add(box);
			pane.add(box);
		}
		int answer = javax.swing.JOptionPane.showConfirmDialog(this, pane, GeneralUtil.getString("AbstractListUI.Customize"),
				javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
		if (answer == javax.swing.JOptionPane.OK_OPTION) {
			for (int i = 0; i < columns.size(); i++) {
				((calralia.table.TTableColumn) columns.get(i)).setVisible(boxes.get(i).isSelected());
			}
		}
	}

	public void addNotify() {
		super.addNotify();
		if (!loaded) {
			initData();
		}
	}

	/**
	 * Reads the first page.
	 */
	public void initData() {
		loaded = true;
		showPage(0);
	}

	/**
	 * Reads the shown page again.
	 */
	public void refresh() {
		loaded = true;
		showPage(currentPage);
	}

	/**
	 * Reads and shows the page (counted from 0), with the count, the totals and the title.
	 */
	protected void showPage(int page) {
		try {
			int length = pagingPane.getPageLength();
			boolean quick = isQuickSearch();
			// the count first: some lists read the rows from what their count prepared
			int count = quick ? getCountOnQuickSearch(searchText) : getTotalCount();
			Collection data = readData(page * length, length);
			int size = data == null ? 0 : data.size();
			if (count < page * length + size) {
				count = page * length + size;
			}
			currentPage = page;
			if (table instanceof HyperElementTable) {
				((HyperElementTable) table).installTableData(data);
			}
			pagingPane.setTotalCount(count);
			pagingPane.setCurrentPage(page);
			setHeaderTitle(quick ? getQuickSearchTitle(searchText) : getHeaderTitle());
			// the totals are read for printing too, where a list shows no pane of them
			printTotalData = getInfoPaneData();
			if (infoPane != null) {
				try {
					infoPane.setData(printTotalData);
				} catch (ServerActionException ex) {
					throw ex;
				} catch (Exception ex) {
					ClientUtil.showException(this, ex);
				}
			}
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Reads the records from firstIndex as the list shows them: by its quick search while one is set.
	 */
	public Collection readData(int firstIndex, int length) throws ServerActionException {
		return isQuickSearch() ? getDataOnQuickSearch(searchText, firstIndex, length) : queryFromServer(firstIndex, length);
	}

	private boolean isQuickSearch() {
		return searchText != null && searchText.length() > 0;
	}

	/**
	 * Quick-searches the list for the text, as if the user typed it.
	 */
	public void setSearchText(String text) {
		operationPane.setSearchText(text);
		searchText = text == null ? null : text.trim();
		if (loaded) {
			showPage(0);
		}
	}

	public String getSearchText() {
		return searchText;
	}

	/**
	 * The text the quick search field starts with, such as the prefix of this year's numbers.
	 */
	public String getQuickSearchText() {
		return "";
	}

	/**
	 * Shows the title of the list with the time it was read.
	 */
	public void setHeaderTitle(String headerTitle) {
		if (headerTitle == null) {
			headerTitle = "";
		}
		if (!isQuickSearch()) {
			listTitle = null;
		} else if (listTitle == null) {
			listTitle = getTitle();
		}
		setTitle(headerTitle);
		titleArea.setForeground(Color.black);
		if (headerTitle.endsWith(".")) {
			titleArea.setText(headerTitle + " " + BB2Translator.getString("AbstractListUI.Created") + " "
					+ ClientUtil.getTimeLocalString(BB2TimeFactory.getBB2Time()));
		} else {
			titleArea.setText(headerTitle + GeneralUtil.getString("FullPoint") + BB2Translator.getString("AbstractListUI.2Created") + " "
					+ ClientUtil.getTimeLocalString(BB2TimeFactory.getBB2Time()));
		}
	}

	// ---------------------------------------------------------------- what a list says

	public abstract Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException;

	public abstract int getTotalCount() throws ServerActionException;

	public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
		return queryFromServer(firstIndex, length);
	}

	public int getCountOnQuickSearch(String searchText) throws ServerActionException {
		return getTotalCount();
	}

	public String getQuickSearchTitle(String searchText) {
		return getHeaderTitle() + " " + searchText;
	}

	public String getHeaderTitle() {
		return listTitle == null ? getTitle() : listTitle;
	}

	/**
	 * The checks of the quick search text before it is searched.
	 */
	protected boolean checkInput() throws ServerActionException {
		return true;
	}

	protected AbstractActionManager createActionManager() {
		return new DefaultActionManager(this);
	}

	/**
	 * The class of the records the list shows.
	 */
	protected Class getVOClass() {
		return null;
	}

	/**
	 * The table configuration file under /bb/gui/conf/resource/, by default named after the
	 * records' class.
	 */
	protected String getConfFileName() {
		return getVOClass() == null ? null : ClientUtil.getClassNameWithoutPackage(getVOClass()) + ".xml";
	}

	protected TTable createTable() {
		String conf = getConfFileName();
		if (conf == null) {
			return new HyperElementTable();
		}
		// a BaseListTable, as the lists that cast to it expect, with the rows of a HyperElementTable
		BaseListTable table = new BaseListTable(conf);
		table.registerElementClassXML(BB2Node.class, ClientConst.RESOURCE_PATH + conf);
		table.initExtendColumn();
		return table;
	}

	public boolean hasTitlePane() {
		return true;
	}

	protected boolean hasInfoPane() {
		return false;
	}

	public ListUIInfoPane getInfoPane() {
		return null;
	}

	/**
	 * The data of the totals pane, read after each page.
	 */
	public Object getInfoPaneData() throws ServerActionException {
		return null;
	}

	/**
	 * The totals as they were last read, for printing.
	 */
	public Object getPrintTotalData() {
		return printTotalData;
	}

	/**
	 * The page header and footer of the printed list.
	 */
	public PrintPageEvents getPageEvent() throws Exception {
		return null;
	}

	/**
	 * Prints the totals under a printed list; the number of cells added.
	 */
	public int printTotalPdf(PdfPTable table, Object data, PrintJobSwingWorker worker) throws Exception {
		return 0;
	}

	/**
	 * Writes the totals under the list in the sheet from the row; the next free row.
	 */
	public int printTotalXLS(int row, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
		return row;
	}

	/**
	 * The top margin of the printed pages, room for their header.
	 */
	public int getTopMargin() {
		return 110;
	}

	public Font getColunmFont() {
		return bb.gui.print.PrintConstant.COLUMN_FONT;
	}

	public Font getValueFont() {
		return bb.gui.print.PrintConstant.VALUE_FONT;
	}

	// ---------------------------------------------------------------- parts

	public HyperElementTable getTable() {
		return (HyperElementTable) table;
	}

	/**
	 * The title of the list above the table, with the operation buttons.
	 */
	public JPanel getTitlePane() {
		return titlePane;
	}

	public JPanel getScrollPane() {
		return scrollPaneHolder;
	}

	public JScrollPane getScroll() {
		return scrollPane;
	}

	/**
	 * The quick search pane of the list.
	 */
	public JPanel getSearchPane() {
		return operationPane.getSearchPane();
	}

	/**
	 * Adds a button among the list's relation buttons, such as a link to a related screen.
	 */
	public BB2UIButton addLinkButton(String text, ActionListener listener) {
		BB2UIButton button = new BB2UIButton(text);
		button.addActionListener(listener);
		operationPane.addRelationButton(button);
		return button;
	}

	/**
	 * The input fields of the home page search that opened this list, kept for its later
	 * queries and checks.
	 */
	public void setCacheComponents(JComponent[] components) {
		cacheComponents = components == null ? new JComponent[0] : components;
	}

	public JComponent getCacheComponent(int index) {
		return cacheComponents[index];
	}

	public ListUIOperationPane getOperationPane() {
		return operationPane;
	}

	public PagingNavigatorPane getPagingPane() {
		return pagingPane;
	}

	/**
	 * The table, operation buttons and page navigator, without the title.
	 */
	public JPanel getMainPaneWithoutTitle() {
		mainPaneWithoutTitle.add(operationPane, BorderLayout.NORTH);
		return mainPaneWithoutTitle;
	}

	public AbstractActionManager getActionManager() {
		if (actionManager == null) {
			actionManager = createActionManager();
		}
		return actionManager;
	}

	/**
	 * Every column of the table, shown or hidden.
	 */
	public List getAllTableColumns() {
		List result = new ArrayList();
		for (int i = 0; i < table.getTableModel().getColumnCount(); i++) {
			result.add(table.getTableModel().getPublishedColumn(i));
		}
		return result;
	}

	/**
	 * The search value i of the search pane the list was opened from; a list made inside a search
	 * pane reads it from that pane, or from the pane it keeps in its field "outer" or "searchPane".
	 */
	public Object getValue(int index) {
		if (values != null) {
			return index < values.length ? values[index] : null;
		}
		try {
			Field outer;
			try {
				outer = getClass().getDeclaredField("this$0");
			} catch (NoSuchFieldException ex) {
				try {
					outer = getClass().getDeclaredField("outer");
				} catch (NoSuchFieldException e) {
					outer = getClass().getDeclaredField("searchPane");
				}
			}
			outer.setAccessible(true);
			Object pane = outer.get(this);
			Method method = pane.getClass().getMethod("getValue", new Class[] { int.class });
			return method.invoke(pane, new Object[] { Integer.valueOf(index) });
		} catch (Exception ex) {
			return null;
		}
	}

	public void setValues(Object[] values) {
		this.values = values;
	}

	/**
	 * Prints the list, the pages the user picks.
	 */
	public void print() {
		PrintListSettingUI ui = new PrintListSettingUI(this);
		ui.setVisible(true);
	}
}
