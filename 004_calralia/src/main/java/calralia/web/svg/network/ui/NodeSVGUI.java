/*
 * Renders a node's body as its image when one is set, and otherwise falls back to the inherited
 * default body. The image is placed at the node location with the element's width and height. An
 * optional texture fill is drawn over it, then the state outline, which follows the image's own
 * outline shape when enabled and the rectangle otherwise.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import calralia.Node;
import calralia.base.util.ImageCache;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class NodeSVGUI extends BaseElementSVGUI {
  private Node node = null;

  public NodeSVGUI(TSVGNetwork _network, Node _node) {
    super(_network, _node);
    node = _node;
  }

  protected String getImageUrl() {
    return element.getImageURL();
  }

  protected SVGStruct toDefaultBodySVG(SVGContext context) {
    if (element.getImage() == null) {
      return super.toDefaultBodySVG(context);
    }
    float alpha = getRenderAlpha();
    Color color = getPaintBodyColor(null);
    Rectangle elementBounds = element.getBounds();
    Point location = element.getLocation();
    String url = getImageUrl();
    // The width and height come from the element's bounds, but the origin is its location.
    Rectangle bounds = new Rectangle(location.x, location.y, (int) elementBounds.getWidth(), (int) elementBounds.getHeight());
    StringBuffer buf = new StringBuffer();
    SVGPainter.appendImage(context, buf, url, color, bounds, alpha);
    // With a texture factory, a filled rectangle is drawn over the image, falling back to the
    // node's body color when no paint color is set.
    if (element.getTextureFactory() != null) {
      if (color == null) {
        color = node.getBodyColor();
      }
      Object fillObject = getFillObject(context, color);
      SVGPainter.appendShape(context, buf, bounds, fillObject, null, "1", alpha, 0.0, null);
    }
    Shape shape = null;
    if (node.isDrawImageShape()) {
      // The cached image outline is in image coordinates, so it is translated to the node location
      // before use.
      shape = ImageCache.getShape(url);
      if (shape != null) {
        AffineTransform at = AffineTransform.getTranslateInstance(location.x, location.y);
        shape = at.createTransformedShape(shape);
      }
    }
    if (shape == null) {
      shape = bounds;
    }
    // The outline uses the shape's bounds, while the returned bounds stay the image rectangle.
    Rectangle bounds1 = shape.getBounds();
    appendDefaultStateOutline(buf, context, bounds1);
    return new SVGStruct(buf.toString(), bounds);
  }
}
