package calralia.base.paint;

public class AnchoredGradientPaint {
}
