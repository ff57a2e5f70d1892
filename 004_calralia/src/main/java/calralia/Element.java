/*
 * Declares what every element of a data box offers. That covers property change listeners,
 * identity and naming, a parent and child tree, geometry, alarm state and client properties, plus
 * chart, label, message and custom drawing settings. Settings are read through get and is methods
 * and written through put methods. Concrete elements such as Card and Dummy choose their view by
 * returning a UI class ID.
 */
package calralia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;

/**
 * An element of a data box: a node, a link, a group, a chart item. Every change of it is reported
 * to its property change listeners.
 */
public interface Element extends Serializable {

    public PropertyChangeSupport getPropertyChangeSupport();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * The boolean, int and double overloads mirror those of java.beans.PropertyChangeSupport, so
     * callers can report primitive changes without boxing the values themselves.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue);

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue);

    public void firePropertyChange(String propertyName, int oldValue, int newValue);

    public void firePropertyChange(String propertyName, double oldValue, double newValue);

    /**
     * Follows the Swing updateUI naming; getUIClassID supplies the delegate key, for example
     * "CardUI" for a Card and "DummyUI" for a Dummy.
     */
    public void updateUI();

    /**
     * The ID is an Object, so any key type can identify an element; the Card and Dummy
     * constructors hand their id argument straight to the superclass.
     */
    public Object getID();

    public void setID(Object id);

    public String getName();

    public void setName(String name);

    public String getDisplayName();

    public void setDisplayName(String displayName);

    public String getToolTipText();

    public void setToolTipText(String toolTipText);

    public Object getUserObject();

    public void setUserObject(Object userObject);

    /**
     * An Object key, like the ID; DataBoxOutputSetting.isWithLayers decides whether layer
     * information reaches the XML output.
     */
    public Object getLayerID();

    public void setLayerID(Object layerID);

    public GeoCoordinate getGeoCoordinate();

    public void setGeoCoordinate(GeoCoordinate geoCoordinate);

    public String getIcon();

    public void setIcon(String icon);

    public String getIconURL();

    public ImageIcon getImage();

    public void setImage(String image);

    public String getImageURL();

    /**
     * Selection is a per-element flag, while changes of a whole box's selection arrive as
     * DataBoxSelectionEvent objects.
     */
    public boolean isSelected();

    public void setSelected(boolean selected);

    public boolean isVisible();

    public void setVisible(boolean visible);

    public AlarmState getAlarmState();

    public void setAlarmState(AlarmState state);

    /**
     * Set apart from the element's own alarm state, so whether children's alarms propagate upward
     * is switched independently of setAlarmState.
     */
    public boolean isEnableAlarmPropagationFromChildren();

    public void setEnableAlarmPropagationFromChildren(boolean enable);

    /**
     * The tree is kept through both setParent and addChild or removeChild, so a maintainer
     * changing one side must keep the other consistent.
     */
    public Element getParent();

    public void setParent(Element parent);

    public void addChild(Element child);

    public void removeChild(Element child);

    public List getChildren();

    public Iterator children();

    public int childrenSize();

    public boolean isEmpty();

    /**
     * isParentOf names a direct parent relation, while isDescendantOf asks about ancestry.
     */
    public boolean isParentOf(Element element);

    public boolean isDescendantOf(Element element);

    public boolean isAdjusting();

    /**
     * Positions are read back as int (getX, getY, Point), even though double overloads of
     * setLocation and setCenterLocation accept fractional coordinates.
     */
    public Point getLocation();

    public void setLocation(Point location);

    public void setLocation(int x, int y);

    public void setLocation(double x, double y);

    public int getX();

    public int getY();

    public int getWidth();

    public int getHeight();

    public Rectangle getBounds();

    public Point getCenterLocation();

    public void setCenterLocation(int x, int y);

    public void setCenterLocation(double x, double y);

    public void setCenterLocation(Point2D point);

    public String getUIClassID();

    /**
     * A second delegate key, separate from getUIClassID, used for the SVG rendering of the
     * element.
     */
    public String getSVGUIClassID();

    /**
     * Client property keys are arbitrary Objects. ElementAttribute addresses such a property as a
     * table column by prefixing its key with "CP:". The primitive overloads of putClientProperty
     * take int, boolean, double and float values without boxing by the caller.
     */
    public Map getClientProperties();

    public Object getClientProperty(Object key);

    public void putClientProperty(Object key, Object value);

    public void putClientProperty(Object key, int value);

    public void putClientProperty(Object key, boolean value);

    public void putClientProperty(Object key, double value);

    public void putClientProperty(Object key, float value);

    public void addAttachment(String name);

    public void removeAttachment(String name);

    /**
     * Reads or writes one property through its descriptor, as an alternative to the named getters.
     */
    public Object getPropertyValue(TPropertyDescriptor descriptor);

    public void setPropertyValue(TPropertyDescriptor descriptor, Object value);

    /**
     * A chart holds both a value list, filled by putChartValues or appended to by addChartValue
     * and emptied by clearChartValues, and a single value from getChartValue and putChartValue.
     */
    public List getChartValues();

    public void putChartValues(List values);

    public void addChartValue(double value);

    public void clearChartValues();

    public List getChartMarkers();

    public void addChartBubble(calralia.chart.Bubble bubble);

    public double getChartValue();

    public void putChartValue(double value);

    public NumberFormat getChartFormat();

    public void putChartFormat(NumberFormat format);

    public String getTextureFactory();

    public void setTextureFactory(String name);

    /**
     * From here the getters read drawing settings, and the put methods further down write them.
     * The two sets are not paired one for one. For example, getBodyColor has no put method here,
     * and putBorderVisible has no matching getter.
     */
    public Color getBodyColor();

    public Color getBorderColor();

    public Color getChartColor();

    public double getChartDialHandLength();

    public int getChartDialHandStyle();

    public double getChartMax();

    public double getChartMin();

    public Color getChartPercentSpareCoverColor();

    public int getChartPercentStyle();

    public List getChartSectorDivisionPosition();

    public List getChartSectorStroke();

    public Color getCustomDrawFillColor();

    public Color getCustomDrawGradientColor();

    public int getCustomDrawGradientFactory();

    public Color getCustomDrawOutlineColor();

    public int getCustomDrawShapeFactory();

    public Color getLabelColor();

    public Font getLabelFont();

    public String getMessageContent();

    public float getRenderAlpha();

    public Color getRenderColor();

    public int getStateOutlineInsets();

    public int getStateOutlineWidth();

    public boolean isBodyFill();

    public boolean isBodyRaised();

    public boolean isBorderUnderneath();

    public boolean isCustomDraw();

    public boolean isCustomDrawFill();

    public boolean isCustomDrawGradient();

    public boolean isCustomDrawOutline();

    public boolean isCustomDrawOutline3D();

    public boolean isLabelUnderline();

    public boolean isMessageMinimized();

    public boolean isMessageShownOnTop();

    /**
     * The put methods write the drawing settings that the getters above read; several of them,
     * such as putMessageArc or putChartStroke, have no getter in this interface.
     */
    public void putBorderVisible(boolean value);

    public void putChartColor(Color value);

    public void putChartDialHandStyle(int value);

    public void putChartStroke(String value);

    public void putChartValueTextPosition(int value);

    public void putCustomDraw(boolean value);

    public void putCustomDrawAntialias(boolean value);

    public void putCustomDrawFill(boolean value);

    public void putCustomDrawFillColor(Color value);

    public void putCustomDrawGradient(boolean value);

    public void putCustomDrawOutline(boolean value);

    public void putCustomDrawOutline3D(boolean value);

    public void putCustomDrawOutlineColor(Color value);

    public void putCustomDrawOutlineStroke(String value);

    public void putCustomDrawShapeFactory(int value);

    public void putLabelColor(Color value);

    public void putLabelFont(Font value);

    public void putLabelHighlightable(boolean value);

    public void putLabelPosition(int value);

    public void putLabelVisible(boolean value);

    public void putMessageArc(int value);

    public void putMessageBackground(Color value);

    public void putMessageBorderColor(Color value);

    public void putMessageBorderVisible(boolean value);

    public void putMessageContent(String value);

    public void putMessageFont(Font value);

    public void putMessageForeground(Color value);

    public void putMessageOpaque(boolean value);

    public void putMessagePosition(int value);

    public void putMessageShadowVisible(boolean value);

    public void putMessageShownOnTop(boolean value);

    public void putMessageStyle(int value);

    public void putMessageTail(int value);

    public void putRenderAlpha(float value);

    public void putRenderColor(Color value);
}
