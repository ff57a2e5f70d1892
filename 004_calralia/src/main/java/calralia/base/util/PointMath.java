package calralia.base.util;

public class PointMath {
}
