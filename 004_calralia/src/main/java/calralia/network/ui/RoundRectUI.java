/*
 * Draws an element as a pill-shaped label: a rounded rectangle sized to the label text, filled,
 * outlined, with the text drawn inside it. The shape is rebuilt from the current label text and
 * font before each paint, bounds query and hit test, so it always follows the label. The label
 * attachment is taken out of the attachment list at construction and skipped when attachments are
 * painted, because the text is drawn inside the body. The labelAttachment field is still read,
 * when non-null, for the font and color. Selection is shown by stroking the same rounded shape.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;

import calralia.RoundRect;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.GroupUtil;
import calralia.base.util.NetworkConfig;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for RoundRect
 */
public class RoundRectUI extends NodeUI {

    private RoundRectangle2D.Float roundRectShape = null;
    private Font labelFont = null;
    private String labelText = null;

    public RoundRectUI(TNetwork network, RoundRect element) {
        super(network, element);
        removeAttachment(labelAttachment);
    }

    /**
     * A null label becomes a single space so the shape keeps a text-height size. The shape starts
     * one text height left of the element location and is as tall as the text, with arcs equal to
     * that height, giving round ends. Example: text bounds 50x12 at location (100, 40) give the
     * shape (88, 40, 74, 12) with arc 12.
     */
    private void updateGeometry() {
        if (labelAttachment != null) {
            labelFont = labelAttachment.getFont();
        } else {
            labelFont = TUIManager.getFont("label.font");
        }

        labelText = NetworkConfig.getLabelText(network, element);
        if (labelText == null) {
            labelText = " ";
        }
        Rectangle bounds = GraphicsUtils.getStringBounds(labelText, labelFont);
        roundRectShape = new RoundRectangle2D.Float(element.getLocation().x - bounds.height,
                element.getLocation().y, bounds.width + bounds.height * 2, bounds.height,
                bounds.height, bounds.height);
    }

    /**
     * Empty override: the state outline color is used for the body outline in paintBody instead of
     * being drawn separately.
     */
    @Override
    public void paintStateOutline(Graphics2D g2d) {
    
    }

    /**
     * 绘制RoundRectUI图形
     * @param g2d 要使用的Graphics实例
     */
    @Override
    public void paintBody(Graphics2D g2d) {
        updateGeometry();
        // The previous antialiasing hint is saved and restored at the end, so the setting chosen
        // from border.antialias does not carry over to later painting.
        Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (GroupUtil.getBoolean(element, "border.antialias")) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        /* 如果需要填充背景色 */
        if (isBodyFill()) {
            setBodyPaint(g2d, getPaintBodyColor(color));
            g2d.fill(roundRectShape);
        }

        /* 绘制边框色 */
        Color outlineColor = getStateOutlineColor();
        // Without a state outline color, the outline is the element color darkened twice.
        if (outlineColor == null) {
            outlineColor = color.darker().darker();
        }
        g2d.setColor(outlineColor);
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        g2d.draw(roundRectShape);

        /* 绘制文本 */
        if (labelAttachment != null) {
            g2d.setColor(labelAttachment.getColor());
        } else {
            g2d.setColor(TUIManager.getColor("label.color"));
        }
        g2d.setFont(labelFont);
        // The text x is shape.x plus the arc width, which is exactly the element location x,
        // because the shape begins one text height to its left. The baseline sits 1 pixel below
        // the top plus the font size.
        g2d.drawString(labelText, roundRectShape.x + roundRectShape.arcwidth, element.getLocation().y + 1 + labelFont.getSize());
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
    }

    /**
     * 获取RoundRectUI的绘制区域
     */
    @Override
    public Rectangle getUIBounds() {
        // The geometry is recomputed first, so this works even before any paint. The result is the
        // union of the shape, the border bounds and the attachment bounds.
        updateGeometry();
        if (roundRectShape == null) {
            return null;
        }
        Rectangle result = roundRectShape.getBounds();
        BorderUI borderUI = getBorder();
        if (borderUI != null) {
            Rectangle borderRect = borderUI.getBounds();
            if (borderRect != null) {
                result.add(borderRect);
            }
        }
        for (Iterator it = attachments(); it.hasNext();) {
            Attachment attachment = (Attachment) it.next();
            Rectangle attchmentBounds = attachment.getBounds();
            if (attchmentBounds != null) {
                result.add(attchmentBounds);
            }
        }
        return result;
    }

    @Override
    public boolean contains(int x, int y) {
        // Only the rounded shape is tested; attachments do not count as hits here.
        updateGeometry();
        if (roundRectShape == null) {
            return false;
        }
        return roundRectShape.contains(x, y);
    }

    @Override
    public void paintAttachments(Graphics2D g2d) {
        // Label attachments are skipped because their text is already drawn inside the body.
        for (Iterator it = attachments.iterator(); it.hasNext();) {
            Attachment attachment = (Attachment) it.next();
            if (network.isPaintable(attachment)) {
                if (attachment instanceof LabelAttachment) {
                    continue;
                }
                attachment.paint(g2d);
            }
        }
    }

    @Override
    public void elementPropertyChange(PropertyChangeEvent evt) {
        super.elementPropertyChange(evt);
        // Also passes the event on to the label attachment. It no longer takes part as an
        // attachment, but it still supplies the label font and color.
        labelAttachment.elementPropertyChange(evt);
    }

    @Override
    public void paintBorder(Graphics2D g2d) {
        // Strokes the shape from the latest updateGeometry call, so paintBody, getUIBounds or
        // contains must have run first. The color is the network's selection color and the stroke
        // comes from the element's border.stroke property.
        if (element.isSelected() && network.isSelectedStatePaintable(element)) {
            Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            if (GroupUtil.getBoolean(element, "border.antialias")) {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
            } else {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            g2d.setStroke(GroupUtil.getStroke(element, "border.stroke"));
            g2d.setColor(network.getElementSelectColor(element));
            g2d.draw(roundRectShape);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
        }
    }
}
