/*
 * Defines a border painted around an element UI: its drawing, inset and bounds, how it reacts to
 * element property changes, and whether it sits beneath the body.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import calralia.Element;

public interface BorderUI {

	ElementUI getElementUI();

	void paintBorder(Graphics2D g2d);

	int getBorderInset();

	Rectangle getBounds();

	Element getElement();

	void elementPropertyChange(PropertyChangeEvent e);

	boolean isUnderneath();
}
