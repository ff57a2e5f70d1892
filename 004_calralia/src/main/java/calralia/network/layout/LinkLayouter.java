/*
 * A link routing strategy: layout recomputes its routes, and getLinkPath supplies the path that
 * draws a given link.
 */
package calralia.network.layout;

import java.awt.geom.GeneralPath;

import calralia.network.ui.LinkUI;

public interface LinkLayouter {
	public abstract void layout();
	public abstract GeneralPath getLinkPath(LinkUI link);
}
