/*
 * Contract for per-element SVG renderers: expose the element and network, produce the element's
 * SVG struct for a context, and report its hotspot.
 */
package calralia.web.svg.network.ui;

import java.awt.Point;
import java.io.Serializable;

import calralia.Element;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public interface ElementSVGUI extends Serializable {

    Element getElement();

    TSVGNetwork getNetwork();

    SVGStruct toSVG(SVGContext context);

    Point getHotspot(SVGContext context);
}
