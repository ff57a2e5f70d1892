/*
 * Shows bill-of-material results for parts as a tree table, where a row that has a non-empty bill
 * loads its component rows from the server the first time it is expanded. setRoot fills the top
 * level, and the lazy loader in init calls addChildNode, which either blocks (print mode) or uses
 * a background AbstractDetailThread. Then addChildren attaches the nodes. A child that repeats an
 * ancestor is flagged with a critical alarm and a warning property and made a leaf, so expansion
 * cannot loop. getBOMTree defines the columns, and the nested renderer writes prices for screen,
 * Excel and PDF output.
 */
package bb.app.lite2.sales.so;

import bb.common.BillItemSalesXResult;
import bb.common.BillPK;
import bb.common.BillSalesXResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.base.ReflectUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartTypeComparator;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PrintInfoRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.PartOnlyWithPARenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTable;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

import calralia.AlarmSeverity;
import calralia.AlarmState;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.tree.LazyLoader;

public class BillItemSalesXResultTreeTable extends HyperTTreeTable {

    /**
     * Set by setRoot. addChildNode reads it to choose between a blocking fetch in print mode and a
     * background fetch.
     */
    boolean isPrint = false;
    /**
     * Client-property key set to TRUE on rows that are part of a repeated parent-child chain.
     */
    public static final String WARNING = "warning";

    public BillItemSalesXResultTreeTable() {
	registerElementClassAttributes(BB2Node.class, getBOMTree());
	init();
    }

    public BillItemSalesXResultTreeTable(boolean print) {
	registerElementClassAttributes(BB2Node.class, getBOMTree(print));
	init();
    }

    /**
     * Clears the tree and adds one root. Expanding it right away starts the lazy load of its
     * children.
     */
    public void setRoot(BillItemSalesXResult result, boolean isPrint) {
	this.isPrint = isPrint;
	box.clear();
	BillItemSalesXResult bill = result;
	BB2Node node = new BB2Node();
	node.setUserObject(bill);
	node.setName(bill.getPartNumber());
	box.addElement(node);
	getTree().expand(node);
	packColumns();
    }

    /**
     * Adds each result as a top-level row without expanding any of them, and re-packs the columns
     * after every row.
     */
    public void setRoot(Collection<BillItemSalesXResult> results, boolean isPrint) {
	this.isPrint = isPrint;
	box.clear();
	Iterator<BillItemSalesXResult> it = results.iterator();
	while (it.hasNext()) {
	    BillItemSalesXResult bill = it.next();
	    BB2Node node = new BB2Node();
	    node.setUserObject(bill);
	    node.setName(bill.getPartNumber());
	    box.addElement(node);
	    packColumns();
	}
    }

    /**
     * Called by both constructors after the column attributes are registered. It hides the
     * invisible tree root and installs the lazy loader.
     */
    private void init() {
	box = getDataBox();
	getTree().setRootVisible(false);

	setElementIconGenerator();

	setElementClass(BB2Node.class);
	setRowHeight(20);

	initExtendColumn();
	getColumnByName("table.column.tree").setDisplayName(EngineeringUtil.getString("BomTTreeTable.PartNumber"));

	// children of a BOM row are fetched from the server on first expansion
	getTree().setLazyLoader(new LazyLoader() {

	    public void load(Element element) {
		if (isBom(element)) {
		    final BillItemSalesXResult result = (BillItemSalesXResult) element.getUserObject();
		    final BillPK parentBillPK = new BillPK(result.getPartNumber(), result.getPartType());
		    addChildNode(parentBillPK, element);
		} else {
		    // A row without a bill is marked loaded without calling the server.
		    element.putClientProperty("isLoaded", Boolean.TRUE);
		}
	    }

	    public boolean isLoaded(Element element) {
		// A row counts as loaded once the isLoaded property exists, whatever its value.
		return element.getClientProperty("isLoaded") != null;
	    }

	    @Override
	    public boolean isLeaf(Element element) {
		return !isBom(element);
	    }
	});
    }

    /**
     * Reads the "bill" bean property by reflection, and any non-empty string means the row has
     * components. A reflection error is shown and treated as not a BOM.
     */
    public static boolean isBom(Element element) {
	try {
	    String bill = (String) ReflectUtil.getObjectBeanValue(element.getUserObject(), "bill");
	    return bill != null && !"".equalsIgnoreCase(bill);
	} catch (Exception e) {
	    ClientUtil.showException(e);
	}
	return false;
    }

    private void addChildNode(final BillPK parentBillPK, final Element element) {
	// In print mode the fetch blocks, so the children are in place when the call returns.
	if (isPrint) {
	    try {
		BillSalesXResult result = EngServerActionManager.getInstance().getBillSalesXResult(parentBillPK,
			ClientContext.getLanguageCode());
		addChildren(result.getItems(), element);
	    } catch (ServerActionException e) {
		ClientUtil.showException(this, e);
	    }
	} else {
	    // Otherwise the query runs off the UI thread, and actionPerformed receives the returned
	    // item list to attach.
	    new AbstractDetailThread(this) {
		@Override
		public Object queryFromServer() throws ServerActionException {
		    return EngServerActionManager.getInstance()
			    .getBillSalesXResult(parentBillPK, ClientContext.getLanguageCode()).getItems();
		}

		@Override
		public void actionPerformed(Object vo) throws Exception {
		    Collection list = (Collection) vo;
		    addChildren(list, element);
		}
	    }.execute();
	}
    }

    /**
     * Each item becomes a child node and is also added to the data box. The parent is marked
     * loaded only when the list is not null.
     */
    private void addChildren(Collection list, Element element) {
	if (list != null) {
	    Iterator it = list.iterator();
	    BB2Node node;
	    while (it.hasNext()) {
		node = new BB2Node();
		BillItemSalesXResult bill = (BillItemSalesXResult) it.next();
		node.setUserObject(bill);
		node.setName(bill.getPartNumber());
		element.addChild(node);
		box.addElement(node);
		// a child that is also one of its ancestors would recurse forever: flag it and stop expansion
		if (isChildContainFather(element, bill.getPartNumber() + ","
			+ bill.getPartType())) {
		    AlarmState alarm = new AlarmState();
		    alarm.addAcknowledgedAlarm(AlarmSeverity.CRITICAL);
		    node.setAlarmState(alarm);
		    // Clearing the bill makes isBom false, so the flagged row becomes a leaf and is never
		    // expanded.
		    bill.setBill("");
		    node.putClientProperty(WARNING, Boolean.TRUE);
		}
	    }
	    element.putClientProperty("isLoaded", Boolean.TRUE);
	}
    }

    /**
     * Compares name with this node's "partNumber,partType", ignoring case. If that does not match,
     * it compares the parent's name and then repeats from the parent up to the root. A match on a
     * parent's name also puts WARNING on that parent.
     */
    public boolean isChildContainFather(Element node, String name) {
	if (node == null) {
	    return false;
	}
	BillItemSalesXResult bill = (BillItemSalesXResult) node.getUserObject();
	String str = bill.getPartNumber() + "," + bill.getPartType();
	if (str.equalsIgnoreCase(name)) {
	    return true;
	}
	Element father = node.getParent();
	if (father == null) {
	    return false;
	}
	if (father.getName().equalsIgnoreCase(name)) {
	    father.putClientProperty(WARNING, Boolean.TRUE);
	    return true;
	}
	return isChildContainFather(father, name);
    }

    public static ArrayList<ElementAttribute> getBOMTree() {
	return getBOMTree(false);
    }
 
    public static ArrayList<ElementAttribute> getBOMTree(boolean print) {
	ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
	// Every column key starts with "bb2.". The print flag changes only the list price renderer,
	// and uses the currency renderer when printing.
	String prefix = "bb2.";
	attributes.add(HyperElementTable.createClientProperty(prefix + "billItemPk.billItemNumber",
		SalesUtil.getString("BillItemSalesXResult.Item"), false, new CenteredRenderer()));

	attributes.add(HyperElementTable.createClientProperty(prefix + "qty",
		SalesUtil.getString("BillItemSalesXResult.Qty"), false, new NumberRenderer()));

	attributes.add(HyperElementTable.createClientProperty(prefix
		+ "Object:bb.common.PartPK:partNumber+partType", EngineeringUtil
		.getString("EngSharingItemListUI.PartType"), false, new PartOnlyWithPARenderer(),
		new PartTypeComparator()));

	attributes.add(HyperElementTable.createClientProperty(prefix + "unit",
		SalesUtil.getString("BillItemSalesXResult.Unit"), false, new CenteredRenderer()));

	attributes.add(HyperElementTable.createClientProperty(prefix + "bill",
		SalesUtil.getString("BillItemSalesXResult.BOM"), false, new BOMRenderer()));

	attributes.add(HyperElementTable.createClientProperty(prefix + "description",
		SalesUtil.getString("BillItemSalesXResult.Description"), false));

	attributes.add(HyperElementTable.createClientProperty(prefix + "listPrice",
		SalesUtil.getString("BillItemSalesXResult.ListPrice"), false, print ? new NumberWithCurrencyRenderer() : new PriceControlledDecimalRenderer()));

	attributes.add(HyperElementTable.createClientProperty(prefix + "averageCost",
		SalesUtil.getString("BillItemSalesXResult.Cost"), false, new CostControlledDecimalRenderer()));
	return attributes;
    }

    /**
     * Hides prices from users without price permission. It writes a "$" and two decimals into
     * Excel and PDF cells.
     */
    public static class NumberWithCurrencyRenderer extends NumberRenderer implements PrintInfoRenderer {

	/**
	 * The permission is read once, when the renderer is created, and is not checked again for each
	 * cell.
	 */
	boolean isPermission = PermissionPanel.havePricePermission();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row,
		int column) {
	    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    if (!isPermission) {
		setText(GeneralUtil.getString("PPanel.NoPermission"));
		return this;
	    }
	    if (value instanceof Number) {
		Number data = (Number) value;
		String text = ClientUtil.getNumberString(data);
		this.setText(text);
		this.setToolTipText(text);
	    }
	    return this;
	}

	public void addPrintExcelCell(int colums, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet)
		throws Exception {
	    String text = "";

	    // A value that is not a number leaves the text empty. The text is still passed through
	    // PermissionPanel.getPrice before the cell is written.
	    if (value instanceof Number) {
		text = "$" + ClientUtil.getNumberString((Number) value, 2);
	    }

	    text = PermissionPanel.getPrice(text);

	    Label l = new Label(colums, row, text, format);
	    sheet.addCell(l);
	}

	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
	    PdfPCell cell = new PdfPCell();
	    // A value that is not a number gives an empty PDF cell.
	    if (value instanceof Number) {
		cell.setPhrase(new Phrase(PermissionPanel.getPrice("$" + ClientUtil.getNumberString((Number) value, 2)), font));
	    }
	    return cell;
	}
    }
}
