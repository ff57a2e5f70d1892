package calralia.base.graph.mapping;

public class ValueMapper {
}
