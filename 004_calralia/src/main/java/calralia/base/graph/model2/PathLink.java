/*
 * Graph edge that carries the AbstractPath holding its bends and end anchors. A null path leaves
 * the field unset; clearNeighbors only forwards to Edge.
 */
package calralia.base.graph.model2;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;

class PathLink extends Edge {

    AbstractPath path;

    protected PathLink(GraphModel network,
            Vertex fromNode, Edge fromLink,
            Vertex toNode, Edge toLink,
            int fromStub, int toStub,
            AbstractPath path) {
        super(network, fromNode, fromLink, toNode, toLink, fromStub, toStub);
        if (path != null) {
            this.path = path;
        }
    }

    protected void clearNeighbors() {
        super.clearNeighbors();
    }

}
