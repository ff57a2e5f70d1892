/*
 * Builds a table of quote lines in which each row can be checked. getSelectableAttributes supplies
 * the first attributes. The constructor then adds item, part, description, quantity and unit, an
 * optional cost, price and discount. getCheckedItems walks the rows and returns the user objects
 * of those whose SELECT property is TRUE.
 */
package bb.gui.sales.ccp;

import bb.common.QuoteItemVO;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CostRenderer;

import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The lines of a quote with a check box each; the checked lines (getCheckedItems) become items of
 * a customer contract price at the quoted price and discount.
 */
@SuppressWarnings("serial")
public class ContractPriceAddFromQuoteTable extends HyperElementTable {

	/**
	 * showCost: the lines' cost is shown beside the price.
	 */
	public ContractPriceAddFromQuoteTable(boolean showCost) {
		// The list returned here is extended, not replaced, so its attributes come before every
		// column added below.
		ArrayList<ElementAttribute> attributes = getSelectableAttributes(true, true);
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.quoteItemNumber", SalesUtil.getString("QuoteItemsTable.Item"), false, new CenteredRenderer()));
		// The part cell is a BB2Part built from partNumber, partType and partFrom.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", SalesUtil.getString("QuoteItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.description", SalesUtil.getString("ContractPriceItemVO.PartDescription"));
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		attributes.add(HyperElementTable.createClientProperty("bb2.quoteQuantity", SalesUtil.getString("QuoteItemsTable.Qty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil.getString("QuoteItemsTable.Unit"), false, new CenteredRenderer()));
		// With showCost false, the cost column is left out and the price column follows unit
		// directly.
		if (showCost) {
			attributes.add(HyperElementTable.createClientProperty("bb2.cost", SalesUtil.getString("ContractPriceAddFromQuoteTable.Cost"), false, new CostRenderer()));
		}
		attributes.add(HyperElementTable.createClientProperty("bb2.pricePerUnit", SalesUtil.getString("QuoteItemsTable.PricePerUnit"), false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", SalesUtil.getString("QuoteItemsTable.Disc"), false, new RightRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		setEditable(true);
	}

	/**
	 * The quote lines checked.
	 */
	public List<QuoteItemVO> getCheckedItems() {
		List<QuoteItemVO> result = new ArrayList<QuoteItemVO>();
		for (int row = 0; row < getRowCount(); row++) {
			Element element = getElementByRowIndex(row);
			// A row counts only when its SELECT property is Boolean.TRUE. A null or FALSE
			// property, or a row without an element, is skipped.
			if (element != null && Boolean.TRUE.equals(element.getClientProperty(SELECT))) {
				// The user object is cast to QuoteItemVO, so each element must hold a quote line.
				// Any other object throws ClassCastException here.
				result.add((QuoteItemVO) element.getUserObject());
			}
		}
		return result;
	}
}
