package calralia.base.internal.geometry.gif;

public class GifEvent extends java.util.EventObject {
}
