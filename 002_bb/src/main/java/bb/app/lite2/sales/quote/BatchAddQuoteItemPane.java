/*
 * Adds many parts to a quote through the batch pane of BatchAddOrderItemPane. Four BigDecimal
 * columns are added to the search result table: quantity, price, discount and tax. Each found row
 * starts at quantity 1 and zero for the rest, and checkNodeData rejects any negative value.
 * addOrderItems asks the server for an initial quote item for each row, overlays the edited
 * values, computes the totals, numbers the item and adds it to the parent's quote item table. The
 * search uses seven components paired by index with seven labels.
 */
package bb.app.lite2.sales.quote;

import bb.common.PartBasicInfo;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.so.BatchAddOrderItemPane;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Adds many parts to the items of a quote at once: the parts found by the search are listed with a
 * quantity, price, discount and tax rate to edit; the checked parts become quote items. A price
 * left at zero keeps the price the server proposes for the part.
 */
public class BatchAddQuoteItemPane extends BatchAddOrderItemPane {
	private static final long serialVersionUID = 1L;

	/**
	 * This order drives both the added table columns and the validation in checkNodeData.
	 */
	private static final String[] COLUMNS = { "qty", "price", "discount", "tax" };

	private final UWQuoteItemPane parent;

	public BatchAddQuoteItemPane(UWQuoteItemPane parent) {
		this.parent = parent;
		setTitle(SalesUtil.getString("BatchAddQuoteItemPane.BatchAddQuoteItem"));
	}

	private static String getLabel(String column) {
		// The label key is built from the column name with its first letter upper-cased: "qty"
		// becomes "BatchAddSalesOrderItemPane.Qty".
		return SalesUtil.getString("BatchAddSalesOrderItemPane." + Character.toUpperCase(column.charAt(0))
				+ column.substring(1));
	}

	protected ArrayList<ElementAttribute> addMoreTableAttributes(ArrayList<ElementAttribute> attributes) {
		for (String column : COLUMNS) {
			boolean price = "price".equals(column);
			// The price is editable only with price permission; a read-only price uses
			// PriceControlledDecimalRenderer, every editable column NumberRenderer.
			boolean editable = !price || PermissionPanel.havePricePermission();
			attributes.add(HyperElementTable.createClientProperty(column, getLabel(column), editable, BigDecimal.class,
					editable ? new NumberRenderer() : new PriceControlledDecimalRenderer(), true));
		}
		return attributes;
	}

	protected void initElement(Element element) {
		// Quantity 1 means a checked row adds one unit unless changed; a zero price keeps the
		// server's price.
		element.putClientProperty("qty", BigDecimal.ONE);
		element.putClientProperty("price", BigDecimal.ZERO);
		element.putClientProperty("discount", BigDecimal.ZERO);
		element.putClientProperty("tax", BigDecimal.ZERO);
	}

	/**
	 * None of quantity, price, discount and tax rate may be negative.
	 */
	protected boolean checkNodeData(BB2Node node) {
		for (String column : COLUMNS) {
			BigDecimal value = (BigDecimal) node.getClientProperty(column);
			// A null value passes; the first negative column stops the check with a message naming
			// it.
			if (value != null && value.signum() < 0) {
				CommonUI.showMessage(this, GeneralUtil.getString("General.Invalid") + getLabel(column));
				return false;
			}
		}
		return true;
	}

	protected void addOrderItems(ArrayList<Element> elements) {
		QuoteVO quote = parent.getQuoteVO();
		HyperElementTable table = parent.getQuoteItemTable();
		try {
			for (Element element : elements) {
				BigDecimal qty = number(element, "qty");
				// Rows with zero quantity are skipped without a message.
				if (qty.signum() == 0)
					continue;
				QuoteItemVO item = SalesServerActionManager.getInstance().initQuoteItem(quote,
						((PartBasicInfo) element.getUserObject()).getPartPk(), qty, false);
				// Parts for which the server gives no item are skipped.
				if (item == null)
					continue;
				item.setQuoteQuantity(qty);
				if (number(element, "price").signum() > 0)
					item.setPricePerUnit(number(element, "price"));
				// Discount and tax rate always replace the server's values, zero included.
				item.setDiscount(number(element, "discount"));
				item.setTaxRate(number(element, "tax"));
				// The totals are computed only after price, discount and tax rate are final.
				calculateTotal(item);
				OrderUtil.restItemPartDescription(quote, item);
				// A number is assigned only when the server left it empty: the next one after the
				// table's items in the pk.quoteItemNumber column.
				if (item.getPk().getQuoteItemNumber() == null || item.getPk().getQuoteItemNumber().length() == 0)
					item.getPk().setQuoteItemNumber(table.getNextItemNumber("pk.quoteItemNumber", 3));
				table.addElement(item);
			}
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	private static BigDecimal number(Element element, String column) {
		Object value = element.getClientProperty(column);
		// A missing or non-BigDecimal value counts as zero.
		return value instanceof BigDecimal ? (BigDecimal) value : BigDecimal.ZERO;
	}

	/**
	 * Sub total, discount, extended price, tax and total of the item. Discount and tax rate are
	 * percentages: quantity 3 at 10.00 with 10 % discount and 5 % tax gives 30.00, 3.00, 27.00,
	 * 1.35 and 28.35.
	 */
	private static void calculateTotal(QuoteItemVO item) {
		// Each step is rounded to two places, half up: quantity 1 at 9.99 with 15 % discount gives
		// sub 9.99, discount 1.4985 rounded to 1.50, and net 8.49.
		BigDecimal sub = item.getQuoteQuantity().multiply(item.getPricePerUnit()).setScale(2, BigDecimal.ROUND_HALF_UP);
		// movePointLeft(2) turns the percentage into a fraction: 15 becomes 0.15.
		BigDecimal discount = sub.multiply(item.getDiscount().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal net = sub.subtract(discount);
		BigDecimal tax = net.multiply(item.getTaxRate().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
		item.setAccountReceivableSub(sub);
		item.setAccountReceivableDiscount(discount);
		item.setExtendPrice(net);
		item.setAccountReceivableTax(tax);
		item.setAccountReceivableTotal(net.add(tax));
	}

	/**
	 * In the order of getSearchLables.
	 */
	public JComponent[] getSearchComponents() {
		// Two part number panes for the range from and to, the part type box, then four text
		// fields for description, model, commodity code and product code.
		return new JComponent[] { new PartNumberBrowsePane(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
				new JTextField(), new JTextField(), new JTextField(), new JTextField() };
	}

	public String[] getSearchLables() {
		return new String[] { EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode") };
	}

	protected boolean isShowMakeBuy() {
		return false;
	}
}
