package calralia.web.svg.network;

import java.awt.Rectangle;
import java.io.Serializable;

public class SVGStruct implements Serializable {

    //空的SVGStruct
    public static final SVGStruct EMPTY = new SVGStruct();
    public static final String EMPTYSTRING = "";
    //记录SVG对象的SVG片段
    private String svg;
    //记录SVG对象的BOUNDS
    private Rectangle bounds;

    private SVGStruct() {
        svg = EMPTYSTRING;
    }

    /**
     * @param svg SVG String片段
     * @param bounds SVG对象的范围
     */
    public SVGStruct(String svg, Rectangle bounds) {
        this.svg = svg;
        if (bounds != null) {
            // Kept as a copy so changes to the caller's Rectangle do not reach the struct; null
            // bounds stay null.
            this.bounds = (Rectangle) bounds.clone();
        }
    }

    /**
     * 返回SVG对象的范围的副本
     *
     * @return SVG对象的范围,没有时为null
     */
    public Rectangle getBounds() {
        if (bounds != null) {
            return (Rectangle) bounds.clone();
        }
        return null;
    }

    /**
     * 返回SVG String片段
     *
     * @return SVG String片段
     */
    public String getSvg() {
        return svg;
    }

    /**
     * Returns the raw fragment so a struct can be appended to a StringBuffer directly.
     */
    public String toString() {
        return svg;
    }

    /**
     * 设置SVG String片段
     *
     * @param svg SVG String片段
     */
    public void setSvg(String svg) {
        this.svg = svg;
    }

}
