package bb.gui.base;

import calralia.Node;

/**
 * The node of the client's trees, tables and lists: it carries a record as its user object and
 * the record's values as client properties.
 */
public class BB2Node extends Node {

	public BB2Node() {
		super();
	}

	public BB2Node(Object id) {
		super(id);
	}
}
