package bb.gui.print;

import bb.gui.base.BB2Node;
import bb.gui.swing.ExpandFilter;

import java.util.Iterator;

import calralia.Element;
import calralia.table.TTreeTable;

/**
 * Opens the levels of a tree table that a printed document shows.
 */
public class ExpandTreeTableUtil {

	/**
	 * Expands the node and its children down to level levels below it, where the filter lets
	 * them.
	 */
	public static void expandChild(TTreeTable table, BB2Node node, int level, ExpandFilter filter) {
		expand(table, node, level, filter);
	}

	private static void expand(TTreeTable table, Element element, int level, ExpandFilter filter) {
		// level counts down. Level 1 expands only the node; level 2 also expands its children; 0
		// or less does nothing.
		if (element == null || level <= 0) {
			return;
		}
		// Expanding runs the tree's lazy loader, so the filter sees the children of a node that was
		// not loaded before (a sub-BOM); a node with none stays as it was.
		table.getTree().expand(element);
		// The filter is checked after expanding, so a refused node is itself opened but its
		// children are not visited.
		if (filter != null && !filter.isExpandable(element)) {
			return;
		}
		Iterator it = element.children();
		while (it.hasNext()) {
			expand(table, (Element) it.next(), level - 1, filter);
		}
	}
}
