package calralia.base.util;

public class ArrowShapeFactory {
}
