package calralia.base.internal.svg;

import java.awt.Color;

import calralia.base.impl.svg.TextureUtil;
import calralia.base.util.StringUtil;

/**
 * Writes the SVG pattern of a texture in a color: the texture's tile, see TextureUtil, drawn over
 * the color lightened.
 */
public class TexturePatternBuilder {

    private TexturePatternBuilder() {
    }

    public static String createPatternSVG(String id, String type, Color color) {
        // A null color falls back to gray, so the pattern always has a fill.
        Color c = color == null ? Color.GRAY : color;
        // With userSpaceOnUse the 8 by 8 tile keeps its size however large the filled shape is.
        return "<pattern id='" + id + "' width='8' height='8' patternUnits='userSpaceOnUse'><rect width='8' height='8' fill='"
                + StringUtil.colorToString(c.brighter(), false) + "'/><use xlink:href='#" + TextureUtil.getTextureID(type)
                + "' stroke='" + StringUtil.colorToString(c, false) + "' fill='" + StringUtil.colorToString(c, false) + "'/></pattern>";
    }
}
