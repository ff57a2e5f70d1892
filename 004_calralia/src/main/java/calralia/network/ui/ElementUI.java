/*
 * Contract for the view of a network element: geometry and hit testing, hotspot, painting of the
 * element and its attachments, border and label or alarm attachments, blink and state colours,
 * propagation of property changes, and mouse handling through performAction and mouseClicked.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;

import calralia.Element;
import calralia.base.impl.geometry.blink.BlinkStruct;
import calralia.network.TNetwork;

public interface ElementUI {

	public TNetwork getNetwork();

	public BorderUI getBorder();

	public Element getElement();

	public boolean contains(final int x, final int y);

	public Rectangle getUIBounds();

	public Point getHotspot();

	public void updateClientProperty(final String key);

	public void elementPropertyChange(final PropertyChangeEvent evt);

	public int getDefaultBorderInset();

	public void performAction(final int gesture, final MouseEvent e);

	public void paint(final Graphics2D g2d);

	/**
	 * DefaultBorderUI uses a non-null result as the border outline and for its bounds, falling
	 * back to the element bounds on null.
	 */
	public Shape getBorderShape();

	public LabelAttachment getLabelAttachment();

	public AlarmAttachment getAlarmAttachment();

	public BlinkStruct getBlinkStruct();

	public Color getStateOutlineColor();

	public boolean isBodyDark();

	public boolean isOutlineDark();

	public void addAttachment(final Attachment attachment);

	public void removeAttachment(final Attachment attachment);

	public Iterator attachments();

	public Attachment getAttachmentAt(final Point point);

	public void paintAttachments(final Graphics2D g2d);
	
	public void mouseClicked(final MouseEvent e);
}
