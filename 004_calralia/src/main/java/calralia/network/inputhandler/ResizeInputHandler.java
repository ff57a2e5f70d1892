/*
 * Handles mouse and key input for reshaping the single selected element: dragging a resizable
 * node's border handles, dragging the row and column dividers of a multi-cell Grid, moving, adding
 * and removing the points of a ShapeNode or ShapeLink, and dropping a dragged Grid into a cell of
 * another Grid. Hovering drives most of it: mouseMoved hit-tests in that order, stores the target
 * in fields and sets the network's resize-active flag and cursor, and the press, drag and release
 * steps then act on what it found. Alt-clicks edit points directly on press. Drag steps change
 * only previews, or move points with undo recording off; the release applies the change, and for
 * border resizes and point moves pushes one UndoRedoEvent. The handler draws its previews as a
 * canvas marker, and a divider change is carried up through the chain of host grids.
 */
package calralia.network.inputhandler;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Grid;
import calralia.Node;
import calralia.ResizableNode;
import calralia.ShapeLink;
import calralia.ShapeNode;
import calralia.CalraLiaUtil;
import calralia.UndoRedoEvent;
import calralia.base.util.NetworkConfig;
import calralia.base.util.PointMath;
import calralia.network.CanvasMarker;
import calralia.network.InteractionEvent;
import calralia.network.InteractionListener;
import calralia.network.TNetwork;
import calralia.network.ui.BorderUI;
import calralia.network.ui.EditableBorderUI;
import calralia.network.ui.LinkUI;
import calralia.network.ui.ShapeLinkBorderUI;
import calralia.network.ui.ShapeNodeBorderUI;

public class ResizeInputHandler extends InputAdapter implements CanvasMarker {

	/**
	 * Radius, in logical units, within which an Alt-click counts as hitting a point or a segment;
	 * point distances must be strictly below it.
	 */
	private static final int hitTolerance = 6;

	private TNetwork network = null;
	/**
	 * Element found under the pointer by the last mouseMoved. A Grid is stored here both when a
	 * border handle is hit and, with resizingGrid set, whenever a multi-cell Grid is selected and
	 * no handle is hit. Null makes press, drag and release skip resizing.
	 */
	private ResizableNode resizeNode = null;
	/**
	 * Logical point of the press, then of each border-drag step; it is passed with the current
	 * cursor to getNewBounds.
	 */
	private Point pressPoint = null;
	/**
	 * Proposed bounds while a border handle is dragged; non-null means a border resize is in
	 * progress, which release applies and Escape cancels.
	 */
	private Rectangle resizingRect = null;
	/**
	 * Dashed outline of the row or column a divider drag will change, spanning from the previous
	 * divider's centre to the current divider position.
	 */
	private Rectangle markerRect = null;
	/**
	 * Node bounds at the first drag step, kept for the undo event and to repaint the old area on
	 * release.
	 */
	private Rectangle originalRect = null;

	/**
	 * ShapeNode or ShapeLink whose point lies under the pointer, with that point's index shared by
	 * both; set while hovering, used when dragging and releasing.
	 */
	private ShapeNode editingShapeNode = null;
	private ShapeLink editingShapeLink = null;
	private int pointIndex = -1;
	/**
	 * Position of the point when hovering found it, recorded as the start value of the undo event.
	 */
	private Point2D originalPoint = null;

	/**
	 * Selected multi-cell Grid whose dividers may be dragged; set only by getResizableAt, which
	 * clears it on every call.
	 */
	private Grid resizingGrid = null;
	/**
	 * Index of the divider under the pointer, or -1. Divider i lies on the bottom (or right) edge
	 * of row (or column) i, so dragging it resizes that row or column.
	 */
	private int rowResizeIndex = -1;
	private int colResizeIndex = -1;
	private boolean onDivider = false;

	/**
	 * Logical y or x a divider was last dragged to; -1 means no drag since the last move.
	 * mouseMoved resets both, so a release without a drag leaves the sizes alone.
	 */
	private double colDragX = -1;
	private double rowDragY = -1;
	/**
	 * Thickness of the hit strip centred on each divider line.
	 */
	private double dividerWidth = 4;

/**
 * Clamp used while dragging: a divider cannot be moved above or left of the previous divider
 * strip's start plus this amount.
 */
private double minGridSize = 15;

	/**
	 * Render alpha of the dragged Grid before the drop preview faded it; -1 means nothing is
	 * saved.
	 */
	private float savedRenderAlpha = -1;

	/**
	 * Outline of the host cell a dragged Grid would drop into, or null.
	 */
	private Rectangle dropRect = null;

	/**
	 * Registers the Grid drop listener after the base setup; cleanup removes it before the base
	 * teardown.
	 */
	public void init() {
		super.init();
		network.addInteractionListener(interactionListener);
	}

	public void cleanup() {
		network.removeInteractionListener(interactionListener);
		super.cleanup();
	}

	public ResizeInputHandler(TNetwork network) {
		this.network = network;
	}

	/**
	 * ELEMENT_SMOOTH_MOVING previews the drop while a Grid is dragged, and ELEMENT_SMOOTH_MOVED
	 * places it when the drag ends. Only the last selected element is considered, and only when it
	 * is a Grid.
	 */
	private InteractionListener interactionListener = new InteractionListener() {

		public void interactionPerformed(InteractionEvent event) {
			Element selected = network.getDataBox().getLastSelectedElement();
			if (selected instanceof Grid) {
				if (event.getType() == InteractionEvent.ELEMENT_SMOOTH_MOVED) {

					// The drop ends the preview, so the outline and the marker are removed before
					// the placement is decided.
					dropRect = null;
					network.removeCanvasMarker(ResizeInputHandler.this);

					Point p = network.getLogicalPoint(event.getMouseEvent()
							.getPoint());
					Grid dragGrid = (Grid) selected;
					// The dragged Grid itself lies under the pointer, so it is removed to let the
					// topmost other element be the candidate host.
					List<Element> elements = network.getElementsLogicalAt(p);
					elements.remove(selected);
					int count = elements.size();

					// Restores the opacity saved when the preview first faded the Grid.
					if (savedRenderAlpha != -1) {
						dragGrid.putRenderAlpha(savedRenderAlpha);
						savedRenderAlpha = -1;
					}

					if (count > 0) {
						Element nodeHit = elements.get(0);
						if (nodeHit instanceof Grid) {
							Grid hostGrid = (Grid) nodeHit;
							// Skips a grid that the dragged grid directly hosts, since placing the
							// dragged grid into it would make each the host of the other.
							if (hostGrid.getHost() != dragGrid) {

								if (dragGrid.getHost() != hostGrid)
									dragGrid.setHost(hostGrid);

								// Cells are scanned column by column; the first cell whose bounds,
								// widened by padding and outer border, contain the point receives
								// the dragged Grid, and the return skips the detach below.
								int cols = hostGrid.getColumnCount();
								int rows = hostGrid.getRowCount();
								for (int i = 0; i < cols; i++) {
									for (int j = 0; j < rows; j++) {
										Rectangle rect = getCellBounds(
												hostGrid, i, j);
										if (rect.contains(p)) {
											dragGrid.setColumnIndex(i);
											dragGrid.setRowIndex(j); 
											return;
										}

									}
								}
							}
						}
					}
					// Reached when no host cell is under the pointer, including when setHost was
					// just called but no cell matched; the dragged Grid is left without a host.
					dragGrid.setHost(null);
				} else if (event.getType() == InteractionEvent.ELEMENT_SMOOTH_MOVING) {
					// Erases the previous outline before a new one is computed.
					if (dropRect != null) {
						network.getRenderer().repaintLogicalBounds(dropRect);
					}

					Point p = network.getLogicalPoint(event.getMouseEvent()
							.getPoint());
					Grid dragGrid = (Grid) selected;
					List<Element> elements = network.getElementsLogicalAt(p);
					elements.remove(selected);
					int count = elements.size();
					if (count > 0) {
						Element nodeHit = elements.get(0);
						if (nodeHit instanceof Grid) {
							Grid hostGrid = (Grid) nodeHit;
							if (hostGrid.getHost() != dragGrid) {

								Insets border = hostGrid.getBorder();

								int cols = hostGrid.getColumnCount();
								int rows = hostGrid.getRowCount();
								for (int i = 0; i < cols; i++) {
									for (int j = 0; j < rows; j++) {
										Rectangle rect = getCellBounds(hostGrid, i, j);
										
										if (rect.contains(p)) {
											// Alpha is saved only at the first cell hit of a drag
											// and capped at 0.5, so 1.0 becomes 0.5 while 0.3
											// stays 0.3; later steps keep the faded value.
											if (savedRenderAlpha == -1) {
												savedRenderAlpha = dragGrid
														.getRenderAlpha();
												float alpha = savedRenderAlpha > 0.5f ? 0.5f
														: savedRenderAlpha;
												dragGrid.putRenderAlpha(alpha);
											}

											dropRect = rect;

											// getCellBounds widened edge cells by the grid's
											// border; this takes it back off, so the outline
											// covers the cell and its padding but stops at the
											// border. Example: border.left 5 on column 0 moves x
											// right by 5 and narrows the width by 5.
											if (border != null) {
												if (i == 0) {
													dropRect.width -= border.left;
													dropRect.x += border.left;
												}
												if (i == cols - 1)
													dropRect.width -= border.right;
												if (j == 0) {
													dropRect.height -= border.top;
													dropRect.y += border.top;
												}
												if (j == rows - 1)
													dropRect.height -= border.bottom;
											}

											// Registers as a marker so mark draws dropRect, then
											// repaints the new outline and the faded Grid.
											network.addCanvasMarker(ResizeInputHandler.this);
											network.getRenderer().repaintLogicalBounds(
															dropRect);
											network.getRenderer().repaint(dragGrid);
											return;
										}
									}
								}
							}
						}
					}

					// No cell under the pointer: the fading is undone and the preview dropped.
					if (savedRenderAlpha != -1) {
						dragGrid.putRenderAlpha(savedRenderAlpha);
						savedRenderAlpha = -1;
					}
					dropRect = null;
					network.removeCanvasMarker(ResizeInputHandler.this);
				}
			}
		}
	};

	public void mousePressed(MouseEvent e) {

		// An Alt+left click is fully handled as a point edit; clearing the point-drag state keeps
		// the following drag and release from also moving a point.
		if (editShapePointsByAlt(e)) {
			editingShapeNode = null;
			editingShapeLink = null;
			pointIndex = -1;
			return;
		}

		// A resize press counts only over a target found by mouseMoved while resizing is active.
		if (resizeNode == null || !NetworkConfig.isResizeActive(network))
			return;

		// Clearing the previews lets the first drag step record the original bounds.
		pressPoint = network.getLogicalPoint(e.getPoint());
		resizingRect = null;
		originalRect = null;
	}

	/**
	 * Returns true when the click added or removed a point of the single selected, resizable
	 * ShapeNode or ShapeLink. Each change is made with undo recording off and then pushed as one
	 * UndoRedoEvent carrying the index, the point and a flag that is true for additions and false
	 * for removals, so undo restores it in one step.
	 */
	private boolean editShapePointsByAlt(MouseEvent e) {
		if (!e.isAltDown() || !SwingUtilities.isLeftMouseButton(e))
			return false;

		if (network.getSelectionModel().size() != 1)
			return false;

		Element element = network.getLastSelectedElement();
		if (element == null || !element.isSelected())
			return false;

		if (!network.isResizable(element))
			return false;

		// Converts to logical coordinates by dividing by the zoom: a click at (200, 100) at zoom 2
		// tests (100, 50).
		Point2D.Double p = new Point2D.Double(e.getX(), e.getY());
		double zoom = network.getZoom();
		p.x = p.getX() / zoom;
		p.y = p.getY() / zoom;
		if (element instanceof ShapeNode) {
			ShapeNode shape = (ShapeNode) element;
			List<Point2D> points =shape.getPoints();
			int count = points.size();
			// With fewer than two points no hit test is done and the click is appended as a new
			// point.
			if (count > 1) {
				// Point 0 is tested alone because the loop below tests each point only as the end
				// of a segment.
				Point2D p1 = points.get(0);
				if (PointMath.distance(p, p1) < hitTolerance) {
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(true);
					shape.removePoint(0);
					network.fireInteractionPerformed(shape,
							InteractionEvent.ELEMENT_POINT_REMOVED, 0, e);
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(false);

					UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape, 0,
							p1, false);
					network.getDataBox().getUndoRedoManager().addEvent(
							undoRedoEvent);
					return true;
				}
				// For each segment from point i-1 to point i, a hit on point i removes it before
				// the segment is tested, so a click near a vertex removes rather than inserts.
				for (int i = 1; i < count; i++) {
					Point2D p2 = points.get(i);
					if (PointMath.distance(p, p2) < hitTolerance) {
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(true);
						shape.removePoint(i);
						network.fireInteractionPerformed(shape,
								InteractionEvent.ELEMENT_POINT_REMOVED, i, e);
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(false);

						UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape,
								i, p2, false);
						network.getDataBox().getUndoRedoManager().addEvent(
								undoRedoEvent);
						return true;
					}

					if (PointMath.isNearSegment(p.x, p.y, p1.getX(), p1.getY(),
							p2.getX(), p2.getY(), hitTolerance)) {
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(true);
						// Inserting at i puts the new point between the segment's two ends.
						shape.insertPoint(i, new Point2D.Double(p.getX(), p
								.getY()));
						network.fireInteractionPerformed(shape,
								InteractionEvent.ELEMENT_POINT_ADDED, i, e);
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(false);

						UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape,
								i, p, true);
						network.getDataBox().getUndoRedoManager().addEvent(
								undoRedoEvent);
						return true;
					}
					p1 = p2;
				}
			}
			// A click that hit nothing is appended after the last point.
			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(
					true);
			shape.addPoint(p);
			network.fireInteractionPerformed(shape,
					InteractionEvent.ELEMENT_POINT_ADDED, shape.getPoints().size() - 1,
					e);
			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(
					false);

			UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape, shape
					.getPoints().size() - 1, p, true);
			network.getDataBox().getUndoRedoManager().addEvent(undoRedoEvent);
			return true;
		} else if (element instanceof ShapeLink) {
			ShapeLink shape = (ShapeLink) element;
			List<Point2D> points =shape.getPoints();
			int count = points.size();
			// A link's stored points lie between its end points, so even one stored point allows
			// hit testing.
			if (count > 0) {
				Point2D p1 = points.get(0);
				if (PointMath.distance(p, p1) < hitTolerance) {
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(true);
					shape.removePoint(0);
					network.fireInteractionPerformed(shape,
							InteractionEvent.ELEMENT_POINT_REMOVED, 0, e);
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(false);

					UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape, 0,
							p1, false);
					network.getDataBox().getUndoRedoManager().addEvent(
							undoRedoEvent);
					return true;
				}
				// The segment from the link's start, taken from its LinkUI, to point 0 is tested
				// so a point can be inserted before the first one.
				LinkUI linkUI = (LinkUI) network.getElementUI(shape);

				Point fromPoint = linkUI.getFromPoint();
				if (PointMath.isNearSegment(p.x, p.y, fromPoint.getX(), fromPoint
						.getY(), p1.getX(), p1.getY(), hitTolerance)) {
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(true);
					shape.insertPoint(0, p);
					network.fireInteractionPerformed(shape,
							InteractionEvent.ELEMENT_POINT_ADDED, 0, e);
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(false);

					UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape, 0,
							p, true);
					network.getDataBox().getUndoRedoManager().addEvent(
							undoRedoEvent);
					return true;
				}

				// Same vertex-before-segment order as for shape nodes.
				for (int i = 1; i < count; i++) {
					Point2D p2 = points.get(i);
					if (PointMath.distance(p, p2) < hitTolerance) {
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(true);
						shape.removePoint(i);
						network.fireInteractionPerformed(shape,
								InteractionEvent.ELEMENT_POINT_REMOVED, i, e);
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(false);

						UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape,
								i, p2, false);
						network.getDataBox().getUndoRedoManager().addEvent(
								undoRedoEvent);
						return true;
					}

					if (PointMath.isNearSegment(p.x, p.y, p1.getX(), p1.getY(),
							p2.getX(), p2.getY(), hitTolerance)) {
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(true);
						shape.insertPoint(i, p);
						network.fireInteractionPerformed(shape,
								InteractionEvent.ELEMENT_POINT_ADDED, i, e);
						network.getDataBox().getUndoRedoManager()
								.setIgnorePropertyChange(false);

						UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape,
								i, p, true);
						network.getDataBox().getUndoRedoManager()
								.addEvent(undoRedoEvent);
						return true;
					}
					p1 = p2;
				}
			}
			// Any other click appends the point after the last stored one.
			network.getDataBox().getUndoRedoManager()
					.setIgnorePropertyChange(true);
			shape.addPoint(p);
			network.fireInteractionPerformed(shape,
					InteractionEvent.ELEMENT_POINT_ADDED,
					shape.getPoints().size() - 1, e);
			network.getDataBox().getUndoRedoManager()
					.setIgnorePropertyChange(false);

			UndoRedoEvent undoRedoEvent = new UndoRedoEvent(shape, shape
					.getPoints().size() - 1, p, true);
			network.getDataBox().getUndoRedoManager().addEvent(undoRedoEvent);
			return true;
		}

		return false;
	}

	/**
	 * Applies the change previewed by the drag, but only when the last hover enabled resizing; the
	 * press and preview fields are reset at the end in every case.
	 */
	public void mouseReleased(MouseEvent e) {
		if (NetworkConfig.isResizeActive(network)) {

			/*** resize grid */
			if (markerRect != null && resizingGrid != null
					&& (rowDragY != -1 || colDragX != -1)) {

				// Divider drag: the dragged row or column changes by the drag distance while the
				// others keep their pixel size, so the grid's own size changes by the same amount
				// and the percents are rebuilt against the new content size.
				network.removeCanvasMarker(this);

				Rectangle2D.Double rect = getGridContent(resizingGrid); // content region
				if (rowResizeIndex != -1) { // row

					// Current pixel heights of all rows: equal shares when no percents are stored,
					// otherwise stored fraction times content height, with rows beyond the stored
					// list sharing the rest height equally.
					int rowCount = resizingGrid.getRowCount();

					List<Double> rowHList = new ArrayList<Double>();
					List<Double> newPercents = new ArrayList<Double>(rowCount);

					List rowPercents = resizingGrid.getRowPercents();
					if (rowPercents == null) {
						for (int i = 0; i < rowCount; i++) {
							rowHList.add(new Double(rect.getHeight()
									/ (double) rowCount));
						}
					} else {
						int oldCount = rowPercents.size();
						double restH = resizingGrid.getRestHeight();
						double newCount = rowCount - oldCount;
						for (int i = 0; i < rowCount; i++) {
							if (i >= oldCount) {
								rowHList.add(new Double(restH / newCount));
							} else {
								rowHList.add(new Double(Double
										.parseDouble(rowPercents.get(i).toString())
										* rect.getHeight()));
							}
						}
					}

					Rectangle2D.Double rowRect = getRowRectangle(
							resizingGrid, rowResizeIndex);
					// square is how far the divider moved up, negative if down. Example: content
					// height 200 with two equal rows puts divider 0 at top+100; dragging to top+80
					// gives square 20, the grid shrinks to content 180, and the percents become
					// (100-20)/180 ≈ 0.444 and 100/180 ≈ 0.556.
					double square = (rowRect.getY() + dividerWidth / 2) - rowDragY;
					resizingGrid.setHeightSize((int) (resizingGrid.getHeight() - square));

					// Recomputed after the size change so the new percents are fractions of the
					// new content height.
					rect = getGridContent(resizingGrid); // content region

					for (int i = 0; i < rowCount; i++) {
						double p = 0;
						p = rowHList.get(i) / rect.getHeight();
						// The dragged row's height is truncated to whole pixels before the move is
						// subtracted.
						if (i == rowResizeIndex)
							p = ((int) (double) (rowHList.get(i)) - square)
									/ rect.getHeight();

						newPercents.add(new Double(p));
					}
					resizingGrid.setRowPercents(newPercents);
				} else { // col
					int colCount = resizingGrid.getColumnCount();

					List<Double> colHList = new ArrayList<Double>();
					List<Double> newPercents = new ArrayList<Double>(colCount);
					List colPercents = resizingGrid.getColumnPercents();
					if (colPercents == null) {
						for (int i = 0; i < colCount; i++) {
							colHList.add(new Double(rect.getWidth() * 1.0
									/ colCount));
						}
					} else {
						int oldCount = colPercents.size();
						int newCount = colCount - oldCount;
						double restW = resizingGrid.getRestWidth();
						for (int i = 0; i < colCount; i++) {
							if (i >= oldCount)
								colHList.add(new Double(restW / newCount));
							else
								colHList.add(new Double(Double
										.parseDouble(colPercents.get(i).toString())
										* rect.getWidth()));
						}
					}
					Rectangle2D.Double colRect = getColRectangle(
							resizingGrid, colResizeIndex);
					double square = (colRect.getX() + dividerWidth / 2) - colDragX;
					int newH = (int) (resizingGrid.getWidth() - square);

					resizingGrid.setWidthSize(newH);

					rect = getGridContent(resizingGrid); // content region

					for (int i = 0; i < colCount; i++) {
						double p = 0.0f;

						p = colHList.get(i) / rect.getWidth();
						if (i == colResizeIndex)
							p = ((int) (double) (colHList.get(i)) - square)
									/ rect.getWidth();

						newPercents.add(new Double(p));
					}
					resizingGrid.setColumnPercents(newPercents);
				}

				// Carries the size change into the host grid chain when this grid sits in a host
				// cell.
				setHostAttribute(resizingGrid);
				
				resizingRect = null;
			} else if (resizingRect != null) {

				// Bounds are applied only when no grid divider mode is set.
				if (resizingGrid==null) {

				// Recording is off while the bounds change, so the single undo event holding the
				// original and new rectangles is the only record.
				network.getDataBox().getUndoRedoManager()
						.setIgnorePropertyChange(true);

				if (!network.isAnimateElementResize()) {
					resizeNode.setLocation(resizingRect.x, resizingRect.y);
					resizeNode
							.setSize(resizingRect.width, resizingRect.height);
					network.fireInteractionPerformed(resizeNode, InteractionEvent.ELEMENT_RESIZED, e);
					
					network.getDataBox().getUndoRedoManager()
							.setIgnorePropertyChange(false);

					UndoRedoEvent undoRedoEvent = new UndoRedoEvent(resizeNode,originalRect,resizingRect);
					network.getDataBox().getUndoRedoManager().addEvent(undoRedoEvent);
				} else {
					
					// The fields are cleared at the end of this method, so the callback works on
					// final copies taken now.
					final ResizableNode copyResizableNode=resizeNode;
					final Rectangle copyResizingRect=resizingRect;
					final Rectangle copyOriginalRect=originalRect;
					

					// Recording is switched back on only inside the callback handed to
					// animateResize, together with the RESIZED event and the undo event.
					Map<ResizableNode, Rectangle> nodeAndToBoundsMap = new HashMap<ResizableNode, Rectangle>();
					nodeAndToBoundsMap.put(resizeNode, resizingRect);
					Runnable r = new Runnable() {
						public void run() {
							network.fireInteractionPerformed(copyResizableNode, InteractionEvent.ELEMENT_RESIZED, e);
							network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);

							UndoRedoEvent undoRedoEvent = new UndoRedoEvent(copyResizableNode,copyOriginalRect,copyResizingRect);
							network.getDataBox().getUndoRedoManager().addEvent(undoRedoEvent);
						}
					};
					CalraLiaUtil.animateResize(nodeAndToBoundsMap, r, -1, -1);
				}
				
				}

				// Removes the dashed preview and repaints both the old area and the node.
				network.removeCanvasMarker(this);

				network.getRenderer().repaintLogicalBounds(originalRect);
				network.getRenderer().repaint(resizeNode);

			} else if (editingShapeNode != null && pointIndex >= 0) {
				// Writes the final position of the dragged point and records one undo event from
				// the point found while hovering to the release point; the drag steps themselves
				// were not recorded.
				Point p = network.getLogicalPoint(e.getPoint());

				network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(
						true);

				editingShapeNode.setPoint(pointIndex, new Point2D.Double(p.getX(),
						p.getY()));
				network.fireInteractionPerformed(editingShapeNode,
						InteractionEvent.ELEMENT_POINT_MOVED, pointIndex, e);

				network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(
						false);

				UndoRedoEvent event = new UndoRedoEvent(editingShapeNode,
						pointIndex, originalPoint, p);
				network.getDataBox().getUndoRedoManager().addEvent(event);
			} else if (editingShapeLink != null && pointIndex >= 0) {
				Point p = network.getLogicalPoint(e.getPoint());

				network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(
						true);

				editingShapeLink.setPoint(pointIndex, new Point2D.Double(p.getX(),p.getY()));
				network.fireInteractionPerformed(editingShapeLink,InteractionEvent.ELEMENT_POINT_MOVED, pointIndex, e);

				network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);

				UndoRedoEvent event = new UndoRedoEvent(editingShapeLink,
						pointIndex, originalPoint, p);
				network.getDataBox().getUndoRedoManager().addEvent(event);
			}

			network.adjustCanvasSize();
		}
		
		// Reset on every release so the next drag starts fresh.
		pressPoint = null;
		resizingRect = null;
		originalRect = null;
	}

	/**
	 * Escape during a border drag drops only the preview; the node was not changed yet because
	 * bounds are applied on release. The cancel event carries no mouse event.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && resizingRect != null) {

			network.removeCanvasMarker(this);

			network.fireInteractionPerformed(resizeNode,
					InteractionEvent.ELEMENT_RESIZING_CANCELED, null);

			network.getCanvas().setCursor(
					network.getDefaultCursor());

			network.getRenderer().repaintLogicalBounds(resizingRect);

			pressPoint = null;
			resizingRect = null;
			originalRect = null;
		}
	}
		
	
	/**
	 * Updates the previews while a border or divider is dragged, or moves the hovered shape point
	 * directly.
	 */
	public void mouseDragged(MouseEvent e) {
		if (!NetworkConfig.isResizeActive(network))
			return;
		if (resizeNode != null) {
			BorderUI borderUI ;
			
			
		 // Grid divider mode; off a divider the marker is cleared and nothing is dragged.
		 if (markerRect != null && resizingGrid != null  ) {
			 
				 
					Point p = network.getLogicalPoint(e.getPoint());
	
					if (onDivider) {
						Rectangle rempaintRect;
						// Repaints the old marker grown by 2 so its dashed edge is fully erased.
						if (markerRect != null) {
							rempaintRect = new Rectangle(markerRect);
							rempaintRect.grow(2, 2);
							network.getRenderer().repaintLogicalBounds(rempaintRect);
						}
	
						if (rowResizeIndex != -1) {
							// The marker starts at the previous divider's centre; for divider 0,
							// index -1 gives a strip centred on the content's top edge. Example: a
							// previous boundary at y 100 puts its strip at 98 to 102 and the
							// minimum at 113, so a drag to y 105 is clamped to 113.
							Rectangle2D.Double rect = getRowRectangle(resizingGrid,rowResizeIndex - 1);
							double d = rect.getY() + minGridSize;
							
							markerRect =new Rectangle((int) rect.x, (int)rect.getCenterY(), (int)rect.width, (int) (p.getY() - rect.getCenterY()));
							rowDragY = p.getY();
							
							if (rect != null && p.getY() < d) {
								markerRect =new Rectangle((int) rect.x, (int)rect.getCenterY(), (int)rect.width, (int) (d - rect.getCenterY()));
								rowDragY = d;
							}
	
							rempaintRect =new Rectangle(markerRect);
						} else {
								// Same construction for columns along x.
								Rectangle2D.Double rect =getColRectangle(resizingGrid,colResizeIndex - 1);
								
							
							double d = rect.getX() + minGridSize;
							
							markerRect =new Rectangle((int) rect.getCenterX(), (int) rect.getY(), (int) (p.getX() - rect.getCenterX()), (int) rect.height);
							colDragX = p.getX();
							
							if (rect != null && p.getX() < d) {
								markerRect =new Rectangle((int) rect.getCenterX(), (int) rect.getY(), (int) (d - rect.getCenterX()), (int) rect.height);
								colDragX = d;
							}
	
							rempaintRect = new Rectangle(markerRect);
						}
	
						rempaintRect.grow(2, 2);
						network.getRenderer().repaintLogicalBounds(rempaintRect);
						network.addCanvasMarker(this);
					} else {
						markerRect = null;
						network.removeCanvasMarker(this);
					}
				} else {
					// Border resize mode needs an editable border to compute the new bounds.
					borderUI = network.getRenderer().getElementUI(resizeNode).getBorder();
					if (!(borderUI instanceof EditableBorderUI)) {
						return;
					}
	
					Cursor cursor = network.getCanvas().getCursor();
					// First checks that the hover cursor still yields bounds from the previous
					// press point; if not, this drag step is ignored.
					Rectangle dragedRect = ((EditableBorderUI) borderUI).getNewBounds(cursor, pressPoint);
					if (dragedRect == null)
						return;
	
					// The first step registers the marker and records the node's bounds; later
					// steps erase the previous preview.
					if (resizingRect == null) {
						network.addCanvasMarker(this);
						originalRect = network.getElementBounds(resizeNode);
					} else {
						network.getRenderer().repaintLogicalBounds(resizingRect);
					}
	
					// pressPoint is advanced to the current point and passed with the hover cursor
					// to getNewBounds for the new preview.
					pressPoint = network.getLogicalPoint(e.getPoint());
					resizingRect = ((EditableBorderUI) borderUI).getNewBounds(cursor, pressPoint);
					network.getRenderer().repaintLogicalBounds(resizingRect);
					// ELEMENT_RESIZING is fired on every drag step. ELEMENT_RESIZED is fired once,
					// on release.
					network.fireInteractionPerformed(resizeNode, InteractionEvent.ELEMENT_RESIZING, e);
				}
			}else if (editingShapeNode != null && pointIndex >= 0) {
			// Point drags move the point live with recording off; the release adds the single undo
			// event.
			Point p = network.getLogicalPoint(e.getPoint());

			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange( true);

			editingShapeNode.setPoint(pointIndex, new Point2D.Double(p.getX(),p.getY()));
			network.fireInteractionPerformed(editingShapeNode,
					InteractionEvent.ELEMENT_POINT_MOVING, pointIndex, e);

			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange( false);
		} else if (editingShapeLink != null && pointIndex >= 0) {
			Point p = network.getLogicalPoint(e.getPoint());

			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange( true);

			editingShapeLink.setPoint(pointIndex, new Point2D.Double(p.getX(),p.getY()));
			network.fireInteractionPerformed(editingShapeLink,InteractionEvent.ELEMENT_POINT_MOVING, pointIndex, e);

			network.getDataBox().getUndoRedoManager().setIgnorePropertyChange( false);
		}
	}

	/**
	 * Hit-tests in priority order: a resizable node (border handle or multi-cell Grid), then a
	 * ShapeNode point, then a ShapeLink point, and sets the resize-active flag and cursor for what
	 * was found.
	 */
	public void mouseMoved(MouseEvent e) {
		resizeNode = getResizableAt(e.getPoint());
		// Clearing the drag positions means a release without a drag after this move does not
		// change divider sizes.
		colDragX = -1;
		rowDragY = -1;
		if (resizeNode == null) {
			NetworkConfig.setResizeActive(network, false);
			network.getCanvas().setCursor(
					network.getDefaultCursor());

			editingShapeNode = getShapeNodeBorderAt(e.getPoint());
			if (editingShapeNode == null) {
				NetworkConfig.setResizeActive(network, false);
				network.getCanvas().setCursor(
						network.getDefaultCursor());

				editingShapeLink = getShapeLinkBorderAt(e.getPoint());
				if (editingShapeLink == null) {
					NetworkConfig.setResizeActive(network, false);
					network.getCanvas().setCursor(
							network.getDefaultCursor());
				} else {
					NetworkConfig.setResizeActive(network, true);
				}
			} else {
				NetworkConfig.setResizeActive(network, true);
			}
		} else {
			NetworkConfig.setResizeActive(network, true);
			
			markerRect = null;
			network.removeCanvasMarker(this);
			// For a grid, resizing stays active only while the pointer is on a divider strip;
			// elsewhere the default cursor returns and presses are ignored.
			if (resizingGrid != null) {

				rowResizeIndex = -1;
				colResizeIndex = -1;
				onDivider = false;

				NetworkConfig.setResizeActive(network, false);
				network.getCanvas().setCursor(network.getDefaultCursor());

				Point p = network.getLogicalPoint(e.getPoint());

				int rowCount = resizingGrid.getRowCount();
				int colCount = resizingGrid.getColumnCount();

				// Row dividers are tested first, so where a row and a column divider cross the row
				// wins; the last divider sits on the content's bottom edge.
				for (int i = 0; i < rowCount; i++) {
					Rectangle2D.Double hRowRect = getRowRectangle(resizingGrid,
							i);
					if (hRowRect.contains(p)) {
						rowResizeIndex = i;
						onDivider = true;

						// The marker outlines row i, from the previous divider's centre to this
						// one's.
						Rectangle2D.Double rowRect = getRowRectangle(resizingGrid,rowResizeIndex - 1);
						double d = rowRect.getY() + minGridSize;
						
						network.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
						NetworkConfig.setResizeActive(network, true);
						
						network.addCanvasMarker(this);
						markerRect = new Rectangle((int) rowRect.x, (int)rowRect.getCenterY(),(int) rowRect.width, (int) (hRowRect.getCenterY() - rowRect.getCenterY()));

						if (rowRect != null && p.getY() < d) {
							markerRect = new Rectangle((int) rowRect.x, (int)rowRect.getCenterY(), (int) rowRect.width,(int)  (d - rowRect.getCenterY()));
						}
						return;

					}
				}

				// Column dividers are tested only when no row divider was hit.
				for (int i = 0; i < colCount; i++) {
					Rectangle2D.Double vColRect = getColRectangle(resizingGrid,i);
					if (vColRect.contains(p)) {
						colResizeIndex = i;
						onDivider = true;
						Rectangle2D.Double colRect = getColRectangle(resizingGrid,colResizeIndex - 1);
						double d = colRect.getX() + minGridSize;
						
						network.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
						
						network.addCanvasMarker(this);
						markerRect = new Rectangle((int) colRect.getCenterX(),(int)  colRect.getY(), (int) (vColRect.getCenterX() - colRect.getCenterX()),(int)  colRect.height);
						if (colRect != null && p.getX() < d) {
							markerRect =new Rectangle((int) colRect.getCenterX(), (int)colRect.getY(), (int) (d - colRect.getCenterX()), (int) colRect.height);
						}
						NetworkConfig.setResizeActive(network, true);
						return;
					}
				}

			}
		}
	}
	/**
	 * Makes the host cell holding grid match its new bottom or right edge by resizing that host
	 * row or column, and the host itself, by the same amount, then repeats for the host's own
	 * host. The direction follows rowResizeIndex of the current divider drag. It stops when the
	 * indices are unset or the host is missing or not a Grid.
	 */
	public void setHostAttribute(Grid grid) {
		
		int rowIndex=grid.getRowIndex();
		int colIndex=grid.getColumnIndex();
		
		// Integer.MIN_VALUE marks a grid not placed in any cell.
		if (rowIndex==Integer.MIN_VALUE||colIndex==Integer.MIN_VALUE) {
			return;
		}
				
        Node hostNode=grid.getHost();
        
		if ((hostNode!=null)&&(hostNode instanceof Grid)) {
			Grid host=(Grid)hostNode;
			Rectangle2D.Double rect = getGridContent(host); // content region

			if (rowResizeIndex != -1) { // row
				int rowCount = host.getRowCount();

				List<Double> rowList = new ArrayList<Double>(rowCount);
				List<Double> rowHList = new ArrayList<Double>();
				List rowPercents = host.getRowPercents();
				if (rowPercents == null) {
					for (int i = 0; i < rowCount; i++) {
						rowHList.add(new Double(rect.getHeight()
								/ (double) rowCount));
					}
				} else {
					int oldCount = rowPercents.size();
					int newCount = rowCount - oldCount;
					double restH = host.getRestHeight();
					for (int i = 0; i < rowCount; i++) {
						if (i >= oldCount) {
							rowHList.add(new Double(restH / newCount));
						} else {
							Double rh = (Double) rowPercents.get(i);
							rowHList.add(new Double(rh.doubleValue()
									* rect.getHeight()));
						}
					}
				}

				Rectangle2D.Double oldRectangle = getRowRectangle(host,
						rowIndex);
				// square is the host divider's centre minus the grid's bottom. Example: a divider
				// centre at 300 and a grid bottom at 320 give -20, so the host grows by 20 and row
				// rowIndex gains 20 pixels while the other rows keep theirs.
				double square =( oldRectangle.getY() + dividerWidth / 2) -(grid.getY()+ grid.getHeight());
				host.setHeightSize((int) (host.getHeight() - square));
				

				rect = getGridContent(host); // content region
				for (int i = 0; i < rowCount; i++) {
					double p = 0;
					p = rowHList.get(i) / rect.getHeight();
					if (i == rowIndex)
						p = ((int) (double) (rowHList.get(i)) - square)
								/ rect.getHeight();
					rowList.add(new Double(p));
				}
				host.setRowPercents(rowList);

			} else { // col
				int colCount = host.getColumnCount();

				List<Double> colList = new ArrayList<Double>(colCount);
				List<Double> colHList = new ArrayList<Double>();
				List colPercents = host.getColumnPercents();
				if (colPercents == null) {
					for (int i = 0; i < colCount; i++) {
						colHList.add(new Double(rect.getWidth() / colCount));
					}
				} else {
					int oldCount = colPercents.size();
					int newCount = colCount - oldCount;
					double restW = host.getRestWidth();
					for (int i = 0; i < colCount; i++) {
						if (i >= oldCount) {
							colHList.add(new Double(restW / newCount));
						} else {
							Double ch = (Double) colPercents.get(i);
							colHList.add(new Double(ch.doubleValue()
									* rect.getWidth()));
						}
					}
				}

				Rectangle2D.Double oldRectangle = getColRectangle(host,
						colIndex);
				double square =( oldRectangle.getX() + dividerWidth / 2) -(grid.getX()+grid.getWidth());
				host.setWidthSize((int) (host.getWidth() - square));

				rect = getGridContent(host); // content region
				for (int i = 0; i < colCount; i++) {
					double p = 0;
					p = colHList.get(i) / rect.getWidth();
					if (i == colIndex)
						p = ((int) (double) (colHList.get(i)) - square)
								/ rect.getWidth();
					colList.add(new Double(p));
				}
				host.setColumnPercents(colList);
			}
			setHostAttribute(host);	
			
		}
	}
	

	/**
	 * Content area inside the grid's border insets; without insets it is the full bounds. Example:
	 * bounds (10, 10, 100, 50) with insets of 2 on every side give (12, 12, 96, 46).
	 */
	public Rectangle2D.Double getGridContent(Grid grid) {
		Rectangle r = grid.getBounds();
		Rectangle2D.Double rect = new Rectangle2D.Double();

		Insets border = grid.getBorder();
		if (border == null) {
			rect = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(),r.getHeight());
			return rect;
		}

		rect.x = r.x + border.left;
		rect.y = r.y + border.top;
		rect.height =r.getHeight() - border.top - border.bottom;
		rect.width =r.getWidth() - border.left - border.right;
		return rect;
	}

	/**
	 * Strip of dividerWidth centred on the right edge of column colIndex and spanning the content
	 * height. Percents are fractions of the content width, read through toString; columns past the
	 * stored list share the rest width equally. colIndex -1 yields a strip centred on the
	 * content's left edge.
	 */
	public Rectangle2D.Double getColRectangle(Grid grid, int colIndex) {
		List colPercents = grid.getColumnPercents();

		Rectangle2D.Double rect = getGridContent(grid); // content
		// rect region

		double rectY = rect.getY();
		double rectW = dividerWidth;
		double rectH = rect.getHeight();

		double rectX;
		if (colPercents == null) {
			int colCount = grid.getColumnCount();
			double w = rect.getWidth() / colCount;

			// Equal widths: content x 12, width 96 and three columns give w 32, so column 0's
			// strip spans 42 to 46.
			rectX =w * (colIndex + 1) - rectW / 2 +rect.getX();
		} else {
			int oldCount = colPercents.size();
			if (colIndex >= oldCount) {
				double allPersent = 0;
				for (int i = 0; i < oldCount; i++) {
					allPersent += Double.parseDouble(colPercents.get(i).toString());
				}
				double restW = grid.getRestWidth();

				int newCount = grid.getColumnCount() - oldCount;

				double w = restW / newCount;
				// Sum of all stored fractions, then one equal share of the rest width for each
				// column beyond the list up to this one.
				rectX = rect.getX() - rectW / 2 + allPersent * rect.getWidth()
						+ w
						* (colIndex - oldCount + 1);
			} else {
				double allPersent = 0;
				// The sum of fractions through colIndex gives the column's right edge.
				for (int i = 0; i <= colIndex; i++) {
					allPersent = allPersent+ Double.parseDouble(colPercents.get(i).toString());
				}
				rectX = rect.getX() - rectW / 2 + allPersent * rect.getWidth();
			}
		}

		return new Rectangle2D.Double(rectX, rectY,rectW, rectH);
	}

	/**
	 * Row counterpart of getColRectangle: a strip centred on the bottom edge of row rowIndex, with
	 * -1 giving the content's top edge.
	 */
	public Rectangle2D.Double getRowRectangle(Grid grid, int rowIndex) {
		List rowPercents = grid.getRowPercents();
		Rectangle2D.Double rect = getGridContent(grid); // content
		// rect region

		double rectX = rect.getX();
		double rectY;
		double rectW = rect.getWidth();
		double rectH = dividerWidth;

		if (rowPercents == null) {
			int rowCount = grid.getRowCount();
			double h = rect.getHeight() / rowCount;

			rectY = h * (rowIndex + 1) - rectH / 2 + rect.getY();
		} else {
			int oldCount = rowPercents.size();
			if (rowIndex >= oldCount) {
				double allPersent = 0;
				for (int i = 0; i < oldCount; i++) {
					allPersent += Double.parseDouble(rowPercents.get(i).toString());
				}
				double restH = grid.getRestHeight();
				int newCount = grid.getRowCount() - oldCount;
				double w = restH / newCount;
				rectY = rect.getY() - rectH / 2 + allPersent * rect.getHeight() + w* (rowIndex - oldCount + 1);
			} else {
				double allPersent = 0;
				for (int i = 0; i <= rowIndex; i++) {
					allPersent += Double.parseDouble(rowPercents.get(i).toString());
				}
				rectY = rect.getY() - rectH / 2 + allPersent * rect.getHeight();
			}
		}
		return new Rectangle2D.Double(rectX, rectY, rectW, rectH);
	}

		/**
		 * Returns the single selected, visible, resizable node when a border handle is under the
		 * point, setting that handle's cursor, or a selected Grid with more than one row or column
		 * when no handle is hit, in which case resizingGrid is set. The point is not checked
		 * against the grid; divider hits are tested later in mouseMoved.
		 */
		private ResizableNode getResizableAt(Point p) {
		p = network.getLogicalPoint(p);

		if (network.getSelectionModel().size() != 1) {
			return null;
		}

		Element element = network.getLastSelectedElement();
		BorderUI borderUI = network.getRenderer().getElementUI(element)
				.getBorder();

		// Cleared on every call so a stale grid or divider marker does not survive a hover change.
		resizingGrid = null;
		markerRect = null;

		if ((element instanceof ResizableNode)
				&& (borderUI instanceof EditableBorderUI)
				&& network.isResizable(element)
				&& network.isVisible(element)) {

			EditableBorderUI editableBorderUI = (EditableBorderUI) borderUI;
			Cursor cursor = editableBorderUI.getCursor(p);
			if (cursor != null) {

				network.getCanvas().setCursor(cursor);
				return (ResizableNode) element;
			} else if (element instanceof Grid) {
				if ((((Grid) element).getRowCount() > 1)
						|| (((Grid) element).getColumnCount() > 1)) {
					resizingGrid = (Grid) element;
					return (ResizableNode) element;
				} else {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the selected ShapeNode when its border UI reports a point index under p. As side
	 * effects it sets pointIndex, where a value below 0 counts as a miss, and records
	 * originalPoint for the undo event.
	 */
	private ShapeNode getShapeNodeBorderAt(Point p) {
		p = network.getLogicalPoint(p);

		if (network.getSelectionModel().size() != 1) {
			return null;
		}

		Element element = network.getLastSelectedElement();
		BorderUI borderUI = network.getRenderer().getElementUI(element)
				.getBorder();

		if (!(borderUI instanceof ShapeNodeBorderUI)) {
			return null;
		}
		if (!(element instanceof ShapeNode)) {
			return null;
		}
		if (network.isResizable(element)
				&& network.isVisible(element)) {
			ShapeNodeBorderUI shapeBorderUI = (ShapeNodeBorderUI) borderUI;
			pointIndex = shapeBorderUI.getPointIndex(p);

			if (pointIndex >= 0) {
				originalPoint = ((ShapeNode) element).getPoint(pointIndex);
				network.getCanvas().setCursor(
						Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				return (ShapeNode) element;
			}
		}
		return null;
	}

	/**
	 * Same lookup for the selected ShapeLink.
	 */
	private ShapeLink getShapeLinkBorderAt(Point p) {
		p = network.getLogicalPoint(p);

		if (network.getSelectionModel().size() != 1) {
			return null;
		}

		Element element = network.getLastSelectedElement();
		BorderUI borderUI = network.getRenderer().getElementUI(element)
				.getBorder();

		if (!(borderUI instanceof ShapeLinkBorderUI)) {
			return null;
		}
		if (!(element instanceof ShapeLink)) {
			return null;
		}
		if (network.isResizable(element)
				&& network.isVisible(element)) {
			ShapeLinkBorderUI shapeBorderUI = (ShapeLinkBorderUI) borderUI;
			pointIndex = shapeBorderUI.getPointIndex(p);

			if (pointIndex >= 0) {
				originalPoint = ((ShapeLink) element).getPoint(pointIndex);
				network.getCanvas().setCursor(
						Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				return (ShapeLink) element;
			}
		}
		return null;
	}

	/**
	 * Cell rectangle widened by the padding on every side and, for cells on the grid's edge,
	 * extended over the outer border, so points on the border still hit the edge cells. Example:
	 * in a 2-by-2 grid, cell (0, 0) at (20, 20, 40, 30) with padding 1 becomes (19, 19, 42, 32),
	 * and a border of 3 makes it (16, 16, 45, 35).
	 */
	private Rectangle getCellBounds(Grid grid, int i, int j) {
		
		int cols = grid.getColumnCount();
		int rows = grid.getRowCount();
		
		Rectangle rect = grid.getCellRect(i,j);
		Insets border = grid.getBorder();
		Insets padding = grid.getPadding();
		
		if (padding != null) {
			rect.width += padding.left + padding.right;
			rect.height += padding.top + padding.bottom;
			rect.x -= padding.left;
			rect.y -= padding.top;
		}

		if (border != null) {
			if (i == 0) {
				rect.width += border.left;
				rect.x -= border.left;
			}
			if (i == cols - 1) {
				rect.width += border.right;
			}
			if (j == 0) {
				rect.height += border.top;
				rect.y -= border.top;
			}
			if (j == rows - 1) {
				rect.height += border.bottom;
			}

		} 
			
		return rect;
	}

	/**
	 * Draws only one dashed outline, preferring the border-resize preview, then the divider
	 * marker, then the drop cell.
	 */
	public void mark(Graphics2D g) {
		
		if (resizingRect != null) {
			CalraLiaUtil.drawDashShape(g,resizingRect);
		} else if (markerRect != null) {
			CalraLiaUtil.drawDashShape(g,markerRect);
		} else if (dropRect != null) {
			CalraLiaUtil.drawDashShape(g,dropRect);
		}
	}
	
}
