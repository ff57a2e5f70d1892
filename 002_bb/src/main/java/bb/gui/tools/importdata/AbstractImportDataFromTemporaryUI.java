/*
 * Manages the rows of an import's temporary table on the server; a subclass supplies the paging,
 * checks, updates, deletes and import. Rows load when the panel is first added to a window, and
 * edits to bb2 cell properties queue in editedNodes until save writes them. check saves first,
 * marks each row's format error, then fetches duplicate, existing and missing-data rows and
 * overwrites the marks, matching rows by ii. Import goes ahead when the check passes or when every
 * marked row is an existing one.
 */
package bb.gui.tools.importdata;

import bb.common.ImportDataVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The rows of the temporary table of an import (ImportDataVO, each with its record in data): they
 * are checked, corrected, saved and deleted here, then imported into the real tables.
 */
public abstract class AbstractImportDataFromTemporaryUI extends ClientUI {

	/**
	 * Client property key of the extra error column; an empty string there means the row passed.
	 */
	private static final String ERROR = "AbstractImportDataFromTemporaryUI.Error";

	private HyperElementTable table = new HyperElementTable();

	/**
	 * Rows that the last successful check found sharing a key; null after a refresh and before any
	 * check.
	 */
	private Collection duplicateData = null;

	/**
	 * Rows whose record already exists, from the last successful check; doImport and
	 * isUpdateExisting read it, and it is null before any check.
	 */
	private Collection existData = null;

	/**
	 * Nodes edited since the last save, check or refresh; the linked set holds each node once,
	 * however often it is edited, and keeps them in edit order.
	 */
	private Set<BB2Node> editedNodes = new LinkedHashSet<BB2Node>();

	private boolean loaded = false;

	/**
	 * Set when a check could not finish, because of the server or unsaved edits, so doImport stops
	 * without weighing the marks.
	 */
	protected boolean serverCheckFailed = false;

	private JButton btnCheck = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Check"));

	private JButton btnSave = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Save"));

	private JButton btnDelete = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.DeleteRow"));

	private JButton btnClear = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Clear"));

	private JButton btnImport = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Import"));

	private JButton btnRefresh = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Refresh"));

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|close");

	public AbstractImportDataFromTemporaryUI() {
		setTitle(GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Title"));
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>(getElementAttributes());
		attributes.add(HyperElementTable.createClientProperty(ERROR, GeneralUtil.getString("AbstractImportDataFromTemporaryUI.Error"), false, true));
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		table.setEditable(true);
		// Only property changes whose name starts with CP:bb2. count as edits. The error key lacks
		// that prefix, so writing error marks never queues a row.
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName() != null && e.getPropertyName().startsWith("CP:bb2.") && e.getSource() instanceof BB2Node) {
					editedNodes.add((BB2Node) e.getSource());
				}
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		buttonPane.getLeftButtonPane().add(btnRefresh);
		buttonPane.getLeftButtonPane().add(btnCheck);
		buttonPane.getLeftButtonPane().add(btnSave);
		buttonPane.getLeftButtonPane().add(btnDelete);
		buttonPane.getLeftButtonPane().add(btnClear);
		buttonPane.getLeftButtonPane().add(btnImport);
		add(buttonPane, BorderLayout.SOUTH);
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		btnCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				check();
			}
		});
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSelected();
			}
		});
		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If clearData throws, refresh is skipped and the rows shown stay as they were.
				if (CommonUI.showYesNoConfirm(AbstractImportDataFromTemporaryUI.this,
						GeneralUtil.getString("AbstractImportDataFromTemporaryUI.ClearConfirm"))) {
					try {
						clearData();
						refresh();
					} catch (ServerActionException ex) {
						ClientUtil.showException(AbstractImportDataFromTemporaryUI.this, ex);
					}
				}
			}
		});
		btnImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doImport();
			}
		});
		ClientUtil.setupWindow(this);
	}

	// ---------------------------------------------------------------- what a subclass says

	public abstract Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException;

	public abstract int getDataSizeFromServer() throws ServerActionException;

	public abstract ArrayList<ElementAttribute> getElementAttributes();

	/**
	 * What is wrong with the row, or null when it can be imported.
	 */
	public abstract String checkFormat(ImportDataVO vo);

	/**
	 * Imports the rows of the temporary table into the real tables.
	 */
	public abstract boolean importData() throws ServerActionException;

	/**
	 * Deletes the row; the row with ii -1 stands for all of them.
	 */
	public abstract void deleteData(ImportDataVO vo) throws ServerActionException;

	public abstract void updateData(ImportDataVO vo) throws ServerActionException;

	/**
	 * The rows whose key another row has too.
	 */
	public abstract Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException;

	public abstract int getDuplicateRecordCount() throws ServerActionException;

	/**
	 * The rows whose record exists already.
	 */
	public abstract Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException;

	/**
	 * The rows that name what does not exist, each with the key of its problem in errorMsg.
	 */
	protected Collection<ImportDataVO> getNotBasicData() throws ServerActionException {
		// No rows by default, so this step marks nothing unless a subclass overrides it.
		return new ArrayList<ImportDataVO>();
	}

	/**
	 * The text of the problem key of getNotBasicData.
	 */
	protected String getNotBasicDateNote(String key) {
		return key;
	}

	// ---------------------------------------------------------------- for the subclasses

	public HyperElementTable getTable() {
		return table;
	}

	public Collection getDuplicateData() {
		return duplicateData;
	}

	public Collection getExistData() {
		return existData;
	}

	/**
	 * The key of the node property that shows what is wrong with a row.
	 */
	public String getError() {
		return ERROR;
	}

	public String getDuplicate() {
		return GeneralUtil.getString("AbstractImportDataFromTemporaryUI.DuplicateData");
	}

	/**
	 * Empties the temporary table.
	 */
	public void clearData() throws ServerActionException {
		ImportDataVO all = new ImportDataVO();
		all.setIi(-1);
		deleteData(all);
	}

	/**
	 * Marks the duplicate and existing rows, and those that name what does not exist.
	 */
	protected void checkData() {
		// Rows are matched by ii, so the server results need not be the same objects as the
		// table's.
		Set<Integer> duplicates = getIis(duplicateData);
		Set<Integer> exists = getIis(existData);
		Collection<ImportDataVO> notBasic = null;
		// A failure here is shown and flagged, but the duplicate and existing marks are still
		// applied.
		try {
			notBasic = getNotBasicData();
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
			serverCheckFailed = true;
		}
		Iterator it = table.getDataBox().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			ImportDataVO vo = (ImportDataVO) node.getUserObject();
			// Later marks overwrite earlier ones, including any format error from check. A row
			// that is both duplicate and existing shows the existing text, a missing-data problem
			// beats both, and among several problems for one row the last listed wins.
			if (duplicates.contains(Integer.valueOf(vo.getIi()))) {
				node.putClientProperty(ERROR, getDuplicate());
			}
			if (exists.contains(Integer.valueOf(vo.getIi()))) {
				node.putClientProperty(ERROR, GeneralUtil.getString("AbstractImportDataFromTemporaryUI.ExistingData"));
			}
			if (notBasic != null) {
				for (ImportDataVO problem : notBasic) {
					if (problem.getIi() == vo.getIi()) {
						node.putClientProperty(ERROR, getNotBasicDateNote(problem.getErrorMsg()));
					}
				}
			}
		}
	}

	/**
	 * A null collection gives an empty set, so nothing is marked as duplicate or existing before
	 * the first check.
	 */
	private static Set<Integer> getIis(Collection data) {
		Set<Integer> iis = new HashSet<Integer>();
		if (data != null) {
			for (Object o : data) {
				iis.add(Integer.valueOf(((ImportDataVO) o).getIi()));
			}
		}
		return iis;
	}

	// ---------------------------------------------------------------- the actions

	public void addNotify() {
		super.addNotify();
		if (!loaded) {
			// Set before refresh, so a failed first load is not retried on a later addNotify; the
			// Refresh button does that.
			loaded = true;
			refresh();
		}
	}

	/**
	 * Reads every row of the temporary table again; edits not saved are lost.
	 */
	public void refresh() {
		try {
			// The page length is the row count, at least 1: a count of 0 asks for
			// getDataFromServer(0, 1), and a count of 250 asks for (0, 250).
			table.installTableData(getDataFromServer(0, Math.max(1, getDataSizeFromServer())));
			// New nodes replace the old ones, so pending edits and the last check's results are
			// dropped together; if the server call throws, all of them stay as they were.
			editedNodes.clear();
			duplicateData = null;
			existData = null;
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Marks what is wrong with each row; true when nothing is.
	 */
	protected boolean check() {
		// Reset first so a flag left by an earlier check does not decide this one.
		serverCheckFailed = false;
		save();
		// save clears the queue only when every update succeeds, so anything left means a write
		// failed; the check stops rather than judge rows that differ from the server.
		if (!editedNodes.isEmpty()) {
			serverCheckFailed = true;
			return false;
		}
		boolean ok = true;
		Iterator it = table.getDataBox().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			String error = checkFormat((ImportDataVO) node.getUserObject());
			// Every mark is rewritten here, with empty for a passing row, so marks from an earlier
			// check disappear.
			node.putClientProperty(ERROR, error == null ? "" : error);
		}
		try {
			duplicateData = findDuplicateRecord(0, Integer.MAX_VALUE);
			existData = getAlreadyExistRecord();
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
			// The marks need the server results, so a failure ends the check with the flag set.
			serverCheckFailed = true;
			return false;
		}
		checkData();
		editedNodes.clear();
		it = table.getDataBox().iterator();
		while (it.hasNext()) {
			Object error = ((BB2Node) it.next()).getClientProperty(ERROR);
			ok &= error == null || error.toString().length() == 0;
		}
		table.repaint();
		return ok && !serverCheckFailed;
	}

	private void save() {
		try {
			// An update that throws skips the clear, so every queued node, including those already
			// written, stays queued and is sent again on the next save.
			for (BB2Node node : editedNodes) {
				updateData((ImportDataVO) node.getUserObject());
			}
			editedNodes.clear();
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	private void deleteSelected() {
		try {
			// The selection is copied first because removing elements changes the live selection.
			Iterator it = new ArrayList(table.getDataBox().getSelectionModel().getAllSelectedElement()).iterator();
			while (it.hasNext()) {
				BB2Node node = (BB2Node) it.next();
				// Each row is deleted on the server before it leaves the table, so after a failed
				// delete the rows not yet reached stay in both places.
				deleteData((ImportDataVO) node.getUserObject());
				editedNodes.remove(node);
				table.getDataBox().removeElement(node);
			}
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Existing rows are imported only after the rows are checked; a row with a problem stops the
	 * import.
	 */
	private void doImport() {
		if (table.getDataBox().size() == 0) {
			CommonUI.showNoData(this);
			return;
		}
		if (!check()) {
			if (serverCheckFailed) {
				return;
			}
			// For example, marks on ii 3 and 7 with both in existData let the import go on, while
			// a mark on ii 5 that is not in existData stops it.
			boolean onlyExisting = true;
			Set<Integer> exists = getIis(existData);
			Iterator it = table.getDataBox().iterator();
			while (it.hasNext()) {
				BB2Node node = (BB2Node) it.next();
				Object error = node.getClientProperty(ERROR);
				if (error != null && error.toString().length() > 0
						&& !exists.contains(Integer.valueOf(((ImportDataVO) node.getUserObject()).getIi()))) {
					onlyExisting = false;
				}
			}
			if (!onlyExisting) {
				CommonUI.showMessage(this, GeneralUtil.getString("AbstractImportDataFromTemporaryUI.HasError"));
				return;
			}
		}
		try {
			// refresh runs only on success and reloads the table; a false result leaves the rows
			// shown as they are.
			if (importData()) {
				CommonUI.showSuccess(this);
				refresh();
			}
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Whether the rows whose record exists should update it: asked only when there are such rows.
	 */
	protected boolean isUpdateExisting() {
		// Short-circuit && means the user is asked only when the last check found existing rows;
		// otherwise this returns false without asking.
		return existData != null && !existData.isEmpty()
				&& CommonUI.showYesNoConfirm(this, GeneralUtil.getString("AbstractImportDataFromTemporaryUI.UpdateExisting"));
	}
}
