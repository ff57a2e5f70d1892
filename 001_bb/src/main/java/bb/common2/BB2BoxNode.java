/*
 * A tree node that holds an identifier, a BillItemPartPK value, a parent link, a list of children
 * and an optional user object. Hash code and string form come from the identifier, so it must be
 * non-null. copyWithDescendant rebuilds a subtree with fresh identifiers while sharing the value
 * objects, and BB2Box uses it when a part repeats.
 */
package bb.common2;

import java.io.Serializable;
import java.rmi.dgc.VMID;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BB2BoxNode implements Serializable {

	Object id = null;
	BillItemPartPK value = null;
	BB2BoxNode parent = null;
	List<BB2BoxNode> children = new ArrayList<BB2BoxNode>();

	Object userObject = null;

	public BB2BoxNode() {
		// VMID's string form gives each node built this way its own identifier.
		this.id = new VMID().toString();
	}

	public BB2BoxNode(Object id) {
		this.id = id;
	}

	public BB2BoxNode copyWithDescendant() {
		return copyNodeTree(this, null);
	}

	/**
	 * Recursive: each copy gets the new parent, then copies of the source's children in their
	 * order. User objects are not copied.
	 */
	private BB2BoxNode copyNodeTree(BB2BoxNode source, BB2BoxNode parent) {
		BB2BoxNode copy = source.copyNode();
		copy.setParent(parent);
		if (source.childrenSize() > 0) {
			Iterator<BB2BoxNode> it = source.children().iterator();
			while (it.hasNext()) {
				BB2BoxNode child = it.next();
				copy.addChild(copyNodeTree(child, copy));
			}
		}
		return copy;
	}

	/**
	 * The new node gets a new VMID id and the same value reference, with no parent, children or
	 * user object.
	 */
	public BB2BoxNode copyNode() {
		BB2BoxNode copy = new BB2BoxNode();
		copy.setValue(getValue());
		return copy;
	}

	public void setValue(BillItemPartPK value) {
		this.value = value;
	}

	public BillItemPartPK getValue() {
		return this.value;
	}

	/**
	 * Sets the child's parent to this node but does not take the child out of any previous
	 * parent's children list.
	 */
	public void addChild(BB2BoxNode child) {
		this.children.add(child);
		child.setParent(this);
	}

	public void addChildren(List<BB2BoxNode> lists) {
		if (lists == null || lists.isEmpty()) {
			return;
		}
		Iterator<BB2BoxNode> it = lists.iterator();
		while (it.hasNext()) {
			BB2BoxNode child = it.next();
			addChild(child);
			child.setParent(this);
		}
	}

	public Object getID() {
		return this.id;
	}

	public void setID(Object id) {
		this.id = id;
	}

	public BB2BoxNode getParent() {
		return this.parent;
	}

	public void setParent(BB2BoxNode parent) {
		this.parent = parent;
	}

	public List children() {
		return this.children;
	}

	public List getChildren() {
		return this.children;
	}

	public int childrenSize() {
		return this.children.size();
	}

	public String toString() {
		return this.id.toString();
	}

	public boolean equals(BB2BoxNode node) {
		return node.getID().equals(getID());
	}

	public int hashCode() {
		return getID().hashCode();
	}

	public Object getUserObject() {
		return this.userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}
}
