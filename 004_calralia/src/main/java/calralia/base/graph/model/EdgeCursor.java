package calralia.base.graph.model;

public interface EdgeCursor extends calralia.base.graph.model.LinkCursor {
}
