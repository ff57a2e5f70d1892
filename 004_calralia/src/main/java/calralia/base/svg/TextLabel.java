/*
 * Holds a label's text and font, measures its size once at construction, and writes it into an SVG
 * buffer. The constructor detects HTML through SVGPainter, keeps a plain-text copy for measuring,
 * and fills size, descent and lineCount. writeText chooses between rendering the original markup
 * and writing plain text, and writeTextElement emits the enclosing tag with colour, font, position
 * and optional rotation.
 */
package calralia.base.svg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import calralia.CalraLiaUtil;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;

public class TextLabel {

    private String originalText;
    private String displayText;
    private boolean html;
    Dimension size;
    float descent;
    int lineCount;
    private Font font;

    public TextLabel(String text, Font font) {
        this.originalText = text;
        this.font = font;
        html = SVGPainter.isHtml(text);
        displayText = (html) ? SVGPainter.toPlainText(text) : text;
        if (html) {
            displayText = displayText.replaceAll("\\&nbsp\\;", " ");
        }

        measureText(displayText, font);
    }

    /**
     * This method will be called in constructor only
     */
    private Rectangle2D measureText(String text, Font font) {
        // split drops trailing empty lines. The longest line is chosen by character count, not
        // rendered width, and on a tie the earlier line is kept.
        String[] strs = text.split("\n");
        lineCount = strs.length;
        String longest = text;
        if (lineCount > 1) {
            longest = strs[0];
            for (int i = 1; i < strs.length; i++) {
                if (strs[i].length() > longest.length()) {
                    longest = strs[i];
                }
            }
        }

        FontRenderContext context = new FontRenderContext(null, false, false);
        // Descent comes from the whole text's metrics, while width comes from the longest line
        // only.
        LineMetrics lm = font.getLineMetrics(text, context);
        descent = lm.getDescent();
        Rectangle2D b = font.getStringBounds(longest, context);

        if (lineCount > 1) {
            // Stretches the bounds to lineCount line heights from the same top and keeps the
            // longest line's width; for example, a line height of 15 with 3 lines gives a height
            // of 45.
            b.add(new Point2D.Double(b.getX() + b.getWidth(), b.getY() + b.getHeight() * lineCount));
        }

        size = b.getBounds().getSize();
        return b;
    }

    void writeTextElement(SVGContext context, String text, StringBuffer writer, String tag, Color color, boolean underline, Point pos, double rotation, Point origin) {
        writer.append("<" + tag);
        if (!context.isEnableElementLabelInteract()) {
            SVGPainter.appendDisableInteraction(writer);
        }
        SVGPainter.appendColor(context, writer, color);
        if (underline) {
            writer.append(" text-decoration='underline'");
        }
        writer.append(" x='").append(pos.x).append("' y='").append(pos.y).append("'");
        // Rotation is written only when it is non-zero, turning about origin or, when origin is
        // null, about the text position.
        if (rotation != 0) {
            if (origin == null) {
                origin = pos;
            }
            writer.append(" transform='rotate(").append(rotation).append(",").append(origin.x).append(",").append(origin.y).append(")'");
        }
        SVGPainter.appendFont(context, writer, font);
        writer.append(">");
        writer.append(text);
        writer.append("</" + tag + ">");
    }

    void writeText(SVGContext context, StringBuffer writer, Color color, Point pos, boolean underline, double rotation, Point origin) {
        // HTML labels render from the original markup inside a g element, using the measured
        // height. Plain labels are wrapped in CDATA or XML-escaped only when the context asks for
        // text escaping.
        String tag = html ? "g" : "text";
        String text;

        if (html) {
            text = SVGPainter.renderHtml(originalText, html, pos, (int) size.getHeight(), underline);
        } else {
            if (context.isTextEscape()) {
                if (context.isUseCDATA()) {
                    text = CalraLiaUtil.wrapCDATA(originalText);
                } else {
                    text = WebUtil.xmlEscape(originalText);
                }
            } else {
                text = originalText;
            }
        }
        writeTextElement(context, text, writer, tag, color, underline, pos, rotation, origin);
    }

    /**
     * Returns the stored Dimension itself, so a caller that changes it alters this label's size.
     */
    public Dimension getSize2() {
        return size;
    }
}
