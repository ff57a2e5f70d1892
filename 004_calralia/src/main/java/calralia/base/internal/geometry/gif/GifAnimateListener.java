package calralia.base.internal.geometry.gif;

public interface GifAnimateListener extends java.util.EventListener {
}
