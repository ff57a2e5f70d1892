/*
 * A base for SVG networks that must report a viewport rectangle; each subclass supplies its own.
 */
package calralia.web.svg.network;

import java.awt.Rectangle;

import calralia.TDataBox;

public abstract class MapNetwork extends TSVGNetwork {

    public MapNetwork(TDataBox box) {
        super(box);
    }

    public abstract Rectangle getViewport();
}
