package calralia.base.graph.model;

public class VertexList {
}
