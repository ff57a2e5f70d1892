package calralia.base.impl.paint;

public class NetworkOverlayPainter {
}
