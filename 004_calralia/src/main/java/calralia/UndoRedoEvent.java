package calralia;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calralia.base.internal.util.BeanUtil;

/**
 * One change that the undo and redo manager can take back and make again: a property change of an
 * element, a move, a resize, new center locations, a point of a shape added, removed or moved, a
 * group expanded or collapsed, a new parent, or new alarm states.
 */
public class UndoRedoEvent extends EventObject {

    /**
     * The type selects the branch that apply() takes.
     */
    private static final int PROPERTY = 0;
    private static final int MOVE = 1;
    private static final int CENTERS = 2;
    private static final int RESIZE = 3;
    private static final int POINT_ADDED = 4;
    private static final int POINT_REMOVED = 5;
    private static final int POINT_MOVED = 6;
    private static final int EXPAND = 7;
    private static final int PARENT = 8;
    private static final int ALARM_STATES = 9;

    private int type;
    private Object oldValue;
    private Object newValue;
    private int index;
    private double xOffset;
    private double yOffset;

    /**
     * A property change of an element, recorded by the manager.
     */
    public UndoRedoEvent(PropertyChangeEvent evt) {
        // The source is the PropertyChangeEvent itself; the element is that event's source.
        super(evt);
        this.type = PROPERTY;
    }

    /**
     * The elements moved by an offset.
     */
    public UndoRedoEvent(List elements, double xOffset, double yOffset) {
        super(elements);
        this.type = MOVE;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Elements given new center locations; both maps go from element to its center point.
     */
    public UndoRedoEvent(Map oldLocations, Map newLocations) {
        super(oldLocations);
        this.type = CENTERS;
        this.oldValue = oldLocations;
        this.newValue = newLocations;
    }

    public UndoRedoEvent(ResizableNode node, Rectangle oldBounds, Rectangle newBounds) {
        super(node);
        this.type = RESIZE;
        // The bounds are copied, so later changes to the caller's rectangles do not alter the
        // record.
        this.oldValue = new Rectangle(oldBounds);
        this.newValue = new Rectangle(newBounds);
    }

    /**
     * A point added to (added true) or removed from a shape node or shape link at the index.
     */
    public UndoRedoEvent(Element shape, int index, Point2D point, boolean added) {
        super(shape);
        this.type = added ? POINT_ADDED : POINT_REMOVED;
        this.index = index;
        // A removed point is kept so that undo can insert it again at the same index.
        this.newValue = point;
    }

    /**
     * A point of a shape node or shape link moved.
     */
    public UndoRedoEvent(Element shape, int index, Point2D oldPoint, Point newPoint) {
        super(shape);
        this.type = POINT_MOVED;
        this.index = index;
        this.oldValue = oldPoint;
        // Only the new point is copied; the old point is stored as given.
        this.newValue = new Point2D.Double(newPoint.getX(), newPoint.getY());
    }

    /**
     * The group was expanded or collapsed; undo and redo toggle it.
     */
    public UndoRedoEvent(Group group) {
        super(group);
        // No state is stored: undo and redo both toggle, so they must alternate to stay correct.
        this.type = EXPAND;
    }

    public UndoRedoEvent(Element element, Element oldParent, Element newParent) {
        super(element);
        this.type = PARENT;
        this.oldValue = oldParent;
        this.newValue = newParent;
    }

    /**
     * The elements were given one alarm state; the old states are in the same order.
     */
    public UndoRedoEvent(List elements, List oldAlarmStates, AlarmState newAlarmState) {
        super(elements);
        this.type = ALARM_STATES;
        this.oldValue = oldAlarmStates;
        this.newValue = newAlarmState;
    }

    public void undo() {
        apply(true);
    }

    public void redo() {
        apply(false);
    }

    private void apply(boolean undo) {
        Object source = getSource();
        switch (type) {
            case PROPERTY: {
                PropertyChangeEvent evt = (PropertyChangeEvent) source;
                setProperty((Element) evt.getSource(), evt.getPropertyName(), undo ? evt.getOldValue() : evt.getNewValue());
                break;
            }
            case MOVE: {
                // Undo applies the negated offset, so a move by (5, -3) is undone by (-5, 3).
                double sign = undo ? -1 : 1;
                for (Iterator it = ((List) source).iterator(); it.hasNext();) {
                    Element e = (Element) it.next();
                    e.setLocation(e.getX() + sign * xOffset, e.getY() + sign * yOffset);
                }
                break;
            }
            case CENTERS: {
                Map locations = (Map) (undo ? oldValue : newValue);
                for (Iterator it = locations.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Point2D p = (Point2D) entry.getValue();
                    ((Element) entry.getKey()).setCenterLocation(p.getX(), p.getY());
                }
                break;
            }
            case RESIZE: {
                Rectangle r = (Rectangle) (undo ? oldValue : newValue);
                ResizableNode node = (ResizableNode) source;
                // The location is set before the size.
                node.setLocation(r.x, r.y);
                node.setSize(r.width, r.height);
                break;
            }
            case POINT_ADDED:
            case POINT_REMOVED: {
                // A point is inserted on redo of an add or undo of a remove; otherwise it is
                // removed.
                boolean add = (type == POINT_ADDED) != undo;
                if (source instanceof ShapeNode) {
                    ShapeNode shape = (ShapeNode) source;
                    if (add) {
                        shape.insertPoint(index, (Point2D) newValue);
                    } else {
                        shape.removePoint(index);
                    }
                } else {
                    // Any source that is not a ShapeNode is cast to ShapeLink.
                    ShapeLink shape = (ShapeLink) source;
                    if (add) {
                        shape.insertPoint(index, (Point2D) newValue);
                    } else {
                        shape.removePoint(index);
                    }
                }
                break;
            }
            case POINT_MOVED: {
                Point2D p = (Point2D) (undo ? oldValue : newValue);
                if (source instanceof ShapeNode) {
                    ((ShapeNode) source).setPoint(index, p);
                } else {
                    ((ShapeLink) source).setPoint(index, p);
                }
                break;
            }
            case EXPAND: {
                Group group = (Group) source;
                group.setExpand(!group.isExpand());
                break;
            }
            case PARENT:
                ((Element) source).setParent((Element) (undo ? oldValue : newValue));
                break;
            case ALARM_STATES: {
                List elements = (List) source;
                for (int i = 0; i < elements.size(); i++) {
                    // Redo gives every element the one new state; undo restores each from the old
                    // list by index, so that list must be as long as the element list.
                    AlarmState state = (AlarmState) (undo ? ((List) oldValue).get(i) : newValue);
                    ((Element) elements.get(i)).getAlarmState().copyFrom(state);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets a property back through its setter; "CP:" names are client properties.
     */
    private static void setProperty(Element element, String name, Object value) {
        // "CP:color" sets the client property "color".
        if (name.startsWith("CP:")) {
            element.putClientProperty(name.substring(3), value);
            return;
        }
        java.lang.reflect.Method read = BeanUtil.getReadMethod(element.getClass(), name);
        // A property without a getter or a setter is skipped without notice.
        if (read != null) {
            java.lang.reflect.Method write = BeanUtil.getWriteMethod(element.getClass(), name, read.getReturnType());
            if (write != null) {
                BeanUtil.setValue(element, write, name, value);
            }
        }
    }
}
