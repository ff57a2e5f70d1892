package calralia.base.impl.graph.core.layout;

public class LayoutUtils {
}
