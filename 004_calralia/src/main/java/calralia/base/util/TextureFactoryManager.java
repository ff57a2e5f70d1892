package calralia.base.util;

public class TextureFactoryManager {
}
