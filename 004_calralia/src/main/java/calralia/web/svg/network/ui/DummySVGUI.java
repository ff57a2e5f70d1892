/*
 * Dummy elements render nothing: toSVG returns SVGStruct.EMPTY, skipping the inherited caching and
 * bounds registration.
 */
package calralia.web.svg.network.ui;

import calralia.Dummy;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class DummySVGUI extends NodeSVGUI {

    public DummySVGUI(TSVGNetwork network, Dummy dummy) {
        super(network, dummy);
    }

    @Override
    public SVGStruct toSVG(SVGContext context) {
        return SVGStruct.EMPTY;
    }
}
