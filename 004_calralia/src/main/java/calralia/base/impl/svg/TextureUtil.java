package calralia.base.impl.svg;

public class TextureUtil {
}
