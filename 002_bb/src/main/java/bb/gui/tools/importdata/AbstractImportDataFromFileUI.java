package bb.gui.tools.importdata;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jxl.Cell;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import calralia.ElementAttribute;

/**
 * Reads the rows of the first sheet of an Excel file (the first row holds the titles), shows them
 * to be checked and corrected, and hands them to importData, which puts them in the temporary
 * table of the import. The screen of that table then opens: the class named like this one with
 * "FromTemporaryUI" in place of "FromFileUI".
 */
public abstract class AbstractImportDataFromFileUI extends ClientUI {

	/**
	 * Key of the node property holding each row's problem text; an empty string means none.
	 */
	private static final String ERROR = "AbstractImportDataFromFileUI.Error";

	private HyperElementTable table = new HyperElementTable();

	private JLabel lbFile = new JLabel();

	private JButton btnOpen = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromFileUI.OpenFile"));

	private JButton btnCheck = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromFileUI.Check"));

	private JButton btnDelete = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromFileUI.DeleteRow"));

	private JButton btnImport = new BB2UIButton(GeneralUtil.getString("AbstractImportDataFromFileUI.Import"));

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|close");

	public AbstractImportDataFromFileUI() {
		// Copied so the error column is appended without changing the subclass's list.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>(getElementAttributes());
		attributes.add(HyperElementTable.createClientProperty(ERROR, GeneralUtil.getString("AbstractImportDataFromFileUI.Error"), false, true));
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		table.setEditable(true);
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		top.add(btnOpen, BorderLayout.WEST);
		top.add(lbFile, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		buttonPane.getLeftButtonPane().add(btnCheck);
		buttonPane.getLeftButtonPane().add(btnDelete);
		buttonPane.getLeftButtonPane().add(btnImport);
		add(buttonPane, BorderLayout.SOUTH);
		btnOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File file = FileChooserManager.getSelectedFile(AbstractImportDataFromFileUI.this, FileChooserManager.XLS_FILTER);
				if (file != null) {
					readFile(file);
				}
			}
		});
		btnCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkAll();
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.getDataBox().removeSelectedElements();
			}
		});
		btnImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doImport();
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * The record of a row of the sheet.
	 */
	public abstract Object getRowDataFromFile(Sheet sheet, int row) throws Exception;

	/**
	 * The columns of the table, in the order of the columns of the sheet.
	 */
	public abstract ArrayList<ElementAttribute> getElementAttributes();

	/**
	 * Puts the records in the temporary table; false when there was nothing to put.
	 */
	public abstract boolean importData(ArrayList objs) throws ServerActionException;

	/**
	 * What is wrong with the row, or null when it can be imported.
	 */
	public String checkFormat(BB2Node node) {
		// By default every row passes.
		return null;
	}

	public HyperElementTable getTable() {
		return table;
	}

	protected ElementAttribute createAttribute(String name, String displayName, boolean editable) {
		// Every column key gets the bb2. prefix; callers pass the bare name.
		return HyperElementTable.createClientProperty("bb2." + name, displayName, editable);
	}

	protected ElementAttribute createAttribute(String name, String displayName) {
		return createAttribute(name, displayName, true);
	}

	/**
	 * The date of the cell; null when it is empty or not a date.
	 */
	protected Date getDateFromCell(Sheet sheet, int column, int row) {
		Cell cell = sheet.getCell(column, row);
		// A real date cell keeps its value; any other cell's text is parsed by ClientUtil.
		if (cell instanceof DateCell) {
			return ((DateCell) cell).getDate();
		}
		String text = cell.getContents();
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		return ClientUtil.parseDateByLocalString(null, text.trim());
	}

	protected BigDecimal getNumberFromCell(Sheet sheet, int column, int row) {
		// An empty or unreadable cell counts as zero.
		return getNumberFromCell(sheet, column, row, BigDecimal.ZERO);
	}

	/**
	 * The number of the cell; the given value when it is empty or not a number.
	 */
	protected BigDecimal getNumberFromCell(Sheet sheet, int column, int row, BigDecimal empty) {
		Cell cell = sheet.getCell(column, row);
		if (cell instanceof NumberCell) {
			// String.valueOf gives the shortest decimal of the double, e.g. 0.1 stays 0.1 rather
			// than 0.1000000000000000055511151231257827.
			return new BigDecimal(String.valueOf(((NumberCell) cell).getValue()));
		}
		String text = cell.getContents();
		if (text == null || text.trim().length() == 0) {
			return empty;
		}
		try {
			// Commas are dropped as thousands separators, e.g. "1,234.50" gives 1234.50; text
			// still not a number gives the default.
			return new BigDecimal(text.trim().replaceAll(",", ""));
		} catch (NumberFormatException ex) {
			return empty;
		}
	}

	/**
	 * Reads every row of the first sheet below the titles; empty rows are skipped.
	 */
	protected void readFile(File file) {
		try {
			Workbook workbook = Workbook.getWorkbook(file);
			try {
				Sheet sheet = workbook.getSheet(0);
				ArrayList<Object> rows = new ArrayList<Object>();
				// Row 0 holds the titles, so reading starts at 1.
				for (int row = 1; row < sheet.getRows(); row++) {
					// Empty rows never reach getRowDataFromFile, so it needs no emptiness check.
					if (isEmptyRow(sheet, row)) {
						continue;
					}
					// An exception from any row aborts the whole read; the table keeps its earlier
					// rows and file name.
					rows.add(getRowDataFromFile(sheet, row));
				}
				table.installTableData(rows);
				lbFile.setText(file.getAbsolutePath());
			} finally {
				workbook.close();
			}
			// Reached only when the read succeeded, so a failed read marks nothing.
			checkAll();
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	private boolean isEmptyRow(Sheet sheet, int row) {
		// A row with no cells at all counts as empty.
		Cell[] cells = sheet.getRow(row);
		for (int i = 0; i < cells.length; i++) {
			if (cells[i].getContents() != null && cells[i].getContents().trim().length() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Marks the rows that can not be imported; true when there is none.
	 */
	protected boolean checkAll() {
		boolean ok = true;
		Iterator it = table.getDataBox().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			String error = checkFormat(node);
			// An empty string, not null, clears the mark of an earlier check.
			node.putClientProperty(ERROR, error == null ? "" : error);
			// Every row is checked and marked, even after the first failure.
			ok &= error == null;
		}
		table.repaint();
		return ok;
	}

	private void doImport() {
		if (table.getDataBox().size() == 0) {
			CommonUI.showNoData(this);
			return;
		}
		// Checked again here, since the rows may have been edited after the last check.
		if (!checkAll()) {
			CommonUI.showMessage(this, GeneralUtil.getString("AbstractImportDataFromFileUI.HasError"));
			return;
		}
		ArrayList<Object> objs = new ArrayList<Object>();
		Iterator it = table.getDataBox().iterator();
		while (it.hasNext()) {
			objs.add(((BB2Node) it.next()).getUserObject());
		}
		try {
			// False means nothing was put; the screen stays open without a message.
			if (!importData(objs)) {
				return;
			}
			CommonUI.showSuccess(this);
			// Created before dispose, so a failing creation leaves this screen open with its rows.
			ClientUI following = createTemporaryUI();
			dispose();
			if (following != null) {
				AbstractMainUI.getInstance().showTab(following);
			}
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * The screen of the temporary table, named after this class; null when there is none.
	 */
	protected ClientUI createTemporaryUI() throws Exception {
		// E.g. ImportPartFromFileUI gives ImportPartFromTemporaryUI in the same package; a name
		// without that ending is left unchanged.
		String name = getClass().getName().replaceAll("FromFileUI$", "FromTemporaryUI");
		try {
			// The class needs a public no-argument constructor; other reflection errors reach the
			// caller's handler.
			return (ClientUI) Class.forName(name).newInstance();
		} catch (ClassNotFoundException ex) {
			// No such class means there is no temporary screen to open.
			return null;
		}
	}
}
