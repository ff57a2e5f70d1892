package calralia.network.background;

import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;

/**
 * A interface to make <code>Background</code> support SVG export
 */
public interface SVGBackground
{
	/**
	 * Element id shared by the background elements emitted in toSVG.
	 */
	public String SVG_BACKGROUND_ID = "svg_background_id";
	/**
	 * Builds the SVG markup for this background, registering any needed definitions on the
	 * context.
	 */
	public SVGStruct toSVG(SVGContext context);
}
