/*
 * Holds the per-run state of a layered layout: the graph, rank and weight marks, a vertex order
 * map, and optional per-vertex entries that split a node's edges into incoming, outgoing and
 * reversed lists. The reorder and select hooks return their input unchanged. While entryIndex or
 * reversedFilter is unset, isReversed answers false and getEntry answers null.
 */
package calralia.base.hierarchy;

import java.util.HashMap;

import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;

class LayerContext {

    VertexList nodes;
    NodeLayoutBase graph;
    VertexMarks nodeRanks;
    VertexMarks edgeWeights;
    VertexIntMap nodeOrder;
    VertexMarks reversedFilter;
    VertexMarks entryIndex;
    HashMap entries;
    /**
     * Default spacing, replaced through setSpacing.
     */
    double spacing = 20.0;

    LayerContext(NodeLayoutBase graph, VertexMarks nodeRanks, VertexMarks edgeWeights, VertexIntMap nodeOrder) {
        this.graph = graph;
        this.nodeRanks = nodeRanks;
        this.edgeWeights = edgeWeights;
        this.nodeOrder = nodeOrder;
    }

    void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    VertexList[] reorderGroups(VertexList[] old) {
        return old;
    }

    VertexList[] selectGroups(VertexList[] old) {
        return old;
    }

    boolean isReversed(Vertex node) {
        return reversedFilter == null ? false : reversedFilter.getBoolean(node);
    }

    LayerContext.LayerEntry getEntry(Vertex node) {
        return entryIndex == null ? null : (LayerContext.LayerEntry) entryIndex.getObject(node);
    }

    /**
     * Hands both per-vertex accessors back to the graph, so read no entries or reversed flags
     * after this call.
     */
    void clearEntries() {
        graph.releaseNodeAccessor(entryIndex);
        graph.releaseNodeAccessor(reversedFilter);
    }

    /**
     * Per-node record that keeps direct and reversed edges apart, in both directions, together
     * with the node itself.
     */
    static class LayerEntry {

        EdgeList incoming = new EdgeList();
        EdgeList outgoing = new EdgeList();
        EdgeList reversedIncoming = new EdgeList();
        EdgeList reversedOutgoing = new EdgeList();
        Vertex node;
    }
}
