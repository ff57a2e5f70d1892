/*
 * Paints a grid element: after the inherited body painting, it outlines each cell with a sunken 3D
 * rectangle, but only when the grid asks for cell painting and a body color is available.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import calralia.Grid;
import calralia.CalraLiaConst;
import calralia.network.TNetwork;

public class GridUI extends BaseEquipmentUI {

  public GridUI(TNetwork network, Grid boardGroup) {
    super(network, boardGroup);
  }

  public Grid getGrid() {
    return (Grid) element;
  }

  public void paintBody(Graphics2D g2d) {
    super.paintBody(g2d);
    Grid grid = getGrid();
    Color paintBodyColor = getPaintBodyColor(color);
    if (paintBodyColor != null && grid.isPaintCell()) {
      g2d.setStroke(CalraLiaConst.BASIC_STROKE);
      g2d.setColor(paintBodyColor);
      int rows = grid.getRowCount();
      int cols = grid.getColumnCount();
      // Walks columns in the outer loop and rows in the inner one. Each rectangle comes from
      // grid.getCellRect, so cell sizes and positions are decided by the grid, not here.
      for (int col = 0; col < cols; col++)
        for (int row = 0; row < rows; row++) {
          Rectangle cellRect = grid.getCellRect(col, row);
          g2d.draw3DRect(cellRect.x, cellRect.y, cellRect.width,
              cellRect.height, false);
        }
    }
  }
}
