/*
 * Paints a Swing icon for one element as a raised 3D rectangle in the chart's color for that
 * element, sized from the chart's current iconWidth and iconHeight.
 */
package calralia.chart;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import calralia.Element;

class ElementIcon implements Icon {

	AbstractChart chart = null;
	Element element = null;

	ElementIcon(AbstractChart chart, Element element) {

		this.chart = chart;
		this.element = element;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {

		g.setColor(chart.getColor(element));
		// The one-pixel inset on each side keeps the fill inside the icon bounds.
		g.fill3DRect(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2, true);
	}

	public int getIconWidth() {

		return chart.iconWidth;
	}

	public int getIconHeight() {

		return chart.iconHeight;
	}
}
