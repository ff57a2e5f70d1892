/*
 * Renders a sub-network link exactly like a plain link, except that its SVG element carries the
 * "LinkSubNetwork" class attribute instead of "Link".
 */
package calralia.web.svg.network.ui;

import calralia.LinkSubNetwork;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.TSVGNetwork;

public class LinkSubNetworkSVGUI extends LinkSVGUI {
  private static final String subNetworkClassName = "LinkSubNetwork";

  public LinkSubNetworkSVGUI(TSVGNetwork _network, LinkSubNetwork _link) {
    super(_network, _link);
  }

  protected void appendClassName(StringBuffer buf) {
    SVGPainter.appendClassAttribute(buf, subNetworkClassName);
  }
}
