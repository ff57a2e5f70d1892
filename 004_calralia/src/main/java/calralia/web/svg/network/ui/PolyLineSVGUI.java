/*
 * Renders a polyline as one path built from its ordered, visible segments. Label, alarm and icon
 * attachments are suppressed. The whole path is drawn with the standard link layers, and each
 * segment with its own color is then drawn again on top as a separate shape with its own layers
 * and flowing overlay.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calralia.PolyLine;
import calralia.Segment;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class PolyLineSVGUI extends LinkSVGUI {
  private PolyLine polyLine;

  public PolyLineSVGUI(TSVGNetwork _network, PolyLine _polyLine) {
    super(_network, _polyLine);
    polyLine = _polyLine;
  }

  protected SVGStruct toLabelAttachmentSVG(SVGContext context) {
    return SVGStruct.EMPTY;
  }

  protected SVGStruct toAlarmAttachmentSVG(SVGContext context) {
    return SVGStruct.EMPTY;
  }

  protected SVGStruct toIconAttachmentSVG(SVGContext context) {
    return SVGStruct.EMPTY;
  }

  protected SVGStruct toBodySVG(SVGContext context) {
    GeneralPath path = new GeneralPath();
    Map colorSegmentMap = new HashMap();
    List segments = polyLine.getOrderSegments();
    for (int i = 0; i < segments.size(); i++) {
      Segment segment = (Segment) segments.get(i);
      if (segment.isVisible()) {
        // A segment missing either endpoint is skipped rather than drawn partly.
        Point from = segment.getFromLocation();
        if (from == null) {
          continue;
        }
        Point to = segment.getToLocation();
        if (to == null) {
          continue;
        }
        // Each segment starts with moveTo, so segments are separate strokes even when they touch.
        path.moveTo(from.x, from.y);
        path.lineTo(to.x, to.y);
        if (segment.getLineColor() != null) {
          Shape line = new Line2D.Double(from.getX(), from.getY(), to.getX(), to.getY());
          // Line2D.Double does not override equals, so each colored segment is its own map entry
          // even when coordinates repeat. HashMap iteration leaves the drawing order of these
          // overlays unspecified.
          colorSegmentMap.put(line, segment.getLineColor());
        }
      }
    }
    context.registerLinkPath(polyLine, path);
    String id = SVGPainter.defineShape(context, path);
    StringBuffer buf = new StringBuffer();
    Color bodyColor = getPaintBodyColor(polyLine.getLinkColor());
    toLinkPathSVG(context, buf, id, bodyColor);
    toLinkFlowingSVG(context, buf, id);
    if (!colorSegmentMap.isEmpty()) {
      Iterator it = colorSegmentMap.keySet().iterator();
      while (it.hasNext()) {
        Shape shape = (Shape) it.next();
        Color color = (Color) colorSegmentMap.get(shape);
        id = SVGPainter.defineShape(context, shape);
        toLinkPathSVG(context, buf, id, getPaintBodyColor(color));
        toLinkFlowingSVG(context, buf, id);
      }
    }
    // The result carries no bounds, unlike the link body, which reports its path bounds.
    return new SVGStruct(buf.toString(), null);
  }
}
