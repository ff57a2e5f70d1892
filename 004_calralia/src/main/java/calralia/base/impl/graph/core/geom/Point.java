package calralia.base.impl.graph.core.geom;

public class Point {
}
