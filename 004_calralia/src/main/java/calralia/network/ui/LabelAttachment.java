/*
 * Draws and measures the text label attached to a network element. It gets the label's place in
 * the editor, and it starts in-place editing of the label. Every style value is read from the
 * element's "label.*" properties when the object is built. elementPropertyChange reloads one value
 * at a time when a matching property changes. getBounds measures the label with one of four static
 * renderers that all attachments share and places the measured size with PositionUtil. paintName
 * then styles that same renderer and paints it inside those bounds, so measuring has to happen
 * before painting.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

import calralia.EditableFilter;
import calralia.Element;
import calralia.CalraLiaUtil;
import calralia.base.geometry.AnchoredBounds;
import calralia.base.util.GroupUtil;
import calralia.base.util.NetworkConfig;
import calralia.base.internal.util.PositionUtil;
import calralia.swing.LabelInputField;
import calralia.swing.RotatableLabel;

public class LabelAttachment extends AbstractAttachment {

    protected Font font;
    protected boolean visible;
    protected Color color;
    protected Color background;
    protected boolean border;
    protected Stroke borderStroke;
    protected Color borderColor;
    protected boolean underline;
    protected Stroke underlineStroke;
    protected Color underlineColor;
    protected int yOffset;
    protected int xOffset;
    protected int yGap;
    protected int xGap;
    protected int position;
    protected boolean selectable;
    protected int orientation;
    protected boolean highlightable;
    protected Color highlightBackground;
    protected Color highlightForeground;
    protected int maxLength;
    protected Icon icon;
    protected boolean underBody;

    // one shared renderer per orientation (1 = horizontal, 2, 3, 4 = rotated variants)
    private static final RotatableLabel horizontalRenderer = new RotatableLabel(1);
    private static final RotatableLabel rotatedRenderer = new RotatableLabel(2);
    private static final RotatableLabel verticalRenderer = new RotatableLabel(3);
    private static final RotatableLabel flippedRenderer = new RotatableLabel(4);
    static {
        // Turning off double buffering makes each renderer paint straight into the Graphics2D it
        // is given, not into a buffer of its own.
        horizontalRenderer.setDoubleBuffered(false);
        rotatedRenderer.setDoubleBuffered(false);
        verticalRenderer.setDoubleBuffered(false);
        flippedRenderer.setDoubleBuffered(false);
    }
    /**
     * Bounds are measured again while this flag is true, and every element property event sets it
     * back to true.
     */
    private boolean boundsDirty = true;
    private Rectangle cachedBounds = null;

    /**
     * Loads each label setting from the element, so a new attachment starts in step with the
     * element's current properties.
     */
    public LabelAttachment(ElementUI ui) {
        super(ui);
        icon = CalraLiaUtil.getIcon(GroupUtil.getString(element, "label.icon"));
        font = GroupUtil.getFont(element, "label.font");
        color = GroupUtil.getColor(element, "label.color");
        background = GroupUtil.getColor(element, "label.background");
        position = GroupUtil.getInt(element, "label.position");
        visible = GroupUtil.getBoolean(element, "label.visible");
        yOffset = GroupUtil.getInt(element, "label.yoffset");
        xOffset = GroupUtil.getInt(element, "label.xoffset");
        yGap = GroupUtil.getInt(element, "label.ygap");
        xGap = GroupUtil.getInt(element, "label.xgap");
        border = GroupUtil.getBoolean(element, "label.border");
        borderStroke = GroupUtil.getStroke(element, "label.border.stroke");
        borderColor = GroupUtil.getColor(element, "label.border.color");
        underline = GroupUtil.getBoolean(element, "label.underline");
        underlineStroke = GroupUtil.getStroke(element, "label.underline.stroke");
        underlineColor = GroupUtil.getColor(element, "label.underline.color");
        selectable = GroupUtil.getBoolean(element, "label.selectable");
        highlightable = GroupUtil.getBoolean(element, "label.highlightable");
        orientation = GroupUtil.getInt(element, "label.orientation");
        highlightBackground = GroupUtil.getColor(element, "label.highlight.background");
        highlightForeground = GroupUtil.getColor(element, "label.highlight.foreground");
        maxLength = GroupUtil.getInt(element, "label.maxlength");
    }

    /**
     * Any orientation other than 2, 3 or 4, including 0 and 1, falls back to the horizontal
     * renderer.
     */
    public RotatableLabel getRenderer() {
        if (orientation == 2) {
            return rotatedRenderer;
        } else if (orientation == 3) {
            return verticalRenderer;
        } else if (orientation == 4) {
            return flippedRenderer;
        }
        return horizontalRenderer;
    }

    /**
     * Label text comes from NetworkConfig, which uses the network and the element, and a null
     * result means the label is not drawn.
     */
    public String getText(Element element) {
        return NetworkConfig.getElementLabel(network, element);
    }

    @Override
    public Point getLocation() {
        // Returns null when the label is hidden or has no text, because getBounds is null in both
        // cases.
        Rectangle bounds = getBounds();
        if (bounds == null) {
            return null;
        }
        return bounds.getLocation();
    }

    @Override
    public void paint(Graphics2D g2d) {
        if (!visible) {
            return;
        }

        // Hidden labels and labels without text paint nothing, so paintName is only reached when
        // getBounds can produce bounds.
        String elementLabel = getText(element);
        if (elementLabel == null) {
            return;
        }

        paintName(g2d, elementLabel);
    }

    public void paintName(Graphics2D g2d, String elementLabel) {
        // getBounds runs first: when it measures, it puts the font, text and icon into the shared
        // renderer, and the colour, border and underline settings are then set here. Callers need
        // a non-null getBounds result, which paint ensures.
        Rectangle bounds = getBounds();
        RotatableLabel renderer = getRenderer();
        // The highlight colours apply only when highlighting is on, the element is selected and
        // the network says the selected state can be painted. Otherwise the normal colours are
        // used.
        if (highlightable && element.isSelected() && network.isSelectedStatePaintable(element)) {
            renderer.setOpaque(true);
            renderer.setBackground(highlightBackground);
            renderer.setForeground(highlightForeground);
        } else {
            // A null background leaves the renderer transparent, so the element under the label
            // stays visible.
            if (background == null) {
                renderer.setOpaque(false);
            } else {
                renderer.setOpaque(true);
                renderer.setBackground(background);
            }
            renderer.setForeground(color);
        }
        renderer.setBorderVisible(border);
        renderer.setBorderStroke(borderStroke);
        renderer.setBorderColor(borderColor);
        renderer.setUnderlineVisible(underline);
        renderer.setUnderlineStroke(underlineStroke);
        renderer.setUnderlineColor(underlineColor);
        // Anchored bounds are painted in a local frame: the graphics are moved to the anchor and
        // rotated by the angle, and the renderer is sized from getIndex and getOffset at the
        // origin.
        if (bounds instanceof AnchoredBounds) {
            AnchoredBounds bs = (AnchoredBounds) bounds;
            renderer.setBounds(0, 0, bs.getIndex(), bs.getOffset());
            g2d.translate(bs.getAnchor().x, bs.getAnchor().y);
            g2d.rotate(bs.getAngle());
            renderer.paint(g2d);
            // The rotation and translation are undone in reverse order, so later painting on g2d
            // uses the transform it had before this call.
            g2d.rotate(-bs.getAngle());
            g2d.translate(-bs.getAnchor().x, -bs.getAnchor().y);
        } else {
            // Plain bounds need only a translation: the renderer paints at 0,0 and is moved to
            // bounds.x, bounds.y.
            renderer.setBounds(0, 0, bounds.width, bounds.height);
            g2d.translate(bounds.x, bounds.y);
            renderer.paint(g2d);
            g2d.translate(-bounds.x, -bounds.y);
        }
    }

    public Font getFont() {
        return font;
    }

    public Color getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDrawBorder() {
        return border;
    }

    @Override
    public void performAction(int gesture, MouseEvent e) {
        // only double clicks start editing
        if (gesture == 2) {
            EditableFilter filter = network.getElementLabelEditableFilter();
            // Editing needs a filter that exists and accepts this element. Otherwise gesture 2
            // goes to the default handling.
            if (filter != null && filter.isEditable(element)) {
                startLabelEditing();
            } else {
                super.performAction(gesture, e);
            }
        }
    }

    /**
     * Opens the network's shared input field at the centre of the label, prefilled with the
     * current text.
     */
    public void startLabelEditing() {
        String elementLabel = getText(element);
        Point centerPoint = null;
        Shape shape = getShape();
        if (shape != null) {
            Rectangle bounds = shape.getBounds();
            centerPoint = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
        }
        // Without a label shape (hidden or no text), links centre on their hotspot and other
        // elements centre on the middle of their bounds.
        if (centerPoint == null) {
            if (ui instanceof LinkUI) {
                centerPoint = ui.getHotspot();
            } else {
                Rectangle bounds = network.getElementBounds(element);
                centerPoint = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
            }
        }
        // The centre is in unzoomed model coordinates, so it is scaled by the zoom. For example,
        // centre (100, 40) at zoom 1.5 becomes (150, 60) on the canvas.
        centerPoint.x *= network.getZoom();
        centerPoint.y *= network.getZoom();
        LabelInputField lf = network.getElementLabelInputField();
        // The input field takes the element's own label font and colour, not this attachment's
        // cached fields.
        lf.setFont(element.getLabelFont());
        lf.setForeground(element.getLabelColor());
        lf.setCurrentElement(element);
        lf.startEditing(elementLabel, centerPoint, network.getCanvas());
    }

    public boolean isShowUnderBody() {
        return underBody;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public Shape getShape() {
        // Anchored bounds give their own shape, which can be rotated. Plain bounds are their own
        // shape, and null bounds give a null shape.
        Rectangle bounds = getBounds();
        if (bounds instanceof AnchoredBounds) {
            return ((AnchoredBounds) bounds).getShape();
        }
        return bounds;
    }

    @Override
    public Rectangle getBounds() {
        // A hidden label has no bounds, and nothing is measured for it.
        if (!visible) {
            return null;
        }

        if (!boundsDirty) {
            return cachedBounds;
        }

        String elementLabel = getText(element);
        if (elementLabel == null) {
            cachedBounds = null;
            return cachedBounds;
        }

        // The shared renderer is loaded with this label's font, text and icon so that its
        // preferred size fits this label.
        JLabel renderer = getRenderer();
        renderer.setFont(getFont());
        renderer.setText(elementLabel);
        renderer.setIcon(icon);
        Dimension size = renderer.getPreferredSize();
        // The gaps are added to both axes first, and then only the orientation's main axis gets 10
        // pixels of padding.
        size.width += xGap;
        size.height += yGap;
        // Horizontal example: preferred width 50 plus xGap 4 plus 10 gives 64. A maxLength of 60
        // caps it at 60, and a maxLength of -80 forces it to exactly 80. A maxLength of 0 leaves
        // it at 64.
        if (orientation == 1) {
            size.width += 10;
            if (maxLength > 0 && size.width > maxLength) {
                size.width = maxLength;
            } else if (maxLength < 0) {
                size.width = -maxLength;
            }
        } else if (orientation == 3 || orientation == 4) {
            size.height += 10;
        }
        // PositionUtil turns the size, the position code and the offsets into bounds relative to
        // the element UI, and those bounds are kept in cachedBounds.
        cachedBounds = PositionUtil.getBounds(ui, size, position, xOffset, yOffset);
        return cachedBounds;
    }

    @Override
    public void elementPropertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if (propertyName.startsWith("CP:" + "label.")) {
            propertyName = propertyName.substring("CP:".length());
            applyLabelProperty(propertyName);
        }
        // Any property event, label-related or not, marks the bounds for measuring again.
        boundsDirty = true;
    }

    /**
     * Reloads the single field that matches the property name. Names that match no branch change
     * nothing.
     */
    private void applyLabelProperty(String propertyName) {
        if (propertyName.equals("label.color")) {
            color = GroupUtil.getColor(element, "label.color");
        } else if (propertyName.equals("label.background")) {
            background = GroupUtil.getColor(element, "label.background");
        } else if (propertyName.equals("label.position")) {
            position = GroupUtil.getInt(element, "label.position");
        } else if (propertyName.equals("label.visible")) {
            visible = GroupUtil.getBoolean(element, "label.visible");
        } else if (propertyName.equals("label.border")) {
            border = GroupUtil.getBoolean(element, "label.border");
        } else if (propertyName.equals("label.border.stroke")) {
            borderStroke = GroupUtil.getStroke(element, "label.border.stroke");
        } else if (propertyName.equals("label.border.color")) {
            borderColor = GroupUtil.getColor(element, "label.border.color");
        } else if (propertyName.equals("label.underline")) {
            underline = GroupUtil.getBoolean(element, "label.underline");
        } else if (propertyName.equals("label.underline.stroke")) {
            underlineStroke = GroupUtil.getStroke(element, "label.underline.stroke");
        } else if (propertyName.equals("label.underline.color")) {
            underlineColor = GroupUtil.getColor(element, "label.underline.color");
        } else if (propertyName.equals("label.yoffset")) {
            yOffset = GroupUtil.getInt(element, "label.yoffset");
        } else if (propertyName.equals("label.xoffset")) {
            xOffset = GroupUtil.getInt(element, "label.xoffset");
        } else if (propertyName.equals("label.ygap")) {
            yGap = GroupUtil.getInt(element, "label.ygap");
        } else if (propertyName.equals("label.xgap")) {
            xGap = GroupUtil.getInt(element, "label.xgap");
        } else if (propertyName.equals("label.selectable")) {
            selectable = GroupUtil.getBoolean(element, "label.selectable");
        } else if (propertyName.equals("label.highlightable")) {
            highlightable = GroupUtil.getBoolean(element, "label.highlightable");
        } else if (propertyName.equals("label.orientation")) {
            orientation = GroupUtil.getInt(element, "label.orientation");
        } else if (propertyName.equals("label.highlight.background")) {
            highlightBackground = GroupUtil.getColor(element, "label.highlight.background");
        } else if (propertyName.equals("label.highlight.foreground")) {
            highlightForeground = GroupUtil.getColor(element, "label.highlight.foreground");
        } else if (propertyName.equals("label.maxlength")) {
            maxLength = GroupUtil.getInt(element, "label.maxlength");
        } else if (propertyName.equals("label.font")) {
            font = GroupUtil.getFont(element, "label.font");
        } else if (propertyName.equals("label.icon")) {
            icon = CalraLiaUtil.getIcon(GroupUtil.getString(element, "label.icon"));
        }
    }
}
