package calralia.base.internal.geometry.gif;

public class ImagePathResolver {
}
