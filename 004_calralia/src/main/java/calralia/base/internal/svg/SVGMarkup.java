package calralia.base.internal.svg;

import calralia.web.svg.network.SVGContext;

/**
 * Pieces of the root markup of an exported SVG document.
 */
public class SVGMarkup {

    private SVGMarkup() {
    }

    /**
     * The XML declaration, when the context asks for a header.
     */
    public static void appendHeader(SVGContext context, StringBuffer sb) {
        if (context.isSvgHeader()) {
            sb.append("<?xml version='1.0' encoding='UTF-8'?>\n");
        }
    }

    /**
     * The origin of the exported view, so a client can map its coordinates back.
     */
    public static void appendSyncAttributes(SVGContext context, StringBuffer sb) {
        // Each attribute is written with a leading space and single quotes, so this must be called
        // inside an open start tag, after the element name.
        sb.append(" startX='").append(context.format(context.getStartX())).append("' startY='")
                .append(context.format(context.getStartY())).append("'");
    }

    /**
     * Same leading-space rule as the sync attributes.
     */
    public static void appendNonInteractive(StringBuffer sb) {
        sb.append(" interact='false'");
    }
}
