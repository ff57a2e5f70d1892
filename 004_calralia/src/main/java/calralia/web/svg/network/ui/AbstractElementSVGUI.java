/*
 * Builds the SVG group markup for one network element and caches it in the SVGContext, so a later
 * call for the same element returns the stored struct. toSVG writes a "<g" header with attributes
 * and a selection box taken from the border and body bounds. It then appends the attachments
 * (label, icon, message, alarm), the border when it is drawn above the body, the body properties
 * and the hook output, and closes the group. Subclasses supply the shapes by overriding toBodySVG
 * and toBorderSVG, which return SVGStruct.EMPTY here. The protected helpers resolve fill,
 * gradient, body color, outline color and alpha through the network's generators and the context's
 * registries.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Rectangle;

import calralia.AbstractElement;
import calralia.Element;
import calralia.Generator;
import calralia.base.svg.SVGPainter;
import calralia.base.util.GroupUtil;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public abstract class AbstractElementSVGUI implements ElementSVGUI {

    /**
     * Supplies the selection, move and resize rules, the blinking rule, the color generators and
     * the alarm balloon switch consulted while rendering.
     */
    protected TSVGNetwork network;
    protected AbstractElement element;

    public AbstractElementSVGUI(TSVGNetwork network, AbstractElement element) {
        this.network = network;
        this.element = element;
    }

    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public TSVGNetwork getNetwork() {
        return network;
    }

    /**
     * The context cache is checked first, so the markup is built at most once per element per
     * context. The header bounds cover only an underneath border and the body. Attachments and a
     * border drawn on top extend the returned bounds after the header is written, so the
     * bx/by/bwidth/bheight attributes leave them out.
     */
    @Override
    public SVGStruct toSVG(SVGContext context) {
        SVGStruct struct = context.getSVGStruct(element);
        if (struct != null) {
            return struct;
        }
        StringBuffer header = new StringBuffer();
        Rectangle bounds = null;

        StringBuffer body = new StringBuffer();
        appendCustomerSVGBeforeBody(body, context);
        // An underneath border is emitted before the body so the body paints over it. Otherwise
        // the border is appended after the attachments further down.
        boolean underneath = element.isBorderUnderneath();
        if (underneath) {
            struct = toBorderSVG(context);
            body.append(struct.getSvg());
            if (struct.getBounds() != null) {
                bounds = struct.getBounds();
            }
        }
        struct = toBodySVG(context);
        body.append(struct.getSvg());
        if (struct.getBounds() != null) {
            // Only the body's bounds are registered with the context, not the border's.
            context.registerBounds(element, struct.getBounds());
            if (bounds == null) {
                bounds = struct.getBounds();
            } else {
                bounds.add(struct.getBounds());
            }
        }
        header.append("<g");
        prepareElementSVGHeader(context, header);
        if (bounds != null) {
            // The box is grown by "border.insets" and written by its center. For example, bounds
            // x=10, y=20, w=40, h=30 with insets 2 grow to x=8, y=18, w=44, h=34, giving bx=30,
            // by=35, bwidth=44, bheight=34.
            int i = GroupUtil.getInt(element, "border.insets");
            Color c = network.getElementSelectColor(element);
            bounds.grow(i, i);
            header.append(" bx='").append(bounds.x + bounds.width / 2).append("'").append(" by='").append(bounds.y + bounds.height / 2).append("'")
                    .append(" bwidth='").append(bounds.width).append("'").append(" bheight='").append(bounds.height).append("'")
                    .append(" bcolor='");
            SVGPainter.appendColor(header, c);
            header.append("'");
        }
        header.append(">\n");
        // Attachments come after the header is closed, so their bounds reach only the returned
        // struct.
        struct = toAttachmentSVG(context);
        body.append(struct.getSvg());
        bounds = getBounds(struct, bounds);
        if (!underneath) {
            struct = toBorderSVG(context);
            body.append(struct.getSvg());
            bounds = getBounds(struct, bounds);
        }
        appendElementBodyProperties(body, context);
        appendCustomerSVGAfterBody(body, context);
        body.append("</g>");
        // The header and body are joined and registered, so later toSVG calls with this context
        // return this struct.
        struct = new SVGStruct(header.append(body).toString(), bounds);
        context.registerSVGStruct(element, struct);
        return struct;
    }

    /**
     * Attributes are written in a fixed order: the id attribute, then the context's custom
     * attributes, then the flags. elementMovable is written only when false and elementResizable
     * only when true. The tooltip goes inside single quotes and is HTML-escaped only when the
     * context asks for it.
     */
    protected void prepareElementSVGHeader(SVGContext context, StringBuffer header) {
        header.append(toAttributesSVG(context));
        context.appendElementHeadCustomAttribute(header, element);
        if (!network.isSelectable(element)) {
            SVGPainter.appendUnselectable(header);
        }
        if (!network.isMovable(element)) {
            header.append(" elementMovable='false'");
        }
        if (network.isResizable(element)) {
            header.append(" elementResizable='true'");
        }
        if (context.isEnableElementTooltip()) {
            String text = network.getCanvasToolTipText(element);
            if (!SVGPainter.isEmpty(text)) {
                if (context.isEscapeText()) {
                    text = WebUtil.htmlEscape(text);
                }
                header.append(" tooltip='").append(text).append("'");
            }
        }
    }

    /**
     * Empty hook. Output written here lands ahead of an underneath border and the body.
     */
    protected void appendCustomerSVGBeforeBody(StringBuffer result, SVGContext context) {
    }

    private boolean isBodyBlinkable() {
        return network.getBlinkingRule().isElementBodyBlinkable(element);
    }

    private boolean isAlarmBlinkable() {
        return network.getBlinkingRule().isAlarmAttachmentBlinkable(element);
    }

    /**
     * An "<up .../>" element carrying custom attributes is emitted only when the context has a
     * body custom-attribute generator. A blinkable body gets an indefinite visibility animation to
     * hidden, timed by "blink.body.speed".
     */
    protected void appendElementBodyProperties(StringBuffer result, SVGContext context) {
        Generator generator = context.getElementBodyCustomAttributeGenerator();
        if (generator != null) {
            result.append("<up ");
            context.appendElementBodyCustomAttribute(result, element);
            result.append("/>");
        }
        if (isBodyBlinkable()) {
            int blinkSpeed = GroupUtil.getInt(element, "blink.body.speed");
            SVGPainter.appendAnimation(result, "visibility", "indefinite", "hidden", blinkSpeed, "remove");
        }
    }

    protected void appendCustomerSVGAfterBody(StringBuffer result, SVGContext context) {
    }

    /**
     * Merges a struct's bounds into an accumulator. A null struct rectangle leaves the accumulator
     * unchanged. The first non-null rectangle is adopted as the accumulator itself, and later
     * rectangles are added into it in place.
     */
    protected Rectangle getBounds(SVGStruct struct, Rectangle bounds) {
        Rectangle r = struct.getBounds();
        if (r == null) {
            return bounds;
        }
        if (bounds == null) {
            bounds = r;
        } else {
            bounds.add(r);
        }
        return bounds;
    }

    /**
     * Produces the id attribute with a trailing space so the attributes that follow stay
     * separated.
     */
    protected String toAttributesSVG(SVGContext context) {
        StringBuffer sb = new StringBuffer();
        SVGPainter.appendAttribute(sb, "id", element.getID().toString());
        sb.append(" ");
        return sb.toString();
    }

    protected SVGStruct toBodySVG(SVGContext context) {
        return SVGStruct.EMPTY;
    }

    protected SVGStruct toBorderSVG(SVGContext context) {
        return SVGStruct.EMPTY;
    }

    /**
     * Attachments are emitted in the order label, icon, message, alarm. A minimized message is
     * written by the painter and adds no bounds. A message shown on top, or an alarm when the
     * context shows alarms on top, is handed to the context instead of appended here. Its bounds
     * are still merged.
     */
    protected SVGStruct toAttachmentSVG(SVGContext context) {
        StringBuffer sb = new StringBuffer();
        Rectangle bounds = null;
        SVGStruct struct = toLabelAttachmentSVG(context);
        sb.append(struct.getSvg());
        bounds = getBounds(struct, bounds);

        struct = toIconAttachmentSVG(context);
        sb.append(struct.getSvg());
        bounds = getBounds(struct, bounds);

        boolean minimized = element.isMessageMinimized();
        if (minimized) {
            SVGPainter.appendMinimizedMessage(sb, network, context, element);
        } else {
            struct = toMessageAttachmentSVG(context);
            String string = struct.getSvg();
            // Handles both a null and an empty message string.
            if (string != null && !"".equals(string)) {
                if (element.isMessageShownOnTop()) {
                    context.registerMessageAttachment(element, string);
                } else {
                    sb.append(string);
                }
            }
            bounds = getBounds(struct, bounds);
        }

        // The alarm balloon is rendered only when the network makes balloons visible.
        if (network.isAlarmBalloonVisible()) {
            struct = toAlarmAttachmentSVG(context);
            String string = struct.getSvg();
            if (!SVGPainter.isEmpty(string)) {
                if (context.isShowAlarmOnTop()) {
                    context.registerAlarmAttachment(element, string);
                } else {
                    sb.append(string);
                }
            }
        }
        bounds = getBounds(struct, bounds);

        return new SVGStruct(sb.toString(), bounds);
    }

    protected SVGStruct toAlarmAttachmentSVG(SVGContext context) {
        return SVGPainter.toAlarmSVG(network, context, element, isAlarmBlinkable());
    }

    protected SVGStruct toMessageAttachmentSVG(SVGContext context) {
        return SVGPainter.toMessageSVG(network, context, element);
    }

    protected SVGStruct toLabelAttachmentSVG(SVGContext context) {
        return SVGPainter.toLabelSVG(network, context, element);
    }

    protected SVGStruct toIconAttachmentSVG(SVGContext context) {
        return SVGPainter.toIconSVG(network, context, this);
    }

    /**
     * A non-null id is registered so the context knows the gradient is in use. A null id is
     * returned unregistered.
     */
    protected String getGradientID(SVGContext context, int gradientFactory, Color startColor, Color endColor) {
        String id = WebUtil.getGradientID(gradientFactory, startColor, endColor);
        if (id != null) {
            context.registerGradientID(id);
        }
        return id;
    }

    /**
     * Returns the Color itself when the element has no texture factory. Otherwise it returns a
     * texture pattern id String registered with the context. Callers pass either kind straight to
     * the painter as the fill.
     */
    protected Object getFillObject(SVGContext context, Color bodyColor) {
        String textureFactory = element.getTextureFactory();
        if (textureFactory == null) {
            return bodyColor;
        } else {
            String id = WebUtil.getTextureID(textureFactory, bodyColor);
            context.registerTexturePatternID(textureFactory, id);
            return id;
        }
    }

    /**
     * A non-null result from the network's body color generator replaces the given color. With no
     * generator, or a null result, the given color is used.
     */
    protected Color getPaintBodyColor(Color bodyColor) {
        Generator generator = network.getElementBodyColorGenerator();
        Color newBodyColor = generator == null ? null : (Color) generator.generate(element);
        if (newBodyColor != null) {
            return newBodyColor;
        } else {
            return bodyColor;
        }
    }

    /**
     * Null means no state outline. Callers skip drawing one in that case.
     */
    protected Color getStateOutlineColor() {
        Generator generator = network.getElementStateOutlineColorGenerator();
        return generator == null ? null : (Color) generator.generate(element);
    }

    /**
     * Values outside 0..1 become fully opaque: 1.5 or -0.2 both yield 1, while 0.4 is kept.
     */
    protected float getRenderAlpha() {
        float renderAlpha = element.getRenderAlpha();
        if (renderAlpha < 0 || renderAlpha > 1) {
            renderAlpha = 1;
        }
        return renderAlpha;
    }
}
