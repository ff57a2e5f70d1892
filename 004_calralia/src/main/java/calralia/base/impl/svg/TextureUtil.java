/*
 * Builds SVG fragments for fill textures keyed by a type name, each with the id "texture." plus
 * the type: hatches become a stroked line path, shapes a small filled figure.
 */
package calralia.base.impl.svg;

/**
 * The SVG tiles of the textures of TextureFactoryManager, 8 pixels square.
 */
public class TextureUtil {

    private TextureUtil() {
    }

    public static String getTextureID(String type) {
        return "texture." + type;
    }

    /**
     * The tile drawn for the texture, to be used by the patterns of each color.
     */
    public static String getTextureSVG(String type) {
        // Hatch types only set the path data and reach the stroked, unfilled path at the end; the
        // three shape types return early with stroke none, so they are filled instead.
        String d;
        if ("cross.hatch".equals(type)) {
            d = "M0,4 L8,4 M4,0 L4,8";
        } else if ("horizontal.hatch".equals(type)) {
            d = "M0,4 L8,4";
        } else if ("vertical.hatch".equals(type)) {
            d = "M4,0 L4,8";
        } else if ("diagonal.hatch".equals(type)) {
            d = "M0,8 L8,0";
        } else if ("backslash.hatch".equals(type)) {
            d = "M0,0 L8,8";
        } else if ("rectangle".equals(type)) {
            return "<rect id='" + getTextureID(type) + "' x='2' y='2' width='4' height='4' stroke='none'/>";
        } else if ("triangle".equals(type)) {
            return "<path id='" + getTextureID(type) + "' d='M4,1 L7,7 L1,7 Z' stroke='none'/>";
        } else if ("diamond".equals(type)) {
            return "<path id='" + getTextureID(type) + "' d='M4,1 L7,4 L4,7 L1,4 Z' stroke='none'/>";
        } else {
            // Any other type, null included, draws the diagonal.hatch line, while its id still
            // carries the given name.
            d = "M0,8 L8,0";
        }
        return "<path id='" + getTextureID(type) + "' d='" + d + "' fill='none'/>";
    }
}
