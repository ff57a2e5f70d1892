/*
 * Caches one ElementUI per element ID, creates it on first request through the network, and uses
 * it for hit testing, bounds and repaint requests. Property change events it receives are passed
 * on to the network, and three property handlers are registered at construction in a
 * package-visible list. Repaint requests in logical coordinates are scaled by the network zoom and
 * widened by a margin before they reach the canvas.
 */
package calralia.network;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import calralia.Element;
import calralia.base.internal.render.PropertyChangeHandler;
import calralia.base.network.event.ElementInvalidationHandler;
import calralia.base.network.event.ElementUIPropertyHandler;
import calralia.base.network.event.LocationPropertyHandler;
import calralia.base.util.NetworkConfig;
import calralia.network.ui.ElementUI;

public class NetworkElementRenderer implements PropertyChangeListener
{
	private TNetwork network = null;
	private Map uiTable = new HashMap();

	List handlers = new LinkedList();
	/** Property changes coming from this source are not handled by the network. */
	Object ignoredSource = null;
	/**
	 * Element whose UI is being created at the moment, or null; getElementUI uses it to detect a
	 * nested request for the same element.
	 */
	Element creatingElement = null;

	public NetworkElementRenderer(TNetwork network)
	{
		this.network = network;

		addPropertyChangeHandler(new ElementUIPropertyHandler(this));
		addPropertyChangeHandler(new ElementInvalidationHandler(this, network.elementBoundsCache));
		addPropertyChangeHandler(new LocationPropertyHandler(this));
	}

	/**
	 * A handler already in the list, compared by equals, is not added a second time.
	 */
	public void addPropertyChangeHandler(PropertyChangeHandler handler)
	{
		if (!this.handlers.contains(handler))
			this.handlers.add(handler);
	}

	public void removePropertyChangeHandler(PropertyChangeHandler handler)
	{
		this.handlers.remove(handler);
	}

	/**
	 * The network's bounds give a quick reject; when it has no bounds for the element, the test
	 * falls through to the UI shape.
	 */
	public boolean contains(Element element, int x, int y)
	{
		Rectangle bounds = this.network.getElementBounds(element);
		if ((bounds != null) && (!bounds.contains(x, y)))
			return false;
		ElementUI ui = getElementUI(element);
		if (ui == null)
			return false;
		return ui.contains(x, y);
	}

	public ElementUI getElementUI(Element element)
	{
		if (element == null)
			return null;
		ElementUI ui = (ElementUI)this.uiTable.get(element.getID());
		// A UI is created only for elements of the network's current data box; other elements get
		// null.
		if ((ui == null) && (this.network.getDataBox().contains(element)))
		{
			// guards against recursive UI creation for the same element
			if (this.creatingElement == element)
				return null;
			this.creatingElement = element;
			ui = this.network.createElementUI(element);
			this.creatingElement = null;
			// A null UI is not cached, so the next call tries to create it again.
			if (ui == null) {
				return null;
			}
			this.uiTable.put(element.getID(), ui);
		}
		return ui;
	}

	public Rectangle getBounds(Element element)
	{
		if (!this.network.getDataBox().contains(element))
			return null;
		ElementUI elementUI = getElementUI(element);
		if (elementUI == null)
			return null;
		return elementUI.getUIBounds();
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		this.network.handleElementPropertyChange(e);
	}

	public void repaint(Element element)
	{
		if (!this.network.getCanvas().isShowing())
		{
			return;
		}

		// Only elements whose UI is already cached and that the network reports visible are
		// repainted.
		if (this.uiTable.containsKey(element.getID()))
			if (this.network.isVisible(element))
				repaintLogicalBounds(this.network.getElementBounds(element));
	}

	public void repaint(Collection elements)
	{
		if (elements == null || elements.size() == 0)
        {
        	return;
        }
		Rectangle bounds = NetworkConfig.getElementsBounds(this.network, elements.iterator());
		repaintLogicalBounds(bounds);
	}

	/**
	 * Scales logical bounds by the zoom and pads each side by max(20 × zoom, 10): at zoom 2,
	 * bounds (100, 50, 30, 20) give a gap of 40 and repaint (160, 60, 140, 120); at zoom 0.25 the
	 * gap is 10.
	 */
	public void repaintLogicalBounds(Rectangle bounds)
	{
		if ((bounds == null) || (!this.network.getCanvas().isShowing()))
		{
			return;
		}

		double zoom = this.network.getZoom();
		double gapLength = Math.max(20.0D * zoom, 10.0D);

		this.network.getCanvas().repaint((int)(bounds.x * zoom - gapLength), (int)(bounds.y * zoom - gapLength), (int)(bounds.width * zoom + 2.0D * gapLength), (int)(bounds.height * zoom + 2.0D * gapLength));
	}

	/**
	 * The bounds are already in canvas pixels, so only the zoom-based padding is applied.
	 */
	public void repaintPhysicalBounds(Rectangle bounds)
	{
		if ((bounds == null) || (!this.network.getCanvas().isShowing()))
		{
			return;
		}

		double zoom = this.network.getZoom();
		double gapLength = Math.max(20.0D * zoom, 10.0D);

		this.network.getCanvas().repaint((int)(bounds.x - gapLength), (int)(bounds.y - gapLength), (int)(bounds.width + 2.0D * gapLength), (int)(bounds.height + 2.0D * gapLength));
	}

	public void removeUITable(Element element)
	{
		this.uiTable.remove(element.getID());
	}

	public void clearUITable()
	{
		// Every element loses its UI at once, so the whole canvas is repainted.
		this.uiTable.clear();
		this.network.getCanvas().repaint();
	}

	public Map getUITable()
	{
		return this.uiTable;
	}

	public TNetwork getNetwork()
	{
		return this.network;
	}
}
