/*
 * Renders a grid node as SVG by extending the parent node's body with one filled rectangle per
 * cell. When the network allows resizing the grid, it also adds transparent edge strips that carry
 * a row or column index and the bounds of that whole row or column. The header step adds a class
 * attribute. If the resolved body color is null or the grid does not paint cells, the parent's
 * body is returned unchanged.
 */
package calralia.web.svg.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import calralia.Grid;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class GridSVGUI extends NodeSVGUI {

	private static final String GRID_CLASS_NAME = "Grid";

	public GridSVGUI(TSVGNetwork network, Grid grid) {
		super(network, grid);
	}

	protected void prepareElementSVGHeader(SVGContext context, StringBuffer head) {
		super.prepareElementSVGHeader(context, head);
		// The class attribute is written after every attribute the parent header adds.
		appendClassName(head);
	}

	protected void appendClassName(StringBuffer head) {
		SVGPainter.appendClassAttribute(head, GRID_CLASS_NAME);
	}

	public Grid getGrid() {
		// The cast holds because the constructor passes the grid to the parent as its element.
		return (Grid) element;
	}

	protected SVGStruct toDefaultBodySVG(SVGContext context) {
		SVGStruct struct = super.toDefaultBodySVG(context);

		Grid grid = getGrid();

		Color elementBodyColor = getPaintBodyColor(grid.getBodyColor());
		// This early return and the one below also suppress the resize handles, since those are
		// built only further down.
		if (elementBodyColor == null) {
			return struct;
		}

		if (!grid.isPaintCell()) {
			return struct;
		}

		int rowCount = grid.getRowCount();
		int columnCount = grid.getColumnCount();
		float alpha = getRenderAlpha();

		StringBuffer sb = new StringBuffer(struct.getSvg());
		// Cells are emitted column by column, and getCellRect takes the column index first, then
		// the row.
		for (int i = 0; i < columnCount; i++) {
			for (int j = 0; j < rowCount; j++) {
				Rectangle rect = grid.getCellRect(i, j);
				SVGPainter.appendRect(context, sb, elementBodyColor, rect.x, rect.y, rect.width, rect.height, false, alpha);
			}
		}

		// invisible handles used to resize columns and rows
		if (network.isResizable(grid)) {
			// Column handles exist only with two or more columns. Each strip spans the inner grid
			// height, but its cx, cy, cwidth and cheight attributes give the bounds of the whole
			// column. The loop runs from last to first, so the strip on the grid's right edge is
			// emitted first.
			if (columnCount > 1) {
				for (int i = columnCount - 1; i >= 0; i--) {
					StringBuffer esb = new StringBuffer();
					StringBuffer attribute = new StringBuffer();
					attribute.append(" opacity='0' type='gridcellinduce'");
					Rectangle rect = getColumnRect(grid, i);
					attribute.append(" rowIndex='-1' columnIndex='" + i + "' cx ='" + rect.x + "' cy='" + rect.y + "' cwidth = '" + rect.width + "' cheight='" + rect.height + "'");

					rect = getColumnEdgeRect(grid, i);
					// The handle attributes follow the shape's own attributes, and then the
					// element is closed with '/>'.
					esb.append(SVGPainter.createShapeElement(context, null, rect, Color.BLACK, Color.BLACK, new BasicStroke(3.0f), 1.0f, 0, null).append(attribute.toString()).append("/>\n"));

					sb.append(esb);
				}
			}
			// Rows mirror the columns, with rowIndex set and columnIndex fixed at -1.
			if (rowCount > 1) {
				for (int i = rowCount - 1; i >= 0; i--) {
					StringBuffer esb = new StringBuffer();
					StringBuffer attribute = new StringBuffer();
					Rectangle rect = getRowRect(grid, i);
					attribute.append(" opacity='0' type='gridcellinduce'");
					attribute.append(" rowIndex='" + i + "' columnIndex='" + -1 + "' cx ='" + rect.x + "' cy='" + rect.y + "' cwidth = '" + rect.width + "' cheight='" + rect.height + "'");

					rect = getRowEdgeRect(grid, i);
					esb.append(SVGPainter.createShapeElement(context, null, rect, Color.BLACK, Color.BLACK, new BasicStroke(3.0f), 1.0f, 0, null).append(attribute.toString()).append("/>\n"));

					sb.append(esb);
				}
			}
		}

		struct.setSvg(sb.toString());
		return struct;
	}

	private Rectangle getColumnEdgeRect(Grid grid, int columnIndex) {
		Rectangle2D.Double cellBounds = grid.getCellBounds(columnIndex, 0);
		Rectangle r2d = new Rectangle();
		// The 2-pixel strip starts one pixel before the cell's right edge, so it straddles the
		// boundary: a cell at x 10 with width 50 gives a strip from 59 to 61. Its height is the
		// grid height minus the top and bottom border.
		r2d.x = (int) (cellBounds.x + cellBounds.width - 1);
		r2d.y = (int) cellBounds.y;
		Insets border = grid.getBorder();
		int h = grid.getHeight() - (border.top + border.bottom);
		r2d.width = 2;
		r2d.height = h;
		return r2d;
	}

	private Rectangle getRowEdgeRect(Grid grid, int rowIndex) {
		Rectangle2D.Double cellBounds = grid.getCellBounds(0, rowIndex);
		Rectangle r2d = new Rectangle();
		r2d.x = (int) cellBounds.x;
		// This is the same straddling strip, placed on the row's bottom edge and spanning the
		// inner grid width.
		r2d.y = (int) (cellBounds.y + cellBounds.height - 1);
		Insets border = grid.getBorder();
		int w = grid.getWidth() - (border.left + border.right);
		r2d.width = w;
		r2d.height = 2;
		return r2d;
	}

	private Rectangle getRowRect(Grid grid, int rowIndex) {
		Rectangle2D.Double cellBounds = grid.getCellBounds(0, rowIndex);
		Rectangle r2d = new Rectangle();
		r2d.x = (int) cellBounds.x;
		r2d.y = (int) cellBounds.y;
		Insets border = grid.getBorder();
		int w = grid.getWidth() - (border.left + border.right);
		r2d.width = w;
		r2d.height = (int) cellBounds.height;
		return r2d;
	}

	private Rectangle getColumnRect(Grid grid, int columnIndex) {
		Rectangle2D.Double cellBounds = grid.getCellBounds(columnIndex, 0);
		Rectangle r2d = new Rectangle();
		r2d.x = (int) cellBounds.x;
		r2d.y = (int) cellBounds.y;
		Insets border = grid.getBorder();
		int h = grid.getHeight() - (border.top + border.bottom);
		r2d.width = (int) cellBounds.width;
		r2d.height = h;
		return r2d;
	}
}
