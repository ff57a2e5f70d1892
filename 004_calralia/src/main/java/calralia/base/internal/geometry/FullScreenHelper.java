package calralia.base.internal.geometry;

public class FullScreenHelper {
}
