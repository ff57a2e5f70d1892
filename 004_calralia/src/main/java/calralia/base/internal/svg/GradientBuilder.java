/*
 * Builds the SVG text of a two-color gradient from a gradient type number: types 10 to 18 pick a
 * row of ANCHORS and give a radialGradient, every other type picks a row of LINES and gives a
 * linearGradient. Table values are fractions of the box centred on zero, which percent turns into
 * SVG percentages.
 */
package calralia.base.internal.svg;

import java.awt.Color;

import calralia.base.util.StringUtil;

/**
 * Writes the SVG definition of a gradient of the library's gradient types (see
 * GraphicsUtils.createPaint): types 10 to 18 are round around an anchor, the others run along a
 * line through the box.
 */
public class GradientBuilder {

    private static final double[][] LINES = {
            null, {-0.5, 0.5, 0.5, -0.5}, {0.5, 0.5, -0.5, -0.5}, {-0.5, -0.5, 0.5, 0.5}, {0.5, -0.5, -0.5, 0.5},
            {0, -0.5, 0, 0.5}, {0, 0.5, 0, -0.5}, {-0.5, 0, 0.5, 0}, {0.5, 0, -0.5, 0}, null, null,
            null, null, null, null, null, null, null, null, {0, 0, 0.5, 0}, {0, 0, 0, 0.5},
            {0.25, 0.25, 0.5, -0.5}, {-0.25, 0.25, -0.5, -0.5}, {0, -0.25, 0, 0.25}, {0, 0.25, 0, -0.25}, {-0.25, 0, 0.25, 0},
            {0.25, 0, -0.25, 0}};
    private static final double[][] ANCHORS = {
            {0, 0, 0.5}, {-0.25, 0.25, 0.25}, {0.25, 0.25, 0.25}, {-0.25, -0.25, 0.25}, {0.25, -0.25, 0.25},
            {0, -0.25, 0.25}, {0, 0.25, 0.25}, {-0.25, 0, 0.25}, {0.25, 0, 0.25}};

    private GradientBuilder() {
    }

    /**
     * Shifts a centred fraction to a percentage: -0.5 gives 0%, 0 gives 50%, 0.25 gives 75%.
     */
    private static String percent(double fraction) {
        return Math.round((fraction + 0.5) * 100) + "%";
    }

    /**
     * Opacity is alpha over 255, so alpha 255 gives 1.0 and alpha 0 gives 0.0.
     */
    private static String stops(Color start, Color end) {
        return "<stop offset='0%' stop-color='" + StringUtil.colorToString(start, false) + "' stop-opacity='"
                + start.getAlpha() / 255f + "'/><stop offset='100%' stop-color='" + StringUtil.colorToString(end, false)
                + "' stop-opacity='" + end.getAlpha() / 255f + "'/>";
    }

    public static String createGradientSVG(String id, int type, Color startColor, Color endColor) {
        if (startColor == null || endColor == null) {
            return "";
        }
        if (type >= 10 && type <= 18) {
            // For type 10, ANCHORS[0] is {0, 0, 0.5}, giving cx 50%, cy 50% and r 50%.
            double[] a = ANCHORS[type - 10];
            return "<radialGradient id='" + id + "' cx='" + percent(a[0]) + "' cy='" + percent(a[1]) + "' r='"
                    + Math.round(a[2] * 100) + "%' spreadMethod='reflect'>" + stops(startColor, endColor) + "</radialGradient>";
        }
        // Type 0, type 9, negative types, types of 27 and above, and rows left null all fall back
        // to row 5; type 1 gives x1 0%, y1 100%, x2 100%, y2 0%.
        double[] l = type > 0 && type < LINES.length && LINES[type] != null ? LINES[type] : LINES[5];
        return "<linearGradient id='" + id + "' x1='" + percent(l[0]) + "' y1='" + percent(l[1]) + "' x2='" + percent(l[2])
                + "' y2='" + percent(l[3]) + "' spreadMethod='reflect'>" + stops(startColor, endColor) + "</linearGradient>";
    }
}
