package calralia.base.svg;

public class SVGPainter {
}
