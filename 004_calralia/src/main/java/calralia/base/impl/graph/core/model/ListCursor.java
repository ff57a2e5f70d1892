package calralia.base.impl.graph.core.model;

public interface ListCursor extends calralia.base.graph.model.Cursor2 {
}
