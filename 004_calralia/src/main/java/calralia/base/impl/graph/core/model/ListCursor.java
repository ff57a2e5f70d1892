package calralia.base.impl.graph.core.model;

/**
 * The cursor of a linked list.
 */
public interface ListCursor extends calralia.base.graph.model.Cursor2 {
}
