/*
 * Gives layouts node boxes, link point sequences and overall bounds, keyed by untyped objects.
 */
package calralia.base.layout.handler;

import java.awt.Rectangle;

public interface LayoutHost {

  Locatable getNodeBox(Object node);
  PointSequence getLinkPoints(Object link);
  Rectangle getBounds();
}
