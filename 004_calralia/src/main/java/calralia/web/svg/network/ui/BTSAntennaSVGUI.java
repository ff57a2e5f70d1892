/*
 * Renders a BTS antenna node as its antenna shape filled with the generator-adjusted body color at
 * the antenna's beam alpha. The shape optionally gets an outline and an arrow overlay. The hotspot
 * and bounds come straight from the antenna.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Point;

import calralia.BTSAntenna;
import calralia.CalraLiaConst;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class BTSAntennaSVGUI extends NodeSVGUI {
    
    /**
     * Typed reference to the same element held in the inherited field, so antenna-specific getters
     * need no cast.
     */
    private BTSAntenna antenna;
    
    public BTSAntennaSVGUI(TSVGNetwork network, BTSAntenna btsAntenna) {
        super(network, btsAntenna);
        this.antenna = btsAntenna;
    }

    @Override
    public Point getHotspot(SVGContext context) {
        return antenna.getHotspot();
    }

    @Override
    protected SVGStruct toDefaultBodySVG(SVGContext context) {
        StringBuffer result = new StringBuffer();
        paintBody(context, result);
        return new SVGStruct(result.toString(), antenna.getBounds());
    }

    /**
     * The layers are drawn in order: the filled antenna shape, its outline if shown, then the
     * arrow filled and outlined with the basic stroke in the arrow color. Both fills use the beam
     * alpha.
     */
    public void paintBody(SVGContext context, StringBuffer result) {
        Color paintBodyColor = getPaintBodyColor(antenna.getBodyColor());
        SVGPainter.appendShape(context, result, antenna.getAntennaShape(), paintBodyColor, null, null, antenna.getBeamAlpha(), 0, null);
        if ((antenna.isBTSAntennaOutlineShow())) {
            SVGPainter.appendShapeOutline(context, result, antenna.getAntennaShape(), antenna.getBTSAntennaOutlineColor(), antenna.getBTSAntennaOutlineStroke());
        }
        if ((antenna.isBTSAntennaArrowShow())) {
            SVGPainter.appendShape(context, result, antenna.getArrowShape(), antenna.getBTSAntennaArrowColor(), null, null, antenna.getBeamAlpha(), 0, null);
            SVGPainter.appendShapeOutline(context, result, antenna.getArrowShape(), antenna.getBTSAntennaArrowColor(), CalraLiaConst.BASIC_STROKE);
        }
    }

    /**
     * Outlines the antenna shape in the state color with a double-width stroke. Nothing is written
     * when the state outline color is null.
     */
    public void paintStateOutline(SVGContext context, StringBuffer result) {
        Color stateOutlineColor = getStateOutlineColor();
        if ((stateOutlineColor != null)) {
            SVGPainter.appendShapeOutline(context, result, antenna.getAntennaShape(), stateOutlineColor, CalraLiaConst.DOUBLE_WIDTH_STROKE);
        }
    }

}
