/*
 * Contract for an SVG attachment tied to an element: it renders SVG and reports its content size,
 * its element, its network and its owning element UI.
 */
package calralia.web.svg.network.ui;

import java.awt.Rectangle;

import calralia.Element;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public interface SVGAttachment {
  SVGStruct toSVG(SVGContext context);

  Rectangle getContentSize();

  Element getElement();

  TSVGNetwork getNetwork();

  ElementSVGUI getSVGUI();
}
