/*
 * Supplies default behavior for an attachment bound to one element UI. It keeps the UI, its
 * element and its network from construction, and hit-tests against getShape, which defaults to
 * getBounds. Mouse actions go on to the owning UI only when the network enables attachment default
 * actions.
 */
package calralia.network.ui;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.network.TNetwork;

public abstract class AbstractAttachment implements Attachment {
	protected ElementUI ui = null;
	protected Element element = null;
	protected TNetwork network = null;
	
	public AbstractAttachment(ElementUI ui) {
		super();
		this.ui = ui;
		this.element = ui.getElement();
		this.network = ui.getNetwork();
	}
	
	
	public ElementUI getElementUI() {
		return ui;
	}

	/**
	 * Returns false when there is no shape, so an attachment with no shape never catches a point.
	 */
	public boolean contains(int x, int y) {
        Shape shape = getShape();
        if (shape != null) {
        	return shape.contains(x, y);
        } 
        return false;		
	}

	public void performAction(int gesture, MouseEvent e) {
		if (this.network.isEnableAttachmentDefaultAction()) {
			ui.performAction(gesture, e);
		}
	}

	public boolean isSelectable() {
		return true;
	}

	public Shape getShape() {
		return getBounds();
	}

	public void elementPropertyChange(PropertyChangeEvent evt) {
		//do nothing
	}
	
	public String getName() {
		return null;
	}
	
	/**
	 * Marks cached geometry stale, so it is computed again on the next paint. Attachments without
	 * a cache have nothing to drop.
	 */
	public void invalidate() {
	}

	public boolean isShownOnTop() {
		return false;
	}
}
