/*
 * Contract for an item drawn with an element's UI: it reports geometry for hit-testing, paints
 * itself, takes mouse gestures and property events, and can ask to be drawn on top.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

public interface Attachment {
	public ElementUI getElementUI();
	public Point getLocation();
	public Rectangle getBounds();
	public boolean contains(int x, int y);
	public void paint(Graphics2D g2d);
	public void performAction(int gesture, MouseEvent e);
	public boolean isSelectable();
	public Shape getShape();
	public void elementPropertyChange(PropertyChangeEvent evt);
	public String getName();
	public boolean isShownOnTop();
}
