package pos;

import bb.common.CustomerVendorAddressVO;
import bb.common.PointOfSaleVO;
import bb.common.PosZipCodeTaxVO;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.print.PrintServiceLookup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import pos.receipt.AbstractReceiptUI;

/**
 * Shared helpers of the point of sale: its settings (company-wide from the server, personal from
 * the user's client properties), the cashier, the customer's tax, printing checks, keyboard and
 * table navigation, fonts and images.
 */
public class PosUtil {

	public static final Color DARKGREEN = new Color(0, 100, 0);

	/**
	 * Folder of the point of sale's images on the class path.
	 */
	public static final String IMAGE_PATH = "/pos/images/";

	/**
	 * Client properties of the personal settings (written by the personal settings screens).
	 */
	private static final String FONT_SIZE = "fontSize";

	private static final String PREFIX_CODE = "prefixCode";

	private static final String SUFFIX_CODE = "suffixCode";

	private static final String CASHIER = "cashier";

	/**
	 * Font size when the user has set none, as the personal settings screens show it.
	 */
	private static final int DEFAULT_FONT_SIZE = 22;

	/**
	 * The personal settings are loaded once, when first read. initToDefault loads them again after
	 * the settings screens have saved them.
	 */
	private static boolean initialized = false;

	private static int posFontSize = DEFAULT_FONT_SIZE;

	private static String posPrefix = "";

	private static String posSuffix = "";

	private static String cashier = null;

	/**
	 * Reads the personal settings again from the client properties.
	 */
	public static synchronized void initToDefault() {
		Properties p = ClientUtil.loadClientProperties();
		String value = p.getProperty(FONT_SIZE);
		// A missing or non-integer value falls back to 22. The value is trimmed before it is
		// parsed.
		posFontSize = value != null && ClientUtil.isInteger(value, false) ? Integer.parseInt(value.trim()) : DEFAULT_FONT_SIZE;
		posPrefix = p.getProperty(PREFIX_CODE, "").trim();
		posSuffix = p.getProperty(SUFFIX_CODE, "").trim();
		cashier = p.getProperty(CASHIER);
		// A blank cashier counts as unset, so getCashier asks the user to choose one.
		if (cashier != null && cashier.trim().length() == 0) {
			cashier = null;
		}
		initialized = true;
	}

	private static void init() {
		if (!initialized) {
			initToDefault();
		}
	}

	public static int getPosFontSize() {
		init();
		return posFontSize;
	}

	/**
	 * The key codes that start a scan, joined by "+", e.g. "17+66"; "" when none is set.
	 */
	public static String getPosPrefix() {
		init();
		return posPrefix;
	}

	public static String getPosSuffix() {
		init();
		return posSuffix;
	}

	/**
	 * Adds the scanned part to the receipt shown in the point of sale window.
	 */
	public static void handleScanerAction(String content) {
		// Blank scans and scans made outside the point of sale window are ignored. Only a receipt
		// screen takes the trimmed code.
		if (content == null || content.trim().length() == 0 || !(AbstractMainUI.getInstance() instanceof POSMainUI)) {
			return;
		}
		Component pane = ((POSMainUI) AbstractMainUI.getInstance()).getCurrentPane();
		if (pane instanceof AbstractReceiptUI) {
			((AbstractReceiptUI) pane).getRunningAccountOrderItem(content.trim());
		}
	}

	/**
	 * Shows the regular main window in place of the point of sale screens.
	 */
	public static void switchMainUI() {
		if (AbstractMainUI.getInstance() instanceof POSMainUI) {
			POSMainUI ui = (POSMainUI) AbstractMainUI.getInstance();
			// Switching happens only when the regular window isn't already showing.
			if (!ui.isBB2Showing()) {
				ui.switchMainUI();
			}
		}
	}

	// ---------------------------------------------------------------- cashier

	/**
	 * The cashier chosen in the menu bar, kept in the client properties.
	 */
	public static String getCashierWithoutCheck() {
		init();
		return cashier;
	}

	/**
	 * The chosen cashier; the user is told to choose one when there is none.
	 */
	public static String getCashier() {
		String id = getCashierWithoutCheck();
		// Null is still returned after the message, so callers must check for it.
		if (id == null) {
			CommonUI.showMessage(AbstractMainUI.getInstance(), CompanySettingsUtil.getString("PosMenuBar.SelectCashier"));
		}
		return id;
	}

	public static synchronized void setCashier(String id) {
		// init() runs first so the other personal settings are loaded before this write marks them
		// as read.
		init();
		cashier = id;
		Properties p = ClientUtil.loadClientProperties();
		if (id == null) {
			// Removing the key, rather than storing "", makes the next load give null.
			p.remove(CASHIER);
		} else {
			p.setProperty(CASHIER, id);
		}
		ClientUtil.saveClientProperties(p);
	}

	// ---------------------------------------------------------------- settings and customers

	/**
	 * The company's point of sale settings, or null (the error shown) when they can't be read.
	 */
	public static PointOfSaleVO getPosVO() {
		try {
			// This reads from the server on every call. Nothing is cached.
			return CompanySettingServerActionManager.getInstance().getPointOfSale();
		} catch (Exception ex) {
			ClientUtil.showException(ex);
			return null;
		}
	}

	/**
	 * The customer the point of sale sells to when none is given.
	 */
	public static String getDefaultCustomerId() {
		PointOfSaleVO vo = getPosVO();
		return vo == null ? null : vo.getCustomerID();
	}

	/**
	 * The address of the id, or null when there is none or it can't be read.
	 */
	public static CustomerVendorAddressVO getCustomerVendorAddress(String id) {
		if (ClientUtil.isNullString(id)) {
			return null;
		}
		try {
			return AddressServerActionManager.getInstance().getCustomerVendorAddressById(id);
		} catch (Exception ex) {
			ClientUtil.showException(ex);
			return null;
		}
	}

	/**
	 * The sales tax rate (percent) of the customer: its own rate when it has one, else the rate
	 * of the zip code range that holds its zip code; null when there is neither.
	 */
	private static BigDecimal getTaxRate(String id) {
		CustomerVendorAddressVO customer = getCustomerVendorAddress(id);
		if (customer == null) {
			return null;
		}
		// When the flag is set, the customer's own rate is returned even if it is null, and the
		// zip code table is not consulted.
		if (customer.isUseCTaxRate()) {
			return customer.getCustomerTaxRate();
		}
		String zip = customer.getZip() == null ? "" : customer.getZip().trim();
		if (zip.length() == 0) {
			return null;
		}
		try {
			Collection<PosZipCodeTaxVO> taxes = CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList();
			if (taxes == null) {
				return null;
			}
			for (Iterator<PosZipCodeTaxVO> it = taxes.iterator(); it.hasNext();) {
				PosZipCodeTaxVO tax = it.next();
				if (tax.getPk() == null) {
					continue;
				}
				String start = tax.getPk().getZipCodeStart() == null ? "" : tax.getPk().getZipCodeStart().trim();
				// A blank end makes a one-zip range: start "90001" with no end matches only
				// "90001". The comparison is of strings, so "02150" lies within "02100" to
				// "02199". Ranges without a start are skipped, and the first match in the server's
				// order wins.
				String end = tax.getPk().getZipCodeEnd() == null || tax.getPk().getZipCodeEnd().trim().length() == 0 ? start
						: tax.getPk().getZipCodeEnd().trim();
				if (start.length() > 0 && zip.compareTo(start) >= 0 && zip.compareTo(end) <= 0) {
					return tax.getTaxRate();
				}
			}
		} catch (Exception ex) {
			// After a server error the message is shown and null is returned, so hasZipCodeTax
			// gives false.
			ClientUtil.showException(ex);
		}
		return null;
	}

	public static boolean hasZipCodeTax(String id) {
		// This is also true when the customer has its own rate.
		return getTaxRate(id) != null;
	}

	/**
	 * The customer's tax rate; when there is none the user is told and null is returned.
	 */
	public static BigDecimal checkTaxExistent(Component parent, String id) {
		BigDecimal rate = getTaxRate(id);
		if (rate == null) {
			CommonUI.showMessage(parent, CompanySettingsUtil.getString("PosUtil.NoTaxRate", id == null ? "" : id));
		}
		return rate;
	}

	/**
	 * Makes the quantities of the order's items negative, as a return prints them.
	 */
	public static RunningAccountOrderVO changeQuantitytoNegative(RunningAccountOrderVO vo) {
		if (vo == null || vo.getRunningAccountOrderItems() == null) {
			return vo;
		}
		for (Iterator it = vo.getRunningAccountOrderItems().iterator(); it.hasNext();) {
			RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) it.next();
			if (item.getQuantity() != null) {
				// abs() before negate() keeps lines that are already negative as they are: 3 and
				// -3 both become -3, and 0 stays 0. The given order is changed in place.
				item.setQuantity(item.getQuantity().abs().negate());
			}
		}
		return vo;
	}

	// ---------------------------------------------------------------- printing

	public static boolean checkPrinterIsExists() {
		// Any print service counts. A default printer is not required.
		return PrintServiceLookup.lookupPrintServices(null, null).length > 0;
	}

	/**
	 * True when the copies can be printed: a template is set for receipts (or returns) and a
	 * printer exists; otherwise the user is told. Nothing to print always passes.
	 */
	public static boolean checkPrintInfo(Component parent, boolean isReturn, int quantity) {
		// Nothing to print passes before the settings are read, so no server call is made.
		if (quantity <= 0) {
			return true;
		}
		PointOfSaleVO vo = getPosVO();
		if (vo == null) {
			// getPosVO has already shown the error.
			return false;
		}
		int templateID = isReturn ? vo.getReturnTemplateID() : vo.getReceiptTemplateID();
		// A template id of 0 or less means no template is set.
		if (templateID <= 0) {
			CommonUI.showMessage(parent, CompanySettingsUtil.getString(isReturn ? "PosUtil.NoReturnTemplate" : "PosUtil.NoReceiptTemplate"));
			return false;
		}
		if (!checkPrinterIsExists()) {
			CommonUI.showMessage(parent, CompanySettingsUtil.getString("PosUtil.NoPrinter"));
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------- keyboard and tables

	/**
	 * Enter ends the cell's editing with its value, Escape drops the edit.
	 */
	public static KeyAdapter getEditorKeyAdapter(final DefaultCellEditor editor) {
		return new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					editor.stopCellEditing();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					editor.cancelCellEditing();
				}
			}
		};
	}

	/**
	 * Enter moves the focus on to the next field.
	 */
	public static KeyAdapter getTextFieldKeyAdapter(final Component field) {
		return new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					field.transferFocus();
				}
			}
		};
	}

	/**
	 * The next editable cell after (row, column), going on along the rows; the cell itself when
	 * there is none.
	 */
	public static int[] getNextEditableCell(JTable table, int row, int column) {
		int columns = table.getColumnCount();
		int rows = table.getRowCount();
		// Cells are numbered row by row: index = row * columns + column. With 4 columns, (1, 3) is
		// 7 and the search starts at 8, which is (2, 0). Negative indexes, from row -1 when
		// nothing is selected, are skipped.
		for (int i = row * columns + column + 1; i < rows * columns; i++) {
			if (i >= 0 && table.isCellEditable(i / columns, i % columns)) {
				return new int[] { i / columns, i % columns };
			}
		}
		return new int[] { row, column };
	}

	/**
	 * Like getNextEditableCell, for the table of a return as well as of a sale.
	 */
	public static int[] getNextEditableCell(JTable table, int row, int column, boolean isReturn) {
		// isReturn doesn't change the result. Both tables follow the same order.
		return getNextEditableCell(table, row, column);
	}

	/**
	 * The editable cell before (row, column), going back along the rows; the cell itself when
	 * there is none.
	 */
	public static int[] getPreviousEditableCell(JTable table, int row, int column) {
		int columns = table.getColumnCount();
		// The walk goes backwards through the same row-by-row numbering. From (0, 0) there is no
		// earlier cell, so the cell itself is returned.
		for (int i = row * columns + column - 1; i >= 0; i--) {
			if (table.isCellEditable(i / columns, i % columns)) {
				return new int[] { i / columns, i % columns };
			}
		}
		return new int[] { row, column };
	}

	/**
	 * Starts editing the cell with the caret after its text.
	 */
	public static void setCaretPosition(JTable table, int row, int column) {
		// When the cell can't be edited, editCellAt returns false and the focus is left where it
		// is.
		if (row < 0 || row >= table.getRowCount() || column < 0 || !table.editCellAt(row, column)) {
			return;
		}
		Component editor = table.getEditorComponent();
		if (editor != null) {
			editor.requestFocusInWindow();
			if (editor instanceof JTextComponent) {
				JTextComponent text = (JTextComponent) editor;
				// The caret goes after the text so that typing adds to the value.
				text.setCaretPosition(text.getText().length());
			}
		}
	}

	/**
	 * Gives the table the focus with the row selected.
	 */
	public static void setTableFocus(JTable table, int row) {
		table.requestFocusInWindow();
		if (row >= 0 && row < table.getRowCount()) {
			// A row out of range still focuses the table, with the selection unchanged.
			table.setRowSelectionInterval(row, row);
		}
	}

	/**
	 * Sets the font of the component and of all components inside it.
	 */
	public static void updateFont(Component component, Font font) {
		if (component == null) {
			return;
		}
		component.setFont(font);
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				// Recurses through the whole component tree, so nested panels get the font as
				// well.
				updateFont(children[i], font);
			}
		}
	}

	// ---------------------------------------------------------------- images

	public static String getImageURL(String name) {
		// The name is relative to the image folder: "cash.png" becomes "/pos/images/cash.png".
		return IMAGE_PATH + name;
	}

	public static ImageIcon getImageIcon(String name) {
		return ClientUtil.getImageIcon(getImageURL(name));
	}

	public static Image getImage(String name) {
		return getImageIcon(name).getImage();
	}
}
