package calralia.base.layout.handler;

import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

/**
 * The first step of a layout chain: nodes without a size get a size of 1 by 1, so the later
 * steps never divide by a zero size; then the graph goes on.
 */
public class NodeHandler extends ChainedHandler {

    public void handle(NodeLayoutBase layout) {
        for (VertexCursor c = layout.vertices(); c.ok(); c.next()) {
            Vertex v = c.current();
            Locatable box = layout.getNodeBox(v);
            // Only a zero or negative side is raised to 1, so a 0 by 30 box becomes 1 by 30.
            if (box.getWidth() <= 0 || box.getHeight() <= 0) {
                box.setSize(Math.max(box.getWidth(), 1), Math.max(box.getHeight(), 1));
            }
        }
        // Sizing comes first, so every later step sees positive sizes.
        forward(layout);
    }

    public boolean isHandling(NodeLayoutBase layout) {
        return test(layout);
    }
}
