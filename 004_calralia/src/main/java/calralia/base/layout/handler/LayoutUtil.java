/*
 * Static helpers used by the layouts: they reset or swap the end points of link routes, offset
 * parallel links sideways from a shared path, and pack rectangles into a compact arrangement near
 * a requested aspect ratio. The link helpers read and write routes only through NodeLayoutBase and
 * PointSequence calls, and smoothEdges drives smoothEdge once per link with alternating offsets.
 * packRectangles delegates to packRectanglesInRows, which falls back to gridRectangles when all
 * rectangles are nearly the same size and otherwise fills rows of a widening target length. Both
 * write new positions into the given rectangles and report the total extent through an optional
 * bounds rectangle.
 */
package calralia.base.layout.handler;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Vector;

import calralia.base.geometry2.Line;
import calralia.base.geometry2.PointList;
import calralia.base.geometry2.Position;
import calralia.base.geometry2.Vector2D;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.util.VisitState;

/**
 * LayoutUtil provides helper methods for the layouts.
 */
public class LayoutUtil {

	/**
	 * Reverses the bend order by copying into a temporary Vector and re-adding each point, then
	 * swaps the first and last points; with no bends only the swap happens.
	 */
	public static void reverseRoute(PointSequence reversedRoute) {
		if (reversedRoute.size() > 0) {
			Vector temporary = new Vector(reversedRoute.size());
			for (int i = reversedRoute.size() - 1; i >= 0; i--) {
				temporary.add(reversedRoute.get(i));
			}
			reversedRoute.clear();
			for (int i = 0; i < temporary.size(); i++) {
				Position cursor1 = (Position) temporary.get(i);
				reversedRoute.add(cursor1.getX(), cursor1.getY());
			}
		}
		// first is saved before addFirst replaces it, otherwise both ends would end up as the old
		// last point.
		Position cursor0 = reversedRoute.first();
		reversedRoute.addFirst(reversedRoute.last());
		reversedRoute.addLast(cursor0);
	}

	/**
	 * Same as setEdgeStyles with boxShaped true.
	 */
	public static void resetEdgeStyles(NodeLayoutBase progress) {
		setEdgeStyles(progress, true);
	}

	/**
	 * With boxShaped every link gets RESET_POINT for both end points plus the default target
	 * offset; otherwise only the target offset is reset and the existing end points stay.
	 */
	public static void setEdgeStyles(NodeLayoutBase cursor, boolean boxShaped) {
		if (boxShaped) {
			LinkCursor linkCursor = cursor.getLinkCursor();
			for (; linkCursor.hasNext(); linkCursor.next()) {
				Edge edge = linkCursor.currentLink();
				cursor.setLinkLastPoint(edge, VisitState.RESET_POINT);
				cursor.setLinkFirstPoint(edge, VisitState.RESET_POINT);
				cursor.setLinkTargetOffset(edge, VisitState.DEFAULT_TARGET_OFFSET);
			}
		} else {
			LinkCursor linkCursor = cursor.getLinkCursor();
			for (; linkCursor.hasNext(); linkCursor.next())
				cursor.setLinkTargetOffset(linkCursor.currentLink(), VisitState.DEFAULT_TARGET_OFFSET);
		}
	}

	/**
	 * Puts both end points of every link at the origin; the one Position object created here is
	 * passed for all of them.
	 */
	public static void resetEdgePoints(NodeLayoutBase cursor) {
		Position pivot = new Position(0.0, 0.0);
		LinkCursor linkCursor = cursor.getLinkCursor();
		for (; linkCursor.hasNext(); linkCursor.next()) {
			Edge link = linkCursor.currentLink();
			cursor.setLinkLastPoint(link, pivot);
			cursor.setLinkFirstPoint(link, pivot);
		}
	}

	/**
	 * Sets the points of edge to follow the path of anchorEdge, shifted sideways by distance. The
	 * array keeps only points that differ from the point before them, so count is the number of
	 * distinct points and any unused slots stay null.
	 */
	public static void smoothEdge(NodeLayoutBase nextParallelLink, Edge anchorEdge, Edge edge,
			double distance) {
		Position points[] = new Position[nextParallelLink.getLinkPath(anchorEdge).size()];
		int count = 0;
		Cursor2 cursor = nextParallelLink.getLinkPath(anchorEdge).iterator();
		for (; cursor.hasNext(); cursor.next()) {
			Position position = (Position) cursor.current();
			if (count <= 0 || !position.equals(points[count - 1])) {
				points[count] = new Position(position.getX(), position.getY());
				count++;
			}
		}

		// With fewer than two distinct points there is no segment to offset, so edge is left
		// unchanged.
		if (count < 2) {
			return;
		}
		// Each segment is shifted sideways by distance; consecutive shifted segments meet at their intersection.
		Vector bendPoints = new Vector(count);
		// shift is perpendicular to the first segment and scaled by distance; the shifted first
		// point becomes the new start point rather than a bend.
		Vector2D shift = Vector2D.perpendicular(new Vector2D(points[1], points[0]));
		shift.scale(distance);
		Position firstPoint = Vector2D.offset(points[0], shift);
		Position secondPoint = Vector2D.offset(points[1], shift);
		Line line = new Line(firstPoint, secondPoint);
		// For each inner point the shifted segments before and after it are intersected, giving at
		// most one bend per inner point; three distinct points yield one bend between the two
		// shifted end points.
		for (int i = 1; i < count - 1; i++) {
			Line previousLine = line;
			shift = Vector2D.perpendicular(new Vector2D(points[i + 1], points[i]));
			shift.scale(distance);
			Position segmentStart = Vector2D.offset(points[i], shift);
			Position segmentEnd = Vector2D.offset(points[i + 1], shift);
			line = new Line(segmentStart, segmentEnd);
			Position position = Line.intersect(previousLine, line);
			// When Line.intersect returns null no bend is added for that joint.
			if (position != null) {
				bendPoints.addElement(new Position(position.getX(), position.getY()));
			}
		}

		// The last end point is shifted along the perpendicular of the final segment.
		shift = Vector2D.perpendicular(new Vector2D(points[count - 1], points[count - 2]));
		shift.scale(distance);
		Position lastPoint = Vector2D.offset(points[count - 1], shift);
		PointList pointsList = new PointList(bendPoints);
		// If edge leaves the same node as anchorEdge the shifted path is used as is; otherwise the
		// bends are reversed and the end points swapped so the route starts at edge's own source.
		if (anchorEdge.getFrom().equals(edge.getFrom())) {
			nextParallelLink.setLinkPointVector(edge, pointsList);
			nextParallelLink.setLinkEndpoints(edge, firstPoint, lastPoint);
		} else {
			nextParallelLink.setLinkPointVector(edge, pointsList.reversed());
			nextParallelLink.setLinkEndpoints(edge, lastPoint, firstPoint);
		}
	}

	/**
	 * The offsets alternate sides and grow outward. For step = 10 they are 10, -10, 20, -20, 30, and
	 * so on.
	 */
	public static void smoothEdges(NodeLayoutBase nextParallelLink, Edge edge, EdgeList edges,
			double step) {
		double offset = step;
		LinkCursor linkCursor = edges.linkCursor();
		for (; linkCursor.hasNext(); linkCursor.next()) {
			smoothEdge(nextParallelLink, edge, linkCursor.currentLink(), offset);
			// The magnitude grows only after a negative offset, so each magnitude is used once on
			// each side: 10 becomes -10, then -10 becomes -20 and flips to 20.
			if (offset < 0.0D) {
				offset -= step;
			}
			offset = -offset;
		}
	}

	/**
	 * Returns the number of rows produced by packRectanglesInRows.
	 */
	public static final int packRectangles(Rectangle2D rectangles[], Rectangle2D rectangle2d,
			double aspectRatio) {
		return packRectanglesInRows(rectangles, rectangle2d, aspectRatio, 1);
	}

	/**
	 * Uses cells as large as the largest width and the largest height, arranged in a grid near
	 * aspectRatio; each rectangle keeps its own size at its cell's top-left corner. Null or empty
	 * input yields zero bounds and a 0 by 0 Dimension.
	 */
	public static final Dimension gridRectangles(Rectangle2D rectangles[], Rectangle2D bounds,
			double aspectRatio) {
		if (rectangles == null || rectangles.length < 1) {
			if (bounds != null) {
				bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
			}
			return new Dimension(0, 0);
		}
		double cellWidth = 0.0D;
		double cellHeight = 0.0D;
		for (int j = 0; j < rectangles.length; j++) {
			Rectangle2D rectangle = rectangles[j];
			cellWidth = Math.max(cellWidth, rectangle.getWidth());
			cellHeight = Math.max(cellHeight, rectangle.getHeight());
		}

		double totalArea = cellWidth * cellHeight * rectangles.length;
		// targetWidth is the target total width, sqrt(cell area * ratio). Example: 10 cells of 20x10
		// with aspectRatio 2 give targetWidth = sqrt(4000) ≈ 63.2, so fewerColumns = 3 and
		// moreColumns = 4.
		double targetWidth = totalArea / Math.sqrt(totalArea / aspectRatio);
		int fewerColumns = Math.max(1, (int) Math.floor(targetWidth / cellWidth));
		int moreColumns = (int) Math.ceil(targetWidth / cellWidth);
		int rowsForFewer = (int) Math.ceil((double) rectangles.length / (double) fewerColumns);
		int rowsForMore = (int) Math.ceil((double) rectangles.length / (double) moreColumns);
		int columns;
		int rows;
		// The column count that leaves fewer empty cells is chosen, and a tie goes to moreColumns. In
		// the example both give 12 cells, so the grid has 4 columns and 3 rows.
		if (fewerColumns * rowsForFewer < moreColumns * rowsForMore) {
			columns = fewerColumns;
			rows = rowsForFewer;
		} else {
			columns = moreColumns;
			rows = rowsForMore;
		}
		int row = 0;
		int column = 0;
		double maxX = 0.0D;
		double maxY = 0.0D;
		// Cells wider than tall are filled row by row, others column by column. In the 20x10
		// example, rectangle 4 lands at (0, 10) as the first of the second row.
		if (cellWidth > cellHeight) {
			for (int i = 0; i < rectangles.length; i++) {
				rectangles[i].setFrame(column * cellWidth, row * cellHeight, rectangles[i].getWidth(), rectangles[i]
						.getHeight());
				maxX = Math.max(maxX, rectangles[i].getMaxX());
				maxY = Math.max(maxY, rectangles[i].getMaxY());
				column++;
				if (column >= columns) {
					column = 0;
					row++;
				}
			}

		} else {
			for (int i = 0; i < rectangles.length; i++) {
				rectangles[i].setFrame(column * cellWidth, row * cellHeight, rectangles[i].getWidth(), rectangles[i]
						.getHeight());
				maxX = Math.max(maxX, rectangles[i].getMaxX());
				maxY = Math.max(maxY, rectangles[i].getMaxY());
				row++;
				if (row >= rows) {
					column++;
					row = 0;
				}
			}

		}
		if (bounds != null) {
			bounds.setFrame(0.0D, 0.0D, maxX, maxY);
		}
		// The Dimension holds rows in its width and columns in its height; packRectanglesInRows
		// returns its width as a row count.
		return new Dimension(rows, columns);
	}

	/**
	 * Arranges rectangles in rows, tallest first, writing each new position in place and returning
	 * the number of rows; the total extent goes to boundsCallbacker when it is not null.
	 */
	public static final int packRectanglesInRows(Rectangle2D rectangles[],
			Rectangle2D boundsCallbacker, double aspectRatio, int i) {
		if (rectangles == null || rectangles.length < 1) {
			if (boundsCallbacker != null) {
				boundsCallbacker.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
			}
			return 0;
		}
		double minw = rectangles[0].getWidth();
		double maxw = minw;
		double minh = rectangles[0].getHeight();
		double maxh = minh;
		for (int j = 1; j < rectangles.length; j++) {
			double size = rectangles[j].getWidth();
			minw = Math.min(minw, size);
			maxw = Math.max(maxw, size);
			size = rectangles[j].getHeight();
			minh = Math.min(minh, size);
			maxh = Math.max(maxh, size);
		}

		// A grid is used only when every width and every height is more than 95% of the largest;
		// heights 19 and 20 give exactly 0.95, so rows are used.
		if (minh / maxh > 0.95D && minw / maxw > 0.95D) {
			return gridRectangles(rectangles, boundsCallbacker, aspectRatio).width;
		}
		NodeLinkedList nodes = new NodeLinkedList();
		int areaSize = 0;
		for (int k = 0; k < rectangles.length; k++) {
			Rectangle2D rectangle = rectangles[k];
			nodes.add(rectangles[k]);
			// areaSize is an int, so the compound assignment truncates the running total after
			// each addition.
			areaSize += rectangle.getWidth() * rectangle.getHeight();
		}

		// Sorts by height descending, then width descending, both truncated to int, so the first
		// rectangle of each row is its tallest.
		nodes.sort(new Comparator() {

			public int compare(Object o1, Object o2) {
				Rectangle2D rectangle = (Rectangle2D) o1;
				Rectangle2D other = (Rectangle2D) o2;
				int i = (int) other.getHeight() - (int) rectangle.getHeight();
				if (i == 0) {
					return (int) other.getWidth() - (int) rectangle.getWidth();
				}
				return i;
			}

		});
		double w = 0.0D;
		double h = 0.0D;

		// rowLength works out to sqrt(areaSize * aspectRatio): area 2000 with aspectRatio 2 gives
		// 63.
		double baseLength = Math.sqrt(areaSize / aspectRatio);
		int rowLength = (int) (aspectRatio * baseLength);
		int previousMaxw = 0;
		NodeLinkedList rows = new NodeLinkedList();
		// Rows are widened by 10% and refilled while the result is too tall for the aspect ratio.
		do {
			NodeLinkedList currentRow = new NodeLinkedList();
			rows.add(currentRow);
			int maxRowWidth = 0;
			int totalRowHeight = 0;
			int rowWidth = 0;
			Cursor2 cursor = nodes.cursor();
			for (; cursor.hasNext(); cursor.next()) {
				Rectangle2D rectangle = (Rectangle2D) cursor.current();
				// A rectangle that would overflow the row starts a new one unless the row is still
				// empty, so a rectangle wider than rowLength gets a row to itself.
				if (rowWidth + rectangle.getWidth() > rowLength && currentRow.size() > 0) {
					maxRowWidth = Math.max(maxRowWidth, rowWidth);
					currentRow = new NodeLinkedList();
					currentRow.add(rectangle);
					rows.add(currentRow);
					rowWidth = (int) rectangle.getWidth();
				} else {
					currentRow.add(rectangle);
					rowWidth += rectangle.getWidth();
				}
				// Adding only the first rectangle's height counts each row once, at its tallest
				// because of the sort.
				if (currentRow.size() == 1) {
					totalRowHeight += ((Rectangle2D) currentRow.last()).getHeight();
				}
			}

			maxRowWidth = Math.max(maxRowWidth, rowWidth);
			// The rows are accepted when the widest row reaches aspectRatio times the total
			// height, or when widening left the widest row unchanged; continue then reaches the
			// loop test with rows non-empty, which ends the loop.
			if (aspectRatio * totalRowHeight <= maxRowWidth || previousMaxw == maxRowWidth) {
				continue;
			}
			rows.clear();
			// Otherwise rowLength grows by 10%, truncated to int (63 becomes 69), and all rows are
			// rebuilt from scratch.
			rowLength *= 1.1D;
			previousMaxw = maxRowWidth;
		} while (rows.isEmpty());
		double height = 0.0D;
		// Rows are stacked from y 0, each as tall as its tallest rectangle, with rectangles placed
		// left to right from x 0.
		for (Cursor2 rowCursor = rows.cursor(); rowCursor.hasNext(); rowCursor.next()) {
			double width = 0.0D;
			NodeLinkedList row = (NodeLinkedList) rowCursor.current();
			Cursor2 rectangleCursor = row.cursor();
			for (; rectangleCursor.hasNext(); rectangleCursor.next()) {
				Rectangle2D currentRectangle = (Rectangle2D) rectangleCursor.current();
				currentRectangle.setFrame(width, height, currentRectangle.getWidth(),
						currentRectangle.getHeight());
				width += currentRectangle.getWidth();
			}

			w = Math.max(w, width);
			height += rowHeight(row);
			h = Math.max(h, height);
		}

		if (boundsCallbacker != null) {
			boundsCallbacker.setFrame(0.0D, 0.0D, w, h);
		}
		return rows.size();
	}

	/**
	 * Height of the tallest rectangle in the row, 0 for an empty row.
	 */
	private static double rowHeight(NodeLinkedList rcl) {
		double rowHeight = 0.0D;
		Cursor2 cursor = rcl.cursor();
		for (; cursor.hasNext(); cursor.next()) {
			Rectangle2D currentRectangle = (Rectangle2D) cursor.current();
			rowHeight = Math.max(currentRectangle.getHeight(), rowHeight);
		}

		return rowHeight;
	}

}
