package calralia.base.graph.geom;

public class Size2 {
}
