package calralia.base.graph.model;

/**
 * Cursor over edges.
 */
public interface EdgeCursor extends LinkCursor {
}
