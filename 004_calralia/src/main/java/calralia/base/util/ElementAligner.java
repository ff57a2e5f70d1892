/*
 * Moves selected diagram elements so they line up, spread evenly or sit edge to edge. Alignment
 * computes the bounding box of a list once, then moves each BaseElement against one side, corner
 * or centre of that box. Distribution sorts the non-link selection by position and spaces the top
 * or left edges evenly between the first and last element. Chaining sorts the selection, or the
 * children of a single selected element, and places each element against the previous one's edge.
 * Every method is static: it reads positions from the elements and writes them back through
 * setLocation.
 */
package calralia.base.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import calralia.BaseElement;
import calralia.Element;
import calralia.Link;
import calralia.TDataBox;

public class ElementAligner{

	public static void distributeVertically(TDataBox box) {
		// Two or fewer selected elements already fill the span, so nothing moves. This count
		// includes links, which are dropped further down.
		if (box.getSelectionModel().size() <= 2)
			return;
		// min and max start at -Double.MAX_VALUE to mean unset. The first element sets both, and
		// later elements widen the range to the highest top edge and the lowest bottom edge.
		double max = -Double.MAX_VALUE;
		double min = -Double.MAX_VALUE;
		double step = 0;
		Iterator selection = box.selection();
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element first = (Element) o1;
				Element second = (Element) o2;
				// The set orders elements by top edge. A tie returns -1 instead of 0, so the set
				// keeps both elements that share a Y instead of dropping the second as a
				// duplicate.
				int difference = first.getY() - second.getY();
				if (difference == 0)
					difference = -1;
				return difference;
			}
		});
		int lastHeight = 0;
		while (selection.hasNext()) {
			Element element = (Element) selection.next();
			if (element instanceof Link)
				continue;
			treeset.add(element);
			if (min == -Double.MAX_VALUE)
				min = element.getLocation().y;
			else
				min = Math.min(element.getLocation().y, min);
			if (max == -Double.MAX_VALUE)
				max = element.getLocation().y + element.getHeight();
			else
				max = Math.max(element.getLocation().y + element.getHeight(), max);
		}
		// Only the height of the element placed last is subtracted from the span.
		if (!treeset.isEmpty())
			lastHeight = ((Element) treeset.last()).getHeight();
		// The divisor is the number of elements placed, excluding any links skipped above.
		step = (max - lastHeight - min) / (treeset.size() - 1);
		// Example: tops 0, 50 and 200 with heights 10, 20 and 30 give min 0, max 230, lastHeight
		// 30 and step (230 - 30 - 0) / 2 = 100, so the tops become 0, 100 and 200. With one
		// non-link element the divisor is zero, but only that element is placed, at min.
		double y = min;
		Iterator it = treeset.iterator();
		while (it.hasNext()) {
			Element ele = (Element) it.next();
			// Only Y changes. Positions are written in ascending top-edge order, and each element
			// keeps its X.
			ele.setLocation(ele.getX(), y);
			y += step;
		}
	}

	/**
	 * Same as distributeVertically along X. step holds the last element's width until the step
	 * itself is computed.
	 */
	public static void distributeHorizontally(TDataBox box) {
		if (box.getSelectionModel().size() <= 2)
			return;
		double min = -Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		double step = 0;
		Iterator selection = box.selection();
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element first = (Element) o1;
				Element second = (Element) o2;
				int difference = first.getX() - second.getX();
				if (difference == 0)
					difference = -1;
				return difference;
			}
		});
		while (selection.hasNext()) {
			Element element = (Element) selection.next();
			if (element instanceof Link)
				continue;
			treeset.add(element);
			if (min == -Double.MAX_VALUE)
				min = element.getLocation().x;
			else
				min = Math.min(element.getLocation().x, min);
			if (max == -Double.MAX_VALUE)
				max = element.getLocation().x + element.getWidth();
			else
				max = Math.max(element.getLocation().x + element.getWidth(), max);
		}
		// Only the width of the element with the largest left edge is taken off the span. Example:
		// lefts 0, 40 and 120 with widths 20, 20 and 30 give (150 - 0 - 30) / 2 = 60, so the lefts
		// become 0, 60 and 120.
		if (!treeset.isEmpty())
			step = ((Element) treeset.last()).getWidth();
		step = (max - min - step) / (treeset.size() - 1);
		double x = min;
		Iterator it = treeset.iterator();
		while (it.hasNext()) {
			Element ele = (Element) it.next();
			ele.setLocation(x, ele.getY());
			x += step;
		}
	}

	/**
	 * Each TDataBox overload passes the box's selected elements to its List overload, which passes
	 * that side's alignValue code to alignElements.
	 */
	public static void alignLeft(TDataBox box) {
		alignLeft(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignLeft(List elements) {
		alignElements(elements, 0);
	}

	public static void alignTop(TDataBox box) {
		alignTop(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignTop(List elements) {
		alignElements(elements, 2);
	}

	public static void alignBottom(TDataBox box) {
		alignBottom(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignBottom(List elements) {
		alignElements(elements, 3);
	}

	public static void alignRight(TDataBox box) {
		alignRight(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignRight(List elements) {
		alignElements(elements, 1);
	}

	public static void alignHorizontalCenter(TDataBox box) {
		alignHorizontalCenter(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignHorizontalCenter(List elements) {
		alignElements(elements, 8);
	}

	public static void alignVerticalCenter(TDataBox box) {
		alignVerticalCenter(box.getSelectionModel().getAllSelectedElement());
	}

	public static void alignVerticalCenter(List elements) {
		alignElements(elements, 9);
	}

	/**
	 * Matches the keyword ignoring case and maps it to an alignValue code. None of the named align
	 * methods covers the corner codes 4 to 7, so they come only through this keyword or a direct
	 * alignElements call. An unknown or null keyword returns without moving anything.
	 */
	public static void alignByKeyword(List elements, String align) {
		int alignValue = -1;
		if ("left".equalsIgnoreCase(align)) {
			alignValue = 0;
		} else if ("right".equalsIgnoreCase(align)) {
			alignValue = 1;
		} else if ("top".equalsIgnoreCase(align)) {
			alignValue = 2;
		} else if ("bottom".equalsIgnoreCase(align)) {
			alignValue = 3;
		} else if ("lefttop".equalsIgnoreCase(align)) {
			alignValue = 4;
		} else if ("leftbottom".equalsIgnoreCase(align)) {
			alignValue = 5;
		} else if ("righttop".equalsIgnoreCase(align)) {
			alignValue = 6;
		} else if ("rightbottom".equalsIgnoreCase(align)) {
			alignValue = 7;
		} else if ("horizontalcenter".equalsIgnoreCase(align)) {
			alignValue = 8;
		} else if ("verticalcenter".equalsIgnoreCase(align)) {
			alignValue = 9;
		} else {
			return;
		}
		alignElements(elements, alignValue);
	}

	// alignValue: 0 left, 1 right, 2 top, 3 bottom, 4-7 corners, 8 horizontal center, 9 vertical center
	public static void alignElements(List elements, int alignValue) {
		// The bounds are taken before any element moves, so every element aligns to the original
		// extent and not to one already shifted. minX still at Double.MAX_VALUE means the list
		// held no BaseElement.
		Bounds bounds = computeBounds(elements);
		if (bounds == null || bounds.minX == Double.MAX_VALUE)
			return;
		alignToBounds(elements, bounds, alignValue);
	}

	/**
	 * Sets each BaseElement's location from the shared bounds and skips other objects. An
	 * alignValue outside 0 to 9 leaves x and y as read, so setLocation writes back the same place.
	 */
	private static void alignToBounds(List elements, Bounds bounds, int alignValue) {
		for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof BaseElement) {
				BaseElement baseelement = (BaseElement) obj;
				double x = baseelement.getX();
				double y = baseelement.getY();
				switch (alignValue) {
				case 0:
					x = bounds.minX;
					break;

				case 1:
					// The right edge has to meet maxX, so the element's own width is subtracted.
					x = bounds.maxX - baseelement.getWidth();
					break;

				case 8:
					// Example: with minX 10, maxX 110 and width 40, x = 10 + (100 - 40) / 2 = 40.
					x = bounds.minX + (bounds.maxX - bounds.minX - baseelement.getWidth()) / 2D;
					break;

				case 2:
					y = bounds.minY;
					break;

				case 3:
					y = bounds.maxY - baseelement.getHeight();
					break;

				case 9:
					y = bounds.minY + (bounds.maxY - bounds.minY - baseelement.getHeight()) / 2D;
					break;

				case 4:
					x = bounds.minX;
					y = bounds.minY;
					break;

				case 5:
					x = bounds.minX;
					y = bounds.maxY - baseelement.getHeight();
					break;

				case 6:
					x = bounds.maxX - baseelement.getWidth();
					y = bounds.minY;
					break;

				case 7:
					x = bounds.maxX - baseelement.getWidth();
					y = bounds.maxY - baseelement.getHeight();
					break;
				}
				baseelement.setLocation(x, y);
			}
		}

	}

	/**
	 * Folds every BaseElement into a minimum top-left corner and a maximum bottom-right corner.
	 * The maxima use x + width and y + height, so the box covers whole elements and not only their
	 * origins. An empty list returns the unchanged sentinels.
	 */
	private static Bounds computeBounds(List elements) {
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof BaseElement) {
				BaseElement baseelement = (BaseElement) obj;
				double coordinate = baseelement.getX();
				minX = Math.min(coordinate, minX);
				maxX = Math.max(coordinate + baseelement.getWidth(), maxX);
				coordinate = baseelement.getY();
				minY = Math.min(coordinate, minY);
				maxY = Math.max(coordinate + baseelement.getHeight(), maxY);
			}
		}

		return new Bounds(minX, maxX, minY, maxY);
	}

	/**
	 * Places elements left to right so each one touches the right edge of the one before. The
	 * leftmost element stays where it is. If only one element is selected, its children are
	 * chained instead of the element itself.
	 */
	public static void chainHorizontally(TDataBox box) {
		if (box.getSelectionModel().isEmpty())
			return;
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				int i = e1.getLocation().x;
				int j = e2.getLocation().x;
				// Equal X returns 1 instead of 0, so the set keeps both elements.
				if (i == j)
					return 1;
				else
					return i - j;
			}
		});
		Iterator iterator = null;
		if (box.getSelectionModel().size() == 1)
			iterator = box.getSelectionModel().lastElement().children();
		else
			iterator = box.selection();
		do {
			if (!iterator.hasNext())
				break;
			Element element = (Element) iterator.next();
			// Elements without a location are left out because the comparator reads getLocation on
			// every insert.
			if (element.getLocation() != null)
				treeset.add(element);
		} while (true);
		if (treeset.isEmpty())
			return;
		// Integer.MIN_VALUE means no element has been placed yet, so the first element keeps its
		// place and only sets the edge. Example: lefts 0, 50 and 100 with widths 30, 10 and 20
		// become 0, 30 and 40.
		int edge = Integer.MIN_VALUE;
		for (Iterator it = treeset.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (edge == Integer.MIN_VALUE) {
				edge = element.getLocation().x + element.getWidth();
			} else {
				element.setLocation(edge, element.getLocation().y);
				edge = edge + element.getWidth();
			}
		}

	}

	/**
	 * Mirror of chainHorizontally. Elements are sorted by right edge, largest first, and each is
	 * placed so its right edge meets the left edge of the one before. The element with the
	 * rightmost right edge stays put.
	 */
	public static void chainHorizontallyReverse(TDataBox box) {
		if (box.getSelectionModel().isEmpty())
			return;
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				int i = e1.getLocation().x + e1.getWidth();
				int j = e2.getLocation().x + e2.getWidth();
				if (i == j)
					return 1;
				else
					return j - i;
			}
		});
		Iterator iterator = null;
		if (box.getSelectionModel().size() == 1)
			iterator = box.getSelectionModel().lastElement().children();
		else
			iterator = box.selection();
		do {
			if (!iterator.hasNext())
				break;
			Element element = (Element) iterator.next();
			if (element.getLocation() != null)
				treeset.add(element);
		} while (true);
		if (treeset.isEmpty())
			return;
		int edge = Integer.MIN_VALUE;
		for (Iterator it = treeset.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (edge == Integer.MIN_VALUE) {
				edge = element.getLocation().x;
			} else {
				// Example: the first element's left edge is 150. The next element, width 30, moves
				// to 150 - 30 = 120, and the one after, width 20, moves to 120 - 20 = 100.
				edge -= element.getWidth();
				element.setLocation(edge, element.getLocation().y);
			}
		}

	}

	/**
	 * Stacks elements upward. They are sorted by bottom edge, lowest first, and each gets its
	 * bottom on the top of the one before. X is kept and the first element stays in place.
	 */
	public static void chainVerticallyReverse(TDataBox box) {
		if (box.getSelectionModel().isEmpty())
			return;
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				int i = e1.getLocation().y + e1.getHeight();
				int j = e2.getLocation().y + e2.getHeight();
				if (i == j)
					return 1;
				else
					return j - i;
			}
		});
		Iterator iterator = null;
		if (box.getSelectionModel().size() == 1)
			iterator = box.getSelectionModel().lastElement().children();
		else
			iterator = box.selection();
		do {
			if (!iterator.hasNext())
				break;
			Element element = (Element) iterator.next();
			if (element.getLocation() != null)
				treeset.add(element);
		} while (true);
		if (treeset.isEmpty())
			return;
		int edge = Integer.MIN_VALUE;
		for (Iterator it = treeset.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (edge == Integer.MIN_VALUE) {
				edge = element.getLocation().y;
			} else {
				element.setLocation(element.getLocation().x, edge - element.getHeight());
				edge -= element.getHeight();
			}
		}

	}

	/**
	 * Stacks elements downward from the topmost, putting each top on the bottom of the one before,
	 * and only Y changes. Example: tops 0, 40 and 90 with heights 20, 10 and 10 become 0, 20 and
	 * 30.
	 */
	public static void chainVertically(TDataBox box) {
		if (box.getSelectionModel().isEmpty())
			return;
		TreeSet treeset = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				int i = e1.getLocation().y;
				int j = e2.getLocation().y;
				if (i == j)
					return 1;
				else
					return i - j;
			}
		});
		Iterator iterator = null;
		if (box.getSelectionModel().size() == 1)
			iterator = box.getSelectionModel().lastElement().children();
		else
			iterator = box.selection();
		do {
			if (!iterator.hasNext())
				break;
			Element element = (Element) iterator.next();
			if (element.getLocation() != null)
				treeset.add(element);
		} while (true);
		if (treeset.isEmpty())
			return;
		int edge = Integer.MIN_VALUE;
		for (Iterator it = treeset.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (edge == Integer.MIN_VALUE) {
				edge = element.getLocation().y + element.getHeight();
			} else {
				element.setLocation(element.getLocation().x, edge);
				edge += element.getHeight();
			}
		}
	}
	
	/**
	 * Holds one box from computeBounds. The fields are set once in the constructor and read by
	 * alignToBounds.
	 */
	private static class Bounds {

		Bounds(double minX, double maxX, double minY, double maxY) {
			this.minX = minX;
			this.maxX = maxX;
			this.minY = minY;
			this.maxY = maxY;
		}

		double minX;
		double maxX;
		double minY;
		double maxY;
	}
}
