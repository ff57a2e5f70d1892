/*
 * Priority queue of graph vertices keyed by small integer levels, kept as an ordered list of
 * buckets, one per level, lowest first. Two per-vertex marks borrowed from the graph let each
 * vertex be found in constant time: cellEntries holds its cell inside its bucket, and nodeLinks
 * holds the list entry of that bucket. increase and decrease move a vertex one bucket at a time,
 * removeMin and removeMax take from the two ends, and dispose must be called afterwards to return
 * the marks to the graph.
 */
package calralia.base.graph.util;

import calralia.base.graph.model.Graph;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;

public class BucketQueue {

    /**
     * Kept in step with cellEntries: a queued vertex has its bucket entry here and its own cell
     * there, and removal sets both to null.
     */
    VertexMarks nodeLinks;
    Graph graph;
    VertexMarks cellEntries;
    NodeLinkedList buckets;
    /**
     * Number of queued vertices; increase and decrease leave it unchanged.
     */
    int count;

    public BucketQueue(Graph g) {
        this.graph = g;
        this.cellEntries = g.nodeAccessor();
        this.nodeLinks = g.nodeAccessor();
        this.buckets = new NodeLinkedList();
        this.count = 0;
    }

    public BucketQueue(Graph g, ReadAccessor levels, int min, int max) {
        this(g, levels, min, max, null);
    }

    public BucketQueue(Graph g, ReadAccessor levels, int min, int max, ReadAccessor filter) {
        this(g);
        fillBuckets(levels, min, max, filter);
    }

    void fillBuckets(ReadAccessor levels, int min, int max, ReadAccessor filter) {
        // One bucket per level from min to max inclusive, empty ones included: min 2 and max 4
        // give three buckets, and a vertex at level 3 goes to tmp[1]. A level outside the range
        // throws ArrayIndexOutOfBoundsException.
        VertexList[] tmp = new VertexList[max - min + 1];

        for (int i = min; i <= max; ++i) {
            tmp[i - min] = new BucketLevel(i);
        }

        VertexCursor nodes = graph.getNodeCursor();
        Vertex current_node;

        while (nodes.hasNext()) {
            current_node = nodes.currentNode();
            // Vertices rejected by the filter are not queued, and their marks stay untouched.
            if (filter == null || filter.getBoolean(current_node)) {
                cellEntries.setObject(current_node, tmp[levels.getInt(current_node) - min].addCell(current_node));
                count++;
            }
            nodes.next();
        }

        // Bucket entries exist only once the buckets are appended, so nodeLinks is filled in a
        // second pass over each bucket's vertices.
        for (int i = 0; i < tmp.length; ++i) {
            VertexList list = tmp[i];
            ListNode listNode = buckets.addLast(list);
            VertexCursor call_back = list.cursor();
            while (call_back.hasNext()) {
                Vertex node_to_reset = call_back.currentNode();
                nodeLinks.setObject(node_to_reset, listNode);
                call_back.next();
            }
        }
    }

    public void dispose() {
        graph.releaseNodeAccessor(nodeLinks);
        graph.releaseNodeAccessor(cellEntries);
    }

    /**
     * Moves o into the neighbouring bucket after its own, one level higher. If none exists, a new
     * bucket one level higher is appended at the end. The old cell is unlinked through the stored
     * entry, so o sits in one bucket only.
     */
    public void increase(Vertex o) {
        ListNode cellEntry = (ListNode) cellEntries.getObject(o);
        ListNode nodeLink = (ListNode) nodeLinks.getObject(o);
        BucketLevel myLevel = (BucketLevel) nodeLink.getValue();
        Object newLevel = null;

        VertexList newbucket;
        ListNode next = nodeLink.getNext();
        if (next != null) {
            newbucket = (VertexList) next.getValue();
            nodeLinks.setObject(o, next);
        } else {
            newbucket = new BucketLevel(myLevel.getLevel() + 1);
            nodeLinks.setObject(o, buckets.addLast(newbucket));
        }

        myLevel.unlink(cellEntry);
        cellEntries.setObject(o, newbucket.addCell(o));
    }

    /**
     * Moves o into the neighbouring bucket before its own, one level lower. If none exists, a new
     * bucket one level lower is added at the front.
     */
    public void decrease(Vertex o) {
        ListNode cellEntry = (ListNode) cellEntries.getObject(o);
        ListNode nodeLink = (ListNode) nodeLinks.getObject(o);
        BucketLevel myLevel = (BucketLevel) nodeLink.getValue();
        Object newLevel = null;

        VertexList newbucket;
        ListNode prev = nodeLink.getPrev();
        if (prev != null) {
            newbucket = (VertexList) prev.getValue();
            nodeLinks.setObject(o, prev);
        } else {
            newbucket = new BucketLevel(myLevel.getLevel() - 1);
            nodeLinks.setObject(o, buckets.addFirst(newbucket));
        }

        myLevel.unlink(cellEntry);
        cellEntries.setObject(o, newbucket.addCell(o));
    }

    /**
     * Drops empty buckets at the low end for good, then takes the first vertex of the lowest
     * bucket and clears both its marks; call only while the queue holds a vertex.
     */
    public Vertex removeMin() {
        while (((VertexList) buckets.first()).isEmpty()) {
            buckets.removeFirst();
        }
        count--;
        Vertex o = ((VertexList) buckets.first()).removeFirst();
        nodeLinks.setObject(o, null);
        cellEntries.setObject(o, null);
        return o;
    }

    /**
     * Mirrors removeMin from the high end, but still takes the first vertex within the highest
     * bucket.
     */
    public Vertex removeMax() {
        while (((VertexList) buckets.last()).isEmpty()) {
            buckets.removeLast();
        }
        count--;
        Vertex o = ((VertexList) buckets.last()).removeFirst();
        nodeLinks.setObject(o, null);
        cellEntries.setObject(o, null);
        return o;
    }

    public boolean isEmpty2() {
        return count == 0;
    }

    /** True when no vertex is left in the queue. */
    public boolean isExhausted() {
        return count == 0;
    }

    static class BucketLevel extends VertexList {

        int level;

        int getLevel() {
            return level;
        }

        BucketLevel(int lev) {
            level = lev;
        }
    }
}
