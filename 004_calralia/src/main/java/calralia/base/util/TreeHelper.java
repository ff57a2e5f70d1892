/*
 * Static helpers for a TTree that fill a JLabel for the data box or an element, and test selection
 * over a subtree. They also expand or collapse parts of the tree and find where a new child node
 * belongs. Expansion loads elements on demand through makeNodeLoaded, then looks up the loaded
 * ElementNode and expands its path in the DefaultTreeModel. Collapse methods only touch elements
 * already loaded. The expanding walks iterate over a LinkedList copy of each children list, so
 * changes to that list during the walk do not disturb the loop.
 */
package calralia.base.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import calralia.Element;
import calralia.base.impl.icon.SizedIcon;
import calralia.tree.AbstractTTreeNode;
import calralia.tree.DataBoxNode;
import calralia.tree.ElementNode;
import calralia.tree.TTree;

public final class TreeHelper {
	/**
	 * Parsed as (element != null && filter != null) ? filter result : true, so a null element or a
	 * missing filter both count as paintable.
	 */
	public static boolean isSelectionPaintable(TTree tree, Element element) {
		return element != null && tree.getPaintSelectionStateFilter() != null ? tree.getPaintSelectionStateFilter().isPaintable(element) : true;
	}

	/**
	 * Text and tooltip are both the data box name, and an icon is built only when icons are shown
	 * and a URL is set.
	 */
	public static void setDataBoxLabel(TTree tree, JLabel jLabel) {
		String text = tree.getDataBox().getName();
		jLabel.setText(text);
		jLabel.setToolTipText(text);
		SizedIcon sizedIcon = null;
		if (tree.isIconVisible() && tree.getDataBoxIconURL() != null) {
			sizedIcon = new SizedIcon(tree.getDataBoxIconURL(), tree.getIconWidth(), tree.getIconHeight());
		}

		// A disabled tree sets only the disabled icon, leaving the label's normal icon as it was.
		if (tree.isEnabled()) {
			jLabel.setIcon(sizedIcon);
		} else {
			jLabel.setDisabledIcon(sizedIcon);
		}

		// A single space gives the label a nonzero size when it would otherwise show nothing.
		if (sizedIcon == null && (text == null || text.length() == 0)) {
			jLabel.setText(" ");
		}

	}

	/**
	 * Follows the same pattern as setDataBoxLabel, with text, tooltip and icon each taken from its
	 * own tree generator; a missing generator leaves that part null.
	 */
	public static void setElementLabel(TTree tree, Element element, JLabel jLabel) {
		String text = null;
		if (tree.getElementLabelGenerator() != null) {
			text = (String) tree.getElementLabelGenerator().generate(element);
		}

		jLabel.setText(text);
		String toolTip = null;
		if (tree.isElementToolTipDisplayable() && tree.getElementToolTipTextGenerator() != null) {
			toolTip = (String) tree.getElementToolTipTextGenerator().generate(element);
		}

		jLabel.setToolTipText(toolTip);
		Object icon = null;
		if (tree.isIconVisible() && tree.getElementIconGenerator() != null) {
			icon = (Icon) tree.getElementIconGenerator().generate(element);
		}

		if (tree.isEnabled()) {
			jLabel.setIcon((Icon) icon);
		} else {
			jLabel.setDisabledIcon((Icon) icon);
		}

		if (icon == null && (text == null || text.length() == 0)) {
			jLabel.setText(" ");
		}

	}

	/**
	 * Returns true when the element and all its visible descendants are selected. A hidden element
	 * counts as selected without its children being checked, and a selected leaf returns true.
	 */
	public static boolean isSubtreeSelected(TTree tree, Element element) {
		if (!tree.isVisible(element)) {
			return true;
		} else if (!element.isSelected()) {
			return false;
		} else {
			boolean allSelected = true;
			List list = element.getChildren();
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				Element child = (Element) iterator.next();
				if (!isSubtreeSelected(tree, child)) {
					allSelected = false;
					break;
				}
			}

			return allSelected;
		}
	}

	/**
	 * Only data box and element roots are handled; any other root type leaves the tree unchanged.
	 */
	public static void expandAll(TTree tree) {
		AbstractTTreeNode node = tree.getRootNode();
		Iterator iterator;
		Element element;
		if (node instanceof DataBoxNode) {
			iterator = (new LinkedList(tree.getDataBox().getRootElements())).iterator();

			while (iterator.hasNext()) {
				element = (Element) iterator.next();
				expandElementTree(tree, element);
			}

			// The root path is expanded after all elements, so the top-level elements become
			// shown.
			TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(node);
			TreePath treePath = new TreePath(treeNodes);
			tree.expandPath(treePath);
		} else if (node instanceof ElementNode) {
			element = ((ElementNode) node).getElement();
			expandElementTree(tree, element);
			return;
		}

	}

	/**
	 * Children are expanded before their parent. If makeNodeLoaded returns false, the element and
	 * everything below it are skipped.
	 */
	public static void expandElementTree(TTree tree, Element element) {
		if (tree.makeNodeLoaded(element)) {
			Iterator iterator = (new LinkedList(element.getChildren())).iterator();

			while (iterator.hasNext()) {
				Element child = (Element) iterator.next();
				expandElementTree(tree, child);
			}

			ElementNode eNode = tree.getLoadedTreeNodeByElement(element);
			if (eNode != null) {
				TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(eNode);
				TreePath treePath = new TreePath(treeNodes);
				tree.expandPath(treePath);
			}

		}
	}

	/**
	 * Depth counts levels of expansion, and zero or less does nothing. A visible root uses up one
	 * level: depth 1 with a visible root expands only the root, while depth 2 also expands each
	 * top-level element once.
	 */
	public static void expandToDepth(TTree tree, int depth) {
		if (depth > 0) {
			expandRootPath(tree);
			if (tree.isRootVisible()) {
				--depth;
			}

			AbstractTTreeNode node = tree.getRootNode();
			Iterator iterator;
			Element child;
			if (node instanceof DataBoxNode) {
				iterator = (new LinkedList(tree.getDataBox().getRootElements())).iterator();

				while (iterator.hasNext()) {
					child = (Element) iterator.next();
					expandElementToDepth(tree, child, depth);
				}
			} else {
				// On this branch the root is taken to be an ElementNode, and its children start
				// with the full remaining depth.
				Element element = ((ElementNode) node).getElement();
				List expandedList = new LinkedList(element.getChildren());

				for (Iterator expandedEItr = expandedList.iterator(); expandedEItr.hasNext(); expandElementToDepth(tree, child, depth)) {
					child = (Element) expandedEItr.next();
				}
			}

		}
	}

	/**
	 * Depth 1 loads and expands this element only, showing its children; each level below gets one
	 * less.
	 */
	public static void expandElementToDepth(TTree tree, Element element, int depth) {
		if (depth > 0) {
			if (tree.makeNodeLoaded(element)) {
				Iterator iterator = (new LinkedList(element.getChildren())).iterator();

				while (iterator.hasNext()) {
					Element child = (Element) iterator.next();
					expandElementToDepth(tree, child, depth - 1);
				}

				ElementNode eNode = tree.getLoadedTreeNodeByElement(element);
				if (eNode != null) {
					TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(eNode);
					TreePath treePath = new TreePath(treeNodes);
					tree.expandPath(treePath);
				}

			}
		}
	}

	/**
	 * Loads and expands this one node without touching its children.
	 */
	public static void expandElementNode(TTree tree, Element element) {
		if (tree.makeNodeLoaded(element)) {
			ElementNode eNode = tree.getLoadedTreeNodeByElement(element);
			if (eNode != null) {
				TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(eNode);
				TreePath treePath = new TreePath(treeNodes);
				tree.expandPath(treePath);
			}

		}
	}

	public static void expandRootPath(TTree tree) {
		AbstractTTreeNode node = tree.getRootNode();
		TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(node);
		TreePath treePath = new TreePath(treeNodes);
		tree.expandPath(treePath);
	}

	/**
	 * With a hidden root, each loaded top-level element has its subtree collapsed. With a visible
	 * root, the whole tree is collapsed from the root.
	 */
	public static void expandVisibleNodes(TTree tree) {
		AbstractTTreeNode abstractNode = tree.getRootNode();
		Iterator iterator;
		Element element;
		if (!tree.isRootVisible()) {
			if (abstractNode instanceof DataBoxNode) {
				iterator = tree.getDataBox().getRootElements().iterator();

				while (iterator.hasNext()) {
					element = (Element) iterator.next();
					expandIfLoaded(tree, element);
				}
			} else {
				iterator = ((ElementNode) abstractNode).getElement().getChildren().iterator();

				while (iterator.hasNext()) {
					element = (Element) iterator.next();
					expandIfLoaded(tree, element);
				}
			}
		} else {
			TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(abstractNode);
			TreePath treePath = new TreePath(treeNodes);
			collapseSubtree(tree, treePath);
		}

	}

	/**
	 * Collapses the whole subtree of an element that is already loaded; an unloaded element is not
	 * loaded here.
	 */
	public static void expandIfLoaded(TTree tree, Element element) {
		if (tree.isLoaded(element)) {
			ElementNode eNode = tree.getLoadedTreeNodeByElement(element);
			if (eNode != null) {

				TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(eNode);
				TreePath treePath = new TreePath(treeNodes);
				collapseSubtree(tree, treePath);
			}

		}
	}

	/**
	 * Collapses only this element's own path, leaving the expanded state of its descendants alone.
	 */
	public static void collapseElement(TTree tree, Element element) {
		if (tree.isLoaded(element)) {
			ElementNode eNode = tree.getLoadedTreeNodeByElement(element);
			if (eNode != null) {
				TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(eNode);
				TreePath treePath = new TreePath(treeNodes);
				tree.collapsePath(treePath);
			}

		}
	}

	/**
	 * Works depth first, collapsing every descendant TreeNode before the node itself.
	 */
	public static void collapseSubtree(TTree tree, TreePath treePath) {
		if (treePath != null) {
			TreeNode node = (TreeNode) treePath.getLastPathComponent();

			Enumeration enumeration;
			if (node.getChildCount() >= 0) {
				for (enumeration = node.children(); enumeration.hasMoreElements(); collapseSubtree(tree, treePath.pathByAddingChild((TreeNode) enumeration.nextElement()))) {
				}
			}
			tree.collapsePath(treePath);
			
		}
	}

	/**
	 * Returns the child index in node at which elementNode should be inserted.
	 */
	public static int getInsertionIndex(TTree tree, AbstractTTreeNode node, ElementNode elementNode) {
		int i = node.getChildCount();
		int index;
		// Model order is used when there is no comparator, when node has no children yet, or when
		// sorting is not allowed. Note that isChildrenSortable is asked about the element's
		// parent, not about node.
		if (tree.getSortComparator() == null || i == 0 || !tree.isChildrenSortable(elementNode.getElement().getParent())) {
			Object children = null;
			if (node instanceof ElementNode) {
				Element element = ((ElementNode) node).getElement();
				children = element.getChildren();
			} else {
				children = tree.getDataBox().getRootElements();
			}

			index = ((List) children).indexOf(elementNode.getElement());
			// The last element in the model list goes at the end.
			if (index == ((List) children).size() - 1) {
				return i;
			}

			int child = 0;

			// Otherwise the new node goes before the first existing child that comes later in the
			// model list. Example: with model A, B, C, D and only A and D shown, inserting C
			// (index 2) stops at D (index 3) and gives index 1.
			for (Enumeration enumeration = node.children(); enumeration.hasMoreElements(); ++child) {
				TreeNode childNode = (TreeNode) enumeration.nextElement();
				Element element = ((ElementNode) childNode).getElement();
				if (index < ((List) children).indexOf(element)) {
					break;
				}
			}

			return child;
		} else {
			// The sorted path copies the current children's elements and lets
			// PointMath.findSortedIndex place the new element using the tree's comparator.
			Element[] elements = new Element[i];
			index = 0;

			for (Enumeration enumeration = node.children(); enumeration.hasMoreElements(); ++index) {
				TreeNode treeNode = (TreeNode) enumeration.nextElement();
				elements[index] = ((ElementNode) treeNode).getElement();
			}

			index = PointMath.findSortedIndex(elements, elementNode.getElement(), tree.getSortComparator());
			return index;
		}
	}
}
