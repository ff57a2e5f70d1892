package calralia.base.impl.util;

public class ShapePainter {
}
