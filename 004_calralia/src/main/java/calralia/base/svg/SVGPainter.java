/*
 * Builds SVG markup as text for the SVG network, from single attributes up to whole element
 * attachments. Attribute helpers append to a caller's StringBuffer and return it for chaining;
 * shape and text methods turn Java2D shapes, fonts and colors into rect, ellipse, path, text and
 * use elements, formatting numbers through the SVGContext when there is one. Clip paths, shapes
 * and images go into the context's definitions and are referred to by id. The attachment methods
 * read an element's style values through GroupUtil, place boxes against its exported bounds with
 * getPositionPoint, and return an SVGStruct of markup and covered rectangle. Many public methods
 * are aliases forwarding to one implementation.
 */
package calralia.base.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Iterator;

import javax.swing.ImageIcon;

import calralia.AbstractElement;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Node;
import calralia.base.PositionStruct;
import calralia.base.geometry.Callout;
import calralia.base.internal.svg.SVGMarkup;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.GroupUtil;
import calralia.network.ui.IconAttachmentHolder;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;
import calralia.web.svg.network.ui.AbstractElementSVGUI;
import calralia.web.svg.network.ui.ElementSVGUI;

/**
 * Writes shapes, texts and images as SVG markup into a buffer, and the attachments (label, state
 * icons, message and alarm balloon) of the elements of an SVG network.
 * <p>
 * A fill or outline is a Color, a String naming a definition (gradient, texture or pattern id,
 * written as url(#id)) or null for none. A stroke is a Stroke or a String holding a width. An
 * alpha of 0 or less, or 1 and more, writes no opacity. The angle turns the shape about its centre
 * (degrees); extra is written into the tag as is.
 */
public class SVGPainter {

    private SVGPainter() {
    }

    // ---- values ----

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so a label of spaces writes nothing.
        return text == null || text.trim().length() == 0;
    }

    private static String toColor(Color color) {
        // The mask drops the alpha byte, which callers write as a separate opacity; toHexString
        // leaves out leading zeros, e.g. pure blue gives "ff", padded to "#0000ff".
        String hex = Integer.toHexString(color.getRGB() & 0xffffff);
        while (hex.length() < 6) {
            hex = "0" + hex;
        }
        return "#" + hex;
    }

    private static String toPaint(Object paint) {
        if (paint == null) {
            return "none";
        }
        if (paint instanceof Color) {
            return toColor((Color) paint);
        }
        // Any other paint is a definition id taken from its toString, e.g. "grad1" gives
        // url(#grad1); the id has to be registered in the document to resolve.
        return "url(#" + paint + ")";
    }

    /**
     * Appends the color value (#rrggbb) only.
     */
    public static StringBuffer appendColor(StringBuffer sb, Color color) {
        if (color != null) {
            // Writes the bare value without an attribute name and drops the alpha.
            sb.append(toColor(color));
        }
        return sb;
    }

    /**
     * Appends the color as fill attribute, with its opacity when it is translucent.
     */
    public static StringBuffer appendColor(SVGContext context, StringBuffer sb, Color color) {
        if (color == null) {
            return sb;
        }
        sb.append(" fill='").append(toColor(color)).append("'");
        if (color.getAlpha() < 255) {
            // Opacity as a share of 255, e.g. alpha 128 gives about 0.502, formatted by the
            // context.
            sb.append(" fill-opacity='").append(format(context, color.getAlpha() / 255.0)).append("'");
        }
        return sb;
    }

    public static StringBuffer appendFont(SVGContext context, StringBuffer sb, Font font) {
        if (font == null) {
            return sb;
        }
        // The family is written unescaped, and the size is the integer point size without a unit.
        sb.append(" font-family='").append(font.getFamily()).append("' font-size='").append(font.getSize()).append("'");
        if (font.isBold()) {
            sb.append(" font-weight='bold'");
        }
        if (font.isItalic()) {
            sb.append(" font-style='italic'");
        }
        return sb;
    }

    public static StringBuffer appendAttribute(StringBuffer sb, String name, String value) {
        // The value goes in as given, so callers pass text without single quotes or escape it
        // first.
        return sb.append(" ").append(name).append("='").append(value).append("'");
    }

    public static StringBuffer appendClassAttribute(StringBuffer sb, String className) {
        return appendAttribute(sb, "class", className);
    }

    /**
     * Written as a transform attribute, so the same tag must not get another transform, such as
     * the rotation from createShapeElement.
     */
    public static StringBuffer appendTranslate(StringBuffer sb, int dx, int dy) {
        return sb.append(" transform='translate(").append(dx).append(",").append(dy).append(")'");
    }

    /**
     * These flag helpers each append one fixed attribute; appendCommonAttributes and
     * appendDisableInteraction both write pointer-events, so one tag takes only one of them.
     */
    public static StringBuffer appendCommonAttributes(StringBuffer sb) {
        return sb.append(" pointer-events='visiblePainted'");
    }

    public static StringBuffer appendSelectionAttribute(StringBuffer sb) {
        return sb.append(" selection='true'");
    }

    public static StringBuffer appendSelectionFlag(StringBuffer sb) {
        return sb.append(" type='selection'");
    }

    public static StringBuffer appendHiddenFlag(StringBuffer sb) {
        return sb.append(" visibility='hidden'");
    }

    public static StringBuffer appendUnselectable(StringBuffer sb) {
        return sb.append(" elementSelectable='false'");
    }

    public static StringBuffer appendDisableInteraction(StringBuffer sb) {
        return sb.append(" pointer-events='none'");
    }

    public static StringBuffer appendBackgroundStyle(SVGContext context, StringBuffer sb) {
        // Marks the element as background and tags it with the current sub network, if there is
        // one.
        sb.append(" type='background'");
        return appendSubNetworkID(context, sb);
    }

    public static StringBuffer appendSubNetworkID(SVGContext context, StringBuffer sb) {
        // Written only when the context has a current sub network id.
        if (context.getCurrentSubNetworkID() != null) {
            sb.append(" CSNID='").append(context.getCurrentSubNetworkID()).append("'");
        }
        return sb;
    }

    public static StringBuffer appendPrologue(SVGContext context, StringBuffer sb) {
        SVGMarkup.appendHeader(context, sb);
        return sb;
    }

    public static StringBuffer appendRootAttributes(SVGContext context, StringBuffer sb) {
        // The context writes the root attributes itself; this only hands it the buffer.
        context.appendRootAttributes(sb);
        return sb;
    }

    /**
     * A repeating change of the attribute to the value and back, every speed milliseconds.
     */
    public static StringBuffer appendAnimation(StringBuffer sb, String attributeName, String repeatCount, String value, int speed, String fill) {
        // values lists the value and then inherit in discrete mode, and dur is twice speed so each
        // lasts speed ms, e.g. speed 500 gives dur 1000ms; a speed below 1 counts as 1.
        sb.append("<animate attributeName='").append(attributeName).append("' values='").append(value).append(";inherit' dur='")
                .append(Math.max(speed, 1) * 2).append("ms' calcMode='discrete' repeatCount='").append(repeatCount).append("' fill='").append(fill)
                .append("'/>");
        return sb;
    }

    /**
     * Animates the attribute from one value to another in speed milliseconds.
     */
    public static StringBuffer appendAnimate(StringBuffer sb, String attributeName, String begin, String repeatCount, int speed, String from, String to,
                                             String extra) {
        sb.append("<animate attributeName='").append(attributeName).append("'");
        if (begin != null) {
            sb.append(" begin='").append(begin).append("'");
        }
        // dur is speed ms with a floor of 1 and no doubling; the element is closed at the end.
        sb.append(" from='").append(from).append("' to='").append(to).append("' dur='").append(Math.max(speed, 1)).append("ms' repeatCount='")
                .append(repeatCount).append("'");
        if (extra != null) {
            sb.append(" ").append(extra);
        }
        return sb.append("/>");
    }

    // ---- paint attributes ----

    private static String format(SVGContext context, double value) {
        // Without a context numbers use Java's default double text, e.g. 0.5 or 1.0E-4; with one,
        // the context formats them.
        return context == null ? String.valueOf(value) : context.format(value);
    }

    private static void appendOpacity(SVGContext context, StringBuffer sb, float alpha) {
        // Only an alpha strictly between 0 and 1 is written, so callers pass -1, as the fill and
        // outline helpers do, for fully opaque.
        if (alpha > 0 && alpha < 1) {
            sb.append(" opacity='").append(format(context, alpha)).append("'");
        }
    }

    private static void appendStroke(SVGContext context, StringBuffer sb, Object outline, Object stroke) {
        // stroke is always written, none for a null outline, and width, dash, cap and join follow
        // only when there is an outline.
        sb.append(" stroke='").append(toPaint(outline)).append("'");
        if (outline == null) {
            return;
        }
        if (outline instanceof Color && ((Color) outline).getAlpha() < 255) {
            sb.append(" stroke-opacity='").append(format(context, ((Color) outline).getAlpha() / 255.0)).append("'");
        }
        // Cap is written only for round or square and join only for round or bevel; butt and miter
        // are SVG's defaults.
        if (stroke instanceof BasicStroke) {
            BasicStroke bs = (BasicStroke) stroke;
            sb.append(" stroke-width='").append(format(context, bs.getLineWidth())).append("'");
            float[] dash = bs.getDashArray();
            if (dash != null && dash.length > 0) {
                sb.append(" stroke-dasharray='");
                for (int i = 0; i < dash.length; i++) {
                    sb.append(i == 0 ? "" : ",").append(format(context, dash[i]));
                }
                sb.append("'");
            }
            if (bs.getEndCap() == BasicStroke.CAP_ROUND) {
                sb.append(" stroke-linecap='round'");
            } else if (bs.getEndCap() == BasicStroke.CAP_SQUARE) {
                sb.append(" stroke-linecap='square'");
            }
            if (bs.getLineJoin() == BasicStroke.JOIN_ROUND) {
                sb.append(" stroke-linejoin='round'");
            } else if (bs.getLineJoin() == BasicStroke.JOIN_BEVEL) {
                sb.append(" stroke-linejoin='bevel'");
            }
        } else if (stroke instanceof String) {
            // A String stroke is the width as written, e.g. "1".
            sb.append(" stroke-width='").append(stroke).append("'");
        }
    }

    /**
     * fill, stroke and opacity attributes; an outline without fill leaves the inside empty.
     */
    public static StringBuffer appendPaintAttributes(SVGContext context, StringBuffer sb, Object fill, Object outline, Object stroke, float alpha) {
        // fill is always written, none for null, because SVG fills an unset fill in black.
        sb.append(" fill='").append(toPaint(fill)).append("'");
        if (fill instanceof Color && ((Color) fill).getAlpha() < 255) {
            sb.append(" fill-opacity='").append(format(context, ((Color) fill).getAlpha() / 255.0)).append("'");
        }
        appendStroke(context, sb, outline, stroke);
        appendOpacity(context, sb, alpha);
        return sb;
    }

    /**
     * These aliases differ only in the declared types of outline and stroke; all write the same
     * attributes.
     */
    public static StringBuffer appendStrokePaint(SVGContext context, StringBuffer sb, Object fill, Color outline, Stroke stroke, float alpha) {
        return appendPaintAttributes(context, sb, fill, outline, stroke, alpha);
    }

    public static StringBuffer appendOutlineStyle(SVGContext context, StringBuffer sb, Object fill, Color outline, Object stroke, float alpha) {
        return appendPaintAttributes(context, sb, fill, outline, stroke, alpha);
    }

    public static StringBuffer appendStyle(SVGContext context, StringBuffer sb, Object fill, Color outline, Stroke stroke, float alpha) {
        return appendPaintAttributes(context, sb, fill, outline, stroke, alpha);
    }

    public static StringBuffer appendPaint(SVGContext context, StringBuffer sb, Object fill, Color outline, String width, float alpha) {
        return appendPaintAttributes(context, sb, fill, outline, width, alpha);
    }

    // ---- shapes ----

    /**
     * The path data of the shape: M, L, Q, C and Z commands.
     */
    public static String toPathData(SVGContext context, Shape shape) {
        StringBuffer d = new StringBuffer();
        double[] c = new double[6];
        // A null transform and no flattening keep curves as Q and C commands, in the shape's own
        // coordinates.
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            // c holds up to three points: MOVETO and LINETO fill two slots, QUADTO four, CUBICTO
            // six.
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                d.append("M").append(format(context, c[0])).append(" ").append(format(context, c[1]));
            } else if (type == PathIterator.SEG_LINETO) {
                d.append("L").append(format(context, c[0])).append(" ").append(format(context, c[1]));
            } else if (type == PathIterator.SEG_QUADTO) {
                d.append("Q").append(format(context, c[0])).append(" ").append(format(context, c[1])).append(" ").append(format(context, c[2])).append(" ")
                        .append(format(context, c[3]));
            } else if (type == PathIterator.SEG_CUBICTO) {
                d.append("C").append(format(context, c[0])).append(" ").append(format(context, c[1])).append(" ").append(format(context, c[2])).append(" ")
                        .append(format(context, c[3])).append(" ").append(format(context, c[4])).append(" ").append(format(context, c[5]));
            } else {
                // The remaining type is SEG_CLOSE, which closes the subpath.
                d.append("Z");
            }
        }
        return d.toString();
    }

    /**
     * The open tag of the shape (rect, ellipse or path) with its paint; the caller closes it.
     */
    public static StringBuffer createShapeElement(SVGContext context, String id, Shape shape, Object fill, Object outline, Object stroke, float alpha,
                                                  double angle, String extra) {
        StringBuffer sb = new StringBuffer();
        if (shape instanceof RoundRectangle2D) {
            RoundRectangle2D r = (RoundRectangle2D) shape;
            // Java's arc width is the corner's full diameter, so rx and ry are halves, e.g. arc 10
            // gives rx 5.
            sb.append("<rect x='").append(format(context, r.getX())).append("' y='").append(format(context, r.getY())).append("' width='")
                    .append(format(context, r.getWidth())).append("' height='").append(format(context, r.getHeight())).append("' rx='")
                    .append(format(context, r.getArcWidth() / 2)).append("' ry='").append(format(context, r.getArcHeight() / 2)).append("'");
        } else if (shape instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) shape;
            sb.append("<rect x='").append(format(context, r.getX())).append("' y='").append(format(context, r.getY())).append("' width='")
                    .append(format(context, r.getWidth())).append("' height='").append(format(context, r.getHeight())).append("'");
        } else if (shape instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) shape;
            // An ellipse is written by its centre and radii, half the Java width and height.
            sb.append("<ellipse cx='").append(format(context, e.getCenterX())).append("' cy='").append(format(context, e.getCenterY())).append("' rx='")
                    .append(format(context, e.getWidth() / 2)).append("' ry='").append(format(context, e.getHeight() / 2)).append("'");
        } else {
            // Any other shape, lines and polygons included, becomes a path of its segments.
            sb.append("<path d='").append(toPathData(context, shape)).append("'");
        }
        if (id != null) {
            sb.append(" id='").append(id).append("'");
        }
        // Paint follows the geometry and id, and the tag stays open, so callers may add attributes
        // or children.
        appendPaintAttributes(context, sb, fill, outline, stroke, alpha);
        // The rotation pivots on the bounds centre, e.g. angle 90 on a rectangle at 0,0 sized 10
        // by 20 gives rotate(90,5,10).
        if (angle != 0) {
            Rectangle2D b = shape.getBounds2D();
            sb.append(" transform='rotate(").append(format(context, angle)).append(",").append(format(context, b.getCenterX())).append(",")
                    .append(format(context, b.getCenterY())).append(")'");
        }
        if (extra != null) {
            sb.append(" ").append(extra);
        }
        return sb;
    }

    public static StringBuffer createRect(SVGContext context, String id, Rectangle rect, Object fill, Object outline, Object stroke, float alpha, double angle,
                                          String extra) {
        return createShapeElement(context, id, rect, fill, outline, stroke, alpha, angle, extra);
    }

    /**
     * The open tag of a background rectangle; a null rectangle covers the whole view.
     */
    public static StringBuffer createBackgroundElement(SVGContext context, String id, Rectangle rect, Object fill, Object outline, Object stroke,
                                                       float alpha, double angle, String extra) {
        if (rect != null) {
            return createShapeElement(context, id, rect, fill, outline, stroke, alpha, angle, extra);
        }
        // Percent sizes cover the whole viewport; the angle is not used in this branch.
        StringBuffer sb = new StringBuffer("<rect x='0' y='0' width='100%' height='100%'");
        if (id != null) {
            sb.append(" id='").append(id).append("'");
        }
        appendPaintAttributes(context, sb, fill, outline, stroke, alpha);
        if (extra != null) {
            sb.append(" ").append(extra);
        }
        return sb;
    }

    public static StringBuffer appendShape(SVGContext context, StringBuffer sb, Shape shape, Object fill, Object outline, Object stroke, float alpha,
                                           double angle, String extra) {
        // A null shape writes nothing and returns the buffer as it was.
        if (shape == null) {
            return sb;
        }
        return sb.append(createShapeElement(context, null, shape, fill, outline, stroke, alpha, angle, extra)).append("/>\n");
    }

    public static StringBuffer paintShape(SVGContext context, StringBuffer sb, Shape shape, Object fill, Object outline, Object stroke, float alpha,
                                          double angle, String extra) {
        return appendShape(context, sb, shape, fill, outline, stroke, alpha, angle, extra);
    }

    public static StringBuffer drawShape(SVGContext context, StringBuffer sb, Shape shape, Object fill, Object outline, Object stroke, float alpha,
                                         double angle, String extra) {
        return appendShape(context, sb, shape, fill, outline, stroke, alpha, angle, extra);
    }

    public static StringBuffer fillPath(SVGContext context, StringBuffer sb, GeneralPath path, Object fill, Object outline, Object stroke, float alpha,
                                        double angle, String extra) {
        return appendShape(context, sb, path, fill, outline, stroke, alpha, angle, extra);
    }

    public static StringBuffer fillPathWithGradient(SVGContext context, StringBuffer sb, GeneralPath path, String gradientID, Object outline,
                                                    Object stroke, float alpha, double angle, String extra) {
        return appendShape(context, sb, path, gradientID, outline, stroke, alpha, angle, extra);
    }

    public static StringBuffer appendShapeOutline(SVGContext context, StringBuffer sb, Shape shape, Color color, Stroke stroke) {
        // No fill and alpha -1: only the outline, at full opacity.
        return appendShape(context, sb, shape, null, color, stroke, -1, 0, null);
    }

    public static StringBuffer fillShape(SVGContext context, StringBuffer sb, Shape shape, Object fill) {
        // With no outline, stroke is none and the stroke settings are skipped.
        return appendShape(context, sb, shape, fill, null, null, -1, 0, null);
    }

    public static StringBuffer fillShapeWithGradient(SVGContext context, StringBuffer sb, Shape shape, String gradientID) {
        return fillShape(context, sb, shape, gradientID);
    }

    public static StringBuffer drawShape(SVGContext context, StringBuffer sb, Shape shape, Color color, Stroke stroke) {
        // A null stroke falls back to CalraLiaConst.BASIC_STROKE, so width attributes are still
        // written.
        return appendShape(context, sb, shape, null, color, stroke == null ? CalraLiaConst.BASIC_STROKE : stroke, -1, 0, null);
    }

    public static StringBuffer strokeShape(SVGContext context, StringBuffer sb, Shape shape, Color color, Stroke stroke) {
        return drawShape(context, sb, shape, color, stroke);
    }

    public static StringBuffer paint(SVGContext context, StringBuffer sb, Shape shape, Color color, Stroke stroke) {
        return drawShape(context, sb, shape, color, stroke);
    }

    public static StringBuffer paint(SVGContext context, StringBuffer sb, Shape shape, Color color) {
        return fillShape(context, sb, shape, color);
    }

    public static StringBuffer fillRect(SVGContext context, StringBuffer sb, Rectangle2D rect, Color color) {
        return fillShape(context, sb, rect, color);
    }

    public static StringBuffer fillRectWithGradient(SVGContext context, StringBuffer sb, Rectangle rect, String gradientID) {
        return fillShape(context, sb, rect, gradientID);
    }

    public static StringBuffer drawRect(SVGContext context, StringBuffer sb, Rectangle rect, Color color, Stroke stroke) {
        return drawShape(context, sb, rect, color, stroke);
    }

    public static StringBuffer drawLine(SVGContext context, StringBuffer sb, int x1, int y1, int x2, int y2, Stroke stroke, Color color) {
        // The integer end points become a Line2D, which is written as a path "M x1 y1 L x2 y2".
        return drawShape(context, sb, new Line2D.Double(x1, y1, x2, y2), color, stroke);
    }

    /**
     * Draws the outline of the shape cut by the clip, e.g. a shape clipped by itself keeps the
     * inner half of its outline.
     */
    public static StringBuffer drawShapeWithClip(SVGContext context, StringBuffer sb, Shape shape, Color color, Shape clip) {
        // Each call registers a new clipPath under a fresh id, even for the same clip shape.
        String id = WebUtil.getNextCustomDefinitionID();
        context.registerCustomDefinition("<clipPath id='" + id + "'><path d='" + toPathData(context, clip) + "'/></clipPath>");
        // The stroke is centred on the outline, so the clip removes whatever lies outside the clip
        // shape.
        return appendShape(context, sb, shape, null, color, CalraLiaConst.DOUBLE_WIDTH_STROKE, -1, 0, "clip-path='url(#" + id + ")'");
    }

    /**
     * A rectangle drawn raised or sunk like Graphics.fill3DRect: light and dark edges.
     */
    public static StringBuffer appendRect3D(SVGContext context, StringBuffer sb, Color color, int x, int y, int width, int height, boolean raised,
                                            float alpha) {
        if (color == null) {
            return sb;
        }
        // brighter and darker give the two edge tones; a sunk rectangle also fills with the darker
        // one.
        Color brighter = color.brighter();
        Color darker = color.darker();
        // The body goes first, so the edges are painted over it.
        appendShape(context, sb, new Rectangle(x, y, width, height), raised ? color : darker, null, null, alpha, 0, null);
        GeneralPath light = new GeneralPath();
        // The light edge runs up the left side and along the top, the dark edge along the bottom
        // and up the right, each one pixel inside the size, e.g. x 0 and width 10 put the right
        // edge at x 9.
        light.moveTo(x, y + height - 1);
        light.lineTo(x, y);
        light.lineTo(x + width - 1, y);
        GeneralPath dark = new GeneralPath();
        dark.moveTo(x + 1, y + height - 1);
        dark.lineTo(x + width - 1, y + height - 1);
        dark.lineTo(x + width - 1, y);
        // Raised puts the light tone top-left and the dark bottom-right, sunk swaps them; both
        // edges are 1 wide.
        appendShape(context, sb, light, null, raised ? brighter : darker, "1", alpha, 0, null);
        appendShape(context, sb, dark, null, raised ? darker : brighter, "1", alpha, 0, null);
        return sb;
    }

    public static StringBuffer appendRect(SVGContext context, StringBuffer sb, Color color, int x, int y, int width, int height, boolean raised,
                                          float alpha) {
        return appendRect3D(context, sb, color, x, y, width, height, raised, alpha);
    }

    // ---- definitions ----

    /**
     * Puts the shape into the definitions of the document and returns its id, for use elements.
     */
    public static String defineShape(SVGContext context, Shape shape) {
        String id = WebUtil.getNextCustomDefinitionID();
        // Each call defines a new path even for an equal shape, so callers reuse the returned id
        // instead of calling again.
        context.registerCustomDefinition("<path id='" + id + "' d='" + toPathData(context, shape) + "'/>\n");
        return id;
    }

    public static String registerShape(SVGContext context, Shape shape) {
        return defineShape(context, shape);
    }

    /**
     * Both aliases also define a new path on every call.
     */
    public static String getShapeID(SVGContext context, Shape shape) {
        return defineShape(context, shape);
    }

    /**
     * Opens a use element referring to a definition; the caller adds attributes and closes it.
     */
    public static StringBuffer appendUse(StringBuffer sb, String id) {
        return sb.append("<use xlink:href='#").append(id).append("'");
    }

    public static StringBuffer beginPattern(StringBuffer sb, String id, Rectangle rect) {
        // userSpaceOnUse makes x, y, width and height document coordinates; the tag is left open
        // for the pattern's content.
        return sb.append("<pattern id='").append(id).append("' patternUnits='userSpaceOnUse' x='").append(rect.x).append("' y='").append(rect.y)
                .append("' width='").append(rect.width).append("' height='").append(rect.height).append("'");
    }

    // ---- images ----

    public static StringBuffer appendImageRef(StringBuffer sb, String id, int x, int y) {
        // Like appendUse with x and y added, and left open for more attributes.
        return sb.append("<use xlink:href='#").append(id).append("' x='").append(x).append("' y='").append(y).append("'");
    }

    public static StringBuffer appendImageOpacity(StringBuffer sb, float alpha) {
        // The alpha is written as Java float text, not through the context; 0, 1 and values beyond
        // write nothing.
        if (alpha > 0 && alpha < 1) {
            sb.append(" opacity='").append(alpha).append("'");
        }
        return sb;
    }

    public static StringBuffer appendImageScale(SVGContext context, StringBuffer sb, double scaleX, double scaleY) {
        return sb.append(" transform='scale(").append(format(context, scaleX)).append(",").append(format(context, scaleY)).append(")'");
    }

    /**
     * A use of the image (defined once per document) at the point, with the custom attributes.
     */
    public static StringBuffer appendImageAt(SVGContext context, StringBuffer sb, String custom, String url, Color color, int x, int y, float alpha) {
        if (url == null) {
            return sb;
        }
        // The context hands out one id per url and color pair, so each placement here is only a
        // use element.
        String id = context.getImageID(url, color);
        appendImageRef(sb, id, x, y);
        if (custom != null) {
            sb.append(custom);
        }
        appendImageOpacity(sb, alpha);
        return sb.append("/>\n");
    }

    public static StringBuffer appendImage(SVGContext context, StringBuffer sb, String custom, String url, Color color, int x, int y, float alpha) {
        return appendImageAt(context, sb, custom, url, color, x, y, alpha);
    }

    public static StringBuffer appendImage(SVGContext context, StringBuffer sb, String custom, String url, Color color, int x, int y) {
        // Without an alpha the image is drawn opaque, as 1 writes no opacity.
        return appendImageAt(context, sb, custom, url, color, x, y, 1);
    }

    public static StringBuffer appendImage(SVGContext context, StringBuffer sb, String url, Color color, int x, int y, float alpha) {
        return appendImageAt(context, sb, null, url, color, x, y, alpha);
    }

    /**
     * The image scaled into the bounds.
     */
    public static StringBuffer appendImage(SVGContext context, StringBuffer sb, String url, Color color, Rectangle bounds, float alpha) {
        if (url == null) {
            return sb;
        }
        ImageIcon icon = CalraLiaUtil.getImageIcon(url);
        // An unscaled use is written when the icon can't be loaded, has no size, or already
        // matches the bounds.
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0 || (icon.getIconWidth() == bounds.width && icon.getIconHeight() == bounds.height)) {
            return appendImageAt(context, sb, null, url, color, bounds.x, bounds.y, alpha);
        }
        String id = context.getImageID(url, color);
        // Per-axis scale, e.g. a 16 by 16 icon into 32 by 24 bounds gives scale(2,1.5); SVG
        // applies scale first, then translate moves the scaled image to bounds.x, bounds.y.
        double sx = (double) bounds.width / icon.getIconWidth();
        double sy = (double) bounds.height / icon.getIconHeight();
        sb.append("<use xlink:href='#").append(id).append("' transform='translate(").append(bounds.x).append(",").append(bounds.y).append(") scale(")
                .append(format(context, sx)).append(",").append(format(context, sy)).append(")'");
        appendImageOpacity(sb, alpha);
        return sb.append("/>\n");
    }

    /**
     * The image itself (not a use), inside a pattern definition.
     */
    public static StringBuffer appendPatternImage(SVGContext context, StringBuffer sb, String url, Color color, int x, int y, float alpha) {
        // Unlike the use placements, a pattern image carries its data inline as a base64 data URI,
        // sized by the icon.
        ImageIcon icon = CalraLiaUtil.getImageIcon(url, color);
        if (icon == null) {
            return sb;
        }
        sb.append("<image x='").append(x).append("' y='").append(y).append("' width='").append(icon.getIconWidth()).append("' height='")
                .append(icon.getIconHeight()).append("'");
        appendImageOpacity(sb, alpha);
        String id = context.getImageID(url, color);
        // The base64 data is looked up with the context's image id and a key built from url and
        // color.
        sb.append(" xlink:href='data:image/").append(WebUtil.IMAGE_FORMAT).append(";base64,").append(WebUtil.getImageBase64(id, new NullableTextColorKey(url, color)))
                .append("'/>");
        return sb;
    }

    // ---- texts ----

    public static boolean isHtml(String text) {
        // Leading whitespace and case are ignored, e.g. " <HTML>text" counts as HTML.
        return text != null && text.trim().toLowerCase().startsWith("<html>");
    }

    /**
     * The text of an HTML label: line breaks become new lines, other tags go.
     */
    public static String toPlainText(String html) {
        // br tags and closing p, div, tr and li tags become line ends before every other tag is
        // stripped, e.g. "<html>a<br>b</html>" gives "a\nb"; entities stay as written.
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>|</div>|</tr>|</li>", "\n");
        text = text.replaceAll("<[^>]*>", "");
        // Trailing line ends go first, then trim takes the remaining surrounding whitespace.
        while (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.trim();
    }

    /**
     * An HTML label as one text element per line, the first baseline at the point.
     */
    public static String renderHtml(String html, boolean isHtml, Point pos, int height, boolean underline) {
        // Only &nbsp; is decoded here; other entities and plain text pass through to the escaping
        // below.
        String plain = isHtml ? toPlainText(html).replaceAll("\\&nbsp\\;", " ") : html;
        String[] lines = plain.split("\n");
        int lineHeight = lines.length == 0 ? height : height / lines.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // y steps down by the line height from the first baseline, while x stays the same, so
            // the lines are left-aligned.
            sb.append("<text x='").append(pos.x).append("' y='").append(pos.y + i * lineHeight).append("'");
            if (underline) {
                sb.append(" text-decoration='underline'");
            }
            // Each line is XML-escaped; the text elements carry no font or color, inheriting them
            // from the enclosing markup.
            sb.append(">").append(WebUtil.xmlEscape(lines[i])).append("</text>");
        }
        return sb.toString();
    }

    /**
     * A text element with its baseline starting at the location; the text is written as given.
     */
    public static String createText(SVGContext context, String text, Color color, Font font, Point location, boolean underline, String rotate) {
        // Whether the text takes pointer events follows the context's label interaction setting.
        return toText(context, text, context.isEnableElementLabelInteract(), color, font, location, underline, rotate);
    }

    public static String layoutText(SVGContext context, String text, Color color, Font font, Point location, boolean underline, String rotate) {
        // Escapes the text for XML first, while createText writes its text unescaped.
        return createText(context, text == null ? null : WebUtil.xmlEscape(text), color, font, location, underline, rotate);
    }

    /**
     * The font is a Font or a family name.
     */
    public static String toText(SVGContext context, String text, boolean enableTextInteract, Color color, Object font, Point location, boolean underline,
                                String rotate) {
        // A null text gives an empty string rather than an empty text element.
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer("<text");
        // pointer-events none lets clicks pass through the text to what lies beneath.
        if (!enableTextInteract) {
            appendDisableInteraction(sb);
        }
        appendColor(context, sb, color);
        sb.append(" x='").append(location.x).append("' y='").append(location.y).append("'");
        // A Font writes family, size, bold and italic; any other non-null object sets only the
        // family, from its text.
        if (font instanceof Font) {
            appendFont(context, sb, (Font) font);
        } else if (font != null) {
            sb.append(" font-family='").append(font).append("'");
        }
        if (underline) {
            sb.append(" text-decoration='underline'");
        }
        if (rotate != null) {
            // The rotation pivots on the start point, with the angle in degrees written as given.
            sb.append(" transform='rotate(").append(rotate).append(",").append(location.x).append(",").append(location.y).append(")'");
        }
        // The text goes in as given, so callers escape it first, as layoutText does.
        return sb.append(">").append(text).append("</text>\n").toString();
    }

    private static double getRotation(int orientation) {
        // RotatableLabel's angle for the orientation is in radians; SVG rotate takes degrees.
        return Math.toDegrees(calralia.swing.RotatableLabel.getAngle(orientation));
    }

    /**
     * The text placed by the anchor position around the point (1 centre, 2 above, 3 below, 4
     * left, 5 right, ...), turned for the orientation (1 level, 2 upside down, 3 downwards, 4
     * upwards).
     */
    public static StringBuffer drawText(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int orientation, int position) {
        if (text == null || text.length() == 0) {
            return sb;
        }
        if (font == null) {
            // A missing font falls back to the default UI font, which also measures the label.
            font = calralia.TUIManager.getDefaultFont();
        }
        TextLabel label = new TextLabel(text, font);
        // TextLabel measures the text with the font; size covers all its lines together.
        Dimension size = label.size;
        // The anchor box is the label size, with width and height swapped for vertical
        // orientations.
        double rotation = getRotation(orientation);
        boolean vertical = calralia.swing.RotatableLabel.isVertical(orientation);
        Dimension box = vertical ? new Dimension(size.height, size.width) : size;
        Point p = AnchorCalculator.getRectAnchorPoint(new Rectangle(x, y, 0, 0), box, position, 0, 0);
        // One line's ascent: line height minus descent, rounded up, e.g. height 30, 2 lines and
        // descent 3 give ceil(15 - 3) = 12.
        int ascent = (int) Math.ceil(size.height / (double) Math.max(label.lineCount, 1) - label.descent);
        Point pos;
        Point origin = null;
        // Level text starts at the box's left edge, its baseline one ascent below the top.
        if (rotation == 0) {
            pos = new Point(p.x, p.y + ascent);
        } else if (orientation == 2) {
            pos = new Point(p.x + box.width, p.y + box.height - ascent);
            origin = pos;
        } else if (orientation == 4) {
            // Upwards starts at the bottom-left corner, one ascent to the right.
            pos = new Point(p.x + ascent, p.y + box.height);
            origin = pos;
        } else {
            // Any other rotated orientation (downwards) starts at the top-right corner, one ascent
            // to the left.
            pos = new Point(p.x + box.width - ascent, p.y);
            origin = pos;
        }
        label.writeText(context, sb, color, pos, false, rotation, origin);
        return sb.append("\n");
    }

    /**
     * Overloads without an orientation pass 1 for level text; the other names only forward.
     */
    public static StringBuffer drawText(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int position) {
        return drawText(context, sb, text, color, font, x, y, 1, position);
    }

    public static StringBuffer paintText(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int position) {
        return drawText(context, sb, text, color, font, x, y, 1, position);
    }

    public static StringBuffer appendText(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int orientation,
                                          int position) {
        return drawText(context, sb, text, color, font, x, y, orientation, position);
    }

    public static StringBuffer paint(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int position) {
        return drawText(context, sb, text, color, font, x, y, 1, position);
    }

    public static StringBuffer paint(SVGContext context, StringBuffer sb, String text, Color color, Font font, int x, int y, int orientation, int position) {
        return drawText(context, sb, text, color, font, x, y, orientation, position);
    }

    // ---- positions ----

    /**
     * The point where a box of the size goes at the anchor position of the element (its bounds as
     * exported), moved by the offsets; position 0 is the centre.
     */
    public static Point getPositionPoint(TSVGNetwork network, SVGContext context, Element element, Dimension size, int position, int xOffset,
                                         int yOffset) {
        Rectangle bounds = context.getBounds(element);
        // A group is placed by the bounds of its exported group shape instead of its own bounds.
        if (element instanceof Group) {
            bounds = context.getGroupShape((Group) element).getBounds();
        }
        if (position == 0) {
            // Position 0 centres the box, e.g. bounds 0,0,100,40 and size 20 by 10 give 40,15
            // before the offsets; centre coordinates are cut to ints first.
            return new Point((int) bounds.getCenterX() - size.width / 2 + xOffset, (int) bounds.getCenterY() - size.height / 2 + yOffset);
        }
        // Other positions go to AnchorCalculator with the same offsets.
        return AnchorCalculator.getRectAnchorPoint(bounds, size, position, xOffset, yOffset);
    }

    /**
     * Aliases for nodes and groups that share the same placement.
     */
    public static Point getAgentPoint(TSVGNetwork network, SVGContext context, Node node, Dimension size, int position, int xOffset, int yOffset) {
        return getPositionPoint(network, context, node, size, position, xOffset, yOffset);
    }

    public static Point getAnchorPoint(TSVGNetwork network, SVGContext context, Node node, Dimension size, int position, int xOffset, int yOffset) {
        return getPositionPoint(network, context, node, size, position, xOffset, yOffset);
    }

    public static Point getAttachmentLocation(TSVGNetwork network, SVGContext context, Group group, Dimension size, int position, int xOffset,
                                              int yOffset) {
        return getPositionPoint(network, context, group, size, position, xOffset, yOffset);
    }

    // ---- attachments ----

    /**
     * The label of the element (from the network's label generator, else its name) at its label
     * position, with the label font and color.
     */
    public static SVGStruct toLabelSVG(TSVGNetwork network, SVGContext context, AbstractElement element) {
        // With label.visible off, no label, background or border is written.
        if (!GroupUtil.getBoolean(element, "label.visible")) {
            return SVGStruct.EMPTY;
        }
        Generator generator = network.getElementLabelGenerator();
        // A label generator, when set, replaces the element name.
        Object value = generator == null ? element.getName() : generator.generate(element);
        String text = value == null ? null : value.toString();
        if (isEmpty(text)) {
            return SVGStruct.EMPTY;
        }
        Font font = GroupUtil.getFont(element, "label.font");
        if (font == null) {
            font = calralia.TUIManager.getDefaultFont();
        }
        TextLabel label = new TextLabel(text, font);
        // The box adds the gaps to the text size, e.g. text 40 by 12 with xgap 4 and ygap 2 gives
        // a 44 by 14 box; the text is centred in it.
        Dimension size = new Dimension(label.size.width + GroupUtil.getInt(element, "label.xgap"), label.size.height + GroupUtil.getInt(element, "label.ygap"));
        Point p = getPositionPoint(network, context, element, size, GroupUtil.getInt(element, "label.position"), GroupUtil.getInt(element, "label.xoffset"),
                GroupUtil.getInt(element, "label.yoffset"));
        Rectangle bounds = new Rectangle(p, size);
        StringBuffer sb = new StringBuffer();
        Color background = GroupUtil.getColor(element, "label.background");
        if (background != null) {
            // Background first, then border, then text, so the text lies on top.
            appendShape(context, sb, bounds, background, null, null, -1, 0, null);
        }
        if (GroupUtil.getBoolean(element, "label.border")) {
            appendShapeOutline(context, sb, bounds, GroupUtil.getColor(element, "label.border.color"), GroupUtil.getStroke(element, "label.border.stroke"));
        }
        int ascent = (int) Math.ceil(label.size.height / (double) Math.max(label.lineCount, 1) - label.descent);
        // The text block is centred in the box, its first baseline one ascent below the block's
        // top.
        Point pos = new Point(bounds.x + (bounds.width - label.size.width) / 2, bounds.y + (bounds.height - label.size.height) / 2 + ascent);
        label.writeText(context, sb, GroupUtil.getColor(element, "label.color"), pos, GroupUtil.getBoolean(element, "label.underline"), 0, null);
        sb.append("\n");
        return new SVGStruct(sb.toString(), bounds);
    }

    /**
     * The state icons of the element (its "StateIcon:" client properties naming registered
     * attachments) in a row at the attachment position.
     */
    public static SVGStruct toIconSVG(TSVGNetwork network, SVGContext context, AbstractElementSVGUI ui) {
        Element element = ui.getElement();
        StringBuffer sb = new StringBuffer();
        Rectangle bounds = null;
        int position = GroupUtil.getInt(element, "attachment.position");
        int xOffset = GroupUtil.getInt(element, "attachment.xoffset");
        int yOffset = GroupUtil.getInt(element, "attachment.yoffset");
        int xGap = GroupUtil.getInt(element, "attachment.xgap");
        int shift = 0;
        // Icons are written in the order the client property key set gives.
        for (Iterator it = element.getClientProperties().keySet().iterator(); it.hasNext();) {
            String key = it.next().toString();
            // A bare "StateIcon:" key or a null property value is skipped.
            if (!key.startsWith("StateIcon:") || key.length() == "StateIcon:".length() || element.getClientProperty(key) == null) {
                continue;
            }
            String name = key.substring("StateIcon:".length());
            Object info = IconAttachmentHolder.getAttachmentInfo(name);
            // Only attachment info given as a String is used, as the icon URL.
            if (!(info instanceof String)) {
                continue;
            }
            String url = (String) info;
            ImageIcon icon = CalraLiaUtil.getImageIcon(url);
            if (icon == null) {
                continue;
            }
            Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            PositionStruct ps = IconAttachmentHolder.getAttachmentPosition(name);
            Point p;
            // An icon with its own registered position goes there and leaves the row alone; the
            // rest line up from the attachment position, each shifted by the widths and xgap of
            // those before, e.g. widths 16 and 12 with xgap 2 get x offsets 0 and 18.
            if (ps != null) {
                p = getPositionPoint(network, context, element, size, ps.position, ps.xOffset, ps.yOffset);
            } else {
                p = getPositionPoint(network, context, element, size, position, xOffset + shift, yOffset);
                shift += size.width + xGap;
            }
            appendImageAt(context, sb, null, url, null, p.x, p.y, 1);
            Rectangle r = new Rectangle(p, size);
            // bounds grows to cover every placed icon and stays null when none is written.
            if (bounds == null) {
                bounds = r;
            } else {
                bounds.add(r);
            }
        }
        return new SVGStruct(sb.toString(), bounds);
    }

    /**
     * A balloon with the message content of the element, pointing at the message position.
     */
    public static SVGStruct toMessageSVG(TSVGNetwork network, SVGContext context, AbstractElement element) {
        String text = network.getMessageContent(element);
        if (isEmpty(text)) {
            return SVGStruct.EMPTY;
        }
        Font font = GroupUtil.getFont(element, "message.font");
        if (font == null) {
            font = calralia.TUIManager.getDefaultFont();
        }
        Color background = GroupUtil.getColor(element, "message.background");
        Color foreground = GroupUtil.getColor(element, "message.foreground");
        Color border = GroupUtil.getColor(element, "message.border.color");
        // A missing message background becomes white; foreground and border may stay null for
        // toBalloon to handle.
        return toBalloon(network, context, element, text, font, foreground, background == null ? Color.WHITE : background, border,
                GroupUtil.getInt(element, "message.position"), GroupUtil.getInt(element, "message.xoffset"), GroupUtil.getInt(element, "message.yoffset"),
                GroupUtil.getInt(element, "message.direction"), false);
    }

    /**
     * The alarm balloon: the alarm label of the network in the alarm color, blinking when asked.
     */
    public static SVGStruct toAlarmSVG(TSVGNetwork network, SVGContext context, AbstractElement element, boolean blink) {
        // With alarm.balloon.visible off, no alarm balloon is written.
        if (!GroupUtil.getBoolean(element, "alarm.balloon.visible")) {
            return SVGStruct.EMPTY;
        }
        Generator labels = network.getAlarmLabelGenerator();
        Object text = labels == null ? null : labels.generate(element);
        if (text == null || isEmpty(text.toString())) {
            return SVGStruct.EMPTY;
        }
        Generator colors = network.getAlarmColorGenerator();
        Object color = colors == null ? null : colors.generate(element);
        Font font = GroupUtil.getFont(element, "alarm.balloon.text.font");
        if (font == null) {
            font = calralia.TUIManager.getDefaultFont();
        }
        // The fill is the alarm color when the generator gives a Color, else red.
        return toBalloon(network, context, element, text.toString(), font, GroupUtil.getColor(element, "alarm.balloon.text.color"),
                color instanceof Color ? (Color) color : Color.RED, GroupUtil.getColor(element, "alarm.balloon.outline.color"),
                GroupUtil.getInt(element, "alarm.balloon.position"), GroupUtil.getInt(element, "alarm.balloon.xoffset"),
                GroupUtil.getInt(element, "alarm.balloon.yoffset"), GroupUtil.getInt(element, "alarm.balloon.direction"), blink);
    }

    private static SVGStruct toBalloon(TSVGNetwork network, SVGContext context, Element element, String text, Font font, Color foreground, Color fill,
                                       Color outline, int position, int xOffset, int yOffset, int direction, boolean blink) {
        TextLabel label = new TextLabel(text, font);
        // The peak is the anchor point of an empty box, so it lies on the configured position
        // itself.
        Point peak = getPositionPoint(network, context, element, CalraLiaConst.EMPTY_DIMENSION, position, xOffset, yOffset);
        // The balloon body is the text size plus 4 by 2.
        Callout callout = new Callout(peak, label.size.width + 4, label.size.height + 2, direction, 7, 8, true);
        StringBuffer sb = new StringBuffer("<g");
        // The whole group takes no pointer events, so the balloon lets clicks through to elements
        // below.
        appendDisableInteraction(sb).append(">");
        if (blink) {
            // Blinking toggles visibility to hidden for 500 ms of each 1000 ms cycle, forever;
            // fill remove drops the effect when the animation ends.
            appendAnimation(sb, "visibility", "indefinite", "hidden", 500, "remove");
        }
        // The outline gets width 1 only when an outline color is given; otherwise stroke is none.
        appendShape(context, sb, callout.outline, fill, outline, outline == null ? null : "1", -1, 0, null);
        Rectangle b = callout.bounds;
        int ascent = (int) Math.ceil(label.size.height / (double) Math.max(label.lineCount, 1) - label.descent);
        Point pos = new Point(b.x + (b.width - label.size.width) / 2, b.y + (b.height - label.size.height) / 2 + ascent);
        // A missing foreground becomes black.
        label.writeText(context, sb, foreground == null ? Color.BLACK : foreground, pos, false, 0, null);
        sb.append("</g>\n");
        // The returned bounds are the callout outline's, pointer included.
        return new SVGStruct(sb.toString(), callout.outline.getBounds());
    }

    /**
     * A minimized message shows as its icon at the message position.
     */
    public static StringBuffer appendMinimizedMessage(StringBuffer sb, TSVGNetwork network, SVGContext context, AbstractElement element) {
        String url = GroupUtil.getString(element, "message.minimized.icon");
        // No configured icon, or one that fails to load, writes nothing.
        ImageIcon icon = url == null ? null : CalraLiaUtil.getImageIcon(url);
        if (icon == null) {
            return sb;
        }
        Point p = getPositionPoint(network, context, element, new Dimension(icon.getIconWidth(), icon.getIconHeight()),
                GroupUtil.getInt(element, "message.position"), GroupUtil.getInt(element, "message.xoffset"), GroupUtil.getInt(element, "message.yoffset"));
        // The custom attIcon attribute goes into the use tag as written.
        return appendImageAt(context, sb, " attIcon='max'", url, null, p.x, p.y, 1);
    }

    /**
     * The hotspot of an element's SVG UI, for callers holding only the UI.
     */
    public static Point getHotspot(ElementSVGUI ui, SVGContext context) {
        return ui.getHotspot(context);
    }
}
