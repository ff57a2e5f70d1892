/*
 * Draws a node as a pill shape sized to its label text, with the label drawn inside. The label
 * attachment is suppressed because the body already carries the text. The text is measured with a
 * glyph vector, the rounded rectangle is extended by one text height on each side, and the text
 * baseline is placed from the line descent.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.RoundRectangle2D;

import calralia.Element;
import calralia.RoundRect;
import calralia.CalraLiaUtil;
import calralia.base.util.NetworkConfig;
import calralia.base.svg.SVGPainter;
import calralia.base.internal.view.NetworkView;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class RoundRectSVGUI extends NodeSVGUI {
  private RoundRect roundRect = null;

  public RoundRectSVGUI(TSVGNetwork _network, RoundRect _roundRect) {
    super(_network, _roundRect);
    roundRect = _roundRect;
  }

  protected SVGStruct toLabelAttachmentSVG(SVGContext context) {
    return SVGStruct.EMPTY;
  }

  protected SVGStruct toDefaultBodySVG(SVGContext context) {
    StringBuffer buf = new StringBuffer();
    Font font = roundRect.getLabelFont();
    String text = NetworkConfig.getLabelText((NetworkView) network, (Element) element);
    // A null label is replaced by a space, so measuring and drawing still get a string.
    if (text == null) {
      text = " ";
    }
    FontRenderContext frc = new FontRenderContext(null, true, true);
    GlyphVector glyphVector = font.createGlyphVector(frc, text);
    Rectangle bounds = glyphVector.getLogicalBounds().getBounds();
    LineMetrics lm = font.getLineMetrics(text, frc);
    int descent = (int) lm.getDescent();
    Point location = element.getLocation();
    // The corner arc equals the height, so the ends are fully rounded. For text 40 wide and 12
    // high at (100,50), the pill is at x 88, 64 wide and 12 high.
    RoundRectangle2D round = new RoundRectangle2D.Float(location.x - bounds.height, location.y, bounds.width + bounds.height * 2, bounds.height, bounds.height, bounds.height);
    // Moves the baseline to the bottom of the text box, lifted by the descent plus 2, and insets
    // the text 2 to the right.
    location.y = location.y + bounds.height - descent - 2;
    location.x += 2;
    Color color = roundRect.getBodyColor();
    Object fillObject = getFillObject(context, getPaintBodyColor(color));
    Object outlineObject = getStateOutlineColor();
    // Without a state color, the outline is the body color darkened twice.
    if (outlineObject == null) {
      outlineObject = color.darker().darker();
    }
    SVGPainter.appendShape(context, buf, round, fillObject, outlineObject, "1", getRenderAlpha(), 0.0, null);
    // Escaping follows the context: CDATA wrapping or XML escaping, and the raw text when escaping
    // is off.
    if (context.isTextEscape()) {
      if (context.isUseCDATA()) {
        text = CalraLiaUtil.wrapCDATA(text);
      } else {
        text = WebUtil.xmlEscape(text);
      }
    }
    buf.append(SVGPainter.createText(context, text, roundRect.getLabelColor(), font, location, roundRect.isLabelUnderline(), null));
    return new SVGStruct(buf.toString(), round.getBounds());
  }
}
