/*
 * Holds the border settings of one element as fields read from its client properties, so painting
 * code reads them without lookups. The constructor loads each setting once. elementPropertyChange
 * reloads only the setting named by a client-property event, whose name is the key prefixed with
 * "CP:". Subclasses supply the painting and use these getters. The border color is not stored but
 * asked of the network on each call.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Stroke;
import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.base.util.GroupUtil;
import calralia.network.TNetwork;

public abstract class AbstractBorderUI implements BorderUI{

    public static final int THICK = 6;

    protected ElementUI elementUI = null;
    protected Element element = null;
    protected TNetwork network = null;


    private boolean antialias;
    private boolean raised;
    private boolean visible;
    private Stroke stroke;
    private int type;
    private boolean underneath;
    private boolean xormode;
    private boolean fill;
    private Color fillColor;


    public AbstractBorderUI(ElementUI elementUI) {
        this.elementUI = elementUI;
        this.element = elementUI.getElement();
        this.network = elementUI.getNetwork();
        // Each field is loaded here and then kept in step only through elementPropertyChange; a
        // property changed without firing a matching "CP:" event leaves its field stale.
        antialias = GroupUtil.getBoolean(element, "border.antialias");
        visible = GroupUtil.getBoolean(element, "border.visible");
        underneath = GroupUtil.getBoolean(element, "border.underneath");
        stroke = GroupUtil.getStroke(element, "border.stroke");
        type = GroupUtil.getInt(element, "border.type");
        xormode = GroupUtil.getBoolean(element, "border.xormode");
        fill = GroupUtil.getBoolean(element, "border.fill");
        fillColor = GroupUtil.getColor(element, "border.fill.color");
    }



    public void elementPropertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        // Only events whose names start with "CP:border." are handled, and the prefix is stripped
        // so the rest matches the GroupUtil key. For example, "CP:border.stroke" becomes
        // "border.stroke" and reloads only the stroke field; border keys not listed here are
        // ignored.
        if (propertyName.startsWith("CP:border.")) {
            propertyName = propertyName.substring("CP:".length());
            if (propertyName.equals("border.antialias")) {               
                antialias = GroupUtil.getBoolean(element, "border.antialias");
            }
            else if(propertyName.equals("border.visible")) {                    
                visible = GroupUtil.getBoolean(element, "border.visible");
            }
            else if (propertyName.equals("border.stroke")) {
                stroke = GroupUtil.getStroke(element, "border.stroke");

            }
            else if (propertyName.equals("border.type")) {                    
                type = GroupUtil.getInt(element, "border.type");
            }                
            else if (propertyName.equals("border.underneath")) {
                underneath = GroupUtil.getBoolean(element, "border.underneath");
            }                
            else if (propertyName.equals("border.xormode")) {
                xormode = GroupUtil.getBoolean(element, "border.xormode");
            }
            else if (propertyName.equals("border.fill.color")) {
                fillColor = GroupUtil.getColor(element, "border.fill.color");
            }
            else if (propertyName.equals("border.fill")) {
                fill = GroupUtil.getBoolean(element, "border.fill");
            }            
        }

    }


    public ElementUI getElementUI() {
        return this.elementUI;
    }

    public Element getElement() {
        return this.element;
    }

    /**
     * This is not a border property: the inset comes from the owning element UI, which reads
     * "border.insets".
     */
    public int getBorderInset() {
        return this.elementUI.getDefaultBorderInset();
    }

    public Stroke getStorke() {

        return this.stroke;
    }

    /**
     * Queried on every call, so the color follows the network's selection color for this element
     * without any property event.
     */
    public Color getColor() {

        return network.getElementSelectColor(element);
    }

    public boolean isAntialias() {
        return this.antialias;
    }


    public boolean isRaised() {
        return this.raised;
    }


    public boolean isVisible() {
        return this.visible;
    }



    /**
     * A plain int read from "border.type"; its meaning is left to the subclass that paints the
     * border.
     */
    public int getType() {
        return this.type;
    }


    public boolean isUnderneath() {
        return this.underneath;
    }

    public boolean isXormode() {
        return this.xormode;
    }


    public Color getFillColor() {
        return this.fillColor;
    }


    public boolean isFill() {
        return this.fill;
    }

}
