package calralia.base.graph.model;

public interface ItemMap {
}
