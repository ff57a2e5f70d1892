/*
 * Spreads link ends evenly along the sides of each node. Each link is drawn as a stub out of one
 * node, a straight segment, and a stub into the other. A data box listener calls refresh on every
 * add, remove or clear, which rebuilds the node and link lists and runs layout. For each node,
 * classifyLinks sorts its links into four side maps by where the line from the far node crosses
 * its bounds. assignLinkPoints then stores evenly spaced points in fromPoints and toPoints.
 * getLinkPath draws from those points and falls back to a straight line until both ends have one.
 */
package calralia.network.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.Element;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.base.geometry.AngleUtil;
import calralia.base.util.ElementUpdater;
import calralia.network.TNetwork;
import calralia.network.ui.LinkUI;

public class FlexionLinkLayouter implements LinkLayouter {

	private static final int MARGIN = 10;
	/**
	 * Rebuilt by collectElements: every Node in the data box, and every element that
	 * ElementUpdater.isPureLink accepts.
	 */
	private Vector nodes = new Vector();
	private Vector links = new Vector();
	/**
	 * Each map is keyed by link and holds int[]{x, y, x1, y1}: (x, y) lies on the outer bounds
	 * MARGIN away from the node, and (x1, y1) on the node's edge. Entries are overwritten by later
	 * layouts and never cleared here.
	 */
	private Map fromPoints = new HashMap();
	private Map toPoints = new HashMap();
	/**
	 * Orders keys of the form {Double angle, Integer index} by angle, then by index.
	 */
	private static final Comparator ANGLE_ORDER = new Comparator() {
		public int compare(Object a, Object b) {
			Object[] x = (Object[]) a;
			Object[] y = (Object[]) b;
			int c = ((Double) x[0]).compareTo((Double) y[0]);
			return c != 0 ? c : ((Integer) x[1]).compareTo((Integer) y[1]);
		}
	};
	/**
	 * Working maps for the node currently being laid out. classifyLinks clears and fills them, and
	 * assignLinkPoints reads them.
	 */
	private TreeMap leftLinks = new TreeMap(ANGLE_ORDER);
	private TreeMap rightLinks = new TreeMap(ANGLE_ORDER);
	private TreeMap topLinks = new TreeMap(ANGLE_ORDER);
	private TreeMap bottomLinks = new TreeMap(ANGLE_ORDER);
	private TNetwork network = null;
	private DataBoxListener dataBoxListener = new DataBoxAdapter() {
		public void elementAdded(DataBoxEvent e) {
			refresh();
		}

		public void elementRemoved(DataBoxEvent e) {
			refresh();
		}

		public void elementsCleared(DataBoxEvent e) {
			refresh();
		}
	};

	/**
	 * Nothing is collected here, so the lists stay empty and layout does nothing until the data
	 * box reports its first change. When the databox property changes, the listener is removed
	 * from the box captured here and added to the network's current box.
	 */
	public FlexionLinkLayouter(final TNetwork network) {
		this.network = network;
		final TDataBox box = network.getDataBox();
		box.addDataBoxListener(dataBoxListener);
		network.addPropertyChangeListener("databox",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						box.removeDataBoxListener(dataBoxListener);
						getNetwork().getDataBox().addDataBoxListener(
								dataBoxListener);
					}
				});
	}

	private TNetwork getNetwork() {
		return network;
	}

	private void refresh() {
		collectElements();
		layout();
	}

	private void collectElements() {
		nodes.clear();
		links.clear();
		for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (element instanceof Node) {
				nodes.addElement((Node) element);
			}
			if (ElementUpdater.isPureLink(element)) {
				links.addElement((Link) element);
			}
		}
	}

	/**
	 * Uses the lists from the last collectElements, but reads each node's bounds fresh. It ends
	 * with a full canvas repaint.
	 */
	public void layout() {
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			Node node = (Node) it.next();
			layoutNode(node);
		}
		network.getCanvas().repaint();
	}

	public GeneralPath getLinkPath(LinkUI linkUI) {
		Link link = linkUI.getLink();
		int fromData[] = (int[]) fromPoints.get(link);
		int toData[] = (int[]) toPoints.get(link);
		// Both arrays exist only once each end's node has been laid out and the link was put on a
		// side there. Otherwise the link is drawn straight between the UI's from and to points.
		if (fromData != null && toData != null) {
			GeneralPath path = new GeneralPath();
			path.moveTo(fromData[2], fromData[3]);
			path.lineTo(fromData[0], fromData[1]);
			path.lineTo(toData[0], toData[1]);
			path.lineTo(toData[2], toData[3]);
			return path;
		} else {
			GeneralPath path = new GeneralPath();
			path.moveTo(linkUI.getFromPoint().x, linkUI.getFromPoint().y);
			path.lineTo(linkUI.getToPoint().x, linkUI.getToPoint().y);
			return path;
		}
	}

	/**
	 * classifyLinks and assignLinkPoints share the four side maps, so they must run in this order,
	 * one node at a time.
	 */
	private void layoutNode(Node node) {
		if (node == null) {
			return;
		}
		Link links[] = getConnectedLinks(node);
		classifyLinks(links, node);
		assignLinkPoints(node);
	}

	/**
	 * Links on a side get positions at (i+1)/(count+1) of the node's height or width, in the map's
	 * angle order. For example, three left links on a node at y 0 that is 80 high get y 20, 40 and
	 * 60.
	 */
	private void assignLinkPoints(Node node) {
		Rectangle outerRect = getOuterBounds(node);
		Rectangle bounds = node.getBounds();
		int count = leftLinks.size();
		double space = bounds.getHeight() / (count + 1);
		int i = 0;
		for (Iterator it = leftLinks.keySet().iterator(); it.hasNext(); i++) {
			Link link = (Link) leftLinks.get(it.next());
			int x = outerRect.x;
			int y = bounds.y;
			y += (i + 1) * space;
			int x1 = x + (outerRect.width - bounds.width) / 2;
			int y1 = y;
			int data[] = { x, y, x1, y1 };
			// Whether this node is the from or the to end decides which map receives the point.
			// The other end is set when its own node is laid out.
			if (link.getFrom() == node) {
				fromPoints.put(link, data);
			} else {
				toPoints.put(link, data);
			}
		}

		count = rightLinks.size();
		space = bounds.getHeight() / (count + 1);
		i = 0;
		for (Iterator it = rightLinks.keySet().iterator(); it.hasNext(); i++) {
			Link link = (Link) rightLinks.get(it.next());
			// Mirrors the left side: x is the outer right edge, and x1 steps back MARGIN to the
			// node's right edge.
			int x = outerRect.x + outerRect.width;
			int y = bounds.y;
			y += (i + 1) * space;
			int x1 = x - (outerRect.width - bounds.width) / 2;
			int y1 = y;
			int data[] = { x, y, x1, y1 };
			if (link.getFrom() == node) {
				fromPoints.put(link, data);
			} else {
				toPoints.put(link, data);
			}
		}

		count = topLinks.size();
		space = bounds.getWidth() / (count + 1);
		i = 0;
		for (Iterator it = topLinks.keySet().iterator(); it.hasNext(); i++) {
			Link link = (Link) topLinks.get(it.next());
			int x = bounds.x;
			int y = outerRect.y;
			x += (i + 1) * space;
			int x1 = x;
			// The width difference equals the height difference here, 2 * MARGIN, so y1 lands on
			// the node's top edge.
			int y1 = y + (outerRect.width - bounds.width) / 2;
			int data[] = { x, y, x1, y1 };
			if (link.getFrom() == node) {
				fromPoints.put(link, data);
			} else {
				toPoints.put(link, data);
			}
		}

		count = bottomLinks.size();
		space = bounds.getWidth() / (count + 1);
		i = 0;
		for (Iterator it = bottomLinks.keySet().iterator(); it.hasNext(); i++) {
			Link link = (Link) bottomLinks.get(it.next());
			int x = bounds.x;
			int y = outerRect.y + outerRect.height;
			x += (i + 1) * space;
			int x1 = x;
			int y1 = y - (outerRect.width - bounds.width) / 2;
			int data[] = { x, y, x1, y1 };
			if (link.getFrom() == node) {
				fromPoints.put(link, data);
			} else {
				toPoints.put(link, data);
			}
		}

	}

	/**
	 * The maps are keyed by angle so each side is ordered by the direction of the far end. Two
	 * links with an equal angle are kept apart by their index.
	 */
	private void classifyLinks(Link links[], Node node) {
		leftLinks.clear();
		rightLinks.clear();
		topLinks.clear();
		bottomLinks.clear();
		for (int i = 0; i < links.length; i++) {
			Point anotherPoint = null;
			Rectangle outerRect = getOuterBounds(node);
			if (links[i].getFrom() == node) {
				anotherPoint = getCenterPoint(links[i].getTo());
			} else {
				anotherPoint = getCenterPoint(links[i].getFrom());
			}
			// A far end whose center lies within MARGIN of this node is not classified, so this
			// end gets no new point.
			if (!outerRect.contains(anotherPoint)) {
				Rectangle rect = node.getBounds();
				Point p = new Point(rect.width / 2 + rect.x, rect.height / 2
						+ rect.y);
				// The side comes from the boundary point that AngleUtil.findBoundaryPoint returns,
				// matched within 1 pixel of an edge. Left is tested first, then right and top, and
				// anything else counts as bottom. A null point leaves the link unclassified.
				Point crossPoint = AngleUtil.findBoundaryPoint(new Area(rect),
						anotherPoint, p);
				if (crossPoint != null) {
					if (Math.abs(crossPoint.x - rect.x) <= 1) {
						Point pcenter = new Point(outerRect.x, outerRect.y
								+ outerRect.height / 2);
						// The angle is measured from the middle of the chosen outer side to the
						// far center, using the flipped variants on the right and bottom sides. It
						// decides the link's order along that side.
						double angle = AngleUtil.angleFromVertical(pcenter,
								anotherPoint);
						leftLinks.put(new Object[] { new Double(angle),
								new Integer(i) }, links[i]);
					} else if (Math.abs(crossPoint.x - rect.x - rect.width) <= 1) {
						Point pcenter = new Point(outerRect.x
								+ outerRect.width, outerRect.y
								+ outerRect.height / 2);
						double angle = AngleUtil.angleFromVerticalFlipped(
								pcenter, anotherPoint);
						rightLinks.put(new Object[] { new Double(angle),
								new Integer(i) }, links[i]);
					} else if (Math.abs(crossPoint.y - rect.y) <= 1) {
						Point pcenter = new Point(outerRect.x
								+ outerRect.width / 2, outerRect.y);
						double angle = AngleUtil
								.angleDegrees(pcenter, anotherPoint);
						topLinks.put(new Object[] { new Double(angle),
								new Integer(i) }, links[i]);
					} else {
						Point pcenter = new Point(outerRect.x
								+ outerRect.width / 2, outerRect.y
								+ outerRect.height);
						double angle = AngleUtil.angleDegreesFlipped(pcenter,
								anotherPoint);
						bottomLinks.put(new Object[] { new Double(angle),
								new Integer(i) }, links[i]);
					}
				}
			}
		}
	}

	/**
	 * Scans every collected link for each node. A link whose both ends are this node is returned
	 * once.
	 */
	private Link[] getConnectedLinks(Node node) {
		if (node == null) {
			return null;
		}
		Vector result = new Vector();
		for (Iterator it = links.iterator(); it.hasNext();) {
			Link link = (Link) it.next();
			if (link.getFrom() == node || link.getTo() == node) {
				result.addElement(link);
			}
		}
		Link linkArray[] = new Link[result.size()];
		result.copyInto(linkArray);
		return linkArray;
	}

	/**
	 * For example, bounds (100,50,40,20) become (90,40,60,40).
	 */
	public Rectangle getOuterBounds(Node node) {
		Rectangle bounds = node.getBounds();
		return new Rectangle(bounds.x - MARGIN, bounds.y - MARGIN,
				bounds.width + MARGIN * 2, bounds.height + MARGIN * 2);
	}

	/**
	 * Integer division rounds down, so a node at (10,10) sized 5 by 5 gives (12,12).
	 */
	private Point getCenterPoint(Node node) {
		return new Point(node.getLocation().x + node.getBounds().width / 2,
				node.getLocation().y + node.getBounds().height / 2);
	}
}
