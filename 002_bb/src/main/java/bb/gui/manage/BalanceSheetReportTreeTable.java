package bb.gui.manage;

import bb.common.AccountsChartCategoryVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The categories of a category report as a tree, each with its amount of the month ("amount")
 * and of the year ("yearAmount"); the elements' ids are the categories' ids.
 */
public class BalanceSheetReportTreeTable extends HyperTTreeTable {

	private String categoryReportType;

	public BalanceSheetReportTreeTable(String categoryReportType) {
		this.categoryReportType = categoryReportType;
		ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
		attribute.add(HyperElementTable.createClientProperty("amount",
				AccountingUtil.getString("BalanceSheetReportTreeTable.Amount"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("yearAmount",
				AccountingUtil.getString("BalanceSheetReportTreeTable.YearAmount"), false, new NumberwithTwoRenderer()));
		registerElementClassAttributes(BB2Node.class, attribute);
		setElementClass(BB2Node.class);
		initExtendColumn();
		// The tree column holds the category names and takes any extra width.
		getColumnByName("table.column.tree").setDisplayName(AccountingUtil.getString("BalanceSheetReportTreeTable.Category"))
				.setExtraWidthAssignable(true);
		// The root is hidden, so the top categories show as the first rows.
		getTree().setRootVisible(false);
	}

	public String getCategoryReportType() {
		return categoryReportType;
	}

	/**
	 * One element for each category shown in reports, under its parent category, in the order of
	 * the categories' index.
	 */
	public void installData(Collection<AccountsChartCategoryVO> categories) {
		// The old rows are always cleared; null categories leave an empty tree.
		getDataBox().clear();
		if (categories == null) {
			return;
		}
		List<AccountsChartCategoryVO> list = new ArrayList<AccountsChartCategoryVO>();
		for (AccountsChartCategoryVO category : categories) {
			if (category.isVisibleInReport()) {
				list.add(category);
			}
		}
		Collections.sort(list, new Comparator<AccountsChartCategoryVO>() {
			public int compare(AccountsChartCategoryVO a, AccountsChartCategoryVO b) {
				// A category with no index sorts last. Comparing instead of subtracting avoids
				// overflow: MAX_VALUE minus -1 would wrap to a negative number. Ties keep their
				// input order, because the sort is stable.
				int x = a.getIndex() == null ? Integer.MAX_VALUE : a.getIndex().intValue();
				int y = b.getIndex() == null ? Integer.MAX_VALUE : b.getIndex().intValue();
				return x < y ? -1 : (x == y ? 0 : 1);
			}
		});
		for (AccountsChartCategoryVO category : list) {
			// The element id is the category id, which the parent lookup below relies on.
			BB2Node node = new BB2Node(category.getIi());
			node.setName(category.getCategoryName());
			node.setUserObject(category);
			getDataBox().addElement(node);
		}
		// Parents are set once every element exists: a parent may come after its child.
		for (Iterator<AccountsChartCategoryVO> it = list.iterator(); it.hasNext();) {
			AccountsChartCategoryVO category = it.next();
			if (category.getParentCategory() == null) {
				continue;
			}
			Element parent = getDataBox().getElementByID(category.getParentCategory());
			// A parent that is hidden from reports has no element, so its child stays at the top
			// level.
			if (parent != null) {
				getDataBox().getElementByID(category.getIi()).setParent(parent);
			}
		}
		getTree().expandAll();
		packColumns();
	}
}
