/*
 * Holds the state that all diagram elements share and turns each change into a property-change
 * event. Plain fields keep the identity, the names, the tree links, the selection and the alarm
 * data. Everything else lives in one client-property map: style values are read through GroupUtil
 * and written through the put methods. setParent, addChild and removeChild call one another to
 * keep the parent link and the parent's child list in step, and each call returns early once its
 * side is already in place. The geometry methods here are zero or empty defaults for node and link
 * classes to override.
 */
package calralia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.base.internal.util.BeanUtil;
import calralia.base.util.GroupUtil;
import calralia.base.util.IconLoader;
import calralia.base.util.ImageCache;

/**
 * The element model: identity, name, parent and children, selection, visibility, layer, alarm
 * state and a map of client properties. Every change is reported as a property change; a client
 * property is reported under its key prefixed with "CP:". Style values are client properties whose
 * default comes from TUIManager (see GroupUtil).
 */
public abstract class AbstractElement implements Element {

    /**
     * Shared by all instances and changed only under the class lock in the constructor, so two
     * elements built at the same time never draw the same counter value.
     */
    private static int idCounter = 0;

    private Object id;
    private String name;
    private String displayName;
    private String toolTipText;
    private String icon;
    private String image;
    private Element parent;
    /**
     * Children in the order they were added; addChild skips an element already listed, so a child
     * appears only once.
     */
    private List children = new ArrayList();
    private boolean selected = false;
    private boolean visible = true;
    private Object userObject;
    private Object layerID;
    /**
     * Created once in the constructor; setAlarmState copies into this instance instead of
     * replacing it.
     */
    private AlarmState alarmState;
    private boolean enableAlarmPropagationFromChildren = false;
    private GeoCoordinate geoCoordinate;
    /**
     * Keys may be any object; putClientProperty removes a key instead of storing null.
     */
    private Map clientProperties = new HashMap();
    /**
     * Transient, so it is not serialized. It is created by the first getPropertyChangeSupport call
     * or listener registration, and until then firePropertyChange does nothing.
     */
    private transient PropertyChangeSupport propertyChangeSupport;

    public AbstractElement() {
        this(null);
    }

    /**
     * A null id is replaced by a generated one, unique within this virtual machine.
     */
    public AbstractElement(Object id) {
        // Example: the first two elements built without an id get "E1" and "E2"; elements given an
        // id do not advance the counter.
        if (id == null) {
            // Locks the class object, because idCounter is static and instance locks would not
            // exclude each other.
            synchronized (AbstractElement.class) {
                idCounter++;
                id = "E" + idCounter;
            }
        }
        this.id = id;
        this.layerID = Layer.DEFAULT_LAYER_ID;
        // The alarm state is handed this element so it can report count changes back through
        // fireAlarmStateChange.
        this.alarmState = new AlarmState(this);
    }

    // ---- property change support ----

    public PropertyChangeSupport getPropertyChangeSupport() {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // With no support object, no listener can have been registered. PropertyChangeSupport
        // itself drops events whose old and new values are equal and non-null, so setting a field
        // to its current value fires nothing.
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // Boxed so that the equal-value rule applies: setSelected(true) on an element that is
        // already selected fires nothing.
        firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        firePropertyChange(propertyName, new Integer(oldValue), new Integer(newValue));
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
        firePropertyChange(propertyName, new Double(oldValue), new Double(newValue));
    }

    /**
     * Tells the views to draw the element again although no property of it changed.
     */
    public void updateUI() {
        // The old value is null, so the event is never dropped as an equal value.
        firePropertyChange("element.update.ui", null, Boolean.TRUE);
    }

    // ---- identity ----

    public Object getID() {
        return id;
    }

    public void setID(Object id) {
        // Replaces the id without touching idCounter, so a given id can match a generated one.
        Object old = this.id;
        this.id = id;
        firePropertyChange("ID", old, id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange("name", old, name);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String old = this.displayName;
        this.displayName = displayName;
        firePropertyChange("displayName", old, displayName);
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setToolTipText(String toolTipText) {
        String old = this.toolTipText;
        this.toolTipText = toolTipText;
        firePropertyChange("toolTipText", old, toolTipText);
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        Object old = this.userObject;
        this.userObject = userObject;
        firePropertyChange("userObject", old, userObject);
    }

    public Object getLayerID() {
        return layerID;
    }

    public void setLayerID(Object layerID) {
        Object old = this.layerID;
        this.layerID = layerID;
        firePropertyChange("layerID", old, layerID);
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        GeoCoordinate old = this.geoCoordinate;
        this.geoCoordinate = geoCoordinate;
        firePropertyChange("geoCoordinate", old, geoCoordinate);
    }

    // ---- icon and image ----

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        String old = this.icon;
        this.icon = icon;
        firePropertyChange("icon", old, icon);
    }

    /**
     * The icon shown in trees and lists: the element's own icon, else the default of its class.
     */
    public String getIconURL() {
        if (icon != null) {
            return icon;
        }
        // The runtime class is passed, not AbstractElement, so the default follows the concrete
        // element type.
        return TUIManager.getDefaultIcon(getClass());
    }

    /**
     * The image drawn for the element, loaded from getImageURL(); null when there is none.
     */
    public ImageIcon getImage() {
        String url = getImageURL();
        // Without a URL the image cache is not consulted.
        return url == null ? null : ImageCache.getIcon(url, null);
    }

    String getImageName() {
        // Only the element's own image name, without the class default that getImageURL falls back
        // to.
        return image;
    }

    public void setImage(String image) {
        String old = this.image;
        this.image = image;
        firePropertyChange("image", old, image);
    }

    /**
     * The image drawn in a network view: the element's own image, else the default of its class.
     */
    public String getImageURL() {
        if (image != null) {
            return image;
        }
        return TUIManager.getDefaultImage(getClass());
    }

    // ---- state ----

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        firePropertyChange("selected", old, selected);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        boolean old = this.visible;
        this.visible = visible;
        firePropertyChange("visible", old, visible);
    }

    public AlarmState getAlarmState() {
        return alarmState;
    }

    /**
     * Takes over the counts and the propagated severity of the given state.
     */
    public void setAlarmState(AlarmState state) {
        // The field keeps its own instance, so a reference taken earlier from getAlarmState stays
        // the one in use.
        alarmState.copyFrom(state);
    }

    /**
     * Called by the alarm state of this element after any of its counts changed.
     */
    void fireAlarmStateChange() {
        // The old value is null and the new value is the same state object; passing the state as
        // both values would be dropped as equal.
        firePropertyChange("alarmState", null, alarmState);
    }

    public boolean isEnableAlarmPropagationFromChildren() {
        return enableAlarmPropagationFromChildren;
    }

    public void setEnableAlarmPropagationFromChildren(boolean enable) {
        boolean old = this.enableAlarmPropagationFromChildren;
        this.enableAlarmPropagationFromChildren = enable;
        firePropertyChange("enableAlarmPropagationFromChildren", old, enable);
    }

    // ---- parent and children ----

    public Element getParent() {
        return parent;
    }

    /**
     * Moves the element under the new parent: it leaves the old parent's children and joins the
     * new parent's, and "parent" is fired with the old parent as old value. The element itself as
     * parent is ignored (a caller may reparent all roots, the new parent among them, under one).
     */
    public void setParent(Element parent) {
        // Returning here when this parent is already set is what ends the recursion that addChild
        // starts.
        if (parent == this.parent || parent == this) {
            return;
        }
        // isDescendantOf walks up from the proposed parent; if this element is one of its
        // ancestors, the link would close a loop.
        if (parent != null && parent.isDescendantOf(this)) {
            throw new IllegalArgumentException("An element can't be a descendant of itself.");
        }
        // The field is set before the old and new parents are told. Their removeChild and addChild
        // calls then see the final parent and do not call setParent again.
        Element old = this.parent;
        this.parent = parent;
        if (old != null) {
            old.removeChild(this);
        }
        if (parent != null) {
            parent.addChild(this);
        }
        firePropertyChange("parent", old, parent);
    }

    /**
     * Example: p.addChild(c) while c is under q. p appends c. Because c's parent is q,
     * c.setParent(p) runs: it points c at p, has q drop c, calls p.addChild(c), which returns at
     * once because c is listed, and fires "parent". Then p fires "children" with c as the new
     * value.
     */
    public void addChild(Element child) {
        if (child == null || children.contains(child)) {
            return;
        }
        children.add(child);
        // Skipped when setParent made this call, because the parent already points here.
        if (child.getParent() != this) {
            child.setParent(this);
        }
        firePropertyChange("children", null, child);
    }

    public void removeChild(Element child) {
        // remove returns false for an element that is not listed, which also ends the call coming
        // back from setParent.
        if (child == null || !children.remove(child)) {
            return;
        }
        // Clears only a parent that still points here; during a move, setParent has already
        // pointed it at the new parent.
        if (child.getParent() == this) {
            child.setParent(null);
        }
        firePropertyChange("children", child, null);
    }

    public List getChildren() {
        // The list itself: adding or removing through it fires nothing and leaves the children's
        // parent fields as they are.
        return children;
    }

    public Iterator children() {
        return children.iterator();
    }

    public int childrenSize() {
        return children.size();
    }

    public boolean isEmpty() {
        return children.isEmpty();
    }

    public boolean isParentOf(Element element) {
        return element != null && element.getParent() == this;
    }

    public boolean isDescendantOf(Element element) {
        if (element == null) {
            return false;
        }
        // The walk starts at the parent, so an element is not its own descendant; it ends at a
        // root whose parent is null.
        Element p = parent;
        while (p != null) {
            if (p == element) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    public boolean isAdjusting() {
        return false;
    }

    // ---- geometry, overridden by nodes and links ----

    public Point getLocation() {
        // A new Point on each call, so changing it does not move the element.
        return new Point(0, 0);
    }

    public void setLocation(Point location) {
        setLocation(location.x, location.y);
    }

    /**
     * Does nothing here. Every other setLocation and setCenterLocation variant ends in this one,
     * so a subclass that overrides it moves the element through all of them.
     */
    public void setLocation(int x, int y) {
    }

    public void setLocation(double x, double y) {
        // Math.round rounds halves up: (2.5, -2.5) becomes (3, -2).
        setLocation((int) Math.round(x), (int) Math.round(y));
    }

    public int getX() {
        return getLocation().x;
    }

    public int getY() {
        return getLocation().y;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public Rectangle getBounds() {
        Point p = getLocation();
        // Built from getLocation, getWidth and getHeight, so overriding those three is enough.
        return new Rectangle(p.x, p.y, getWidth(), getHeight());
    }

    public Point getCenterLocation() {
        Rectangle r = getBounds();
        // Casting truncates: bounds at x 0 with width 5 give a centre x of 2, not 2.5.
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    public void setCenterLocation(int x, int y) {
        // Integer division: width 5 at centre x 10 puts the left edge at 10 - 2 = 8.
        setLocation(x - getWidth() / 2, y - getHeight() / 2);
    }

    public void setCenterLocation(double x, double y) {
        // No early truncation: width 3 at centre x 10.0 gives 8.5, which setLocation(double,
        // double) rounds to 9.
        setLocation(x - getWidth() / 2.0, y - getHeight() / 2.0);
    }

    public void setCenterLocation(Point2D point) {
        setCenterLocation(point.getX(), point.getY());
    }

    // ---- UI class IDs ----

    public String getUIClassID() {
        // Null here, so getSVGUIClassID is null as well until a subclass names its UI.
        return null;
    }

    /**
     * The SVG UI of the same name as the network UI; the UIs without an SVG counterpart map to the
     * SVG UI of the element they draw like.
     */
    public String getSVGUIClassID() {
        String id = getUIClassID();
        if (id == null) {
            return null;
        }
        if (id.equals("ResizableNodeUI") || id.equals("BaseEquipmentUI") || id.equals("RackUI") || id.equals("RotatableNodeUI")) {
            return "NodeSVGUI";
        }
        if (id.equals("ShapeImageUI")) {
            return "ShapeNodeSVGUI";
        }
        // Drops the last two characters and appends "SVGUI", so "NodeUI" becomes "NodeSVGUI".
        return id.substring(0, id.length() - 2) + "SVGUI";
    }

    // ---- client properties ----

    public Map getClientProperties() {
        return clientProperties;
    }

    public Object getClientProperty(Object key) {
        return clientProperties.get(key);
    }

    /**
     * A null value removes the key. The change is fired as "CP:" + key.
     */
    public void putClientProperty(Object key, Object value) {
        // put and remove both return the previous value, so old is right whether the key is added,
        // replaced or removed. Removing a key that is not there fires null to null, which
        // PropertyChangeSupport drops.
        Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
        firePropertyChange("CP:" + key, old, value);
    }

    public void putClientProperty(Object key, int value) {
        putClientProperty(key, CalraLiaUtil.valueOf(value));
    }

    public void putClientProperty(Object key, boolean value) {
        putClientProperty(key, Boolean.valueOf(value));
    }

    public void putClientProperty(Object key, double value) {
        putClientProperty(key, new Double(value));
    }

    public void putClientProperty(Object key, float value) {
        putClientProperty(key, new Float(value));
    }

    /**
     * Shows the named state icon beside the element.
     */
    public void addAttachment(String name) {
        // The events of attachments are named "CP:StateIcon:" plus the name; removeAttachment puts
        // null, which deletes the key.
        putClientProperty("StateIcon:" + name, Boolean.TRUE);
    }

    public void removeAttachment(String name) {
        putClientProperty("StateIcon:" + name, null);
    }

    // ---- property sheet access ----

    /**
     * "CP:" keys read a client property, "UP:" keys a property of the user object, other keys the
     * element's own bean property.
     */
    public Object getPropertyValue(TPropertyDescriptor descriptor) {
        String key = descriptor.getName();
        // The three-character prefix is cut off, so "CP:label.color" reads the client property
        // "label.color".
        if (key.startsWith("CP:")) {
            return getClientProperty(key.substring(3));
        }
        if (key.startsWith("UP:")) {
            Object user = getUserObject();
            if (user == null) {
                return null;
            }
            // The getter of the user object is looked up by property name on each call; without
            // one the value is null.
            Method read = BeanUtil.getReadMethod(user.getClass(), key.substring(3));
            return read == null ? null : BeanUtil.getPropertyValue(user, read, key.substring(3));
        }
        Method read = descriptor.getReadMethod();
        // Any other key goes through the descriptor's read method, called on this element.
        return read == null ? null : BeanUtil.getPropertyValue(this, read, key);
    }

    public void setPropertyValue(TPropertyDescriptor descriptor, Object value) {
        String key = descriptor.getName();
        if (key.startsWith("CP:")) {
            putClientProperty(key.substring(3), value);
            return;
        }
        if (key.startsWith("UP:")) {
            Object user = getUserObject();
            if (user != null) {
                Method read = BeanUtil.getReadMethod(user.getClass(), key.substring(3));
                // The getter's return type selects the setter, so a property without a getter is
                // not written even if it has a setter.
                Method write = read == null ? null : BeanUtil.getWriteMethod(user.getClass(), key.substring(3), read.getReturnType());
                if (write != null) {
                    BeanUtil.setValue(user, write, key.substring(3), value);
                    // Fired under the full "UP:" key with null as the old value, since the
                    // previous value is not read.
                    firePropertyChange(key, null, value);
                }
            }
            return;
        }
        Method write = descriptor.getWriteMethod();
        // No event is fired here; the setters of this class fire their own.
        if (write != null) {
            BeanUtil.setValue(this, write, key, value);
        }
    }

    // ---- chart values ----

    public List getChartValues() {
        List values = (List) getClientProperty("chart.values");
        // Put straight into the map rather than through putClientProperty, so creating the list
        // fires nothing.
        if (values == null) {
            values = new ArrayList();
            clientProperties.put("chart.values", values);
        }
        return values;
    }

    public void putChartValues(List values) {
        putClientProperty("chart.values", values);
    }

    /**
     * Appends to the stored list in place and fires "CP:chart.values".
     */
    public void addChartValue(double value) {
        List values = getChartValues();
        values.add(new Double(value));
        // The old value is null because the list changed in place; the list as both old and new
        // value would be dropped as equal.
        firePropertyChange("CP:chart.values", null, values);
    }

    public void clearChartValues() {
        List values = getChartValues();
        values.clear();
        firePropertyChange("CP:chart.values", null, values);
    }

    public List getChartMarkers() {
        List markers = (List) getClientProperty("chart.markers");
        // Collections.EMPTY_LIST cannot be added to; markers exist only once a list is put under
        // "chart.markers".
        return markers == null ? Collections.EMPTY_LIST : markers;
    }

    /**
     * Appends a bubble (x, y, size) to the chart values, for bubble charts.
     */
    public void addChartBubble(calralia.chart.Bubble bubble) {
        List values = getChartValues();
        values.add(bubble);
        firePropertyChange("CP:chart.values", null, values);
    }

    public double getChartValue() {
        Object value = getClientProperty("chart.value");
        // A missing or non-numeric value reads as 0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public void putChartValue(double value) {
        putClientProperty("chart.value", new Double(value));
    }

    public NumberFormat getChartFormat() {
        return (NumberFormat) getClientProperty("chart.format");
    }

    public void putChartFormat(NumberFormat format) {
        putClientProperty("chart.format", format);
    }

    /**
     * The name of the texture the body is filled with (see TextureFactoryManager), or null.
     */
    public String getTextureFactory() {
        return GroupUtil.getString(this, "texture.factory");
    }

    public void setTextureFactory(String name) {
        putClientProperty("texture.factory", name);
    }

    public String toString() {
        // Falls back to the id; String.valueOf turns a null id into "null".
        return name == null ? String.valueOf(id) : name;
    }

    // ---- style properties, kept as client properties with TUIManager defaults ----

    public Color getBodyColor() {
        return GroupUtil.getColor(this, "body.color");
    }


    public Color getBorderColor() {
        return GroupUtil.getColor(this, "border.color");
    }

    public Color getChartColor() {
        return GroupUtil.getColor(this, "chart.color");
    }

    public double getChartDialHandLength() {
        return GroupUtil.getDouble(this, "chart.dial.hand.length");
    }

    public int getChartDialHandStyle() {
        return GroupUtil.getInt(this, "chart.dial.hand.style");
    }

    public double getChartMax() {
        return GroupUtil.getDouble(this, "chart.max");
    }

    public double getChartMin() {
        return GroupUtil.getDouble(this, "chart.min");
    }

    public Color getChartPercentSpareCoverColor() {
        return GroupUtil.getColor(this, "chart.percent.spare.cover.color");
    }

    public int getChartPercentStyle() {
        return GroupUtil.getInt(this, "chart.percent.style");
    }

    public List getChartSectorDivisionPosition() {
        Object value = GroupUtil.getValue(this, "chart.sector.division.position");
        // Only a List is returned; a value of any other type reads as null.
        return value instanceof List ? (List) value : null;
    }

    public List getChartSectorStroke() {
        Object value = GroupUtil.getValue(this, "chart.sector.stroke");
        return value instanceof List ? (List) value : null;
    }

    public Color getCustomDrawFillColor() {
        return GroupUtil.getColor(this, "custom.draw.fill.color");
    }

    public Color getCustomDrawGradientColor() {
        return GroupUtil.getColor(this, "custom.draw.gradient.color");
    }

    public int getCustomDrawGradientFactory() {
        return GroupUtil.getInt(this, "custom.draw.gradient.factory");
    }

    public Color getCustomDrawOutlineColor() {
        return GroupUtil.getColor(this, "custom.draw.outline.color");
    }

    public int getCustomDrawShapeFactory() {
        return GroupUtil.getInt(this, "custom.draw.shape.factory");
    }

    public Color getLabelColor() {
        return GroupUtil.getColor(this, "label.color");
    }

    public Font getLabelFont() {
        return GroupUtil.getFont(this, "label.font");
    }

    public String getMessageContent() {
        return GroupUtil.getString(this, "message.content");
    }

    public float getRenderAlpha() {
        return GroupUtil.getFloat(this, "render.alpha");
    }

    public Color getRenderColor() {
        return GroupUtil.getColor(this, "render.color");
    }

    public int getStateOutlineInsets() {
        return GroupUtil.getInt(this, "state.outline.insets");
    }

    public int getStateOutlineWidth() {
        return GroupUtil.getInt(this, "state.outline.width");
    }

    public boolean isBodyFill() {
        return GroupUtil.getBoolean(this, "body.fill");
    }

    public boolean isBodyRaised() {
        return GroupUtil.getBoolean(this, "body.raised");
    }

    public boolean isBorderUnderneath() {
        return GroupUtil.getBoolean(this, "border.underneath");
    }

    public boolean isCustomDraw() {
        return GroupUtil.getBoolean(this, "custom.draw");
    }

    public boolean isCustomDrawFill() {
        return GroupUtil.getBoolean(this, "custom.draw.fill");
    }

    public boolean isCustomDrawGradient() {
        return GroupUtil.getBoolean(this, "custom.draw.gradient");
    }

    public boolean isCustomDrawOutline() {
        return GroupUtil.getBoolean(this, "custom.draw.outline");
    }

    public boolean isCustomDrawOutline3D() {
        return GroupUtil.getBoolean(this, "custom.draw.outline.3d");
    }

    public boolean isLabelUnderline() {
        return GroupUtil.getBoolean(this, "label.underline");
    }

    public boolean isMessageMinimized() {
        return GroupUtil.getBoolean(this, "message.minimized");
    }

    public boolean isMessageShownOnTop() {
        return GroupUtil.getBoolean(this, "message.shown.on.top");
    }

    /**
     * Each put method from here on stores its value under one style key and fires "CP:" plus that
     * key; int values are boxed through CalraLiaUtil.valueOf.
     */
    public void putBorderVisible(boolean value) {
        putClientProperty("border.visible", Boolean.valueOf(value));
    }

    public void putChartColor(Color value) {
        putClientProperty("chart.color", value);
    }

    public void putChartDialHandStyle(int value) {
        putClientProperty("chart.dial.hand.style", CalraLiaUtil.valueOf(value));
    }

    public void putChartStroke(String value) {
        putClientProperty("chart.stroke", value);
    }

    public void putChartValueTextPosition(int value) {
        putClientProperty("chart.value.text.position", CalraLiaUtil.valueOf(value));
    }

    public void putCustomDraw(boolean value) {
        putClientProperty("custom.draw", Boolean.valueOf(value));
    }

    public void putCustomDrawAntialias(boolean value) {
        putClientProperty("custom.draw.antialias", Boolean.valueOf(value));
    }

    public void putCustomDrawFill(boolean value) {
        putClientProperty("custom.draw.fill", Boolean.valueOf(value));
    }

    public void putCustomDrawFillColor(Color value) {
        putClientProperty("custom.draw.fill.color", value);
    }

    public void putCustomDrawGradient(boolean value) {
        putClientProperty("custom.draw.gradient", Boolean.valueOf(value));
    }

    public void putCustomDrawOutline(boolean value) {
        putClientProperty("custom.draw.outline", Boolean.valueOf(value));
    }

    public void putCustomDrawOutline3D(boolean value) {
        putClientProperty("custom.draw.outline.3d", Boolean.valueOf(value));
    }

    public void putCustomDrawOutlineColor(Color value) {
        putClientProperty("custom.draw.outline.color", value);
    }

    public void putCustomDrawOutlineStroke(String value) {
        putClientProperty("custom.draw.outline.stroke", value);
    }

    public void putCustomDrawShapeFactory(int value) {
        putClientProperty("custom.draw.shape.factory", CalraLiaUtil.valueOf(value));
    }

    public void putLabelColor(Color value) {
        putClientProperty("label.color", value);
    }

    public void putLabelFont(Font value) {
        putClientProperty("label.font", value);
    }

    public void putLabelHighlightable(boolean value) {
        putClientProperty("label.highlightable", Boolean.valueOf(value));
    }

    public void putLabelPosition(int value) {
        putClientProperty("label.position", CalraLiaUtil.valueOf(value));
    }

    public void putLabelVisible(boolean value) {
        putClientProperty("label.visible", Boolean.valueOf(value));
    }

    public void putMessageArc(int value) {
        putClientProperty("message.arc", CalraLiaUtil.valueOf(value));
    }

    public void putMessageBackground(Color value) {
        putClientProperty("message.background", value);
    }

    public void putMessageBorderColor(Color value) {
        putClientProperty("message.border.color", value);
    }

    public void putMessageBorderVisible(boolean value) {
        putClientProperty("message.border.visible", Boolean.valueOf(value));
    }

    public void putMessageContent(String value) {
        putClientProperty("message.content", value);
    }

    public void putMessageFont(Font value) {
        putClientProperty("message.font", value);
    }

    public void putMessageForeground(Color value) {
        putClientProperty("message.foreground", value);
    }

    public void putMessageOpaque(boolean value) {
        putClientProperty("message.opaque", Boolean.valueOf(value));
    }

    public void putMessagePosition(int value) {
        putClientProperty("message.position", CalraLiaUtil.valueOf(value));
    }

    public void putMessageShadowVisible(boolean value) {
        putClientProperty("message.shadow.visible", Boolean.valueOf(value));
    }

    public void putMessageShownOnTop(boolean value) {
        putClientProperty("message.shown.on.top", Boolean.valueOf(value));
    }

    public void putMessageStyle(int value) {
        putClientProperty("message.style", CalraLiaUtil.valueOf(value));
    }

    public void putMessageTail(int value) {
        putClientProperty("message.tail", CalraLiaUtil.valueOf(value));
    }

    public void putRenderAlpha(float value) {
        putClientProperty("render.alpha", new Float(value));
    }

    public void putRenderColor(Color value) {
        putClientProperty("render.color", value);
    }
}
