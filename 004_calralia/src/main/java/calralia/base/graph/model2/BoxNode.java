/*
 * Graph vertex that carries the Box giving its geometry; a null box leaves the field unset.
 */
package calralia.base.graph.model2;

import calralia.base.graph.model.Vertex;

class BoxNode extends Vertex {

    Box box;

    protected BoxNode(GraphModel network, Box box) {
        super(network);
        if (box != null) {
            this.box = box;
        }
    }

}
