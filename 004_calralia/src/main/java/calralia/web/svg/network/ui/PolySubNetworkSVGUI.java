/*
 * Renders a polygon-shaped sub-network from its own shape, defined once and reused through `use`
 * elements. An optional state outline is drawn first, then 3D offset copies when the outline is
 * both 3D and non-empty, then the shape itself. The fill is applied only when the polygon is
 * marked filled, and the outline only when its width is positive. Stroke widths are passed as
 * strings.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Shape;

import calralia.PolySubNetwork;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class PolySubNetworkSVGUI extends NodeSVGUI {
  private PolySubNetwork polySubNetwork;

  public PolySubNetworkSVGUI(TSVGNetwork _network, PolySubNetwork _polySubNetwork) {
    super(_network,_polySubNetwork);
    polySubNetwork = _polySubNetwork;
  }

  protected SVGStruct toDefaultBodySVG(SVGContext context) {
    StringBuffer buf = new StringBuffer();
    float alpha = getRenderAlpha();
    Shape shape = polySubNetwork.getShape();
    String id = SVGPainter.defineShape(context, shape);
    Color bodyColor = polySubNetwork.getBodyColor();
    bodyColor = getPaintBodyColor(bodyColor);
    Object fillObject = null;
    if (polySubNetwork.isPolyFill()) {
      fillObject = getFillObject(context, bodyColor);
    }
    boolean is3D = polySubNetwork.isPoly3D();
    int width = polySubNetwork.getPolyOutlineWidth();
    Color stateColor = getStateOutlineColor();
    if (stateColor != null) {
      // The state outline is wider than the normal outline: width 2 gives "5", or "7" when 3D.
      Object stroke = String.valueOf(is3D ? width + 5 : width + 3);
      SVGPainter.appendShape(context, buf, shape, null, stateColor, stroke, 0.0f, 0.0, null);
    }
    Object stroke = null;
    Object outlineObject = null;
    // A zero or negative width leaves both the outline color and the stroke null, so the final
    // layer draws only the fill, if any.
    if (width > 0) {
      outlineObject = bodyColor;
      stroke = String.valueOf(width);
    }
    // The offset copies need a stroke width, so 3D has no effect without an outline.
    if (is3D && width > 0) {
      SVGPainter.appendUse(buf, id);
      Color color = bodyColor.brighter().brighter();
      SVGPainter.appendPaintAttributes(context, buf, null, color, stroke, alpha);
      SVGPainter.appendTranslate(buf, -1, -1).append("/>\n");
      SVGPainter.appendUse(buf, id);
      color = bodyColor.darker().darker();
      SVGPainter.appendPaintAttributes(context, buf, null, color, stroke, alpha);
      SVGPainter.appendTranslate(buf, 1, 1).append("/>\n");
    }
    SVGPainter.appendUse(buf, id);
    SVGPainter.appendPaintAttributes(context, buf, fillObject, outlineObject, stroke, alpha).append("/>\n");
    return new SVGStruct(buf.toString(), shape.getBounds());
  }
}
