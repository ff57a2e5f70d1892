/*
 * Runs one layout over network elements and moves them to the result. execute picks a layout
 * handler from the layout type and lets GroupLayoutHelper filter the elements and lay out group
 * contents. It then builds a LayoutContext, applies the handler and turns vertex centers into
 * target points with the offset added, rotating and re-anchoring them for types 3, 5 and 6. The
 * moves are applied at once or through an AnimateCenterLocation, and both paths record them as one
 * undo event. Afterwards the expand states are restored, the canvas is resized and repainted, and
 * the callback runs. The callback also runs when the layout throws, but not for an unknown type.
 */
package calralia.base.network.layout;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.UndoRedoEvent;
import calralia.animate.AnimateCenterLocation;
import calralia.base.geometry2.Position;
import calralia.base.graph.model.Vertex;
import calralia.base.layout.handler.LayoutHandler;
import calralia.base.layout.handler.SpringLayout;
import calralia.base.hierarchy.HierarchicLayouter;
import calralia.base.layout.radial.RadialLayout;
import calralia.base.tree.layout.TreeLayout;
import calralia.network.TNetwork;

public class LayoutExecutor {

    private int offsetX;
    private int offsetY;
    private TNetwork network;
    private Iterator elements;
    private int layoutType;
    private boolean animate;
    private Runnable callback;
    private GroupLayoutHelper groupHelper;
    private LayoutContext layoutContext;
    /**
     * Maps each element to its target center as a Point2D. These points are changed in place by
     * the rotation and shift steps. The same map goes to the undo event and the animation.
     */
    private Map newLocations = new HashMap();
    private Generator generator = null;
    private Group group = null;

    /**
     * Without a network, group recursion is on by default.
     */
    public boolean isRecursive() {
        if (network == null) {
            return true;
        }
        return network.isLayoutGroupRecursively();
    }

    /**
     * Type 6 rotates a quarter turn one way and type 5 the other way, both about the origin; type
     * 3 rotates a half turn. Other types get null, meaning no rotation. For example, a half turn
     * maps (10, 4) to (-10, -4).
     */
    public static AffineTransform getOrientationTransform(int layoutType) {
        if (layoutType == 6) {
            AffineTransform tx = new AffineTransform();
            tx.setTransform(1, 0, 0, 1, 0, 0);
            tx.rotate(Math.PI / 2);
            return tx;
        }
        if (layoutType == 5) {
            AffineTransform tx = new AffineTransform();
            tx.setTransform(1, 0, 0, 1, 0, 0);
            tx.rotate(-Math.PI / 2);
            return tx;
        }
        if (layoutType == 3) {
            AffineTransform tx = new AffineTransform();
            tx.setTransform(1, 0, 0, 1, 0, 0);
            tx.rotate(Math.PI);
            return tx;
        }
        return null;
    }

    public LayoutExecutor(TNetwork network, Iterator elements, int layoutType, boolean animate, Runnable callback, int offsetX, int offsetY, Generator generator, Group group) {
        this.network = network;
        this.elements = elements;
        this.layoutType = layoutType;
        this.animate = animate;
        this.callback = callback;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.generator = generator;
        this.group = group;
    }

    /**
     * Returns false when the type has no layout handler or the handler throws. Returns true once
     * the moves are applied or the animation has been started.
     */
    public boolean execute() {
        LayoutHandler layouter = createLayouter(layoutType);
        if (layouter == null) {
            return false;
        }

        // The helper must run before the context. It consumes the original iterator, lays out
        // group contents and records expand states that are restored later.
        groupHelper = new GroupLayoutHelper(network, elements, layouter, layoutType, generator, isRecursive(), group);
        elements = groupHelper.getLayoutElements();

        layoutContext = new LayoutContext(network, elements, generator, layoutType, isRecursive(), group);
        try {
            layouter.apply(layoutContext);
        } catch (Exception ex) {
            // Expand states changed by the helper are put back even when the layout fails.
            groupHelper.restoreExpandStates();
            if (callback != null) {
                callback.run();
            }
            return false;
        }

        for (Object element : layoutContext.getNodeMap().keySet()) {
            Vertex node = layoutContext.getNode(element);
            Position p = layoutContext.getNodeCenter(node);
            // For rotated types, the offset added here is cancelled by the minimum shift below,
            // which then adds it back once.
            Point2D point = new Point2D.Double(p.x + offsetX, p.y + offsetY);
            newLocations.put(element, point);
        }

        AffineTransform tx = null;

        // Rotated layouts can land at negative coordinates, so the top-left corner of all vertex
        // boxes is moved to the offset. For example, a half turn takes a 20-wide, 10-high vertex
        // centered at (30, 15) to (-30, -15). Its edges give minX -40 and minY -20, so with zero
        // offset it lands at (10, 5).
        if ((layoutType == 6) || (layoutType == 5) || (layoutType == 3)) {
            tx = getOrientationTransform(layoutType);
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;

            for (Object element : newLocations.keySet()) {
                Point2D p = (Point2D) newLocations.get(element);
                Point2D from = new Point2D.Double(p.getX(), p.getY());
                Point2D to = new Point2D.Double();
                tx.transform(from, to);
                p.setLocation(to);
                Vertex node = layoutContext.getNode(element);
                // After a quarter turn, a vertex's width and height trade places. So the height
                // bounds x and the width bounds y.
                if ((layoutType == 6) || (layoutType == 5)) {
                    if (to.getX() - layoutContext.getNodeHeight(node) / 2.0 < minX) {
                        minX = to.getX() - layoutContext.getNodeHeight(node) / 2.0;
                    }
                    if (to.getY() - layoutContext.getNodeWidth(node) / 2.0 < minY) {
                        minY = to.getY() - layoutContext.getNodeWidth(node) / 2.0;
                    }
                } else {
                    if (to.getX() - layoutContext.getNodeWidth(node) / 2.0 < minX) {
                        minX = to.getX() - layoutContext.getNodeWidth(node) / 2.0;
                    }
                    if (to.getY() - layoutContext.getNodeHeight(node) / 2.0 < minY) {
                        minY = to.getY() - layoutContext.getNodeHeight(node) / 2.0;
                    }
                }
            }
            // shift the rotated positions so the top-left bound starts at the offset
            for (Object element : newLocations.keySet()) {
                Point2D p = (Point2D) newLocations.get(element);
                p.setLocation(p.getX() - minX + offsetX, p.getY() - minY + offsetY);
            }
        }

        // Muting property changes keeps the single moves out of the undo history. They are
        // recorded later as one UndoRedoEvent.
        if (network != null) {
            network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
        }

        // Current centers are captured before any move so undo can return the elements to them.
        // The map is final because the animation callback reads it.
        final Map oldLocations = new HashMap();

        for (Object element : newLocations.keySet()) {
            oldLocations.put(element, ((Element) element).getCenterLocation());
        }

        if (!animate) {

            for (Object element : newLocations.keySet()) {
                Point2D point = (Point2D) newLocations.get(element);
                ((Element) element).setCenterLocation(point.getX(), point.getY());
            }
            if (network != null) {
                network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                network.getDataBox().getUndoRedoManager().addEvent(
                        new UndoRedoEvent(oldLocations, newLocations));
            }
            groupHelper.restoreExpandStates();
            if (network != null) {
                network.adjustCanvasSize();
                network.getCanvas().repaint();
            }
            if (callback != null) {
                callback.run();
            }
            return true;
        }

        // The animated path runs the same finishing steps in the completion Runnable. So execute
        // returns true before the elements reach their targets, and the undo manager stays muted
        // until then.
        new AnimateCenterLocation(newLocations, new Runnable() {
            @Override
            public void run() {
                if (network != null) {
                    network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                    network.getDataBox().getUndoRedoManager().addEvent(new UndoRedoEvent(oldLocations, newLocations));
                }
                groupHelper.restoreExpandStates();

                if (network != null) {
                    network.adjustCanvasSize();
                    network.getCanvas().repaint();
                }

                if (callback != null) {
                    callback.run();
                }
            }
        }).start();
        return true;
    }

    /**
     * Types 2, 3, 5 and 6 share the tree layout and differ only by the rotation applied in
     * execute. Type 4 is a spring layout with temperature 2.0, type 1 is radial and type 7 is
     * hierarchic. Any other type yields null.
     */
    private static LayoutHandler createLayouter(int layoutType) {
        if (layoutType == 4) {
            SpringLayout layouter = new SpringLayout();
            layouter.setTemperature(2.0);
            return layouter;
        }
        if (layoutType == 1) {
            return new RadialLayout();
        }
        if (layoutType == 7) {
            return new HierarchicLayouter();
        }
        if ((layoutType == 2) || (layoutType == 3) || (layoutType == 5) || (layoutType == 6)) {
            return new TreeLayout();
        }
        return null;
    }
}
