package calralia.base.core.io.image;

public class ImageWriter {
}
