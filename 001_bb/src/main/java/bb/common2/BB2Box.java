/*
 * Keeps a set of BB2BoxNode trees in insertion order, plus a map of client properties. That map
 * holds two bookkeeping entries: "BOM_PARTS", the set of part keys of nodes added with the bom
 * flag, and "PART_FIRST_NODE", the first node seen for each part key. addNode passes a node
 * through load, which may swap it for a copy of an earlier subtree for the same part, and then
 * adds the whole subtree. Removing with the bom flag updates both entries, and
 * depthFirstEnumeration walks the root trees, yielding each parent after its children.
 */
package bb.common2;

import bb.common.PartPK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BB2Box implements Serializable {

	private static final String PART_FIRST_NODE = "PART_FIRST_NODE";

	private HashMap properties = new HashMap();

	private Set<BB2BoxNode> elements = new LinkedHashSet<BB2BoxNode>();

	public BB2Box() {
	}

	public void addElement(BB2BoxNode node) {
		addElement(node, true);
	}

	/**
	 * With bom set, the BOM_PARTS set is created on first use even when node is null. Only a node
	 * with a value adds its part key, and because the set holds keys, two nodes of the same part
	 * leave a single entry.
	 */
	public void addElement(BB2BoxNode node, boolean bom) {
		elements.add(node);
		if (bom) {
			BB2Box box = this;
			if (box.getClientProperty("BOM_PARTS") == null) {
				box.putClientProperty("BOM_PARTS", new HashSet());
			}
			if (node != null && node.getValue() != null) {
				BillItemPartPK itemPart = node.getValue();
				((HashSet) box.getClientProperty("BOM_PARTS")).add(itemPart.getPk());
			}
		}
	}

	public void removeElement(BB2BoxNode node) {
		removeElement(node, true);
	}

	/**
	 * With bom set, the node's part key is taken out of BOM_PARTS, and then removePartFirstNode
	 * may promote another node of the same part.
	 */
	public void removeElement(BB2BoxNode node, boolean bom) {
		elements.remove(node);
		if (bom) {
			BB2Box box = this;
			if (box != null && node != null && node.getValue() != null) {
				BillItemPartPK itemPart = node.getValue();
				if (box.getClientProperty("BOM_PARTS") != null) {
					((HashSet) box.getClientProperty("BOM_PARTS")).remove(itemPart.getPk());
				}
				box.removePartFirstNode(node);
			}
		}
	}

	/**
	 * A node without a part key gets null back. Otherwise the returned node may be a copy made by
	 * load instead of the argument, so callers should keep the return value.
	 */
	public BB2BoxNode addNode(BB2BoxNode node) {
		if (node == null || node.getValue() == null || node.getValue().getPk() == null) {
			return null;
		}
		node = load(node);
		addElementWithDescendant(node);
		return node;
	}

	/**
	 * Adds the node and, recursively, every descendant reached through children; parent links are
	 * left as they are.
	 */
	public void addElementWithDescendant(BB2BoxNode node) {
		this.elements.add(node);
		Iterator<BB2BoxNode> it = node.children.iterator();
		while (it.hasNext()) {
			BB2BoxNode child = it.next();
			addElementWithDescendant(child);
		}
	}

	public void putClientProperty(Object key, Object value) {
		this.properties.put(key, value);
	}

	public Object getClientProperty(Object key) {
		return this.properties.get(key);
	}

	/**
	 * Remembers the first node per part; a later node for the same part is
	 * replaced by a copy of that first node's subtree carrying the new value.
	 */
	private BB2BoxNode load(BB2BoxNode node) {
		if (getClientProperty("PART_FIRST_NODE") == null) {
			putClientProperty("PART_FIRST_NODE", new HashMap());
		}
		HashMap<PartPK, BB2BoxNode> map = (HashMap) getClientProperty("PART_FIRST_NODE");
		if (map.containsKey(node.getValue().getPk())) {
			BB2BoxNode copy = map.get(node.getValue().getPk()).copyWithDescendant();
			copy.setValue(node.getValue());
			node = copy;
		} else {
			map.put(node.getValue().getPk(), node);
		}
		return node;
	}

	/**
	 * Linear scan by id. Every element's id must be non-null, since equals is called on it.
	 */
	public boolean containsByID(Object id) {
		Iterator it = this.elements.iterator();
		while (it.hasNext()) {
			BB2BoxNode it_node = (BB2BoxNode) it.next();
			if (it_node.getID().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes every element with a matching id, not just the first.
	 */
	public void removeElementByID(Object id) {
		Iterator it = this.elements.iterator();
		while (it.hasNext()) {
			BB2BoxNode it_node = (BB2BoxNode) it.next();
			if (it_node.getID().equals(id)) {
				it.remove();
			}
		}
	}

	public BB2BoxNode getElementByID(Object id) {
		Iterator it = this.elements.iterator();
		while (it.hasNext()) {
			BB2BoxNode it_node = (BB2BoxNode) it.next();
			if (it_node.getID().equals(id)) {
				return it_node;
			}
		}
		return null;
	}

	/**
	 * Empties only the node set; client properties, including BOM_PARTS and PART_FIRST_NODE, are
	 * kept.
	 */
	public void clear() {
		this.elements.clear();
	}

	public Enumeration<BB2BoxNode> depthFirstEnumeration() {
		return new DepthFirstEnumeration(getRootElements());
	}

	public boolean isEmpty() {
		return this.elements.isEmpty();
	}

	/**
	 * A root is any element whose parent is null, listed in insertion order.
	 */
	public ArrayList getRootElements() {
		ArrayList list = new ArrayList();
		Iterator it = this.elements.iterator();
		while (it.hasNext()) {
			BB2BoxNode it_node = (BB2BoxNode) it.next();
			if (it_node.getParent() == null) {
				list.add(it_node);
			}
		}
		return list;
	}

	/**
	 * Returns the earliest-added element for the part key. Every element must have a value, since
	 * getValue() is dereferenced without a check.
	 */
	public BB2BoxNode findFirst(PartPK pk) {
		Iterator<BB2BoxNode> it = this.elements.iterator();

		while (it.hasNext()) {
			BB2BoxNode node = it.next();
			BillItemPartPK bipk = node.getValue();
			if (bipk.getPk().equals(pk)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Acts only when node is the current first node for its part. It removes elements with that
	 * id, deletes the map entry, then promotes the earliest remaining element of the same part.
	 * For example, if A and B both carry part P and A came first, removing A leaves P mapped to B.
	 */
	public void removePartFirstNode(BB2BoxNode node) {
		if (node == null || node.getValue() == null || node.getValue().getPk() == null || getClientProperty("PART_FIRST_NODE") == null) {
			return;
		}
		HashMap<PartPK, BB2BoxNode> map = (HashMap) getClientProperty("PART_FIRST_NODE");
		if (!map.containsValue(node)) {
			return;
		}
		if (containsByID(node.getID())) {
			removeElementByID(node.getID());
		}
		map.remove(node.getValue().getPk());
		BB2BoxNode nf = findFirst(node.getValue().getPk());
		if (nf != null) {
			map.put(nf.getValue().getPk(), nf);
		}
	}

	/**
	 * Yields each node after all of its children, taking roots in list order; for a root R with
	 * leaf children C1 and C2, the order is C1, C2, R.
	 */
	public static class DepthFirstEnumeration implements Enumeration {
		private Enumeration subEnumeration = null;
		private Iterator it = null;
		private BB2BoxNode element = null;

		public DepthFirstEnumeration(BB2BoxNode rootElement) {
			if (rootElement != null) {
				List list = new ArrayList(1);
				list.add(rootElement);
				this.it = list.iterator();
			}
		}

		public DepthFirstEnumeration(List rootElements) {
			if (rootElements != null && rootElements.size() > 0) {
				this.it = rootElements.iterator();
			}
		}

		public boolean hasMoreElements() {
			// element stays set while its children are being enumerated, so a pending parent keeps
			// this true after the iterator runs out.
			return (this.element != null) || ((this.it != null) && (this.it.hasNext())) || ((this.subEnumeration != null) && (this.subEnumeration.hasMoreElements()));
		}

		public Object nextElement() {
			BB2BoxNode ret = null;
			if ((this.subEnumeration != null) && (this.subEnumeration.hasMoreElements())) {
				return this.subEnumeration.nextElement();
			}

			this.subEnumeration = null;

			// Reached once the child enumeration is used up: the parent held back earlier is
			// returned now.
			if (this.element != null) {
				ret = this.element;
				this.element = null;
				return ret;
			}

			// Precondition: hasMoreElements must be true, because here the iterator may be null or
			// exhausted, and this call then throws.
			this.element = ((BB2BoxNode) this.it.next());
			if (this.element.childrenSize() == 0) {
				ret = this.element;
				this.element = null;
				return ret;
			}
			// Children come from the node's own children list, not from the box's set, so
			// descendants are visited whether or not they were added to the box.
			this.subEnumeration = new BB2Box.DepthFirstEnumeration(this.element.getChildren());
			return this.subEnumeration.nextElement();
		}
	}
}
