/*
 * Draws a green map shape whose fill changes with selection and with an optional data color. init,
 * run by both constructors, sets the drawing style and registers a listener on the node's own
 * "selected" property. That listener and setDataColor both read dataColor, which decides the fill
 * in either state. attachmentDirection is a separate bound property that fires a change event only
 * when its value really changes.
 */
package bb.app.dashboard;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import calralia.ShapeNode;

public class MapNode extends ShapeNode {
    public final static Color FILL_COLOR = new Color(221, 253, 170);
    public final static Color SHADOW_COLOR = new Color(92, 154, 45);
    public final static Color OUTLINE_COLOR = SHADOW_COLOR;

    /**
     * Defaults to 2 and is changed only through setAttachmentDirection, which notifies listeners.
     */
    private int attachmentDirection = 2;
    /**
     * Fill used while the node is selected and no data color is set.
     */
    private Color selectedColor = SHADOW_COLOR;

    /**
     * When non-null, this replaces the default fill: it is drawn brighter while the node is
     * selected and unchanged otherwise.
     */
    private Color dataColor = null;

    public MapNode() {
        init();
    }

    public MapNode(Object id) {
        super(id);
        init();
    }

    public void init() {
        putBorderVisible(false);
        setShapeNodeType(2);
        putCustomDrawFill(true);
        putCustomDrawOutline3D(false);
        putCustomDrawFillColor(FILL_COLOR);
        putCustomDrawOutline(true);
        putCustomDrawOutlineStroke("solid.1");
        putCustomDrawOutlineColor(OUTLINE_COLOR);
        putCustomDrawGradient(false);
        putLabelPosition(1);
        putLabelHighlightable(false);
        putShapeNodeShowDashLine(false);

        // The fill is chosen in four cases. Selected with a data color gives dataColor.brighter().
        // Selected without one gives selectedColor. Deselected gives dataColor, or FILL_COLOR when
        // none is set. Other property names are ignored.
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                if (evt.getSource() instanceof MapNode) {
                    MapNode element = (MapNode) evt.getSource();
                    if (name.equals("selected")) {
                        boolean isSelected = (Boolean) evt.getNewValue();
                        if (isSelected) {
                            if (getDataColor() != null) {
                                element.putCustomDrawFillColor(getDataColor().brighter());
                            } else {
                                element.putCustomDrawFillColor(selectedColor);
                            }
                        } else {
                            if (getDataColor() != null) {
                                element.putCustomDrawFillColor(getDataColor());
                            } else {
                                element.putCustomDrawFillColor(FILL_COLOR);
                            }
                        }
                    }
                }
            }
        });
    }

    public int getAttachmentDirection() {
        return attachmentDirection;
    }

    public Color getDataColor() {
        return dataColor;
    }

    /**
     * The color is applied at once, so the node recolors without waiting for a selection change,
     * and later selection toggles use this stored value.
     */
    public void setDataColor(Color dataColor) {
        this.dataColor = dataColor;
        putCustomDrawFillColor(dataColor);
    }

    public void setAttachmentDirection(int attachmentDirection) {
        // An equal value returns early, so setting the same value fires no event.
        if (this.attachmentDirection != attachmentDirection) {
            int oldValue = this.attachmentDirection;
            this.attachmentDirection = attachmentDirection;
            firePropertyChange("attachmentDirection", oldValue, attachmentDirection);
        }
    }
}
