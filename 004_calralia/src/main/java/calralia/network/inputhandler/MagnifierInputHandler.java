/*
 * Shows a magnifying lens that follows the mouse and paints an enlarged view of the network
 * content inside it. The lens outline is recomputed in logical coordinates on each move and
 * registered as a canvas marker while visible. Pressing hides it until release, and leaving the
 * canvas removes it. A right press opens a popup menu to choose the lens shape and zoom factor
 * from the magnifier's maps. Painting fills the lens with the background colour, draws its border,
 * then clips to it and paints the network content at the magnifier's factor.
 */
package calralia.network.inputhandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.network.CanvasMarker;
import calralia.network.TNetwork;

public class MagnifierInputHandler extends InputAdapter implements CanvasMarker {

    private TNetwork network = null;
    /**
     * Last mouse position in logical coordinates; null exactly when the lens is hidden and not
     * registered as a marker.
     */
    private Point lastPoint = null;
    /**
     * Lens outline in logical coordinates, centred on lastPoint.
     */
    private Shape markerShape = null;
    /**
     * True between press and release; mouse movement does not update the lens while it is set.
     */
    private boolean pressed = false;
    /**
     * Re-entry guard: if painting the content inside mark calls mark again, the inner call returns
     * at once.
     */
    private boolean marking = false;

    public MagnifierInputHandler(TNetwork network) {
        this.network = network;
    }

    public void init() {
        network.getCanvas().setCursor(network.getDefaultCursor());
    }

    public void cleanup() {
        this.updateMarker(null);
    }

    public void mousePressed(MouseEvent e) {
        this.pressed = true;
        // Every press hides the lens first, so no stale outline stays behind the popup or the
        // click.
        this.updateMarker(null);

        if (SwingUtilities.isRightMouseButton(e)) {
            JPopupMenu popMenu = new JPopupMenu();
            JMenu menu = new JMenu(CalraLiaUtil.getString("Magnifier.Shape"));
            Map map = network.getMagnifier().getShapeMapper();
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                String name = it.next().toString();
                // Each map key serves both to look up its value and, through the string table, as
                // the menu label.
                final Shape shape = (Shape) map.get(name);
                JMenuItem item = new JMenuItem(CalraLiaUtil.getString(name));
                item.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        network.getMagnifier().setShape(shape);
                        // Hides the lens and repaints; the new shape or factor shows from the next
                        // mouse movement.
                        MagnifierInputHandler.this.updateMarker(null);
                        network.getCanvas().repaint();
                    }
                });
                menu.add(item);
            }
            popMenu.add(menu);

            menu = new JMenu(CalraLiaUtil.getString("Magnifier.Factor"));

            map = network.getMagnifier().getFactorMapper();
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                String name = it.next().toString();
                final Double factor = (Double) map.get(name);
                JMenuItem item = new JMenuItem(CalraLiaUtil.getString(name));
                item.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        network.getMagnifier().setZoomFactor(factor.doubleValue());
                        MagnifierInputHandler.this.updateMarker(null);
                        network.getCanvas().repaint();
                    }
                });
                menu.add(item);
            }
            popMenu.add(menu);

            popMenu.show(network.getCanvas(), e.getPoint().x, e.getPoint().y);
        }
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        if (pressed) {
            return;
        }
        this.updateMarker(e.getPoint());
    }

    public void mouseReleased(MouseEvent e) {
        this.pressed = false;
        this.updateMarker(e.getPoint());
    }

    public void mouseExited(MouseEvent e) {
        this.pressed = false;
        this.updateMarker(null);
    }

    /**
     * Repaints the old outline area, recomputes or clears the outline, then repaints the new area;
     * growing the bounds by 6 on each side adds a margin around the border.
     */
    private void updateMarker(Point point) {
        if (markerShape != null) {
            Rectangle bounds = markerShape.getBounds();
            bounds.grow(6, 6);
            network.getRenderer().repaintLogicalBounds(bounds);
        }

        if (point != null) {
            // Registers as a marker only when the lens was hidden; lastPoint stays non-null while
            // it is visible, so later moves do not add it again.
            if (lastPoint == null) {
                network.addCanvasMarker(this);
            }
            double zoom = network.getZoomer().getZoom();
            // Converts screen to logical coordinates by dividing by the canvas zoom; (200,100) at
            // zoom 2 becomes (100,50).
            lastPoint = new Point((int) (point.getX() / zoom), (int) (point.getY() / zoom));

            Rectangle rect = network.getMagnifier().getShape().getBounds();
            // The shape's bounds are in screen pixels, so they are divided by zoom before halving,
            // and the shape is scaled by 1/zoom, keeping the lens a constant on-screen size
            // centred on the pointer; a width of 100 at zoom 2 shifts it left by 25.
            double magnifierX = lastPoint.getX() - rect.getWidth() / zoom / 2;
            double magnifierY = lastPoint.getY() - rect.getHeight() / zoom / 2;
            AffineTransform at = AffineTransform.getTranslateInstance(magnifierX, magnifierY);
            at.scale(1 / zoom, 1 / zoom);
            markerShape = at.createTransformedShape(network.getMagnifier().getShape());
        } else {
            lastPoint = null;
            markerShape = null;
            network.removeCanvasMarker(this);
        }

        if (markerShape != null) {
            Rectangle bounds = markerShape.getBounds();
            bounds.grow(6, 6);
            network.getRenderer().repaintLogicalBounds(bounds);
        }
    }

    public void mark(Graphics2D g) {
        if (marking) {
            return;
        }
        marking = true;

        if (lastPoint != null) {
            Shape oldClip = g.getClip();

            g.setColor(network.getCanvas().getBackground());
            g.fill(markerShape);

            g.setColor(Color.BLACK);
            g.setStroke(CalraLiaConst.THINNEST_STROKE);
            g.draw(markerShape);

            double zoomFactor = network.getMagnifier().getZoomFactor();
            // Content painted at factor f puts logical point p at p*f, so translating back by
            // p*f-p keeps the point under the cursor fixed; p = 100 with f = 2 gives a shift of
            // 100.
            double xTranslate = lastPoint.getX() * zoomFactor - lastPoint.getX();
            double yTranslate = lastPoint.getY() * zoomFactor - lastPoint.getY();
            g.clip(markerShape);
            g.translate(-xTranslate, -yTranslate);

            network.paintNetworkContent(g, zoomFactor, zoomFactor, true);

            // Undoes the translation so later painting on g is not offset.
            g.translate(xTranslate, yTranslate);

            if (oldClip != null) {
                g.setClip(oldClip);
            }
        }
        marking = false;
    }
}
