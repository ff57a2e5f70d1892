package calralia.base.core.graph.layout.model;

import calralia.base.geometry2.Position;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.NodeLinkedList;

/**
 * The route of a link as absolute positions: its source point, its bends and its target point.
 */
public class PointPath {

    /**
     * Holds Position objects in order from source to target; the casts below rely on that.
     */
    private NodeLinkedList points = new NodeLinkedList();

    public PointPath() {
    }

    public int size() {
        return points.size();
    }

    public Cursor2 iterator() {
        return points.cursor();
    }

    public Position first() {
        return (Position) points.first();
    }

    public Position last() {
        return (Position) points.last();
    }

    public Position get(int index) {
        return (Position) points.get(index);
    }

    public void addFirst(Position p) {
        points.addFirst(p);
    }

    public void addLast(Position p) {
        points.addLast(p);
    }

    /**
     * Puts the position in front, like addFirst.
     */
    public void insert(Position p) {
        // Same as addFirst: the position becomes first().
        points.addFirst(p);
    }

    public NodeLinkedList toList() {
        // A new list, so adding to or removing from it leaves the path as it was.
        NodeLinkedList list = new NodeLinkedList();
        list.addAll(points);
        return list;
    }
}
