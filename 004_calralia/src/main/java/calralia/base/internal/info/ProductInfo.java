package calralia.base.internal.info;

import calralia.web.svg.network.SVGContext;

/**
 * What the SVG output tells about the library. No licence is held, so the licence text is empty
 * and no trailer is written.
 */
public class ProductInfo {

    private static final ProductInfo instance = new ProductInfo();

    private ProductInfo() {
    }

    public static ProductInfo getInstance() {
        return instance;
    }

    public String getLicense() {
        return "";
    }

    public String getInformation() {
        // The fixed name reported for the library.
        return "calralia";
    }

    /**
     * Leaves the result unchanged.
     */
    public static void appendTrailer(SVGContext context, StringBuffer result) {
    }
}
