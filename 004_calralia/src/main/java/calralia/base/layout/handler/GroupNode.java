package calralia.base.layout.handler;

/**
 * GroupNode interface defines methods to handle a parent-children relationship.
 */
public interface GroupNode extends LayoutHandler {

	/**
	 * Sets the handler that holds this node as a child.
	 */
	void setParent(LayoutHandler locatableHandler);

	LayoutHandler getParent();
}
