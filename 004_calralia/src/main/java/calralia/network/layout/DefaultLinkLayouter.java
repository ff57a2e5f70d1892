/*
 * Builds each link's outline by collecting the routing inputs from its LinkUI and passing them to
 * LinkPathBuilder. It keeps no state, so layout has nothing to do. Loop links get an arc from
 * createArcPath with the network's parallel link gap; other links get createLinkPath for their
 * link type.
 */
package calralia.network.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import calralia.Link;
import calralia.base.geometry.LinkRouteEndpoints;
import calralia.base.util.LinkPathBuilder;
import calralia.network.ui.LinkUI;

public class DefaultLinkLayouter implements LinkLayouter {

	public void layout() {
	}

	public GeneralPath getLinkPath(LinkUI ui) {
		Link link = ui.getLink();
		int type = link.getLinkType();
		int bundleIndex = ui.getBundleIndex();
		// When set, these client properties replace the bundle index and size taken from the UI.
		// They must hold Integer values or the cast throws.
		if (link.getClientProperty("link.bundle.index_in_global") != null) {
			bundleIndex = (Integer) link
					.getClientProperty("link.bundle.index_in_global");
		}
		int bundleSize = ui.getBundleSize();
		if (link.getClientProperty("link.bundle.size_in_global") != null) {
			bundleSize = (Integer) link
					.getClientProperty("link.bundle.size_in_global");
		}
		boolean bundleAgent = ui.isBundleAgent();
		double proportion = ui.getProportion();
		double splitValue = ui.getSplitValue();
		int extend = ui.getExtend();
		Point fromPoint = ui.getFromPoint();
		Point toPoint = ui.getToPoint();
		Rectangle fromBounds = ui.getFromAgentBounds();
		Rectangle toBounds = ui.getToAgentBounds();
		LinkRouteEndpoints struct = null;
		// Only link types 2 and 4 pass a flexion struct, and only type 3 passes an orthogonal
		// point. For other types both stay null.
		if (type == 2 || type == 4) {
			struct = ui.getFlexionStruct();
		}
		Point orthogonalPoint = null;
		if (type == 3) {
			orthogonalPoint = ui.getOrthogonalPoint();
		}
		if (link.isLoop()) {
			return LinkPathBuilder.createArcPath(bundleIndex, ui.getNetwork()
					.getParallelLinkGap(), fromBounds);
		} else {
			return LinkPathBuilder.createLinkPath(type, bundleIndex,
					bundleSize, bundleAgent, proportion, splitValue, extend,
					fromPoint, toPoint, fromBounds, toBounds, struct,
					orthogonalPoint, ui.getNetwork(), link);
		}
	}
}
