package calralia.base.core.graph.layout.model;

public class PointPath {
}
